package com.nornedex.jfduser.Utils;

public class UrlUtils {
    public static String getSmsCode="http://"+IpUtils.ALIIP+":8080/JFDService/user/";
    public static String checkCode="http://"+IpUtils.ALIIP+":8080/JFDService/user/";
    public static String smsCodeLogin="http://"+IpUtils.ALIIP+":8080/JFDService/user/login/";
    public static String setNewPass="http://"+IpUtils.ALIIP+":8080/JFDService/user/";
    public static String city="http://"+IpUtils.ALIIP+":8080/JFDService/config/";
    public static String carInfo="http://"+IpUtils.ALIIP+":8080/JFDService/vehicle/";
    public static String baseInfo="http://"+IpUtils.ALIIP+":8080/JFDService/info/";
    public static String editBaseInfo="http://"+IpUtils.ALIIP+":8080/JFDService/info/";
    public static String orderHaveCancel="http://"+IpUtils.ALIIP+":8080/JFDService/order/";
    public static String orderHaveDone="http://"+IpUtils.ALIIP+":8080/JFDService/order/";
    public static String orderWaitOpion="http://"+IpUtils.ALIIP+":8080/JFDService/order/";
    public static String orderInProgress="http://"+IpUtils.ALIIP+":8080/JFDService/order/";
    public static String redPackCanUse="http://"+IpUtils.ALIIP+":8080/JFDService/ticket/";
    public static String redPackNoUse="http://"+IpUtils.ALIIP+":8080/JFDService/ticket/";
    public static String accountDetails="http://"+IpUtils.ALIIP+":8080/JFDService/detail/";
    public static String addOftenAddr="http://"+IpUtils.ALIIP+":8080/JFDService/site/";
    public static String oftenRoad="http://"+IpUtils.ALIIP+":8080/JFDService/path/";
    public static String editPath="http://"+IpUtils.ALIIP+":8080/JFDService/path/";
    public static String addPath="http://"+IpUtils.ALIIP+":8080/JFDService/path/";
    public static String deletePath="http://"+IpUtils.ALIIP+":8080/JFDService/path/";
    public static String aliPay="http://"+IpUtils.ALIIP+":8080/JFDService/alipay/";
    public static String wxPay="http://"+IpUtils.ALIIP+":8080/JFDService/wxpay/";
    public static String balancePay="http://"+IpUtils.ALIIP+":8080/JFDService/balance/";
    public static String balanceQuery="http://"+IpUtils.ALIIP+":8080/JFDService/balance/";
    public static String qqWxLoginBind="http://"+IpUtils.ALIIP+":8080/JFDService/user/login/";
    public static String qqWxbindStatus="http://"+IpUtils.ALIIP+":8080/JFDService/user/third/";
    public static String qqWxUnbind="http://"+IpUtils.ALIIP+":8080/JFDService/user/third/";
    public static String pathCalculate="http://"+IpUtils.ALIIP+":8080/JFDService/order/";
    public static String addOrder="http://"+IpUtils.ALIIP+":8080/JFDService/order/";
    public static String checkName="http://"+IpUtils.ALIIP+":8080/JFDService/info/";
    public static String feedbackDailyQuestion="http://"+IpUtils.ALIIP+":8080/JFDService/issue/";
    public static String feedbackContent="http://"+IpUtils.ALIIP+":8080/JFDService/issue/";
    public static String industry="http://"+IpUtils.ALIIP+":8080/JFDService/config/";
    public static String loginOut="http://"+IpUtils.ALIIP+":8080/JFDService/user/";
    public static String queryOftenAddr="http://"+IpUtils.ALIIP+":8080/JFDService/site/";
    public static String passWDLogin="http://"+IpUtils.ALIIP+":8080/JFDService/user/login/";
    public static String checkPhoneRegisted="http://"+IpUtils.ALIIP+":8080/JFDService/user/";
    public static String queryDriverId="http://"+IpUtils.DRIVER_IP+":8080/PersonalCenter/app/";
    public static String queryCarTypePrice="http://"+IpUtils.ALIIP+":8080/JFDService/vehicle/";
    public static String wxCashOut="http://"+IpUtils.ALIIP+":8080/JFDService/wxpay/";
    public static String wxCharge="http://"+IpUtils.ALIIP+":8080/JFDService/balance/";
    public static String aliypayCharge="http://"+IpUtils.ALIIP+":8080/JFDService/balance/";
    public static String myInvited="http://"+IpUtils.ALIIP+":8080/JFDService/info/";
    public static String AlipayCashOut="http://"+IpUtils.ALIIP+":8080/JFDService/alipay/";
    public static String QueryOderWeixinPayStatus="http://"+IpUtils.ALIIP+":8080/JFDService/wxpay/";
    public static String QueryOderAlipayPayStatus="http://"+IpUtils.ALIIP+":8080/JFDService/alipay/";
    public static String alipayLogin="http://"+IpUtils.ALIIP+":8080/JFDService/alipay/";
    public static String getCarLocation="http://"+IpUtils.ALIIP+":8080/JFDService/site/";
    public static String driverComment="http://"+IpUtils.ALIIP+":8080/JFDService/order/";
    public static String queryOrderDetail="http://"+IpUtils.ALIIP+":8080/JFDService/order/";
    public static String activeRules = "http://"+IpUtils.ALIIP+":8080/JFDService/agreement/activity/jsp/protocol.html";
    public static String privateRules = "http://"+IpUtils.ALIIP+":8080/JFDService/agreement/privacy/jsp/protocol.html";
    public static String serviceRules = "http://"+IpUtils.ALIIP+":8080/JFDService/agreement/service/jsp/protocol.html";
    public static String rechargeRules = "http://"+IpUtils.ALIIP+":8080/JFDService/agreement/topup/jsp/protocol.html";



}
