/*
 * Declares the app's HTTP API as a Retrofit interface: each method pairs an HTTP verb and path
 * with how its arguments are encoded, and returns an RxJava Observable or Single that performs the
 * call when subscribed. Most endpoints are multipart POSTs taking a Map<String, RequestBody>,
 * which CommonUtils.generateRequestBody builds from plain strings, and most parse the response
 * into a bean type. A few methods are generic: getWithUrl takes a caller-supplied URL, postMap
 * fills a path with query and form maps, and postRequest sends a map as the request body.
 */
package com.lc.haijiahealth.constant;

import com.lc.haijiahealth.activity.login.UserInfoBean;
import com.lc.haijiahealth.mvp.bean.AddressListBean;
import com.lc.haijiahealth.mvp.bean.AlipayBean;
import com.lc.haijiahealth.mvp.bean.BannerBean;
import com.lc.haijiahealth.mvp.bean.BaseMessageBean;
import com.lc.haijiahealth.mvp.bean.BodyDataListBean;
import com.lc.haijiahealth.mvp.bean.CompaniesListBean;
import com.lc.haijiahealth.mvp.bean.ConfirmOrderBean;
import com.lc.haijiahealth.mvp.bean.DataComparisonDetailBean;
import com.lc.haijiahealth.mvp.bean.DataComparisonListBean;
import com.lc.haijiahealth.mvp.bean.EvaListBean;
import com.lc.haijiahealth.mvp.bean.FamilyMemberListBean;
import com.lc.haijiahealth.mvp.bean.GetUserInfoByTokenBean;
import com.lc.haijiahealth.mvp.bean.HealthKnowledgeWebViewBean;
import com.lc.haijiahealth.mvp.bean.HealthRecordBean;
import com.lc.haijiahealth.mvp.bean.HomeInfoBean;
import com.lc.haijiahealth.mvp.bean.IDInformationBean;
import com.lc.haijiahealth.mvp.bean.InsertOrderGBean;
import com.lc.haijiahealth.mvp.bean.MessageListBean;
import com.lc.haijiahealth.mvp.bean.MineInfoBean;
import com.lc.haijiahealth.mvp.bean.MyConversationBean;
import com.lc.haijiahealth.mvp.bean.MyDataBean;
import com.lc.haijiahealth.mvp.bean.MyOrderListBean;
import com.lc.haijiahealth.mvp.bean.MySetUpBean;
import com.lc.haijiahealth.mvp.bean.PublicNewsListBean;
import com.lc.haijiahealth.mvp.bean.RecordListBean;
import com.lc.haijiahealth.mvp.bean.RenewalLogListBean;
import com.lc.haijiahealth.mvp.bean.ReportUploadListBean;
import com.lc.haijiahealth.mvp.bean.SearchLoadBean;
import com.lc.haijiahealth.mvp.bean.ServiceTeamDetailBean;
import com.lc.haijiahealth.mvp.bean.ServiceTeamListBean;
import com.lc.haijiahealth.mvp.bean.ShopTypeBean;
import com.lc.haijiahealth.mvp.bean.ShoppingCarContentBean;
import com.lc.haijiahealth.mvp.bean.StoreHealthBean;
import com.lc.haijiahealth.mvp.bean.StoreHealthDetailBean;
import com.lc.haijiahealth.mvp.bean.SubscribeListBean;
import com.lc.haijiahealth.mvp.bean.SubscribeTypeBean;
import com.lc.haijiahealth.mvp.bean.UnMsgNumBean;
import com.lc.haijiahealth.mvp.bean.UpdateAppBean;
import com.lc.haijiahealth.mvp.bean.UpdateImageBean;
import com.lc.haijiahealth.mvp.bean.VerificationCodeBean;
import com.lc.haijiahealth.mvp.bean.WeChatPayOrderBean;
import com.lc.haijiahealth.mvp.bean.WuLiuInfoBean;
import com.lc.haijiahealth.mvp.bean.XuYueListBean;
import com.lc.haijiahealth.mvp.model.BaseResponse;
import com.lc.haijiahealth.mvp.model.UserInfoData;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation at runtime from these annotations, so the interface holds
 * no logic; subscribing to a returned Observable or Single issues its own HTTP call each time.
 * Paths that start with "/" resolve against the host of the base URL and drop its path, while a
 * path without one is appended to the base URL's path: with a base path of /app/,
 * /Api/Login/LoginUp.ashx becomes /Api/Login/LoginUp.ashx but v2.0/qs_my/info becomes
 * /app/v2.0/qs_my/info.
 */
