/*
 * Creates a group from an avatar image and a name. Tapping the picture area opens a one-image
 * picker and prepares a progress dialog; onActivityResult turns each chosen Uri into a file path
 * and uploads it as a multipart form. A response whose msg is "success" dismisses the dialog,
 * previews the picked image and stores the returned data string as imageUrl. The commit button
 * needs imageUrl and a non-empty name before calling the presenter, and addGroupSuccess returns
 * RESULT_OK to the caller.
 */
package com.dortanor.im.group;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dortanor.im.R;
import com.dortanor.im.group.presenter.AddGroupPresenter;
import com.dortanor.im.group.view.AddGroupView;
import com.dortanor.im.list.bean.FriendBean;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.net.ResultCallBack;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建群组
 */

public class CreateGroupActivity extends BaseActivity implements AddGroupView {
    private ImageView iv_back, iv_select_pic;
    private View ll_select_pic;
    private Button btn_commit;
    private EditText et_group_name;
    private AddGroupPresenter addGroupPresenter;
    private ProgressDialog progressDialog;
    private String group_name = "";
    private String imgpath = "";
    /**
     * Request code that ties the picker result to onActivityResult.
     */
    private int REQUEST_CODE_CHOOSE = 10;
    /**
     * Uris returned by the picker; the upload callback previews the first one.
     */
    private List<Uri> mSelected;
    private RequestBody requestBody;
    private String imId;
    /**
     * Stays unset until an upload succeeds, and commit is refused while it is empty.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        imId = mSharedPreferences.getString("imId");
        addGroupPresenter = new AddGroupPresenter(this);
        initView();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_select_pic = findViewById(R.id.iv_select_pic);
        ll_select_pic = findViewById(R.id.ll_select_pic);
        et_group_name = findViewById(R.id.et_group_name);
        btn_commit = findViewById(R.id.btn_commit);

        iv_back.setOnClickListener(view -> {
            finish();
        });
        //选择图片
        ll_select_pic.setOnClickListener(view -> {
            // maxSelectable(1) means at most one Uri comes back to onActivityResult.
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .showSingleMediaType(true)
                    .countable(false)
                    .maxSelectable(1)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.margin_90))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(REQUEST_CODE_CHOOSE);

            // The dialog is made once and reused; uploadImg shows it, so it relies on this click
            // having run first.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
            progressDialog.setMessage("正在加载。。。");
            progressDialog.setCancelable(true);
        });

        btn_commit.setOnClickListener(view -> {
            // The avatar is checked before the name, so with both missing only the avatar toast
            // appears.
            if (TextUtils.isEmpty(imageUrl)) {
                CustomToast.showToast(this,"请设置群组头像");
                return;
            }
            group_name = et_group_name.getText().toString();
            if (TextUtils.isEmpty(group_name)){
                CustomToast.showToast(this,"请输入群组名称");
                return;
            }

            addGroupPresenter.creatGroup(group_name, imageUrl);
        });
    }

    @Override
    public String getImId() {
        return imId;
    }

    /**
     * This screen shows no friend list, so the callback does nothing.
     */
    @Override
    public void getFriends(List<FriendBean> friendBeans) {

    }

    @Override
    public void addGroupSuccess() {
        CustomToast.showToast(this, "创建成功");
        // RESULT_OK tells an activity that started this one for a result that the group was
        // created.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showErrorMsg(String msg) {
        CustomToast.showToast(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with RESULT_OK are handled; a cancelled pick does nothing.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mSelected = Matisse.obtainResult(data);
            // Each Uri is resolved to a path and uploaded; with the one-image limit this is a
            // single upload.
            for (int i = 0; i < mSelected.size(); i++) {
                Log.d("Matisse", "mSelected: " + getRealPathFromURI(this, mSelected.get(i)));
                uploadImg(getRealPathFromURI(this, mSelected.get(i)));
            }
            Log.d("Matisse", "mSelected: " + mSelected);
        }
    }

    /**
     * Queries the MediaStore DATA column for the Uri and reads it from the first row; when the
     * resolver returns no cursor, the Uri's own path is used instead.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String res;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (null == cursor) {
            res = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
            cursor.close();
        }
        return res;
    }

    /**
     * Shows the progress dialog, sends the file as a single "file" form part with an octet-stream
     * type to file/upload without a token, and handles the reply in the callback.
     */
    private void uploadImg(String path) {
        progressDialog.show();
        File file = new File(path);
        String fileName = file.getName();
        final RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.addFormDataPart("file", fileName, fileBody);
        multipartBodyBuilder.setType(MultipartBody.FORM);
        NetWorkManager instance = NetWorkManager.getInstance(CreateGroupActivity.this);
        requestBody = multipartBodyBuilder.build();
        instance.postAsyncHttpNoToken(Constants.BASE_URL + "file/upload", requestBody, new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(getApplicationContext(), "网络错误 请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success requires msg to equal "success"; a missing msg or data field throws
                    // JSONException, which the catch turns into the same retry toast.
                    if (jsonObject.getString("msg").equals("success")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The preview loads the local picked Uri, not the uploaded URL.
                        Glide.with(CreateGroupActivity.this).load(mSelected.get(0)).asBitmap().into(iv_select_pic);
                        // This returned data string is what commit later passes to creatGroup.
                        imageUrl = jsonObject.getString("data");
                        CustomToast.showToast(CreateGroupActivity.this, imageUrl);
                    } else {
                        Toast.makeText(getApplicationContext(), "网络错误 请重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "网络错误 请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
