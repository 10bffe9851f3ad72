/*
 * A page that shows the account rules with a back icon; it keeps no state of its own.
 */
package pers.wtt.module_account.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dortanor.tuliao.common.base.BaseActivity;

import pers.wtt.module_account.R;

/**
 * 账户规则说明页
 */
public class RuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which would return null without it.
        setContentView(R.layout.activity_rule);
        ((TextView) findViewById(R.id.tv_title)).setText("规则");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
