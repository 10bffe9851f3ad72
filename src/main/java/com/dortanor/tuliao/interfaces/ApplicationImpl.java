/*
 * Declares a single onCreate hook that receives a BaseApplication.
 */
package com.dortanor.tuliao.interfaces;

import com.dortanor.tuliao.common.base.BaseApplication;

public interface ApplicationImpl {
    void onCreate(BaseApplication context);
}
