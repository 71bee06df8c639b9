/*
 * Declares the Retrofit service for the user app's backend. Each method maps to a relative POST
 * path, and Retrofit turns the annotated parameters into a form-encoded body. Each method only
 * builds a Call<ResponseBody>: nothing goes over the network until the caller executes or enqueues
 * it, and parsing the raw body is left to the caller. Several paths are shared by many methods
 * (query, add, edit, details, transfers, unifiedOrder, orderQuery). Requests to those paths differ
 * only in the fields they carry, mostly a desc string plus an optional data or code string.
 */
package com.nornedex.jfduser.request;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL given when the
 * service is created. A base URL that does not end in a slash would lose its last segment.
 */
public interface JFDUserRequest {

    @FormUrlEncoded
    @POST("signin")
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8"})
    Call<ResponseBody> key_charge(@Field("code") String type, @Field("desc") String desc,
                                  @Field("data") String data);

    /**
     * This method is not form-encoded and has no parameters, so the POST carries an empty body.
     */
    @POST("model")
    Call<ResponseBody> car_info();

    @FormUrlEncoded
    @POST("query")
    Call<ResponseBody> base_info(@Field("desc") String desc, @Field("data") String data);

    @FormUrlEncoded
    @POST("query")
    Call<ResponseBody> balanceQuery(@Field("desc") String desc);

    @FormUrlEncoded
    @POST("query")
    Call<ResponseBody> get_often_road(@Field("desc") String desc, @Field("data") String data);

    @FormUrlEncoded
    @POST("query")
    Call<ResponseBody> select_all_address(@Field("code") String type, @Field("desc") String desc,
                                          @Field("data") String data);

    /**
     * Numeric arguments are written in their string form, so a latitude of 31.5 goes out as 31.5
     * and model_id as a plain decimal integer.
     */
    @FormUrlEncoded
    @POST("location")
    Call<ResponseBody> getCarLocation(@Field("model_id") int model_id,
                                      @Field("longitude") double longitude,
                                      @Field("latitude") double latitude);

    @FormUrlEncoded
    @POST("price")
    Call<ResponseBody> queryDriverTypePrice(@Field("model_id") String model_id,
                                            @Field("city") String city);

    @FormUrlEncoded
    @POST("city")
    Call<ResponseBody> requstCity(@Field("data") String data);

    @FormUrlEncoded
    @POST("calculate")
    Call<ResponseBody> pathCalculate(@Field("desc") String type, @Field("data") String data);

    @FormUrlEncoded
    @POST("add")
    Call<ResponseBody> addNewOrder(@Field("desc") String type, @Field("data") String data);

    @FormUrlEncoded
    @POST("underway")
    Call<ResponseBody> orderInProgress(@Field("desc") String desc, @Field("data") String data);

    @FormUrlEncoded
    @POST("edit")
    Call<ResponseBody> edit_baseinfo(@Field("desc") String type, @Field("data") String data);

    @FormUrlEncoded
    @POST("details")
    Call<ResponseBody> queryOrderDetail(@Field("desc") String type, @Field("data") String data);

    /**
     * Shares the details path with queryOrderDetail but sends only a code field, with no desc or
     * data.
     */
    @FormUrlEncoded
    @POST("details")
    Call<ResponseBody> queryDriverInfo(@Field("code") String code);

    @FormUrlEncoded
    @POST("evaluate")
    Call<ResponseBody> driverComment(@Field("desc") String type, @Field("data") String data);

    @FormUrlEncoded
    @POST("referrer")
    Call<ResponseBody> myInvited(@Field("desc") String type, @Field("data") String data);

    @FormUrlEncoded
    @POST("query")
    Call<ResponseBody> all_red_pack(@Field("desc") String type, @Field("data") String data);

    @FormUrlEncoded
    @POST("query")
    Call<ResponseBody> detail_account(@Field("desc") String type, @Field("data") String data);

    @FormUrlEncoded
    @POST("query")
    Call<ResponseBody> bindStatusQuery(@Field("desc") String type);

    @FormUrlEncoded
    @POST("faq")
    Call<ResponseBody> daily_issue(@Field("data") String type);

    @FormUrlEncoded
    @POST("feedback")
    Call<ResponseBody> feedback(@Field("type") String type,
                                @Field("title") String title,
                                @Field("content") String content,
                                @Field("photo_url") String photo_url,
                                @Field("name") String name,
                                @Field("phone") String phone);

