package com.dortanor.tuliao.my;

/**
 * The "user测试" entry of the my tab: the IM test screen (com.dortanor.im.TestActivity), which
 * connects the signed-in user to the IM server and lists the chat screens to try.
 */
public class TestActivity extends com.dortanor.im.TestActivity {
}
