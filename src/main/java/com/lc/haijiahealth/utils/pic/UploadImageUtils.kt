/*
 * Lets the user supply one image, either from the camera or from a gallery picker. The picker
 * dialog routes each choice through a runtime permission request. On a grant it starts an activity
 * for a result: 1002 for the camera and 1001 for the gallery. The host Activity handles that
 * result and can read imageFile or mImageUriFromFile to find the photo that was taken. The context
 * must be a FragmentActivity, or the RxPermissions casts throw. existHttpPath is separate: it does
 * a blocking network check on a remote file.
 */
package com.lc.haijiahealth.utils.pic

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity

import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.net.URI
import java.net.URL
import java.util.ArrayList

class UploadImageUtils(private var mContext: Activity) {
    /**
     * 拍照保存的图片File类型
     */
    var imageFile: File? = null

    /**
     * 传给相机的图片Uri类型
     */
    private lateinit var mImageUri: Uri

    /**
     * 由拍照图片File得到的Uri
     */
    lateinit var mImageUriFromFile: Uri

    private lateinit var mPickerDialog: PickerDialog
    private val maxCount = 1
    private val FILE_PROVIDER_AUTHORITY = "com.lc.haijiahealth.fileProvider"

    fun showPictureWind() {
        // A new dialog is built on each call; the listener set after show still catches taps,
        // because they can only happen later.
        this.mPickerDialog = PickerDialog(this.mContext, true)
        this.mPickerDialog.show()
        this.mPickerDialog.setClickListener(object : PickerDialog.OnClickListener {
            override fun chooseCamera() {
                checkCamera()
            }

            override fun chooseGallery() {
                checkTakePic(ArrayList())
            }
        })
    }

    fun checkCamera() {
        // With a single permission, requestEachCombined emits one result. A grant takes the photo,
        // a denial that can be asked again shows one message, and a permanent denial shows
        // another.
        RxPermissions(mContext as FragmentActivity).requestEachCombined(Manifest.permission.CAMERA)
                .subscribe { permission ->
                    if (permission.granted) {
                        takePhoto()
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.showShort(mContext.resources.getString(R.string.permission_please_camera))
                    } else {
                        ToastUtils.showShort(mContext.resources.getString(R.string.permission_please_camera_setting))
                    }
                }
    }

    fun checkTakePic(mDatas: ArrayList<String>) {
        RxPermissions(mContext as FragmentActivity).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { permission ->
                    if (permission.granted) {
                        // maxCount of 1 limits the picker to a single image, and no photos are
                        // preselected.
                        val intent = BGAPhotoPickerActivity.IntentBuilder(mContext)
                                .cameraFileDir(null) // 拍照后照片的存放目录
                                .maxChooseCount(maxCount) // 图片选择张数的最大值
                                .selectedPhotos(null) // 当前已选中的图片路径集合
                                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                                .build()
                        // 1001 must match the code the host Activity checks in onActivityResult.
                        mContext.startActivityForResult(intent, 1001)
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.showShort(mContext.resources.getString(R.string.permission_please_read))
                    } else {
                        ToastUtils.showShort(mContext.resources.getString(R.string.permission_please_read))
                    }
                }
    }

    private fun takePhoto() {
        val intentCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app handles image capture, the method returns without any message.
        if (intentCamera.resolveActivity(mContext.packageManager) != null) {
            this.imageFile = ImageUtils.createImageFile()
            if (this.imageFile != null) {
                // This is always a file URI, even on API 24 and above, and it is kept for the
                // app's own use. Reading it before a photo is taken throws, since it is lateinit.
                mImageUriFromFile = Uri.fromFile(imageFile!!)
                //当SDK版本大于等于24时，需要使用provider的方式获取uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24, handing a file URI to another app throws
                    // FileUriExposedException. The authority must match the provider declared in
                    // the manifest.
                    mImageUri = FileProvider.getUriForFile(mContext, FILE_PROVIDER_AUTHORITY, imageFile!!)
                } else {
                    mImageUri = Uri.fromFile(imageFile!!)
                }
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri)
                mContext.startActivityForResult(intentCamera, 1002)
            }
        }
    }

    /**
     * 判断网络文件是否存在
     */
    fun existHttpPath(httpPath: String): Boolean {
        var url: URL? = null
        try {
            // toASCIIString percent-encodes non-ASCII path characters. A malformed string makes
            // URI throw, which returns false.
            url = URL(URI(httpPath).toASCIIString())
            val connection = url.openConnection()
            // A missing header gives null and a non-numeric value fails toLong; both are caught
            // and return false. For example, "2048" gives true and "0" gives false. Running this
            // on the main thread raises a network exception, which also yields false.
            var length = connection.getHeaderField("Content-Length")
            if (length.toLong() <= 0) {
                return false
            }
            return true
        } catch (e: Exception) {
            // url is still null here if parsing failed, so the log shows null.
            LogUtils.e("${url}文件不存在")
            return false
        }
    }
}
