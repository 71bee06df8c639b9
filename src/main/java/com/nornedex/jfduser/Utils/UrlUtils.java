/*
 * Holds the HTTP addresses the client talks to. Each is built once, when the class initializes, by
 * joining a scheme, a host constant from IpUtils, IpUtils.PORT and a service path. Most entries
 * end in a slash and serve as a base address, with the concrete endpoint added by the request
 * layer. For example, EditOftenRoadAdapter passes deletePath to Retrofit's baseUrl, which requires
 * that trailing slash. Several names hold identical strings, so a distinct name does not mean a
 * distinct address. The last four entries are complete page addresses rather than bases.
 */
package com.nornedex.jfduser.Utils;

public class UrlUtils {
    /**
     * Every field is public, static and not final, so any code can reassign one at run time and
     * all later readers see the new value. Each string is a snapshot of the IpUtils values read
     * during class initialization.
     */
    public static String getSmsCode="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/user/";
    public static String checkCode="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/user/";
    /**
     * The login group (smsCodeLogin, qqWxLoginBind and passWDLogin) ends one segment deeper, in
     * user/login/. The entries qqWxbindStatus and qqWxUnbind below end in user/third/.
     */
    public static String smsCodeLogin="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/user/login/";
    public static String setNewPass="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/user/";
    public static String city="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/config/";
    public static String carInfo="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/vehicle/";
    public static String baseInfo="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/info/";
    public static String editBaseInfo="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/info/";
    public static String orderHaveCancel="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/order/";
    public static String orderHaveDone="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/order/";
    public static String orderWaitOpion="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/order/";
    public static String orderInProgress="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/order/";
    public static String redPackCanUse="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/ticket/";
    public static String redPackNoUse="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/ticket/";
    public static String accountDetails="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/detail/";
    public static String addOftenAddr="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/site/";
    public static String oftenRoad="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/path/";
    public static String editPath="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/path/";
    public static String addPath="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/path/";
    public static String deletePath="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/path/";
    public static String aliPay="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/alipay/";
    public static String wxPay="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/wxpay/";
    public static String balancePay="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/balance/";
    public static String balanceQuery="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/balance/";
    public static String qqWxLoginBind="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/user/login/";
    public static String qqWxbindStatus="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/user/third/";
    public static String qqWxUnbind="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/user/third/";
    public static String pathCalculate="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/order/";
    public static String addOrder="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/order/";
    public static String checkName="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/info/";
    public static String feedbackDailyQuestion="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/issue/";
    public static String feedbackContent="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/issue/";
    public static String industry="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/config/";
    public static String loginOut="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/user/";
    public static String queryOftenAddr="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/site/";
    public static String passWDLogin="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/user/login/";
    public static String checkPhoneRegisted="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/user/";
    /**
     * This is the only entry built on IpUtils.DRIVER_IP and on the PersonalCenter/app/ root
     * instead of JFDService. It still uses the shared IpUtils.PORT, so the two services cannot be
     * given different ports here.
     */
    public static String queryDriverId="http://"+IpUtils.DRIVER_IP+":"+IpUtils.PORT+"/PersonalCenter/app/";
    public static String queryCarTypePrice="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/vehicle/";
    public static String wxCashOut="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/wxpay/";
    public static String wxCharge="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/balance/";
    public static String aliypayCharge="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/balance/";
    public static String myInvited="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/info/";
    public static String AlipayCashOut="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/alipay/";
    public static String QueryOderWeixinPayStatus="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/wxpay/";
    public static String QueryOderAlipayPayStatus="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/alipay/";
    public static String alipayLogin="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/alipay/";
    public static String getCarLocation="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/site/";
    public static String driverComment="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/order/";
    public static String queryOrderDetail="http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/order/";
    /**
     * From here on, each string names a full protocol.html page under agreement/. These suit
     * loading a page directly; they cannot be used as a Retrofit base, which rejects an address
     * without a trailing slash.
     */
    public static String activeRules = "http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/agreement/activity/jsp/protocol.html";
    public static String privateRules = "http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/agreement/privacy/jsp/protocol.html";
    public static String serviceRules = "http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/agreement/service/jsp/protocol.html";
    public static String rechargeRules = "http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/agreement/topup/jsp/protocol.html";



}
