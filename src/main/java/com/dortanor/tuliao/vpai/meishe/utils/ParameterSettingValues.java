package com.dortanor.tuliao.vpai.meishe.utils;

import java.io.Serializable;

/**
 * The recorder's settings, restored at start from what SpUtil saved.
 */
public class ParameterSettingValues implements Serializable {
    private static ParameterSettingValues instance = new ParameterSettingValues();

    public static void setParameterValues(ParameterSettingValues values) {
        instance = values;
    }
}
