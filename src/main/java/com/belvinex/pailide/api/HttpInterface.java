/*
 * Declares the HTTP contract that a Retrofit client turns into live calls. Each method maps to one
 * POST on a path relative to the client's base URL, with its arguments placed as form fields,
 * headers or a multipart part. Calling a method sends nothing; the request goes out when the
 * returned RxJava 1 Observable is subscribed, so the client must be built with an RxJava call
 * adapter. Most methods return the raw ResponseBody for the caller to parse, while a few ask a
 * converter for typed Result wrappers. No state is kept here, and callers pass the token on every
 * call that needs one.
 */
package com.belvinex.pailide.api;

import com.belvinex.pailide.bean.HotSearchBean;
import com.belvinex.pailide.bean.MessageListBean;
import com.belvinex.pailide.bean.MessageStartBean;
import com.belvinex.pailide.bean.NewsNavBar;
import com.belvinex.pailide.bean.OtherGoodsBean;
import com.belvinex.pailide.bean.Result;
import com.belvinex.pailide.bean.ShareBean;
import com.belvinex.pailide.bean.StoreBean;
import com.belvinex.pailide.bean.WebShareBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Retrofit rules that hold for every method below. A method marked FormUrlEncoded needs at least
 * one Field parameter, which is why argument-free endpoints such as getSortData carry no such
 * annotation. Field and Header arguments that are null are left out of the request rather than
 * sent empty. Int and long arguments are always sent as their decimal text, so 0 goes out as "0".
 */
public interface HttpInterface {

    /**
     * The token is sent twice, once as a header and once as a form field, along with an activity
     * header. The two token copies come from separate arguments, so a caller may pass different
     * values, and a null in either drops only that copy. Interpreting the reply is left to the
     * subscriber, because the raw body is returned.
     */
    @FormUrlEncoded
    @POST("commen/index")
    Observable<ResponseBody> isTokenOverdue(
            @Header("activity") String activity,
            @Header("token") String tokenHeader,
            @Field("token") String token
    );

    /**
     * Unlike most endpoints, this path has no versioned prefix and no token header. Type and
     * version are posted as plain strings, so a null version drops that field while type is still
     * sent.
     */
    @FormUrlEncoded
    @POST("api/version")
    Observable<ResponseBody> getApkVersion(@Field("type") String type,
                                           @Field("version") String version
    );

    /**
     * Three form fields are posted with no token header. A null captcha, key or phone is dropped
     * from the body rather than sent empty, so the request still goes out with the remaining
     * fields.
     */
    @FormUrlEncoded
    @POST("commen/smsSend")
    Observable<ResponseBody> getCode(@Field("captcha") String captcha,
                                     @Field("key") String key,
                                     @Field("phone") String phone
    );

    /**
     * The be_code value is posted as given, and passing null omits the field entirely under
     * Retrofit's null rule. Phone, code and pwd are sent the same way.
     */
    @FormUrlEncoded
    @POST("v1.2.7/register")
    Observable<ResponseBody> register(@Field("phone") String phone,
                                      @Field("code") String code,
                                      @Field("pwd") String pwd,
                                      @Field("be_code") String beCode
    );

    /**
     * Only loginToken and be_code are sent. Unlike codeLogin and passwordLogin, the request
     * carries no phone number.
     */
    @FormUrlEncoded
    @POST("v1.2.7/phoneloginregister")
    Observable<ResponseBody> oneClickLogin(@Field("loginToken") String loginToken,
                                           @Field("be_code") String beCode
    );


    /**
     * Uses the same field set as register minus pwd. It shares the be_code field with register and
     * oneClickLogin, while passwordLogin carries none.
     */
    @FormUrlEncoded
    @POST("v1.2.7/codeLogin")
    Observable<ResponseBody> codeLogin(@Field("phone") String phone,
                                       @Field("code") String code,
                                       @Field("be_code") String beCode
    );

