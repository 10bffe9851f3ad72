package com.dortanor.im.friend.bean;

/**
 * A user found by phone or nickname: the same reply of uaa/selectUserMediaUserInfo that the user
 * search of the "my" section reads.
 */
public class SearchUser extends com.dortanor.tuliao.my.search.SearchUser {
}
