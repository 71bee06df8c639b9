/*
 * Exercises the personal centre's order screens: OrderInProgress, MyOrder with its TimePick range,
 * OrderDetails, CarChargeRule and DriverComment. setUp resets the server, pins it to noon, logs
 * in, stores the city and sets up ARouter. order posts a confirmed order from 人民广场 to 临沂站, and
 * setOrderStatus moves orders along; the tests show status 2 as "待取货", 3 as "配送中", 4 as awaiting
 * rating, 5 after cancelling and 6 after a refund. Lists are read through row, which lays the list
 * out tall enough to hold the wanted row; endRefresh and toastEnds stand in for device events
 * Robolectric never produces.
 */
package com.nornedex.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.jfduser.Host;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.index.OrderDetails;
import com.nornedex.jfduser.index.view.CarChargeRule;
import com.nornedex.jfduser.index.view.DriverComment;
import com.nornedex.jfduser.index.view.OrderPayType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalTime;
import java.util.List;

/** The user's orders from the personal centre: in progress, history, details and rating the driver. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private static final String PHONE = "13800000027";
    private String token;

    @Before
    public void setUp() {
        Host.server().reset();
        Host.server().setTimeOfDay(LocalTime.NOON);
        token = Host.login(PHONE).getString("token");
        RuntimeEnvironment.getApplication().getSharedPreferences("jfduser", Context.MODE_PRIVATE).edit()
                .putString("city", "临沂").commit();
        Host.arouter();
    }

    @Test
    public void inProgressOrdersArePaidOpenedAndCancelled() {
        String unpaid = order();
        OrderInProgress screen = Host.start(OrderInProgress.class, new Intent());
        View row = row(screen.findViewById(R.id.order_in_progress), 0);
        // The unpaid order offers both paying and cancelling, at the 53.60 price.
        assertTrue(texts(row).containsAll(List.of(unpaid, "待付款", "53.60", "人民广场", "临沂站", "去支付", "取消订单")));

        row.findViewById(R.id.pay_in_progress_btn).performClick();
        Activity pay = Host.follow(screen);
        assertTrue(pay instanceof OrderPayType);
        // The pay screen receives the same order code as its "orderCode" extra.
        assertEquals(unpaid, pay.getIntent().getStringExtra("orderCode"));
        assertTrue(Host.texts(pay).contains("￥53.60"));

        row.performClick();
        // getNextStartedActivity removes the details intent, so it is checked but never started.
        assertEquals(unpaid, shadowOf(screen).getNextStartedActivity().getStringExtra("code"));

        row.findViewById(R.id.order_cancel_money).performClick();
        // Cancelling an unpaid order moves it to status 5.
        Host.waitUntil(() -> "5".equals(details(unpaid).getString("status")));
        Host.waitUntil(() -> List.of("订单取消成功").equals(toast()));
        // an empty reload takes the list away with the cancelled row
        endRefresh(screen.findViewById(R.id.swiplayoutIn));
        Host.waitUntil(() -> screen.findViewById(R.id.order_in_progress).getVisibility() == View.GONE);
    }

    @Test
    public void refundKeepsTheEmptyRunFeeBackAndDetailsShowIt() {
        // Three orders: one moved to status 3, one paid through Alipay's unifiedOrder and
        // markPaid, and a newest unpaid one.
        Host.server().setOrderStatus(order(), 3);
        String paid = order();
        JSONObject pay = Host.post("/alipay/unifiedOrder", "code", paid).getJSONObject("data");
        Host.server().markPaid(pay.getString("code"));
        order();
        OrderInProgress screen = Host.start(OrderInProgress.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.order_in_progress);
        // The list is newest first, so row 0 is the unpaid order.
        row(list, 0).findViewById(R.id.order_cancel_money).performClick(); // the newest, unpaid order
        Host.waitUntil(() -> List.of("订单取消成功").equals(toast()));
        // Ending the toast triggers the reload that drops the cancelled row; row 0 is then the
        // paid order.
        toastEnds(screen);
        View row = row(list, 0);
        // A paid order still waiting for a driver offers a refund as well as cancelling.
        assertTrue(texts(row).containsAll(List.of("待接单", "退款", "取消订单")));

        row.findViewById(R.id.order_back_money).performClick();
        // The refund moves the paid order to status 6.
        Host.waitUntil(() -> "6".equals(details(paid).getString("status")));
        Host.waitUntil(() -> List.of("退款成功，稍后查看支付宝").equals(toast()));

        row.performClick();
        OrderDetails details = (OrderDetails) Host.follow(screen);
        RecyclerView rows = details.findViewById(R.id.orderdetial);
        // The details rows come from an asynchronous load; the adapter is set only once it
        // answers.
        Host.waitUntil(() -> rows.getAdapter() != null);
        // 53.60 paid less the empty-run fee 5, shown in whole yuan
        assertTrue(texts(row(rows, 13)).containsAll(List.of("退款金额", "￥48", "(总金额)53.60 - 5(空驶费)")));
        // The driver panel stays hidden for an order no driver took.
        assertEquals(View.GONE, details.findViewById(R.id.driverinfo).getVisibility());

        toastEnds(screen); // the refunded row goes, the one on its way stays
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).contains("配送中"));
        // A refresh installs a new adapter, so a change of adapter marks the reload's end.
        RecyclerView.Adapter<?> before = list.getAdapter();
        endRefresh(screen.findViewById(R.id.swiplayoutIn));
        Host.waitUntil(() -> list.getAdapter() != before);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void detailsShowRouteGoodsPricesAndTheDriver() {
        // Model 4 over 13.7 km: 60 for 5 km + ￥4×5 = ￥20 + ￥5×3.7 = ￥18.5, giving 98.50.
        String code = order("4");
        // At status 2 the order carries a driver, whose name, phone and number the panel must
        // show.
        Host.server().setOrderStatus(code, 2);
        OrderInProgress screen = Host.start(OrderInProgress.class, new Intent());
        row(screen.findViewById(R.id.order_in_progress), 0).performClick();
        OrderDetails details = (OrderDetails) Host.follow(screen);
        RecyclerView rows = details.findViewById(R.id.orderdetial);
        Host.waitUntil(() -> rows.getAdapter() != null);
        JSONObject driver = details(code).getJSONObject("driver");
        assertTrue(texts(details.findViewById(R.id.driverinfo)).containsAll(List.of("待取货", driver.getString("name"),
                driver.getString("phone"), driver.getString("number"), "厢式货车")));
        StringBuilder all = new StringBuilder();
        // Rows 0-13 are gathered so that each expected text may sit in any row.
        for (int i = 0; i < 14; i++) {
            all.append(texts(row(rows, i))).append(' ');
        }
        for (String s : List.of(code, "家具", "人民广场", "临沂站", "收费标准", "13.7公里", "起步价", "(5KM)", "￥60",
                "(5-10KM)", "￥4/km*5km=", "￥20", "(10-9999KM)", "￥5/km*3.7km=", "￥18.5", "总金额", "￥98.50")) {
            assertTrue(s, all.toString().contains(s));
        }
        // rows scrolled out of sight are built again around the order's own address views
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rows.scrollToPosition(13);
        rows.layout(0, 0, 320, 200);
        assertTrue(texts(row(rows, 4)).contains("临沂站"));

        details.findViewById(R.id.order_detail_call).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        // The call button dials the driver's phone with ACTION_DIAL.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + driver.getString("phone"), dial.getDataString());

        // the price rules get the order's model id and show that model
        row(rows, 5).performClick();
        CarChargeRule rules = (CarChargeRule) Host.follow(details);
        endRefresh(rules.findViewById(R.id.swiplayout));
        Host.waitUntil(() -> Host.texts(rules).contains("￥15/点"));
        Host.settle();
        // The selected tab names the model of the order, not the first model in the list.
        assertEquals("厢式货车", rules.tabLayout.getTabAt(rules.tabLayout.getSelectedTabPosition()).getText());
        assertTrue(Host.texts(rules).containsAll(List.of("￥2/km", "￥15/点", "￥10")));
    }

    @Test
    public void historyListsDoneInTheRangeAwaitingRatingAndCancelled() {
        String done = order();
        // Status 4 makes the order count as done and await rating.
        Host.server().setOrderStatus(done, 4);
        String cancelled = order();
        // Cancelled through the API so that it appears on the cancelled page.
        Host.post("/order/cancel", "desc", token, "data", "{\"code\":\"" + cancelled + "\"}");
        MyOrder history = Host.start(MyOrder.class, new Intent());
        RecyclerView doneList = history.findViewById(R.id.order_have_done);
        Host.waitUntil(() -> doneList.getAdapter() != null);
        // One done order, whose 53.6 is shown beside the count.
        assertEquals("1", ((TextView) history.findViewById(R.id.order_number)).getText().toString());
        assertEquals("53.6", ((TextView) history.findViewById(R.id.order_percentage)).getText().toString());
        assertTrue(texts(row(doneList, 0)).containsAll(List.of("订单编号:" + done, "待评价", "人民广场", "临沂站")));

        // a range without orders, chosen in TimePick
        history.findViewById(R.id.startendview).performClick();
        Intent request = shadowOf(history).peekNextStartedActivity();
        TimePick pick = (TimePick) Host.follow(history);
        ((DatePicker) pick.findViewById(R.id.startTime)).updateDate(2020, 0, 1);
        ((DatePicker) pick.findViewById(R.id.endTime)).updateDate(2020, 0, 31);
        pick.findViewById(R.id.submitdate).performClick();
        // TimePick's result is handed back to MyOrder by hand, since Robolectric does not route
        // it.
        shadowOf(history).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Host.waitUntil(() -> "0".equals(((TextView) history.findViewById(R.id.order_number)).getText().toString()));
        // No orders fall in the range: count 0, amount 0.0.
        assertTrue(Host.texts(history).containsAll(List.of("2020-01-01", "2020-01-31", "0.0")));

        RecyclerView awaiting = page(history, 1, R.id.order_wait_opion, R.id.swiplayoutOpinion);
        View awaitingRow = row(awaiting, 0);
        assertTrue(texts(awaitingRow).containsAll(List.of(done, "待评价")));
        awaitingRow.performClick();
        // The awaiting page starts details through ARouter, hence routed rather than follow.
        assertEquals(done, ((OrderDetails) routed()).getIntent().getStringExtra("code"));

        RecyclerView cancelledList = page(history, 2, R.id.order_have_cancel, R.id.swiplayoutCancel);
        assertTrue(texts(row(cancelledList, 0)).containsAll(List.of(cancelled, "已取消")));

        ((ViewPager) history.findViewById(R.id.car_charge_tab_viewpager)).setCurrentItem(0);
        endRefresh(history.findViewById(R.id.swiplayoutDone));
        Host.settle();
        // Refreshing the done page keeps the chosen range, so the count stays 0.
        assertEquals("0", ((TextView) history.findViewById(R.id.order_number)).getText().toString()); // still the chosen range
    }

    @Test
    public void ratingTheDriverTakesTheOrderOffTheAwaitingList() {
        String done = order();
        Host.server().setOrderStatus(done, 4);
        MyOrder history = Host.start(MyOrder.class, new Intent());
        RecyclerView awaiting = page(history, 1, R.id.order_wait_opion, R.id.swiplayoutOpinion);
        row(awaiting, 0).findViewById(R.id.opinionbar).performClick();
        DriverComment comment = (DriverComment) routed();
        String driver = details(done).getJSONObject("driver").getString("name");
        Host.waitUntil(() -> Host.texts(comment).contains(driver));

        ((RatingBar) comment.findViewById(R.id.star)).setRating(5);
        // Five stars set the label 超级棒 shown under the stars.
        assertEquals("超级棒", ((TextView) comment.findViewById(R.id.opinion)).getText().toString());
        comment.findViewById(R.id.submit).performClick();
        // An empty comment is refused before anything is sent.
        assertEquals("请输入您对司机的评价", ShadowToast.getTextOfLatestToast());
        ((TextView) comment.findViewById(R.id.edit_opinion)).setText("准时送到");
        comment.findViewById(R.id.submit).performClick();
        Host.waitUntil(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JSONObject order = details(done);
        assertTrue(order.getBooleanValue("is_evaluate"));
        // The five-star rating is stored as grade 100 with the same label.
        assertEquals("100", order.getString("evaluate_grade"));
        assertEquals("超级棒", order.getString("evaluate_label"));

        RecyclerView again = page(history, 1, R.id.order_wait_opion, R.id.swiplayoutOpinion);
        // Once rated, the order leaves the awaiting list after reload.
        Host.waitUntil(() -> again.getAdapter().getItemCount() == 0);
    }

    /** Starts the activity that ARouter started from the application context (MyOrder passes none). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Activity routed() {
        // ARouter starts from the application context, so the intent is taken from the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The raw Class cast lets Host.start accept a class known only by name.
            return Host.start((Class) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Shows a MyOrder page; its list loads when the pull-to-refresh the page starts has ended. */
    private static RecyclerView page(MyOrder history, int index, int listId, int refreshId) {
        ((ViewPager) history.findViewById(R.id.car_charge_tab_viewpager)).setCurrentItem(index);
        RecyclerView list = history.findViewById(listId);
        // The previous adapter is kept so that only a fresh load, not the old list, ends the wait.
        RecyclerView.Adapter<?> before = list.getAdapter();
        endRefresh(history.findViewById(refreshId));
        Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter() != before);
        return list;
    }

    /** The spinner's animation never ends without drawing: ends the pull-to-refresh as a device would. */
    private static void endRefresh(SwipeRefreshLayout layout) {
        try {
            // mListener is the private field holding the screen's refresh listener.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Row i of a list, laid out as if the list were tall enough to show it. */
    private static View row(RecyclerView list, int i) {
        // Waits until the adapter holds row i, then lays the list out 20000 px tall so the row
        // gets a view holder.
        Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** On a device the toast's view leaves the window when the toast ends. */
    private static void toastEnds(Activity screen) {
        // Adding and removing the toast's view on the window fires its attach and detach
        // callbacks, which the screens react to, as the list reloads in the refund test.
        View view = ShadowToast.getLatestToast().getView();
        ViewGroup window = (ViewGroup) screen.getWindow().getDecorView();
        window.addView(view);
        window.removeView(view);
        Host.settle();
    }

    private static List<String> toast() {
        // An empty list stands for no toast yet, so waits comparing against a message simply keep
        // waiting.
        return ShadowToast.getLatestToast() == null ? List.of() : texts(ShadowToast.getLatestToast().getView());
    }

    private static List<String> texts(View view) {
        List<String> out = new java.util.ArrayList<>();
        // Only visible, non-empty TextViews count, and children of a hidden group are skipped.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (view.getVisibility() == View.VISIBLE) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** An order placed as confirm does: 13.7 km from 人民广场 to 临沂站, 53.60 at noon (model 4: 98.50). */
    private String order() {
        return order("3");
    }

    private String order(String model) {
        // Origin and destination go as JSON strings inside data.
        String origin = "{\"serial\":\"0539\",\"name\":\"人民广场\",\"contacts_name\":\"王先生\",\"contacts_phone\":\"13800000001\","
                + "\"latitude\":\"35.103774\",\"longitude\":\"118.356460\"}";
        String dest = "[{\"name\":\"临沂站\",\"contacts_name\":\"李女士\",\"contacts_phone\":\"13800000002\","
                + "\"latitude\":\"35.2\",\"longitude\":\"118.45\"}]";
        JSONObject order = new JSONObject().fluentPut("model_id", model).fluentPut("mode", "common").fluentPut("city", "临沂")
                .fluentPut("name", "家具").fluentPut("origin", origin).fluentPut("destination", dest);
        return Host.post("/order/add", "desc", token, "data", order.toJSONString()).getString("data");
    }

    private JSONObject details(String code) {
        return Host.post("/order/details", "desc", token, "data", "{\"code\":\"" + code + "\"}").getJSONObject("data");
    }

}
