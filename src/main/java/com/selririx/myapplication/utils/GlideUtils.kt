/*
 * Static helpers that load a URL or Uri into an ImageView with Glide. Each helper adds its own
 * options: rounded corners with an optional size, one drawable for the placeholder, fallback and
 * error states, a background image, or a circular avatar with a border. Every call binds its
 * request to the given Context through Glide.with.
 */
package com.selririx.myapplication.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.lc.haijiahealth.R
import com.lc.haijiahealth.utils.DisplayUtils
import com.lc.haijiahealth.view.GlideCircleWithBorder

/**
 * glide操作
 *
 */
open class GlideUtils {

    companion object {

        //加载圆角
        fun loadFilletImage(context: Context, url: String?, view: ImageView, width:Int = Target.SIZE_ORIGINAL, height:Int = Target.SIZE_ORIGINAL) {

            // The corner radius is 2 dp converted to pixels. CenterCrop runs first, so the corners
            // are cut on the cropped image. When width and height are left at SIZE_ORIGINAL, the
            // source loads at its full size.
            val roundedCorners=RoundedCorners(DisplayUtils.dp2px(2F))

            val options= RequestOptions().transform(CenterCrop(),roundedCorners).override(width, height)

            Glide.with(context).load(url).apply(options).into(view)
        }

        //加载默认图片
        fun loadImage(context: Context, url: String?, view: ImageView) {
            Glide.with(context).load(url).into(view)
        }

        //加载正常的图片
        fun loadNormalImage(context: Context, url: String?, view: ImageView,drawableId:Int) {
            // One drawable covers all three states: while loading, when url is null, and when the
            // load fails.
            Glide.with(context).load(url)
                    .placeholder(drawableId) //等待时的图片
                    .fallback(drawableId) //url为空的时候
                    .error(drawableId) //失败资源
                    .into(view)
        }

        //设置背景
        fun loadBackgroundImage(context: Context, url: String?, view: ImageView) {
            // The result is set as the view's background rather than its content, so a custom
            // target takes the place of into(view). A SimpleTarget built with no size requests the
            // original size.
            val simpleTarget = object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.background = resource
                }
            }
            Glide.with(context).load(url).into(simpleTarget)
        }

        //设置圆形图片
        fun loadCircularCImage(context: Context, url: String?, view: ImageView) {

            // A null url shows ic_normal_avatar through fallback. No error drawable is set.
            Glide.with(context).load(url)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .transform(GlideCircleWithBorder(context,3, context.resources.getColor(R.color.white)))
                    .placeholder(R.mipmap.ic_normal_avatar) //等待时的图片


                    .fallback(R.mipmap.ic_normal_avatar) //url为空的时候

                    .into(view)
        }

        //设置圆形图片
        fun loadCircularCImageURI(context: Context, url: Uri?, view: ImageView) {

            // Works like loadCircularCImage but takes a Uri.
            Glide.with(context).load(url)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .transform(GlideCircleWithBorder(context,3, context.resources.getColor(R.color.white)))  //设置边框
                    .placeholder(R.mipmap.ic_normal_avatar) //等待时的图片
                    .fallback(R.mipmap.ic_normal_avatar) //url为空的时候
                    .into(view)
        }
    }
}
