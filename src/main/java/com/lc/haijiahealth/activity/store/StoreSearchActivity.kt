/*
 * Lets the user narrow a product search by shop category and keyword, then lists the matching
 * items. The category grid is filled from the list passed in the Intent, and the search list is
 * filled by StoreSearchPresenter, whose results come back through onSuccess and onFail. Two fields
 * hold the current query: typeId is set by tapping a category and keyword by the keyboard's search
 * action. Pull-to-refresh and the cancel button both read these fields. onInit has to create both
 * adapters before anything else uses them, because they are lateinit.
 */
package com.lc.haijiahealth.activity.store

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.adapter.StoreListAdapter
import com.lc.haijiahealth.mvp.bean.ShopTypeBean
import com.lc.haijiahealth.mvp.bean.StoreHealthBean
import com.lc.haijiahealth.mvp.presenter.StoreSearchPresenter
import com.lc.haijiahealth.mvp.view.MainView
import com.lc.haijiahealth.utils.DisplayUtils
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.view.recyclerview.GridSpacingItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 商品店铺搜索
 */
class StoreSearchActivity : BaseRxActivity<StoreSearchPresenter>(), MainView {
    companion object {
        const val STORE_SEARCH_DATA = "STORE_SEARCH_DATA" //传参的key
        /**
         * Passes the category list as a parcelable extra under STORE_SEARCH_DATA, and initData
         * reads it back from that key.
         */
        fun gotoStoreSearchActivity(context: Context, list: ArrayList<ShopTypeBean.Content.ContentList>) {
            val intent = Intent(context, StoreSearchActivity::class.java)
            intent.putParcelableArrayListExtra(STORE_SEARCH_DATA, list)
            context.startActivity(intent)
        }
    }

    //店铺分类适配器
    private lateinit var classifyAdapter: StoreSearchClassifyAdapter

    //显示区域
    private lateinit var assignContentLL: LinearLayout
    private lateinit var storeListAdapter: StoreListAdapter
    /**
     * "0" means no category is chosen; the cancel button checks this value to decide between
     * resetting the screen and closing it.
     */
    var typeId: String = "0"
    private lateinit var searchEt: AppCompatEditText
    override fun getLayoutResource(): Int {
        return R.layout.activity_store_search
    }

    /**
     * Holds the last trimmed text from an editor action, so a pull-to-refresh repeats that same
     * query.
     */
    private var keyword: String = ""

    override fun bindPresenter(): StoreSearchPresenter {
        return StoreSearchPresenter(this, this)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        //搜索框
        searchEt = findViewById(R.id.et_store_search);//搜内容
        //取消
        val cancelTV = findViewById<TextView>(R.id.tv_store_search_cancel);//取消
        // The first press with a category chosen only resets typeId, the text, the hint, the
        // results and the empty view, and the screen stays open. Only a press while typeId is "0"
        // hides the keyboard and finishes.
        cancelTV.singleClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ("0" != typeId){
                    typeId="0"
                    searchEt.setText("")
                    searchEt.hint=getString(R.string.store_search_hint)
                    storeListAdapter.setNewData(java.util.ArrayList())
                    findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT);
                    return
                }
                KeyboardUtils.hideSoftInput(mContext as Activity);//隐藏键盘
                finish();//关闭此activity
            }
        }, 800)
        // The keyword is updated on every editor action, but a request goes out only for the
        // search action with non-blank text. For example, "  " trims to "" and sends nothing.
        // Returning true consumes every action, including ones that send no request.
        searchEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                keyword=v.text.toString().trim()
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(keyword)) {
                    mPresenter.getSearchShopComList(typeId,keyword)
                }
                return true
            }

        })
        //显示区域
        initAssignContentView()
        // This must run after initAssignContentView, which creates classifyAdapter; reading the
        // lateinit field earlier would throw UninitializedPropertyAccessException.
        initData()
        initSearchResult()
    }

    //显示分类的view
    private fun initAssignContentView() {
        assignContentLL = findViewById<LinearLayout>(R.id.ll_store_search_assign_content)


        // Sets a three-column grid with 12dp spacing between items.
        findViewById<RecyclerView>(R.id.rv_store_search_assign_content).layoutManager = GridLayoutManager(mContext, 3)
        findViewById<RecyclerView>(R.id.rv_store_search_assign_content).addItemDecoration(
                GridSpacingItemDecoration(
                        3,
                        DisplayUtils.dp2px(12f),
                        true
                )
        )
        classifyAdapter = StoreSearchClassifyAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rv_store_search_assign_content).adapter = classifyAdapter
        // Tapping a category only stores its ID and shows its name as the hint. It starts no
        // search; the next search or refresh uses the new typeId.
        classifyAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                val item = adapter.getItem(position) as ShopTypeBean.Content.ContentList
                typeId=item.getID()
                searchEt.hint=item.getTypeName()
            }

        })
    }

    //搜索结果 初始化
    private fun initSearchResult() {
        // The empty view stays hidden until the first result sets its state.
        findViewById<EmptyLayout>(R.id.empty_layout).visibility = View.GONE
        storeListAdapter = StoreListAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_list).adapter = storeListAdapter
        storeListAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                val item = adapter.getItem(position) as StoreHealthBean.Content.ContentList
                val comID: String = item.getComID()
                CommodityDetailsActivity.gotoCommodityDetailsActivity(mContext, comID)
            }
        })
        // Load-more is off because each result replaces the whole list. A refresh resends the
        // current typeId and keyword without the non-blank check the keyboard path applies.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                mPresenter.getSearchShopComList(typeId,keyword)
            }

        })
    }

    //得到的分类数据
    private fun initData() {
        // Gives null if the extra is absent, and that value goes straight to setNewData.
        val data = intent.getParcelableArrayListExtra<ShopTypeBean.Content.ContentList?>(STORE_SEARCH_DATA)
        classifyAdapter.setNewData(data)
    }

    /**
     * A failure only stops the refresh animation; the list and the empty view keep whatever state
     * they had.
     */
    override fun onFail(msg: String) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun onSuccess(obj: Any) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // Any payload other than StoreHealthBean.Content throws ClassCastException here.
        val bean: StoreHealthBean.Content = obj as StoreHealthBean.Content
        if (storeListAdapter!=null){
            storeListAdapter.setNewData(bean.getList())
        }
        val list = bean.getList()
        // An empty result turns off pull-to-refresh and shows NO_DATA. A non-empty result
        // turns refresh back on and shows HIDE_LAYOUT.
        if (list.isEmpty()){
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
        }else{
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
        }
    }
}
