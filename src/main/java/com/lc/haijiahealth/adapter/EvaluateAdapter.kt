/*
 * Binds each evaluation row and writes user input straight back into its EvaluateBean, so the list
 * items hold the form state. The rating bar sets evaluateNum, the text box sets evaluate, and the
 * picture picker replaces picList. Rows are recycled, so each bind detaches the previous item's
 * text watcher, which is kept in the EditText's tag, before filling the box.
 */
package com.lc.haijiahealth.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.RatingBar

import androidx.appcompat.widget.AppCompatEditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.EvaluateBean
import com.lc.haijiahealth.view.addpic.AddPicLayout
import com.base.app.common.utils.LogUtils
import com.luck.picture.lib.entity.LocalMedia

class EvaluateAdapter(list: List<EvaluateBean>) : BaseQuickAdapter<EvaluateBean?, BaseViewHolder>(R.layout.item_evaluate, list) {
    override fun convert(holder: BaseViewHolder?, item: EvaluateBean?) {

        //加载图片到ImageView控件
        GlideUtils.loadImage(mContext,"https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2420502362,3081768416&fm=26&gp=0.jpg", holder!!.getView(R.id.riv_evaluate));
        holder.setText(R.id.tv_title,item?.title)
        val rbEvaluate = holder.getView<RatingBar>(R.id.rb_evaluate)
        val edEvaluate = holder.getView<AppCompatEditText>(R.id.ed_evaluate)
        val apl = holder.getView<AddPicLayout>(R.id.apl)
        // The rating is truncated to a whole number, so 3.5 stars are stored as 3. Setting the
        // listener replaces the one from the previous bind.
        rbEvaluate.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, _ ->
            LogUtils.i("---rating--",rating.toInt())
            item?.evaluateNum = rating.toInt()
        }
        // A recycled row drops the watcher of the item it showed before and shows this item's text.
        (edEvaluate.tag as? TextWatcher)?.let { edEvaluate.removeTextChangedListener(it) }
        // The box is filled before the new watcher is added, so this setText does not echo back
        // into the item. The old watcher was removed first, so it cannot copy this text into the
        // previous item.
        edEvaluate.setText(item?.evaluate)
        edEvaluate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // The text is copied into the item even when cleared.
                item?.evaluate = editable.toString()
                if (editable.isNotEmpty()){
                    LogUtils.i("---editable--",editable.toString())
                }
            }

        }.also { edEvaluate.tag = it })
        apl.setOnResultListener(object : AddPicLayout.OnResultListener {
            override fun onResult(result: MutableList<LocalMedia>) {
                // Each callback rebuilds the whole picture list from the picker result, so an
                // empty result leaves picList empty rather than keeping earlier pictures.
                val list = mutableListOf<EvaluateBean.PicBean>()
                result.forEach {
                    val b = EvaluateBean.PicBean()
                    b.name = it.fileName
                    b.path = it.path
                    list.add(b)
                }
                item?.picList = list
            }
        })
    }
}
