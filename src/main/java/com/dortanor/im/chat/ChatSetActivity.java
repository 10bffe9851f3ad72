/*
 * Builds the chat settings screen by inflating its layout and binding the avatar, the signature
 * text and five CustomHorizontaText rows to fields. No listeners or data are attached here, so the
 * views show whatever the layout defines.
 */
package com.dortanor.im.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.im.R;

public class ChatSetActivity extends AppCompatActivity {
    private ImageView iv_head; //头像
    private TextView tv_sign; //个性签名
    private CustomHorizontaText chit_history;//历史消息
    private CustomHorizontaText chit_historyimg;//消息图片
    private CustomHorizontaText chit_synchro;//同步聊天记录
    private CustomHorizontaText chit_historyclear;//清空消息记录
    private CustomHorizontaText chit_defriend;//移除好友

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_set);
        // initView must run after setContentView, because findViewById searches the inflated
        // layout and would otherwise find none of these views.
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        chit_history = (CustomHorizontaText) findViewById(R.id.chit_history);
        chit_historyimg = (CustomHorizontaText) findViewById(R.id.chit_historyimg);
        chit_synchro = (CustomHorizontaText) findViewById(R.id.chit_synchro);
        chit_historyclear = (CustomHorizontaText) findViewById(R.id.chit_historyclear);
        chit_defriend = (CustomHorizontaText) findViewById(R.id.chit_defriend);
    }
}
