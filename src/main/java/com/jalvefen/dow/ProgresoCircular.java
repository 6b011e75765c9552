/*
 * Draws a loading spinner made of two arcs 180 degrees apart, each with a translucent shadow arc,
 * that rotate while growing and shrinking. onSizeChanged sets the rectangles that onDraw needs.
 * onDraw advances the animation by one step and calls invalidate, so the view keeps redrawing
 * itself while isStart is true. start and stop scale the view in or out over 300 ms and show or
 * hide a caller's block layout. stop clears isStart only when its scale-down ends.
 */
package com.jalvefen.dow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

public class ProgresoCircular extends View {

    // 默认宽度
    private static final int DEFAULT_WIDTH = 6;

    // 默认阴影位置
    private static final int DEFAULT_SHADOW_POSITION = 2;

    // 弧线的角度
    private float arc;

    // 画笔
    private Paint mPaint;

    // Arc colour, from the color attribute
    private int color;

    // 实际大小的矩形
    private RectF loadingRectF;

    // 阴影矩形
    private RectF shadowRectF;

    // 顶部第一个的位置
    private int topDegree = 10;
    // 底部第二个的位置
    private int bottomDegree = 190;

    // true 封闭起来 false 展开
    private boolean changeBigger = true;

    // 开始的动画
    boolean isStart = false;

    // 线宽
    private int width;

    // 阴影位置
    private int shadowPosition;

    public ProgresoCircular(Context context) {
        super(context);
        initView(context, null);
    }

    public ProgresoCircular(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ProgresoCircular(Context context, AttributeSet attrs, int defStydeAttr) {
        super(context, attrs, defStydeAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        color = Color.WHITE;
        // Defaults in pixels, used when there are no XML attributes.
        width = dpToPx(context, DEFAULT_WIDTH);
        shadowPosition = dpToPx(getContext(), DEFAULT_SHADOW_POSITION);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateLoading);
            color = typedArray.getColor(R.styleable.RotateLoading_color, Color.WHITE);
            width = typedArray.getDimensionPixelSize(R.styleable.RotateLoading_loading_width, dpToPx(context, DEFAULT_WIDTH));
            // With attrs, this is read as a plain integer and used directly as a pixel offset,
            // falling back to the unconverted 2.
            shadowPosition = typedArray.getInt(R.styleable.RotateLoading_shadow_position, DEFAULT_SHADOW_POSITION);
            typedArray.recycle();
        }


        // 画笔
        mPaint = new Paint();

        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(width);
        // Round caps give both ends of each arc rounded tips.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 从十度开始 环绕弧形
        arc = 10;

        // 实际大小的矩形
        loadingRectF = new RectF(width * 2, width * 2, w - width * 2, h - width * 2);

        // 阴影矩形
        shadowRectF = new RectF(width * 2 + shadowPosition, width * 2 + shadowPosition, w - width * 2 + shadowPosition, h - width * 2 + shadowPosition);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // When not started, nothing is drawn and no further frame is requested.
        if (isStart) {
            // 画阴影
            mPaint.setColor(Color.parseColor("#1a000000"));

            canvas.drawArc(shadowRectF, topDegree, arc, false, mPaint);
            canvas.drawArc(shadowRectF, bottomDegree, arc, false, mPaint);

            // 画一般的东西
            mPaint.setColor(color);
            canvas.drawArc(loadingRectF, topDegree, arc, false, mPaint);
            canvas.drawArc(loadingRectF, bottomDegree, arc, false, mPaint);

            // Each frame turns both arcs by 10 degrees.
            topDegree += 10;
            bottomDegree += 10;

            // Wraps the angle: 370 becomes 10.
            if (topDegree > 360) topDegree -= 360;

            if (bottomDegree > 360) bottomDegree -= 360;

            // 动画缩放
            if (changeBigger) {
                // The arc grows by 2.5 degrees per frame from 10 to 160, taking 60 frames, and
                // shrinks by 5 degrees back to 10, taking 30 frames.
                if (arc < 160) {
                    arc += 2.5;
                    invalidate();
                }
            } else {
                if (arc > 10) {
                    arc -= 5f;
                    invalidate();
                }
            }

            // Exact float equality holds because 2.5 and 5 are exactly representable: 10 + 60 ×
            // 2.5 = 160 and 160 − 30 × 5 = 10.
            if (arc == 160f || arc == 10f) {
                changeBigger = !changeBigger;
                invalidate();
            }

        }
    }

    /**
     * 开始动画
     */
    public void start(RelativeLayout llBlock) {
        if (!isStart()) {
            startAnimator(llBlock);
            // Setting the flag and invalidating starts the onDraw redraw loop alongside the
            // scale-in.
            isStart = true;
            invalidate();
        }
    }

    /**
     * 结束动画
     */
    public void stop(RelativeLayout llBlock) {
        // isStart is not cleared here; the listener clears it when the scale-down ends, so a start
        // during the shrink is ignored.
        if (isStart()) {
            stopAnimator(llBlock);
            invalidate();
        }
    }

    public boolean isStart() {
        return isStart;
    }

    private void startAnimator(RelativeLayout llBlock) {
        if (llBlock != null) {
            llBlock.setVisibility(VISIBLE);
        }
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 0.0f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 0.0f, 1.0f);
        animatorX.setDuration(300);
        animatorX.setInterpolator(new LinearInterpolator());
        animatorY.setDuration(300);
        animatorY.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
    }

    private void stopAnimator(RelativeLayout llBlock) {
        if (llBlock != null) {
            // The block is hidden at once, before the view's 300 ms shrink finishes.
            llBlock.setVisibility(GONE);
        }
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.0f);
        animatorX.setDuration(300);
        animatorX.setInterpolator(new LinearInterpolator());
        animatorY.setDuration(300);
        animatorY.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the flag makes the next onDraw skip drawing and stop requesting frames.
                isStart = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Convert Dp to Pixel
     */
    public int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
