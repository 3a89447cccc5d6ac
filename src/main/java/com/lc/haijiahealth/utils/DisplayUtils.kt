/*
 * Converts dp to pixels and reads screen metrics from BaseApp's resources, which are fetched again
 * on each use.
 */
package com.lc.haijiahealth.utils

import android.content.res.Resources
import com.base.app.common.BaseApp

/**
 * 尺寸换算与屏幕信息
 */
object DisplayUtils {

    private val resources: Resources
        get() = BaseApp.getInstance().resources

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(): Int = resources.displayMetrics.widthPixels

    @JvmStatic
    fun getStatusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * 同 getStatusBarHeight()
     */
    val statusBarHeight: Int
        /**
         * JvmName keeps this getter from clashing with getStatusBarHeight() on the JVM.
         */
        @JvmName("statusBarHeight") get() = getStatusBarHeight()
}
