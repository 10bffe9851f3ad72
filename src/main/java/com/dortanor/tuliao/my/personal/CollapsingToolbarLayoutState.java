/*
 * Lists the three layout states a collapsing toolbar can take.
 */
package com.dortanor.tuliao.my.personal;

public enum CollapsingToolbarLayoutState {

    /**
     * 展开状态
     */
    EXPANDED,
    /**
     * 折叠状态
     */
    COLLAPSED,
    /**
     * 中间状态
     */
    INTERNEDIATE
}
