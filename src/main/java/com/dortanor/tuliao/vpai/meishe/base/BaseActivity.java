/*
 * Abstract screen that sets the layout from initRootView, then calls the view, title, data and
 * listener hooks in that order; subclasses must also define onClick, which is declared through
 * View.OnClickListener but not here.
 */
package com.dortanor.tuliao.vpai.meishe.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If setting the layout throws, the trace is printed and the same id is set once more; a
        // second failure is not caught.
        try {
            setContentView(initRootView());
        } catch (Exception e) {
            e.printStackTrace();
            setContentView(initRootView());
        }
        initViews();
        initTitle();
        initData();
        initListener();
    }

    protected abstract int initRootView();

    protected abstract void initViews();

    protected abstract void initTitle();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
