/*
 * Lets the user enter a report title and pick up to nine pictures. Each picture is uploaded one by
 * one through UploadImgUtil, and the returned server paths are collected. Once every picture has a
 * path, it sends them to ReportUploadPresenter.insertArchives as one comma-joined string, with the
 * user id and title. On success it shows the returned message, sets RESULT_CODE_REPORT_UPLOAD and
 * closes. Callers start it with gotoReportUploadActivity so they get that result.
 */
package com.lc.haijiahealth.activity.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.KeyboardUtils
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.presenter.ReportUploadPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.UploadImgUtil
import com.lc.haijiahealth.utils.singleClick
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_report_upload.*

class ReportUploadActivity : BaseRxActivity<ReportUploadPresenter>(), MainView {
    companion object {
        const val REQUEST_CODE_REPORT_UPLOAD = 505
        const val RESULT_CODE_REPORT_UPLOAD = 506
        const val REPORT_UPLOAD_USERID = "REPORT_UPLOAD_USERID"

        /**
         * The context must be an Activity, or the cast throws. The caller then sees request code
         * 505 and result code 506 when the upload succeeds.
         */
        fun gotoReportUploadActivity(context: Context, userId: String) {
            val intent = Intent(context, ReportUploadActivity::class.java)
            intent.putExtra(REPORT_UPLOAD_USERID, userId)
            (context as Activity).startActivityForResult(intent, REQUEST_CODE_REPORT_UPLOAD)
        }
    }

    private var userId: String = ""
    // Server paths gathered from upload callbacks, in the order the callbacks arrive.
    private val commentPictures: MutableList<String> = ArrayList()

    override fun getLayoutResource(): Int {
        return R.layout.activity_report_upload
    }

    override fun bindPresenter(): ReportUploadPresenter {
        return ReportUploadPresenter(this, this)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        rl_back.singleClick {
            finish()
        }
        tv_title.text = this.getString(R.string.health_record_dasc)
        // A missing extra becomes the text "null" here, since toString on a null String? returns
        // "null", not an empty string.
        userId = intent?.getStringExtra(REPORT_UPLOAD_USERID).toString()
        apl_evaluate_add_pic.setMaxSize(9)
        tv_report_upload.singleClick {
            KeyboardUtils.hideSoftInput(mContext as Activity)
            val title = et_report_title.text.toString()
            val dataList = apl_evaluate_add_pic.dataList
            // The title is checked before the pictures, so only the first missing input is
            // reported.
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShort(resources.getText(R.string.report_upload_title_hint))
            } else if (dataList.isEmpty()) {
                ToastUtils.showShort(resources.getText(R.string.report_upload_pic_hint))
            } else {
                // The callback is registered before the loop below starts any upload; paths of an
                // earlier attempt are dropped, as every picture is uploaded again.
                commentPictures.clear()
                UploadImgUtil.setUpload(object : UploadImgUtil.ImgUpload {
                    // Only the first path of each callback is kept. Completion is found by count:
                    // with 3 pictures, the third callback joins the paths as "a,b,c" and calls
                    // insertArchives once.
                    override fun onSingleSuccess(paths: MutableList<String>?, mark: String?) {
                        val str = paths!![0]
                        LogUtils.i("--上传档案--", str)
                        commentPictures.add(str)
                        //图片上传完成
                        if (commentPictures.size == dataList.size) {
                            val strPic = TextUtils.join(",", commentPictures)
                            LogUtils.i("==paths==", strPic)
                            mPresenter.insertArchives(strPic, userId, title)
                        }
                    }
                })

                for (item: LocalMedia? in dataList) {
                    // Uses the Android Q path when it is set, and falls back to the compressed
                    // file path otherwise.
                    var path = item?.androidQToPath
                    if (TextUtils.isEmpty(path)) {
                        path = item?.compressPath
                    }
                    UploadImgUtil.uploadimg(mContext, path, "上传档案")
                }
            }
        }
    }

    override fun onSuccess(obj: Any) {
        // On success the presenter passes a message string, which is shown to the user before the
        // result is set.
        ToastUtils.showShort(obj as String)
        setResult(RESULT_CODE_REPORT_UPLOAD)
        finish()
    }

    override fun onFail(msg: String) {

    }
}
