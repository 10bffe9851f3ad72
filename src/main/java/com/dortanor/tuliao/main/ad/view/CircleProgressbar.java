/*
 * Draws a countdown ring around a text view and drives it with a Runnable posted on the view. Each
 * tick moves progress by one, redraws, tells the listener and reposts itself while progress is
 * strictly between 0 and 100. start() only schedules ticks; reStart() or setProgressType() first
 * resets progress to its starting end.
 */
package com.dortanor.tuliao.main.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The splash's round skip button: a countdown drawn as a ring around the text. Progress runs in
 * 100 steps over the set time, from 100 down to 0 (COUNT_BACK) or up to 100 (COUNT), and each
 * step goes to the listener with the id it was set with.
 */
public class CircleProgressbar extends AppCompatTextView {
    public enum ProgressType {
        COUNT, COUNT_BACK
    }

    /**
     * what is the id passed to setCountdownProgressListener, so one listener can tell several bars
     * apart.
     */
    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int outLineWidth = 2;
    private int progressColor = Color.BLUE;
    private int inCircleColor = Color.TRANSPARENT;
    private ProgressType progressType = ProgressType.COUNT_BACK;
    /**
     * The whole countdown, in seconds as the callers give it (2, 3, an ad's display length).
     */
    private long timeMillis = 3;
    /**
     * Progress runs from 0 to 100 and sets the ring's sweep, where 100 is a full circle.
     */
    private int progress = 100;
    private int listenerWhat;
    private OnCountdownProgressListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // COUNT_BACK counts down, so from 100 the first tick gives 99.
            progress += progressType == ProgressType.COUNT ? 1 : -1;
            invalidate();
            if (listener != null) {
                listener.onProgress(listenerWhat, progress);
            }
            // Reaching 0 or 100 stops the ticks after the listener has been sent that final value,
            // so a listener can finish the countdown on 0 (COUNT_BACK) or 100 (COUNT).
            if (progress > 0 && progress < 100) {
                postDelayed(this, stepDelay());
            }
        }
    };

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private long stepDelay() {
        // A step is one hundredth of the countdown; timeMillis 3 gives 3000 / 100 = 30 ms, so 100
        // steps take 3 s. The max keeps the delay at least 1 ms when timeMillis is 0.
        return Math.max(1, timeMillis * 1000 / 100);
    }

    public void setOutLineWidth(int outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    public void setTimeMillis(long timeMillis) {
        // The new length takes effect at the next scheduled step, since each tick reads
        // stepDelay() again.
        this.timeMillis = timeMillis;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = inCircleColor;
        invalidate();
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        // The reset makes a COUNT bar start at 0, since a bar starting at 100 would stop after its
        // first tick.
        resetProgress();
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // No tick is scheduled here; the ring only redraws.
        this.progress = progress;
        invalidate();
    }

    public void start() {
        // stop() first means that repeated calls never leave two tick chains running. Progress is
        // not reset, so a bar already at its end stops after one more tick.
        stop();
        postDelayed(tick, stepDelay());
    }

    public void stop() {
        // Removing the pending tick freezes progress where it is; start() resumes from that value.
        removeCallbacks(tick);
    }

    /**
     * Back to the full (or empty) ring, then start.
     */
    public void reStart() {
        resetProgress();
        start();
    }

    private void resetProgress() {
        progress = progressType == ProgressType.COUNT ? 0 : 100;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is fitted to the shorter side and drawn from the top-left corner, so a wide
        // view has its ring on the left.
        float size = Math.min(getWidth(), getHeight());
        // Insetting by the stroke width keeps the stroke, which is centred on the arc, inside the
        // view.
        bounds.set(outLineWidth, outLineWidth, size - outLineWidth, size - outLineWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        canvas.drawCircle(size / 2, size / 2, size / 2 - outLineWidth, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(progressColor);
        // The arc starts at -90 degrees, which is 12 o'clock, and sweeps clockwise; progress 25
        // gives 90 degrees.
        canvas.drawArc(bounds, -90, 360 * progress / 100f, false, paint);
        // The text is drawn last so that it sits on top of the filled circle and the ring.
        super.onDraw(canvas);
    }
}