public interface CommonService {
    @GET("{path}")
    Single<List<UserInfoData>> getUserInfo(@Path("path") String path, @QueryMap Map<String, String> param);

    /**
     * 动态的URL
     */
    @GET
    Observable<ResponseBody> getWithUrl(@Url String url, @QueryMap Map<String, String> param);

    /**
     * Post动态的URL
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<ResponseBody> postMap(@Path("path") String path, @QueryMap Map<String, String> param, @FieldMap Map<String, String> map);

    /**
     * 登录
     */
    @Multipart
    @POST("/Api/Login/LoginUp.ashx")
    Observable<UserInfoBean> login(@PartMap Map<String, RequestBody> params);

    /**
     * 注册-家人登录
     */
    @Multipart
    @POST("/Api/Login/FamilyRegister.ashx")
    Observable<BaseMessageBean> register(@PartMap Map<String, RequestBody> params);


    /**
     * 获取商城首页信息
     */
    @POST("/Api/Shop/GetShopBannerData.ashx")
    Observable<BannerBean> getShopBannerData();

    /**
     * 获取商城--公司列表查询条件
     */
    @POST("/Api/Shop/GetShopType.ashx")
    Observable<ShopTypeBean> getShopType();

    /**
     * 获取注册时的公司列表
     */
    @GET("/Api/Login/RegisterLoad.ashx")
    Observable<CompaniesListBean> getCompaniesList();


    /**
     * 获取商城--企业购--公司列表
     */
    @Multipart
    @POST("/Api/Shop/GetShopComList.ashx")
    Observable<StoreHealthBean> getShopList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取商城--企业购--公司列表--搜索
     */
    @Multipart
    @POST("/Api/Shop/GetSearchShopComList.ashx")
    Observable<StoreHealthBean> getSearchShopComList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取商城--企业购--公司详情
     */
    @Multipart
    @POST("/Api/Shop/GetShopComShow.ashx")
    Observable<StoreHealthDetailBean> getShopDetail(@PartMap Map<String, RequestBody> params);

    /**
     * 获取商城--续约列表
     */
    @Multipart
    @POST("/Api/Shop/GetXuYueList.ashx")
    Observable<XuYueListBean> getXuYueList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取购物车列表
     */
    @Multipart
    @POST("/Api/Shop/GetShopCartList.ashx")
    Observable<ShoppingCarContentBean> getShopCartList(@PartMap Map<String, RequestBody> params);

    /**
     * 删除购物车商品
     */
    @Multipart
    @POST("/Api/Shop/DeleteShopCart.ashx")
    Observable<BaseMessageBean> deleteShopCart(@PartMap Map<String, RequestBody> params);

    /**
     * 加入购物车
     */
    @Multipart
    @POST("/Api/Shop/InsertShoppingCart.ashx")
    Observable<BaseMessageBean> insertShoppingCart(@PartMap Map<String, RequestBody> params);

    /**
     * 修改购物车数量
     */
    @Multipart
    @POST("/Api/Shop/UpdateCartComNum.ashx")
    Observable<BaseMessageBean> updateCartComNum(@PartMap Map<String, RequestBody> params);

    /**
     * 确认订单
     */
    @Multipart
    @POST("/Api/Shop/GetConfirmOrder.ashx")
    Observable<ConfirmOrderBean> getConfirmOrder(@PartMap Map<String, RequestBody> params);

