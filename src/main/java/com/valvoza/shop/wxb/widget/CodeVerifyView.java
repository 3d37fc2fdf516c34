/*
 * Builds a row of single-character EditText boxes for entering a verification code, configured
 * from XML attributes. Once every box holds a character, it reports the joined text to an
 * OnCodeFinishListener. The view itself is the TextWatcher, focus listener and key listener of
 * each box: typing moves focus to the first empty box, focusing any box redirects it there too,
 * and the delete key clears the last filled box. The child views follow the editTexts order, and
 * count indexes both, so count and the children must be rebuilt together, as setmEtNumber does.
 */
package com.valvoza.shop.wxb.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.shop.wxb.R;

import java.lang.reflect.Field;

/**
 * 验证码
 */
@Instrumented
public class CodeVerifyView extends LinearLayout implements TextWatcher, View.OnFocusChangeListener, View.OnKeyListener {
    private Context context;
    private CodeVerifyView.OnCodeFinishListener listener;
    private CodeVerifyView.CodeInputType inputType;

    private int width;
    private int height;
    private int textColor;
    private float textSize;
    private int count;
    private int background;
    private int cursorDrawable;

    /**
     * Time of the last box cleared by handleDelete, used to ignore a further delete that comes
     * within 100 ms.
     */
    private long lastDeleteTime = 0;
    /**
     * Holds the same boxes, in the same order, as the view's children, so getChildAt(i) and
     * editTexts[i] refer to one box.
     */
    private EditText[] editTexts;//验证码数组


