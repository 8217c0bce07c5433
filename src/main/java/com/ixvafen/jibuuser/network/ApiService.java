/*
 * Declares the app's HTTP calls as a Retrofit interface. A Retrofit instance builds the
 * implementation, and each call turns the method's annotations and arguments into a POST whose
 * JSON reply is read into a BaseEntityRes wrapper. Most methods take one map of form fields, so
 * the caller must put every parameter into that map before calling; a few send multipart bodies
 * instead. Each method returns an RxJava 1 Observable, which needs an RxJava call adapter
 * registered on the Retrofit builder, and no request is sent until something subscribes. Paths
 * have no leading slash, so they resolve under the base URL's path.
 */
package com.ixvafen.jibuuser.network;

import com.ixvafen.jibuuser.bean.AddressBean;
import com.ixvafen.jibuuser.bean.CaseDetailBean;
import com.ixvafen.jibuuser.bean.CoachAlbumBean;
import com.ixvafen.jibuuser.bean.CoachInfoBean;
import com.ixvafen.jibuuser.bean.CommentDataBean;
import com.ixvafen.jibuuser.bean.ConditionDataBean;
import com.ixvafen.jibuuser.bean.ConfirmOrderBean;
import com.ixvafen.jibuuser.bean.CouponBean;
import com.ixvafen.jibuuser.bean.CouseHomeBean;
import com.ixvafen.jibuuser.bean.DaiYuyueBean;
import com.ixvafen.jibuuser.bean.FuwuMendianBean;
import com.ixvafen.jibuuser.bean.GoodBean;
import com.ixvafen.jibuuser.bean.GoodDetailDataBean;
import com.ixvafen.jibuuser.bean.HomeDataBean;
import com.ixvafen.jibuuser.bean.JiYundongBean;
import com.ixvafen.jibuuser.bean.JifenJiluBean;
import com.ixvafen.jibuuser.bean.JifenOrderBean;
import com.ixvafen.jibuuser.bean.JifenOrderDetailBean;
import com.ixvafen.jibuuser.bean.JifenShopHomeBean;
import com.ixvafen.jibuuser.bean.KaoqinBean;
import com.ixvafen.jibuuser.bean.KechengBean;
import com.ixvafen.jibuuser.bean.LoginBean;
import com.ixvafen.jibuuser.bean.MendianDetailBean;
import com.ixvafen.jibuuser.bean.MyInfoBean;
import com.ixvafen.jibuuser.bean.MyOrderBean;
import com.ixvafen.jibuuser.bean.MyOrderDetailBean;
import com.ixvafen.jibuuser.bean.OrderCourseDataBean;
import com.ixvafen.jibuuser.bean.OrderCourseDataDetailBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.PayBean;
import com.ixvafen.jibuuser.bean.PeixunBean;
import com.ixvafen.jibuuser.bean.PeixunDataBean;
import com.ixvafen.jibuuser.bean.QianbaoJiluBean;
import com.ixvafen.jibuuser.bean.QiandaoJifenBean;
import com.ixvafen.jibuuser.bean.QiandaoPageBean;
import com.ixvafen.jibuuser.bean.QuerenDingdanBean;
import com.ixvafen.jibuuser.bean.ReasonBean;
import com.ixvafen.jibuuser.bean.SaishiBean;
import com.ixvafen.jibuuser.bean.SaishiDetailBean;
import com.ixvafen.jibuuser.bean.ShareBean;
import com.ixvafen.jibuuser.bean.ShareUrlBean;
import com.ixvafen.jibuuser.bean.SignBean;
import com.ixvafen.jibuuser.bean.SijiaoHomeDataBean;
import com.ixvafen.jibuuser.bean.SijiaoKechengDetailBean;
import com.ixvafen.jibuuser.bean.SportDataBean;
import com.ixvafen.jibuuser.bean.Store2Bean;
import com.ixvafen.jibuuser.bean.StoreCoachBean;
import com.ixvafen.jibuuser.bean.TiceshujuBean;
import com.ixvafen.jibuuser.bean.TuankeDetailBean;
import com.ixvafen.jibuuser.bean.TuankeHomeDataBean;
import com.ixvafen.jibuuser.bean.TuankeJiaolianHomeDataBean;
import com.ixvafen.jibuuser.bean.TuankeQuerenDingdanBean;
import com.ixvafen.jibuuser.bean.UpdateBean;
import com.ixvafen.jibuuser.bean.UserInfoBean;
import com.ixvafen.jibuuser.bean.VipDataBean;
import com.ixvafen.jibuuser.bean.WeightRecordBean;
import com.ixvafen.jibuuser.bean.XiaoxiBean;
import com.ixvafen.jibuuser.bean.XieyiBean;
import com.ixvafen.jibuuser.bean.XuanweiBean;
import com.ixvafen.jibuuser.bean.YaoqingUserBean;
import com.ixvafen.jibuuser.bean.YundongHomeBean;
import com.ixvafen.jibuuser.bean.YuyueTimeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Declares only abstract methods and no headers, so nothing here links one call to another;
 * whatever a request needs must come from its own arguments or from the client the Retrofit
 * instance was built with.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("admin/teacher.php/User/getsign")
    Observable<BaseEntityRes<SignBean>> getsign(@Field("parameter") String s);

    /**
     * Each MultipartBody.Part in the list is added as is, with its own name and content type, so
     * the caller must build and name every part. An empty list fails when OkHttp builds the body,
     * because a multipart body needs at least one part.
     */
    @Multipart
    @POST("api/Store/goRate")
    Observable<BaseEntityRes<String>> goRate(@Part List<MultipartBody.Part> parts);

    /**
     * One of three overloads that post to the same path; Java picks one by argument types, and
     * Retrofit parses each separately. In this variant the map entries are added as named parts
     * before the listed parts, following parameter order. The values are declared as Object, so
     * each one needs a converter that can turn it into a request body. Null keys or values make
     * Retrofit throw before any request is built.
     */
    @Multipart
    @POST("api/My/headImg")
    Observable<BaseEntityRes<String>> headImg(@PartMap Map<String, Object> params, @Part List<MultipartBody.Part> parts);

    // 上传头像
    @Multipart
    @POST("api/My/headImg")
    Observable<BaseEntityRes<String>> headImg(@PartMap Map<String, RequestBody> params);

    /**
     * Sends only the given parts. As with the other list variants, an empty list leaves nothing to
     * build a multipart body from, and the call fails on subscribe.
     */
    @Multipart
    @POST("api/My/headImg")
    Observable<BaseEntityRes<String>> headImg(@Part List<MultipartBody.Part> parts);

    /**
     * Follows the same list-of-parts pattern as the uploads above but posts to its own path. Part
     * names and media types are set by whoever builds the list.
     */
    @Multipart
    @POST("api/My/reportMessage")
    Observable<BaseEntityRes<String>> reportMessage(@Part List<MultipartBody.Part> parts);

    /**
     * Retrofit writes each map entry as a URL-encoded key=value pair, with values turned into
     * strings, by default through toString. A null map, key or value throws
     * IllegalArgumentException when the request is built. An empty map yields an empty form body.
     */
    @FormUrlEncoded
    @POST("api/Store/selectPosition")
    Observable<BaseEntityRes<XuanweiBean>> selectPosition(@FieldMap Map<String, Object> params);

    // 使用教程
    @FormUrlEncoded
    @POST("api/About/explain")
    Observable<BaseEntityRes<XieyiBean>> explain(@FieldMap Map<String, Object> params);

    /**
     * Returns XieyiBean, the same type as explain, aboutByType and yonghu, so a caller can handle
     * all four replies with one code path.
     */
    @FormUrlEncoded
    @POST("api/About/help")
    Observable<BaseEntityRes<XieyiBean>> help(@FieldMap Map<String, Object> params);

    // 订单预览
    @FormUrlEncoded
    @POST("api/Store/preBuyPCourse")
    Observable<BaseEntityRes<QuerenDingdanBean>> preBuyPCourse(@FieldMap Map<String, Object> params);

    /**
     * The payload is read as a JSON array into an ArrayList of YuyueTimeBean. If the server sends
     * an object in that place, conversion fails and the Observable emits an error.
     */
    @FormUrlEncoded
    @POST("api/Store/preAppointPCourse")
    Observable<BaseEntityRes<ArrayList<YuyueTimeBean>>> preAppointPCourse(@FieldMap Map<String, Object> params);

    /**
     * Declared with a raw BaseEntityRes, so the wrapper's type argument is erased. Callers get no
     * typed payload and can use only the fields the wrapper itself declares. The other raw-typed
     * calls below behave the same way.
     */
    @FormUrlEncoded
    @POST("api/Order/ordersign")
    Observable<BaseEntityRes> ordersign(@FieldMap Map<String, Object> params);

    // 更新接口
    @FormUrlEncoded
    @POST("api/Login/checkUpdate")
    Observable<BaseEntityRes<UpdateBean>> checkUpdate(@FieldMap Map<String, Object> params);

    // 签到接口
    @FormUrlEncoded
    @POST("api/My/signIn")
    Observable<BaseEntityRes<QiandaoPageBean>> signIn(@FieldMap Map<String, Object> params);

    // 收藏门店
    @FormUrlEncoded
    @POST("api/Store/collectStore")
    Observable<BaseEntityRes> collectStore(@FieldMap Map<String, Object> params);

    // 用户协议和隐私
    @FormUrlEncoded
    @POST("api/About/aboutByType")
    Observable<BaseEntityRes<XieyiBean>> aboutByType(@FieldMap Map<String, Object> params);

    // 获取分享地址（二维码）
    @FormUrlEncoded
    @POST("api/Share/ShareFace")
    Observable<BaseEntityRes<ShareBean>> ShareFace(@FieldMap Map<String, Object> params);

    // 获取分享地址（链接）
    @FormUrlEncoded
    @POST("api/Share/ShareFriends")
    Observable<BaseEntityRes<ShareUrlBean>> ShareFriends(@FieldMap Map<String, Object> params);

    // 申请提现
    @FormUrlEncoded
    @POST("api/My/withDrawal")
    Observable<BaseEntityRes> withDrawal(@FieldMap Map<String, Object> params);

    // 订单预览
    @FormUrlEncoded
    @POST("api/Store/preConfirmOrder")
    Observable<BaseEntityRes<TuankeQuerenDingdanBean>> preConfirmOrder(@FieldMap Map<String, Object> params);

    /**
     * Returns a PayBean, like chargeWallet, buyCourse, payMonthOrder, payPCourse, orderPay, payNow
     * and vipPay, so one handler can process the reply of any of them.
     */
    @FormUrlEncoded
    @POST("api/Store/confirmOrder")
    Observable<BaseEntityRes<PayBean>> confirmOrder(@FieldMap Map<String, Object> params);

    /**
     * Returns one PeixunDataBean object, while the next call wraps its items in a page.
     */
    @FormUrlEncoded
    @POST("api/My/train")
    Observable<BaseEntityRes<PeixunDataBean>> train(@FieldMap Map<String, Object> params);

    /**
     * Retrofit hands the full generic return type to the converter, so the nested
     * PageBean<PeixunBean> argument survives erasure and the items come back typed. Any paging
     * keys go in the field map like other parameters.
     */
    @FormUrlEncoded
    @POST("api/My/trainType")
    Observable<BaseEntityRes<PageBean<PeixunBean>>> trainType(@FieldMap Map<String, Object> params);

    /**
     * Returns one VipDataBean rather than a page or a list, so the whole reply is expected as a
     * single JSON object.
     */
    @FormUrlEncoded
    @POST("api/My/vipList")
    Observable<BaseEntityRes<VipDataBean>> vipList(@FieldMap Map<String, Object> params);

    /**
     * Returns JifenShopHomeBean, the same type as index near the end, so one model class serves
     * both paths.
     */
    @FormUrlEncoded
    @POST("api/Shop/allCategory")
    Observable<BaseEntityRes<JifenShopHomeBean>> allCategory(@FieldMap Map<String, Object> params);

    /**
     * The payload is an array read into ArrayList<ReasonBean>; an empty array gives an empty list,
     * not null.
     */
    @FormUrlEncoded
    @POST("api/Login/getReason")
    Observable<BaseEntityRes<ArrayList<ReasonBean>>> getReason(@FieldMap Map<String, Object> params);

    /**
     * Returns QiandaoJifenBean, a different payload from signIn above, although both paths are
     * under api/My.
     */
    @FormUrlEncoded
    @POST("api/My/goSign")
    Observable<BaseEntityRes<QiandaoJifenBean>> goSign(@FieldMap Map<String, Object> params);

    // 获取教练信息
    @FormUrlEncoded
    @POST("api/My/myinfo")
    Observable<BaseEntityRes<CoachInfoBean>> myinfo(@FieldMap Map<String, Object> params);

    /**
     * Returns one TiceshujuBean; like most calls here, every input, including any user identifier,
     * must be put into the map by the caller.
     */
    @FormUrlEncoded
    @POST("api/Sport/bodyFiles")
    Observable<BaseEntityRes<TiceshujuBean>> bodyFiles(@FieldMap Map<String, Object> params);

    // 获取教练相册
    @FormUrlEncoded
    @POST("api/Store/album")
    Observable<BaseEntityRes<CoachAlbumBean>> album(@FieldMap Map<String, Object> params);

    // 我的钱包
    @FormUrlEncoded
    @POST("api/My/myWallet")
    Observable<BaseEntityRes<PageBean<QianbaoJiluBean>>> myWallet(@FieldMap Map<String, Object> params);

    // 获取体育运动主科目
    @FormUrlEncoded
    @POST("api/Sport/sportSubjects")
    Observable<BaseEntityRes<JiYundongBean>> sportSubjects(@FieldMap Map<String, Object> params);

    // 获取体育运动赛事
    @FormUrlEncoded
    @POST("api/Sport/sportEvents")
    Observable<BaseEntityRes<SaishiDetailBean>> sportEvents(@FieldMap Map<String, Object> params);

    // 获取积分记录详细
    @FormUrlEncoded
    @POST("api/My/jifenDetail")
    Observable<BaseEntityRes<PageBean<JifenJiluBean>>> jifenDetail(@FieldMap Map<String, Object> params);

    // 体育运动编辑
    @FormUrlEncoded
    @POST("api/Sport/alterSport")
    Observable<BaseEntityRes> alterSport(@FieldMap Map<String, Object> params);

    /**
     * Returns the same SignBean type as getsign, but it posts a field map to a path under
     * api/Login instead of the single parameter field.
     */
    @FormUrlEncoded
    @POST("api/Login/gettoken")
    Observable<BaseEntityRes<SignBean>> gettoken(@FieldMap Map<String, Object> params);

    /**
     * Returns a PayBean, so its reply goes through the same handling as the other payment-style
     * calls.
     */
    @FormUrlEncoded
    @POST("api/My/chargeWallet")
    Observable<BaseEntityRes<PayBean>> chargeWallet(@FieldMap Map<String, Object> params);

    /**
     * Paged reply of MyOrderBean; the page wrapper keeps its type argument for the same reason as
     * trainType.
     */
    @FormUrlEncoded
    @POST("api/Order/myCourseOrder")
    Observable<BaseEntityRes<PageBean<MyOrderBean>>> myCourseOrder(@FieldMap Map<String, Object> params);

    /**
     * Paged list under the Shop path. Its item type, JifenOrderBean, differs from the course order
     * lists under api/Order.
     */
    @FormUrlEncoded
    @POST("api/Shop/orderList")
    Observable<BaseEntityRes<PageBean<JifenOrderBean>>> orderList(@FieldMap Map<String, Object> params);

    /**
     * The payload is an array of FuwuMendianBean, not a page, so a single reply holds every entry
     * the server returns.
     */
    @FormUrlEncoded
    @POST("api/Store/serviceStore")
    Observable<BaseEntityRes<ArrayList<FuwuMendianBean>>> serviceStore(@FieldMap Map<String, Object> params);

    /**
     * LoginByTel, login, logingByOther, loginBindTel and loginByTelAndCode all return LoginBean,
     * so one success handler can process any of these replies.
     */
    @FormUrlEncoded
    @POST("api/Login/LoginByTel")
    Observable<BaseEntityRes<LoginBean>> LoginByTel(@FieldMap Map<String, Object> params);

    // 查询运动数据
    @FormUrlEncoded
    @POST("api/Sport/mySportData")
    Observable<BaseEntityRes<SportDataBean>> mySportData(@FieldMap Map<String, Object> params);


    //购买课程
    @FormUrlEncoded
    @POST("api/Order/buyCourse")
    Observable<BaseEntityRes<PayBean>> buyCourse(@FieldMap Map<String, Object> params);

    //获取系统消息接口
    @FormUrlEncoded
    @POST("api/My/message")
    Observable<BaseEntityRes<PageBean<XiaoxiBean>>> message(@FieldMap Map<String, Object> params);

    /**
     * Paged GoodBean list; goodDetail below returns a different type for a single item.
     */
    @FormUrlEncoded
    @POST("api/Shop/goodsList")
    Observable<BaseEntityRes<PageBean<GoodBean>>> goodsList(@FieldMap Map<String, Object> params);

    //主动对订单确认收货接口,积分商城
    @FormUrlEncoded
    @POST("api/Shop/receiveOrder")
    Observable<BaseEntityRes> receiveOrder(@FieldMap Map<String, Object> params);

    /**
     * Returns a single YundongHomeBean object, not a page.
     */
    @FormUrlEncoded
    @POST("api/Sport/mySport")
    Observable<BaseEntityRes<YundongHomeBean>> mySport(@FieldMap Map<String, Object> params);


    /**
     * Shares PageBean<OrderCourseDataBean> with myRateOrder, so the same list model can show the
     * results of either path.
     */
    @FormUrlEncoded
    @POST("api/Order/courseOrderList")
    Observable<BaseEntityRes<PageBean<OrderCourseDataBean>>> courseOrderList(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed reply, so callers can read only the wrapper's own fields.
     */
    @FormUrlEncoded
    @POST("api/Login/deltel")
    Observable<BaseEntityRes> deltel(@FieldMap Map<String, Object> params);


    /**
     * Returns GoodDetailDataBean, a separate type from the GoodBean items in goodsList.
     */
    @FormUrlEncoded
    @POST("api/Shop/goodDetail")
    Observable<BaseEntityRes<GoodDetailDataBean>> goodDetail(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed, like the other Sport write calls such as addSport, alterSport and deletSport.
     */
    @FormUrlEncoded
    @POST("api/Sport/joinSportEvent")
    Observable<BaseEntityRes> joinSportEvent(@FieldMap Map<String, Object> params);

    /**
     * Same paged type as courseOrderList, but it posts to a different Order path.
     */
    @FormUrlEncoded
    @POST("api/Order/myRateOrder")
    Observable<BaseEntityRes<PageBean<OrderCourseDataBean>>> myRateOrder(@FieldMap Map<String, Object> params);

    //删除体育运动
    @FormUrlEncoded
    @POST("api/Sport/deletSport")
    Observable<BaseEntityRes> deletSport(@FieldMap Map<String, Object> params);

    /**
     * Payment-style call returning PayBean, under api/Order.
     */
    @FormUrlEncoded
    @POST("api/Order/payMonthOrder")
    Observable<BaseEntityRes<PayBean>> payMonthOrder(@FieldMap Map<String, Object> params);

    /**
     * Payment-style call returning PayBean, but under api/Store rather than api/Order.
     */
    @FormUrlEncoded
    @POST("api/Store/payPCourse")
    Observable<BaseEntityRes<PayBean>> payPCourse(@FieldMap Map<String, Object> params);

    /**
     * Returns PayBean like the other payment calls; the fields it needs come only from the
     * caller's map.
     */
    @FormUrlEncoded
    @POST("api/Order/orderPay")
    Observable<BaseEntityRes<PayBean>> orderPay(@FieldMap Map<String, Object> params);

    //手机号绑定接口
    @FormUrlEncoded
    @POST("api/My/bindTel")
    Observable<BaseEntityRes> bindTel(@FieldMap Map<String, Object> params);

    //退款接口
    @FormUrlEncoded
    @POST("api/Order/goAfterSale")
    Observable<BaseEntityRes> goAfterSale(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed reply, with the same Sport path prefix as addSportInfo and deletSportInfo.
     */
    @FormUrlEncoded
    @POST("api/Sport/alterSportInfo")
    Observable<BaseEntityRes> alterSportInfo(@FieldMap Map<String, Object> params);

    /**
     * Returns MyInfoBean, while mySet at a nearby path returns UserInfoBean; the two replies are
     * not interchangeable.
     */
    @FormUrlEncoded
    @POST("api/My/my")
    Observable<BaseEntityRes<MyInfoBean>> my(@FieldMap Map<String, Object> params);

    /**
     * Paged WeightRecordBean list; addWeight and addWeightPlan send data but return raw-typed
     * replies.
     */
    @FormUrlEncoded
    @POST("api/Sport/weightRecord")
    Observable<BaseEntityRes<PageBean<WeightRecordBean>>> weightRecord(@FieldMap Map<String, Object> params);

    //获取订单详情
    @FormUrlEncoded
    @POST("api/Shop/orderDetail")
    Observable<BaseEntityRes<JifenOrderDetailBean>> orderDetail(@FieldMap Map<String, Object> params);

    /**
     * Payment-style call returning PayBean, under the Shop path.
     */
    @FormUrlEncoded
    @POST("api/Shop/payNow")
    Observable<BaseEntityRes<PayBean>> payNow(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed; a success or failure shows only in the wrapper's own fields.
     */
    @FormUrlEncoded
    @POST("api/Sport/addSportInfo")
    Observable<BaseEntityRes> addSportInfo(@FieldMap Map<String, Object> params);

    //添加减重计划
    @FormUrlEncoded
    @POST("api/Sport/addWeightPlan")
    Observable<BaseEntityRes> addWeightPlan(@FieldMap Map<String, Object> params);

    //删除运动信息
    @FormUrlEncoded
    @POST("api/Sport/deletSportInfo")
    Observable<BaseEntityRes> deletSportInfo(@FieldMap Map<String, Object> params);

    /**
     * The payload is an array read into ArrayList<KaoqinBean>.
     */
    @FormUrlEncoded
    @POST("api/My/timeCard")
    Observable<BaseEntityRes<ArrayList<KaoqinBean>>> timeCard(@FieldMap Map<String, Object> params);

    /**
     * Returns CouseHomeBean as a single object.
     */
    @FormUrlEncoded
    @POST("api/Store/learnCourse")
    Observable<BaseEntityRes<CouseHomeBean>> learnCourse(@FieldMap Map<String, Object> params);

    //退出登录
    @FormUrlEncoded
    @POST("api/My/logout")
    Observable<BaseEntityRes> logout(@FieldMap Map<String, Object> params);

    /**
     * Paged Store2Bean list; storeDetail returns a different type for one entry.
     */
    @FormUrlEncoded
    @POST("api/Store/storeList")
    Observable<BaseEntityRes<PageBean<Store2Bean>>> storeList(@FieldMap Map<String, Object> params);

    /**
     * Returns TuankeDetailBean as a single object.
     */
    @FormUrlEncoded
    @POST("api/Store/groupCourseDetail")
    Observable<BaseEntityRes<TuankeDetailBean>> groupCourseDetail(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed, like changeNick, changePwd and changeWeiXin.
     */
    @FormUrlEncoded
    @POST("api/My/changeZhifubao")
    Observable<BaseEntityRes> changeZhifubao(@FieldMap Map<String, Object> params);

    /**
     * Returns XieyiBean, the same type as the other About text calls.
     */
    @FormUrlEncoded
    @POST("api/About/yonghu")
    Observable<BaseEntityRes<XieyiBean>> yonghu(@FieldMap Map<String, Object> params);

    /**
     * Returns LoginBean, shared with the other login-style calls.
     */
    @FormUrlEncoded
    @POST("api/Login/login")
    Observable<BaseEntityRes<LoginBean>> login(@FieldMap Map<String, Object> params);

    /**
     * Paged YaoqingUserBean list.
     */
    @FormUrlEncoded
    @POST("api/Share/shareRecord")
    Observable<BaseEntityRes<PageBean<YaoqingUserBean>>> shareRecord(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed reply.
     */
    @FormUrlEncoded
    @POST("api/My/changeNick")
    Observable<BaseEntityRes> changeNick(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed reply, like the other Sport write calls.
     */
    @FormUrlEncoded
    @POST("api/Sport/addSport")
    Observable<BaseEntityRes> addSport(@FieldMap Map<String, Object> params);

    /**
     * Returns one AddressBean, while address_list returns an ArrayList of the same type.
     */
    @FormUrlEncoded
    @POST("api/Address/address_detail")
    Observable<BaseEntityRes<AddressBean>> address_detail(@FieldMap Map<String, Object> params);

    /**
     * Paged CouponBean list.
     */
    @FormUrlEncoded
    @POST("api/My/couponList")
    Observable<BaseEntityRes<PageBean<CouponBean>>> couponList(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed reply for a path under api/Order; cancleOrder below uses a Shop path instead.
     */
    @FormUrlEncoded
    @POST("api/Order/cancleCourseOrder")
    Observable<BaseEntityRes> cancleCourseOrder(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed reply for a path under api/Shop.
     */
    @FormUrlEncoded
    @POST("api/Shop/cancleOrder")
    Observable<BaseEntityRes> cancleOrder(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed; the result shows only in the wrapper's own fields.
     */
    @FormUrlEncoded
    @POST("api/Register/MsgCode")
    Observable<BaseEntityRes> MsgCode(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed reply.
     */
    @FormUrlEncoded
    @POST("api/My/changePwd")
    Observable<BaseEntityRes> changePwd(@FieldMap Map<String, Object> params);

    /**
     * Paged KechengBean list.
     */
    @FormUrlEncoded
    @POST("api/Store/courseByType")
    Observable<BaseEntityRes<PageBean<KechengBean>>> courseByType(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed reply.
     */
    @FormUrlEncoded
    @POST("api/Register/openlock")
    Observable<BaseEntityRes> openlock(@FieldMap Map<String, Object> params);

    /**
     * Returns CaseDetailBean as a single object.
     */
    @FormUrlEncoded
    @POST("api/Store/caseDetail")
    Observable<BaseEntityRes<CaseDetailBean>> caseDetail(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed, like add_address and edit_address.
     */
    @FormUrlEncoded
    @POST("api/Address/delete_address")
    Observable<BaseEntityRes> delete_address(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed reply under api/Login.
     */
    @FormUrlEncoded
    @POST("api/Login/fogetPwd")
    Observable<BaseEntityRes> fogetPwd(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed reply.
     */
    @FormUrlEncoded
    @POST("api/My/changeWeiXin")
    Observable<BaseEntityRes> changeWeiXin(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed reply.
     */
    @FormUrlEncoded
    @POST("api/Address/edit_address")
    Observable<BaseEntityRes> edit_address(@FieldMap Map<String, Object> params);

    /**
     * Returns UserInfoBean.
     */
    @FormUrlEncoded
    @POST("api/My/mySet")
    Observable<BaseEntityRes<UserInfoBean>> mySet(@FieldMap Map<String, Object> params);

    /**
     * Returns ConditionDataBean as a single object.
     */
    @FormUrlEncoded
    @POST("api/Store/certificate")
    Observable<BaseEntityRes<ConditionDataBean>> certificate(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed reply under api/Order.
     */
    @FormUrlEncoded
    @POST("api/Order/cancleAfterSale")
    Observable<BaseEntityRes> cancleAfterSale(@FieldMap Map<String, Object> params);

    /**
     * The payload is an array of AddressBean; an empty array gives an empty list.
     */
    @FormUrlEncoded
    @POST("api/Address/address_list")
    Observable<BaseEntityRes<ArrayList<AddressBean>>> address_list(@FieldMap Map<String, Object> params);

    /**
     * Returns LoginBean.
     */
    @FormUrlEncoded
    @POST("api/Login/logingByOther")
    Observable<BaseEntityRes<LoginBean>> logingByOther(@FieldMap Map<String, Object> params);

    /**
     * Returns StoreCoachBean as a single object, not a page.
     */
    @FormUrlEncoded
    @POST("api/Store/coachMore")
    Observable<BaseEntityRes<StoreCoachBean>> coachMore(@FieldMap Map<String, Object> params);

    /**
     * Returns CoachInfoBean, the same type as myinfo, which posts to api/My/myinfo.
     */
    @FormUrlEncoded
    @POST("api/Store/coachInfo")
    Observable<BaseEntityRes<CoachInfoBean>> coachInfo(@FieldMap Map<String, Object> params);

    /**
     * Returns MendianDetailBean.
     */
    @FormUrlEncoded
    @POST("api/Store/storeDetail")
    Observable<BaseEntityRes<MendianDetailBean>> storeDetail(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed reply.
     */
    @FormUrlEncoded
    @POST("api/My/setMesage")
    Observable<BaseEntityRes> setMesage(@FieldMap Map<String, Object> params);

    /**
     * Returns SijiaoKechengDetailBean.
     */
    @FormUrlEncoded
    @POST("api/Store/courseDetail")
    Observable<BaseEntityRes<SijiaoKechengDetailBean>> courseDetail(@FieldMap Map<String, Object> params);

    /**
     * Returns TuankeJiaolianHomeDataBean.
     */
    @FormUrlEncoded
    @POST("api/Store/leagueCoach")
    Observable<BaseEntityRes<TuankeJiaolianHomeDataBean>> leagueCoach(@FieldMap Map<String, Object> params);

    /**
     * Shares PageBean<DaiYuyueBean> with courseMonthList, so either reply fits the same list
     * model.
     */
    @FormUrlEncoded
    @POST("api/Order/courseBuyList")
    Observable<BaseEntityRes<PageBean<DaiYuyueBean>>> courseBuyList(@FieldMap Map<String, Object> params);


    /**
     * Same paged type as courseBuyList, but it posts to a separate path.
     */
    @FormUrlEncoded
    @POST("api/Order/courseMonthList")
    Observable<BaseEntityRes<PageBean<DaiYuyueBean>>> courseMonthList(@FieldMap Map<String, Object> params);

    /**
     * Returns TuankeHomeDataBean; each of League, privateCoach and home has its own return type.
     */
    @FormUrlEncoded
    @POST("api/Store/League")
    Observable<BaseEntityRes<TuankeHomeDataBean>> League(@FieldMap Map<String, Object> params);


    /**
     * Returns SijiaoHomeDataBean.
     */
    @FormUrlEncoded
    @POST("api/Store/privateCoach")
    Observable<BaseEntityRes<SijiaoHomeDataBean>> privateCoach(@FieldMap Map<String, Object> params);

    /**
     * Returns HomeDataBean.
     */
    @FormUrlEncoded
    @POST("api/Store/home")
    Observable<BaseEntityRes<HomeDataBean>> home(@FieldMap Map<String, Object> params);

    /**
     * Returns OrderCourseDataDetailBean.
     */
    @FormUrlEncoded
    @POST("api/Order/courseOrderDetail")
    Observable<BaseEntityRes<OrderCourseDataDetailBean>> courseOrderDetail(@FieldMap Map<String, Object> params);

    /**
     * Returns PayBean, like the other payment-style calls.
     */
    @FormUrlEncoded
    @POST("api/Order/vipPay")
    Observable<BaseEntityRes<PayBean>> vipPay(@FieldMap Map<String, Object> params);

    /**
     * Returns MyOrderDetailBean.
     */
    @FormUrlEncoded
    @POST("api/Order/payedOrderDetail")
    Observable<BaseEntityRes<MyOrderDetailBean>> payedOrderDetail(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed reply.
     */
    @FormUrlEncoded
    @POST("api/Sport/addWeight")
    Observable<BaseEntityRes> addWeight(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed reply.
     */
    @FormUrlEncoded
    @POST("api/Address/add_address")
    Observable<BaseEntityRes> add_address(@FieldMap Map<String, Object> params);

    /**
     * Returns CommentDataBean.
     */
    @FormUrlEncoded
    @POST("api/About/comment")
    Observable<BaseEntityRes<CommentDataBean>> comment(@FieldMap Map<String, Object> params);

    /**
     * Returns ConfirmOrderBean, a different type from the PayBean returned by payNow.
     */
    @FormUrlEncoded
    @POST("api/Shop/confirmBy")
    Observable<BaseEntityRes<ConfirmOrderBean>> confirmBy(@FieldMap Map<String, Object> params);

    /**
     * Returns JifenShopHomeBean, the same type as allCategory.
     */
    @FormUrlEncoded
    @POST("api/Shop/index")
    Observable<BaseEntityRes<JifenShopHomeBean>> index(@FieldMap Map<String, Object> params);

    /**
     * Returns LoginBean.
     */
    @FormUrlEncoded
    @POST("api/Login/loginBindTel")
    Observable<BaseEntityRes<LoginBean>> loginBindTel(@FieldMap Map<String, Object> params);

    /**
     * Returns LoginBean.
     */
    @FormUrlEncoded
    @POST("api/Login/loginByTelAndCode")
    Observable<BaseEntityRes<LoginBean>> loginByTelAndCode(@FieldMap Map<String, Object> params);

    /**
     * Paged SaishiBean list; sportEvents returns one SaishiDetailBean instead.
     */
    @FormUrlEncoded
    @POST("api/Sport/mySportEvents")
    Observable<BaseEntityRes<PageBean<SaishiBean>>> mySportEvents(@FieldMap Map<String, Object> params);

    /**
     * Raw-typed reply under api/Register, like MsgCode and openlock.
     */
    @FormUrlEncoded
    @POST("api/Register/register")
    Observable<BaseEntityRes> register(@FieldMap Map<String, Object> params);


}
