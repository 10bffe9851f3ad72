/*
 * Compound vertical item that inflates custom_cvit into itself and, from CustomImageText
 * attributes, shows either a value text or an icon above a label. init reads the attributes once
 * per constructor and keeps the normal and selected icon ids, so setSelected can later swap the
 * icon and switch the label between hm_text_sel and hm_text_un_sel. setTv_value switches the same
 * two views at runtime, showing the text for a non-empty value and the icon otherwise. It lacks
 * the extra text view and its setters that the flex variant has.
 */
package com.dortanor.tuliao.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortanor.tuliao.common.R;

/**
 * 竖直方向上图片文字配置
 */
public class CustomVerticalImageText extends LinearLayout {
    private LayoutInflater layoutInflater;
    private ImageView iv_icon;
    private TextView tv_value;
    private TextView tv_name;
    /**
     * Both stay 0 when a value attribute is present, because only the icon branch reads them.
     */
    private int resouceId = 0;
    private int resouceId_sel = 0;

    public CustomVerticalImageText(Context context) {
        this(context, null);
    }

    public CustomVerticalImageText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomVerticalImageText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The layout editor preview stops here, leaving the child view fields null.
        if (isInEditMode()) return;

        layoutInflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated children directly to this layout.
        View view = layoutInflater.inflate(R.layout.custom_cvit, this);

        iv_icon = (ImageView) view.findViewById(R.id.iv_cvit_icon);  //图标
        tv_value = (TextView) view.findViewById(R.id.tv_cvit_value);
        tv_name = (TextView) view.findViewById(R.id.tv_cvit_name);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomImageText);

        String value = typedArray.getString(R.styleable.CustomImageText_value);
        String lable = typedArray.getString(R.styleable.CustomImageText_Lable);


        // Text takes priority over the icon: with value "12" the icon is hidden and its attributes
        // are never read.
        if (TextUtils.isEmpty(value)) {  //如果文本在框架中没有配置
            resouceId = typedArray.getResourceId(R.styleable.CustomImageText_Icon, 0);

            resouceId_sel = typedArray.getResourceId(R.styleable.CustomImageText_Icon_sel, 0);
            // When already selected, the selected icon is used if configured, otherwise the normal
            // one; if both are 0 the background is left as inflated.
            if (isSelected() && resouceId_sel != 0) {
                iv_icon.setBackgroundResource(resouceId_sel);
            } else if (resouceId !=0){
                iv_icon.setBackgroundResource(resouceId);
            }
            iv_icon.setVisibility(View.VISIBLE);
            tv_value.setVisibility(View.GONE);
        } else {
            iv_icon.setVisibility(View.GONE);
            tv_value.setVisibility(View.VISIBLE);
            tv_value.setText(value);
        }

        // Color and text are applied only for a non-empty label, so otherwise the layout defaults
        // remain.
        boolean has_text = (lable != null) && !lable.equals("");
        if (has_text) {
            if(isSelected()){
                tv_name.setTextColor(getResources().getColor(R.color.hm_text_sel));
            }else {
                tv_name.setTextColor(getResources().getColor(R.color.hm_text_un_sel));
            }
            tv_name.setText(lable);
        }

        // Applied as px because getDimension has already converted units; an absent attribute
        // returns the 0 default and is skipped.
        float text_size = typedArray.getDimension(R.styleable.CustomImageText_Lable_Text_size, 0);
        if (text_size != 0 && text_size != 0f) {
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        }

        typedArray.recycle();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            tv_name.setTextColor(getResources().getColor(R.color.hm_text_sel));
            // Falls back to the normal icon when no selected icon was configured.
            iv_icon.setBackgroundResource(resouceId_sel != 0 ? resouceId_sel : resouceId);
        } else {
            // Unselected always applies the normal id, which clears the background when it is 0.
            iv_icon.setBackgroundResource(resouceId);
            tv_name.setTextColor(getResources().getColor(R.color.hm_text_un_sel));
        }
    }

    //设置数量显示方法
    public void setTv_value(String valueStr) {
        // Null or empty hides the count, with its text reset to "0", and restores the icon;
        // anything else, e.g. "5", shows the text and hides the icon.
        if (TextUtils.isEmpty(valueStr)) {
            tv_value.setText("0");
            tv_value.setVisibility(View.GONE);
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            tv_value.setText(valueStr);
            tv_value.setVisibility(View.VISIBLE);
            iv_icon.setVisibility(View.GONE);
        }
    }


}
