/*
 * Activity that only runs BaseActivity's creation logic; it sets no layout and adds no behaviour
 * of its own.
 */
package com.dortanor.tuliao.article.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dortanor.tuliao.common.base.BaseActivity;

public class LuncherActivity extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

}