    /**
     * Only phone and pwd are posted. The password leaves as a plain form field, so its protection
     * in transit depends on the scheme of the client's base URL.
     */
    @FormUrlEncoded
    @POST("v1.2.7/pwdLogin")
    Observable<ResponseBody> passwordLogin(@Field("phone") String phone,
                                           @Field("pwd") String pwd

    );

    /**
     * Uses the same three fields as register without be_code, and sends no token. By contrast,
     * modifyPassword carries the token header and only the new password.
     */
    @FormUrlEncoded
    @POST("v1.2.7/forgetPwd")
    Observable<ResponseBody> forgetPassword(@Field("phone") String phone,
                                            @Field("code") String code,
                                            @Field("pwd") String pwd
    );

    /**
     * Takes no arguments, so the method has no FormUrlEncoded annotation and the POST goes out
     * with an empty body.
     */
    @POST("v1.2.7/activity/ActivityImg")
    Observable<ResponseBody> getHomeActivityImage(
    );

    /**
     * 广告
     **/
    @FormUrlEncoded
    @POST("v1.2.7/index/index")
    Observable<ResponseBody> getAdvertisementData(@Field("type") int type
    );

    /**
     * This argument-free POST works like getHomeActivityImage. Each subscription to the returned
     * Observable fires a fresh request, so any caching has to happen in the caller.
     */
    @POST("v1.2.7/type/index")
    Observable<ResponseBody> getSortData(
    );

    /**
     * Paging is by page and limit, both ints and therefore always sent. Fields follow parameter
     * order: limit 10, type 1, a city and page 2 post limit=10&type=1&city=…&page=2, and a null
     * city is simply left out.
     */
    @FormUrlEncoded
    @POST("v1.2.7/goods/list")
    Observable<ResponseBody> getHomeList(@Field("limit") int limit,
                                         @Field("type") int type,
                                         @Field("city") String city,
                                         @Field("page") int page
    );


    /**
     * Returns Result<List<HotSearchBean>> instead of raw bytes, so the client must have a
     * converter that can build that generic type. A body that fails to convert surfaces as onError
     * on the Observable, not in the caller's parsing code.
     */
    @POST("v1.2.7/index/search")
    Observable<Result<List<HotSearchBean>>> getHotSearchData(@Header("token") String token
    );

    /**
     * 搜索商品
     *
     * @param token
     * @param name
     * @param limit
     * @param page
     */
    @FormUrlEncoded
    @POST("v1.2.7/goods/search")
    Observable<ResponseBody> search(@Header("token") String token,
                                    @Field("name") String name,
                                    @Field("limit") int limit,
                                    @Field("page") int page
    );


    /**
     * 获取栏目列表
     */
    @POST("v1.2.7/type/list")
    Observable<Result<List<NewsNavBar>>> getNewNavBar();

    /**
     * Shares the goods/goodsList path with getHallList, but sends sid as an int, adds an arer
     * field and carries no token header. Because all six arguments are ints, every field is always
     * present in the body.
     */
    @FormUrlEncoded
    @POST("v1.2.7/goods/goodsList")
    Observable<Result<List<OtherGoodsBean>>> getSendList(@Field("sid") int sid,
                                                         @Field("arer") int arer,
                                                         @Field("type") int type,
                                                         @Field("yuan") int yuan,
                                                         @Field("limit") int limit,
                                                         @Field("page") int page
    );

    /**
     * Hits the same endpoint as getSendList, but with the token header and without the arer field.
     * Sid is a String here, so a null sid drops that field. Both methods decode into
     * Result<List<OtherGoodsBean>>.
     */
    @FormUrlEncoded
    @POST("v1.2.7/goods/goodsList")
    Observable<Result<List<OtherGoodsBean>>> getHallList(@Header("token") String token,
                                                         @Field("sid") String sid,
                                                         @Field("type") int type,
                                                         @Field("yuan") int yuan,
                                                         @Field("limit") int limit,
                                                         @Field("page") int page
    );

    /**
     * 上传图片
     *
     * @param body
     */

