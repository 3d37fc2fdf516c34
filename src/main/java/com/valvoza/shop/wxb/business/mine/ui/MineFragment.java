/*
 * refresh reads the signed-in user from the local user_table. It runs from onVisible, and from
 * onResume after a pause while this tab is showing. A guest resets the page locally without any
 * request. A signed-in user triggers four presenter requests, whose answers arrive in onSuccess
 * sorted by request code. The equity and menu rows are built by fill into plain view groups, while
 * the money entries use a RecyclerView backed by moneyItems, which showMoney rebuilds in place.
 * Click handlers check user first; otherwise the item's title, compared with string resources,
 * picks the page to open.
 */
package com.valvoza.shop.wxb.business.mine.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valvoza.common.app.UserManager;
import com.valvoza.common.database.DatabaseHelper;
import com.valvoza.common.database.UserTableMapping;
import com.valvoza.common.entitys.BalanceEntity;
import com.valvoza.common.entitys.LoginUser;
import com.valvoza.common.entitys.MineMoneyItemInfo;
import com.valvoza.common.listener.MineMoneyItemClickListener;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.business.mine.presenter.EquityAdapter;
import com.valvoza.shop.wxb.business.mine.presenter.MineMenuAdapter;
import com.valvoza.shop.wxb.business.mine.presenter.MoneyItemAdapter;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.util.ToastUtils;
import com.valvoza.shop.wxb.widget.CircleImageTransformation;
import com.valvoza.xebusiness.model.bean.user.coupon.GetUnreadCouponCountData;
import com.valvoza.xebusiness.model.bean.user.coupon.GetUnreadCouponCountResult;
import com.valvoza.xebusiness.model.bean.user.historymessage.GetUnreadMsgCountResult;
import com.valvoza.xebusiness.model.bean.user.redeemcode.ExchangeSuccessInfoResponse;
import com.valvoza.xebusiness.model.bean.user.supervip.SuperVipInfoData;
import com.valvoza.xebusiness.model.bean.user.supervip.SuperVipInfoResult;
import com.valvoza.xebusiness.presenter.user.UserPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's page tab: the signed-in user (avatar, nickname), the message entry with the unread
 * count, the super-member card with its equities, the money entries (each opens the page its
 * title names: wallet, earnings, scholarship) and the menu (my collection, offline cache, coupons
 * with the unread badge, redeem code). A guest's taps go to sign-in. It reloads each time the tab
 * shows and on coming back.
 */
public class MineFragment extends BaseFragment implements MineMoneyItemClickListener {
    private UserPresenter presenter;
    /**
     * null for a guest; every click handler checks it before anything else.
     */
    private LoginUser user;
    private ImageView avatar;
    private TextView nickname;
    private TextView messageCount;
    private TextView vipDesc;
    private ViewGroup menu;
    private MineMenuAdapter menuAdapter;
    private MoneyItemAdapter moneyAdapter;
    /**
     * The list handed to MoneyItemAdapter. showMoney clears and refills this same instance, so the
     * adapter's reference stays valid.
     */
    private final List<MineMoneyItemInfo> moneyItems = new ArrayList<>();
    /**
     * Set in onPause, so onResume can tell a return to the page from the first start.
     */
    private boolean paused;

    /**
     * index is stored in the arguments.
     */
    public static MineFragment newInstance(int index) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than with the view, so it survives the view being rebuilt.
        presenter = new UserPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        avatar = view.findViewById(R.id.mine_avatar);
        nickname = view.findViewById(R.id.mine_nickname);
        messageCount = view.findViewById(R.id.mine_message_count);
        vipDesc = view.findViewById(R.id.mine_vip_desc);
        // Tapping the avatar does something only for a guest.
        avatar.setOnClickListener(v -> {
            if (user == null) {
                CourseNavigator.openLogin(getContext(), true);
            }
        });
        view.findViewById(R.id.mine_message).setOnClickListener(v -> {
            if (user == null) {
                CourseNavigator.openLogin(getContext(), true);
            } else {
                CourseNavigator.openHistoryMessage(getContext());
            }
        });
        // The equity rows come from a string array and are built once here.
        fill(view.findViewById(R.id.mine_vip_equities),
                new EquityAdapter(getContext(), Arrays.asList(getResources().getStringArray(R.array.mine_vip_equities))));