    /**
     * 确认订单--提交订单
     */
    @Multipart
    @POST("/Api/Order/InsertOrder.ashx")
    Observable<InsertOrderGBean> insertOrder(@PartMap Map<String, RequestBody> params);

    /**
     * 企业购商品详情 - 确认订单
     */
    @Multipart
    @POST("/Api/Shop/GetConfirmOrderG.ashx")
    Observable<ConfirmOrderBean> getConfirmOrderG(@PartMap Map<String, RequestBody> params);

    /**
     * 企业购商品详情 - 确认订单 - 提交订单
     */
    @Multipart
    @POST("/Api/Order/InsertOrderG.ashx")
    Observable<InsertOrderGBean> insertOrderG(@PartMap Map<String, RequestBody> params);

    /**
     * 获取我的订单列表
     */
    @Multipart
    @POST("/Api/MyOrder/GetMyOrderList.ashx")
    Observable<MyOrderListBean> getMyOrderList(@PartMap Map<String, RequestBody> params);

    /**
     * 修改订单状态
     */
    @Multipart
    @POST("/Api/MyOrder/UpdateOrderState.ashx")
    Observable<BaseMessageBean> updateOrderState(@PartMap Map<String, RequestBody> params);

    /**
     * 支付订单
     */
    @Multipart
    @POST("/Api/Order/OrderAlipay.ashx")
    Observable<AlipayBean> orderAlipay(@PartMap Map<String, RequestBody> params);


    /**
     * 支付微信订单
     */
    @Multipart
    @POST("/Api/Order/OrderWeChatPay.ashx")
    Observable<WeChatPayOrderBean> orderWeChatPay(@PartMap Map<String, RequestBody> params);

    /**
     * 获取物流信息
     */
    @Multipart
    @POST("/Api/Order/GetWuLiuInfo.ashx")
    Observable<WuLiuInfoBean> getWuLiuInfo(@PartMap Map<String, RequestBody> params);

    /**
     * 获取产品评价列表
     */
    @Multipart
    @POST("/Api/News/GetEvaList.ashx")
    Observable<EvaListBean> getEvaList(@PartMap Map<String, RequestBody> params);

    /**
     * 提交订单评价
     */
    @Multipart
    @POST("/Api/MyOrder/InsertEvaluateInfo.ashx")
    Observable<BaseMessageBean> insertEvaluateInfo(@PartMap Map<String, RequestBody> params);

    /**
     * 获取CheckIDCardOCR OCR认证
     */
    @Multipart
    @POST("/Api/UserInfo/GetMyCardIDData.ashx")
    Observable<IDInformationBean> getMyCardIDData(@PartMap Map<String, RequestBody> params);

    /**
     * 获取我的订单列表验证库存数量
     */
    @Multipart
    @POST("/Api/Order/NumPanDuan.ashx")
    Observable<BaseMessageBean> numPanDuan(@PartMap Map<String, RequestBody> params);

    /**
     * 获取订阅查询条件
     */
    @Multipart
    @POST("/Api/index/GetSubTypeList.ashx")
    Observable<SubscribeTypeBean> getSubTypeList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取订阅列表
     */
    @Multipart
    @POST("/Api/index/GetSubscribeList.ashx")
    Observable<SubscribeListBean> getSubscribeList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取我的收藏列表
     */
    @Multipart
    @POST("/Api/index/GetMyCollection.ashx")
    Observable<SubscribeListBean> getMyCollection(@PartMap Map<String, RequestBody> params);

    /**
     * 修改用户订阅
     */
    @Multipart
    @POST("/Api/index/UpdateUserSubscribe.ashx")
    Observable<BaseMessageBean> updateUserSubscribe(@PartMap Map<String, RequestBody> params);

    /**
     * 修改用户收藏
     */
    @Multipart
    @POST("/Api/index/UpdateUserCollection.ashx")
    Observable<BaseMessageBean> updateUserCollection(@PartMap Map<String, RequestBody> params);

