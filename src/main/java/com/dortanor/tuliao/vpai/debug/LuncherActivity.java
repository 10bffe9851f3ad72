/*
 * Declares a launch-screen activity whose creation only defers to the shared base activity and
 * adds no behaviour of its own.
 */
package com.dortanor.tuliao.vpai.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dortanor.tuliao.common.base.BaseActivity;

/**
 * 启动页
 */
public class LuncherActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
