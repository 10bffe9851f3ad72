/*
 * Compound vertical item that inflates custom_flex_cvit into itself and fills it from
 * CustomImageText attributes, showing either a value text or an icon above a label. init runs once
 * from each constructor and keeps the normal and selected icon ids, which setSelected later reuses
 * to swap the icon and the label color. setTv_value switches between the value text and the icon
 * at runtime. setTv_text, setTv_Bg and setTextColor style a separate text view and do nothing when
 * the layout has no such view.
 */
package com.dortanor.tuliao.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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
public class CustomFlexVerticalImageText extends LinearLayout {
    private LayoutInflater layoutInflater;

    private TextView tv_value;
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_text;

    /**
     * Icon ids read in init; both stay 0 when a value attribute is set, because only the icon
     * branch reads them.
     */
    private int resouceId = 0;
    private int resouceId_sel = 0;

    public CustomFlexVerticalImageText(Context context) {
        this(context, null);
    }

    public CustomFlexVerticalImageText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomFlexVerticalImageText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The layout editor preview skips inflation and attribute reading, so the child view
        // fields stay null there.
        if (isInEditMode()) return;

        layoutInflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated children directly to this layout.
        View view = layoutInflater.inflate(R.layout.custom_flex_cvit, this);

        iv_icon = (ImageView) view.findViewById(R.id.iv_cvit_icon);
        tv_value = (TextView) view.findViewById(R.id.tv_cvit_value);
        tv_name = (TextView) view.findViewById(R.id.tv_cvit_name);
        tv_text = (TextView) view.findViewById(R.id.tv_text);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomImageText);

        String value = typedArray.getString(R.styleable.CustomImageText_value);
        String lable = typedArray.getString(R.styleable.CustomImageText_Lable);


        // A configured value hides the icon entirely; e.g. value "3" shows the text "3" and the
        // icon resources are never read.
        if (TextUtils.isEmpty(value)) {  //如果文本在框架中没有配置
            resouceId = typedArray.getResourceId(R.styleable.CustomImageText_Icon, 0);

            resouceId_sel = typedArray.getResourceId(R.styleable.CustomImageText_Icon_sel, 0);
            // If the view is already selected, the selected icon is used when one exists,
            // otherwise the normal icon; with neither, the background is left as inflated.
            if (isSelected() && resouceId_sel != 0) {
                iv_icon.setBackgroundResource(resouceId_sel);
            } else if (resouceId != 0) {
                iv_icon.setBackgroundResource(resouceId);
            }
            iv_icon.setVisibility(View.VISIBLE);
            tv_value.setVisibility(View.GONE);
        } else {
            iv_icon.setVisibility(View.GONE);
            tv_value.setVisibility(View.VISIBLE);
            tv_value.setText(value);
        }

        // Color and text are applied only for a non-empty label, so otherwise the layout's own
        // text and color remain.
        boolean has_text = (lable != null) && !lable.equals("");
        if (has_text) {
            if (isSelected()) {
                tv_name.setTextColor(getResources().getColor(R.color.hm_text_sel));
            } else {
                tv_name.setTextColor(getResources().getColor(R.color.text_black49));
            }
            tv_name.setText(lable);
        }

        // getDimension has already converted the value to pixels, hence COMPLEX_UNIT_PX; an absent
        // attribute returns the 0 default and is skipped.
        float text_size = typedArray.getDimension(R.styleable.CustomImageText_Lable_Text_size, 0);
        if (text_size != 0 && text_size != 0f) {
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        }

        typedArray.recycle();
    }

    @Override
    public void setSelected(boolean selected) {
        // Selected falls back to the normal icon when no selected icon was configured; unselected
        // always applies the normal id, which clears the background when it is 0.
        super.setSelected(selected);
        if (selected) {
            tv_name.setTextColor(getResources().getColor(R.color.hm_text_sel));
            iv_icon.setBackgroundResource(resouceId_sel != 0 ? resouceId_sel : resouceId);
        } else {
            iv_icon.setBackgroundResource(resouceId);
            tv_name.setTextColor(getResources().getColor(R.color.text_black49));
        }
    }

    //设置数量显示方法
    public void setTv_value(String valueStr) {
        // Null or empty input counts as no value: the text resets to "0" but is hidden, and the
        // icon comes back.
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

    public void setTv_text(String text) {
        // tv_text is looked up by id and is null when the layout lacks it, so these setters then
        // do nothing.
        if (tv_text != null) {
            tv_text.setText(text);
        }
    }

    public void setTv_Bg(int resId) {
        if (tv_text != null) {
            tv_text.setBackgroundResource(resId);
        }
    }

    public void setTextColor(String color) {
        if (tv_text != null) {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // on a string it cannot parse.
            tv_text.setTextColor(Color.parseColor(color));
        }
    }

}