    /**
     * 获取验证码
     */
    @Multipart
    @POST("/Api/VerificationCode/GetVerificationCode.ashx")
    Observable<VerificationCodeBean> getVerificationCode(@PartMap Map<String, RequestBody> params);

    /**
     * 设置密码
     */
    @Multipart
    @POST("/Api/Login/SetUpPassWord.ashx")
    Observable<BaseMessageBean> setUpPassWord(@PartMap Map<String, RequestBody> params);

    /**
     * 获取我的地址列表
     */
    @Multipart
    @POST("/Api/Shop/GetMyAddressList.ashx")
    Observable<AddressListBean> getMyAddressList(@PartMap Map<String, RequestBody> params);

    /**
     * 新建地址
     */
    @Multipart
    @POST("/Api/Shop/InsertAddress.ashx")
    Observable<BaseMessageBean> insertAddress(@PartMap Map<String, RequestBody> params);

    /**
     * 修改地址
     */
    @Multipart
    @POST("/Api/Shop/UpdateAddress.ashx")
    Observable<BaseMessageBean> updateAddress(@PartMap Map<String, RequestBody> params);

    /**
     * 删除地址
     */
    @Multipart
    @POST("/Api/Shop/DeleteMyAddress.ashx")
    Observable<BaseMessageBean> deleteMyAddress(@PartMap Map<String, RequestBody> params);

    //以上为商城---------------------------------------------------------------------------------------------商城

    /**
     * 获取首页信息
     */
    @Multipart
    @POST("/Api/index/GetIndexInfo.ashx")
    Observable<HomeInfoBean> getHomeInfo(@PartMap Map<String, RequestBody> params);

    /**
     * 获取公共信息-列表
     */
    @Multipart
    @POST("/Api/index/GetPublicNewsLsit.ashx")
    Observable<PublicNewsListBean> getPublicNewsList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取公共信息-列表 - 搜索
     */
    @Multipart
    @POST("/Api/News/GetSouSuoList.ashx")
    Observable<PublicNewsListBean> getSouSuoList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取公共信息-列表 - 搜索页加载数据
     */
    @Multipart
    @POST("/Api/News/GetSouSuoLoad.ashx")
    Observable<SearchLoadBean> getSouSuoLoad(@PartMap Map<String, RequestBody> params);

    /**
     * 获取公共信息-列表 - 猜你喜欢
     */
    @Multipart
    @POST("/Api/index/GetUserNewsList.ashx")
    Observable<PublicNewsListBean> getUserNewsList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取最新展示
     */
    @Multipart
    @POST("/Api/index/GetNewShow.ashx")
    Observable<HealthKnowledgeWebViewBean> getNewShow(@PartMap Map<String, RequestBody> params);

    /**
     * 获取消息列表
     */
    @Multipart
    @POST("/Api/UserInfo/GetUserNewsList.ashx")
    Observable<MessageListBean> getMessageList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取未读消息数量
     */
    @Multipart
    @POST("/Api/UserInfo/GetUserNewCount.ashx")
    Observable<UnMsgNumBean> getUnReadNum(@PartMap Map<String, RequestBody> params);

    /**
     * 删除历史记录
     */
    @Multipart
    @POST("/Api/News/DeleteLiShi.ashx")
    Observable<BaseMessageBean> deleteLiShi(@PartMap Map<String, RequestBody> params);

    /**
     * 获取我的档案
     */
    @Multipart
    @POST("/Api/UserInfo/GetArchivesList.ashx")
    Observable<ReportUploadListBean> getArchivesList(@PartMap Map<String, RequestBody> params);

    /**
     * 新增档案
     */
    @Multipart
    @POST("/Api/UserInfo/InsertArchives.ashx")
    Observable<BaseMessageBean> insertArchives(@PartMap Map<String, RequestBody> params);

    /**
     * 点赞
     */
    @Multipart
    @POST("/Api/News/DianZan.ashx")
    Observable<BaseMessageBean> dianZan(@PartMap Map<String, RequestBody> params);

