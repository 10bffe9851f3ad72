/*
 * Shows a progress bar that draws its own value as white percentage text, centred over the bar.
 * Each call to setProgress recomputes the text from the current maximum, and onDraw measures it
 * with mPaint and draws it in the middle of the view.
 */
package com.dortanor.tuliao.vpai.meishe.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dortanor.tuliao.vpai.meishe.utils.ScreenUtils;

public class DownloadProgressBar extends ProgressBar {

    private Paint mPaint;
    private String mProgress;
    private Context mContext;

    public DownloadProgressBar(Context context) {
        super(context);

        mContext = context;

        initText();
    }

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;

        initText();
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        initText();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        setText(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect rect = new Rect();
        mPaint.getTextBounds(this.mProgress, 0, this.mProgress.length(), rect);


        float fontSize = ScreenUtils.sp2px(mContext,12); // 字体大小
        this.mPaint.setTextSize(fontSize); // 字体大小

        // Subtracting the text bounds' centre from the view's centre puts the text's middle at the
        // middle of the view, both across and down.
        int x = (getWidth() / 2) - rect.centerX();
        int y = (getHeight() / 2) - rect.centerY();
        canvas.drawText(this.mProgress, x, y, this.mPaint);
    }

    private void initText() {
        this.mPaint = new Paint();
        this.mPaint.setColor(Color.WHITE); // 画笔颜色 白色
        this.mProgress = "";
    }

    private void setText(int num) {
        int max = getMax();
        // Integer division truncates the result. For example, 1 of 3 gives 33, and 30 of 60 gives
        // 50.
        int intMyProgressInt = (int) ((100 * num) / max);

        this.mProgress = String.valueOf(intMyProgressInt) + "%"; //设置字符串
    }

}
