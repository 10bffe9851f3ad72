/*
 * Horizontal compound item that inflates custom_chit into itself and shows an icon and a label
 * taken from CustomImageText attributes, read once in init. Unlike the vertical items it has no
 * value text or selection handling, and the icon id is kept only as a local in init. The three
 * public setters restyle an extra text view and skip the call when the layout has no such view.
 */
package com.dortanor.tuliao.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortanor.tuliao.common.R;

/**
 * 水平方向图片文字布局
 */
public class CustomHorizontalImageText extends LinearLayout{
    private LayoutInflater layoutInflater;

    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_text;

    public CustomHorizontalImageText(Context context) {
        this(context, null);
    }

    public CustomHorizontalImageText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomHorizontalImageText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // In the layout editor nothing is inflated, leaving all child view fields null.
        if (isInEditMode()) return;

        layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.custom_chit, this);

        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_text = (TextView) view.findViewById(R.id.tv_text);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomImageText);
        int resouceId = typedArray.getResourceId(R.styleable.CustomImageText_Icon, 0);
        String lable = typedArray.getString(R.styleable.CustomImageText_Lable);

        // Zero means the icon attribute is absent, so the layout's own background stays.
        if(resouceId != 0) {
            iv_icon.setBackgroundResource(resouceId);
        }

        // A null or empty label keeps the layout's default text.
        boolean has_text = (lable != null) && !lable.equals("");
        if(has_text) {
            tv_name.setText(lable);
        }

        // The dimension arrives already converted to pixels, so it is applied as px; 0 means not
        // set.
        float text_size = typedArray.getDimension(R.styleable.CustomImageText_Lable_Text_size, 0);
        if(text_size != 0 && text_size != 0f) {
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        }

        typedArray.recycle();
    }

    public void setTv_text(String text) {
        if(tv_text != null) {
            tv_text.setText(text);
        }
    }

    public void setTv_Bg(int resId) {
        if(tv_text != null){
            tv_text.setBackgroundResource(resId);
        }
    }

    public void setTextColor(String color) {
        if(tv_text != null){
            // parseColor throws on a string it cannot parse; the null check only covers a missing
            // view.
            tv_text.setTextColor(Color.parseColor(color));
        }
    }
}
