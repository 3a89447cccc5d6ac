/*
 * Lets the user pick a photo of a medical insurance card, preview it and upload it, then hands the
 * uploaded path to the presenter. A pick stores a local file path in `path`. The upload button
 * refuses an empty path; otherwise it registers a callback with UploadImgUtil and then starts the
 * upload. The presenter's success result is shown as a toast and the screen closes.
 */
package com.lc.haijiahealth.activity.mine

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.BaseMessageBean
import com.lc.haijiahealth.mvp.presenter.UploadPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.utils.ShowImageChooseUtil
import com.lc.haijiahealth.utils.UploadImgUtil
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_upload_medicare_card.*

/**
 * 上传医保卡
 *  */
class UploadMedicareCardActivity : BaseRxActivity<UploadPresenter>(), MainView {

    private lateinit var medicareCardIv: ImageView
    // Local path of the chosen image. It stays empty until a pick gives a path, and while empty
    // the upload button only shows a hint.
    var path = ""
    override fun onInit(bundle: Bundle?) {
        rl_back.singleClick(800) {
            finish()
        }
        tv_title.text = getString(R.string.medicare_card_title)
        medicareCardIv = findViewById(R.id.iv_upload_medicare_card)
        ll_upload_medicare_card.singleClick(800) {
            val imageChooseUtil = ShowImageChooseUtil(mContext)
            imageChooseUtil.setOnResultListener(object : ShowImageChooseUtil.OnResultListener {
                override fun onResult(result: List<LocalMedia>?) {
                    // Only the first picked item is used; a null result list gives null here.
                    var pickedPath = result?.get(0)?.androidQToPath
                    // Fall back to the compressed file when no Android Q path is available
                    if (TextUtils.isEmpty(pickedPath)) {
                        pickedPath = result?.get(0)?.compressPath
                    }
                    // A null path keeps the earlier pick, while an empty string clears it.
                    pickedPath?.let { path = it }
                    GlideUtils.loadImage(mContext, pickedPath, medicareCardIv)
                }
            })
            imageChooseUtil.showDialog()
        }
        tv_upload_medicare_card_upload.singleClick(800) {
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showShort(getString(R.string.medicare_card_hint1))
            } else {
                UploadImgUtil.setUpload(object : UploadImgUtil.ImgUpload {
                    override fun onSingleSuccess(list: MutableList<String>?, type: String?) {
                        // This local shadows the field: it holds the path returned by the upload,
                        // not the local file.
                        val path = list!![0]
                        LogUtils.i("--上传医保卡--", "$path--type--$type")
                        if (!TextUtils.isEmpty(path)) {
                            mPresenter.updateCarteVital(path)
                        }
                    }
                }
                )
                // The callback set above is already registered when this upload starts.
                UploadImgUtil.uploadimg(mContext, path, "医保卡")
            }
        }
    }
    override fun bindPresenter(): UploadPresenter {
        return UploadPresenter(this, this)
    }
    override fun onSuccess(obj: Any) {
        // Casts the result to BaseMessageBean.Content and shows its error text as the message.
        ToastUtils.showShort((obj as BaseMessageBean.Content).error)
        finish()
    }
    override fun onFail(msg: String) {
    }
    override fun getLayoutResource(): Int {
        return R.layout.activity_upload_medicare_card
    }
}
