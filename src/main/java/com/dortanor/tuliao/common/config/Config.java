/*
 * Holds one compile-time constant that turns log output on.
 */
package com.dortanor.tuliao.common.config;

public class Config {
    //是否输入log日志  Log开关
    public static final boolean LOG=true;
}
