/*
 * Lets the user pick a front and a back ID-card photo, previews each one, uploads both through
 * UploadImgUtil and then sends the two returned URLs to UploadPresenter.updateCardID. Picked local
 * paths are kept in zmPath and fmPath, and the upload button will not start until both are set.
 * Both uploads report to one shared callback, which tells them apart by the type string passed
 * with each and fills cardIDpos and cardIDback. The presenter is called once both URLs are
 * non-empty, and its success message is shown before the screen closes.
 */
package com.lc.haijiahealth.activity.mine

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.BaseMessageBean
import com.lc.haijiahealth.mvp.presenter.UploadPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.ShowImageChooseUtil
import com.lc.haijiahealth.utils.UploadImgUtil
import com.lc.haijiahealth.utils.singleClick
import com.luck.picture.lib.entity.LocalMedia

/**
 * 上传身份证
 */
class UploadIDCardActivity : BaseRxActivity<UploadPresenter>(), MainView {
    var isZM: Boolean = false
    private var zmPath = ""
    private var fmPath = ""
    /**
     * These tags are passed with each upload and come back as mType, so the shared callback can
     * tell which side a URL belongs to. The two values must differ.
     */
    private var zmType = "正面"
    private var fmType = "反面"

    private lateinit var zmIv: ImageView
    private lateinit var fmIv: ImageView


    /**
     * These hold the remote URLs returned by the uploads. When both are non-empty, the card can be
     * submitted.
     */
    private var cardIDpos = ""
    private var cardIDback = ""


    override fun getLayoutResource(): Int {
        return R.layout.activity_upload_id_card
    }

    override fun bindPresenter(): UploadPresenter {
        return UploadPresenter(this, this)
    }

    /**
     * The payload is assumed to be a BaseMessageBean.Content. Its error field is shown as the
     * message, and then the screen closes.
     */
    override fun onSuccess(obj: Any) {
        var msg = obj as BaseMessageBean.Content
        ToastUtils.showShort(msg.error)
        finish()
    }

    override fun onFail(msg: String) {

    }

    override fun onInit(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).singleClick {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.id_card_real_name_title)

        zmIv = findViewById(R.id.iv_upload_id_card_zm)
        fmIv = findViewById(R.id.iv_upload_id_card_fm)

        findViewById<LinearLayout>(R.id.ll_upload_id_card_zm).singleClick {
            isZM = true
            ShowImageChooseUtil(mContext).apply {
                setOnResultListener(object : ShowImageChooseUtil.OnResultListener {
                    override fun onResult(result: List<LocalMedia>?) {
                        //优先使用androidQToPath，为空时取压缩路径
                        val media = result?.get(0)
                        var path: String? = media?.androidQToPath
                        if (TextUtils.isEmpty(path)) {
                            path = media?.compressPath
                        }
                        if (path != null) {
                            zmPath = path
                        }
                        // The preview is shown from the local path, before anything is uploaded.
                        GlideUtils.loadImage(mContext, path, zmIv)
                    }
                })
            }.showDialog()
        }

        // This mirrors the front picker but writes fmPath and previews into fmIv.
        findViewById<LinearLayout>(R.id.ll_upload_id_card_fm).singleClick {
            isZM = false
            ShowImageChooseUtil(mContext).apply {
                setOnResultListener(object : ShowImageChooseUtil.OnResultListener {
                    override fun onResult(result: List<LocalMedia>?) {
                        //优先使用androidQToPath，为空时取压缩路径
                        val media = result?.get(0)
                        var path: String? = media?.androidQToPath
                        if (TextUtils.isEmpty(path)) {
                            path = media?.compressPath
                        }
                        if (path != null) {
                            fmPath = path!!
                        }
                        GlideUtils.loadImage(mContext, path, fmIv)
                    }
                })
            }.showDialog()
        }
        findViewById<TextView>(R.id.tv_upload_id_card_upload).singleClick {
            // The front is checked first, so when both photos are missing only the front hint is
            // shown.
            if (TextUtils.isEmpty(zmPath)) {
                ToastUtils.showShort(getString(R.string.id_card_front_hint))
                return@singleClick
            }
            if (TextUtils.isEmpty(fmPath)) {
                ToastUtils.showShort(getString(R.string.id_card_reverse_side_hint))
                return@singleClick
            }

            // The listener is registered before either upload starts so that both results reach
            // it; the URLs of an earlier attempt are dropped.
            cardIDpos = ""
            cardIDback = ""
            UploadImgUtil.setUpload(object : UploadImgUtil.ImgUpload {
                override fun onSingleSuccess(imgUrls: List<String>?, mType: String?) {
                    LogUtils.i("--上传照片--", "${imgUrls!![0]}--type--$mType")
                    // Example: if the front result arrives first, cardIDpos is set and cardIDback
                    // is still empty, so nothing is sent. When the back result arrives, both are
                    // filled and updateCardID runs.
                    if (mType == zmType) cardIDpos = imgUrls[0]
                    if (mType == fmType) cardIDback = imgUrls[0]
                    if (!TextUtils.isEmpty(cardIDpos) && !TextUtils.isEmpty(cardIDback)) {
                        mPresenter.updateCardID(cardIDpos, cardIDback)
                    }
                }
            })

            // Both uploads start one after the other without waiting, so their results may come
            // back in either order.
            UploadImgUtil.uploadimg(mContext, zmPath, zmType)
            UploadImgUtil.uploadimg(mContext, fmPath, fmType)
        }
    }
}