    /**
     * 评论文章
     */
    @Multipart
    @POST("/Api/News/InsertEva.ashx")
    Observable<BaseMessageBean> insertEva(@PartMap Map<String, RequestBody> params);

    /**
     * 删除消息
     */
    @Multipart
    @POST("/Api/UserInfo/DelateUserNews.ashx")
    Observable<BaseMessageBean> deleteMessage(@PartMap Map<String, RequestBody> params);

    /**
     * 获取家庭成员信息
     */
    @Multipart
    @POST("/Api/UserInfo/GetMyFamilyList.ashx")
    Observable<FamilyMemberListBean> getFamilyMemberList(@PartMap Map<String, RequestBody> params);

    /**
     * 修改家庭成员的推送
     */
    @Multipart
    @POST("/Api/UserInfo/UpdateFamilyPush.ashx")
    Observable<BaseMessageBean> updateFamilyPush(@PartMap Map<String, RequestBody> params);

    /**
     * 获取对比数据
     */
    @Multipart
    @POST("/Api/DataComInfo/GetDataComInfoList.ashx")
    Observable<DataComparisonListBean> getDataComInfoList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取对比数据---最新
     */
    @Multipart
    @POST("/Api/DataComInfo/GetDataComInfoNewList.ashx")
    Observable<DataComparisonListBean> getDataComInfoListNew(@PartMap Map<String, RequestBody> params);

    /**
     * 获取对比数据详情
     */
    @Multipart
    @POST("/Api/DataComInfo/GetDtatComInfoShow.ashx")
    Observable<DataComparisonDetailBean> getDataComInfoShow(@PartMap Map<String, RequestBody> params);

    /**
     * 获取体检报告
     */
    @Multipart
    @POST("/Api/UserInfo/GetMyRecordList.ashx")
    Observable<RecordListBean> getRecordList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取年度报告
     */
    @Multipart
    @POST("/Api/UserInfo/GetMyYearReport.ashx")
    Observable<RecordListBean> getMyYearReport(@PartMap Map<String, RequestBody> params);

    /**
     * 获取干预报告
     */
    @Multipart
    @POST("/Api/UserInfo/GetMyGanYuReport.ashx")
    Observable<RecordListBean> getMyGanYuReport(@PartMap Map<String, RequestBody> params);

    /**
     * 跟新用户基础信息
     */
    @Multipart
    @POST("/Api/UserInfo/UpdateUserData.ashx")
    Observable<BaseMessageBean> updateMyData(@PartMap Map<String, RequestBody> params);

    /**
     * 更新CarteVital信息
     */
    @Multipart
    @POST("/Api/UserInfo/UpdateCarteVital.ashx")
    Observable<BaseMessageBean> updateCarteVital(@PartMap Map<String, RequestBody> params);

    /**
     * 更新证件号信息
     */
    @Multipart
    @POST("/Api/UserInfo/UpdateCardID.ashx")
    Observable<BaseMessageBean> updateCardID(@PartMap Map<String, RequestBody> params);

    /**
     * Parses into GetUserInfoByTokenBean, the same type returned by getChartUserInfo, and its
     * ContentBean.FamilyListBean entries are what UserInfoTokenAdapter renders using NickName,
     * IsPush and UserID.
     */
    @Multipart
    @POST("/Api/UserInfo/GetMyShenFen.ashx")
    Observable<GetUserInfoByTokenBean> getCheckClick(@PartMap Map<String, RequestBody> params);

    /**
     * 获取我的基础信息
     */
    @Multipart
    @POST("/Api/UserInfo/GetMyData.ashx")
    Observable<MyDataBean> getMyData(@PartMap Map<String, RequestBody> params);

    /**
     * 获取我的体检报告类型
     */
    @Multipart
    @POST("/Api/UserInfo/GetMyHealthRecords.ashx")
    Observable<HealthRecordBean> getMyHealthRecords(@PartMap Map<String, RequestBody> params);

