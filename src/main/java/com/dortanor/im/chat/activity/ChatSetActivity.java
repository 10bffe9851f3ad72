/*
 * Settings screen for a private chat: it inflates its layout and looks up the avatar, the
 * signature text and five CustomHorizontaText rows. No data is loaded and no listeners are
 * attached, so the rows only show whatever the layout itself defines.
 */
package com.dortanor.im.chat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.im.R;
import com.dortanor.im.chat.CustomHorizontaText;

public class ChatSetActivity extends AppCompatActivity {

    private ImageView iv_head;
    private TextView  tv_sign;
    private CustomHorizontaText chit_history;
    private CustomHorizontaText chit_historyimg;
    private CustomHorizontaText chit_synchro;
    private CustomHorizontaText chit_historyclear;
    private CustomHorizontaText chit_defriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_set);
        initView();
    }

    /**
     * Only binds the fields to their views; none of them is read or changed after this.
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