    @Multipart
    @POST("commen/fileImage")
    Observable<ResponseBody> uploadImage(@Part MultipartBody.Part body);

    /**
     * The image value travels as plain form text, not as file bytes; uploadImage is the only
     * method here that sends a multipart part. A null image omits the field, while content is
     * still posted.
     */
    @FormUrlEncoded
    @POST("v1.2.7/problemPost")
    Observable<ResponseBody> feedbackProblem(@Header("token") String token,
                                             @Field("content") String content,
                                             @Field("image") String image
    );

    /**
     * Nine values go out in one form. The id, dates and prices are Strings, so the caller formats
     * them and any null one is dropped. Plus_type is an int and is always sent, so 0 becomes
     * plus_type=0.
     */
    @FormUrlEncoded
    @POST("v1.2.7/order/sendBaet")
    Observable<ResponseBody> sendAuction(@Header("token") String token,
                                         @Field("id") String id,
                                         @Field("start_date") String startDate,
                                         @Field("end_date") String endDate,
                                         @Field("auction_price") String auctionPrice,
                                         @Field("highest_price") String highestPrice,
                                         @Field("plus_type") int plusType,
                                         @Field("bond_price") String bondPrice,
                                         @Field("red_price") String redPrice
    );

    /**
     * Id and goodslogid are separate fields. A null goodslogid is left out of the body while id is
     * still sent, and vice versa.
     */
    @FormUrlEncoded
    @POST("v1.2.7/goods/details")
    Observable<ResponseBody> getGoodsDetail(@Header("token") String token,
                                            @Field("id") String id,
                                            @Field("goodslogid") String goodslogid
    );

    /**
     * Has the same token-plus-id shape as getAuctionPlayId, and the two differ only in path.
     * Swapping one call for the other still compiles but reaches the other endpoint.
     */
    @FormUrlEncoded
    @POST("v1.2.7/beat/index")
    Observable<ResponseBody> getAuctionHallData(@Header("token") String token,
                                                @Field("id") String id
    );

    /**
     * The raw body is returned. Subscribing twice sends two requests, because the Observables
     * Retrofit's RxJava adapter produces are cold.
     */
    @FormUrlEncoded
    @POST("v1.2.7/beat/getbeatsplayid")
    Observable<ResponseBody> getAuctionPlayId(@Header("token") String token,
                                              @Field("id") String id
    );

    /**
     * 获取会员中心数据
     *
     * @param token
     */
    @POST("v1.2.7/member/index")
    Observable<ResponseBody> getMemberCenter(@Header("token") String token);

    /**
     * 会员签到
     *
     * @param token
     */
    @POST("v1.2.7/member/sign")
    Observable<ResponseBody> memberSign(@Header("token") String token);

    /**
     * 获取会员成长任务
     *
     * @param token
     */
    @FormUrlEncoded
    @POST("v1.2.7/member/task")
    Observable<ResponseBody> getTaskCenterData(@Header("token") String token,
                                               @Field("type") String type
    );


    /**
     * 获取我的数据
     *
     * @param token
     */

    @POST("v1.2.7/user/index")
    Observable<ResponseBody> getUserInfo(@Header("token") String token,
                                         @Header("activity") String activity

    );

    /**
     * Sends the token header and a single id field. Nothing in this contract tracks whether an
     * item is already followed; repeated calls are simply repeated POSTs.
     */
    @FormUrlEncoded
    @POST("v1.2.7/follow/index")
    Observable<ResponseBody> followGoods(@Header("token") String token,
                                         @Field("id") String id
    );


    /**
     * 提交实名认证
     *
     * @param token
     */
    @FormUrlEncoded
    @POST("v1.2.7/user/realName")
    Observable<ResponseBody> submitIdentity(@Header("token") String token,
                                            @Field("name") String name,
                                            @Field("idcard") String idcard,
                                            @Field("image") String image,
                                            @Field("back") String back
    );

    /**
     * 获取账户数据
     */

