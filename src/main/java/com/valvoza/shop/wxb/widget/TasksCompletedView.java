/*
 * Draws a progress ring: an arc that starts at 12 o'clock and sweeps clockwise in proportion to
 * progress over maxProgress, centered in the view. Radius, stroke width and colors come from XML
 * attributes read once in the constructor, before the paint is built from them.
 */
package com.valvoza.shop.wxb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valvoza.shop.wxb.R;

/**
 * 自定义圆形进度条
 */
public class TasksCompletedView extends View {

    // 画笔对象
    private Paint paint;
    // 半径
    private float radius;
    // 弧线所在圆的半径
    private float ringRadius;
    /**
     * ringRadius is radius plus half this width, e.g. 80 + 10 / 2 = 85, so the stroke, centered on
     * the arc path, runs from 80 to 90.
     */
    private float strokeWidth;
    // 中心的位置
    private int centerY;
    private int centerX;

    private int maxProgress = 100;
    // 当前进度
    private int progress;

    private int backgroundColor;
    private int progressColor;

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before initPaint, which reads progressColor and strokeWidth.
        initAttrs(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);  // 消除锯齿
        paint.setColor(progressColor);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typeArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TasksCompletedView,
                0, 0);

        //自身圆环的半径
        radius = typeArray.getDimension(R.styleable.TasksCompletedView_tcRadius, 80);
        // Like the radius default of 80, this default of 10 is used as raw pixels, not dp.
        strokeWidth = typeArray.getDimension(R.styleable.TasksCompletedView_tcStrokeWidth, 10);
        backgroundColor = typeArray.getColor(R.styleable.TasksCompletedView_tcBgColor, Color.WHITE);
        progressColor = typeArray.getColor(R.styleable.TasksCompletedView_tcRingColor, Color.WHITE);

        //画笔的半径，弧形边缘线的半径
        ringRadius = radius + strokeWidth / 2;
        Log.d("TasksCompletedView", "initAttrs: mRadius = " + radius + " ; mStrokeWidth = " + strokeWidth + " ; mRingRadius=" + ringRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 获取圆心的x坐标
        centerX = getWidth() / 2;
        // The center is recomputed on each draw, so the ring follows size changes.
        centerY = getHeight() / 2;


        // 画圆弧
        if (progress > 0 && maxProgress != 0) {
            /**
             * 第一个参数是这个弧线的外切四边形
             * 第二个参数是弧线的起始角度，坐标系的0度应该是canvas的3点钟方向，沿着顺时针方向，
             * 第三个参数是弧线扫过的角度，从起始角度出发，按照从第二个参数的方向，从第二个参数起始角开始累加，参数可以大于360度
             * 第四个参数表示是否经过圆心连线，
             * 第五个是弧形的画笔
             */
            RectF rectF = new RectF();

            //圆点X坐标-半径 等于RectF left
            rectF.left = centerX - ringRadius;

            //圆点Y坐标-半径 等于RectF Top
            rectF.top = centerY - ringRadius;

            //X轴半径*2
            rectF.right = centerX - ringRadius + ringRadius * 2;
            // right and bottom come to the center plus ringRadius, giving a square of side 2 *
            // ringRadius around the center.
            rectF.bottom = centerY - ringRadius + ringRadius * 2;
            try {
                // Drawn only when progress is above zero and maxProgress is not zero; -90 puts the
                // start at 12 o'clock, e.g. 25 of 100 sweeps 90 degrees to 3 o'clock, and progress
                // above the maximum sweeps past 360 and shows a full ring.
                canvas.drawArc(rectF, -90, ((float) progress / maxProgress) * 360, false, paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does not redraw; call it before setProgress or follow it with one.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate only schedules the redraw and may be called from a non-UI thread.
        postInvalidate();
    }
}
