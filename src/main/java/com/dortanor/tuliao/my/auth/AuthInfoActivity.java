package com.dortanor.tuliao.my.auth;

import com.dortanor.tuliao.common.base.BaseActivity;

/**
 * 实名信息的Actiitvy
 */

public class AuthInfoActivity extends BaseActivity {
}
