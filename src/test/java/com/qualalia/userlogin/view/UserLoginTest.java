/*
 * Robolectric tests that open the login module's screens through router URLs. They type into
 * EditBar fields, click, and wait for toasts, then check the "jfduser" preferences and the server
 * through Host.post. setUp resets the server, and register signs a phone up through server calls
 * so a flow can begin from an existing account. SMS codes are read back from the server with
 * smsCode, and wrong() builds one that cannot match. Each next screen is reached with Host.follow,
 * so it exists only after the click that started it.
 */
package com.qualalia.userlogin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.router.Routers;
import com.nornedex.agreement.AgreeActivty;
import com.nornedex.jfduser.Host;
import com.nornedex.jfduser.MainActivity;
import com.nornedex.resource.EditBar;
import com.qualalia.userlogin.BindEntity;
import com.qualalia.userlogin.R;
import com.qualalia.userlogin.presenter.UserLoginPresenterImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Login and account jobs from the login, phonecode and originphone routes, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {
    /**
     * The number that register signs up in most tests.
     */
    private static final String PHONE = "13800000001";
    /**
     * A second number: unregistered where tests expect refusal, and registered where a taken
     * number is needed.
     */
    private static final String OTHER = "13900000002";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears accounts, passwords, bindings and sent codes between tests.
        Host.server().reset();
    }

    @Test
    public void smsLoginStoresTheSessionAndOpensHome() {
        UserLogin login = (UserLogin) open("nornedex://login");
        TextView codeText = login.findViewById(R.id.codeBar).findViewById(R.id.codeText);
        // Asking for a code with no phone entered is refused with a toast.
        codeText.performClick();
        assertToast("请输入手机号");
        bar(login, R.id.phoneBar).setContent(PHONE);
        codeText.performClick();
        assertToast("验证码获取成功");
        // A sent code turns the button into an unclickable countdown.
        assertTrue(codeText.getText().toString().startsWith("重新获取("));
        assertFalse(codeText.isClickable());
        // Advancing the main looper 61 seconds lets the countdown finish, restoring the text and
        // the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", codeText.getText().toString());
        assertTrue(codeText.isClickable());

        bar(login, R.id.codeBar).setContent(wrong(Host.server().smsCode(PHONE)));
        // A code that differs from the sent one is refused, and the screen stays.
        login.findViewById(R.id.ok_login).performClick();
        assertToast("验证码错误");
        assertFalse(login.isFinishing());

        bar(login, R.id.codeBar).setContent(Host.server().smsCode(PHONE));
        login.findViewById(R.id.ok_login).performClick();
        assertToast("登陆成功");
        SharedPreferences prefs = prefs();
        assertTrue(prefs.getBoolean("isLogin", false));
        // On a reset server the first user signed up gets id 10001.
        assertEquals("10001", prefs.getString("userid", ""));
        // The stored token must resolve on the server to that same user.
        assertEquals("10001", Host.post("/info/query", "desc", prefs.getString("token", "")).getJSONObject("data").getString("id"));
        // after a logout nothing is left under the login screen: it must open home itself
        assertTrue(login.isFinishing());
        assertOpensHome(login);
    }

    @Test
    public void passwordLoginAsksForAPasswordFirstThenOpensHome() {
        // Signs the phone up by SMS, so the account exists but has no password yet.
        String id = register(PHONE).getString("id");
        UserLogin login = (UserLogin) open("nornedex://login");
        login.findViewById(R.id.user_account_login).performClick();
        PhoneNumberLogin pw = (PhoneNumberLogin) Host.follow(login);
        bar(pw, R.id.phoneBar).setContent(PHONE); // the 11th digit checks the account: no password yet
        assertToast("请设置密码");
        // The password login starts ChangePassword for that phone.
        ChangePassword change = (ChangePassword) Host.follow(pw);
        assertEquals(PHONE, change.getIntent().getStringExtra("phone"));
        // A four-character password is refused.
        bar(change, R.id.passwdBar).setContent("x9y8");
        change.findViewById(R.id.set_pass_confirm).performClick();
        assertToast("密码至少6位");
        assertFalse(change.isFinishing());
        bar(change, R.id.passwdBar).setContent("abc123");
        change.findViewById(R.id.set_pass_confirm).performClick();
        assertToast("密码设置成功");
        assertTrue(change.isFinishing());

        PhoneNumberLogin again = (PhoneNumberLogin) Host.start(PhoneNumberLogin.class, new Intent());
        bar(again, R.id.phoneBar).setContent(OTHER);
        bar(again, R.id.passwdBar).setContent("abc123");
        again.findViewById(R.id.ok_login).performClick();
        // A number with no account is refused before the password is checked.
        assertToast("该手机号未注册");
        bar(again, R.id.phoneBar).setContent(PHONE);
        // A password one character off is refused.
        bar(again, R.id.passwdBar).setContent("abc124");
        again.findViewById(R.id.ok_login).performClick();
        assertToast("密码错误");
        CheckBox agree = again.findViewById(R.id.checkbox_agree);
        // Unchecking the agreement blocks login even with the right password.
        agree.setChecked(false);
        bar(again, R.id.passwdBar).setContent("abc123");
        again.findViewById(R.id.ok_login).performClick();
        assertToast("您必须同意协议才能登录");
        agree.setChecked(true);
        again.findViewById(R.id.ok_login).performClick();
        assertToast("登录成功");
        assertTrue(prefs().getBoolean("isLogin", false));
        assertEquals(id, prefs().getString("userid", ""));
        assertOpensHome(again);
        // The finish may follow the async login reply, so the test waits for it.
        Host.waitUntil(again::isFinishing);
    }

    @Test
    public void forgotPasswordSetsANewOneAndReturnsToPasswordLogin() throws Exception {
        register(PHONE);
        PhoneNumberLogin pw = (PhoneNumberLogin) Host.start(PhoneNumberLogin.class, new Intent());
        pw.findViewById(R.id.forgot_passwd).performClick();
        FoundPasswd found = (FoundPasswd) Host.follow(pw);
        // The reset flow refuses a number with no account.
        bar(found, R.id.phoneBar).setContent(OTHER);
        found.findViewById(R.id.get_checkcode).performClick();
        assertToast("该手机没有注册过");
        bar(found, R.id.phoneBar).setContent(PHONE);
        found.findViewById(R.id.get_checkcode).performClick();
        // The code screen starts only after the server replies, so the test waits for the started
        // intent.
        Host.waitUntil(() -> shadowOf(found).peekNextStartedActivity() != null);
        GetCheckCode check = (GetCheckCode) Host.follow(found);
        assertToast("获取验证码成功");
        bar(check, R.id.codeBar).setContent(wrong(Host.server().smsCode(PHONE)));
        check.findViewById(R.id.get_checkcode_next).performClick();
        assertToast("验证码错误");
        bar(check, R.id.codeBar).setContent(Host.server().smsCode(PHONE));
        check.findViewById(R.id.get_checkcode_next).performClick();
        // Accepting the code finishes the check screen and starts SetNewPassword.
        Host.waitUntil(check::isFinishing);
        SetNewPassword set = (SetNewPassword) Host.follow(check);
        // Five characters are refused; the minimum shown is six.
        bar(set, R.id.passwdBar).setContent("12345");
        set.findViewById(R.id.set_pass_confirm).performClick();
        assertToast("密码至少6位");
        bar(set, R.id.passwdBar).setContent("newpass1");
        set.findViewById(R.id.set_pass_confirm).performClick();
        assertToast("密码设置成功");
        Intent back = shadowOf(set).getNextStartedActivity();
        assertEquals(PhoneNumberLogin.class.getName(), back.getComponent().getClassName());
        // CLEAR_TASK drops the reset screens from the stack on the way back.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The new password now logs in on the server with code 0000.
        assertEquals("0000", Host.post("/user/login/password", "phone", PHONE, "password", "newpass1").getString("code"));
    }

    @Test
    public void settingsChangePasswordChecksThePhoneByCode() {
        register(PHONE);
        GetPhoneCheckCode check = (GetPhoneCheckCode) open("nornedex://phonecode");
        TextView codeText = check.findViewById(R.id.codeBar).findViewById(R.id.codeText);
        bar(check, R.id.phoneBar).setContent(OTHER);
        codeText.performClick();
        assertToast("该手机号未注册");
        // A refused number leaves the button clickable, so no countdown was started.
        assertTrue(codeText.isClickable());
        bar(check, R.id.phoneBar).setContent(PHONE);
        codeText.performClick();
        assertToast("验证码已发送");
        assertTrue(codeText.getText().toString().startsWith("重新获取("));
        bar(check, R.id.codeBar).setContent(Host.server().smsCode(PHONE));
        check.findViewById(R.id.submit).performClick();
        Host.waitUntil(check::isFinishing);
        ChangePassword change = (ChangePassword) Host.follow(check);
        bar(change, R.id.passwdBar).setContent("secret9");
        change.findViewById(R.id.set_pass_confirm).performClick();
        assertToast("密码设置成功");
        assertTrue(change.isFinishing());
        assertEquals("0000", Host.post("/user/login/password", "phone", PHONE, "password", "secret9").getString("code"));
    }

    @Test
    public void changePhoneChecksBothNumbersThenLogsOut() {
        // Both numbers get accounts, and PHONE's token is stored as the session the change flow
        // acts under.
        String token = register(PHONE).getString("token");
        register(OTHER);
        prefs().edit().putString("token", token).commit();
        // The phone passed in the route fills the first field.
        OriginPhone origin = (OriginPhone) open("nornedex://originphone?phone=" + PHONE);
        assertEquals(PHONE, bar(origin, R.id.phoneBar).getContent());
        bar(origin, R.id.codeBar).findViewById(R.id.codeText).performClick();
        assertToast("验证码已发送");
        bar(origin, R.id.codeBar).setContent(wrong(Host.server().smsCode(PHONE)));
        origin.findViewById(R.id.submit).performClick();
        assertToast("验证码错误");
        bar(origin, R.id.codeBar).setContent(Host.server().smsCode(PHONE));
        origin.findViewById(R.id.submit).performClick();
        // A correct code finishes this screen and starts NewPhone.
        Host.waitUntil(origin::isFinishing);

        NewPhone next = (NewPhone) Host.follow(origin);
        TextView codeText = next.findViewById(R.id.codeBar).findViewById(R.id.codeText);
        bar(next, R.id.phoneBar).setContent(OTHER);
        codeText.performClick();
        // A number that already has an account is refused without starting the countdown.
        assertToast("该手机号已被注册");
        assertEquals("获取验证码", codeText.getText().toString());
        assertTrue(codeText.isClickable());
        // A number no test signs up, so it passes the taken check.
        String fresh = "13700000003";
        bar(next, R.id.phoneBar).setContent(fresh);
        codeText.performClick();
        assertToast("验证码已发送");
        bar(next, R.id.codeBar).setContent(Host.server().smsCode(fresh));
        next.findViewById(R.id.submit).performClick();
        assertToast("修改成功");
        Host.waitUntil(next::isFinishing);
        // Changing the phone logs the user out locally, opens login, and ends the old token on the
        // server.
        assertFalse(prefs().getBoolean("isLogin", true));
        assertEquals(UserLogin.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0010", Host.post("/info/query", "desc", token).getString("code"));
        // After the change the server reports the new number as registered and the old one as not.
        assertEquals(Boolean.TRUE, Host.post("/user/verify", "phone", fresh).getBoolean("data"));
        assertEquals(Boolean.FALSE, Host.post("/user/verify", "phone", PHONE).getBoolean("data"));
    }

    @Test
    public void signInServicesThatCannotAnswerLeaveTheScreenUsable() {
        // No sign-in app is installed yet, so each of the three buttons only shows its
        // not-installed toast.
        UserLogin login = (UserLogin) open("nornedex://login");
        login.findViewById(R.id.wx_login).performClick();
        assertToast("微信没有安装,请先安装微信");
        login.findViewById(R.id.qq_login).performClick();
        assertToast("QQ没有安装,请先安装QQ");
        login.findViewById(R.id.alipay_login).performClick();
        assertToast("支付宝没有安装,请先安装支付宝");

        // Registers the two package names in the shadow package manager, so qq_login and
        // alipay_login get past their install check.
        install("com.tencent.mobileqq");
        install("com.eg.android.AlipayGphone");
        login.findViewById(R.id.qq_login).performClick();
        // The sign-in returns cancelled in the test runtime, and a toast reports it.
        assertToast("QQ登录已取消");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the SDK refuses calls in its first seconds
        login.findViewById(R.id.alipay_login).performClick();
        // Only a toast reports the error, and the login screen stays open.
        assertToast("系统异常");
        assertFalse(login.isFinishing());
        login.findViewById(R.id.ok_login).performClick();
        // Login with empty fields is refused before any request.
        assertToast("手机号或是验证码不能为空");
    }

    @Test
    public void unboundThirdPartyAccountBindsAPhoneThenLogsInDirectly() {
        // Builds the account data that a completed sign-in would pass on: type, open id and access
        // token.
        BindEntity qq = new BindEntity();
        qq.setType("qq");
        qq.setId("openid-1");
        qq.setToken("access-1");
        qq.setIconUrl("");
        UserLogin login = (UserLogin) open("nornedex://login");
        new UserLoginPresenterImpl(login, login).checkBindQQWx(login, qq); // what the sign-in listener does
        assertToast("该账号尚未绑定手机号");
        // An account with no bound phone moves on to BindPhone.
        BindPhone bind = (BindPhone) Host.follow(login);
        bar(bind, R.id.phoneBar).setContent(PHONE);
        bar(bind, R.id.codeBar).findViewById(R.id.codeText).performClick();
        assertToast("获取验证码成功");
        bar(bind, R.id.codeBar).setContent(wrong(Host.server().smsCode(PHONE)));
        bind.findViewById(R.id.submit).performClick();
        // A wrong code makes the bind fail.
        assertToast("绑定失败");
        bar(bind, R.id.codeBar).setContent(Host.server().smsCode(PHONE));
        bind.findViewById(R.id.submit).performClick();
        assertToast("绑定成功");
        assertTrue(prefs().getBoolean("isLogin", false));
        assertOpensHome(bind);
        // Binding also finishes the login screen beneath it.
        Host.waitUntil(login::isFinishing);

        // Clearing the preferences logs out on the device only; the binding stays on the server.
        prefs().edit().clear().commit();
        UserLogin again = (UserLogin) open("nornedex://login");
        new UserLoginPresenterImpl(again, again).checkBindQQWx(again, qq);
        // Now that the account has a phone, the check logs in directly, with no BindPhone step.
        Host.waitUntil(again::isFinishing);
        assertTrue(prefs().getBoolean("isLogin", false));
        assertEquals("10001", prefs().getString("userid", ""));
        assertOpensHome(again);
    }

    @Test
    public void agreementLinksOpenTheAgreementPageAndLoginNeedsBoth() {
        // All three schemes route to the same login screen.
        for (String route : new String[]{"nornedex://login", "caoge://login", "coagen://login"}) {
            UserLogin login = (UserLogin) open(route);
            login.findViewById(R.id.serviceAgree).performClick();
            assertAgreement(Host.follow(login), "用户服务协议.html");
            login.findViewById(R.id.privateAgree).performClick();
            assertAgreement(Host.follow(login), "隐私政策.html");
            // The first click clears the service box, so login is refused for the service
            // agreement.
            login.findViewById(R.id.checkbox_agree).performClick();
            login.findViewById(R.id.ok_login).performClick();
            assertEquals("请同意用户服务协议", ShadowToast.getTextOfLatestToast());
            // Rechecks the service box and clears the privacy box, so the privacy agreement is the
            // one refused.
            login.findViewById(R.id.checkbox_agree).performClick();
            login.findViewById(R.id.checkbox_agree1).performClick();
            login.findViewById(R.id.ok_login).performClick();
            assertEquals("请同意隐私协议", ShadowToast.getTextOfLatestToast());
        }
        // The password login carries the same two agreement links.
        PhoneNumberLogin pw = (PhoneNumberLogin) Host.start(PhoneNumberLogin.class, new Intent());
        pw.findViewById(R.id.serviceAgree).performClick();
        assertAgreement(Host.follow(pw), "用户服务协议.html");
        pw.findViewById(R.id.privateAgree).performClick();
        assertAgreement(Host.follow(pw), "隐私政策.html");
    }

    /** Home is the next screen (not started here: it belongs to the home jobs). */
    private static void assertOpensHome(Activity from) {
        // Takes the next started intent from the queue, so each call checks a new start.
        assertEquals(MainActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertAgreement(Activity page, String file) {
        assertTrue(page instanceof AgreeActivty);
        String url = page.getIntent().getStringExtra("url");
        // The url must point into the app assets and end with the expected file.
        assertTrue(url, url.startsWith("file:///android_asset/") && url.endsWith(file));
    }

    private Activity open(String url) {
        // Routers.open returns false for an unmatched url, which fails here before an intent is
        // read.
        assertTrue(Routers.open(app, url));
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            // Starts whichever activity class the route named, through Host, with the router's own
            // intent.
            return Host.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            // Turns a missing class into a test failure.
            throw new AssertionError(e);
        }
    }

    private static EditBar bar(Activity activity, int id) {
        // The call site infers EditBar; a view of another type throws ClassCastException.
        return activity.findViewById(id);
    }

    private static void assertToast(String text) {
        // Waits until the latest toast has this text, which also allows toasts that follow an
        // async reply.
        Host.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private SharedPreferences prefs() {
        // The preferences file where the app keeps isLogin, userid and token.
        return app.getSharedPreferences("jfduser", Context.MODE_PRIVATE);
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Adds the package so install checks on the device find it.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** A code that differs from the one sent. */
    private static String wrong(String code) {
        // Changes only the first character, so the result always differs: "1234" becomes "2234"
        // and "5678" becomes "1678".
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }

    /** Signs a phone up through the server (an SMS login) and returns its id and token. */
    private static JSONObject register(String phone) {
        // Sends a code and then logs in with it, which creates the account on first use.
        Host.post("/user/sendSms", "phone", phone);
        return Host.post("/user/login/sms", "phone", phone, "code", Host.server().smsCode(phone)).getJSONObject("data");
    }

}
