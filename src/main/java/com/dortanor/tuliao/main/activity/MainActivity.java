/*
 * Hosts the app's main screen, where a bottom bar of four tabs chooses which of several fragments
 * stacked in one content container is visible. onCreate sets up the video and face-effect SDK and
 * restores saved settings. It then builds the views, the listeners and the fragments in that
 * order. It also starts network calls for an update check, pushed-article notifications and
 * whether the user's sex is recorded, and copies stored friends and groups into shared maps.
 * toggle and hideAll share the fragments list and the fragmentTransaction field, so a tab is shown
 * only after every fragment in the list has been hidden. The back key needs two presses within
 * 3000 ms to exit, and both exit and destroy kill the process only while the update download
 * service is not running.
 */
package com.dortanor.tuliao.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.meicam.sdk.NvsFaceEffectV1;
import com.meicam.sdk.NvsStreamingContext;
import com.dortanor.im.db.bean.FriendBeanDB;
import com.dortanor.im.db.bean.GroupBeanDB;
import com.dortanor.im.db.dao.FriendDaoImpl;
import com.dortanor.im.db.dao.GroupDaoImpl;
import com.dortanor.tuliao.article.detail.api.ArticleDetailApi;
import com.dortanor.tuliao.article.fragment.ArticleFragment;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.common.view.CustomVerticalImageText;
import com.dortanor.tuliao.event.ChangeMenu;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.main.R;
import com.dortanor.tuliao.main.api.MainApi;
import com.dortanor.tuliao.main.presenter.MainPresenter;
import com.dortanor.tuliao.main.view.MainView;
import com.dortanor.tuliao.my.api.MyApi;
import com.dortanor.tuliao.my.bean.AppVersion;
import com.dortanor.tuliao.my.fragment.MyFragment;
import com.dortanor.tuliao.my.service.UAPPService;
import com.dortanor.tuliao.tlq.fragment.HotFragment;
import com.dortanor.tuliao.vpai.fragment.DiscoveryFragment;
import com.dortanor.tuliao.vpai.fragment.VpaiFragment;
import com.dortanor.tuliao.vpai.meishe.utils.ParameterSettingValues;
import com.dortanor.tuliao.vpai.meishe.utils.SpUtil;
import com.dortanor.tuliao.vpai.meishe.utils.Util;
import com.dortanor.tuliao.vpai.meishe.utils.asset.NvAssetManager;
import com.dortanor.tuliao.vpai.meishe.dual.authpack;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements MainView, View.OnClickListener {

    /**
     * The four bottom-bar tabs. onClick maps their view ids to toggle indexes 0, 1, 2 and 4, and
     * hideAll clears their selected state before toggle selects exactly one of them.
     */
    private CustomVerticalImageText mArticleTab, mVpaiTab, mTlqTab, mMyTab;

    /**
     * Tab fragments. On a fresh start initFragment(Bundle) creates them; after recreation they are
     * recovered from the fragment manager by type. mVpai can stay null until toggle(1) creates it.
     */
    private ArticleFragment mArticle;
    private VpaiFragment mVpai;
    private HotFragment mTlq;
    private MyFragment mMy;

    /**
     * Fills tab index 1 in place of mVpai when USER_STATUS is false or no user info is stored.
     * Both can end up in the list if the login state changes while the activity lives.
     */
    private DiscoveryFragment discoveryFragment;
    private FragmentManager fragmentManager;
    /**
     * Reassigned for every transaction, because a committed transaction cannot be reused. Its
     * value is only meaningful right after the beginTransaction that set it, since hideAll and
     * toggle both overwrite it.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Every fragment added to the container; hideAll hides each entry that is not null. After
     * recreation it is replaced by whatever the fragment manager returns.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private MainPresenter mainPresenter;
    /**
     * Time of the last back press in ms that did not exit. It starts at 0, so the first press is
     * always far more than 3000 ms after it.
     */
    private long clickBackTime = 0;

    private SpUtil mSp;
    /**
     * True only when the face detector class can be loaded at runtime; it gates the face-effect
     * setup in onCreate.
     */
    private boolean m_canUseARFace = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Registered here and unregistered in onDestroy; onEvent receives ChangeMenu posts in
        // between.
        EventBus.getDefault().register(this);
        mainPresenter = new MainPresenter(this);
        // The SDK context is initialized with the bundled license file before the face-effect
        // setup below and before any fragment can use the SDK.
        NvsStreamingContext.init(this, "assets:/lic/1977-105-f04dfc76659644785f1e9ab5624219e5.lic", 1);
        NvsStreamingContext.setDebugLevel(5);

        mSp = SpUtil.getInstance(getApplicationContext());
        // Restores parameter values saved under the key "paramter", spelled as stored. If nothing
        // was saved, the defaults stay untouched.
        ParameterSettingValues settingValues = (ParameterSettingValues) mSp.getObjectFromShare(getApplicationContext(), "paramter");
        if (settingValues != null)
            ParameterSettingValues.setParameterValues(settingValues);

        try{
            // Probing by class name lets the app run without the face-detection classes: a
            // ClassNotFoundException is logged and leaves m_canUseARFace false instead of
            // crashing.
            Class.forName("com.meicam.sdk.NvsFaceEffectV1Detector");
            m_canUseARFace = true;
        }catch (ClassNotFoundException cnfe){
            m_canUseARFace = false;
            cnfe.printStackTrace();
        }

        if (m_canUseARFace) {
            NvsFaceEffectV1.setup("assets:/NvFaceData.asset", authpack.A());
            // Face tracking is limited to at most two faces at a time.
            NvsFaceEffectV1.setMaxFaces(2);
        }

        // Order matters here. initListener needs the tab views found by initView, and initFragment
        // ends in toggle(0), which uses both the tab views and fragmentManager.
        initView();
        initListener();
        initFragment(savedInstanceState);

        checkUpdateApp();

        reqPushArticles();

        // Stored rows fill the shared Constants maps, keyed by friend id and group id. Each map is
        // filled only while it is still empty, so an in-memory copy that is already loaded is left
        // as it is.
        List<FriendBeanDB> friendBeanDBList = FriendDaoImpl.getInstance(this).queryAll();
        List<GroupBeanDB> groupBeanDBList = GroupDaoImpl.getInstance(this).queryAll();
        if (friendBeanDBList != null && friendBeanDBList.size() > 0 && Constants.friends.size() <= 0) {
            for (FriendBeanDB friendBeanDB : friendBeanDBList) {
                Constants.friends.put(friendBeanDB.getFriend_id(), friendBeanDB);
            }
        }

        if (groupBeanDBList != null && groupBeanDBList.size() > 0 && Constants.groups.size() <= 0) {
            for (GroupBeanDB groupBeanDB : groupBeanDBList) {
                Constants.groups.put(groupBeanDB.getGroup_id(), groupBeanDB);
            }
        }

        //性别是否已选择
        sexed();
    }

    /**
     * Fetches pushed articles and posts notifications, but only when the payload differs from the
     * one last saved under NOTIFY_ARTICLE. Data starting with "{" is one article and data starting
     * with "[" is a list. A nonzero code, empty data, any other string or a network error posts
     * nothing. A missing key throws JSONException, which is logged and stops the handling of any
     * remaining articles.
     */
    private void reqPushArticles() {
        RetrofitManager.getInstance()
                .createReq(ArticleDetailApi.class)
                .reqPushArticles()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> stringWrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(stringWrapperRspEntity));
                        // Only a response with code 0 is acted on.
                        if (stringWrapperRspEntity.getCode() == 0) {
                            if(!TextUtils.isEmpty(stringWrapperRspEntity.getData())){
                                try {
                                    if(stringWrapperRspEntity.getData().startsWith("{")) {
                                        JSONObject jsonObject = new org.json.JSONObject(stringWrapperRspEntity.getData());
                                        // The comparison uses the re-serialized JSON, so a
                                        // response that differs from the last one only in
                                        // whitespace counts as unchanged.
                                        String notify = mSharedPreferences.getString("NOTIFY_ARTICLE");
                                        if(!notify.equals(jsonObject.toString())) {
                                            LogUtil.d("与上次不同通知");
                                            // The payload is saved before the notification is
                                            // built. If a key turns out to be missing below, the
                                            // payload still counts as seen and will not be tried
                                            // again.
                                            mSharedPreferences.saveString("NOTIFY_ARTICLE", jsonObject.toString());
                                            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MainActivity.this);
                                            String CHANNEL_ONE_ID = "yqtx_article_001";
                                            String CHANNEL_ONE_NAME = "yqtx_article";
                                            // From API 26 a notification needs a channel, so the
                                            // builder is replaced with one bound to the channel
                                            // id; older versions keep the builder without a
                                            // channel.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                                                        CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
                                                notificationChannel.enableLights(true);
                                                notificationChannel.setLightColor(Color.GREEN);
                                                notificationChannel.setShowBadge(true);
                                                notificationChannel.enableVibration(false);
                                                notificationChannel.setVibrationPattern(new long[]{0});
                                                manager.createNotificationChannel(notificationChannel);
                                                mBuilder = new NotificationCompat.Builder(MainActivity.this, CHANNEL_ONE_ID);
                                            }

                                            Intent intent = new Intent();
                                            // The target activity's class name comes from the
                                            // payload's "Activity" field. Each other field is
                                            // copied as a string extra under its own name, and any
                                            // missing field aborts through JSONException.
                                            intent.setClassName(MainActivity.this, jsonObject.getString("Activity"));
                                            intent.putExtra("fieldId", jsonObject.getString("fieldId"));
                                            intent.putExtra("id", jsonObject.getString("id"));
                                            intent.putExtra("title", jsonObject.getString("title"));
                                            intent.putExtra("articleType", jsonObject.getString("articleType"));
                                            intent.putExtra("coverType", jsonObject.getString("coverType"));
                                            intent.putExtra("createTime", jsonObject.getString("createTime"));
                                            intent.putExtra("cover1", jsonObject.getString("cover1"));
                                            intent.putExtra("cover2", jsonObject.getString("cover2"));
                                            intent.putExtra("cover3", jsonObject.getString("cover3"));
                                            intent.putExtra("userId", jsonObject.getString("userId"));
                                            intent.putExtra("nickname", jsonObject.getString("nickname"));
                                            intent.putExtra("photo", jsonObject.getString("photo"));

                                            // With request code 0 and FLAG_UPDATE_CURRENT, a later
                                            // single-article notification for the same target
                                            // activity reuses this pending intent with new extras.
                                            PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                                            Notification notification = mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                                                    .setAutoCancel(true)
                                                    .setWhen(System.currentTimeMillis())
                                                    .setPriority(Notification.PRIORITY_MAX)
                                                    .setContentTitle("图聊世界")
                                                    .setContentText(jsonObject.getString("title"))
                                                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                                                    .setContentIntent(pendingIntent)
                                                    .build();
                                            // Id 1 is also used by the first array element (i + 1
                                            // with i = 0), so a single-article notification and
                                            // the first one from a list replace each other.
                                            manager.notify(1, notification);
                                        } else {
                                            LogUtil.d("与上次相同不通知");
                                        }
                                    }else if(stringWrapperRspEntity.getData().startsWith("[")){
                                        JSONArray jsonArray = new JSONArray(stringWrapperRspEntity.getData());
                                        String notify = mSharedPreferences.getString("NOTIFY_ARTICLE");
                                        if(!notify.equals(jsonArray.toString())) {
                                            LogUtil.d("与上次不同通知");
                                            mSharedPreferences.saveString("NOTIFY_ARTICLE", jsonArray.toString());
                                            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MainActivity.this);
                                            String CHANNEL_ONE_ID = "yqtx_article_001";
                                            String CHANNEL_ONE_NAME = "yqtx_article";
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                                                        CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
                                                notificationChannel.enableLights(true);
                                                notificationChannel.setLightColor(Color.GREEN);
                                                notificationChannel.setShowBadge(true);
                                                notificationChannel.enableVibration(false);
                                                notificationChannel.setVibrationPattern(new long[]{0});
                                                manager.createNotificationChannel(notificationChannel);
                                                mBuilder = new NotificationCompat.Builder(MainActivity.this, CHANNEL_ONE_ID);
                                            }
                                            // Each element gets its own request code and
                                            // notification id, i + 1. For example, three articles
                                            // post ids 1, 2 and 3, which appear side by side
                                            // instead of replacing each other.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                                Intent intent = new Intent();
                                                intent.setClassName(MainActivity.this, jsonObject.getString("Activity"));
                                                intent.putExtra("fieldId", jsonObject.getString("fieldId"));
                                                intent.putExtra("id", jsonObject.getString("id"));
                                                intent.putExtra("title", jsonObject.getString("title"));
                                                intent.putExtra("articleType", jsonObject.getString("articleType"));
                                                intent.putExtra("coverType", jsonObject.getString("coverType"));
                                                intent.putExtra("createTime", jsonObject.getString("createTime"));
                                                intent.putExtra("cover1", jsonObject.getString("cover1"));
                                                intent.putExtra("cover2", jsonObject.getString("cover2"));
                                                intent.putExtra("cover3", jsonObject.getString("cover3"));
                                                intent.putExtra("userId", jsonObject.getString("userId"));
                                                intent.putExtra("nickname", jsonObject.getString("nickname"));
                                                intent.putExtra("photo", jsonObject.getString("photo"));

                                                PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, i + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                                Notification notification = mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                                                        .setAutoCancel(true)
                                                        .setWhen(System.currentTimeMillis())
                                                        .setPriority(Notification.PRIORITY_MAX)
                                                        .setContentTitle("图聊世界")
                                                        .setContentText(jsonObject.getString("title"))
                                                        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                                                        .setContentIntent(pendingIntent)
                                                        .build();
                                                manager.notify(i + 1, notification);
                                                // A fresh builder is made for each article so
                                                // settings from the previous one do not carry over.
                                                // On API 26 and up it is bound to the channel again.
                                                mBuilder = new NotificationCompat.Builder(MainActivity.this);
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    mBuilder = new NotificationCompat.Builder(MainActivity.this, CHANNEL_ONE_ID);
                                                }
                                            }
                                        } else {
                                            LogUtil.d("与上次相同不通知");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Skips the check while the download service is already running, so a download in progress
     * does not trigger another prompt. Otherwise it sends the value from Yqtx.getAppVersion and
     * shows the update dialog when the server answers code 0 with version data that is not null.
     * Errors are only logged.
     */
    private void checkUpdateApp() {
        if(isServiceRunning("com.dortanor.tuliao.my.service.UAPPService")){
            LogUtil.d("服务正在运行return");
            return;
        }
        RetrofitManager.getInstance().createReq(MyApi.class).checkVersion(Yqtx.getAppVersion(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<AppVersion>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<AppVersion> appVersionWrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(appVersionWrapperRspEntity));
                        if (appVersionWrapperRspEntity.getCode() == 0) {
                            AppVersion appVersion = appVersionWrapperRspEntity.getData();
                            if (appVersion != null) {
                                showUpdateDialog(appVersion.getAppName(), appVersion.getAppVersion(), appVersion.getAppDescribe(), appVersion.getUrl());
                            }
                        }
                    }
                });
    }

    /**
     * Shows a dialog that tapping outside does not close. Each of its three exits (close, male,
     * female) sets the local "sex" flag to true so that sexed() stops offering it. Only the male
     * choice (1) and the female choice (2) also send the choice to the server through sex().
     */
    public void showSexDialog() {
        Dialog gendDialog = new Dialog(this, R.style.dialog);
        gendDialog.setCanceledOnTouchOutside(false);
        Window window = gendDialog.getWindow();
        window.setContentView(R.layout.dialog_sex);
        View ivClose = window.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> {
            gendDialog.dismiss();
            mSharedPreferences.setBoolean("sex", true);
        });
        ConstraintLayout clSexM = window.findViewById(R.id.cl_sex_m);
        ConstraintLayout clSexF = window.findViewById(R.id.cl_sex_f);
        clSexM.setOnClickListener(view1 -> {
            gendDialog.dismiss();
            mSharedPreferences.setBoolean("sex", true);
            sex(1);//男
        });
        clSexF.setOnClickListener(view1 -> {
            gendDialog.dismiss();
            mSharedPreferences.setBoolean("sex", true);
            sex(2);//女
        });

        gendDialog.show();
    }

    /**
     * Asks the server whether the user's sex is already recorded. The dialog appears when the
     * server answers code 0 with false, or when the request fails. In both cases it appears only
     * if the local "sex" flag is still false. A nonzero code shows nothing.
     */
    private void sexed() {
        RetrofitManager.getInstance().createReq(MainApi.class)
                .sexed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                        //性别没有确定
                        if (!mSharedPreferences.getBoolean("sex")) {
                            showSexDialog();
                        }
                    }

                    @Override
                    public void onNext(WrapperRspEntity<Boolean> sex) {
                        LogUtil.i(GsonUtil.toJson(sex));
                        //性别没有确定
                        if (sex.getCode() == 0) {
                            if (!sex.getData()) {
                                if (!mSharedPreferences.getBoolean("sex")) {
                                    showSexDialog();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends {"sex": value} as a JSON request body, with 1 for male and 2 for female as chosen in
     * showSexDialog. The response is only logged, so a failed save is not retried.
     */
    private void sex(int sex) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance().createReq(MainApi.class)
                .sex(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> sex) {
                        LogUtil.i(GsonUtil.toJson(sex));
                    }
                });
    }

    /**
     * Fills the dialog with the installed version name, the new version text and the description;
     * appName is passed on to the download only. The update button checks conditions in order. On
     * API 26 and up, the app first needs permission to install unknown apps; without it,
     * confirming opens that settings page with request code 10087. Next, WRITE_EXTERNAL_STORAGE is
     * requested with code 1 if it is missing. The dialog stays open after either prompt; it closes
     * and the download starts only when both checks pass.
     */
    public void showUpdateDialog(String appName, String appVersion, String describe, String url) {
        Dialog gendDialog = new Dialog(this, com.dortanor.tuliao.my.R.style.dialog);
        Window window = gendDialog.getWindow();
        window.setContentView(R.layout.dialog_update);

        TextView tvOldVersion = window.findViewById(com.dortanor.tuliao.my.R.id.tv_current_version);
        TextView tvNewVersion = window.findViewById(com.dortanor.tuliao.my.R.id.tv_new_version);
        TextView tvUpdateDesc = window.findViewById(com.dortanor.tuliao.my.R.id.tv_dialog_desc);
        Button btnCancel = window.findViewById(com.dortanor.tuliao.my.R.id.btn_cancel);
        Button btnUpdate = window.findViewById(com.dortanor.tuliao.my.R.id.btn_update);

        String currentVersion = "当前版本：" + Yqtx.getAppVersionName(this);
        tvOldVersion.setText(currentVersion);
        tvNewVersion.setText(appVersion);
        tvUpdateDesc.setText(describe);

        btnCancel.setOnClickListener(view -> gendDialog.dismiss());
        btnUpdate.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LogUtil.d("packageName:" + getPackageName());
                // canRequestPackageInstalls exists only from API 26, which is why the older branch
                // below checks the storage permission alone.
                if (!getPackageManager().canRequestPackageInstalls()) {
                    showInfoDialog("提示", "安装应用需要打开未知来源权限，\n请去设置中为图聊世界开启权限。", new CallBack() {
                        @Override
                        public void cancel() {
                            // Cancelling the info dialog also closes the update dialog, so the
                            // user has to wait for the next update check to be asked again.
                            gendDialog.dismiss();
                        }

                        @Override
                        public void confirm() {
                            // The package URI opens the unknown-sources setting for this app
                            // directly instead of the general list.
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            startActivityForResult(intent, 10087);
                        }
                    });
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        gendDialog.dismiss();
                        startDownloadService(appName, url);
                    }
                }
            } else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    gendDialog.dismiss();
                    startDownloadService(appName, url);
                }
            }
        });

        gendDialog.show();
    }

    /**
     * Uses the same running check as checkUpdateApp, so this path starts at most one download
     * service at a time. The file name and URL travel as the "fileName" and "url" extras. From API
     * 26 it must start as a foreground service, which requires the service to call startForeground
     * soon after it starts.
     */
    private void startDownloadService(String appName, String url) {
        if(isServiceRunning("com.dortanor.tuliao.my.service.UAPPService")){
            LogUtil.d("服务正在运行return");
            return;
        }
        Intent intent = new Intent(MainActivity.this, UAPPService.class);
        intent.putExtra("fileName", appName);
        intent.putExtra("url", url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Compares the fully qualified class name with each running service the system reports, and
     * returns false for a null or empty list. From API 26 getRunningServices reports only the
     * caller's own services, which still covers this app's download service.
     */
    private boolean isServiceRunning(String serviceName){
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(Integer.MAX_VALUE);
        if(runningServices==null || runningServices.size()==0){
            return false;
        }
        for (ActivityManager.RunningServiceInfo runningServiceInfo:runningServices){
            if(serviceName.equals(runningServiceInfo.service.getClassName())){
                return true;
            }
        }
        return false;
    }

    /**
     * After recreation the fragment manager has already re-attached the old fragments, so they are
     * adopted instead of added a second time. A null entry returns at once, leaving the fields for
     * later entries unset. If the manager has no fragments, the list is reset and fresh ones are
     * built. The restored path does not call toggle, so visibility stays as restored.
     */
    @SuppressLint("RestrictedApi")
    private void initFragment(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            LogUtil.d("Main——》状态被保存无需操作  ");
            fragments = fragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                LogUtil.d("Main——》找到fregment ： " + fragments.size());
                for (Fragment f : fragments) {
                    if (f == null) {
                        return;
                    }
                    // The restored tabs, which toggle shows by these fields.
                    if (f instanceof ArticleFragment) mArticle = (ArticleFragment) f;
                    if (f instanceof VpaiFragment) mVpai = (VpaiFragment) f;
                    if (f instanceof DiscoveryFragment) discoveryFragment = (DiscoveryFragment) f;
                    if (f instanceof HotFragment) mTlq = (HotFragment) f;
                    if (f instanceof MyFragment) mMy = (MyFragment) f;
                }
            } else {
                LogUtil.d("Main——》没有找到fregment ： ");
                if (fragments == null) {
                    fragments = new ArrayList<Fragment>();
                } else {
                    fragments.clear();
                }
                initFragment();
            }

        } else {
            initFragment();
        }
    }

    /**
     * Adds the tab fragments in four separately committed transactions, each put on the back
     * stack, in the order article, index-1 tab, tlq, my. USER_STATUS decides whether index 1 is a
     * VpaiFragment or a DiscoveryFragment. Commits run in order on the main thread, so the hide
     * and show queued by the final toggle(0) run after all the adds.
     */
    private void initFragment() {
        //初始化Fragment
        mArticle = ArticleFragment.newInstance(0);
        mTlq = HotFragment.newInstance(2);
        mMy = MyFragment.newInstance(4);

        fragments.add(mArticle);
        fragments.add(mTlq);
        fragments.add(mMy);

        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_content, mArticle, "article");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        fragmentTransaction = fragmentManager.beginTransaction();
        if(mSharedPreferences.getBoolean("USER_STATUS")){
            mVpai = VpaiFragment.newInstance(1);
            fragments.add(mVpai);
            fragmentTransaction.add(R.id.fl_content, mVpai, "vrec");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            discoveryFragment =DiscoveryFragment.newInstance(2);
            fragments.add(discoveryFragment);
            fragmentTransaction.add(R.id.fl_content, discoveryFragment, "vrec");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_content, mTlq, "tlq");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_content, mMy, "my");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        toggle(0);
    }

    private void initView() {
        mArticleTab = (CustomVerticalImageText) findViewById(R.id.cvit_article);
        mVpaiTab = (CustomVerticalImageText) findViewById(R.id.cvit_vrec);
        mTlqTab = (CustomVerticalImageText) findViewById(R.id.cvit_tlq);
        mMyTab = (CustomVerticalImageText) findViewById(R.id.cvit_my);
    }

    private void initListener() {
        mArticleTab.setOnClickListener(this);
        mVpaiTab.setOnClickListener(this);
        mTlqTab.setOnClickListener(this);
        mMyTab.setOnClickListener(this);
    }


    /**
     * Tab ids map to toggle indexes 0, 1, 2 and 4; index 3 is not used. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cvit_article) {
            toggle(0);
        } else if (id == R.id.cvit_vrec) {
            toggle(1);
        } else if (id == R.id.cvit_tlq) {
            toggle(2);
        } else if (id == R.id.cvit_my) {
            toggle(4);
        }
    }

    /**
     * Hides everything through hideAll, then shows one fragment in a single transaction. Index 1
     * checks the login state again on every call. With stored user info and USER_STATUS true it
     * shows mVpai; otherwise it shows discoveryFragment, created with showTiltleBar set to true.
     * Either one is created on first use in its own committed transaction, so its add runs before
     * the show that follows. An unknown index hides everything and shows nothing.
     */
    public void toggle(int index) {
        hideAll();
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                mArticleTab.setSelected(true);
                if (mArticle != null) {
                    fragmentTransaction.show(mArticle);
                }
                break;
            case 1:
                mVpaiTab.setSelected(true);
                // User info is parsed from the stored JSON each time. If it parses to null, the
                // discovery fragment is shown even when USER_STATUS is true.
                User user = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
                if (user != null && mSharedPreferences.getBoolean("USER_STATUS")) {
                    if (mVpai == null) {
                        mVpai = VpaiFragment.newInstance(2);
                        fragments.add(mVpai);
                        fragmentTransaction.add(R.id.fl_content, mVpai, "vrec");
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        // A fresh transaction is needed because the one above was just committed;
                        // the show below goes into this new one.
                        fragmentTransaction =  fragmentManager.beginTransaction();
                    }
                    if (mVpai != null) {
                        fragmentTransaction.show(mVpai);
                    }
                } else {
                    if(discoveryFragment==null){
                        discoveryFragment = new DiscoveryFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("showTiltleBar", true);
                        discoveryFragment.setArguments(bundle);
                        fragments.add(discoveryFragment);
                        fragmentTransaction.add(R.id.fl_content, discoveryFragment, "vrec");
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        fragmentTransaction =  fragmentManager.beginTransaction();
                    }
                    if (discoveryFragment != null) {
                        fragmentTransaction.show(discoveryFragment);
                    }
                }
                break;
            case 2:
                mTlqTab.setSelected(true);
                if (mTlq != null) {
                    fragmentTransaction.show(mTlq);
                }
                break;
            case 4:
                mMyTab.setSelected(true);
                if (mMy != null) {
                    fragmentTransaction.show(mMy);
                }
                break;
            default:
                break;
        }
        // For example, toggle(2) first hides article, the index-1 fragment, tlq and my, marks only
        // the tlq tab as selected, and then commits the show of mTlq.
        fragmentTransaction.commit();
    }


    /**
     * Clears every tab's selected state and hides each fragment in the list that is not null, one
     * committed transaction per fragment. Both index-1 fragments are hidden if both exist.
     */
    public void hideAll() {
        mArticleTab.setSelected(false);
        mVpaiTab.setSelected(false);
        mTlqTab.setSelected(false);
        mMyTab.setSelected(false);


        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(fragment);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * A first press records its time, saves it as "exitTime", forwards the press to the article
     * fragment and shows a hint. A second press within 3000 ms reports the exit to the server and
     * calls the app-wide exitApp. It then kills the process unless the download service is
     * running, so a download in progress can continue. For example, presses at 10000 and 12500 ms
     * exit, while presses at 10000 and 13500 ms just start a new window. Returning true keeps the
     * default back handling from running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - clickBackTime <= 3000) {
                clickBackTime = 0;
                // The exit report is fire-and-forget: the process can be killed right after this
                // call, before any response arrives.
                RetrofitManager.getInstance().createReq(MainApi.class)
                        .exitApp(Yqtx.getIMEI(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<WrapperRspEntity<String>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                            }

                            @Override
                            public void onNext(WrapperRspEntity<String> sex) {
                                LogUtil.i(GsonUtil.toJson(sex));
                            }
                        });
                com.dortanor.tuliao.common.manager.ActivityManager.exitApp();
                if(!isServiceRunning("com.dortanor.tuliao.my.service.UAPPService")){
                    LogUtil.d("服务正在运行return");
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            } else {
                if (mArticle != null)
                    mArticle.onBackPressed();
                clickBackTime = System.currentTimeMillis();
                mSharedPreferences.saveString("exitTime", String.valueOf(clickBackTime));
                CustomToast.showToast(this, "再按一次退出", 1000);
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts this activity with a plain intent that has no extras and no flags.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * A ChangeMenu event switches to tab 1 on the main thread, running the same login check
     * toggle(1) does for a tab click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeMenu msg) {
        toggle(1);
    }

    /**
     * Saves asset info on every stop, not only on destroy, so it is kept even if the process dies
     * while in the background.
     */
    @Override
    protected void onStop() {
        NvAssetManager.sharedInstance(this).setAssetInfoToSharedPreferences();
        super.onStop();
    }

    /**
     * Unregisters from EventBus first, so no event reaches the activity while it is being torn
     * down. It then saves asset info and clears recorded audio data through Util.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        NvAssetManager.sharedInstance(this).setAssetInfoToSharedPreferences();
        Util.clearRecordAudioData();
        super.onDestroy();
        try {
            // isFinishing excludes a destroy caused by a configuration change, and the service
            // check keeps a running download alive. Any exception in this step is only logged.
            if (isFinishing() && !isServiceRunning("com.dortanor.tuliao.my.service.UAPPService")) {
                LogUtil.d("服务正在运行return");
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
