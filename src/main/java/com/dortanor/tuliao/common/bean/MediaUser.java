package com.dortanor.tuliao.common.bean;

/**
 * The account's media-user record; only its presence is read (null data: not a media user).
 */
public class MediaUser {
    private String userId;
}
