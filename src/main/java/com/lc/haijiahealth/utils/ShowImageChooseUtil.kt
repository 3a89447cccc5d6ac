/*
 * Lets the user pick images from a bottom dialog. The camera or album button launches
 * PictureSelector for images, configured by isCrop, and the selected LocalMedia list goes to the
 * OnResultListener. The dialog is built on the first showDialog call and reused afterwards. isCrop
 * is read only when a pick starts, and the listener only when a result arrives.
 */
package com.lc.haijiahealth.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.Gravity
import com.lc.haijiahealth.R
import com.lc.haijiahealth.view.addpic.GlideEngine
import com.lc.haijiahealth.view.dialog.BaseDialog
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

class ShowImageChooseUtil(private val context: Context) {


    /**
     * Created lazily by showDialog and reused on later calls.
     */
    private var avatarDialog: BaseDialog? = null
    private var listener: OnResultListener? = null
    /**
     * True gives single selection with a square crop. False allows multi-select up to the
     * requested count at quality 80.
     */
    var isCrop: Boolean = false

     fun showDialog() {
        if (avatarDialog == null) {
            avatarDialog = BaseDialog.Builder(context).setGravity(Gravity.BOTTOM).setAnimationGravity(Gravity.BOTTOM).setRootCanClick(true).setInnerMargin(12, 12, 12, 12).setContentRes(R.layout.dialog_avatar).setOnClickListener(mClickListener).create()
        }
        avatarDialog?.show()
    }

    /**
     * avatarDialog is non-null here, because a button can only be clicked after showDialog has
     * stored and shown the dialog.
     */
    private val mClickListener = BaseDialog.OnClickListener { dialog, view ->
        when (view.id) {
            R.id.btn_camera -> //开启相机（拍照）
            {
                // Both buttons request at most one image, and the picker is launched before the
                // dialog is dismissed.
                this.photoFromAlbumOrTakePicture(context, false, 1)
                avatarDialog!!.dismiss()
            }
            R.id.btn_photo -> //开启相册
            {
                this.photoFromAlbumOrTakePicture(context, true, 1)
                avatarDialog!!.dismiss()
            }
            //取消
            R.id.btn_cancel -> avatarDialog!!.dismiss()
            else -> {
            }
        }
    }

    /**
     * @param isFromAlbum         是否从相册获取
     * @param selectableMaxSize   能选择图片的最大数量
     */
     private fun photoFromAlbumOrTakePicture(context: Context?, isFromAlbum: Boolean, selectableMaxSize: Int) {
        // Throws ClassCastException unless the Context is an Activity. openGallery and openCamera
        // both yield a model that is configured next.
        val pictureSelectionModel = PictureSelector.create(context as Activity)
                .run {
                    if (isFromAlbum) {
                        openGallery(PictureMimeType.ofImage())
                    } else {
                        openCamera(PictureMimeType.ofImage())
                    }
                }
        pictureSelectionCommon(pictureSelectionModel, selectableMaxSize)
    }

    private fun pictureSelectionCommon(pictureSelectionModel: PictureSelectionModel, selectableMaxSize: Int) {
        // Read at launch, so changing isCrop affects only later picks.
        if (isCrop) {
            pictureSelectionModel
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .isCompress(true)
                    .isAndroidQTransform(false)
                    .isEnableCrop(true)
                    .cropImageWideHigh(100, 100)
                    .withAspectRatio(1, 1).compressQuality(100)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: List<LocalMedia>) {
                            Log.e("adapter", "forResult: ----" + result.size)
                            // With no listener set, the result is only logged.
                            if (listener != null) {
                                listener!!.onResult(result)
                            }
                        }

                        // Cancelling sends nothing to the listener.
                        override fun onCancel() {}
                    })

        } else {
            pictureSelectionModel
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(selectableMaxSize)
                    .minimumCompressSize(10) // 小于10kb的图片不压缩
                    .isCompress(true)
                    .isAndroidQTransform(false)
                    .compressQuality(80)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {

                        override fun onResult(result: List<LocalMedia>) {
                            Log.e("adapter", "forResult: ----" + result.size)
                            if (listener != null) {
                                listener!!.onResult(result)
                            }
                        }

                        override fun onCancel() {}
                    })
        }
    }


    /**
     * 选择结果回调接口
     */
    fun interface OnResultListener {
        fun onResult(result: List<LocalMedia>?)
    }


    /**
     * The listener is read when the picker returns, so it can be replaced at any time before then.
     */
    fun setOnResultListener(listener: OnResultListener?) {
        this.listener = listener
    }

}
