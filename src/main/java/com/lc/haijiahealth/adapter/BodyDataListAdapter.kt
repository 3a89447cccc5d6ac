package com.lc.haijiahealth.adapter

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import com.base.app.common.utils.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.mvp.bean.BodyDataListBean

/**
 * 身体数据列表适配器
 *
 * @param list 列表数据
 */
class BodyDataListAdapter(list: List<BodyDataListBean.Content.ContentList>) :
    BaseQuickAdapter<BodyDataListBean.Content.ContentList, BaseViewHolder>(
        R.layout.item_body_datalist,
        list
    ) {
    override fun convert(helper: BaseViewHolder?, item: BodyDataListBean.Content.ContentList?) {
        helper!!.setText(R.id.tv_body_data_list_title, item!!.srcName)
        helper.setText(R.id.tv_body_data_list_unit, item.unit)
        val etBodyValue = helper.getView<AppCompatEditText>(R.id.et_body_data_list_value)
        // The watcher of the row's earlier bind (kept in the tag) is taken off first, and this
        // one is attached after the fill, so the text is written back into this item alone.
        (etBodyValue.tag as? TextWatcher)?.let { etBodyValue.removeTextChangedListener(it) }
        etBodyValue.setText(item.biValue)
        etBodyValue.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(editable: Editable) {
                // Empty input is ignored, so clearing the field leaves the previous biValue in
                // item.
                if (editable.isNotEmpty()){
                    LogUtils.i("---editable--", editable.toString())
                    // Typed values go straight into the backing list item, which is where entered
                    // data is read from.
                    item.biValue = editable.toString()
                }
            }

        }.also { etBodyValue.tag = it })
        // Delete taps reach the adapter's child-click listener, not the row click.
        helper.addOnClickListener(R.id.btn_delete)
        if (helper.position == 0) {
            //自动获取焦点
            etBodyValue.requestFocus()
        }
    }


}