    @FormUrlEncoded
    @POST("v1.2.7/wallet/index")
    Observable<ResponseBody> getAccountData(@Header("token") String token,
                                            @Field("type") int type
    );

    /**
     * 获取绑定类型
     */

    @POST("v1.2.7/wallet/show")
    Observable<ResponseBody> getBindType(@Header("token") String token
    );

    /**
     * 用户绑定
     */

    @FormUrlEncoded
    @POST("v1.2.7/wallet/add")
    Observable<ResponseBody> bindAccount(@Header("token") String token,
                                         @Field("number") String number,
                                         @Field("name") String name,
                                         @Field("type") int type
    );


    /**
     * 修改绑定账户
     */

    @FormUrlEncoded
    @POST("v1.2.7/wallet/upt")
    Observable<ResponseBody> modifyAccount(@Header("token") String token,
                                           @Field("id") int id,
                                           @Field("number") String number
    );


    /**
     * 申请提现
     */
    @FormUrlEncoded
    @POST("v1.2.7/index/withdrawal")
    Observable<ResponseBody> applyCash(@Header("token") String token,
                                       @Field("pay") int pay,
                                       @Field("price") String price,
                                       @Field("is_type") String is_type

    );


    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST("v1.2.7/address/drop")
    Observable<ResponseBody> deleteAddress(@Header("token") String token,
                                           @Field("id") String id
    );

    /**
     * Posts only the address id, unlike editAddress below, which resends every address field. A
     * null id leaves the form with no fields at all.
     */
    @FormUrlEncoded
    @POST("v1.2.7/address/save")
    Observable<ResponseBody> saveAddress(@Header("token") String token,
                                         @Field("id") String id
    );

    /**
     * The field order matches addAddress, with id appended last. For address id "5" the body ends
     * in id=5; a null id omits it, leaving the same fields as addAddress and only the path to tell
     * them apart.
     */
    @FormUrlEncoded
    @POST("v1.2.7/address/edit")
    Observable<ResponseBody> editAddress(@Header("token") String token,
                                         @Field("address") String address,
                                         @Field("detailed") String detailed,
                                         @Field("name") String name,
                                         @Field("phone") String phone,
                                         @Field("id") String id
    );


    /**
     * 添加地址
     */

    @FormUrlEncoded
    @POST("v1.2.7/address/create")
    Observable<ResponseBody> addAddress(@Header("token") String token,
                                        @Field("address") String address,
                                        @Field("detailed") String detailed,
                                        @Field("name") String name,
                                        @Field("phone") String phone
    );


    /**
     * 获取地址
     */

    @FormUrlEncoded
    @POST("v1.2.7/address/show")
    Observable<ResponseBody> getAddressList(@Header("token") String token,
                                            @Field("page") int page,
                                            @Field("limit") int limit
    );

    /**
     * Sends the token header only and has no form fields, so FormUrlEncoded is absent and the POST
     * body is empty.
     */
    @POST("v1.2.7/follow/shooting")
    Observable<ResponseBody> getPointNum(@Header("token") String token);


    /**
     * 获取闪拍数据
     *
     * @param token
     * @param type
     * @param page
     */
    @FormUrlEncoded
    @POST("v1.2.7/beat/sendPhotos")
    Observable<ResponseBody> getSendAuctionData(@Header("token") String token,
                                                @Field("type") int type,
                                                @Field("page") int page
    );

    /**
     * 获取竞拍记录
     *
     * @param token
     * @param isType
     * @param limit
     * @param page
     */
    @FormUrlEncoded
    @POST("v1.2.7/beat/log")
    Observable<ResponseBody> getAuctionRecord(@Header("token") String token,
                                              @Field("is_type") int isType,
                                              @Field("limit") int limit,
                                              @Field("page") int page
    );


    /**
     * 获取历史详情数据
     *
     * @param token
     * @param goodsLogId
     */
    @FormUrlEncoded
    @POST("v1.2.7/beat/info")
    Observable<ResponseBody> getBeatInfo(@Header("token") String token,
                                         @Field("id") String goodsLogId,
                                         @Field("goodsid") String goodsId
    );

