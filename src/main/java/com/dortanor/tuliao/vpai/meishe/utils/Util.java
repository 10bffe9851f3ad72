package com.dortanor.tuliao.vpai.meishe.utils;

public class Util {

    /**
     * No screen of this app records sound apart from its videos, so there is no such recording to
     * clear.
     */
    public static void clearRecordAudioData() {
    }
}
