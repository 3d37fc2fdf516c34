/*
 * A frame view that shows a play list in a vertical RecyclerView with spaced line dividers, plus a
 * title and a cancel button. The constructor inflates the layout into this view, converts the
 * divider spacing to pixels and then wires the children. Tapping the cancel button or the list's
 * outer layout hides the whole view. Only the title can be set from outside.
 */
package com.valvoza.shop.wxb.business.audio.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.audio.AudioPlayListAdapter;
import com.valvoza.shop.wxb.widget.LineItemDecoration;

@Instrumented
public class AudioPlayListLayout extends FrameLayout implements View.OnClickListener {
   private View rootView;
   private RelativeLayout playListLayout;
   private TextView productsTitleView;
   private TextView cancelText;
   private RecyclerView recyclerView;
   private Context context;
   private int dividerSpacing;
   private AudioPlayListAdapter adapter;

   @Override
   @Instrumented
   public void onClick(View view) {
      // The click is reported to the instrumentation agent before it is handled.
      VdsAgent.onClick(this, view);
      switch(view.getId()) {
      case R.id.btn_cancel_play_list:
      case R.id.layout_audio_play_list:
         // GONE rather than INVISIBLE, so the hidden list takes no space in its parent.
         this.setVisibility(GONE);
         return;
      default:
      }
   }

   private void initViews() {
      this.playListLayout = this.rootView.findViewById(R.id.layout_audio_play_list);
      this.playListLayout.setOnClickListener(this);
      this.cancelText = this.rootView.findViewById(R.id.btn_cancel_play_list);
      this.cancelText.setOnClickListener(this);
      this.recyclerView = this.rootView.findViewById(R.id.play_list_recycler_view);
      LinearLayoutManager lm = new LinearLayoutManager(this.context);
      // Auto-measure lets the list size itself from its items, so it can wrap its content.
      lm.setAutoMeasureEnabled(true);
      this.recyclerView.setLayoutManager(lm);
      this.recyclerView.addItemDecoration(new LineItemDecoration(this.dividerSpacing, this.dividerSpacing));
      this.adapter = new AudioPlayListAdapter(this.context);
      this.recyclerView.setAdapter(this.adapter);
      this.productsTitleView = this.rootView.findViewById(R.id.products_title);
   }

   public AudioPlayListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      this.dividerSpacing = 0;
      this.context = context;
      // With attach set to true, inflate returns the root it was given, so rootView is this view
      // itself.
      this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_audio_play_list, this, true);
      // The spacing must be in pixels before initViews builds the divider decoration from it; 20
      // dp becomes 60 px at a density of 3.
      this.dividerSpacing = DensityUtil.dp2px(context, 20.0F);
      this.initViews();
   }

   public void setProductsTitle(String title) {
      // The title view exists from construction on, so this can be called at any time after the
      // constructor returns.
      this.productsTitleView.setText(title);
   }
}
