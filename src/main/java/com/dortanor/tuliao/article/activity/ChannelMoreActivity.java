/*
 * Shows two grids backed by ChannelMoreAdapter in different modes: the user's tabs from the
 * intent, and the cached channels not among them. The adapters report back through
 * IChannelMoreItemTouch. del puts a channel in the lower grid, add puts one in the upper grid,
 * move records a reorder, and select records the chosen tab and finishes. The flags these calls
 * set are read only in finish, which both the back button and select reach.
 */
package com.dortanor.tuliao.article.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.adapter.ChannelMoreAdapter;
import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.article.interfaces.ChannelMoreItemTouchHelperCallback;
import com.dortanor.tuliao.article.interfaces.IChannelMoreItemTouch;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel editor: the user's tabs ("channelLst"), which can be reordered, deleted and
 * selected, above the server's other channels ("CHANNEL_CACHE"), which can be added. It answers
 * ArticleFragment with "result" (None, selId, newId, oldId, emptyId or moveId), the tab list as
 * "channelLst" and the tab to show as "currentChannel".
 */
public class ChannelMoreActivity extends BaseActivity implements IChannelMoreItemTouch {
    /**
     * actionStart uses this code, so the answer reaches the fragment's onActivityResult under it.
     */
    public static final int REQUEST_CODE = 100;

    private ChannelMoreAdapter myAdapter;
    private ChannelMoreAdapter moreAdapter;
    private TextView tv_edit;
    /**
     * Starts as the tab the caller was showing and becomes the tapped channel's fieldId after
     * select.
     */
    private String currentChannel;
    private boolean editing;
    /**
     * Set by the first reorder and never cleared, even if the order ends up where it began.
     */
    private boolean moved;
    private boolean changed;
    private boolean selected;
    /**
     * Set once del gets the title "delSel"; in finish it outranks every other result.
     */
    private boolean currentDeleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_more);
        currentChannel = getIntent().getStringExtra("currentChannel");
        // This list may be null; a null list is replaced below with an empty one.
        List<Channel> mine = GsonUtil.toList(getIntent().getStringExtra("channelLst"), new TypeToken<List<Channel>>() {
        }.getType());
        List<Channel> all = GsonUtil.toList(SharedPreferencesUtil.getInstance(this, "YQTX").getString("CHANNEL_CACHE"), new TypeToken<List<Channel>>() {
        }.getType());

        myAdapter = new ChannelMoreAdapter(this, ChannelMoreAdapter.TYPE.select, currentChannel);
        myAdapter.setDatas(mine == null ? new ArrayList<>() : mine);
        myAdapter.setIChannelMoreItemTouch(this);
        moreAdapter = new ChannelMoreAdapter(this, ChannelMoreAdapter.TYPE.add, "");
        // Computed once from the starting tabs; after that, the callbacks keep the two adapters in
        // step.
        moreAdapter.setDatas(others(all, myAdapter.getDatas()));
        moreAdapter.setIChannelMoreItemTouch(this);

        RecyclerView rv_my_channel = findViewById(R.id.rv_my_channel);
        rv_my_channel.setLayoutManager(new GridLayoutManager(this, 4));
        rv_my_channel.setAdapter(myAdapter);
        // Only the user's tabs can be dragged to reorder them.
        new ItemTouchHelper(new ChannelMoreItemTouchHelperCallback(myAdapter)).attachToRecyclerView(rv_my_channel);
        RecyclerView rv_more_channel = findViewById(R.id.rv_more_channel);
        rv_more_channel.setLayoutManager(new GridLayoutManager(this, 4));
        rv_more_channel.setAdapter(moreAdapter);

        tv_edit = findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(v -> {
            // The same button toggles the delete marks on and off, and its label follows.
            editing = !editing;
            if (editing) {
                myAdapter.showDel();
            } else {
                myAdapter.hiddenDel();
            }
            tv_edit.setText(editing ? "完成" : "编辑");
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    /**
     * The channels of all that are not among mine, in the server's order.
     */
    private static List<Channel> others(List<Channel> all, List<Channel> mine) {
        List<Channel> others = new ArrayList<>();
        // A missing cache gives an empty lower grid.
        if (all != null) {
            for (Channel channel : all) {
                boolean have = false;
                for (Channel m : mine) {
                    // Matched by fieldId rather than by object, since the two lists are parsed
                    // separately: a cached channel is left out if any tab shares its fieldId.
                    have |= m.getFieldId().equals(channel.getFieldId());
                }
                if (!have) {
                    others.add(channel);
                }
            }
        }
        return others;
    }

    @Override
    public void move() {
        moved = true;
    }

    @Override
    public void del(String title, Channel channel) {
        changed = true;
        // |= keeps the flag once set, so later deletes of other tabs cannot clear it.
        currentDeleted |= "delSel".equals(title);
        moreAdapter.addData(channel);
        moreAdapter.notifyDataSetChanged();
    }

    @Override
    public void add(Channel channel) {
        changed = true;
        myAdapter.addData(channel);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void select(Channel item) {
        currentChannel = item.getFieldId();
        selected = true;
        finish();
    }

    @Override
    public void finish() {
        // Checked in order: emptyId first, then newId or oldId if the list changed, then moveId,
        // then selId or None. For example, a reorder plus an added channel with no selection gives
        // oldId, while a reorder alone gives moveId.
        String result;
        if (currentDeleted) {
            result = "emptyId";
        } else if (changed) {
            result = selected ? "newId" : "oldId";
        } else if (moved) {
            result = "moveId";
        } else {
            result = selected ? "selId" : "None";
        }
        Intent intent = new Intent();
        intent.putExtra("result", result);
        intent.putExtra("currentChannel", currentChannel);
        // The tab list is always sent back, serialised with the same list type it was read with.
        intent.putExtra("channelLst", GsonUtil.toJson(myAdapter.getDatas(), new TypeToken<List<Channel>>() {
        }.getType()));
        // RESULT_OK is set even for None, so the caller has to read "result" rather than rely on
        // the result code.
        setResult(RESULT_OK, intent);
        // Calling super.finish avoids recursing into this override.
        super.finish();
    }

    public static void actionStart(Fragment fragment, Intent intent) {
        // Reuses the caller's intent, which is read here for "currentChannel" and "channelLst".
        intent.setClass(fragment.getContext(), ChannelMoreActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
}
