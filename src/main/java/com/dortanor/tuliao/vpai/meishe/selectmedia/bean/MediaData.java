package com.dortanor.tuliao.vpai.meishe.selectmedia.bean;

/**
 * A selected media item.
 */
public class MediaData {
}
