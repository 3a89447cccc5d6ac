/*
 * Builds the home screen: a status-bar-sized title bar, a search entry, a banner, an eight-item
 * shortcut grid and a three-tab knowledge list, all fed by one home-info request. onInit wires the
 * views and calls mPresenter.getHomeInfo(), and the presenter answers through onSuccess or onFail.
 * onSuccess caches the tab lists, banner data and link fields, and later taps and tab switches
 * read that cache without any further request. Pull-to-refresh and a REFRESH_DATA EventBus string
 * repeat the request with isRefresh set, so the version check (getBBH, answered by
 * onUpdateAppSuccess) runs only for loads before any refresh. Collect taps go through
 * updateUserCollection and are settled in onCollectionSuccess via collectBean.
 */
package com.lc.haijiahealth.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.AppUtils
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.selririx.myapplication.utils.GlideUtils
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.WebViewActivity
import com.lc.haijiahealth.activity.home.HealthKnowledgeWebViewActivity
import com.lc.haijiahealth.activity.home.MyCollectActivity
import com.lc.haijiahealth.activity.home.SearchFirstActivity
import com.lc.haijiahealth.activity.home.CollectActivity
import com.lc.haijiahealth.activity.home.PublicHealthKnowledgeActivity
import com.lc.haijiahealth.activity.mine.HealthRecordActivity
import com.lc.haijiahealth.activity.mine.ServiceTeamListActivity
import com.lc.haijiahealth.adapter.HomeHealthKnowledgeAdapter
import com.lc.haijiahealth.adapter.HomeOptionAdapter
import com.lc.haijiahealth.constant.ConstantHttp
import com.lc.haijiahealth.im.activity.ChatActivity
import com.lc.haijiahealth.mvp.bean.HomeHealthKnowledgeBean
import com.lc.haijiahealth.mvp.bean.HomeInfoBean
import com.lc.haijiahealth.mvp.bean.HomeItemData
import com.lc.haijiahealth.mvp.bean.HomeOptionBean
import com.lc.haijiahealth.mvp.bean.UpdateAppBean
import com.lc.haijiahealth.mvp.presenter.HomePresenter
import com.lc.haijiahealth.mvp.view.HomeView
import com.lc.haijiahealth.utils.DisplayUtils
import com.lc.haijiahealth.utils.KVSpUtils
import com.lc.haijiahealth.utils.LoginUtils
import com.lc.haijiahealth.utils.download.DownloadService
import com.lc.haijiahealth.utils.singleClick
import com.lc.haijiahealth.view.dialog.MyCustomDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.stx.xhb.androidx.XBanner

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseRxRequestFragment<HomePresenter>(), HomeView {
    /**
     * Set to true by every refresh path and never reset afterwards; onSuccess reads it to decide
     * whether to run the version check.
     */
    private var isRefresh = false
    /**
     * The three page paths and serviceID stay empty until the first onSuccess, so the first three
     * grid shortcuts do nothing when tapped before then.
     */
    private var qiyeUrl = ""
    private var jiatingUrl = ""
    private var gerenUrl = ""
    private var serviceID = ""
    private lateinit var xBanner: XBanner
    private lateinit var optionRecyclerView: RecyclerView
    private lateinit var knowledgeRecyclerView: RecyclerView
    private lateinit var knowledgeAdapter: HomeHealthKnowledgeAdapter
    /**
     * These caches hold the last server lists for tabs 1 and 2, so switching tabs redraws from
     * memory instead of requesting again.
     */
    private var publicList: List<HomeHealthKnowledgeBean> = mutableListOf()
    private var subscribeList: List<HomeHealthKnowledgeBean> = mutableListOf()
    private var huiYuanDTO: HomeInfoBean.ContentDTO.HuiYuanDTO = HomeInfoBean.ContentDTO.HuiYuanDTO()
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var footerCL: ConstraintLayout
    private lateinit var tvMore: TextView

    //type - 1=公共健康知识 2=订阅 3=会员
    var mType = 1
    /**
     * Set just before each collection request and read back in onCollectionSuccess, so a success
     * reply always finds it initialised.
     */
    private lateinit var collectBean: HomeHealthKnowledgeBean
    override fun getLayoutResource(): Int {
        return R.layout.fragment_home_list
    }

    override fun onInit(savedInstanceState: Bundle?) {
        isRefresh = false
        xBanner = rootView.findViewById(R.id.home_xbanner)
        tvMore = rootView.findViewById(R.id.tv_home_more)
        optionRecyclerView = rootView.findViewById(R.id.rv_home_option)
        knowledgeRecyclerView = rootView.findViewById(R.id.rv_home_health_knowledge)
        refreshLayout = rootView.findViewById(R.id.rl_home)
        val llTitle = rootView.findViewById<LinearLayout>(R.id.ll_title)
        val statusBarHeight = DisplayUtils.getStatusBarHeight()
        llTitle.setPadding(0, statusBarHeight, 0, 0)
        // The title bar is padded down by the status bar and grows by the same amount. For
        // example, a 63px status bar with 25dp = 75px at density 3 gives a height of 138px.
        llTitle.layoutParams.height = statusBarHeight + DisplayUtils.dp2px(25f)
        option()
        //搜索
        val llSearch = rootView.findViewById<LinearLayout>(R.id.ll_home_search)
        // The 800ms window drops repeated taps, and logged-out users get no navigation here.
        llSearch.singleClick(800L) {
            if (LoginUtils.isLogin(mContext)) {
                startActivity(Intent(mContext, SearchFirstActivity::class.java))
            }
        }
        val tabGroup = rootView.findViewById<RadioGroup>(R.id.rg_home)
        initBottomTab(tabGroup)
        // Nested scrolling is disabled, which lets the list scroll with its parent layout rather
        // than on its own.
        knowledgeRecyclerView.isNestedScrollingEnabled = false
        knowledgeRecyclerView.layoutManager = LinearLayoutManager(mContext)
        knowledgeAdapter = HomeHealthKnowledgeAdapter(mutableListOf())
        knowledgeRecyclerView.adapter = knowledgeAdapter
        footerCL = rootView.findViewById<ConstraintLayout>(R.id.cl_home_more)
        // The action depends on the tab that is currently selected. Tab 1 opens without a login
        // check, while tabs 2 and 3 require a login.
        footerCL.singleClick(800L) {
            if (mType == 1) {//健康知识
                PublicHealthKnowledgeActivity.gotoPublicHealthKnowledgeActivity(mContext, getString(R.string.public_health_knowledge_title))
            } else if (mType == 2) {//收藏
                if (LoginUtils.isLogin(mContext)) {
                    startActivity(Intent(mContext, CollectActivity::class.java))
                }
            } else if (mType == 3) {//会员
                if (LoginUtils.isLogin(mContext)) {
                    PublicHealthKnowledgeActivity.gotoPublicHealthKnowledgeActivity(mContext, getString(R.string.member_title))
                }
            }
        }
        knowledgeAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_home_collect -> {
                    if (LoginUtils.isLogin(mContext)) {
                        // The item is kept, not its row, so a tab switch or refresh before the
                        // reply can't make onCollectionSuccess update another row.
                        val bean = adapter.getItem(position) as HomeHealthKnowledgeBean
                        collectBean = bean
                        // The requested status is the opposite of the current flag: "0" becomes
                        // "1", and any other value, including "1", becomes "0".
                        var status = if (bean.isCollection.equals("0")) "1" else "0"
                        mPresenter.updateUserCollection(bean.id, status)
                    }
                }
            }
        }
        refreshAndLoadMore()
        mPresenter.getHomeInfo()
        // Registration happens at the end of onInit and is undone in onDestroyView, so events only
        // arrive while this view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 刷新首页数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: String) {
        // Every String posted on the bus reaches this method, but only a poster using REFRESH_DATA
        // triggers a reload. ThreadMode.MAIN keeps the UI updates in onSuccess on the main thread.
        if (event == REFRESH_DATA) {
            isRefresh = true
            mPresenter.getHomeInfo()
        }
    }


    /**
     * 底部按钮 type - 1=公共健康知识 2=订阅 3=会员
     */
    private fun initBottomTab(rbGroup: RadioGroup) {
        // Each branch sets mType first, because onSuccess and the footer click both read it later.
        // The lists come from the cache filled by onSuccess.
        rbGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                //公众健康知识
                R.id.rb_home_tab1 -> {
                    mType = 1
                    setListData(publicList, false)
                    tvMore.text = getString(R.string.home_more)
                }
                //订阅
                R.id.rb_home_tab2 -> {
                    mType = 2
                    setListData(subscribeList, true)
                    tvMore.text = getString(R.string.add_more)
                }
                //会员
                R.id.rb_home_tab3 -> {
                    mType = 3
                    tvMore.text = getString(R.string.home_more)
                    // Tab 3 shows the member list only for a logged-in user whose cached
                    // huiYuanDTO has isXianShi "1". Every other case clears the list, and only the
                    // not-a-member case shows a toast.
                    if (LoginUtils.isLogin(mContext)) {
                        if (huiYuanDTO.isXianShi == "1") {
                            setListData(huiYuanDTO.huiYuanList, false)
                        } else {
                            ToastUtils.showShort("您还不是会员无法访问")
                            setListData(mutableListOf(), false)
                        }
                    } else {
                        setListData(mutableListOf(), false)
                    }
                }
            }
        }
    }

    /**
     * 下拉刷新，不加载更多
     */
    private fun refreshAndLoadMore() {
        // Load-more is disabled because each home-info reply replaces the lists whole. Pulling to
        // refresh sets isRefresh before the request, so that reply skips the version check.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            isRefresh = true
            mPresenter.getHomeInfo()
        }
    }

    /**
     * 主页图标
     */
    private fun option() {
        // The click handler dispatches on position, not on name. Reordering these add calls
        // changes which action each icon runs.
        val options = mutableListOf<HomeOptionBean>()
        options.add(HomeOptionBean("企业服务", R.mipmap.ic_home_qyfw))
        options.add(HomeOptionBean("家庭服务", R.mipmap.ic_home_jtfw))
        options.add(HomeOptionBean("个人服务", R.mipmap.ic_home_grfw))
        options.add(HomeOptionBean("服务团队", R.mipmap.ic_home_jswz))
        options.add(HomeOptionBean("我想咨询", R.mipmap.ic_home_bgjd))
        options.add(HomeOptionBean("报告解读", R.mipmap.ic_home_yytj))
        options.add(HomeOptionBean("我的档案", R.mipmap.ic_home_wdda))
        options.add(HomeOptionBean("收藏", R.mipmap.ic_home_sc))
        optionRecyclerView.isNestedScrollingEnabled = false
        // With eight entries and four columns, the grid shows two full rows.
        optionRecyclerView.layoutManager = GridLayoutManager(mContext, 4)
        val optionAdapter = HomeOptionAdapter(options)
        optionRecyclerView.adapter = optionAdapter
        optionAdapter.setOnItemClickListener { _, _, i ->
            val bean = options[i]
            val title = bean.name
            when (i) {
                0 -> {//企业服务
                    if (!TextUtils.isEmpty(qiyeUrl)) {
                        WebViewActivity.gotoWebViewActivity(mContext, "企业健康介绍", ConstantHttp.HTTP_HOST_URL + qiyeUrl)
                    }
                }
                1 -> {//家庭服务
                    if (!TextUtils.isEmpty(jiatingUrl)) {
                        WebViewActivity.gotoWebViewActivity(mContext, "家庭健康介绍", ConstantHttp.HTTP_HOST_URL + jiatingUrl)
                    }
                }
                2 -> {//个人服务
                    if (!TextUtils.isEmpty(gerenUrl)) {
                        // Unlike the first two entries, this one uses the grid label as the page
                        // title.
                        WebViewActivity.gotoWebViewActivity(mContext, title, ConstantHttp.HTTP_HOST_URL + gerenUrl)
                    }
                }
                3 -> {//服务团队
                    if (LoginUtils.isLogin(mContext)) {
                        startActivity(Intent(mContext, ServiceTeamListActivity::class.java))
                    }
                }
                4 -> {//我想咨询
                    if (LoginUtils.isLogin(mContext)) {
                        // serviceID comes from the last onSuccess; both chat entries use the same
                        // ID and differ only in title.
                        ChatActivity.gotoChatActivity(mContext, serviceID, "我想咨询", ChatActivity.CHAT_C2C)

                    }
                }
                5 -> {//报告解读
                    if (LoginUtils.isLogin(mContext)) {
                        ChatActivity.gotoChatActivity(mContext, serviceID, "报告解读", ChatActivity.CHAT_C2C)

                    }
                }
                6 -> {//我的档案
                    if (LoginUtils.isLogin(mContext)) {
                        // The user id is read from KVSpUtils storage each time this shortcut is
                        // tapped.
                        var userId = KVSpUtils.decodeString(ConstantHttp.USER_ID)
                        HealthRecordActivity.gotoHealthRecordActivity(mContext, userId)
                    }
                }
                7 -> {//收藏
                    if (LoginUtils.isLogin(mContext)) {
                        startActivity(Intent(mContext, MyCollectActivity::class.java))
                    }
                }
            }
        }

    }

    override fun bindPresenter(): HomePresenter {
        // The cast requires the hosting activity to be a BaseRxActivity; any other host throws
        // ClassCastException here.
        return HomePresenter(this, (mContext as BaseRxActivity<*>))
    }

    /**
     * 主页信息请求失败
     */
    override fun onFail(msg: String) {
        // Only the refresh spinner is stopped on failure. The cached lists and the current tab
        // content stay as they were.
        refreshLayout.finishRefresh()
    }

    override fun onSuccess(obj: Any) {
        refreshLayout.finishRefresh()
        // The cast assumes the presenter passes a ContentDTO on home-info success.
        val bean = obj as HomeInfoBean.ContentDTO
        qiyeUrl = bean.qiYeShow
        jiatingUrl = bean.jiaTingShow
        gerenUrl = bean.geRenShow
        serviceID = bean.serviceID
        banner(bean.bannerList)
        publicList = bean.newsList
        subscribeList = bean.dingYue
        huiYuanDTO = bean.huiYuan
        // Only the current tab is redrawn. In the tab 3 branch, unlike a tab switch, there is no
        // login check and no toast.
        when (mType) {
            //公众知识
            1 -> {
                setListData(bean.newsList, false)
            }
            //订阅
            2 -> {
                setListData(bean.dingYue, true)
            }
            //会员
            3 -> {
                if (huiYuanDTO.isXianShi == "1") {
                    setListData(huiYuanDTO.huiYuanList, false)
                } else {
                    setListData(mutableListOf(), false)
                }
            }
        }
        // For example, the first load after onInit runs getBBH, while a pull-to-refresh or an
        // event reload does not. If the first load fails and a refresh follows, getBBH is never
        // reached.
        if (!isRefresh)
            mPresenter.getBBH()
    }

    /**
     * 设置列表数据显示隐藏
     */
    private fun setListData(list: List<HomeHealthKnowledgeBean>, isSubscription: Boolean) {
        // For a non-empty list, the footer and list are shown and the empty view is hidden. For an
        // empty list, the empty view shows NO_DATA, and the footer stays visible only on the
        // subscription tab, whose footer reads add_more.
        knowledgeAdapter.setNewData(list)
        if (list.isNotEmpty()) {
            footerCL.visibility = View.VISIBLE
            view!!.findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            if (!isSubscription) {
                footerCL.visibility = View.GONE
            } else {
                footerCL.visibility = View.VISIBLE
            }
            view!!.findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
        }
    }

    override fun onCollectionSuccess(msg: String) {
        ToastUtils.showShort(msg)
        //更新列表数据收藏状态
        val bean = collectBean
        // Flips the local flag with the same rule as the request instead of reloading the list, so
        // the row matches the state the server accepted; the row is redrawn if it is still shown.
        bean.isCollection = if (bean.isCollection.equals("0")) "1" else "0"
        // The index is -1 once a tab switch or refresh has replaced the adapter data. In that case
        // only the flag on the item itself changes, and no row is redrawn.
        val index = knowledgeAdapter.data.indexOf(bean)
        if (index >= 0) knowledgeAdapter.setData(index, bean)
    }

    /**
     * 添加banner
     */
    private fun banner(bannerList: List<HomeItemData>) {
        // Each reply rebinds the banner data and both callbacks, so the latest bannerList is the
        // one that gets loaded and clicked.
        xBanner.setBannerData(bannerList)
        xBanner.loadImage { _, model, view, _ ->
            val bannerDTO = model as HomeItemData
            // The image path is relative and is prefixed with HTTP_HOST_URL, whereas link-type
            // banners use their url as given.
            GlideUtils.loadFilletImage(mContext, ConstantHttp.HTTP_HOST_URL + bannerDTO.imgUrl, view as ImageView)
        }
        xBanner.setOnItemClickListener { _, model, _, _ ->
            //链接类型 - 0、链接
            val bannerDTO = model as HomeItemData
            // When tw is "0", the url is opened unless it is empty or "#". Any other tw value is
            // treated as an article, which opens only when isTiao is "1".
            if (bannerDTO.tw == "0") {//链接
                if (!TextUtils.isEmpty(bannerDTO.url) && bannerDTO.url != "#") {
                    WebViewActivity.gotoWebViewActivity(mContext, "", bannerDTO.url)

                }
            } else {//文章
                if (bannerDTO.isTiao == "1") {
                    // For example, a newID of "42" gives HTTP_HOST_URL + "/Show/News?ID=42", and
                    // the ID is also passed along separately.
                    val url = ConstantHttp.HTTP_HOST_URL + "/Show/News?ID=" + bannerDTO.newID
                    HealthKnowledgeWebViewActivity.gotoWebViewActivity(mContext, "", url, bannerDTO.newID)
                } else {
                    ToastUtils.showShort("您还不是会员")
                }
            }
        }
    }

    override fun onUpdateAppSuccess(bean: UpdateAppBean.ContentDTO) {
        val appVersionCode = AppUtils.getAppVersionCode(mContext)
        LogUtils.i("---appVersionCode--", appVersionCode)
        // androidBBH must be a decimal integer string, because toInt throws on anything else. If
        // the installed code is 12, a server value of "13" shows the dialog and "12" shows
        // nothing.
        val appVersionCodeService = bean.androidBBH.toInt()
        if (appVersionCode < appVersionCodeService) {
            LogUtils.i("---更新--")
            val myDialog = MyCustomDialog.Builder(mContext)
            myDialog.setTitle("更新提示")
            myDialog.setContent("新版本更新")
            myDialog.setLeftButton("稍后再说") { dialog, _ ->
                dialog.dismiss()
            }
            myDialog.setRightButton("立即更新") { dialog, _ ->
                if (bean.updateType.equals("1")) {
                    val uri = Uri.parse(bean.webDz);
                    val intent = Intent("android.intent.action.VIEW", uri);
                    startActivity(intent);
                } else {
                    //下载地址
                    LogUtils.i("--下载地址---", bean.androidAdd)
                    if (!TextUtils.isEmpty(bean.androidAdd)) {
                        DownloadService.startDownload(mContext, appVersionCodeService.toString(), bean.androidAdd)
                    }
                }
                // The dialog closes after either path, including when the download address is
                // empty.
                dialog.dismiss()
            }
            myDialog.create().show()
        }
    }


    companion object {
        /**
         * The bus message is compared by equality in onRefreshData, so a poster must send exactly
         * this string.
         */
        const val REFRESH_DATA = "刷新健康知识"
    }
}
