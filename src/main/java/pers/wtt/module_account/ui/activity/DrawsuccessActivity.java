/*
 * Shows a single message whose text comes from the "msg" string extra, with a close link that
 * finishes the screen.
 */
package pers.wtt.module_account.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.common.base.BaseActivity;

import pers.wtt.module_account.R;

/**
 * 提现成功提示页
 */
public class DrawsuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_close;
    private ImageView imageView;
    private TextView tv_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawsuccess);
        initView();
    }



    private void initView() {
        tv_close = (TextView) findViewById(R.id.tv_close);
        imageView = (ImageView) findViewById(R.id.imageView);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_close.setOnClickListener(this);
        // A missing extra yields null, which the TextView shows as empty text.
        String msg = getIntent().getStringExtra("msg");
        tv_msg.setText(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            // Only the close link is registered, so this is the only click handled.
            DrawsuccessActivity.this.finish();
        }

    }
}
