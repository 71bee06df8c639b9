/*
 * Confirms the user's current phone number before a number change. The number arrives in the
 * "phone" extra and is prefilled. The code link asks the server whether the number is registered,
 * then asks it to send an SMS code. Submit posts the number and code for comparison, and a zero
 * result code opens NewPhone and closes this screen. A single TimeCount locks the code link for
 * sixty seconds after each code request and is reset early when a request fails; its field is
 * shared by the code listener, the network callbacks and onDestroy.
 */
package com.qualalia.userlogin.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.resource.EditBar;
import com.nornedex.resource.TopBar;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.ToastUitls;
import com.githang.statusbar.StatusBarCompat;
import com.qualalia.userlogin.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/*
* 原手机号
*/
public class OriginPhone extends AppCompatActivity implements View.OnClickListener {
    private TopBar topBar;
    private Button submit;
    private View view;
    private EditBar phoneBar;
    private EditBar codeBar;
    /**
     * Set only when a code is requested and null until then, which is why onDestroy and the
     * failure callbacks check it before use.
     */
    private TimeCount timeCount;
    private TextView title;
    /**
     * One Intent reused for the only navigation, to NewPhone.
     */
    private Intent intent=new Intent();
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.origin_phone_get_code);
        getWindow().setBackgroundDrawable(null);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        // init must run first, because it looks up phoneBar, which the next lines use.
        init();
        // The extra may be absent; whatever it holds, including null, is passed to the phone field
        // as is.
        String phonenumber=getIntent().getStringExtra("phone");
        phoneBar.setContent(phonenumber);
    }

    private void init(){

        // Widgets are looked up inside the contentView container rather than directly on the
        // activity.
        view=findViewById(R.id.contentView);

        phoneBar = view.findViewById(R.id.phoneBar);
        codeBar = view.findViewById(R.id.codeBar);
        submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(this);

        title = view.findViewById(R.id.title);
        // The layout's own title view is hidden and the top bar's centre title is used instead.
        title.setVisibility(View.GONE);
        topBar=view.findViewById(R.id.topbar);
        topBar.setTitleCenter("原手机");
        phoneBar.setClearClickListener();
        // Tapping the code link inside codeBar runs CodeTextClick, which starts the countdown and
        // the verify-then-send chain.
        codeBar.setCodeTextCliclListener(new CodeTextClick());

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
                // Both fields must be non-empty, and each empty case shows its own toast and sends
                // nothing. Length and digits are not checked here.
                if(TextUtils.isEmpty(phoneBar.getContent())){
                    ToastUitls.showShortToast(OriginPhone.this,"请输入手机号");
                    return;
                }
                if(TextUtils.isEmpty(codeBar.getContent())){
                    ToastUitls.showShortToast(OriginPhone.this,"请输入验证码");
                    return;
                }
                // The server decides whether the number and code match; the field contents are
                // sent unchanged in a map keyed phone and code.
                String url= IpUtils.getUrl()+"/user/contrast";
                Map<String,String> datamap=new HashMap<>();
                datamap.put("phone",phoneBar.getContent());
                datamap.put("code",codeBar.getContent());
                OkHttpUtils.getInstance(this).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUitls.showShortToast(OriginPhone.this,"网络异常，请稍后重试");
                    }
                    @Override
                    public void onResponse(Call call, String response) {
                        JSONObject object= JSON.parseObject(response);
                        // Result code 0 means the code matched; any other value shows the server's
                        // desc text and keeps the user on this screen.
                        int code=object.getInteger("code");
                        String desc=object.getString("desc");
                        if(code==0){
                            intent.setClass(OriginPhone.this,NewPhone.class);
                            startActivity(intent);
                            // Finishing removes this screen, so pressing back from NewPhone does
                            // not return to the verification step.
                            finish();
                        }else{
                            ToastUitls.showShortToast(OriginPhone.this,desc);
                        }
                    }
                });
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, which would otherwise keep updating codeBar after the
        // activity is gone.
        if(timeCount!=null){
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Code request chain: first verify that the number is registered, and only then ask for the
     * SMS. An empty phone field sends nothing and starts no countdown.
     */
    class  CodeTextClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {

            if(TextUtils.isEmpty(phoneBar.getContent())){
                ToastUitls.showShortToast(OriginPhone.this,"手机号不能为空");
            }else{
                // The countdown starts before the request is sent and runs whatever the server
                // answers; it stops only if the request fails on the network.
                OriginPhone.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 60000 ms in total with a 1000 ms step gives one tick per second for
                        // sixty seconds. Each tap puts a new timer in the field, and onTick
                        // disables the link, so further taps wait for the current run to end.
                        timeCount=new TimeCount(60000,1000);
                        timeCount.start();
                    }
                });
                String url= IpUtils.getUrl()+"/user/verify";
                Map<String,String> datamap=new HashMap<>();
                datamap.put("phone",phoneBar.getContent());
                OkHttpUtils.getInstance(OriginPhone.this).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUitls.showShortToast(OriginPhone.this,"网络异常，请稍后重试");
                        // onFinish is called by hand after cancel because cancel alone does not
                        // run it; this restores the link's text, colour and clickability so the
                        // user can retry at once.
                        if(timeCount!=null){
                            timeCount.cancel();
                            timeCount.onFinish();
                        }
                    }
                    @Override
                    public void onResponse(Call call, String response) {
                        JSONObject jsonObject=JSON.parseObject(response);
                        int code=jsonObject.getInteger("code");
                        // Only result code 0 is acted on; any other code shows no message at all.
                        if(code==0){
                            // data is a boolean. true means the number is registered, so the SMS
                            // is requested; false shows a toast saying the number has not been
                            // registered.
                            if(jsonObject.getBoolean("data")){
                                String url= IpUtils.getUrl()+"/user/sendSms";
                                Map<String,String> datamap=new HashMap<>();
                                datamap.put("phone",phoneBar.getContent());
                                OkHttpUtils.getInstance(OriginPhone.this).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        ToastUitls.showShortToast(OriginPhone.this,"网络异常，请稍后重试");
                                        if(timeCount!=null){
                                            timeCount.cancel();
                                            timeCount.onFinish();
                                        }
                                    }
                                    @Override
                                    public void onResponse(Call call, String response) {
                                        JSONObject object= JSON.parseObject(response);
                                        int code=object.getInteger("code");
                                        String desc=object.getString("desc");
                                        // Both outcomes show the server's desc, so success and
                                        // rejection differ only in that text.
                                        if (code==0){
                                            ToastUitls.showShortToast(OriginPhone.this,desc);
                                        }else{
                                            ToastUitls.showShortToast(OriginPhone.this,desc);
                                        }
                                    }
                                });
                            }else{
                                ToastUitls.showShortToast(OriginPhone.this,"该手机号没有注册过");
                            }
                        }
                    }
                });
            }

        }
    }
    class TimeCount extends CountDownTimer{
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
                // Each tick restyles the link as a grey, non-clickable label showing whole seconds
                // left. For example, millisUntilFinished 59400 gives 59400/1000 = 59, shown in the
                // brackets as 59.
                codeBar.setCodeTextSize(12);
                codeBar.setCodeTextColor(Color.parseColor("#666666"));
                codeBar.setCodeText("重新获取("+millisUntilFinished/1000+")");
                codeBar.setCodeTextClickble(false);
        }
        @Override
        public void onFinish() {
            // Restores the original label, the accent colour and clickability, whether the timer
            // ran out or was reset after a failed request.
            codeBar.setCodeText("获取验证码");
            codeBar.setCodeTextColor(Color.parseColor("#FFBD1E"));
            codeBar.setCodeTextClickble(true);
        }
    }
}
