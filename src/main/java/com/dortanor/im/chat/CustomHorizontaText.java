/*
 * A horizontal compound view that inflates custom_noimg into itself. It sets its name label's text
 * and size from the CustomImageText XML attributes, and offers setters for the second text view's
 * text, background and colour. The setters do nothing while tv_text is null, which is the case
 * when init returned early in edit mode.
 */
package com.dortanor.im.chat;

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

import com.dortanor.im.R;

public class CustomHorizontaText extends LinearLayout {
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_text;
    private LayoutInflater layoutInflater;

    public CustomHorizontaText(Context context) {
        this(context, null);
    }

    public CustomHorizontaText(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomHorizontaText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, 0);

    }


    private void init(final Context context,
                      AttributeSet attrs, int defStyle) {
        // In the layout editor preview it returns before inflating, so the fields stay null.
        if (isInEditMode()) {
            return;
        }

        layoutInflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated views as children of this view, and
        // inflate then returns this view.
        View rootView = layoutInflater.inflate(R.layout.custom_noimg, this);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_text= (TextView)rootView.findViewById(R.id.tv_text);
        TypedArray attr = context.obtainStyledAttributes(attrs, com.dortanor.tuliao.common.R.styleable.CustomImageText);
        // The label is applied only when it is present and not empty; otherwise the layout's own
        // text stays.
        boolean getArr = attr.getString(com.dortanor.tuliao.common.R.styleable.CustomImageText_Lable) != null;
        if (getArr && !attr.getString(com.dortanor.tuliao.common.R.styleable.CustomImageText_Lable).equals("")) {
            tv_name.setText(attr
                    .getString(com.dortanor.tuliao.common.R.styleable.CustomImageText_Lable));
        }
        // getDimension returns pixels, and 0 stands for "not set". Passing COMPLEX_UNIT_PX stops a
        // second scaling. For example, 14sp at a scaled density of 2 arrives as 28 and is shown as
        // 28px.
        float size = attr.getDimension(com.dortanor.tuliao.common.R.styleable.CustomImageText_Lable_Text_size, 0);
        if (size == 0 || size == 0) {

        } else {
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        // This must come after the last read, because recycle hands the TypedArray back for reuse.
        attr.recycle();
    }

    public void setTv_text(String text){
        if (tv_text != null)
        {
            tv_text.setText(text);
        }
    }

    public void setTv_Bg(int bg){
        if (tv_text != null)
        {
            tv_text.setBackgroundResource(bg);
        }
    }

    public void setTextColor(String color){
        if (tv_text != null){
            // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for a string it cannot parse.
            tv_text.setTextColor(Color.parseColor(color));
        }
    }
}
