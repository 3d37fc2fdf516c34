/*
 * Covers the Mine and Bought tabs and the pages they open: wallet, earnings and withdrawal,
 * messages, redeem codes, coupons, collections and profile settings. Most tests first build
 * back-end state through presenters and requests as a signed-in user, then open a screen and
 * compare what it shows with that state. user() signs a phone in and stores it in user_table, and
 * main() and tab() open the main screen and reach a tab's fragment. page() reaches a fragment
 * inside a nested pager. SignIn.phone alone is used where a user only acts through presenters, and
 * user() where a screen then shows that user.
 */
package com.valvoza.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvoza.common.app.UserManager;
import com.valvoza.common.database.DatabaseHelper;
import com.valvoza.common.database.UserTableMapping;
import com.valvoza.common.entitys.LoginUser;
import com.valvoza.common.util.SharedPrefs;
import com.valvoza.model.BaseResponse;
import com.valvoza.model.CacheConfig;
import com.valvoza.net.request.SubmitTaskRequest;
import com.valvoza.shop.wxb.adapter.main.MainFragmentStatePagerAdapter;
import com.valvoza.shop.wxb.business.earning.ui.EarningActivity;
import com.valvoza.shop.wxb.business.earning.ui.WithdrawalResultActivity;
import com.valvoza.shop.wxb.business.historymessage.ui.HistoryMessageActivity;
import com.valvoza.shop.wxb.business.historymessage.ui.HistoryMessageDetailActivity;
import com.valvoza.shop.wxb.business.main.ui.MainActivity;
import com.valvoza.shop.wxb.business.mine.ui.WalletActivity;
import com.valvoza.shop.wxb.business.mine_learning.ui.MyBoughtListActivity;
import com.valvoza.shop.wxb.business.mine_learning.ui.MyCollectionActivity;
import com.valvoza.shop.zdf.R;
import com.valvoza.testsupport.Backend;
import com.valvoza.testsupport.RecordingView;
import com.valvoza.testsupport.SignIn;
import com.valvoza.xebusiness.course.CoursePresenter;
import com.valvoza.xebusiness.model.bean.course.CommentLikeRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentReplyRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentSendRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentSrResponse;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.CollectionData;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.UploadDataParam;
import com.valvoza.xebusiness.model.bean.user.setting.GetPushStateResponse;
import com.valvoza.xebusiness.model.bean.user.user.GetPersonInfoResult;
import com.valvoza.xebusiness.model.bean.user.user.LoginResponse;
import com.valvoza.xebusiness.pay.PayPresenter;
import com.valvoza.xebusiness.presenter.user.UserPresenter;
import com.valvoza.xebusiness.user2.UserInfoType;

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

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "Mine" and "Bought" tabs and the pages they lead to. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {
    /**
     * Used to build intents for the screens and to resolve the string resources the assertions
     * compare against.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void backEnd() {
        Backend.get();
        // Records the 1.2.0 upgrade offer as made just now, so it does not open over the screens
        // under test.
        SharedPrefs.put("key_show_upgrade_dialog_time", "1.2.0&" + System.currentTimeMillis());
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearInstance();
    }

    @Test
    public void theMineTabShowsTheUserTheirMoneyAndUnreadCountsAndOpensTheirPages() throws Exception {
        // The new user shows one unread message ("1") and no membership, so the join text is
        // expected.
        LoginResponse login = user("13910000001");
        MainActivity main = main(MainFragmentStatePagerAdapter.PAGE_MINE);
        View mine = tab(main, 2).getView();
        TextView messages = mine.findViewById(R.id.mine_message_count);
        Screens.await(() -> messages.isShown() && "1".equals(messages.getText().toString()));
        assertEquals(login.getData().getNickname(), text(mine, R.id.mine_nickname));
        Screens.await(() -> app.getString(R.string.mine_vip_join).equals(text(mine, R.id.mine_vip_desc)));
        assertEquals(3, ((ViewGroup) mine.findViewById(R.id.mine_vip_equities)).getChildCount());
        RecyclerView money = mine.findViewById(R.id.mine_money_list);
        // The first money row shows a balance of ¥0.00 for a new user.
        assertEquals("¥0.00", text(money.getChildAt(0), R.id.money_item_desc));

        money.getChildAt(0).findViewById(R.id.money_item_wrap).performClick();
        assertEquals(WalletActivity.class, Screens.awaitStarted(main));
        // The two money rows are tapped 600 ms apart, so the second tap falls past the shared 500
        // ms double-tap guard.
        Thread.sleep(600);
        money.getChildAt(1).findViewById(R.id.money_item_wrap).performClick();
        assertEquals(EarningActivity.class, Screens.awaitStarted(main));
        mine.findViewById(R.id.mine_message).performClick();
        assertEquals(HistoryMessageActivity.class, Screens.awaitStarted(main));
        ViewGroup menu = mine.findViewById(R.id.mine_menu);
        // The first three menu rows are tapped in turn. Each started screen is read off the queue
        // before the next tap and checked by the end of its short class name.
        String[] opened = new String[3];
        for (int row = 0; row < 3; row++) {
            menu.getChildAt(row).performClick();
            opened[row] = shadowOf(main).getNextStartedActivity().getComponent().getShortClassName();
        }
        assertTrue(opened[0].endsWith("MyCollectionActivity"));
        assertTrue(opened[1].endsWith("OffLineCacheActivity"));
        assertTrue(opened[2].endsWith("CouponActivity"));
    }

    @Test
    public void theCouponBadgeShowsOnlyWhileCouponsAreUnread() {
        user("13910000002");
        // The controller is kept so the screen can be paused and resumed later, which reloads the
        // badge.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_PAGE, MainFragmentStatePagerAdapter.PAGE_MINE)).setup();
        ViewGroup menu = tab(controller.get(), 2).getView().findViewById(R.id.mine_menu);
        Screens.await(() -> menu.getChildAt(2).findViewById(R.id.learning_list_item_coupon).isShown());
        // Only row 2, the coupon row, shows the badge, with 3 unread. Rows 0, 1 and 3 must hide
        // theirs.
        assertEquals(app.getString(R.string.coupon_unread_msg, 3), text(menu.getChildAt(2), R.id.content));
        for (int row : new int[]{0, 1, 3}) {
            assertEquals(View.GONE, menu.getChildAt(row).findViewById(R.id.learning_list_item_coupon).getVisibility());
        }

        RecordingView seen = new RecordingView();
        // Listing all coupons through the presenter counts as reading them. After pause and resume
        // the screen reloads and the badge must be gone.
        new UserPresenter(seen).getCouponListByType("all");
        seen.await(1);
        controller.pause().resume();
        Screens.await(() -> !menu.getChildAt(2).findViewById(R.id.learning_list_item_coupon).isShown());
    }

    @Test
    public void aRedeemCodeIsSentOnceNotEmptyAndItsGoodsShowAsBought() {
        user("13910000003");
        MainActivity main = main(MainFragmentStatePagerAdapter.PAGE_MINE);
        ViewGroup menu = tab(main, 2).getView().findViewById(R.id.mine_menu);
        // A code of only spaces is rejected with the empty-code toast.
        redeem(menu, "  ");
        assertEquals(app.getString(R.string.mine_redeem_empty), ShadowToast.getTextOfLatestToast());

        // A valid code opens the bought list and shows the done toast. The purchases tab of a new
        // bought list then holds the redeemed goods, "Listening Basics 2".
        redeem(menu, "WELCOME");
        assertEquals(MyBoughtListActivity.class, Screens.awaitStarted(main));
        assertEquals(app.getString(R.string.mine_redeem_done), ShadowToast.getTextOfLatestToast());
        MyBoughtListActivity bought = Robolectric.buildActivity(MyBoughtListActivity.class).setup().get();
        ((ViewGroup) bought.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        RecyclerView records = page(bought.findViewById(R.id.viewPager), 1).findViewById(R.id.goods_list);
        Screens.await(() -> records.getChildCount() == 1);
        assertEquals("Listening Basics 2", text(records.getChildAt(0), R.id.goods_title));

        // Using the code a second time, and then using an unknown code, each show the back end's
        // message as a toast and start no screen.
        redeem(menu, "WELCOME");
        Screens.await(() -> "this redeem code has been used".equals(ShadowToast.getTextOfLatestToast()));
        redeem(menu, "NO-SUCH-CODE");
        Screens.await(() -> "unknown redeem code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theBoughtTabListsRecentLearningAndPurchasesAndOpensThem() {
        user("13910000004");
        // Gives the user enough balance for the purchase below.
        Backend.get().setBalance("13910000004", 5000);
        RecordingView paid = new RecordingView();
        // The payment and the progress upload are both sent first, and both answers are awaited
        // before the screen is built, so its first load sees them.
        new PayPresenter(paid).payByType(3, 2, 3, "v_1", "", "");
        RecordingView learnt = new RecordingView();
        new UserPresenter(learnt).uploadLearningProgress(new UploadDataParam(2, "i_1", 1, 50, 50, 30), new CacheConfig());
        paid.await(1);
        learnt.await(1);

        // PAGE_BOUGHT opens tab 1, whose nested pager holds recent learning at page 0 and
        // purchases at page 1.
        MainActivity main = main(MainFragmentStatePagerAdapter.PAGE_BOUGHT);
        ViewPager pages = tab(main, 1).getView().findViewById(R.id.viewPager);
        RecyclerView learning = page(pages, 0).findViewById(R.id.goods_list);
        Screens.await(() -> learning.getChildCount() == 1);
        assertEquals("Study Notes: Getting Started", text(learning.getChildAt(0), R.id.goods_title));
        // Each row opens the screen for its kind of goods, with the id under "resourceId": the
        // image-text lesson i_1 here and the video v_1 below.
        learning.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertTrue(opened.getComponent().getClassName().endsWith("CourseImageTextActivity"));
        assertEquals("i_1", opened.getStringExtra("resourceId"));

        ((ViewGroup) tab(main, 1).getView().findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        RecyclerView records = page(pages, 1).findViewById(R.id.goods_list);
        Screens.await(() -> records.getChildCount() == 1);
        assertEquals("Video Workshop", text(records.getChildAt(0), R.id.goods_title));
        records.getChildAt(0).performClick();
        opened = shadowOf(main).getNextStartedActivity();
        assertTrue(opened.getComponent().getClassName().endsWith("CourseVideoActivity"));
        assertEquals("v_1", opened.getStringExtra("resourceId"));
    }

    @Test
    public void theBoughtListRecreatedStillReloadsItsRecentLearningOnResume() {
        user("13910000012");
        // recreate() destroys and rebuilds the activity, so the rebuilt pager's learning page is
        // what must reload. It first shows the empty text, because this user has learnt nothing
        // yet.
        ActivityController<MyBoughtListActivity> bought = Robolectric.buildActivity(MyBoughtListActivity.class).setup().recreate();
        View learning = ((ViewGroup) bought.get().findViewById(R.id.viewPager)).getChildAt(0);
        Screens.await(() -> app.getString(R.string.goods_list_empty).equals(text(learning, R.id.status_text)));
        RecordingView learnt = new RecordingView();
        new UserPresenter(learnt).uploadLearningProgress(new UploadDataParam(2, "i_1", 1, 50, 50, 30), new CacheConfig());
        learnt.await(1);
        // After the progress upload, pause and resume make the page load again and show the
        // lesson.
        bought.pause().resume();
        RecyclerView list = learning.findViewById(R.id.goods_list);
        Screens.await(() -> list.getChildCount() == 1);
        assertEquals("Study Notes: Getting Started", text(list.getChildAt(0), R.id.goods_title));
    }

    @Test
    public void messagesAreListedByKindPagedAndOpened() {
        // Phone 05 posts a note on a_3. Phone 06 then replies ten times and likes it, which gives
        // phone 05 eleven messages; with the welcome message that makes 12.
        SignIn.phone("13910000005");
        CommentSendRequestParam note = new CommentSendRequestParam();
        note.setRecordId("a_3");
        note.setRecordType(2);
        note.setRecordTitle("Study Notes");
        note.setContent("My first note");
        RecordingView sent = new RecordingView();
        new CoursePresenter(sent).sendComment(note);
        // The comment id from the answer ties each reply and the like to that note.
        int commentId = sent.await(1).last(CommentSrResponse.class).getData().getCommentId();
        SignIn.phone("13910000006");
        for (int i = 1; i <= 10; i++) {
            CommentReplyRequestParam reply = new CommentReplyRequestParam();
            reply.setRecordId("a_3");
            reply.setRecordType(2);
            reply.setSrcCommentId(commentId);
            reply.setContent("Reply " + i);
            RecordingView replied = new RecordingView();
            new CoursePresenter(replied).replyComment(reply);
            replied.await(1);
        }
        CommentLikeRequestParam like = new CommentLikeRequestParam();
        like.setRecordId("a_3");
        like.setRecordType(2);
        like.setCommentId(commentId);
        like.setPraised(true);
        RecordingView liked = new RecordingView();
        new CoursePresenter(liked).likeComment(like);
        liked.await(1);
        // The always-true wait lets pending answers be handled before phone 05 signs in again.
        Screens.await(() -> true);

        user("13910000005");
        HistoryMessageActivity messages = Robolectric.buildActivity(HistoryMessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.rv_all_message);
        // The first page holds 10 messages, newest first: the like, then the replies.
        Screens.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(app.getString(R.string.zan_comment_text), text(list.getChildAt(0), R.id.tv_title));
        assertEquals(app.getString(R.string.replay_comment_text), text(list.getChildAt(1), R.id.tv_title));
        // Scrolling to the last loaded row loads the next page, taking the count from 10 to 12.
        // Row 11, the oldest, is the welcome message from "Course shop" with its title line
        // hidden.
        list.scrollToPosition(9);
        Screens.await(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        Screens.await(() -> list.findViewHolderForAdapterPosition(11) != null);
        View welcome = list.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("Course shop", text(welcome, R.id.tv_username));
        assertEquals(View.GONE, welcome.findViewById(R.id.tv_title).getVisibility());

        // Tapping the welcome message starts the detail screen, which is built from that same
        // intent to check its title and text.
        welcome.performClick();
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(HistoryMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(HistoryMessageDetailActivity.class, detail).setup().get();
        assertEquals("Welcome", text(shown.getWindow().getDecorView(), R.id.setting_account_edit_title));
        assertEquals("Welcome to the course shop.", text(shown.getWindow().getDecorView(), R.id.tvContent));
    }

    @Test
    public void theWalletShowsTheBalanceAndItsFlowAndLeadsToTheRecharge() {
        user("13910000007");
        // After a 9.90 purchase the wallet must show ¥40.10, which fits 5000 being ¥50.00: ¥50.00
        // - ¥9.90 = ¥40.10. The single flow row names the goods and shows the amount spent.
        Backend.get().setBalance("13910000007", 5000);
        RecordingView paid = new RecordingView();
        new PayPresenter(paid).payByType(3, 2, 2, "a_2", "", "");
        paid.await(1);

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        ListView flow = wallet.findViewById(R.id.wallet_flow);
        Screens.await(() -> flow.getChildCount() == 1 && "¥40.10".equals(text(wallet.getWindow().getDecorView(), R.id.wallet_balance)));
        assertEquals("Bought: Listening Basics 2", text(flow.getChildAt(0), R.id.wr_item_title));
        assertEquals("-9.90波豆", text(flow.getChildAt(0), R.id.wr_item_money));
        wallet.findViewById(R.id.wallet_recharge).performClick();
        assertNotNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void earningsAreListedAndWithdrawnButNotAboveWhatCanBeWithdrawn() {
        user("13910000008");
        // Two tasks are submitted through SubmitTaskRequest, each answer awaited before the next.
        // The two earnings make 3.00 available.
        for (String task : new String[]{"t_1", "t_2"}) {
            JSONObject[] done = new JSONObject[1];
            SubmitTaskRequest request = new SubmitTaskRequest((api, ok, result) -> done[0] = (JSONObject) result);
            request.addRequestParam("task_id", task);
            request.sendRequest();
            Screens.await(() -> done[0] != null);
        }

        ActivityController<EarningActivity> page = Robolectric.buildActivity(EarningActivity.class).setup();
        EarningActivity earnings = page.get();
        ListView earned = earnings.findViewById(R.id.earning_list);
        Screens.await(() -> earned.getCount() == 2);
        assertEquals(app.getString(R.string.earning_available, "3.00"), text(earnings.getWindow().getDecorView(), R.id.earning_available));
        EditText amount = earnings.findViewById(R.id.earning_amount);
        // 3.01 is one cent above the 3.00 available, so the refusal toast shows and no result
        // screen starts.
        amount.setText("3.01");
        earnings.findViewById(R.id.earning_withdraw).performClick();
        Screens.await(() -> "the amount is above what can be withdrawn".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(earnings).getNextStartedActivity());

        amount.setText("1.5");
        earnings.findViewById(R.id.earning_withdraw).performClick();
        Intent result = null;
        // The withdrawal answer comes later, so the loop keeps letting work run and checks the
        // start queue until the result screen's intent appears.
        while (result == null) {
            Screens.await(() -> true);
            result = shadowOf(earnings).getNextStartedActivity();
        }
        assertEquals(WithdrawalResultActivity.class.getName(), result.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(WithdrawalResultActivity.class, result).setup().get();
        // The result screen shows the amount formatted from 1.5f.
        assertEquals(app.getString(R.string.wr_success_money, 1.5f), text(shown.getWindow().getDecorView(), R.id.wr_success_money));

        ListView withdrawals = earnings.findViewById(R.id.wr_list);
        // Pause and resume reload the page: 3.00 - 1.50 leaves 1.50 available, and there is one
        // withdrawal row.
        page.pause().resume();
        Screens.await(() -> withdrawals.getCount() == 1 && withdrawals.getChildCount() == 1);
        assertEquals(app.getString(R.string.earning_available, "1.50"), text(earnings.getWindow().getDecorView(), R.id.earning_available));
        assertEquals("1.50¥", text(withdrawals.getChildAt(0), R.id.wr_item_money));
    }

    @Test
    public void theProfileAndThePushStateAreKeptByTheBackEnd() {
        // Only presenters are used here, so SignIn.phone alone is enough and no user_table row is
        // written.
        SignIn.phone("13910000009");
        RecordingView named = new RecordingView();
        new UserPresenter(named).updatePersonInfo(UserInfoType.WX_NICKNAME, "Ada");
        assertEquals(0, named.await(1).last(BaseResponse.class).getCode());
        RecordingView person = new RecordingView();
        // updateSettingSwitch(false) answers with the person's info, from which the new nickname
        // "Ada" is read back.
        new UserPresenter(person).updateSettingSwitch(false);
        assertEquals("Ada", person.await(1).last(GetPersonInfoResult.class).getData().getWxNickname());

        RecordingView off = new RecordingView();
        new UserPresenter(off).updateSetting(0);
        assertEquals(0, off.await(1).last(BaseResponse.class).getCode());
        RecordingView state = new RecordingView();
        new UserPresenter(state).getSettings();
        // isPushState returns the state as the string "0", not a boolean.
        assertEquals("0", state.await(1).last(GetPushStateResponse.class).getData().isPushState());
    }

    @Test
    public void myCollectionListsFavouritesPageByPageAndRemovesOneOnLongPress() throws Exception {
        user("13910000010");
        // Eleven goods with their type codes, paired by index. That is one more than the page size
        // of 10, so a second page exists.
        String[] goods = {"i_1", "i_2", "a_1", "a_2", "a_3", "a_4", "v_1", "c_1", "c_2", "b_1", "m_1"};
        int[] types = {1, 1, 2, 2, 2, 2, 3, 6, 6, 8, 5};
        for (int i = 0; i < goods.length; i++) {
            RecordingView added = new RecordingView();
            new UserPresenter(added).collectResource(goods[i], String.valueOf(types[i]), new JSONObject());
            added.await(1);
        }
        MyCollectionActivity page = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        Screens.await(() -> favouriteRows(page) == 10);
        RecyclerView pages = page.findViewById(R.id.learning_list);
        // onLoadMore is called directly instead of by a gesture. The second page adds a second row
        // to the outer list.
        page.onLoadMore(page.findViewById(R.id.learning_refresh));
        Screens.await(() -> pages.getAdapter().getItemCount() == 2);

        // findViewById returns the first such list, which holds page 1, and its top row is "Annual
        // Membership".
        ListView list = page.findViewById(R.id.knowledge_list_list_view);
        View first = list.getChildAt(0);
        assertEquals("Annual Membership", text(first, R.id.knowledge_new_list_item_title));
        View wrap = first.findViewById(R.id.knowledge_new_list_item_wrap);
        // A long press: the finger goes down, the main looper runs for one second so the press
        // counts as long, and then the finger lifts.
        long down = SystemClock.uptimeMillis();
        wrap.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(600); // past the shared double-tap guard, so a click the press left would open the page
        wrap.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Screens.await(() -> true);
        // The long press started no screen but opened a confirm dialog, and confirming removes the
        // top favourite.
        assertNull(shadowOf(page).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(9, favouriteRows(page));
        // Ten favourites remain, which fit on page 1 at 10 a page, so page 2 is empty and page 1
        // now starts with b_1.
        Screens.await(() -> favourites(2).getData().getGoodsList().isEmpty());
        assertEquals("b_1", favourites(1).getData().getGoodsList().get(0).getContentId());
    }

    @Test
    public void myCollectionStartedEmptyIsRefreshedByEveryPull() {
        user("13910000011");
        MyCollectionActivity page = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        Screens.await(() -> app.getString(R.string.no_collection_content).equals(text(page.findViewById(R.id.learning_loading), R.id.status_text)));
        for (String goods : new String[]{"i_1", "i_2"}) {
            RecordingView added = new RecordingView();
            new UserPresenter(added).collectResource(goods, "1", new JSONObject());
            added.await(1);
            // rows is fixed before the pull, so the wait looks for exactly one more row than
            // before. Each collect followed by onRefresh must show the new favourite, starting
            // from the empty page.
            int rows = favouriteRows(page) + 1;
            page.onRefresh(page.findViewById(R.id.learning_refresh));
            Screens.await(() -> favouriteRows(page) == rows);
        }
    }

    private static int favouriteRows(MyCollectionActivity page) {
        ListView list = page.findViewById(R.id.knowledge_list_list_view);
        // Before favourites load the screen has no such list, so 0 is returned instead of failing.
        return list == null ? 0 : list.getAdapter().getCount();
    }

    private static CollectionData favourites(int page) {
        RecordingView listed = new RecordingView();
        // Asks the back end directly for one page of 10 favourites, apart from what the screen
        // shows.
        new UserPresenter(listed).fetchCollections(page, 10);
        return listed.await(1).last(CollectionData.class);
    }

    /** A new phone signed in and kept as the app keeps its user (a user_table row). */
    static LoginResponse user(String phone) {
        // The row uses the back-end id as both row id and user id, with the token, nickname and
        // avatar from the login.
        LoginResponse login = SignIn.phone(phone);
        LoginUser user = new LoginUser();
        user.setRowId(String.valueOf(login.getData().getId()));
        user.setUserId(String.valueOf(login.getData().getId()));
        user.setApi_token(login.getData().getApiToken());
        user.setWxNickname(login.getData().getNickname());
        user.setWxAvatar(login.getData().getHeadimgurl());
        // Writes this single row into user_table through the user table mapping.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), new UserTableMapping()).upgradeTable("user_table", Collections.singletonList(user));
        return login;
    }

    static MainActivity main(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.EXTRA_PAGE, page)).setup().get();
        // Waits until the requested tab's fragment has a view, so callers can find views in it at
        // once.
        Screens.await(() -> tab(main, page).getView() != null);
        return main;
    }

    static Fragment tab(MainActivity main, int page) {
        // Reaches a tab's fragment by its position, through the main pager's adapter.
        return ((MainFragmentStatePagerAdapter) ((ViewPager) main.findViewById(R.id.main_view_pager)).getAdapter()).getItem(page);
    }

    private static View page(ViewPager pages, int page) {
        // Waits for the nested pager's fragment at that position to have a view, then returns that
        // view.
        Screens.await(() -> ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(page).getView() != null);
        return ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(page).getView();
    }

    /** Taps the redeem row, types the code and confirms. */
    private static void redeem(ViewGroup menu, String code) {
        // Row 3 of the menu is the redeem row, and the latest dialog is taken to be the one it
        // opens.
        menu.getChildAt(3).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findEditText(dialog.getWindow().getDecorView());
        input.setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.await(() -> true);
    }

    /**
     * Depth-first search for the first EditText under the view, returning null when there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The loop runs only for a ViewGroup, so a plain view that is not an EditText ends the
        // search with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        // The id must name a TextView under the parent; any other view fails the cast.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
