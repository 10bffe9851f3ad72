/*
 * Shows the signed-in user's avatar, nickname and introduction from the JSON cached under
 * USER_INFO, and lets the user change each one. Tapping the avatar row offers gallery or camera.
 * The chosen image goes through the system crop activity, is saved to a cache file and is handed
 * to EditInfoPresenter for upload. Tapping the nickname or introduction row opens one shared
 * bottom popup, and its commit sends the field type and text to the presenter. The view callbacks
 * updatePhoto, updateNickName and updateIntroduction rewrite the cached JSON and the rows.
 * requestToken triggers a token refresh, after which tokenRefreshSuccess replays the last upload
 * or edit.
 */
package com.dortanor.tuliao.my.setting.editinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.EmojiUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.setting.editinfo.presenter.EditInfoPresenter;
import com.dortanor.tuliao.my.setting.editinfo.view.EditInfoView;

import java.io.File;
import java.io.IOException;

public class EditInfoActivity extends BaseActivity implements EditInfoView, View.OnClickListener {

    private EditInfoPresenter mPresenter;
    private ImageView iv_back;
    private TextView tv_title;
    private LinearLayout ll_photo_icon;
    private ImageView iv_photo_icon;
    private LinearLayout ll_nickname;
    private TextView tv_nickname;
    private LinearLayout ll_desc;
    private TextView tv_desc;
    /**
     * Which field is being edited: "0" photo, "1" nickname, "2" introduction. The commit button
     * reads it, so it must be set before the popup opens.
     */
    private String type = "0";
    private PopupWindow popupWindow;
    private EditText et_nickname;
    private EditText et_desc;
    private Button btn_commit;
    /**
     * -1 means no token refresh is pending. Otherwise it holds the kind passed to requestToken,
     * which tokenRefreshSuccess replays (0 is the photo upload, 1 is the saved edit) and then
     * resets.
     */
    private int tokenFailedType = -1;
    /**
     * These two are overwritten on every commit, so only the latest submission can be replayed
     * after a token refresh.
     */
    private String pendingEditType = "0";
    private String pendingEditValue = "";
    private TextView tv_popup_title;
    /**
     * Holds the cropped 150x150 avatar bitmap taken from the crop result before it is saved for
     * upload.
     */
    private Bitmap head;
    /**
     * Created during construction on the main thread, so posted runnables run on the UI looper
     * after the current message finishes.
     */
    Handler handler = new Handler();
    /**
     * Assigned only inside popupInputMethodWindow's posted runnable;
     * popupDissmissInputMethodWindow relies on that runnable having run first.
     */
    InputMethodManager imm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editinfo);

        mPresenter = new EditInfoPresenter(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_photo_icon = (LinearLayout) findViewById(R.id.ll_photo_icon);
        iv_photo_icon = (ImageView) findViewById(R.id.iv_photo_icon);
        ll_nickname = (LinearLayout) findViewById(R.id.ll_nickname);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        ll_desc = (LinearLayout) findViewById(R.id.ll_desc);
        tv_desc = (TextView) findViewById(R.id.tv_desc);

        tv_title.setText(getString(R.string.edit_info));

        // If parsing the cached entry yields null, every row keeps its layout default.
        String jsonUser = mSharedPreferences.getString("USER_INFO");
        User user = GsonUtil.fromJSON(jsonUser, User.class);
        if(user != null){
            if(!TextUtils.isEmpty(user.getPhoto())){
                Glide.with(this).load(user.getPhoto()).transform(new GlideCircleTransform(this)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_photo_icon);
            }
            // The nickname falls back to the link phone. For example, with no nickname and a phone
            // set, the row shows the phone number, and the nickname popup later pre-fills with it.
            if(!TextUtils.isEmpty(user.getNickName())){
                tv_nickname.setText(user.getNickName());
            }else if(!TextUtils.isEmpty(user.getLinkPhone())){
                tv_nickname.setText(user.getLinkPhone());
            }
            if(!TextUtils.isEmpty(user.getIntroduction())){
                tv_desc.setText(user.getIntroduction());
            }
        }

        iv_back.setOnClickListener(this);
        ll_photo_icon.setOnClickListener(this);
        ll_nickname.setOnClickListener(this);
        ll_desc.setOnClickListener(this);
    }

    /**
     * Passes no extras, because everything this screen shows is read from shared preferences.
     */
    public static void actionStart(Activity activity){
        Intent intent = new Intent(activity, EditInfoActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_photo_icon) {
            // The photo row opens the source dialog, while nickname and introduction share one
            // popup anchored at their own row.
            type = "0";
            showTypeDialog();
        } else if (id == R.id.ll_nickname) {
            type = "1";
            showComit(ll_nickname);
        } else if (id == R.id.ll_desc) {
            type = "2";
            showComit(ll_desc);
        }
    }

    /**
     * Builds a two-choice dialog. Each choice either starts its activity when permissions are held
     * or requests them with code 1, and the dialog is dismissed in both cases.
     */
    private void showTypeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_select_photo, null);
        TextView tv_select_gallery = (TextView) view.findViewById(R.id.tv_select_gallery);
        TextView tv_select_camera = (TextView) view.findViewById(R.id.tv_select_camera);

        tv_select_gallery.setOnClickListener(v -> {
            // The gallery pick only checks storage write permission; its result arrives in
            // onActivityResult with request code 1.
            if (checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                startActivityForResult(intent2, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            dialog.dismiss();
        });

        tv_select_camera.setOnClickListener(v -> {
            // The camera needs both camera and storage permission, and if either is missing both
            // are requested together.
            if (checkPermission(this, Manifest.permission.CAMERA) && checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The capture target is cache/IMG/head.jpg. onActivityResult and
                // tokenRefreshSuccess rebuild this exact path, so all three must stay in sync.
                File file = new File(Yqtx.getCachePath(this) + File.separator + "/IMG" + File.separator + "head.jpg");
                // Creates the empty file and its parent folder first so the camera has a target.
                // An IOException is only printed, and the capture still starts.
                if (!file.exists()) {
                    try {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    uri = FileProvider.getUriForFile(EditInfoActivity.this, "com.dortanor.tuliao.ruancoder.fileprovider",file);
                    /*
                     * 将Uri临时授权给即将启动的Intent使用
                     * 并且Intent跳转后，在intent结束前，都会一直授予接收这意图的应用以访问该意图数据的权限
                     * */
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }else{
                    uri = Uri.fromFile(file);
                }
                // Because the camera writes to this URI, case 2 rebuilds the URI from the path
                // rather than reading the result data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
                startActivityForResult(intent, 2);
            }else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            dialog.dismiss();
        });

        dialog.setView(view);
        dialog.show();
    }

    @Override
    public int getTargetSdkVersion() {
        // Returns 0 if the package lookup fails, which sends checkPermission down the
        // PermissionChecker path.
        int targetSdkVersion = 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }

    /**
     * 检查相机权限及选择图片权限
     * @param context
     * @param permission
     * @return
     */
    @Override
    public boolean checkPermission(Context context, String permission) {
        boolean result = false;
        // Before Android 6.0 permissions are granted at install time, so the check always passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result = true;
        } else {
            int targetSdkVersion = getTargetSdkVersion();
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                /**
                 * 6.0才用动态权限
                 */
                if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                }
            } else {
                // For an app targeting below 6.0, checkSelfPermission reports granted even after
                // the user revokes the permission in settings. PermissionChecker also consults
                // app-op state, so it is used here.
                if (PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 动态权限申请的回调方法
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1, used by both photo choices, is handled. The settings screen is started with
        // code 1000, and its result goes to onActivityResult, not here.
        if (requestCode != 1) {
            return;
        }
        // Stops at the first permission that is denied with no rationale to show, so at most one
        // settings dialog appears per callback. Grants, and denials that still allow a rationale,
        // do nothing here.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                showInfoDialog("提示", "权限不足无法使用该功能。\n请点击确认进入设置授权！", new CallBack() {
                    @Override
                    public void cancel() {
                    }
                    @Override
                    public void confirm() {
                        CustomToast.showToast(EditInfoActivity.this,"点击权限，并打开全部权限");
                        // Opens this app's system details page; its code-1000 result falls into
                        // onActivityResult's default case and is ignored.
                        Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(mIntent,1000);
                    }
                });
                return;
            }
        }
    }

    /**
     * 启动系统裁减程序的回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 (gallery) and 2 (camera) both feed cropPhoto, and code 3 carries the
        // crop result.
        switch (requestCode) {
            case 1: // 从相册选取图片作为头像
                if (resultCode == Activity.RESULT_OK) {
                    cropPhoto(data.getData());
                }
                break;
            case 2:  // 拍照获取头像
                if (resultCode == Activity.RESULT_OK) {
                    // Uses the same cache path and provider authority as the capture intent, so
                    // the crop reads the photo the camera just wrote.
                    File file = new File(Yqtx.getCachePath(this) + File.separator + "/IMG" + File.separator + "head.jpg");
                    Uri uri;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        uri = FileProvider.getUriForFile(EditInfoActivity.this, "com.dortanor.tuliao.ruancoder.fileprovider",file);
                    }else{
                        uri = Uri.fromFile(file);
                    }

                    cropPhoto(uri);
                }
                break;
            case 3:  // 取得裁剪后的图片
                // Unlike cases 1 and 2, resultCode is not checked here; only a null data intent
                // skips the upload.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // The bitmap comes back inline because cropPhoto asks for return-data.
                    head = extras.getParcelable("data");
                    if (head != null) {
                        // The upload starts only when saveImg reports success, and the presenter
                        // receives the file at the same head.jpg path used for capture.
                        if (DisplayUtil.saveImg(this, head, "head.jpg")) {
                            File file = new File(Yqtx.getCachePath(this) + File.separator + "/IMG" + File.separator + "head.jpg");
                            mPresenter.uploadPhoto(file);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the popup on first use and reuses it afterwards. Both branches set the title, the
     * visible editor and the pre-filled text from type, but they differ in how the commit button
     * state ends up.
     */
    private void showComit(View view) {
        if(popupWindow == null){
            View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_edit_info, null, false);
            // Made focusable so the editors inside can receive keyboard input.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable lets outside touches and the back key dismiss the popup on
            // older platform versions. The colour is transparent so nothing is drawn.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            et_nickname = (EditText) contentView.findViewById(R.id.et_nickname);
            et_desc = (EditText) contentView.findViewById(R.id.et_desc);
            tv_popup_title = (TextView) contentView.findViewById(R.id.tv_popup_title);
            // On first creation the editor text is set before the watchers below are attached, so
            // this pre-fill does not change the commit button state.
            if("1".equals(type)){
                tv_popup_title.setText("昵称");
                et_nickname.setVisibility(View.VISIBLE);
                et_desc.setVisibility(View.GONE);
                et_nickname.setText(tv_nickname.getText());
                et_nickname.setSelection(et_nickname.getText().length());
            }else if("2".equals(type)){
                tv_popup_title.setText("简介");
                et_nickname.setVisibility(View.GONE);
                et_desc.setVisibility(View.VISIBLE);
                et_desc.setText(tv_desc.getText());
                et_desc.setSelection(et_desc.getText().length());
            }
            btn_commit = (Button) contentView.findViewById(R.id.btn_commit);
            Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
            // Both editors block emoji input. The nickname is capped at 10 characters and the
            // introduction at 50.
            InputFilter inputFilter = EmojiUtil.emojiInputFilter(this);
            InputFilter inputFilterLenth = new InputFilter.LengthFilter(10);
            InputFilter inputFilterLenthSix = new InputFilter.LengthFilter(50);

            et_nickname.setFilters(new InputFilter[]{inputFilter,inputFilterLenth});
            et_nickname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    String nickName = charSequence.toString();
                    et_nickname.setTextColor(getResources().getColor(R.color.text_black));
                    // Commit is enabled only for 3 to 10 characters: for example, "ab" disables it
                    // and "abc" enables it.
                    if(!TextUtils.isEmpty(nickName) && nickName.length() > 2 && nickName.length() < 11){
                        if(!btn_commit.isEnabled()){
                            btn_commit.setEnabled(true);
                        }
                    }else{
                        if(btn_commit.isEnabled()){
                            btn_commit.setEnabled(false);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            et_desc.setFilters(new InputFilter[]{inputFilter,inputFilterLenthSix});
            et_desc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    String nickName = charSequence.toString();
                    et_desc.setTextColor(getResources().getColor(R.color.text_black));
                    // Any 1 to 50 characters enable commit. Clearing the field, as cancel and the
                    // dismiss listener do, disables it.
                    if(!TextUtils.isEmpty(nickName) && nickName.length() > 0 && nickName.length() <= 50){
                        if(!btn_commit.isEnabled()){
                            btn_commit.setEnabled(true);
                        }
                    }else{
                        if(btn_commit.isEnabled()){
                            btn_commit.setEnabled(false);
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            // Commit does not close the popup. updateNickName or updateIntroduction dismisses it
            // once an edit is applied, so a failed request leaves the typed text in place.
            btn_commit.setOnClickListener(v -> {
                String value = "";
                if("1".equals(type)){
                    value = et_nickname.getText().toString();
                }else if("2".equals(type)){
                    value = et_desc.getText().toString();
                }
                pendingEditType = type;
                pendingEditValue = value;
                mPresenter.editInfo(type, value);
            });
            // Cancel clears both editors before dismissing, and the dismiss listener then clears
            // them again.
            btn_cancel.setOnClickListener(v -> {
                et_nickname.setText("");
                et_desc.setText("");
                popupWindow.dismiss();
            });


            // Lets the soft keyboard appear for the popup's editors and resize the window, so the
            // bottom-anchored popup stays above the keyboard.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            //设置可以让输入法与PopupWindow交互沟通
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

            // Clearing both editors fires the watchers and disables commit. A token replay uses
            // the type and text saved at commit, not the editors.
            popupWindow.setOnDismissListener(() -> {
                et_nickname.setText("");
                et_desc.setText("");
            });

            popupInputMethodWindow();

        }else{
            // On reuse, the popup is shown again at the tapped row and then its contents are
            // switched to the current field.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            popupInputMethodWindow();
            if("1".equals(type)){
                if(tv_popup_title != null){
                    tv_popup_title.setText("昵称");
                    et_nickname.setVisibility(View.VISIBLE);
                    et_desc.setVisibility(View.GONE);
                    et_nickname.requestFocus();
                    et_nickname.setText(tv_nickname.getText());
                    et_nickname.setSelection(et_nickname.getText().length());
                }
            }else if("2".equals(type)){
                if(tv_popup_title != null){
                    tv_popup_title.setText("简介");
                    et_nickname.setVisibility(View.GONE);
                    et_desc.setVisibility(View.VISIBLE);
                    et_desc.requestFocus();
                    et_desc.setText(tv_desc.getText());
                    et_desc.setSelection(et_desc.getText().length());
                }
            }
            // Refilling the editor above fires its watcher, which may enable commit. This call
            // overrides that, so a reopened popup needs an edit before it can commit.
            btn_commit.setEnabled(false);
        }
    }

    private void popupInputMethodWindow() {
        // Posting with zero delay defers the toggle until the current UI message, including the
        // popup show, has finished. toggleSoftInput flips the keyboard state, so it hides the
        // keyboard if it is already visible.
        handler.postDelayed(() -> {
            imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //开关软键盘
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        },0);
    }

    private void popupDissmissInputMethodWindow(final IBinder token) {
        // Uses the same zero-delay posting as popupInputMethodWindow, and needs imm already set by
        // that method's runnable.
        handler.postDelayed(new Runnable() {//延迟收起软键盘
            @Override
            public void run() {
                imm.hideSoftInputFromWindow(token, 0);
            }
        }, 0);
    }

    /**
     * 裁剪图片
     * @param uri
     */
    public void cropPhoto(Uri uri) {
        // Asks the crop activity for a square image at 150x150. return-data puts the bitmap into
        // the result extras, which case 3 reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            //兼容android7.0，使用共享文件的形式
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @Override
    public User getUser_2() {
        // Re-reads and parses the cached JSON on every call, so each update below starts from what
        // is stored rather than from an object held by the activity.
        String jsonUser = mSharedPreferences.getString("USER_INFO");
        User userNew = GsonUtil.fromJSON(jsonUser, User.class);
        return userNew;
    }

    @Override
    public void updatePhoto(String path) {
        User user = getUser_2();
        // If no user is cached, the stored JSON is left unchanged and the avatar is not reloaded.
        if(user != null){
            user.setPhoto(path);
            String json = GsonUtil.toJson(user);
            mSharedPreferences.saveString("USER_INFO", json);
            if(!TextUtils.isEmpty(user.getPhoto())){
                Glide.with(this).load(user.getPhoto()).transform(new GlideCircleTransform(this)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_photo_icon);
            }
        }

    }

    @Override
    public void updateNickName(String nickName) {
        User user = getUser_2();
        if(user != null){
            user.setNickName(nickName);
            String json = GsonUtil.toJson(user);
            mSharedPreferences.saveString("USER_INFO", json);
        }
        // The row and popup update even when no user is cached. Dismissing fires the listener that
        // clears the editors.
        tv_nickname.setText(nickName);
        popupWindow.dismiss();
    }

    @Override
    public void updateIntroduction(String introduction) {
        User user = getUser_2();
        if(user != null){
            user.setIntroduction(introduction);
            String json = GsonUtil.toJson(user);
            mSharedPreferences.saveString("USER_INFO", json);
        }
        tv_desc.setText(introduction);
        popupWindow.dismiss();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // A null message is also dropped without a toast.
        if(errorMsg != null && errorMsg.indexOf("未知") == -1){//未知异常的情况不吐吐司
            CustomToast.showToast(EditInfoActivity.this, errorMsg);
        }
    }

    @Override
    public void requestToken(int type) {
        // Only the first failure is recorded. Later calls are ignored until tokenRefreshSuccess
        // sets this back to -1.
        if(tokenFailedType == -1) {// -1 表示为初始化状态，当token刷新加载失败的时候
            tokenFailedType = type;
            mSharedPreferences.removeValueByKey("TOKEN_OUT_TIME");//移除token过期失效时间，去刷新token
            mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
            super.refreshToken();
        }
    }

    /**
     * token续期请求成功时，重新走一遍请求逻辑
     */
    @Override
    public void tokenRefreshSuccess() {
        // Kind 0 re-uploads head.jpg only if the file still exists. Kind 1 resends the saved type
        // and text, which covers both nickname and introduction.
        if(tokenFailedType == 0){
            File file = new File(Yqtx.getCachePath(this) + File.separator + "/IMG" + File.separator + "head.jpg");
            if(file != null && file.exists())
                mPresenter.uploadPhoto(file);
        }else if(tokenFailedType == 1){
            mPresenter.editInfo(pendingEditType, pendingEditValue);
        }
        // The reset runs for every kind, including values with no replay, so the next requestToken
        // call is accepted.
        tokenFailedType = -1;//重置状态
    }

}
