/*
 * Debug launcher activity that only runs BaseActivity's onCreate and adds no layout or behaviour
 * of its own.
 */
package com.dortanor.tuliao.tlq.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dortanor.tuliao.common.base.BaseActivity;

public class LuncherActivity extends BaseActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
