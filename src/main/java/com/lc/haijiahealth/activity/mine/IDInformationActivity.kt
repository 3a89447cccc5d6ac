/*
 * Shows the user's ID card front and back images and medicare card image with their upload and
 * review status, and opens upload screens for them. onInit binds the views, wires the tap handlers
 * and asks the presenter for the record. onSuccess applies the record: it loads each image, stores
 * its URL in the matching list that the preview taps read, and switches the labels by status. When
 * either upload screen returns, the whole record is requested again.
 */
package com.lc.haijiahealth.activity.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.glide.GlideImgManager
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.IDInformationBean
import com.lc.haijiahealth.mvp.presenter.IDInformationPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.ImageShowUtils
import com.lc.haijiahealth.utils.singleClick

/**
 * @description 证件信息
 */

class IDInformationActivity : BaseRxActivity<IDInformationPresenter>(), MainView {
    /**
     * Each card has an upload prompt (ToBind), a bound label (Bind) and a review note (Shz); each
     * status branch in onSuccess shows the prompt or the bound label, never both.
     */
    private lateinit var cardToBindTv: TextView
    private lateinit var cardBindTv: TextView
    private lateinit var medicareCardToBindTv: TextView
    private lateinit var medicareCardBindTv: TextView
    private lateinit var frontIv: ImageView
    private lateinit var reverseSideIv: ImageView
    private lateinit var medicareCardIv: ImageView
    private lateinit var cardShzTv: TextView
    private lateinit var medicareCardShzTv: TextView
    /**
     * Each list holds at most one full image URL, replaced in onSuccess. The preview handlers open
     * it only when it is non-empty, so a tap before any image has loaded does nothing.
     */
    var frontList = arrayListOf<String>()
    var reverseSideList = arrayListOf<String>()
    var medicareCardList = arrayListOf<String>()
    /**
     * These request codes tell onActivityResult which upload screen returned; both lead to the
     * same refetch.
     */
    val REQUEST_CODE_IDCARD = 101
    val REQUEST_CODE_MEDICARECARD = 102

    override fun bindPresenter(): IDInformationPresenter {
        return IDInformationPresenter(this, this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_id_information
    }

    override fun onFail(msg: String) {
    }

    override fun onInit(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) { finish() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.id_information_title)
        cardToBindTv = findViewById(R.id.tv_id_info_card_to_bind)
        cardBindTv = findViewById(R.id.tv_id_info_card_bind)
        medicareCardToBindTv = findViewById(R.id.tv_id_info_medicare_card_to_bind)
        medicareCardBindTv = findViewById(R.id.tv_id_info_medicare_card_bind)
        frontIv = findViewById(R.id.iv_id_info_card_front)
        reverseSideIv = findViewById(R.id.iv_id_info_card_reverse_side)
        medicareCardIv = findViewById(R.id.iv_id_info_medicare_card)
        cardShzTv = findViewById(R.id.tv_id_info_card_shz)
        medicareCardShzTv = findViewById(R.id.tv_id_info_medicare_card_shz)
        // The preview starts at index 0, the only URL stored for this image.
        frontIv.singleClick(800) {
            if (frontList.size > 0) {
                ImageShowUtils(mContext).previewWrapper(0, frontList)
            }
        }
        reverseSideIv.singleClick(800) {
            if (reverseSideList.size > 0) {
                ImageShowUtils(mContext).previewWrapper(0, reverseSideList)
            }
        }
        medicareCardIv.singleClick(800) {
            if (medicareCardList.size > 0) {
                ImageShowUtils(mContext).previewWrapper(0, medicareCardList)
            }
        }
        cardToBindTv.singleClick(800) {
            startActivityForResult(
                Intent(mContext, UploadIDCardActivity::class.java),
                REQUEST_CODE_IDCARD
            )
        }
        medicareCardToBindTv.singleClick(800) {
            startActivityForResult(
                Intent(mContext, UploadMedicareCardActivity::class.java),
                REQUEST_CODE_MEDICARECARD
            )
        }
        // This is the first load of the record; onActivityResult repeats the same call after each
        // upload screen returns.
        mPresenter.getIDInformation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code and data are not checked, so the refetch also runs when the user leaves
        // the upload screen without uploading.
        if (requestCode == REQUEST_CODE_IDCARD) {
            mPresenter.getIDInformation()
        } else if (requestCode == REQUEST_CODE_MEDICARECARD) {
            mPresenter.getIDInformation()
        }
    }

