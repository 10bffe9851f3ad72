/*
 * Builds its whole view tree in code as one vertical layout: a content block with a horizontally
 * scrolling row of filter buttons followed by six labelled 0–100 sliders, then the record button
 * at the bottom. User slider moves, filter taps and record taps go to the single listener set
 * through setListener, and any event before a listener is set is dropped. The setXxxProgress
 * methods move sliders without notifying the listener, because only user-made changes are
 * forwarded.
 */
package com.dortanor.tuliao.vpai.meishe.dual;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The duet recorder's panel: the record button, the filters and the beauty sliders. What the user
 * picks goes to the listener.
 */
public class SetUpCtl extends LinearLayout {

    /**
     * Slider callbacks receive the raw progress together with MAX, so a listener can get a
     * fraction as progress/maxProgress, with 40 and 100 giving 0.4.
     */
    public interface SetUpCtlListener {
        void onDaojuItemSelected(String itemName);

        void onFilterSelected(String filterName);

        void onBlurSelected(int progress, int maxProgress);

        void onWhiteSelected(int progress, int maxProgress);

        void onRuddySelected(int progress, int maxProgress);

        void onShoulianSelected(int progress, int maxProgress);

        void onDayanSelected(int progress, int maxProgress);

        void onFaceShapeSelected(int index);

        void onChengduSelected(int progress, int maxProgress);

        void onRecordBtnClicked();

        void onBeautyColorReset();

        void onBeautyShapeReset();
    }

    /**
     * This is the upper bound of every slider and is passed with each slider event.
     */
    private static final int MAX = 100;
    /** The record button. */
    public Button m_recordLayout;
    private final LinearLayout content;
    private final LinearLayout filters;
    private final SeekBar blur, white, ruddy, chengDu, daYan, shouLian;
    private SetUpCtlListener listener;

    public SetUpCtl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        addView(content);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        filters = new LinearLayout(context);
        scroll.addView(filters);
        content.addView(scroll);
        // The order of these calls fixes the on-screen order of label/slider pairs below the
        // filter row.
        blur = slider("磨皮");
        white = slider("美白");
        ruddy = slider("红润");
        chengDu = slider("瘦脸程度");
        daYan = slider("大眼");
        shouLian = slider("瘦脸");
        m_recordLayout = new Button(context);
        m_recordLayout.setText("录制");
        m_recordLayout.setEnabled(false);
        m_recordLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRecordBtnClicked();
                }
            }
        });
        addView(m_recordLayout);
    }

    private SeekBar slider(String label) {
        TextView text = new TextView(getContext());
        text.setText(label);
        text.setTextColor(0xFFFFFFFF);
        content.addView(text);
        final SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(MAX);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Changes made in code are skipped here, so the progress setters never echo back
                // to the listener.
                if (listener == null || !fromUser) {
                    return;
                }
                // Bars are matched by identity, and the final else catches the one remaining bar,
                // shouLian.
                if (bar == blur) {
                    listener.onBlurSelected(progress, MAX);
                } else if (bar == white) {
                    listener.onWhiteSelected(progress, MAX);
                } else if (bar == ruddy) {
                    listener.onRuddySelected(progress, MAX);
                } else if (bar == chengDu) {
                    listener.onChengduSelected(progress, MAX);
                } else if (bar == daYan) {
                    listener.onDayanSelected(progress, MAX);
                } else {
                    listener.onShoulianSelected(progress, MAX);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        content.addView(seekBar);
        return seekBar;
    }

    /**
     * One button per filter name.
     */
    public void setCaptureFxData(ArrayList names) {
        // Clearing the row first means each call replaces the previous buttons instead of adding
        // to them.
        filters.removeAllViews();
        for (Object name : names) {
            final Button button = new Button(getContext());
            button.setText(String.valueOf(name));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener gets the button's label, which is the list element's
                        // String.valueOf form, so a null element would arrive as "null".
                        listener.onFilterSelected(button.getText().toString());
                    }
                }
            });
            filters.addView(button);
        }
    }

    public void setListener(SetUpCtlListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the sliders back to the effects' defaults.
     */
    public void resetData() {
        // The listener is asked for the colour reset first and then the shape reset; the sliders
        // move only if the listener calls the setters back.
        if (listener != null) {
            listener.onBeautyColorReset();
            listener.onBeautyShapeReset();
        }
    }

    public void setRecordImageViewSelected() {
        // Only the selected state changes, while the text and enabled state are left as they are.
        m_recordLayout.setSelected(true);
    }

    public void setRecordImageViewUnSelected() {
        m_recordLayout.setSelected(false);
    }

    public void hideContent() {
        // This hides the filters and sliders together while leaving the record button visible.
        content.setVisibility(GONE);
    }

    public void setBlurProgress(int progress) {
        // SeekBar clamps the value to 0..MAX, so 150 shows as 100.
        blur.setProgress(progress);
    }

    public void setWhiteProgress(int progress) {
        white.setProgress(progress);
    }

    public void setRuddyProgress(int progress) {
        ruddy.setProgress(progress);
    }

    public void setChengDuProgress(int progress) {
        chengDu.setProgress(progress);
    }

    public void setDaYanProgress(int progress) {
        daYan.setProgress(progress);
    }

    public void setShouLianProgress(int progress) {
        shouLian.setProgress(progress);
    }
}
