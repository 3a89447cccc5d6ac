/*
 * Set in init, after the superclass has applied XML attributes, so this masking input type
 * overrides any inputType from the layout.
 */
package com.lc.haijiahealth.activity.login

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 密码输入框：输入内容不显示
 */
class PasswordEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    init {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
}
