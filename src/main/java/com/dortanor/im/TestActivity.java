/*
 * Signs the logged-in user in to the chat client, then shows a list of three screen names that
 * each open their screen when tapped. onCreate sets the layout, builds an auth request from the
 * inherited user's access token and device details, and passes it to IMManager.getIns().auth. It
 * then fills a ListView from a fixed string list and routes each tap by the start of the tapped
 * label.
 */
package com.dortanor.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dortanor.im.chat.activity.ChatActivity;
import com.dortanor.im.common.packets.AuthReqBody;
import com.dortanor.im.common.packets.DeviceType;
import com.dortanor.im.group.AddGroupActivity;
import com.dortanor.im.list.ChatListActivity;
import com.dortanor.im.tioclient.IMManager;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.utils.Yqtx;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/im/Test")
public class TestActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);
        findViewById(R.id.iv_back).setOnClickListener(v->finish());

        // Any exception while building or sending the auth request is only printed, so the list
        // below is still built.
        try {
            AuthReqBody.Builder body
                    = AuthReqBody.newBuilder()
                    .setToken(user.getOauth2AccessToken().getAccess_token())
                    .setDeviceId(Yqtx.getIMEI(this))
                    .setDeviceType(DeviceType.DEVICE_TYPE_ANDROID)
                    .setDeviceInfo(Yqtx.getPhoneOrigin());

            IMManager.getIns().auth(body);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ListView lv = findViewById(R.id.rv_test);

        List<String> data = new ArrayList<>();
        data.add("ChatActivity");
        data.add("AddGroupActivity");
        data.add("ChatListActivity");

        // simple_list_item_1 shows each string as a single text row.
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, data);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
                    // The prefixes must match the labels in data. "ChatA" is needed because
                    // "ChatActivity" and "ChatListActivity" both start with "Chat". For example,
                    // "ChatListActivity" fails "ChatA" at its fifth character and reaches the
                    // third branch.
                    if (adapter.getItem(position).toString().startsWith("ChatA")) {
                        ChatActivity.actionStart(this);
                    } else if (adapter.getItem(position).toString().startsWith("AddGroupA")) {
                        AddGroupActivity.actionStart(this);
                    } else if (adapter.getItem(position).toString().startsWith("ChatListA")) {
                        ChatListActivity.actionStart(this);
                    }
                }
        );

    }
}