        RecyclerView money = view.findViewById(R.id.mine_money_list);
        money.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list scrolls together with the page around it.
        money.setNestedScrollingEnabled(false);
        moneyAdapter = new MoneyItemAdapter(getContext(), moneyItems);
        moneyAdapter.setClickListener(this);
        money.setAdapter(moneyAdapter);
        // Fills the three money entries with zero amounts before any balance arrives.
        showMoney(0, 0);

        menu = view.findViewById(R.id.mine_menu);
        menuAdapter = new MineMenuAdapter(getContext());
        // Built once here, and rebuilt on every coupon answer and in the guest branch of refresh.
        fill(menu, menuAdapter);
        return view;
    }

    /** The page scrolls as a whole, so its lists are rows laid out by their adapters. */
    private void fill(ViewGroup rows, BaseAdapter adapter) {
        // Old rows are removed first, so fill can run again without adding duplicates.
        rows.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, so every row is inflated anew.
            View row = adapter.getView(i, null, rows);
            Object item = adapter.getItem(i);
            // Only menu rows get clicks, and their items are the menu titles, hence the cast to
            // String.
            if (adapter == menuAdapter) {
                row.setOnClickListener(v -> onMenuClick((String) item));
            }
            rows.addView(row);
        }
    }

    @Override
    protected void onVisible() {
        // Reloads each time the tab becomes visible.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A return from another screen reloads only while this tab is the one showing; on the
        // first resume paused is false, so nothing runs here.
        if (paused && getUserVisibleHint()) {
            refresh();
        }
        paused = false;
    }

    /** Shows who is signed in, then asks for their unread counts, money and membership. */
    @Override
    public void refresh() {
        List<LoginUser> users = DatabaseHelper.getInstance(getContext(), new UserTableMapping())
                .query("user_table", "select * from user_table", null);
        // Exactly one stored row counts as signed in; zero or several rows are treated as a guest.
        user = users.size() == 1 ? users.get(0) : null;
        if (user == null) {
            nickname.setText(R.string.mine_sign_in);
            avatar.setImageResource(R.mipmap.mine_avatar);
            messageCount.setVisibility(View.GONE);
            // For a guest, the coupon flag is cleared and the menu is redrawn, the membership text
            // is reset and the amounts are zeroed, with no request sent.
            UserManager.getInstance().setHasUnreadCoupons(false);
            fill(menu, menuAdapter);
            vipDesc.setText(R.string.mine_vip_join);
            showMoney(0, 0);
            return;
        }
        nickname.setText(user.getWxNickname());
        Glide.with(this).load(user.getWxAvatar()).transform(new CircleImageTransformation(getContext()))
                .placeholder(R.mipmap.mine_avatar).error(R.mipmap.mine_avatar).into(avatar);
        // Each request is answered in onSuccess: 6003 for messages, 6018 for coupons, 6020 for
        // money and 6024 for membership.
        presenter.loadUnreadMessageCount();
        presenter.loadUnreadCouponCount();
        presenter.fetchAssetBalance(null);
        presenter.loadVipInfo();
    }

    private void showMoney(long balance, long earnings) {
        // Refilled in a fixed order: balance, earnings, scholarship. onItemClick matches entries
        // by title, not by position.
        moneyItems.clear();
        moneyItems.add(new MineMoneyItemInfo(getString(R.string.mine_balance), yuan(balance)));
        moneyItems.add(new MineMoneyItemInfo(getString(R.string.mine_earnings), yuan(earnings)));
        // The scholarship entry carries no amount.
        moneyItems.add(new MineMoneyItemInfo(getString(R.string.scholarship_title), ""));
        moneyAdapter.notifyDataSetChanged();
    }

    private String yuan(long cents) {
        // For example, 12345 becomes 123.45 formatted with price_decimal, after the unit string.
        return getString(R.string.wxb_virtual_unit) + String.format(getString(R.string.price_decimal), cents / 100f);
    }

    @Override
    public void onItemClick(View view, MineMoneyItemInfo item) {
        // A guest goes to sign-in whichever entry is tapped.
        if (user == null) {
            CourseNavigator.openLogin(getContext(), true);
        } else if (item.getItemTitle().equals(getString(R.string.mine_balance))) {
            CourseNavigator.openWallet(getContext());
        } else if (item.getItemTitle().equals(getString(R.string.mine_earnings))) {
            CourseNavigator.openEarnings(getContext());
        } else if (item.getItemTitle().equals(getString(R.string.scholarship_title))) {
            CourseNavigator.openScholarship(getContext());
        }
    }

    private void onMenuClick(String title) {
        if (user == null) {
            CourseNavigator.openLogin(getContext(), true);
        } else if (title.equals(getString(R.string.myCollect))) {
            CourseNavigator.openMyCollection(getContext(), title);
        } else if (title.equals(getString(R.string.off_line_cache_text))) {
            CourseNavigator.jumpToOffLineCacheActivity(getContext(), 0);
        } else if (title.equals(getString(R.string.coupon_title))) {
            CourseNavigator.openCoupons(getContext());
        } else if (title.equals(getString(R.string.cd_key_title))) {
            // The redeem entry asks for a code in a dialog instead of opening a page.
            EditText input = new EditText(getContext());
            input.setHint(R.string.mine_redeem_hint);
            // The text is trimmed before the empty check, so a code made only of spaces is not
            // sent.
            new AlertDialog.Builder(getContext()).setTitle(title).setView(input)
                    .setNegativeButton(R.string.cancel_title, null)
                    .setPositiveButton(R.string.confirm_title, (dialog, which) -> redeem(input.getText().toString().trim()))
                    .show();
        }
    }

    /** An empty code is not sent. */
    private void redeem(String code) {
        if (code.isEmpty()) {
            ToastUtils.showToast(getContext(), R.string.mine_redeem_empty);
        } else {
            presenter.redeemCode(code);
        }
    }

    @Override
    public void onSuccess(int code, Object result, CacheConfig cacheConfig) {
        // With no view, the views stored in the fields belong to a destroyed layout, so the answer
        // is dropped.
        if (getView() == null) {
            return;
        }
        if (code == 6003) {
            GetUnreadMsgCountResult.Data data = ((GetUnreadMsgCountResult) result).getData();
            // Missing data counts as zero unread, which hides the badge.
            int count = data == null ? 0 : data.getUnreadCount();
            messageCount.setText(String.valueOf(count));
            messageCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        } else if (code == 6018) {
            GetUnreadCouponCountData data = ((GetUnreadCouponCountResult) result).getData();
            // Both coupon values are stored in UserManager before the menu rows are rebuilt.
            UserManager.getInstance().setHasUnreadCoupons(data != null && data.getHasUnread());
            UserManager.getInstance().setUnreadCouponCount(data == null ? 0 : data.getUnreadCouponCount());
            fill(menu, menuAdapter);
        } else if (code == 6020) {
            BalanceEntity entity = (BalanceEntity) result;
            // Both amounts come from this one JSON object; when it is missing, the previous
            // amounts stay.
            JSONObject balance = entity.getData() == null ? null : entity.getData().getBalance();
            if (balance != null) {
                showMoney(balance.getLongValue("balance"), balance.getLongValue("earnings"));
            }
        } else if (code == 6024) {
            SuperVipInfoData vip = ((SuperVipInfoResult) result).getData();
            // Only a super member gets the expiry text; missing data or a non-member shows the
            // join text.
            vipDesc.setText(vip != null && vip.isSuperVip() ? getString(R.string.mine_vip_until, vip.getExpireAt())
                    : getString(R.string.mine_vip_join));
        } else if (code == 6014) {
            ExchangeSuccessInfoResponse response = (ExchangeSuccessInfoResponse) result;
            // Code 0 is a successful redeem, which shows a toast and opens the bought list; any
            // other code shows the server's msg.
            if (response.getCode() == 0) {
                ToastUtils.showToast(getContext(), R.string.mine_redeem_done);
                CourseNavigator.openBoughtList(getContext());
            } else {
                ToastUtils.showToast(getContext(), response.getMsg());
            }
        }
    }
}
