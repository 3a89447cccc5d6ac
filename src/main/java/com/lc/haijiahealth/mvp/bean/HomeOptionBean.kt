package com.lc.haijiahealth.mvp.bean

import androidx.annotation.DrawableRes

/**
 * 首页图标：名称与图片
 */
class HomeOptionBean(val name: String, @DrawableRes val image: Int)