    @FormUrlEncoded
    @POST("industry")
    Call<ResponseBody> industry_info(@Field("data") String type);

    @FormUrlEncoded
    @POST("verify")
    Call<ResponseBody> checkPhoneRegisted(@Field("phone") String phone);


    @FormUrlEncoded
    @POST("real")
    Call<ResponseBody> checkNameIdCard(@Field("desc") String type, @Field("data") String data);

    @FormUrlEncoded
    @POST("edit")
    Call<ResponseBody> edit_often_road(@Field("code") String type, @Field("desc") String desc,
                                       @Field("data") String data);


    @FormUrlEncoded
    @POST("del")
    Call<ResponseBody> del_often_road(@Field("code") String type, @Field("desc") String desc,
                                      @Field("data") String data);


    /**
     * The add path is also used by addNewOrder and addWay, which send only desc and data; this
     * variant also sends the code field.
     */
    @FormUrlEncoded
    @POST("add")
    Call<ResponseBody> add_address(@Field("code") String type, @Field("desc") String desc,
                                   @Field("data") String data);

    @FormUrlEncoded
    @POST("add")
    Call<ResponseBody> addWay(@Field("desc") String type, @Field("data") String data);

    @FormUrlEncoded
    @POST("cipher")
    Call<ResponseBody> set_passwd(@Field("desc") String type, @Field("data") String data);

    @FormUrlEncoded
    @POST("logout")
    Call<ResponseBody> loginOut(@Field("desc") String type, @Field("data") String data);

    @FormUrlEncoded
    @POST("sms")
    Call<ResponseBody> sms_login(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("password")
    Call<ResponseBody> phone_login(@Field("phone") String phone, @Field("password") String pwd);

    @FormUrlEncoded
    @POST("contrast")
    Call<ResponseBody> check_code(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("delete")
    Call<ResponseBody> unBindQQWx(@Field("desc") String type, @Field("data") String data);

    /**
     * WXCashOut and AlipayCashOut build identical requests to transfers, so which payout channel
     * is meant can only come from the desc and data values the caller passes.
     */
    @FormUrlEncoded
    @POST("transfers")
    Call<ResponseBody> WXCashOut(@Field("desc") String desc, @Field("data") String data);

    @FormUrlEncoded
    @POST("transfers")
    Call<ResponseBody> AlipayCashOut(@Field("desc") String desc, @Field("data") String data);

    @FormUrlEncoded
    @POST("topup")
    Call<ResponseBody> wxReCharge(@Field("desc") String desc, @Field("data") String data);

    /**
     * The boolean is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("sendSms")
    Call<ResponseBody> request_smscode(@Field("phone") String phone,
                                       @Field("binding") boolean binding);

    @FormUrlEncoded
    @POST("third")
    Call<ResponseBody> qqWxLoginBin(@Field("thirdparty") String thirdparty,
                                    @Field("identifier") String identifier,
                                    @Field("credential") String credential,
                                    @Field("portrait_url") String portrait_url,
                                    @Field("phone") String phone,
                                    @Field("code") String code);


    /**
     * Fields go into the body in parameter order, so data comes before desc here, the reverse of
     * most methods; orderWDC below does the same.
     */
    @FormUrlEncoded
    @POST("pay")
    Call<ResponseBody> balancePay(@Field("data") String data, @Field("desc") String desc);

    /**
     * wxPay and alipayPay send the same single code field to unifiedOrder, and the two status
     * queries below do the same with orderQuery, so the paths alone do not separate the two
     * payment providers.
     */
    @FormUrlEncoded
    @POST("unifiedOrder")
    Call<ResponseBody> wxPay(@Field("code") String code);

    @FormUrlEncoded
    @POST("auth")
    Call<ResponseBody> queryAlipayAuthInfo(@Field("desc") String desc);

    @FormUrlEncoded
    @POST("unifiedOrder")
    Call<ResponseBody> alipayPay(@Field("code") String code);

    @FormUrlEncoded
    @POST("orderQuery")
    Call<ResponseBody> queryAlipayPayStatus(@Field("code") String code);

    @FormUrlEncoded
    @POST("orderQuery")
    Call<ResponseBody> queryWeixinPayStatus(@Field("code") String code);

    @FormUrlEncoded
    @POST("finish")
    Call<ResponseBody> orderWDC(@Field("data") String data, @Field("desc") String desc);

}
