package com.dortanor.tuliao.vpai.video.base;

import android.content.Intent;

import com.dortanor.tuliao.article.activity.BaseLocalActivity;
import com.dortanor.tuliao.common.view.CustomToast;

/**
 * Base of the publishing screens: the app's base screen with the device's location
 * (BaseLocalActivity), plus toasts and moving on to the next screen.
 */
public class BaseActivity extends BaseLocalActivity {

    public void showToast(String msg) {
        CustomToast.showToast(this, msg);
    }

    /**
     * Opens the target with the intent's extras, closing this screen when finishSelf is set.
     */
    public void toTarget(Class<?> target, Intent intent, boolean finishSelf) {
        intent.setClass(this, target);
        startActivity(intent);
        if (finishSelf) {
            finish();
        }
    }
}
