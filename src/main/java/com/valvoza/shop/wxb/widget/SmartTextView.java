/*
 * Text view that, once its layout needs two or more lines, draws the text itself in at most two
 * lines: the first is cut to the view width, and the rest is squeezed into a second line that ends
 * in an ellipsis. onDraw computes a line step from the font metrics and the layout spacing, and
 * drawWrapped uses cutToWidth and ellipsize to split the text. Single-line text is drawn by the
 * base class.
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

public class SmartTextView extends AppCompatTextView {

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Nothing is drawn until a layout exists.
        if (layout == null)
            return;
        int lineCount = layout.getLineCount();
        if (lineCount < 2) {
            super.onDraw(canvas);
            return;
        }

        Paint paint = getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Example: ascent -30 and descent 8 give 38; a spacing multiplier of 1.2 with an add of 0
        // gives 45.6, which truncates to 45.
        int baseLineStep = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        // Line step is kept as int.
        int lineStep = (int) (baseLineStep * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        int maxWidth = getMeasuredWidth();
        CharSequence text = getText();
        drawWrapped(maxWidth, text, lineStep, canvas);
    }

    public void drawWrapped(int maxWidth, CharSequence text, int lineStep, Canvas canvas) {
        TextPaint paint = getPaint();
        // The colour and drawable state are copied onto the paint because the drawText calls below
        // bypass the normal TextView drawing.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState(); // sync draw state

        // check if we even have to wrap
        float lineWidth = StaticLayout.getDesiredWidth(text, paint);
        int textLength = text.length();

        float textSize = paint.getTextSize();
        // Baselines are placed at textSize from the top and text starts at x 0, both measured from
        // the view's own origin.
        float lineY;
        if (lineWidth < maxWidth) {
            // no wrapping
            lineY = textSize;
        } else {
            // wrap
            lineY = textSize; // first line needs to be shifted by one line height
            // draw first line
            CharSequence cutLine = cutToWidth(maxWidth, text, paint);
            textLength = cutLine.length();
            canvas.drawText(cutLine, 0, textLength, 0, textSize, paint);
            /* if the whole text fit on the first line, there is nothing left to draw */
            if (textLength >= text.length())
                return;
            lineY += lineStep;
            // The remainder is ellipsized to fit one line, so any text beyond two lines is
            // dropped.
            text = ellipsize(maxWidth, text.subSequence(textLength, text.length()), paint);
            textLength = text.length();
        }
        canvas.drawText(text, 0, textLength, 0, lineY, paint);
    }

    /**
     * Returns the prefix of the text that fits best into the available width.
     */

    public CharSequence cutToWidth(int availableWidth, CharSequence text, TextPaint paint) {
        // Grows the prefix one character at a time. Empty text returns null, and if no tested
        // prefix reaches the width, the result is every character but the last.
        CharSequence cutText = null;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            cutText = text.subSequence(0, i);
            float cutLineWidth = StaticLayout.getDesiredWidth(cutText, paint);
            if (cutLineWidth >= availableWidth) {
                int UP = i - 1;
                // Keeps or drops the last character by comparing the overshoot with that
                // character's width. For example, with 100 available, a 10-character prefix of
                // width 104 whose last character is 12 wide overshoots by 4, which is less than
                // 12, so 9 characters are returned.
                float upDiffWidth = cutLineWidth - availableWidth;
                CharSequence cutUp = text.subSequence(UP, i);
                float upWidth = StaticLayout.getDesiredWidth(cutUp, paint);
                if (upDiffWidth < upWidth)
                    cutText = text.subSequence(0, UP);
                return cutText;
            }

        }
        return cutText;
    }


    public CharSequence ellipsize(int availableWidth, CharSequence text, TextPaint paint) {
        int textLength = text.length();
        float estimatedLength = StaticLayout.getDesiredWidth("...", paint);
        for (int i = 0; i < textLength; i++) {
            // Stops at the first prefix whose width plus the ellipsis exceeds the space, then
            // keeps one character fewer. For example, with 100 available and an ellipsis of 15, an
            // 8-character prefix of width 90 gives 105, so the first 7 characters plus "..." are
            // returned.
            float charRequiredWidth = StaticLayout.getDesiredWidth(text.subSequence(0, i), paint);
            float currentLength = charRequiredWidth + estimatedLength;
            if (currentLength > availableWidth) {
                int charNotIncluded = i - 1;
                // Concatenation yields a plain String, so any styling spans in the text are not
                // kept.
                CharSequence result = text.subSequence(0, charNotIncluded) + "...";
                return result;
            }
        }
        // The text is returned unchanged, with no ellipsis, when every tested prefix fits.
        return text;
    }

}
