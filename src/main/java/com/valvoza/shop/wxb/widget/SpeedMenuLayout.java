/*
 * A menu view whose four speed rows map by position to SPEEDS, reading and writing the speed
 * through AudioMediaPlayer's static methods. show marks the row that matches the current speed.
 * Any click on a bound view applies that row's speed if it was a speed row, then hides the menu.
 */
package com.valvoza.shop.wxb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.business.audio.presenter.AudioMediaPlayer;

import butterknife.ButterKnife;

/**
 * The playback speed menu, a sheet over the player: 1.0x, 1.25x, 1.5x or 2.0x, the player's speed
 * marked. Choosing one sets the player's speed; choosing, cancel or the dim background closes it.
 */
public class SpeedMenuLayout extends FrameLayout implements View.OnClickListener {

    /**
     * The order must match speedButtons(): index i here is the speed of the i-th row.
     */
    private static final float[] SPEEDS = {1f, 1.25f, 1.5f, 2f};

    LinearLayout mBtnSpeed1;
    LinearLayout mBtnSpeed2;
    LinearLayout mBtnSpeed3;
    LinearLayout mBtnSpeed4;
    TextView mBtnCancel;
    View mMenuBg;

    public SpeedMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_speed_menu, this, true);
        ButterKnife.bind(this);
        // All six views must be bound by now, or setOnClickListener fails on a null field.
        for (View view : new View[]{mBtnSpeed1, mBtnSpeed2, mBtnSpeed3, mBtnSpeed4, mBtnCancel, mMenuBg}) {
            view.setOnClickListener(this);
        }
    }

    private LinearLayout[] speedButtons() {
        return new LinearLayout[]{mBtnSpeed1, mBtnSpeed2, mBtnSpeed3, mBtnSpeed4};
    }

    public void show() {
        LinearLayout[] buttons = speedButtons();
        for (int i = 0; i < buttons.length; i++) {
            // This is an exact float comparison; all four values are exact in binary, and a player
            // speed that isn't in the list, such as 0.8, marks no row.
            buttons[i].setSelected(SPEEDS[i] == AudioMediaPlayer.getSpeed());
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        LinearLayout[] buttons = speedButtons();
        for (int i = 0; i < buttons.length; i++) {
            if (view == buttons[i]) {
                AudioMediaPlayer.setSpeed(SPEEDS[i]);
            }
        }
        // Cancel and the background match no speed row, so they only reach this line and close the
        // menu.
        setVisibility(GONE);
    }
}