    /**
     * 竞拍
     *
     * @param token
     * @param goodsId
     * @param couponId
     */
    @FormUrlEncoded
    @POST("v1.2.7/goods/beat")
    Observable<ResponseBody> auctionGoods(@Header("token") String token,
                                          @Field("id") String goodsId,
                                          @Field("couponId") int couponId
    );

    /**
     * Sends an activity header but no token. Key and value are free-form strings, the same pairing
     * that editInfo uses for user/edit.
     */
    @FormUrlEncoded
    @POST("v1.2.7/office/list")
    Observable<ResponseBody> getStoreInfo(@Header("activity") String activity,
                                          @Field("key") String key,
                                          @Field("value") String value);

    /**
     * 获取历史竞拍详情数据
     *
     * @param token
     */
    @FormUrlEncoded
    @POST("v1.2.7/beat/sort")
    Observable<ResponseBody> getHistoryGoodsProfit(@Header("token") String token,
                                                   @Field("id") String goodsId
    );

    /**
     * 获取订单数据
     *
     * @param token
     * @param is_type
     * @param page
     */
    @FormUrlEncoded
    @POST("v1.2.7/order/index")
    Observable<ResponseBody> getOrderData(@Header("token") String token,
                                          @Header("activity") String activity,
                                          @Field("type") int is_type,
                                          @Field("page") int page
    );

    /**
     * 首页左滑列表
     */
    @POST("v1.2.7/beat/lists")
    Observable<ResponseBody> getFlipperData();


    /**
     * 获取订单详情数据
     *
     * @param token
     * @param id
     */
    @FormUrlEncoded
    @POST("v1.2.7/order/details")
    Observable<ResponseBody> getOrderDetails(@Header("token") String token,
                                             @Field("id") String id
    );


    /**
     * 获取历史详情数据
     *
     * @param token
     * @param id
     */
    @FormUrlEncoded
    @POST("v1.2.7/beat/beats")
    Observable<ResponseBody> getHallInfo(@Header("token") String token,
                                         @Field("id") String id
    );

    /**
     * The id is an int here, while getOrderDetails takes a String id, so a caller holding one form
     * has to convert it before calling. Being primitive, the id is always sent.
     */
    @FormUrlEncoded
    @POST("v1.2.7/order/collect")
    Observable<ResponseBody> confirmCollect(@Header("token") String token,
                                            @Field("id") int id);

    /**
     * Uses the same int-id form as confirmCollect, on a different path. Both carry the token
     * header and return the raw body.
     */
    @FormUrlEncoded
    @POST("v1.2.7/order/extract")
    Observable<ResponseBody> urgeOrder(@Header("token") String token,
                                       @Field("id") int id);


    /**
     * 获取历史详情数据
     *
     * @param token
     * @param page
     * @param limit
     * @param date
     */
    @FormUrlEncoded
    @POST("v1.2.7/user/history")
    Observable<ResponseBody> getHistoryInfo(@Header("token") String token,
                                            @Field("page") int page,
                                            @Field("limit") int limit,
                                            @Field("date") String date
    );

    /**
     * Takes a token and a String id, the same shape as getOrderDetails, but posts to
     * order/detailsOrder.
     */
    @FormUrlEncoded
    @POST("v1.2.7/order/detailsOrder")
    Observable<ResponseBody> getHistoryGoodsDetail(@Header("token") String token,
                                                   @Field("id") String id
    );

    /**
     * 获取拍币详情
     *
     * @param token
     * @param type
     * @param limit
     * @param page
     */
    @FormUrlEncoded
    @POST("v1.2.7/user/profitList")
    Observable<ResponseBody> getDetailRecord(@Header("token") String token,
                                             @Field("type") int type,
                                             @Field("limit") int limit,
                                             @Field("page") int page
    );

