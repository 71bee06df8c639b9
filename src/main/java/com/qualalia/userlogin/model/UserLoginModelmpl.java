/*
 * Talks to the login backend and stores the resulting session for the login screen. Each request
 * goes through OkHttpUtils with a callback, and the reply is parsed with fastjson. Results go to
 * the presenter through ICallBack.state, or through ICallBack.navigation when a third-party
 * account gets code 0004. On success, both the SMS login and the third-party check store the user
 * id and token in the "jfduser" preferences, open the main route, post "finish" on RxBus and
 * finish the calling Activity. The Alipay path first fetches an auth string from the server, runs
 * the Alipay SDK on a worker thread and then hands the resulting id to checkBindQQWx.
 */
package com.qualalia.userlogin.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.blankj.rxbus.RxBus;
import com.github.mzule.activityrouter.router.Routers;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.qualalia.userlogin.BindEntity;
import com.qualalia.userlogin.contract.UserLoginContract;
import com.qualalia.userlogin.view.BindPhone;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserLoginModelmpl implements  UserLoginContract.UserLoginModel{


    /**
     * Filled by the Alipay path once authorization succeeds and then passed to checkBindQQWx; each
     * success replaces the previous entity.
     */
    private BindEntity bindEntity;



    @Override
    public void getPhoneCode(final Context context, String phone, final UserLoginContract.ICallBack callBack) {
        // 请求短信验证码
        String url =  IpUtils.getUrl() + "/user/sendSms";
        // Only the phone number is sent; the result comes back asynchronously through the callback
        // below.
        Map<String, String> datamap = new HashMap<>();
        datamap.put("phone", phone);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.state(false, "网络连接错误，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {
                // The code is read as an integer, so only a code that parses to 0 counts as
                // success and any other value gives the failure message.
                int code = JSON.parseObject(response).getInteger("code");
                if (code == 0) {
                    callBack.state(true, "验证码获取成功");

                } else {
                    callBack.state(false, "验证码获取失败");
                }
            }
        });
    }



    @Override
    public void login(final Context context, String phone, String smsCode, final UserLoginContract.ICallBack callBack) {

        // 登陆请求
        String url = IpUtils.getUrl() + "/user/login/sms";

        // The SMS code typed by the user is sent under the key "code" together with the phone.
        Map<String,String> datamap = new HashMap<>();
        datamap.put("phone",phone);
        datamap.put("code",smsCode);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {


            @Override
            public void onFailure(Call call, IOException e) {
                callBack.state(false, "网络连接错误，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {

                final JSONObject object = JSON.parseObject(response);
                String code = object.getString("code");
                String desc = object.getString("desc");

                // Success is a text comparison with "0000", so a reply whose code is the number 0
                // reads as "0" and does not match.
                if (code.equals("0000")) {
                    // The data field is parsed again as its own JSON object, which holds the new
                    // user's id and token.
                    String data = object.getString("data");
                    JSONObject object1 = JSON.parseObject(data);
                    String id = object1.getString("id");
                    String token = object1.getString("token");
                    SharedPreferences sharedPreferences= context.getSharedPreferences("jfduser",
                            Context.MODE_PRIVATE);
                    // The logged-in flag goes through SharedUtils under "isLogin", while the token
                    // is written directly with an editor below.
                    SharedUtils.setLogined(context,"jfduser","isLogin",true);
                    SharedPreferences.Editor editor =sharedPreferences.edit();
                    editor.putString("token",token);
                    // commit writes synchronously, so the token is stored before the main screen
                    // is opened.
                    editor.commit();
                    SharedUtils.setUserId(context,"jfduser","userid",id);
                    callBack.state(true,"登陆成功");
                    // The order is to report success, open the main route, broadcast "finish" on
                    // RxBus and then finish this screen; the cast requires context to be an
                    // Activity.
                    Routers.open(context,"nornedex://main");
                    RxBus.getDefault().post("finish");
                    ((Activity)context).finish();
                } else if (code.equals("1013")){
                    // Codes 1013 and 1014 end the same way as every other non-success code, by
                    // passing the server's desc to the callback.
                    callBack.state(false,desc);
                } else if(code.equals("1014")){
                    callBack.state(false,desc);
                }else{
                    callBack.state(false,desc);
                }

            }
        });

    }




    // QQ登陆
    @Override
    public void qqlogin(Activity context, UserLoginContract.ICallBack callBack) {

    }


    // 微信登陆
    @Override
    public void wxlogin(Activity context, UserLoginContract.ICallBack callBack) {

    }




    // 支付宝登陆
    @Override
    public void aliylogin(final Activity context, final UserLoginContract.ICallBack callBack) {


        // No form data is sent; the server returns in data the info string that is handed to
        // AuthTask.authV2.
        String url_ = IpUtils.getUrl() + "/alipay/auth";
        OkHttpUtils.getInstance(context).OkResult(url_, null, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.state(false,"网络连接错误，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {

                JSONObject object = JSON.parseObject(response);
                if (object.getString("code").equals("0000")) {
                    final String info = object.getString("data");

                    // authV2 blocks while the Alipay flow runs, so the SDK call is made on a
                    // separate thread and not inside this network callback.
                    Runnable authRunnable = new Runnable() {
                        @Override
                        public void run() {

                            AuthTask authTask = new AuthTask(context);
                            // The true flag asks the SDK to show its loading UI; the returned map
                            // carries resultStatus and, on success, a result string of key=value
                            // pairs joined by &.
                            Map<String, String> result = authTask.authV2(info, true);
                            String resultcode = result.get("resultStatus");

                            if (resultcode.equals("9000")) {
                                // 只有授权成功时 result 里才有 user_id
                                String[] jsonstr = result.get("result").split("&");
                                String user_id = "user_id=";
                                // Scans the pairs for the user_id field; if several match, the
                                // last one wins, and if none match, user_id keeps the bare prefix.
                                for (String field : jsonstr) {
                                    if (field.startsWith("user_id=")) {
                                        user_id = field;
                                    }
                                }
                                user_id.indexOf("=");
                                // 去掉 "user_id=" 前缀
                                String id = user_id.substring(8);
                                SharedPreferences sharedPreferences = context.getSharedPreferences("jfduser", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // The Alipay id is kept in the same "jfduser" preferences as the
                                // session.
                                editor.putString("alipay_user_id",id);
                                editor.commit();
                                // No token or avatar is taken from Alipay here, so those fields
                                // are empty strings, and both type and name are "ali".
                                bindEntity = new BindEntity();
                                bindEntity.setType("ali");
                                bindEntity.setName("ali");
                                bindEntity.setId(id);
                                bindEntity.setToken("");
                                bindEntity.setIconUrl("");

                                // Results from this worker thread are posted to the UI thread
                                // because the view shows them as toasts.
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.state(true,"授权成功");
                                    }
                                });
                                // Called directly from the worker thread; the server's reply then
                                // decides between logging in and opening BindPhone.
                                checkBindQQWx(context, bindEntity, callBack);
                            } else if (resultcode.equals("6001")) {
                                // Each failure status has its own message; a status other than the
                                // four checked here produces no callback.
                                context.runOnUiThread(() -> callBack.state(false,"授权取消"));
                            } else if (resultcode.equals("4000")) {
                                context.runOnUiThread(() -> callBack.state(false,"系统异常"));
                            } else if (resultcode.equals("6002")) {
                                context.runOnUiThread(() -> callBack.state(false,"网络连接出错"));
                            }
                        }
                    };
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();

                } else {
                    // A non-"0000" reply from the auth endpoint ends the flow before the SDK is
                    // started.
                    callBack.state(false,"授权失败");
                }

            }
        });

    }

    // 网络验证第三方登陆
    @Override
    public void checkBindQQWx(final Context context, final BindEntity bindEntity, final UserLoginContract.ICallBack callBack) {
        // 请求登陆
        String url = IpUtils.getUrl()+"/user/login/third";
        // The entity's type, id, token and icon url map to thirdparty, identifier, credential and
        // portrait_url; phone and code are sent empty.
        Map<String,String> datamap = new HashMap<>();
        datamap.put("thirdparty",bindEntity.getType());
        datamap.put("identifier",bindEntity.getId());
        datamap.put("credential",bindEntity.getToken());
        datamap.put("portrait_url",bindEntity.getIconUrl());
        datamap.put("phone","");
        datamap.put("code","");

        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.state(false,"网络连接失败，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {

                JSONObject object = JSON.parseObject(response);
                String desc = object.getString("desc");
                String code = object.getString("code");

                // Code 0004 reports desc and then asks the view to open BindPhone with the same
                // entity; codes other than 0004 and 0000 produce no callback.
                if (code.equals("0004")){
                    callBack.state(false,desc);
                    callBack.navigation(BindPhone.class, bindEntity);
                }

                else if(code.equals("0000")){
                        String data = object.getString("data");
                        JSONObject object1 = JSON.parseObject(data);
                        String userid = object1.getString("id");
                        String token = object1.getString("token");
                        // The session is stored through SharedUtils here, and isLogin is also
                        // written directly; this is the same key that SMS login passes to
                        // setLogined.
                        SharedUtils.setUserId(context,"jfduser","userid",userid);
                        SharedUtils.setToken(context,"jfduser","token",token);
                        SharedUtils.setLogined(context,"jfduser","isLogined",true);
                        SharedPreferences sharedPreferences= context.getSharedPreferences("jfduser",
                                Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor =sharedPreferences.edit();
                        editor.putBoolean("isLogin",true);
                        editor.commit();

                        // Same closing sequence as SMS login but without a success callback;
                        // context must be an Activity.
                        Routers.open(context,"nornedex://main");
                        RxBus.getDefault().post("finish");
                        ((Activity)context).finish();
                }
            }
        });
    }
}
