/*
 * Retrofit declaration of the server calls, each a POST returning an RxJava 1 Observable. All but
 * payAlipay and payWeixin wrap their result in BizResponse; those two emit PayResponse and carry
 * their arguments in the path and query string. LocationPresenter, for one, gets the service from
 * ApiProvider, applies ApiProvider.responseTransformer and subscribes with ProgressSubscriber.
 * Form fields are sent under the names in @Field, which often differ from the Java parameter
 * names, and Retrofit leaves out a field whose value is null.
 */
package com.ixvoro.android.yolexi.network;

import com.ixvoro.android.yolexi.model.db.AddressBean;
import com.ixvoro.android.yolexi.model.dto.response.AddAddressResponse;
import com.ixvoro.android.yolexi.model.dto.response.AliPayAccountResponse;
import com.ixvoro.android.yolexi.model.dto.response.BalanceAccountResBean;
import com.ixvoro.android.yolexi.model.dto.response.BalanceDetailResBean;
import com.ixvoro.android.yolexi.model.dto.response.BalanceListResBean;
import com.ixvoro.android.yolexi.model.dto.response.BannerResponse;
import com.ixvoro.android.yolexi.model.dto.response.BillTraceResBean;
import com.ixvoro.android.yolexi.model.dto.response.BizResponse;
import com.ixvoro.android.yolexi.model.dto.response.CheckMobileRes;
import com.ixvoro.android.yolexi.model.dto.response.CityAddressResponse;
import com.ixvoro.android.yolexi.model.dto.response.CouponResponse;
import com.ixvoro.android.yolexi.model.dto.response.DianjiaPOIResponse;
import com.ixvoro.android.yolexi.model.dto.response.GoodsResponse;
import com.ixvoro.android.yolexi.model.dto.response.IsSuccessResponse;
import com.ixvoro.android.yolexi.model.dto.response.LocationAddress;
import com.ixvoro.android.yolexi.model.dto.response.LogisticsDetailMessage;
import com.ixvoro.android.yolexi.model.dto.response.MemberResponse;
import com.ixvoro.android.yolexi.model.dto.response.MessageListResBean;
import com.ixvoro.android.yolexi.model.dto.response.MessageStatusResBean;
import com.ixvoro.android.yolexi.model.dto.response.ModifyPwdResponse;
import com.ixvoro.android.yolexi.model.dto.response.OpenCityResponse;
import com.ixvoro.android.yolexi.model.dto.response.OrderCheckResponse;
import com.ixvoro.android.yolexi.model.dto.response.OrderDetailResultResBean;
import com.ixvoro.android.yolexi.model.dto.response.OrderListResultResBean;
import com.ixvoro.android.yolexi.model.dto.response.OrderPaymentResBean;
import com.ixvoro.android.yolexi.model.dto.response.OrderResponse;
import com.ixvoro.android.yolexi.model.dto.response.PayResponse;
import com.ixvoro.android.yolexi.model.dto.response.PhoneAccountResponse;
import com.ixvoro.android.yolexi.model.dto.response.PromoterInviteResponse;
import com.ixvoro.android.yolexi.model.dto.response.PromoterRegisterResponse;
import com.ixvoro.android.yolexi.model.dto.response.PromoterResponse;
import com.ixvoro.android.yolexi.model.dto.response.PromoterRewardResponse;
import com.ixvoro.android.yolexi.model.dto.response.RechargeResponse;
import com.ixvoro.android.yolexi.model.dto.response.SmsCode;
import com.ixvoro.android.yolexi.model.dto.response.StateResponse;
import com.ixvoro.android.yolexi.model.dto.response.TimeResponse;
import com.ixvoro.android.yolexi.model.dto.response.UpgradeResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    /**
     * Fetch times are listed for one address, identified by its guid.
     */
    @FormUrlEncoded
    @POST("/order/fetchtime/list")
    Observable<BizResponse<List<TimeResponse>>> listFetchTimes(@Field("addressGuid") long addressGuid);

    /**
     * The comment text travels in the form field named context; the three ratings are plain ints
     * with no range checked here.
     */
    @FormUrlEncoded
    @POST("/comment/add")
    Observable<BizResponse<StateResponse>> addComment(@Field("orderGuid") long orderGuid, @Field("fetchSpeed") int fetchSpeed
            , @Field("serverAttitude") int serverAttitude, @Field("cleanLevel") int cleanLevel, @Field("context") String context);

    /**
     * Sends both the address guid and memberCode.
     */
    @FormUrlEncoded
    @POST("/address/delete")
    Observable<BizResponse<StateResponse>> deleteAddress(@Field("guid") long guid, @Field("memberCode") String memberCode);

    /**
     * Takes every address field again plus the guid; mobile is a String here but a long in
     * addAddress.
     */
    @FormUrlEncoded
    @POST("/address/modify")
    Observable<BizResponse<AddAddressResponse>> modifyAddress(@Field("guid") long guid, @Field("memberCode") String memberCode
            , @Field("name") String name, @Field("mobile") String mobile, @Field("city") String city
            , @Field("county") String county, @Field("detailAddress") String detailAddress
            , @Field("isDefault") boolean isDefault);

    /**
     * The Java parameter versionCode is sent as androidVersion; a null Integer leaves the field
     * out.
     */
    @FormUrlEncoded
    @POST("/version/check")
    Observable<BizResponse<UpgradeResponse>> checkVersion(@Field("androidVersion") Integer versionCode);

    @FormUrlEncoded
    @POST("/member/mobile")
    Observable<BizResponse<CheckMobileRes>> checkMobile(@Field("mobile") String mobile);

    @POST("/cityconfig/city/list")
    Observable<BizResponse<OpenCityResponse>> listOpenCities();

    @POST("/canton/tree")
    Observable<BizResponse<List<CityAddressResponse>>> getCantonTree();

    /**
     * Sends no member identifier of its own.
     */
    @POST("/member/logout")
    Observable<BizResponse<StateResponse>> logout();

    /**
     * Paging arguments come pageSize then pageNumber here; listBalanceRecords and listMessages
     * take pageNumber first, so match them by name.
     */
    @FormUrlEncoded
    @POST("/member/coupon/list")
    Observable<BizResponse<List<CouponResponse>>> listCoupons(@Field("memberCode") String memberCode, @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /**
     * orderPrice is sent as price via Double.toString, so 25 becomes 25.0; null omits it.
     */
    @FormUrlEncoded
    @POST("/member/coupon/useable")
    Observable<BizResponse<List<CouponResponse>>> listUsableCoupons(@Field("memberCode") String memberCode, @Field("price") Double orderPrice, @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /**
     * Coordinates are Strings here, sent as given; queryPois takes them as Doubles instead.
     */
    @FormUrlEncoded
    @POST("/coordinate/resolve")
    Observable<BizResponse<LocationAddress>> resolveCoordinate(@Field("lng") String lng, @Field("lat") String lat);

    /**
     * Same goods, memberCode, address guids, fetchTime and version as addOrder, but only to get a
     * price check back.
     */
    @FormUrlEncoded
    @POST("/order/cart/price")
    Observable<BizResponse<OrderCheckResponse>> checkCartPrice(@Field("goods") String goods, @Field("memberCode") String memberCode, @Field("fetchAddressGuid") long fetchAddressGuid, @Field("deliverAddressGuid") long deliverAddressGuid, @Field("fetchTime") String fetchTime, @Field("version") String version);

    /**
     * mobile is a long here and goes out as its decimal digits; modifyAddress sends it as a
     * String.
     */
    @FormUrlEncoded
    @POST("/address/add")
    Observable<BizResponse<AddAddressResponse>> addAddress(@Field("memberCode") String memberCode, @Field("name") String name, @Field("mobile") long mobile, @Field("city") String city, @Field("county") String county, @Field("detailAddress") String detailAddress, @Field("isDefault") boolean isDefault);

    /**
     * city narrows the list; a null city drops the field from the form.
     */
    @FormUrlEncoded
    @POST("/address/list")
    Observable<BizResponse<List<AddressBean>>> listAddresses(@Field("memberCode") String memberCode, @Field("city") String city);

    /**
     * Takes mobile and smsCode rather than memberCode.
     */
    @FormUrlEncoded
    @POST("/member/password/reset")
    Observable<BizResponse<StateResponse>> resetPassword(@Field("mobile") String mobile, @Field("smsCode") String smsCode, @Field("newPassword") String newPassword);

    /**
     * couponGuid is the one boxed Long, so passing null sends the order without a coupon field;
     * orderType and payMethod are plain ints.
     */
    @FormUrlEncoded
    @POST("/order/add")
    Observable<BizResponse<OrderResponse>> addOrder(@Field("version") String version, @Field("goods") String goods, @Field("memberCode") String memberCode, @Field("fetchAddressGuid") long fetchAddressGuid, @Field("deliverAddressGuid") long deliverAddressGuid, @Field("orderType") int orderType, @Field("fetchTime") String fetchTime, @Field("remark") String remark, @Field("payMethod") int payMethod, @Field("couponGuid") Long couponGuid);

    /**
     * Returns MemberResponse, the same type register returns.
     */
    @FormUrlEncoded
    @POST("/member/login")
    Observable<BizResponse<MemberResponse>> login(@Field("mobile") String mobile, @Field("password") String password, @Field("version") String version, @Field("source") String source);

    /**
     * The member is identified by a field named code, not memberCode as elsewhere.
     */
    @FormUrlEncoded
    @POST("/member/password/modify")
    Observable<BizResponse<ModifyPwdResponse>> modifyPassword(@Field("code") String code, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword, @Field("source") String source);

    @FormUrlEncoded
    @POST("/order/cancel")
    Observable<BizResponse<StateResponse>> cancelOrder(@Field("guid") long guid);

    /**
     * openId and promoterCode are Strings, so null values are simply left out of the form.
     */
    @FormUrlEncoded
    @POST("/member/register")
    Observable<BizResponse<MemberResponse>> register(@Field("mobile") String mobile, @Field("password") String password, @Field("smsCode") String smsCode, @Field("source") String source, @Field("openId") String openId, @Field("promoterCode") String promoterCode);

    /**
     * The Java parameter orderGuid is sent as guid, as in markOrderNonWash, listBillTraces and
     * listLogistics.
     */
    @FormUrlEncoded
    @POST("/order/detail")
    Observable<BizResponse<OrderDetailResultResBean>> getOrderDetail(@Field("guid") long orderGuid);

    @FormUrlEncoded
    @POST("/goods/all")
    Observable<BizResponse<List<GoodsResponse>>> listGoods(@Field("city") String city);

    /**
     * type is a free String; no allowed values are checked here.
     */
    @FormUrlEncoded
    @POST("/member/smscode")
    Observable<BizResponse<SmsCode>> getSmsCode(@Field("mobile") String mobile, @Field("type") String type);

    @FormUrlEncoded
    @POST("/banner/list")
    Observable<BizResponse<List<BannerResponse>>> listBanners(@Field("city") String city, @Field("source") String source);

    /**
     * memberCode comes last, after the paging pair.
     */
    @FormUrlEncoded
    @POST("/order/list")
    Observable<BizResponse<List<OrderListResultResBean>>> listOrders(@Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber, @Field("memberCode") String memberCode);

    /**
     * No leading slash, so Retrofit resolves this under the base URL's path rather than from the
     * host root; orderId is URL-encoded into the path, and memberCode and token go in the query
     * string. Emits PayResponse without the BizResponse wrapper.
     */
    @POST("alipay/{orderId}")
    Observable<PayResponse> payAlipay(@Path("orderId") String orderId, @Query("memberCode") String memberCode, @Query("token") String token);

    /**
     * Same shape as payAlipay, differing only in the path segment.
     */
    @POST("weixin/{orderId}")
    Observable<PayResponse> payWeixin(@Path("orderId") String orderId, @Query("memberCode") String memberCode, @Query("token") String token);

    @FormUrlEncoded
    @POST("/order/nonwash")
    Observable<BizResponse<StateResponse>> markOrderNonWash(@Field("guid") long orderGuid);

    /**
     * Takes only city and memberCode, unlike checkCartPrice, which prices a specific goods list.
     */
    @FormUrlEncoded
    @POST("/cityconfig/cart/price")
    Observable<BizResponse<OrderPaymentResBean>> getCartPrice(@Field("city") String city, @Field("memberCode") String memberCode);

    /**
     * Returns IsSuccessResponse rather than StateResponse, like applyWithdrawal.
     */
    @FormUrlEncoded
    @POST("/coupon/exchange")
    Observable<BizResponse<IsSuccessResponse>> exchangeCoupon(@Field("memberCode") String memberCode, @Field("exchangeCode") String exchangeCode);

    /**
     * getInvitedList, getPromoterReward and getPhoneAccount likewise send memberCode alone.
     */
    @FormUrlEncoded
    @POST("/promoter/info")
    Observable<BizResponse<PromoterResponse>> getPromoterInfo(@Field("memberCode") String memberCode);

    /**
     * name and alipayAccount mirror the fields of bindAliPayAccount.
     */
    @FormUrlEncoded
    @POST("/promoter/register")
    Observable<BizResponse<PromoterRegisterResponse>> registerPromoter(@Field("memberCode") String memberCode, @Field("name") String name, @Field("alipayAccount") String alipayAccount);

    @FormUrlEncoded
    @POST("/promoter/invited/list")
    Observable<BizResponse<PromoterInviteResponse>> getInvitedList(@Field("memberCode") String memberCode);

    @FormUrlEncoded
    @POST("/promoter/reward/list")
    Observable<BizResponse<PromoterRewardResponse>> getPromoterReward(@Field("memberCode") String memberCode);

    @FormUrlEncoded
    @POST("/promoter/mobile")
    Observable<BizResponse<PhoneAccountResponse>> getPhoneAccount(@Field("memberCode") String memberCode);

    /**
     * amount is a Double sent via toString, so 50 goes out as 50.0; smsCode is sent with it.
     */
    @FormUrlEncoded
    @POST("/promoter/withdrawal/apply")
    Observable<BizResponse<IsSuccessResponse>> applyWithdrawal(@Field("memberCode") String memberCode, @Field("amount") Double amount, @Field("smsCode") String smsCode);

    /**
     * lng and lat are Doubles here; a null one is left out of the form, as is a null keyword.
     */
    @FormUrlEncoded
    @POST("/shop/poi/list")
    Observable<BizResponse<List<DianjiaPOIResponse>>> queryPois(@Field("city") String city, @Field("lng") Double lng, @Field("lat") Double lat, @Field("keyword") String keyword);

    /**
     * pageNumber precedes pageSize here, the reverse of listCoupons.
     */
    @FormUrlEncoded
    @POST("/balance/list")
    Observable<BizResponse<List<BalanceListResBean>>> listBalanceRecords(@Field("memberCode") String memberCode, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("/balance/detail")
    Observable<BizResponse<BalanceDetailResBean>> getBalanceDetail(@Field("guid") long guid);

    @FormUrlEncoded
    @POST("/balance/account")
    Observable<BizResponse<BalanceAccountResBean>> getAccountBalance(@Field("memberCode") String memberCode);

    /**
     * Parameterless, so like the other no-argument calls it is not form-encoded.
     */
    @POST("/recharge/list")
    Observable<BizResponse<List<RechargeResponse>>> getRechargeList();

    /**
     * Same paging order as listBalanceRecords.
     */
    @FormUrlEncoded
    @POST("/message/list")
    Observable<BizResponse<List<MessageListResBean>>> listMessages(@Field("memberCode") String memberCode, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("/order/billtrace/list")
    Observable<BizResponse<List<BillTraceResBean>>> listBillTraces(@Field("guid") long orderGuid);

    @FormUrlEncoded
    @POST("/order/logistics/list")
    Observable<BizResponse<List<LogisticsDetailMessage>>> listLogistics(@Field("guid") long orderGuid);

    @FormUrlEncoded
    @POST("/message/status")
    Observable<BizResponse<MessageStatusResBean>> getMessageStatus(@Field("memberCode") String memberCode);

    /**
     * Keyed by mobile, not memberCode.
     */
    @FormUrlEncoded
    @POST("/feedback/add")
    Observable<BizResponse<StateResponse>> sendFeedback(@Field("mobile") String mobile, @Field("content") String content);

    @FormUrlEncoded
    @POST("/member/alipay")
    Observable<BizResponse<AliPayAccountResponse>> getAliPayAccount(@Field("memberCode") String memberCode);

    /**
     * Returns the same AliPayAccountResponse as getAliPayAccount.
     */
    @FormUrlEncoded
    @POST("/member/alipay/bind")
    Observable<BizResponse<AliPayAccountResponse>> bindAliPayAccount(@Field("memberCode") String memberCode, @Field("name") String name, @Field("alipayAccount") String alipayAccount);
}