    /**
     * 用户保证金支付
     *
     * @param token
     * @param paytype 支付方式
     * @param price   保证金金额
     */
    @FormUrlEncoded
    @POST("v1.2.7/profit/pay")
    Observable<ResponseBody> payBond(@Header("token") String token,
                                     @Field("pay") int paytype,
                                     @Field("price") String price
    );

    /**
     * 会员费支付
     *
     * @param token
     * @param channel 支付方式
     * @param price   会员费金额
     */
    @FormUrlEncoded
    @POST("v1.2.7/profit/paymember")
    Observable<ResponseBody> memberPay(@Header("token") String token,
                                       @Field("channel") int channel,
                                       @Field("price") String price
    );

    /**
     * 获取粉丝数据
     *
     * @param token
     * @param limit
     * @param page
     */
    @FormUrlEncoded
    @POST("v1.2.7/user/fans")
    Observable<ResponseBody> getFansData(@Header("token") String token,
                                         @Field("limit") int limit,
                                         @Field("page") int page
    );

    /**
     * 移除粉丝
     *
     * @param token
     * @param id
     */
    @FormUrlEncoded
    @POST("v1.2.7/user/fansDel")
    Observable<ResponseBody> removeFans(@Header("token") String token,
                                        @Field("id") int id
    );

    /**
     * 闪拍竞拍
     *
     * @param token
     * @param goodsId
     * @param couponId
     */
    @FormUrlEncoded
    @POST("v1.2.7/goods/beatbies")
    Observable<ResponseBody> auctionNewbiesGoods(@Header("token") String token,
                                                 @Field("id") String goodsId,
                                                 @Field("couponId") long couponId,
                                                 @Field("goodslogid") String goodslogid,
                                                 @Field("sign") String sign,
                                                 @Field("timestamp") String timestamp

    );


    /**
     * 查询保证金是否足够
     *
     * @param token
     * @param id
     * @param couponId
     */
    @FormUrlEncoded
    @POST("v1.2.7/goods/frozen")
    Observable<ResponseBody> queryBondEnough(@Header("token") String token,
                                             @Field("id") String id,
                                             @Field("couponId") long couponId
    );

    /**
     * 检查优惠券余额
     *
     * @param token
     * @param activity
     * @param page
     * @param type
     */
    @FormUrlEncoded
    @POST("v1.2.7/discount/check")
    Observable<ResponseBody> checkCouponEnough(@Header("token") String token,
                                               @Header("activity") String activity,
                                               @Field("page") int page,
                                               @Field("limit") int limit,
                                               @Field("type") int type
    );

    /**
     * 获取我的优惠券
     *
     * @param token
     * @param page
     * @param limit
     * @param type
     */
    @FormUrlEncoded
    @POST("v1.2.7/discount/index")
    Observable<ResponseBody> getMyCouponInfo(@Header("token") String token,
                                             @Field("page") int page,
                                             @Field("limit") int limit,
                                             @Field("type") int type

    );

    /**
     * 订单支付
     *
     * @param token
     * @param addressId
     * @param id
     * @param pay_type  支付方式
     * @param remark
     */
    @FormUrlEncoded
    @POST("v1.2.7/order/payment")
    Observable<ResponseBody> payOrder(@Header("token") String token,
                                      @Field("id") String id,
                                      @Field("aid") String addressId,
                                      @Field("pay_type") int pay_type,
                                      @Field("commen") String remark

    );

    /**
     * 修改密码
     *
     * @param token
     * @param newpwd
     */
    @FormUrlEncoded
    @POST("v1.2.7/user/modifyPassword")
    Observable<ResponseBody> modifyPassword(@Header("token") String token,
                                            @Field("newpwd") String newpwd

    );

    /**
     * 编辑个人数据
     *
     * @param token
     * @param key
     * @param value
     */
    @FormUrlEncoded
    @POST("v1.2.7/user/edit")
    Observable<ResponseBody> editInfo(@Header("token") String token,
                                      @Field("key") String key,
                                      @Field("value") String value
    );

