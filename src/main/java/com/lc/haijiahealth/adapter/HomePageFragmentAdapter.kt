/*
 * Serves pages from a given fragment list; a null list gives zero pages, so getItem is never
 * called on it.
 */
package com.lc.haijiahealth.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 首页底部四个标签的页面
 */
@Suppress("DEPRECATION")
class HomePageFragmentAdapter(fm: FragmentManager, private val fragments: List<Fragment>?) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments!![position]

    override fun getCount(): Int = fragments?.size ?: 0
}