    override fun onSuccess(obj: Any) {
        // The cast throws ClassCastException if obj is any other type. All image paths and status
        // strings below come from this one object.
        val idInformationBean = obj as IDInformationBean.Content
        // Image paths are joined to HTTP_HOST_URL, so a value such as "/upload/a.jpg" becomes the
        // host URL followed by that path. TextUtils.isEmpty is true for both null and "", and then
        // the block is skipped: the list and the view keep whatever an earlier load set.
        if (!TextUtils.isEmpty(idInformationBean.cardIDpos)) {
            val s = ConstantHttp.HTTP_HOST_URL + idInformationBean.cardIDpos
            frontList.clear()
            frontList.add(s)
            GlideImgManager.loadImage(mContext, s, R.mipmap.ic_mine_sfzzm).into(frontIv)
        }
        if (!TextUtils.isEmpty(idInformationBean.cardIDback)) {
            val s = ConstantHttp.HTTP_HOST_URL + idInformationBean.cardIDback
            reverseSideList.clear()
            reverseSideList.add(s)
            GlideImgManager.loadImage(mContext, s, R.mipmap.ic_mine_sfzfm).into(reverseSideIv)
        }
        if (!TextUtils.isEmpty(idInformationBean.carteVital)) {
            val s = ConstantHttp.HTTP_HOST_URL + idInformationBean.carteVital
            medicareCardList.clear()
            medicareCardList.add(s)
            GlideImgManager.loadImage(mContext, s, R.mipmap.ic_mine_ybk).into(medicareCardIv)
        }
        //身份证状态 0未上传 1已上传 2审核中 3审核失败
        //医保卡状态 0未上传 1已上传 2审核中 3审核失败
        when (idInformationBean.isStateCard) {
            "0" -> {
                // Each branch sets only the views it changes; under review resets the status
                // label that a failed review turned red. A status outside 0–3 leaves every view
                // untouched.
                cardToBindTv.visibility = View.VISIBLE
                cardBindTv.visibility = View.GONE
            }
            "1" -> {
                // Uploaded (1) shows the bound label but sets neither its text nor the review
                // note. Those keep their layout values or whatever an earlier status set in this
                // activity.
                cardToBindTv.visibility = View.GONE
                cardBindTv.visibility = View.VISIBLE
            }
            "2" -> {
                cardToBindTv.visibility = View.GONE
                cardBindTv.visibility = View.VISIBLE
                // Under review (2) reuses the bound label, puts it in dark text with the review
                // wording, and shows a blue review note.
                cardBindTv.setTextColor(resources.getColor(R.color.text_333))
                cardBindTv.text = "审核中"
                cardShzTv.visibility = View.VISIBLE
                cardShzTv.setTextColor(resources.getColor(R.color.text_2180B6))
                cardShzTv.text = getString(R.string.mine_under_review)
            }
            "3" -> {
                // Failed review (3) switches the upload prompt to its re-bind text, so the same
                // click handler lets the user upload again. It also shows the red failure note.
                cardToBindTv.visibility = View.VISIBLE
                cardBindTv.visibility = View.GONE
                cardToBindTv.text = getString(R.string.id_information_afresh_binding)
                cardShzTv.visibility = View.VISIBLE
                cardShzTv.setTextColor(resources.getColor(R.color.text_EA1C1C))
                cardShzTv.text = getString(R.string.id_information_shsb)
            }
        }
        // Medicare status uses the same 0–3 codes and the same view changes as the ID card status,
        // applied to the medicare views.
        when (idInformationBean.isStateCarte) {
            "0" -> {
                medicareCardToBindTv.visibility = View.VISIBLE
                medicareCardBindTv.visibility = View.GONE
            }
            "1" -> {
                medicareCardToBindTv.visibility = View.GONE
                medicareCardBindTv.visibility = View.VISIBLE
            }
            "2" -> {
                medicareCardToBindTv.visibility = View.GONE
                medicareCardBindTv.visibility = View.VISIBLE
                medicareCardBindTv.setTextColor(resources.getColor(R.color.text_333))
                medicareCardBindTv.text = "审核中"
                medicareCardShzTv.visibility = View.VISIBLE
                medicareCardShzTv.setTextColor(resources.getColor(R.color.text_2180B6))
                medicareCardShzTv.text = getString(R.string.mine_under_review)
            }
            "3" -> {
                medicareCardToBindTv.visibility = View.VISIBLE
                medicareCardBindTv.visibility = View.GONE
                medicareCardToBindTv.text = getString(R.string.id_information_afresh_binding)
                medicareCardShzTv.visibility = View.VISIBLE
                medicareCardShzTv.setTextColor(resources.getColor(R.color.text_EA1C1C))
                medicareCardShzTv.text = getString(R.string.id_information_shsb)
            }
        }
    }
}