    /**
     * 获取专区商品列表
     *
     * @param aid
     */
    @FormUrlEncoded
    @POST("v1.2.7/goods/activity")
    Observable<ResponseBody> getZoneList(@Field("aid") int aid);

    /**
     * Posts only the id, with no token header, unlike the other order endpoints. A null id leaves
     * the form empty.
     */
    @FormUrlEncoded
    @POST("v1.2.7/order/cat")
    Observable<ResponseBody> getLogisticsInfo(@Field("id") String id

    );

    /**
     * 获取我的足迹
     *
     * @param token
     * @param page
     */
    @FormUrlEncoded
    @POST("v1.2.7/user/follow")
    Observable<ResponseBody> getMyFollowInfo(@Header("token") String token,
                                             @Field("page") int page

    );


    /**
     * 判断是否需要升级分红权和收益率
     *
     * @param token
     */
    @POST("v1.2.7/profit/setup")
    Observable<ResponseBody> getSendPercent(@Header("token") String token
    );

    /**
     * Sends the token header and a String id. A null id leaves an empty form body, while the token
     * header is still sent.
     */
    @FormUrlEncoded
    @POST("v1.2.7/shop/index")
    Observable<ResponseBody> getFollowShop(@Header("token") String token,
                                           @Field("id") String id
    );

    /**
     * This argument-free POST sends no token. The raw body is returned for the caller to decode.
     */
    @POST("v1.2.7/captcha/resource")
    Observable<ResponseBody> getCheckCode();


    /**
     * This POST sends only the token header. FormUrlEncoded is absent because there are no fields
     * to send.
     */
    @POST("v1.2.7/user/my_profit_count")
    Observable<ResponseBody> getMyTeamData(@Header("token") String token
    );

    /**
     * Sends neither a token nor any fields, so every caller produces an identical empty POST.
     */
    @POST("v1.2.7/notice")
    Observable<ResponseBody> getNoticeDialogData();

    /**
     * 获取消息列表
     *
     * @param token
     */
    @FormUrlEncoded
    @POST("v1.2.7/notice/index")
    Observable<Result<List<MessageListBean>>> getMessageInfo(@Header("token") String token,
                                                             @Field("limit") int limit,
                                                             @Field("page") int page
    );

    /**
     * Decodes into Result<MessageStartBean>, a single object rather than a list, so the
     * converter's output must match that shape. A mismatch arrives as onError.
     */
    @FormUrlEncoded
    @POST("v1.2.7/notice/read")
    Observable<Result<MessageStartBean>> modifyMessageStatus(@Header("token") String token,
                                                             @Field("id") String id
    );

    /**
     * The jpush field carries whatever string the caller passes. A null value omits the field, but
     * the request still goes out with the token header.
     */
    @FormUrlEncoded
    @POST("v1.2.7/push/add")
    Observable<ResponseBody> sendPushId(@Header("token") String token,
                                        @Field("jpush") String jpush
    );

    /**
     * Sends only sid, with no token header. It takes the same sid argument as getStoreNoticeImg,
     * so one value serves both calls.
     */
    @FormUrlEncoded
    @POST("v1.2.7/office/shopOffice")
    Observable<ResponseBody> getStoreNotice(@Field("sid") String sid);

    /**
     * Uses the same single-sid form as getStoreNotice, but posts to office/notice. The raw body is
     * returned.
     */
    @FormUrlEncoded
    @POST("v1.2.7/office/notice")
    Observable<ResponseBody> getStoreNoticeImg(@Field("sid") String sid);

    /**
     * 获取新手商品列表
     *
     * @param is_display
     * @param type
     */
    @FormUrlEncoded
    @POST("v1.2.7/goods/newbies")
    Observable<ResponseBody> getNewbiesList(@Field("is_display") int is_display,
                                            @Field("type") int type
    );

    /**
     * 获取新手商品详情
     *
     * @param token
     * @param id
     */
    @FormUrlEncoded
    @POST("v1.2.7/goods/detailsbies")
    Observable<ResponseBody> getNewbiesGoodsDetail(@Header("token") String token,
                                                   @Field("id") String id
    );

