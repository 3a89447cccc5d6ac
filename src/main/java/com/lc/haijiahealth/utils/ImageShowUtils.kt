/*
 * Opens the photo-picker library's preview activity on a list of image addresses, showing the
 * entry at index first. The builder is configured first, and its Intent is then started from the
 * held Context.
 */
package com.lc.haijiahealth.utils

import android.content.Context
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity

/**
 * 图片大图展示 工具类
 */
class ImageShowUtils(private val context: Context) {

    /**
     *  预览图片
     *  index:当前显示的图片位置 images:图片地址列表
     */
    fun previewWrapper(index: Int, images: ArrayList<String>) {
        val photoPreviewIntentBuilder = BGAPhotoPreviewActivity.IntentBuilder(context)
                .saveImgDir(null)
        photoPreviewIntentBuilder.previewPhotos(images).currentPosition(index)
       context.startActivity(photoPreviewIntentBuilder.build())
    }



}
