/*
 * Binds shopping cart rows and reports changes through CartUICallback. Toggling a checkbox updates
 * that entry's isChecked, rebinds the list and asks the host to recalculate the price. The
 * AddMinus control writes the new count into the entry and reports it with the item id.
 * setCartUICallback must be called before any tap, since both handlers dereference the callback
 * with !!.
 */
package com.lc.haijiahealth.adapter

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.mvp.bean.ShoppingCarBean
import com.lc.haijiahealth.view.AddMinus

class ShoppingCarAdapter(list: List<ShoppingCarBean>)
    : BaseQuickAdapter<ShoppingCarBean, BaseViewHolder>(R.layout.item_shopping_car, list){
    private var cartUICallback: CartUICallback? = null
    override fun convert(helper: BaseViewHolder, item: ShoppingCarBean?) {
        val url = ConstantHttp.HTTP_HOST_URL + item?.imgList
        GlideUtils.loadImage(mContext, url, helper.getView(R.id.iv_shopping_car))
        helper.setText(R.id.tv_shopping_car_title, item?.comName)
        helper.setText(R.id.tv_shopping_car_content, item?.viceComName)
        helper.setText(R.id.tv_shopping_car_money, mContext.getString(R.string.store_money_f, item?.price))

        val cb_shopping_car = helper.getView<CheckBox>(R.id.cb_shopping_car)

        cb_shopping_car.isChecked = item?.isChecked ?: false

        // The position is captured at bind time, and both listeners below index mData with it.
        val position = helper.adapterPosition
        cb_shopping_car.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val bean = mData[position]
                // By the time onClick runs, the CheckBox has already toggled itself, so isChecked
                // holds the new state; for example, tapping an unchecked box stores true.
                bean.isChecked = cb_shopping_car.isChecked
                notifyDataSetChanged()
                cartUICallback!!.notyprice()
            }

        })

        val add_shopping_car = helper.getView<AddMinus>(R.id.add_shopping_car)

        // comNum is a string that must parse as an Int; a null item or a null comNum leaves the
        // control's number unchanged.
        item?.comNum?.let { add_shopping_car.setNum(it.toInt()) }
        add_shopping_car.setAddminusCallback(object : AddMinus.AddminusCallback{
            override fun addCallback(num: Int) {
                mData[position].comNum = num.toString()

                // Only the count is reported here: the list is not rebound and notyprice is not
                // called on a count change.
                cartUICallback!!.notyNum(item?.id , num.toString())
            }

        })


    }


    fun setCartUICallback(cartUICallback: CartUICallback?) {
        this.cartUICallback = cartUICallback
    }

    interface CartUICallback {
        fun notyNum(stgoodsId: String?, num: String?)
        fun notyprice()
    }

}
