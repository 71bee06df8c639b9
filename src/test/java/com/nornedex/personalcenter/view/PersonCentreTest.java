/*
 * Robolectric tests that open the personal centre through the router and follow each click to the
 * activity it starts, using Host helpers. They then check the result on screen and on the server.
 * Each test resets the shared server in setUp, logs PHONE in to fill token, and only then opens
 * the page. info() reads the profile back with that token, so each UI edit can be compared with
 * what the server stored. entry and row return the screen a click started, and itemAt forces a
 * list layout so its rows exist to click.
 */
package com.nornedex.personalcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.router.Routers;
import com.nornedex.agreement.AgreeActivty;
import com.nornedex.jfduser.Host;
import com.nornedex.jfduser.index.OftenWay;
import com.nornedex.jfduser.personal.IndustryActivity;
import com.nornedex.jfduser.personal.RenameGender;
import com.nornedex.jfduser.personal.RenameNick;
import com.nornedex.personalcenter.MyOrder;
import com.nornedex.personalcenter.OrderInProgress;
import com.nornedex.personalcenter.RedPackNotUse;
import com.nornedex.resource.ButtomSubmit;
import com.qualalia.personalcenter.R;
import com.qualalia.userlogin.view.GetPhoneCheckCode;
import com.qualalia.userlogin.view.UserLogin;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/** The personal centre (route "person") and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PersonCentreTest {
    /**
     * Every test logs in with this number, and the first test expects it printed on the profile
     * page.
     */
    private static final String PHONE = "13800000001";
    private Application app;
    /**
     * Null until a test stores the token returned by Host.login; info() and the direct Host.post
     * calls send it, so it must be set before they run.
     */
    private String token;

    @Before
    public void setUp() {
        // Clears accounts, bindings and profile edits left by earlier tests, so each test starts
        // from the same server state.
        Host.server().reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Asks the server for the profile of the logged-in user and returns its data object, which
     * lets tests confirm that an edit made in the UI reached the server.
     */
    private JSONObject info() {
        return Host.post("/info/query", "desc", token).getJSONObject("data");
    }

    private PersonalCenter person() {
        // The router starts the page from the application, so the intent is taken from the
        // application's started list rather than from an activity.
        Routers.open(app, "caoge://person");
        Intent next = shadowOf(app).getNextStartedActivity();
        PersonalCenter person = Host.start(PersonalCenter.class, next);
        // Lets the page's loading work run before the caller asserts on its views.
        Host.settle();
        return person;
    }

    /** Clicks an entry of the person page and starts the screen it opened. */
    private Activity entry(Activity from, int id) {
        from.findViewById(id).performClick();
        // Host.follow turns the next intent that the clicked screen started into a running
        // activity.
        return Host.follow(from);
    }

    /** ItemBar rows take clicks on their inner item. */
    private Activity row(Activity from, int bar) {
        // Looking up R.id.item inside the bar first picks that row's item, since every row carries
        // a view with the same id.
        from.findViewById(bar).findViewById(R.id.item).performClick();
        return Host.follow(from);
    }

    private View itemAt(RecyclerView list, int position) {
        // lays the list out tall enough to hold every row
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        // Lays out with the same 480 by 8000 bounds that were measured, so every adapter position
        // gets a bound view; a shorter height would leave later rows unlaid and the lookup would
        // return null.
        list.layout(0, 0, 480, 8000);
        // Returns null for any position that was not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String toast() {
        // Returns null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Wraps the click in a pressed state, as a real touch would, and clears it afterwards so later
     * checks see an unpressed view.
     */
    private void press(View v) {
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
    }

    @Test
    public void personPageShowsTheProfileOrAsksForLogin() {
        Routers.open(app, "caoge://person");
        // With no login, the page's first action is to start UserLogin instead of showing a
        // profile.
        PersonalCenter anonymous = Host.start(PersonalCenter.class, shadowOf(app).getNextStartedActivity());
        assertEquals(UserLogin.class.getName(), shadowOf(anonymous).getNextStartedActivity().getComponent().getClassName());

        // The login reply carries the session token that info() and later posts reuse.
        token = Host.login(PHONE).getString("token");
        PersonalCenter person = person();
        assertTrue(Host.texts(person).contains("用户0001"));
        assertTrue(Host.texts(person).contains(PHONE));
    }

    @Test
    public void personEntriesOpenTheirScreens() throws Exception {
        token = Host.login(PHONE).getString("token");
        // Prepares the second router, because the route entry starts its screen through it (see
        // the note in the loop).
        Host.arouter();
        PersonalCenter person = person();
        // ids and screens are parallel arrays: the click on ids[i] must start screens[i].
        int[] ids = {R.id.ordering, R.id.history, R.id.advice, R.id.setting, R.id.head, R.id.wallet, R.id.route};
        Class<?>[] screens = {OrderInProgress.class, MyOrder.class, FeedBackContent.class, PersonalSettings.class,
                BasePersonalInfo.class, PersonalRedPack.class, OftenWay.class};
        for (int i = 0; i < ids.length; i++) {
            person.findViewById(ids[i]).performClick();
            // Runs the click's work before the started intent is read.
            Host.settle();
            Intent next = shadowOf(person).getNextStartedActivity();
            next = next != null ? next : shadowOf(app).getNextStartedActivity();   // ARouter starts from the application
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void agreementsShowTheBundledPages() throws IOException {
        token = Host.login(PHONE).getString("token");
        PersonalCenter person = person();
        for (int id : new int[]{R.id.agree, R.id.privacy}) {
            // Both agreement entries open AgreeActivty, differing only in the url extra.
            AgreeActivty agree = (AgreeActivty) entry(person, id);
            String url = agree.getIntent().getStringExtra("url");
            // The web view must have loaded exactly the url passed in the intent.
            assertEquals(url, shadowOf((WebView) agree.findViewById(R.id.agree_webview)).getLastLoadedUrl());
            String page = new String(app.getAssets().open(url.substring("file:///android_asset/".length())).readAllBytes(), "UTF-8");
            // The page text is the failure message, so a missing heading shows what was loaded.
            assertTrue(page, page.contains("<h1>"));
        }
    }

    @Test
    public void inviteSaysWeChatIsMissingAndBackClosesThePanel() {
        token = Host.login(PHONE).getString("token");
        PersonalCenter person = person();
        person.findViewById(R.id.invite).performClick();
        // The invite entry reveals the share panel instead of starting a screen.
        assertEquals(View.VISIBLE, person.findViewById(R.id.ll_shared).getVisibility());
        person.findViewById(R.id.shared_wx).performClick();
        // No share app is installed in the test package manager, so the share button only shows a
        // toast.
        assertEquals("您还未安装微信客户端", toast());
        // Back with the panel open hides the panel and must not finish the page.
        person.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, person.findViewById(R.id.ll_shared).getVisibility());
        assertFalse(person.isFinishing());
    }

    @Test
    public void redPacketsListUsableThenExpired() {
        token = Host.login(PHONE).getString("token");
        Activity wallet = entry(person(), R.id.wallet);
        // the pull-to-refresh circle that loads on open never ends its animation here: use the refresh button
        wallet.findViewById(R.id.refresh).performClick();
        // The usable list holds a 5 and no 10; the 10 belongs to the expired list checked next.
        Host.waitUntil(() -> Host.texts(wallet).contains("5"));
        assertFalse(Host.texts(wallet).contains("10"));
        // The title's right button opens the expired red packets.
        wallet.findViewById(R.id.rightTitle).performClick();
        Activity expired = Host.follow(wallet);
        assertTrue(expired instanceof RedPackNotUse);
        Host.waitUntil(() -> Host.texts(expired).contains("10"));
    }

    @Test
    public void profileUploadsTheHeadFromThePhotos() {
        token = Host.login(PHONE).getString("token");
        BasePersonalInfo profile = (BasePersonalInfo) entry(person(), R.id.head);
        // Waits for the profile load, so the head row acts on loaded data.
        Host.waitUntil(() -> Host.texts(profile).contains("用户0001"));
        profile.findViewById(R.id.headbar).findViewById(R.id.item).performClick();
        // The head row opens a dialog, and its photo option starts a pick for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registers three bytes under the picked uri, so the screen can read the image back
        // through the content resolver.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Delivers the picked uri as an OK result, which starts the upload.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Host.waitUntil(() -> "修改成功".equals(toast()));
        // The server keeps the head as a base64 JPEG data URI.
        assertTrue(info().getString("photo_url").startsWith("data:image/jpeg;base64,"));
        // The choice dialog is closed once the upload is done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void profileEditsNicknameAndGender() {
        token = Host.login(PHONE).getString("token");
        BasePersonalInfo profile = (BasePersonalInfo) entry(person(), R.id.head);
        RenameNick nick = (RenameNick) row(profile, R.id.nickbar);
        Button save = nick.findViewById(R.id.submit_nick);
        // An empty nickname is refused with a toast, and the screen stays open.
        save.performClick();
        assertEquals("请输入昵称", toast());
        ((EditText) nick.findViewById(R.id.et_rename_nick)).setText("小蜂");
        save.performClick();
        // A saved nickname finishes the rename screen once the server replies.
        Host.waitUntil(nick::isFinishing);
        assertEquals("小蜂", info().getString("nickname"));

        RenameGender gender = (RenameGender) row(profile, R.id.genderbar);
        ((CheckBox) gender.findViewById(R.id.check_male)).performClick();
        gender.findViewById(R.id.gender_submit).performClick();
        Host.waitUntil(gender::isFinishing);
        assertEquals("male", info().getString("gender"));
        // Resumes the profile by hand, as returning to it would, so it reloads and shows the new
        // gender.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
        Host.waitUntil(() -> Host.texts(profile).contains("男"));
    }

    @Test
    public void profileChoosesTheIndustryInOneOrTwoSteps() {
        token = Host.login(PHONE).getString("token");
        BasePersonalInfo profile = (BasePersonalInfo) entry(person(), R.id.head);
        IndustryActivity one = (IndustryActivity) row(profile, R.id.industrybar);
        RecyclerView list = one.findViewById(R.id.one_grade_list);
        Host.waitUntil(() -> list.getAdapter() != null);
        itemAt(list, 4).performClick();      // "其他" has one child: saved at once
        Host.waitUntil(one::isFinishing);
        assertEquals("其他", info().getString("occupation"));

        IndustryActivity again = (IndustryActivity) row(profile, R.id.industrybar);
        RecyclerView list2 = again.findViewById(R.id.one_grade_list);
        Host.waitUntil(() -> list2.getAdapter() != null);
        itemAt(list2, 1).performClick();     // "餐饮" opens its second grade
        // The second-grade screen is started for a result from the first-grade screen.
        IndustryGradeTwo two = (IndustryGradeTwo) Host.follow(again);
        RecyclerView names = two.findViewById(R.id.two_grade_list);
        Host.waitUntil(() -> names.getAdapter() != null);
        // Replaces the stored token with one the server refuses, so the next save gets the
        // expired-login toast and the screen stays open.
        SharedPreferences prefs = app.getSharedPreferences("jfduser", Context.MODE_PRIVATE);
        prefs.edit().putString("token", "expired").commit();
        itemAt(names, 1).performClick();
        Host.waitUntil(() -> "登录过期".equals(toast()));
        assertFalse(two.isFinishing());
        // Restores the real token so the same row can save.
        prefs.edit().putString("token", token).commit();
        itemAt(names, 1).performClick();
        Host.waitUntil(two::isFinishing);
        assertEquals("生鲜果蔬", info().getString("occupation"));
        // Feeds the second-grade screen's result, with result code 1, into the first-grade screen,
        // which then finishes as well.
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, 1, shadowOf(two).getResultIntent());
        assertTrue(again.isFinishing());
    }

    @Test
    public void feedbackNeedsContentThenPostsWithAPhoto() {
        token = Host.login(PHONE).getString("token");
        FeedBackContent feedback = (FeedBackContent) entry(person(), R.id.advice);
        // Submitting with no text is refused with a toast.
        feedback.findViewById(R.id.submit_feedback).performClick();
        assertEquals("请输入反馈内容", toast());
        feedback.findViewById(R.id.type_problem).performClick();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("司机很准时");
        feedback.findViewById(R.id.add_photo).performClick();
        // The add-photo dialog's camera option starts a capture for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent camera = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // The camera returns a 40 by 30 thumbnail in the "data" extra, which the screen adds as
        // one photo.
        Bitmap thumb = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(feedback).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumb));
        assertEquals(1, ((android.widget.LinearLayout) feedback.findViewById(R.id.ll_photos)).getChildCount());
        feedback.findViewById(R.id.submit_feedback).performClick();
        // With content, a type and a photo, the post succeeds and the screen closes with a thanks
        // toast.
        Host.waitUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈", toast());
    }

    @Test
    public void settingsShowBindingsAndSayWeChatIsMissing() {
        token = Host.login(PHONE).getString("token");
        // Binds two accounts on the server before the settings screen opens, so both switches load
        // as checked.
        Host.post("/user/third/binding", "desc", token, "data", "{\"thirdparty\":\"weixin\",\"identifier\":\"wx-1\"}");
        Host.post("/user/third/binding", "desc", token, "data", "{\"thirdparty\":\"qq\",\"identifier\":\"qq-1\"}");
        PersonalSettings settings = (PersonalSettings) entry(person(), R.id.setting);
        Switch wx = settings.findViewById(R.id.wx_switch);
        Switch qq = settings.findViewById(R.id.qq_switch);
        Host.waitUntil(() -> wx.isChecked() && qq.isChecked());
        // The rl_new_hint view stays hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.rl_new_hint).getVisibility());

        press(qq);                           // the QQ sign-in is cancelled: still bound
        Host.settle();
        assertTrue(qq.isChecked());
        // Removes one binding on the server, then reopens settings so the switches reload from the
        // server.
        Host.post("/user/third/delete", "desc", token, "data", "{\"identifier\":\"wx-1\"}");
        PersonalSettings again = (PersonalSettings) entry(person(), R.id.setting);
        Switch wx2 = again.findViewById(R.id.wx_switch);
        // Waits on the still-bound switch as the sign that loading is done; the unbound one stays
        // off and gives nothing to wait for.
        Host.waitUntil(() -> ((Switch) again.findViewById(R.id.qq_switch)).isChecked());
        // Pressing an unbound switch starts a sign-in, and with its app missing the switch ends
        // unchecked.
        press(wx2);
        assertEquals("您还未安装微信客户端", toast());
        assertFalse(wx2.isChecked());
    }

    @Test
    public void settingsOpenPasswordChangeAndAbout() {
        token = Host.login(PHONE).getString("token");
        PersonalSettings settings = (PersonalSettings) entry(person(), R.id.setting);
        // The password row opens the phone-code check.
        assertTrue(row(settings, R.id.editpasswdbar) instanceof GetPhoneCheckCode);
        AboutJFDUser about = (AboutJFDUser) row(settings, R.id.aboutbar);
        // The server reports no newer version, so the download button stays hidden.
        Host.waitUntil(() -> Host.texts(about).contains("已是最新版本"));
        assertTrue(Host.texts(about).contains("当前版本 1.0.0"));
        assertEquals(View.GONE, about.findViewById(R.id.download).getVisibility());

        about.findViewById(R.id.download).performClick();  // shown when the server names a newer version
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Clicking it anyway enqueues exactly one request with the download manager.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("http://updates.example/download/apk/KuaiDaPeiSong.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        // A completion broadcast for download id 0 reaches the screen, which shows the failure
        // toast.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        Host.settle();
        assertEquals("下载失败，请稍后再试", toast());
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        token = Host.login(PHONE).getString("token");
        PersonalCenter person = person();
        PersonalSettings settings = (PersonalSettings) entry(person, R.id.setting);
        ((ButtomSubmit) settings.findViewById(R.id.outbar)).getButton().performClick();
        Host.waitUntil(settings::isFinishing);
        assertEquals(UserLogin.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The default of true makes this fail if the key was removed instead of set to false.
        assertFalse(app.getSharedPreferences("jfduser", Context.MODE_PRIVATE).getBoolean("isLogin", true));
        // Logout also finishes the personal centre left under settings.
        assertTrue(person.isFinishing());
        // The server refuses the old token with code 0010 once the session has ended.
        assertEquals("0010", Host.post("/info/query", "desc", token).getString("code"));
    }
}
