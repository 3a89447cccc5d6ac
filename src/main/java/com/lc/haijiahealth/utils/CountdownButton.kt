/*
 * Button that runs a resend countdown. start() disables clicks and starts a once-per-second
 * interval on the main thread that rewrites the label. stop() disposes that subscription, restores
 * the send label and makes the button clickable again. Detaching the button from the window calls
 * stop(), so the subscription does not keep running.
 */
package com.lc.haijiahealth.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.lc.haijiahealth.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

//倒计时按钮
class CountdownButton : AppCompatButton {
    var subscribe: Disposable? = null
    /**
     * Seconds shown after the first tick. The label starts at count + 1, so 59 shows 60 down to 0.
     */
    var count = 59

    constructor(mContext: Context, mAttributes: AttributeSet? = null, mDefStyleAttr: Int = R.attr.buttonStyle) : super(
        mContext,
        mAttributes,
        mDefStyleAttr
    )

    constructor(context: Context, attributes: AttributeSet) : this(
        context,
        attributes,
        R.attr.buttonStyle
    )

    constructor(context: Context) : this(context, null, R.attr.buttonStyle)


    fun start() {
        isClickable = false
        background = context.getDrawable(R.drawable.bg_code_color_bt)
        text = "${count + 1}" + context.getString(R.string.second_resend)
        subscribe = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { aLong ->
            val i = count - aLong
            if (i < 0) {
                stop()
            } else {
                text = i.toString() + context.getString(R.string.second_resend)
            }
        }
    }

    fun stop() {
        subscribe?.let {
            it.dispose()
        }
        text = context.getString(R.string.send_code)
        isClickable = true
        background = context.getDrawable(R.drawable.bg_code_color_bt)
    }

    override fun onDetachedFromWindow() {
        // 离开页面时停止倒计时，不再持有按钮与页面
        stop()
        super.onDetachedFromWindow()
    }
}
