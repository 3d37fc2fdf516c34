/*
 * Draws the text through its own centred StaticLayout instead of TextView's normal drawing, since
 * onDraw never calls super. onTextChanged rebuilds the layout from the current text, size and
 * colour. onDraw rebuilds it again whenever the view's width differs from the width the layout was
 * built for.
 */
package com.valvoza.shop.wxb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

public class CenterTextView extends AppCompatTextView {
    private TextPaint paint;
    private StaticLayout layout;

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //更新Layout 文字居中
    private void updateLayout(){
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize());
        paint.setColor(getCurrentTextColor());
        // This is rebuilt when the text or the width changes. Width, size and colour are read at
        // that moment.
        layout = new StaticLayout(getText(),paint,getWidth(), Layout.Alignment.ALIGN_CENTER,1.0f,1.0f,false);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // A layout built before the view was sized keeps the old width, so this check rebuilds it
        // once the real width is known.
        if (layout.getWidth() != getWidth()) {
            updateLayout();
        }
        layout.draw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateLayout();
    }
}