    /**
     * 获取帮助详情数据
     *
     * @param token
     * @param id
     */
    @FormUrlEncoded
    @POST("v1.2.7/helpList")
    Observable<ResponseBody> getProblemDetailData(@Header("token") String token,
                                                  @Field("id") String id
    );

    /**
     * 提交帮助反馈
     *
     * @param id
     * @param status
     */
    @FormUrlEncoded
    @POST("v1.2.7/helpStatus")
    Observable<ResponseBody> isHelp(@Field("help_id") String id,
                                    @Field("status") int status
    );


    /**
     * 获取帮助数据
     *
     * @param token
     */
    @POST("v1.2.7/groupList")
    Observable<ResponseBody> getProblemData(@Header("token") String token);

    /**
     * 获取店铺商品列表
     *
     * @param token
     */
    @FormUrlEncoded
    @POST("v1.2.7/goods/storegoodslist")
    Observable<ResponseBody> getStoreGoodsList(@Header("token") String token,
                                               @Field("sid") String sid,
                                               @Field("type") int type,
                                               @Field("yuan") int yuan
    );

    /**
     * Takes page before limit, the reverse of getDetailRecord's limit-then-page. Field names stay
     * correct either way, but swapping arguments at the call site would silently send, for
     * example, page=20&limit=1.
     */
    @FormUrlEncoded
    @POST("v1.2.7/user/share_profit_list")
    Observable<ResponseBody> getBidProfitList(@Header("token") String token,
                                              @Field("page") int page,
                                              @Field("limit") int limit
    );

    /**
     * 获取店铺列表数据
     *
     * @param token
     */
    @POST("v1.2.7/office/index")
    Observable<Result<List<StoreBean>>> getStoreList(@Header("token") String token);

    /**
     * 获取商品详情数据
     *
     * @param token
     * @param id
     */

    @FormUrlEncoded
    @POST("v1.2.7/goods/storegoodsdetail")
    Observable<ResponseBody> getStoreGoodsDetail(@Header("token") String token,
                                                 @Field("id") String id
    );


    /**
     * 闪拍竞拍
     *
     * @param token
     * @param goodsId
     * @param sign
     * @param timestamp
     */
    @FormUrlEncoded
    @POST("v1.2.7/goods/beatstore")
    Observable<ResponseBody> auctionStoreGoods(@Header("token") String token,
                                               @Field("id") String goodsId,
                                               @Field("goodslogid") String goodslogid,
                                               @Field("sign") String sign,
                                               @Field("timestamp") String timestamp
    );


    /**
     * 实体店
     *
     * @param token
     */
    @FormUrlEncoded
    @POST("v1.2.7/office/create")
    Observable<ResponseBody> realStore(@Header("token") String token,
                                       @Field("image") String image,
                                       @Field("name") String name,
                                       @Field("province") String province,
                                       @Field("city") String city,
                                       @Field("area") String area,
                                       @Field("pwd") String pwd
    );


    /**
     * 验证实体店密码
     *
     * @param token
     */
    @FormUrlEncoded
    @POST("v1.2.7/office/pwds")
    Observable<ResponseBody> identityStorePwd(@Header("token") String token,
                                              @Field("sid") String sid,
                                              @Field("pwds") String pwd
    );


    /**
     * Like the other commen paths, it has no versioned prefix. It takes no arguments, so it posts
     * an empty body and returns the raw reply.
     */
    @POST("commen/time")
    Observable<ResponseBody> getServerTime();


    /**
     * 获取分享数据
     **/

    @POST("v1.2.7/user/qrcode")
    Observable<Result<ShareBean>> getShare(@Header("token") String token);

    /**
     * 获取公告分享数据
     **/

    @FormUrlEncoded
    @POST("v1.2.7/shareNotice")
    Observable<Result<WebShareBean>> getNoticeShareData(@Header("token") String token,
                                                        @Field("id") String id
    );

}
