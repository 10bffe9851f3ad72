/*
 * Shared constants: a debug flag and a 0.82 scale factor.
 */
package com.dortanor.tuliao.vpai.meishe.base;

public class BaseConstants {
    public static final boolean ISDEBUG = true;
    /**
     * 比例设置.
     */
    public static final float EDITGRALLYSCALE = 0.82f;

}
