/*
 * Shows a group's profile from the "groupId" and "groupInfo" extras and lets the user rename it.
 * The screen shows the nickname, a horizontal preview of at most three members, and a link that
 * opens AllGroupMerActivity with the same group. Tapping the name opens a dialog; a non-empty name
 * is sent through GroupApi.updateGroupNick on the io scheduler and observed on the main thread,
 * where code 0 updates the shown name.
 */
package com.dortanor.im.group;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.im.R;
import com.dortanor.im.group.adapter.GroupMemberAdapter;
import com.dortanor.im.group.api.GroupApi;
import com.dortanor.im.list.bean.GroupPageBean;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditGroupActivity extends AppCompatActivity {
    private TextView tv_title, tv_group_name, tv_all_member;
    private ImageView iv_back;
    private GroupMemberAdapter groupMemberAdapter;
    private RecyclerView rv_group_member;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group);
        initView();
    }

    private void initView() {
        // groupId is only used for the rename request, while groupInfo supplies everything shown
        // on screen.
        groupId = getIntent().getStringExtra("groupId");
        GroupPageBean.GroupBean groupBean = getIntent().getParcelableExtra("groupInfo");
        tv_all_member = findViewById(R.id.tv_all_member);
        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
        tv_group_name = findViewById(R.id.tv_group_name);
        rv_group_member = findViewById(R.id.rv_group_member);

        tv_title.setText("编辑群资料");
        // With a null nickname the label keeps the layout's default text.
        if (groupBean.getNickname() != null) {
            tv_group_name.setText(groupBean.getNickname());
        }
        iv_back.setOnClickListener(view -> {
            finish();
        });
        tv_group_name.setOnClickListener(view -> {

            showSetDeBugDialog();
        });
        groupMemberAdapter = new GroupMemberAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_group_member.setLayoutManager(linearLayoutManager);
        rv_group_member.setAdapter(groupMemberAdapter);

        if (groupBean != null) {
            int imCount = groupBean.getImUsers().size();
            List imUserBeans = new ArrayList<>();
            // The preview shows min(count, 3) members. Example: five members show the first three,
            // two members show both.
            if (imCount > 3) {
                for (int i = 0; i < 3; i++) {
                    imUserBeans.add(groupBean.getImUsers().get(i));
                }
            } else {
                for (int i = 0; i < imCount; i++) {
                    imUserBeans.add(groupBean.getImUsers().get(i));
                }
            }
            groupMemberAdapter.setData(imUserBeans);
        }

        tv_all_member.setOnClickListener(view -> {
            Intent intent = new Intent(this, AllGroupMerActivity.class);
            // The members screen needs this same group extra, since it reads the member list
            // directly.
            intent.putExtra("groupInfo", groupBean);
            startActivity(intent);
        });
    }

    /**
     * The dialog cannot be cancelled by back or outside touch; only Ok with text or Cancel closes
     * it.
     */
    private void showSetDeBugDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_group_name, null);
        builder.setView(dialogView);
        final EditText editText = dialogView.findViewById(R.id.dialog_edt);
        final TextView okBtn = dialogView.findViewById(R.id.dialog_ok);
        final TextView cancelBtn = dialogView.findViewById(R.id.dialog_cancel);
        builder.setCancelable(false);
        builder.create();
        final AlertDialog dialog = builder.show();
        okBtn.setOnClickListener(v -> {
            String groupNick = editText.getText().toString();
            // Empty input keeps the dialog open and shows a toast.
            if (TextUtils.isEmpty(groupNick)) {
                CustomToast.showToast(this, "群昵称不能为空");
            } else {
                //更新群昵称
                updateGroupNick(groupId, groupNick);
                // The dialog closes before the server replies; the label changes only later, in
                // onNext.
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(v -> dialog.dismiss());
    }

    private void updateGroupNick(String groupId, String groupNick) {
        // The call runs on the io scheduler and delivers on the main thread, so the callbacks can
        // touch views directly.
        RetrofitManager.getInstance().createReq(Constants.IM_BASE_URL, GroupApi.class)
                .updateGroupNick(groupId, groupNick)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WrapperRspEntity<List<String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is converted to a code and message, logged, and the
                        // message is shown as a toast.
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
                        CustomToast.showToast(EditGroupActivity.this, NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<List<String>> listWrapperRspEntity) {
                        // The server message is shown; an accepted rename also shows the new name.
                        LogUtil.d(listWrapperRspEntity.toString());
                        if (listWrapperRspEntity != null) {
                            CustomToast.showToast(EditGroupActivity.this, listWrapperRspEntity.getMsg());
                            // Code 0 marks an accepted rename, and the label takes the name passed
                            // to this method.
                            if (listWrapperRspEntity.getCode() == 0) {
                                tv_group_name.setText(groupNick);
                            }
                        }
                    }
                });
    }
}
