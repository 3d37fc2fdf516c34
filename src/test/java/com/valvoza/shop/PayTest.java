/*
 * Robolectric tests drive the pay, coupon, recharge and super-membership screens through their
 * views, then check the outcome in two ways. One is the events the screens post on the default
 * EventBus, which are gathered by the Events collector. The other is the backend test double's
 * private state, read by reflection through field, user, orders and lastOrder. setUp registers the
 * collector and tearDown unregisters it and clears the UserManager singleton, so each test starts
 * from the same shared state. Pay pages are opened with buying and then loaded, which replays the
 * intent that CourseNavigator would start.
 */
package com.valvoza.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.valvoza.common.app.UserManager;
import com.valvoza.common.entitys.BoughtRecordIsRefresh;
import com.valvoza.common.entitys.ChangeLoginIdentityEvent;
import com.valvoza.common.entitys.GetSuperMemberSuccessEvent;
import com.valvoza.shop.wxb.adapter.main.MainFragmentStatePagerAdapter;
import com.valvoza.shop.wxb.business.coupon.ui.CouponActivity;
import com.valvoza.shop.wxb.business.coupon.ui.CouponGoodsActivity;
import com.valvoza.shop.wxb.business.main.ui.MainActivity;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.common.pay.ui.PayActivity;
import com.valvoza.shop.wxb.common.pay.ui.RechargeActivity;
import com.valvoza.shop.wxb.common.pay.ui.SuperVipActivity;
import com.valvoza.shop.zdf.R;
import com.valvoza.testsupport.Backend;
import com.valvoza.testsupport.RecordingView;
import com.valvoza.testsupport.SignIn;
import com.valvoza.xebusiness.presenter.user.UserPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying for a course, coupons, recharge and the super membership. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Strings and colours are taken from resources, so the assertions follow the app's own texts
     * instead of copying them.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit 4 builds a new PayTest instance for each test method, so every test starts with an
     * empty collector.
     */
    private final Events events = new Events();

    /** The events a purchase posts for other screens. */
    public static class Events {
        /**
         * Events are kept in the order EventBus delivers them to this subscriber.
         */
        final List<Object> got = new ArrayList<>();

        /**
         * EventBus picks among the three on overloads by parameter type, and each must be public
         * to be found.
         */
        @Subscribe
        public void on(BoughtRecordIsRefresh e) {
            got.add(e);
        }

        @Subscribe
        public void on(ChangeLoginIdentityEvent e) {
            // A login-identity event without a balance change is stored as a plain string, so
            // has(ChangeLoginIdentityEvent.class) is true only when the balance changed.
            got.add(e.getHasBalanceChange() ? e : "no balance change");
        }

        @Subscribe
        public void on(GetSuperMemberSuccessEvent e) {
            got.add(e);
        }

        boolean has(Class<?> type) {
            // Uses isInstance, so subclasses also match. The string marker never matches an event
            // class.
            return got.stream().anyMatch(type::isInstance);
        }
    }

    @Before
    public void setUp() {
        // The returned backend is discarded, so this line only makes sure the instance is obtained
        // before the bus registration and the test body.
        Backend.get();
        // The default bus is process-wide, so this registration has to be paired with the
        // unregister in tearDown, or an earlier test's collector would keep receiving events.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        // Clears the shared UserManager singleton so the next test's sign-in does not see this
        // test's user.
        UserManager.getInstance().clearInstance();
    }

    /** The pay page as a course's buy bar opens it. */
    private PayActivity buy(String resourceId, int resourceType, int price) {
        // Prices are in hundredths of a yuan, so buy(..., 4990) shows a total of ¥49.9.
        return loaded(buying(resourceId, resourceType, price).get());
    }

    private static ActivityController<PayActivity> buying(String resourceId, int resourceType, int price) {
        // A bare activity acts only as the caller of openBuyPage. Robolectric's shadow records the
        // intent it would start.
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openBuyPage(course, resourceId, resourceType, null, "A course", price, null);
        // The recorded intent builds the PayActivity, so the page gets exactly the extras the
        // navigator set. The controller is returned so a caller can drive the lifecycle later.
        return Robolectric.buildActivity(PayActivity.class, shadowOf(course).getNextStartedActivity()).setup();
    }

    /** The page once its coupons have arrived, as the user sees it before paying (their arrival resets the state shown). */
    static PayActivity loaded(PayActivity pay) {
        // Reads the private couponLoaded flag by reflection. If the field is a primitive boolean,
        // Field.get boxes it, which the Boolean cast needs. A click made before the coupons arrive
        // could be undone when they arrive.
        Screens.await(() -> (Boolean) field(pay, "couponLoaded"));
        return pay;
    }

    private String text(Activity screen, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is missing.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String price(String yuan) {
        // Builds the expected total: for example, price("39.9") formats pay_total with "¥39.9".
        return app.getString(R.string.pay_total, "¥" + yuan);
    }

    /** Taps a row of the screen's list once it shows. */
    private static RecyclerView click(Activity screen, int listId, int position) {
        // A one-element array lets the lambda store the found list, because captured locals must
        // be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // condition also waits for that row to be bound.
        Screens.await(() -> (list[0] = screen.findViewById(listId)) != null && list[0].isShown()
                && list[0].findViewHolderForAdapterPosition(position) != null);
        list[0].findViewHolderForAdapterPosition(position).itemView.performClick();
        return list[0];
    }

    /** Picks a pay way and confirms (twice in a row, as an impatient user). */
    private static void pay(Activity pay, int way) {
        // Confirming twice in a row lets the tests check that a double tap creates only one order.
        pay.findViewById(way).performClick();
        pay.findViewById(R.id.confirmBuy).performClick();
        pay.findViewById(R.id.confirmBuy).performClick();
    }

    private void awaitPaid(Activity pay) {
        // Payment counts as done only when the state pager is shown and its status text reads
        // pay_succeed.
        Screens.await(() -> pay.findViewById(R.id.state_pager_view).isShown()
                && app.getString(R.string.pay_succeed).equals(text(pay, R.id.status_text)));
    }

    @Test
    public void paysForACourseFromTheBalanceWithTheCouponChosen() {
        SignIn.phone("13900000901");
        // A balance of 4000 does not cover the 4990 price on its own. With the ¥10 coupon, the
        // price drops to 3990, which it does cover.
        Backend.get().setBalance("13900000901", 4000);
        PayActivity pay = buy("c_1", 6, 4990);
        // Two coupons are offered before any is picked.
        Screens.await(() -> app.getString(R.string.coupon_count, 2).equals(text(pay, R.id.paying_coupon_desc)));
        assertEquals(price("49.9"), text(pay, R.id.paying_total));

        // The first coupon takes the total from 49.9 to 39.9. "No use" restores 49.9, and picking
        // again brings the coupon back for the payment.
        pay.findViewById(R.id.payingCouponWrap).performClick();
        click(pay, R.id.coupon_recycler_view, 0);
        Screens.await(() -> price("39.9").equals(text(pay, R.id.paying_total)));
        assertEquals("-¥10", text(pay, R.id.paying_coupon_desc));
        pay.findViewById(R.id.payingCouponWrap).performClick();
        Screens.await(() -> pay.findViewById(R.id.no_use_coupon).isShown());
        pay.findViewById(R.id.no_use_coupon).performClick();
        Screens.await(() -> price("49.9").equals(text(pay, R.id.paying_total)));
        pay.findViewById(R.id.payingCouponWrap).performClick();
        click(pay, R.id.coupon_recycler_view, 0);

        pay(pay, R.id.pay_balance);
        awaitPaid(pay);
        // The backend's balance field is read as a Long, so the expected value must be 10L (4000 −
        // 3990). An Integer 10 would not be equal to it.
        assertEquals(10L, field(user("13900000901"), "balance"));
        assertTrue(events.has(BoughtRecordIsRefresh.class) && events.has(ChangeLoginIdentityEvent.class));
        assertFalse(events.has(GetSuperMemberSuccessEvent.class));
        assertEquals(app.getString(R.string.go_to_study), text(pay, R.id.btn_go_to));
        pay.findViewById(R.id.btn_go_to).performClick();
        // For a course, the go-to-study button finishes the pay page instead of starting another
        // screen.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aBalanceTooLowIsToldAndBuysNothing() {
        SignIn.phone("13900000902");
        // No setBalance call is made for this user before paying from the balance.
        PayActivity pay = buy("i_2", 1, 990);
        pay(pay, R.id.pay_balance);
        Screens.await(() -> {
            // getLatestDialog can return null before any dialog has been shown, hence the null
            // checks.
            Dialog hint = ShadowDialog.getLatestDialog();
            TextView message = hint == null ? null : hint.findViewById(R.id.id_message);
            return message != null && app.getString(R.string.pay_info_error).equals(message.getText().toString());
        });
        // The user's bought map is keyed by resource id.
        assertFalse(((Map<?, ?>) field(user("13900000902"), "bought")).containsKey("i_2"));
        assertFalse(events.has(BoughtRecordIsRefresh.class));
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaidUnlessAlipayAnswersPaid() {
        SignIn.phone("13900000903");
        PayActivity weChat = buy("a_2", 2, 990);
        // The order count is taken before the two taps so the check below can require exactly one
        // new order.
        int orders = orders().size();
        pay(weChat, R.id.pay_we_chat);
        Screens.await(() -> app.getString(R.string.need_install_wechat).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("one order for two taps", orders + 1, orders().size());
        // In the stored orders, pay_way 0 marks WeChat and 1 marks Alipay, as these assertions
        // show.
        assertEquals("UNPAID", lastOrder().getString("pay_state"));
        assertEquals(0, lastOrder().getIntValue("pay_way"));

        PayActivity ali = buy("a_2", 2, 990);
        pay(ali, R.id.pay_ali);
        Screens.await(() -> app.getString(R.string.pay_not_done).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, lastOrder().getIntValue("pay_way"));
        assertEquals("UNPAID", lastOrder().getString("pay_state"));
        assertFalse(ali.findViewById(R.id.state_pager_view).isShown());
        assertFalse(((Map<?, ?>) field(user("13900000903"), "bought")).containsKey("a_2"));

        // answerPaid is a static flag on PayTask and is reset in finally, so a failing assertion
        // cannot leak it into later tests.
        PayTask.answerPaid = true;
        try {
            PayActivity paid = buy("a_2", 2, 990);
            pay(paid, R.id.pay_ali);
            awaitPaid(paid);
        } finally {
            PayTask.answerPaid = false;
        }
    }

    @Test
    public void aWeChatPaymentThatCannotStartIsNotReadAsPaidAfterABalancePayment() {
        SignIn.phone("13900000907");
        Backend.get().setBalance("13900000907", 990);
        // A successful balance payment comes first, so the next page could mistake that earlier
        // success for its own.
        PayActivity first = buy("i_2", 1, 990);
        pay(first, R.id.pay_balance);
        awaitPaid(first);

        // buying keeps the controller, so this page's lifecycle can be driven after the WeChat
        // attempt.
        ActivityController<PayActivity> page = buying("a_2", 2, 990);
        PayActivity weChat = loaded(page.get());
        pay(weChat, R.id.pay_we_chat);
        Screens.await(() -> app.getString(R.string.need_install_wechat).equals(ShadowToast.getTextOfLatestToast()));
        // Leaving the page and coming back must not show success or record a purchase for the
        // WeChat attempt that never started.
        page.pause().stop().restart().start().resume();
        assertFalse(weChat.findViewById(R.id.state_pager_view).isShown());
        assertFalse(((Map<?, ?>) field(user("13900000907"), "bought")).containsKey("a_2"));
    }

    @Test
    public void myCouponsListValidThenInvalidAndLeadWhereTheyApply() {
        SignIn.phone("13900000904");
        CouponActivity mine = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.coupon_recycler_view);
        // Three coupons are expected. Position 2 is the expired one, and clicking it must start
        // nothing.
        Screens.await(() -> list.getAdapter().getItemCount() == 3);
        click(mine, R.id.coupon_recycler_view, 2);
        assertEquals("Expired 3 off", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.coupon_item_title)).getText());
        // getNextStartedActivity removes the intent it returns, so each later check sees only
        // starts made after the previous one.
        assertNull("an invalid coupon is inert", shadowOf(mine).getNextStartedActivity());

        // The second coupon leads to a goods page that lists the one resource it applies to.
        click(mine, R.id.coupon_recycler_view, 1);
        Intent goods = shadowOf(mine).getNextStartedActivity();
        CouponGoodsActivity page = Robolectric.buildActivity(CouponGoodsActivity.class, goods).setup().get();
        ListView goodsList = page.findViewById(R.id.coupon_goods_list);
        Screens.await(() -> goodsList.getAdapter() != null);
        assertEquals(1, goodsList.getAdapter().getCount());
        assertEquals("Listening Column", ((com.valvoza.xebusiness.model.bean.course.ResourceInfo) goodsList.getAdapter().getItem(0)).getTitle());

        // The first coupon opens MainActivity on the PAGE_MICRO tab.
        click(mine, R.id.coupon_recycler_view, 0);
        Intent home = shadowOf(mine).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(MainFragmentStatePagerAdapter.PAGE_MICRO, home.getIntExtra(MainActivity.EXTRA_PAGE, -1));

        ((List<?>) field(user("13900000904"), "coupons")).clear();
        CouponActivity none = Robolectric.buildActivity(CouponActivity.class).setup().get();
        Screens.await(() -> app.getString(R.string.coupon_empty_desc).equals(text(none, R.id.status_text)));
        // Grants coupons through UserPresenter with a RecordingView. The list already on screen
        // must then pick them up on pull-to-refresh, showing four rows with the state pager
        // hidden.
        new UserPresenter(new RecordingView()).grantCoupons();
        pullDown(none.findViewById(R.id.coupon_refresh));
        RecyclerView again = none.findViewById(R.id.coupon_recycler_view);
        Screens.await(() -> again.getAdapter().getItemCount() == 4 && !none.findViewById(R.id.state_pager_view).isShown());
    }

    private static void pullDown(View layout) {
        // Every event shares one down time t, while the event times rise (t, t+1, t+2, t+3, then
        // t+9).
        long t = SystemClock.uptimeMillis();
        // A DOWN at y=10 is followed by MOVEs to 150, 300 and 400, a 390-pixel drag along x=50,
        // and then an UP at 400.
        float[] ys = {10, 150, 300, 400};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, 50, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    @Test
    public void rechargeOffersThePackagesAndOrdersOneUnpaid() {
        SignIn.phone("13900000905");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView amounts = recharge.findViewById(R.id.recharge_amounts);
        // getChildCount counts only laid-out rows, so three here means all three packages are on
        // screen.
        Screens.await(() -> amounts.getAdapter() != null && amounts.getChildCount() == 3);
        // A white title marks the selected package. Position 2 is selected before the user picks
        // anything.
        int white = app.getColor(R.color.white), plain = app.getColor(R.color.high_title_color);
        assertEquals(white, titleColor(amounts, 2));
        assertEquals(plain, titleColor(amounts, 0));
        assertEquals("6.00 coins", ((TextView) amounts.getChildAt(0).findViewById(R.id.boBiTitle)).getText().toString());

        amounts.getChildAt(0).findViewById(R.id.boBiItemWrap).performClick();
        assertEquals(white, titleColor(amounts, 0));
        assertEquals(plain, titleColor(amounts, 2));
        recharge.findViewById(R.id.pay_ali).performClick();
        recharge.findViewById(R.id.recharge_confirm).performClick();
        Screens.await(() -> app.getString(R.string.pay_not_done).equals(ShadowToast.getTextOfLatestToast()));
        // The chosen first package, titled "6.00 coins", is ordered as coin_6, paid by Alipay and
        // left unpaid, and the balance stays 0.
        assertEquals("coin_6", lastOrder().getString("product_id"));
        assertEquals(1, lastOrder().getIntValue("pay_way"));
        assertEquals("UNPAID", lastOrder().getString("pay_state"));
        assertEquals(0L, field(user("13900000905"), "balance"));
    }

    private static int titleColor(RecyclerView amounts, int position) {
        // getChildAt takes a layout index, not an adapter position. The two agree only while the
        // list is not scrolled.
        return ((TextView) amounts.getChildAt(position).findViewById(R.id.boBiTitle)).getCurrentTextColor();
    }

    @Test
    public void aLongPackageListScrolledShowsOnlyTheChosenPackageHighlighted() {
        // Changes the backend's shared iap_products array in place. The seeded copy is restored in
        // finally, so other tests still see the original packages.
        JSONArray products = ((JSONObject) field(field(Backend.get(), "state"), "data")).getJSONArray("iap_products");
        List<Object> seeded = new ArrayList<>(products);
        for (int i = 1; i <= 27; i++) {
            // Adds 27 packages, coin_x1 to coin_x27, priced 100 to 2700, so the list must scroll
            // and recycle rows.
            products.add(new JSONObject().fluentPut("key", "coin_x" + i).fluentPut("price", i * 100).fluentPut("value", i * 100).fluentPut("balance", i * 100));
        }
        try {
            RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            RecyclerView amounts = recharge.findViewById(R.id.recharge_amounts);
            Screens.await(() -> amounts.getAdapter() != null && amounts.getChildCount() > 0);
            // Scrolls to the bottom 100 pixels at a time and then back to the top. After each
            // step, only the preselected position 2, or no row at all, may be highlighted, which
            // catches a recycled row keeping its highlight.
            for (int direction : new int[]{1, -1}) {
                while (amounts.canScrollVertically(direction)) {
                    amounts.scrollBy(0, direction * 100);
                    Screens.await(() -> true);
                    List<Integer> rows = highlighted(amounts);
                    assertTrue(rows.toString(), rows.isEmpty() || rows.equals(List.of(2)));
                }
            }
            // Back at the top, row 0 is bound again, so its view holder is not null.
            amounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.boBiItemWrap).performClick();
            assertEquals(List.of(0), highlighted(amounts));
        } finally {
            products.clear();
            products.addAll(seeded);
        }
    }

    /** The positions of the packages shown highlighted. */
    private List<Integer> highlighted(RecyclerView amounts) {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < amounts.getChildCount(); i++) {
            // Maps each white-titled child back to its adapter position, so the result is correct
            // after scrolling.
            if (titleColor(amounts, i) == app.getColor(R.color.white)) {
                rows.add(amounts.getChildAdapterPosition(amounts.getChildAt(i)));
            }
        }
        return rows;
    }

    @Test
    public void theSuperMembershipShowsItsPriceAndIsBoughtOnThePayPage() {
        SignIn.phone("13900000906");
        // A balance of 20000 covers the ¥199 membership, which is 19900.
        Backend.get().setBalance("13900000906", 20000);
        Activity column = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openVipPage(column);
        SuperVipActivity vip = Robolectric.buildActivity(SuperVipActivity.class, shadowOf(column).getNextStartedActivity()).setup().get();
        Screens.await(() -> "¥199".equals(text(vip, R.id.svip_price)) && vip.findViewById(R.id.svip_buy).isShown());
        assertEquals(app.getString(R.string.svip_none), text(vip, R.id.svip_state));

        vip.findViewById(R.id.svip_buy).performClick();
        Intent buy = shadowOf(vip).getNextStartedActivity();
        // The buy button hands the pay page the membership's resource and product ids.
        assertEquals("m_1", buy.getStringExtra("resourceId"));
        assertEquals("svip_1", buy.getStringExtra("productId"));
        PayActivity pay = loaded(Robolectric.buildActivity(PayActivity.class, buy).setup().get());
        Screens.await(() -> price("199").equals(text(pay, R.id.paying_total)));
        pay(pay, R.id.pay_balance);
        awaitPaid(pay);
        assertTrue(events.has(GetSuperMemberSuccessEvent.class));
        pay.findViewById(R.id.btn_go_to).performClick();
        Intent mine = shadowOf(pay).getNextStartedActivity();
        // After a membership purchase, the go-to button opens the main screen's PAGE_MINE tab.
        assertEquals(MainFragmentStatePagerAdapter.PAGE_MINE, mine.getIntExtra(MainActivity.EXTRA_PAGE, -1));

        // A new membership page, started without extras, must show the expiry and hide the buy
        // button.
        SuperVipActivity member = Robolectric.buildActivity(SuperVipActivity.class).setup().get();
        Screens.await(() -> text(member, R.id.svip_state).startsWith("Member until"));
        assertFalse(member.findViewById(R.id.svip_buy).isShown());
    }

    // ---- the back end's state, which it has no call to tell ----

    private static Object user(String phone) {
        // Scans the backend's users by their phone field and fails the test if none matches.
        for (Object user : ((Map<?, ?>) field(field(Backend.get(), "state"), "users")).values()) {
            // Calling equals on the argument avoids a NullPointerException when a stored phone is
            // null.
            if (phone.equals(field(user, "phone"))) {
                return user;
            }
        }
        throw new AssertionError("no user " + phone);
    }

    private static Map<?, ?> orders() {
        return (Map<?, ?>) field(field(Backend.get(), "state"), "orders");
    }

    private static JSONObject lastOrder() {
        // Returns the final value in the orders map's iteration order, or null when there are no
        // orders.
        JSONObject last = null;
        for (Object order : orders().values()) {
            last = (JSONObject) order;
        }
        return last;
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField searches only the runtime class itself, so a field inherited from a
            // superclass raises NoSuchFieldException. That exception is wrapped as an
            // AssertionError.
            Field field = owner.getClass().getDeclaredField(name);
            // Needed to read private fields.
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
