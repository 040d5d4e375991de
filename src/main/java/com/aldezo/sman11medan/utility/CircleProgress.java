/*
 * Custom View that draws a circular progress indicator with the current number in its center.
 * maxProgress and the type-2 fill both come from parsing DataManager.timer, so that static string
 * must hold an integer. The constructor builds a CircleProgressPaints holder and onSizeChanged
 * gives it the drawing rectangles. onDraw then picks one of three styles from progressType: a pie
 * under a covering disk, a bare pie, or a bottom-up fill. setmSubCurProgress stores the value and
 * invalidates the view so it redraws.
 */
package com.aldezo.sman11medan.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.aldezo.sman11medan.R;

/**
 * 圆形进度条
 */
public class CircleProgress extends View {

    /**
     * 默认总进度
     */
    private int maxProgress = Integer.parseInt(DataManager.timer);
    /**
     * 当前进度
     */
    private int curProgress;

    /**
     * 显示类型
     */
    private int progressType = 0;

    /**
     * 画笔对象的引用
     */
    private CircleProgressPaints paints;



    /**
     * Chains to the two-argument constructor, so both paths run resetState.
     */
    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        resetState();
    }

    /**
     * Re-reads DataManager.timer, so the max reflects the timer at construction time, and a
     * non-numeric timer throws NumberFormatException here. The paints must be built after super()
     * because their colors come from getResources().
     */
    private void resetState()
    {
        paints = new CircleProgressPaints();
        maxProgress = Integer.parseInt(DataManager.timer);
        curProgress = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算弧形扫过的角度
        float sweepAngle = (curProgress * 360f) / maxProgress;

        // sweepAngle above maps progress onto 360 degrees: with timer 21 and progress 7, 7 * 360 /
        // 21 gives 120 degrees. The text bounds are measured so the number can be centered
        // vertically.
        Rect textBound = new Rect();

        String progressStr = curProgress + "";
        paints.textPaint.getTextBounds(progressStr, 0, progressStr.length(), textBound);
        // Adding half the text height to centerY places the baseline so the digits sit centered;
        // horizontal centering comes from the paint's CENTER alignment.
        int textHeight = textBound.bottom - textBound.top;


        switch (this.progressType) {
            // Type 0 draws the white track disk, then the progress pie from 12 o'clock, then the
            // primary-colored disk in outerBounds on top. With no view padding, outerBounds is 8px
            // smaller on each side, so only an 8px ring of the pie stays visible around the disk.
            case 0:
                canvas.drawArc(paints.progressBounds, 0, 360, paints.useCenter, paints.trackPaint);
                canvas.drawArc(paints.progressBounds, paints.startAngle, sweepAngle, paints.useCenter, paints.progressPaint);
                canvas.drawArc(paints.outerBounds, 0, 360, paints.useCenter, paints.fillPaint);

                canvas.drawText(curProgress + "", paints.progressBounds.centerX(), paints.progressBounds.centerY() + textHeight / 2,paints.textPaint);

                break;
            // Type 1 leaves out the covering disk, so the whole pie wedge shows, and the text
            // turns black so it reads over the white track.
            case 1:
                paints.textPaint.setColor(Color.BLACK);

                canvas.drawArc(paints.progressBounds, 0, 360, paints.useCenter, paints.trackPaint);
                canvas.drawArc(paints.progressBounds, paints.startAngle, sweepAngle, paints.useCenter, paints.progressPaint);
                canvas.drawText(curProgress + "", paints.progressBounds.centerX(), paints.progressBounds.centerY() + textHeight / 2,
                        paints.textPaint);

                break;

            // fillTop is the top of the filled part. With a height of 210, a timer of 21 and
            // progress 7, fillTop = 210 - 70 = 140, so the lower third is filled.
            case 2:
                // 按进度从底部向上填充的高度
                float fillTop = paints.progressBounds.height()-paints.progressBounds.height() * curProgress / Integer.parseInt(DataManager.timer);

                paints.textPaint.setColor(Color.BLACK);

                canvas.drawArc(paints.progressBounds,0, 360, paints.useCenter,paints.trackPaint);
                //保存画布状态
                canvas.save();
                // The clip keeps the full pie visible only below fillTop. save and restore limit
                // the clip to this one draw.
                RectF rectF = new RectF();
                rectF.set(paints.progressBounds.left, fillTop, paints.progressBounds.right, paints.progressBounds.bottom);
                //剪裁画布
                canvas.clipRect(rectF);
                // The full 360-degree pie is drawn through the clip, so only the band between
                // fillTop and the bottom edge is colored.
                canvas.drawArc(paints.progressBounds, 0, 360, true,paints.progressPaint);

                 //恢复画布状态
                canvas.restore();

                canvas.drawText(curProgress + "", paints.progressBounds.centerX(), paints.progressBounds.centerY() + textHeight / 2, paints.textPaint);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        // Both dimensions are resolved from the width, so the view is square whenever the parent's
        // specs allow it; the height from the spec is not used.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(w, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Bounds are recomputed on every size change, and onDraw depends on this: before the first
        // call both rectangles are empty.
        super.onSizeChanged(w, h, oldw, oldh);

        // 更新边界
        paints.updateBounds(w, h);
    }

    /**
     *设置显示类型 (0, 1, 2)
     *
     * @param type
     */
    public void setType(int type)
    {
        // Only stores the type; nothing is redrawn until the next invalidate, such as the one in
        // setmSubCurProgress.
        this.progressType = type;
    }


    /**
     * 更新当前进度
     */
    public void setmSubCurProgress(int curProgress) {
        // The value is not clamped. Progress above the max just fills the full circle, and in type
        // 2 it pushes fillTop above the bounds.
        this.curProgress = curProgress;
        invalidate();
    }


    /**
     * 画笔类
     */
    class CircleProgressPaints {
        // 绘制弧形时是否连接圆心
        public boolean useCenter = true;
        /**
         * Canvas angles run clockwise from 3 o'clock, so -90 starts the arc at the top.
         */
        public int startAngle = -90;

        // 进度的颜色
        public int progressColor = Color.parseColor("#00897B");
        // 轨道的颜色
        public int trackColor = getResources().getColor(R.color.white);
        // 外圆的颜色
        public int fillColor = getResources().getColor(R.color.colorPrimary);
        // 文字颜色
        public int textColor = getResources().getColor(R.color.white);
        // 画笔宽度
        public int strokeWidth = 0;
        // 进度绘制的边界
        public RectF progressBounds = new RectF();
        // 最外圈边界
        public RectF outerBounds = new RectF();
        // 外边距
        public int padding = 8;
        // 文字大小
        public int textSize =50;

        // 填充画笔
        public Paint fillPaint;
        // 进度画笔，跑动的颜色块
        public Paint progressPaint;
        // 轨道画笔
        public Paint trackPaint;
        // 文字画笔
        public Paint textPaint;

        /**
         * The three shape paints use FILL style with zero stroke, so arcs drawn with useCenter
         * true come out as solid pie wedges rather than outlines.
         */
        public CircleProgressPaints() {
            /**
             * 外部填充画笔
             */

            this.fillPaint = new Paint();
            this.fillPaint.setAntiAlias(true);
            this.fillPaint.setStyle(Paint.Style.FILL);
            this.fillPaint.setStrokeWidth(strokeWidth);
            this.fillPaint.setColor(fillColor);
            /**
             * 进度的画笔
             */
            this.progressPaint = new Paint();
            this.progressPaint.setAntiAlias(true);
            this.progressPaint.setStyle(Paint.Style.FILL);
            this.progressPaint.setStrokeWidth(strokeWidth);
            this.progressPaint.setColor(progressColor);

            /**
             * 轨道的画笔
             */
            this.trackPaint = new Paint();
            this.trackPaint.setAntiAlias(true);
            this.trackPaint.setStyle(Paint.Style.FILL);
            this.trackPaint.setStrokeWidth(strokeWidth);
            this.trackPaint.setColor(trackColor);

            /**
             * 文字画笔
             */
            this.textPaint = new Paint();
            this.textPaint.setAntiAlias(true);
            this.textPaint.setColor(textColor);
            this.textPaint.setTextSize(textSize);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
        }

        /**
         * 更新边界
         *
         * @param w
         * @param h
         */
        public void updateBounds(int w, int h) {


            // 最外圈的边界处理
            this.outerBounds.set(strokeWidth / 2 + padding, strokeWidth / 2 + padding,
                    w - strokeWidth / 2 - padding, h - strokeWidth / 2 - padding);

            // progressBounds follows the view's own padding, while outerBounds uses the fixed 8px
            // padding field. With strokeWidth 0 and an unpadded 200px view they are (0,0,200,200)
            // and (8,8,192,192).
            int left = getPaddingLeft();
            int right = getPaddingRight();
            int top = getPaddingTop();
            int bottom = getPaddingBottom();

            this.progressBounds.set(left + strokeWidth / 2, top + strokeWidth / 2,
                    w - right - strokeWidth / 2, h - bottom - strokeWidth / 2);
        }
    }
}