    public CodeVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeVerifyView);
        //获取xml属性
        count = typedArray.getInteger(R.styleable.CodeVerifyView_cvNumber, 4);
        // The attribute is an enum ordinal, so it must lie in 0..3 in the order NUMBER,
        // NUMBERPASSWORD, TEXT, TEXTPASSWORD; any other value makes values()[num] throw.
        int num = typedArray.getInt(R.styleable.CodeVerifyView_cvInputType, CodeVerifyView.CodeInputType.NUMBER.ordinal());
        inputType = CodeVerifyView.CodeInputType.values()[num];

        width = typedArray.getDimensionPixelSize(R.styleable.CodeVerifyView_cvWidth, DensityUtil.dp2px(context,50f));
        height = typedArray.getDimensionPixelSize(R.styleable.CodeVerifyView_cvHeight, DensityUtil.dp2px(context,56f));
        textColor = typedArray.getColor(R.styleable.CodeVerifyView_cvTextColor, Color.BLACK);
        // The fallback 16 is read as pixels, like the attribute itself, and setupEditText converts
        // it to sp.
        textSize = typedArray.getDimensionPixelSize(R.styleable.CodeVerifyView_cvTextSize, 16);
        background = typedArray.getResourceId(R.styleable.CodeVerifyView_cvBackground, R.drawable.cv_normal_selector);
        cursorDrawable = typedArray.getResourceId(R.styleable.CodeVerifyView_cvCursor, R.drawable.cv_cursor);

        // Recycled before createEditTexts runs, because every value needed later has already been
        // copied into fields.
        typedArray.recycle();
        //创建EditText
        createEditTexts();
    }

    /**
     * Applies the current size, colour, input type, background and cursor fields to one box; tag
     * is the box's index and also becomes its view id.
     */
    private void setupEditText(EditText editText, int tag) {
        int margin = DensityUtil.dp2px(context,42f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        // Every box except the last gets a 42dp right margin as the gap between boxes, and weight
        // 1 then shares any leftover width equally.
        if (tag != count - 1) {
            params.setMargins(0, 0, margin, 0);
        }
        params.weight = 1;
        editText.setLayoutParams(params);
        editText.setGravity(Gravity.CENTER);
        editText.setId(tag);
        editText.setCursorVisible(true);
        editText.setTextColor(textColor);
        // setTextSize(float) takes sp, so the pixel size from the attributes is converted first.
        editText.setTextSize(DensityUtil.px2sp(context,textSize));
        editText.setMaxLines(1);
        // 取消长按出现粘贴的弹窗
        editText.setLongClickable(false);

        // Limits each box to one character, after which the shared watcher moves focus on.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        switch (inputType) {
            case NUMBER:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case NUMBERPASSWORD:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case TEXT:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case TEXTPASSWORD:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        int paddingVertical = DensityUtil.dp2px(context,8f);
        int paddingHorizontal = DensityUtil.dp2px(context,18f);
        editText.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        // 监听删除按键
        editText.setOnKeyListener(this);

        editText.setBackground(ContextCompat.getDrawable(context, background));

        // Sets TextView's private cursor drawable field by reflection; if the field can't be found
        // or set, the exception is dropped and the default cursor stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(editText, cursorDrawable); //设置光标drawable
        } catch (Exception e) {
        }

        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        editText.setOnKeyListener(this);
    }


    @SuppressLint("ResourceAsColor")
    private void createEditTexts() {
        // Children are added in index order, which moveFocusToEmpty, handleDelete and getResult
        // depend on when they call getChildAt(i).
        editTexts = new EditText[count];
        for (int i = 0; i < count; i++) {
            EditText editText = new EditText(context);
            editTexts[i] = editText;
            setupEditText(editText, i);

            addView(editText);

            if (i == 0) {
                editText.setFocusable(true);
            }
        }
    }

    /**
     * 检查哪个editText 还未填写
     */
    private void moveFocusToEmpty() {
        // Scans the boxes left to right: filled boxes before the first empty one hide their
        // cursor, and the first empty box gets the cursor and focus, ending the method.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            EditText editText = (EditText) getChildAt(i);

            if (VdsAgent.trackEditTextSilent(editText).length() < 1) {
                editText.setCursorVisible(true);
                editText.requestFocus();
                return;
            } else {
                editText.setCursorVisible(false);
            }
        }

        // Reached only when no box is empty, so the code is complete and getResult reports it;
        // this also happens each time a box of a full code regains focus.
        EditText editText = (EditText) getChildAt(this.count - 1);
        if (VdsAgent.trackEditTextSilent(editText).length() > 0) {
            getResult();
        }
    }

    //处理删除
    private void handleDelete() {
        long now = System.currentTimeMillis();

        // Walks right to left to the last filled box and clears it, putting focus there. Within
        // 100 ms of the previous clear, nothing is cleared. onKey reacts to both the down and the
        // up event of a key, so a pair arriving within 100 ms clears only one box. When every box
        // is empty the loop does nothing.
        for (int i = this.count - 1; i >= 0; i--) {
            EditText editText = (EditText) getChildAt(i);
            if (VdsAgent.trackEditTextSilent(editText).length() < 1) {
                continue;
            } else {
                if (now - lastDeleteTime > 100) {
                    editText.setText("");
                    editText.setCursorVisible(true);
                    editText.requestFocus();
                    lastDeleteTime = now;
                    break;
                }
                continue;
            }
        }
    }

    //填满回调
    private void getResult() {
        // Joins the boxes in child order, so boxes holding 1, 2, 3, 4 give "1234"; without a
        // listener the result is dropped.
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < count; i++) {
            result.append(VdsAgent.trackEditTextSilent((EditText) getChildAt(i)));
        }
        if (listener != null) {
            listener.onComplete(result.toString());
        }
    }

    //清除所有
    public void clear() {
        // Each clear fires afterTextChanged with empty text, which moves no focus.
        if (null != editTexts && editTexts.length > 0) {
            for (EditText editText : editTexts) {
                editText.setText("");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by all boxes: only an entered character moves focus, while a cleared box leaves
        // focus where it is.
        if (s.length() != 0) {
            moveFocusToEmpty();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    //获取输入回调
    public CodeVerifyView.OnCodeFinishListener getOnCodeFinishListener() {
        return listener;
    }

    //获取EditText 光标背景
    public int getmCursorDrawable() {
        return cursorDrawable;
    }

    //获取EditText 高度
    public int getmEtHeight() {
        return height;
    }

    //获取EditText 类型
    public CodeVerifyView.CodeInputType getmEtInputType() {
        return inputType;
    }

    //获取验证码个数
    public int getmEtNumber() {
        return count;
    }

    //获取EditText 背景
    public int getmEtTextBg() {
        return background;
    }

    //获取EditText 字体颜色
    public int getmEtTextColor() {
        return textColor;
    }

    //获取EditText 字体大小
    public float getmEtTextSize() {
        return textSize;
    }

    //获取EditText 宽度
    public int getmEtWidth() {
        return width;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing any box sends focus to the first empty one, so the user can't skip ahead to a
        // later box.
        if (hasFocus) {
            moveFocusToEmpty();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            handleDelete();
        }
        // Returning false lets the box run its own handling of the key as well.
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passes the state to every box, since the boxes are what accept input.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }


    /**
     * 设置指示背景色
     */
    public void setErrorBg(int errorBg){
        // Shows errorBg on every box and adds a watcher per box that puts cv_normal_selector back
        // on that box at its next text change; each call adds one more such watcher to each box.
        if (null != editTexts && editTexts.length > 0) {
            for (final EditText editText : editTexts) {
                editText.setBackground(context.getResources().getDrawable(errorBg));
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        editText.setBackground(context.getResources().getDrawable(R.drawable.cv_normal_selector));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        }
    }

    public void setOnCodeFinishListener(CodeVerifyView.OnCodeFinishListener listener) {
        this.listener = listener;
    }

    /**
     * This setter and setmEtHeight, setmEtInputType, setmEtTextBg, setmEtTextColor, setmEtTextSize
     * and setmEtWidth only store the value; setupEditText reads it, so existing boxes change only
     * when setmEtNumber rebuilds them.
     */
    public void setmCursorDrawable(int cursorDrawable) {
        this.cursorDrawable = cursorDrawable;
    }

    public void setmEtHeight(int height) {
        this.height = height;
    }

    public void setmEtInputType(CodeVerifyView.CodeInputType inputType) {
        this.inputType = inputType;
    }

    /**
     * The boxes are built again for the new count, since getResult and handleDelete read it.
     */
    public void setmEtNumber(int count) {
        this.count = count;
        // The old children are removed first so that child indexes line up with the new editTexts
        // array.
        removeAllViews();
        createEditTexts();
    }

    public void setmEtTextBg(int background) {
        this.background = background;
    }

    public void setmEtTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setmEtTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setmEtWidth(int width) {
        this.width = width;
    }

    public interface OnCodeFinishListener {
        void onComplete(String result);
    }

    /**
     * The declaration order matters, because the cvInputType attribute is read as an index into
     * values().
     */
    public enum CodeInputType {
        NUMBER,
        NUMBERPASSWORD,
        TEXT,
        TEXTPASSWORD;

    }
}