    /**
     * Sends the same kind of part map as getMyHealthRecords and returns the same HealthRecordBean
     * type, so both responses can be handled through one code path.
     */
    @Multipart
    @POST("/Api/UserInfo/ZheXianQieHuan.ashx")
    Observable<HealthRecordBean> ZheXianQieHuan(@PartMap Map<String, RequestBody> params);

    /**
     * 获取体检报告更新记录
     */
    @Multipart
    @POST("/Api/UserInfo/GetRenewalLogList.ashx")
    Observable<RenewalLogListBean> getRenewalLogList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取我的设置
     */
    @Multipart
    @POST("/Api/UserInfo/GetMySetUp.ashx")
    Observable<MySetUpBean> getMySetUp(@PartMap Map<String, RequestBody> params);

    /**
     * 获取服务团队列表
     */
    @Multipart
    @POST("/Api/UserInfo/GetMyServiceTeam.ashx")
    Observable<ServiceTeamListBean> getServiceTeamList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取服务团队成员详情
     */
    @Multipart
    @POST("/Api/UserInfo/GetMyServiceTeamShow.ashx")
    Observable<ServiceTeamDetailBean> getServiceTeamDetail(@PartMap Map<String, RequestBody> params);

    /**
     * 获取身体指标数据表
     */
    @Multipart
    @POST("/Api/UserInfo/GetMyBodyIndexData.ashx")
    Observable<BodyDataListBean> getBodyDataList(@PartMap Map<String, RequestBody> params);

    /**
     * 删除身体指标数据
     */
    @Multipart
    @POST("/Api/UserInfo/DeleteUserBodyIndex.ashx")
    Observable<BaseMessageBean> deleteUserBodyIndex(@PartMap Map<String, RequestBody> params);

    /**
     * 获取身体指标加载数据
     */
    @Multipart
    @POST("/Api/UserInfo/GetBodyIndexLoad.ashx")
    Observable<CompaniesListBean> getBodyDataAddList(@PartMap Map<String, RequestBody> params);

    /**
     * 添加身体指标加载数据
     */
    @Multipart
    @POST("/Api/UserInfo/InsertIntoBodyIndexValue.ashx")
    Observable<BaseMessageBean> insertBodyDataAdd(@PartMap Map<String, RequestBody> params);

    /**
     * 修改身体指标
     */
    @Multipart
    @POST("/Api/UserInfo/UpdateUserBodyIndex.ashx")
    Observable<BaseMessageBean> updateBodyData(@PartMap Map<String, RequestBody> params);

    /**
     * 登录聊天时提供头像与名字
     */
    @Multipart
    @POST("/Api/Customer/GetUserInfo.ashx")
    Observable<GetUserInfoByTokenBean> getChartUserInfo(@PartMap Map<String, RequestBody> params);

    /**
     * 获取聊天我的会话数据
     */
    @Multipart
    @POST("/Api/Conversation/GetMyConversationData.ashx")
    Observable<MyConversationBean> getMyConversationData(@PartMap Map<String, RequestBody> params);

    /**
     * 上传图片
     */
    @Multipart
    @POST("/Api/PublicApi/PhotoUploading.ashx")
    Observable<UpdateImageBean> uploadImage(@Part MultipartBody.Part file);

    /**
     * 获取版本号
     */
    @POST("/Api/PublicApi/GetBBH.ashx")
    Observable<UpdateAppBean> getBBH();

    /**
     * App通用Post方法
     */
    @POST("v2.0/qs_my/info")
    Observable<BaseResponse> postRequest(@Body Map<String, String> map);

    /**
     * 获取我的页面信息
     */
    @Multipart
    @POST("/Api/UserInfo/GetMyMainData.ashx")
    Observable<MineInfoBean> getMineInfo(@PartMap Map<String, RequestBody> params);

    String CONTENT_TYPE_JSON = "Content-Type: application/json; charset=UTF-8";
}
