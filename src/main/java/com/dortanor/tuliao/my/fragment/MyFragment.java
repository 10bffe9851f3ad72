/*
 * Drives the personal-centre screen: it shows the cached user's avatar, nickname and
 * follow/fan/collection counts, and sends taps on its rows to other screens, to login, to cache
 * clearing or to an app update. Login state is read from the "YQTX" preferences (USER_STATUS plus
 * the USER_INFO JSON) on every resume and every click, so logged-out users can reach only update
 * check, cache clearing, user search and history. MyPresenter is created with this fragment as its
 * MyView, and the MyView methods below update the screen with its results. The chk_up flag is
 * shared along the update path, from the click through the dialog to starting the download
 * service, so repeated taps do not start a second check while it is set. A label that is blank in
 * one mode switches the stored server base address after a burst of rapid taps, then restarts the
 * app.
 */
package com.dortanor.tuliao.my.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.manager.ActivityManager;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.GlideCacheUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.common.view.CustomFlexVerticalImageText;
import com.dortanor.tuliao.common.view.CustomHorizontalImageText;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.db.dao.ArticleDaoImpl;
import com.dortanor.tuliao.db.dao.ArticleDetailDaoImpl;
import com.dortanor.tuliao.db.dao.ArticleHistoryDaoImpl;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.R;
import com.dortanor.im.TestActivity;
import com.dortanor.tuliao.my.ads.AdsTaskActivity;
import com.dortanor.tuliao.my.bean.FFSCount;
import com.dortanor.tuliao.my.collect_double.CollectionActivity;
import com.dortanor.tuliao.my.fans.FansActivity;
import com.dortanor.tuliao.my.feedback.FeedBackActivity;
import com.dortanor.tuliao.my.follow.FollowActivity;
import com.dortanor.tuliao.my.login.LoginActivity;
import com.dortanor.tuliao.my.message.activity.MessageListActivity;
import com.dortanor.tuliao.my.notify.NotifyActivity;
import com.dortanor.tuliao.my.personal.PersonalActivity;
import com.dortanor.tuliao.my.presenter.MyPresenter;
import com.dortanor.tuliao.my.search.SearchUserActivity;
import com.dortanor.tuliao.my.service.UAPPService;
import com.dortanor.tuliao.my.setting.SettingActivity;
import com.dortanor.tuliao.my.view.MyView;
import com.dortanor.tuliao.my.workmanage.WorkmanageActivity;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class MyFragment extends BaseFragment implements View.OnClickListener, MyView {

    private ImageView ivPhoto;  //头像
    private TextView tvNickName;//昵称
    private TextView tv_setting;//设置
    private RelativeLayout rl_notify;//通知
    private ImageView iv_notify_dot;//红点
    private LinearLayout ll_follow;//订阅
    private ImageView iv_subscribe;
    private TextView tv_followcount;
    private LinearLayout ll_fans;//粉丝
    private ImageView iv_fans;
    private TextView tv_fanscount;
    private LinearLayout ll_collection;//收藏
    private ImageView iv_collection;
    private TextView tv_collectioncount;

    private CustomHorizontalImageText chit_task;//任务
    private CustomFlexVerticalImageText chit_history;//历史
    private CustomFlexVerticalImageText chit_message;//私信
    private CustomFlexVerticalImageText chit_money;//红包打赏
    private CustomFlexVerticalImageText chit_check_update;//检查更新
    private CustomFlexVerticalImageText chit_clear_cache;
    private CustomFlexVerticalImageText chit_notify_message;//系统通知
    private CustomFlexVerticalImageText chit_feedback;//问题反馈
    private CustomFlexVerticalImageText chit_user_search;//搜索用户
    private CustomFlexVerticalImageText chit_work_manage;//作品管理
    private CustomFlexVerticalImageText chit_user_test;//user测试


    private SharedPreferencesUtil sharedPreferencesUtil;
    private MyPresenter mPresenter;

    /**
     * Time of the previous tap on the mode label; 0 means no tap yet, so the first tap always
     * takes the reset branch.
     */
    private long  testModelLastTime = 0;
    /**
     * Number of consecutive taps, each within 300 ms of the one before, counted after the first
     * tap of a burst.
     */
    private int testModelClickCount=0;
    /**
     * Set while an update check or update dialog is in progress, so further update taps are
     * ignored; cleared on error, on cancel, when the download starts, or when the service is
     * already running.
     */
    private boolean chk_up=false;

    /**
     * The index argument is stored in the fragment's arguments bundle; nothing in this class reads
     * it back.
     */
    public static MyFragment newInstance(int index) {
        MyFragment fragment = new MyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Refreshes the header each time the fragment resumes, because login or profile edits in other
     * screens change the cached preferences. A logged-in user whose USER_INFO JSON parses to null
     * gets no update at all, so the previous avatar and name stay on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sharedPreferencesUtil.getBoolean("USER_STATUS")) {
            // 获取存入缓存中的用户信息
            User user = GsonUtil.fromJSON(sharedPreferencesUtil.getString("USER_INFO"), User.class);
            // Glide loads the photo URL with the same default image for loading and for failure,
            // skips the fade so the circle crop shows at once, and caches the downloaded source
            // data on disk.
            if (user != null) {
                //加载头像
                Glide.with(getContext()).
                        load(user.getPhoto()).
                        error(R.mipmap.icon_none_photo).
                        placeholder(R.mipmap.icon_none_photo).
                        dontAnimate().
                        transform(new GlideCircleTransform(getContext())).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        into(ivPhoto);
                tvNickName.setText(user.getNickName());
                // These four presenter requests are the same set that load() issues, repeated here
                // so the counts and badges are current after returning from another screen.
                mPresenter.ffscount();
                //获取认证状态
                mPresenter.getUserType();
                mPresenter.getAdTaskCount();
                mPresenter.getMessageCount();
                hide3icon();
            }
        } else {
            // Logged out: a bundled default image and a fixed nickname replace the user's data,
            // and show3icon hides the three count labels so no stale numbers remain.
            Glide.with(getContext()).
                    load(R.mipmap.my_icon_def_photo).
                    transform(new GlideCircleTransform(getContext())).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).
                    into(ivPhoto);
            tvNickName.setText("图聊世界");
            show3icon();

        }
        if (!TextUtils.isEmpty(GlideCacheUtil.getInstance().getCacheSize(getContext()))) {
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_my;
    }

    /**
     * Looks up and wires every view. mPresenter and sharedPreferencesUtil are created here and
     * used without null checks in onResume and onClick, so this must run before either. Every row
     * shares this fragment as its click listener, and onClick dispatches on the view id.
     */
    @Override
    public void initView() {
        mPresenter = new MyPresenter(this);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext(), "YQTX");
        ivPhoto = view.findViewById(R.id.iv_photo);
        tvNickName = view.findViewById(R.id.tv_nickname);
        ivPhoto.setOnClickListener(this);
        tvNickName.setOnClickListener(this);
        tv_setting = view.findViewById(R.id.tv_setting);
        rl_notify = view.findViewById(R.id.rl_notify);
        iv_notify_dot = view.findViewById(R.id.iv_notify_dot);
        ll_follow = view.findViewById(R.id.ll_follow);
        iv_subscribe = view.findViewById(R.id.iv_subscribe);
        tv_followcount = view.findViewById(R.id.tv_followcount);
        ll_fans = view.findViewById(R.id.ll_fans);
        iv_fans = view.findViewById(R.id.iv_fans);
        tv_fanscount = view.findViewById(R.id.tv_fanscount);
        ll_collection = view.findViewById(R.id.ll_collection);
        iv_collection = view.findViewById(R.id.iv_collection);
        tv_collectioncount = view.findViewById(R.id.tv_collectioncount);
        chit_task= view.findViewById(R.id.chit_task);
        chit_history = view.findViewById(R.id.chit_history);
        chit_message = view.findViewById(R.id.chit_message);
        chit_money = view.findViewById(R.id.chit_money);
        chit_check_update = view.findViewById(R.id.chit_check_update);
        chit_clear_cache = view.findViewById(R.id.chit_clear_cache);
        chit_notify_message = view.findViewById(R.id.chit_notify_message);
        chit_feedback = view.findViewById(R.id.chit_feedback);
        chit_user_search = view.findViewById(R.id.chit_user_search);
        chit_work_manage=view.findViewById(R.id.chit_work_manage);
        chit_user_test=view.findViewById(R.id.chit_user_test);
        tv_setting.setOnClickListener(this);
        rl_notify.setOnClickListener(this);
        ll_follow.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        chit_task.setOnClickListener(this);
        chit_history.setOnClickListener(this);
        chit_message.setOnClickListener(this);
        chit_money.setOnClickListener(this);
        chit_check_update.setOnClickListener(this);
        chit_clear_cache.setOnClickListener(this);
        chit_notify_message.setOnClickListener(this);
        chit_feedback.setOnClickListener(this);
        chit_user_search.setOnClickListener(this);
        chit_work_manage.setOnClickListener(this);
        chit_user_test.setOnClickListener(this);

        TextView tvTestModel=view.findViewById(R.id.tv_test_model);
        // The label reads "测试模式" only when BASE_URL differs from the address the toggle below also
        // compares against; otherwise it is blank but still clickable.
        if(!Constants.BASE_URL.equals("http://www.app.example/api/")) {
            tvTestModel.setText("测试模式");
        }else{
            tvTestModel.setText("");
        }

        // 连续快速点击切换测试/生产环境并重启应用
        tvTestModel.setOnClickListener((View)->{
                    // A tap counts only if it comes within 300 ms of the previous one. Trace: tap
                    // 1 takes the else branch (count 0), taps 2 to 9 raise the count to 8, and tap
                    // 10 finds count >= 8 and switches. Any gap of 300 ms or more resets the
                    // count.
                    if(System.currentTimeMillis()-testModelLastTime<300&& testModelLastTime!=0){
                        testModelLastTime=System.currentTimeMillis();
                        if(testModelClickCount>=8){
                            // Wipes all preferences and then marks the user logged out and removes
                            // the cached profile entries, so the relaunched app starts without a
                            // session.
                            sharedPreferencesUtil.clear();
                            sharedPreferencesUtil.setBoolean("USER_STATUS", false);
                            sharedPreferencesUtil.removeValueByKey("USER_INFO");
                            sharedPreferencesUtil.removeValueByKey("USER_INFO_MEDIA");

                            // Flips between the two base addresses. The new one is saved under
                            // KEY_BASE before the process is killed, so it outlasts the restart.
                            if(Constants.BASE_URL.equals("http://www.app.example/api/")){
                                sharedPreferencesUtil.saveString("KEY_BASE","http://192.168.2.8:9001/");
                                CustomToast.showToast(getContext(),"进入测试模式");
                            }else {
                                sharedPreferencesUtil.saveString("KEY_BASE","http://www.app.example/api/");
                                CustomToast.showToast(getContext(),"进入生产模式");
                            }
                            // The 500 ms delay lets the toast appear before the process ends.
                            new Handler().postDelayed(() -> {
                                Intent intent=new Intent();
                                // The launch activity is started by class name, and
                                // FLAG_ACTIVITY_NEW_TASK makes it start as a new task, because
                                // every existing activity is finished and the process is killed
                                // right after.
                                intent.setClassName(getContext(),"com.dortanor.tuliao.main.ad.ADActivity");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                ActivityManager.exitApp();
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            },500);
                            testModelClickCount=0;
                        }
                        testModelClickCount++;
                    }else {
                        // A slow tap starts a new burst: it records its time and zeroes the count.
                        testModelLastTime=System.currentTimeMillis();
                        testModelClickCount=0;
                    }
        });

    }




    /**
     * Issues the same four presenter requests as a logged-in onResume, but without checking
     * USER_STATUS.
     */
    @Override
    public void load() {
        mPresenter.ffscount();
        //获取认证状态
        mPresenter.getUserType();
        mPresenter.getAdTaskCount();
        mPresenter.getMessageCount();
    }

    @Override
    public void noInternet() {
        CustomToast.showToast(getContext(), "无网络");
    }

    /**
     * When the fragment becomes visible again it makes the status bar translucent and resets the
     * status-bar text colour, since sibling fragments may have changed them.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarCompat.translucentStatusBar(getActivity(), true);
            DisplayUtil.changeStatusBarTextColor(getActivity(), false);
        }
        if (!TextUtils.isEmpty(GlideCacheUtil.getInstance().getCacheSize(getContext()))) {
        }
    }

    /**
     * Two branches. The full set of destinations needs USER_STATUS true and a parsable cached
     * user. Otherwise only update check, cache clearing, user search and history work, and any
     * other tap opens the login screen.
     */
    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        // getUser() parses USER_INFO afresh on each click, so a flag that is still true with a
        // missing profile is treated as logged out.
        if (sharedPreferencesUtil.getBoolean("USER_STATUS")&&getUser()!=null) {
            //设置
            if (viewID == R.id.tv_setting) {
                SettingActivity.actionStart(this);
            }
            //消息通知
            else if (viewID == R.id.rl_notify) {
                NotifyActivity.actionStart(this);
            }
            //用户头像，昵称
            else if (viewID == R.id.iv_photo || viewID == R.id.tv_nickname) {
                //个人资料
                PersonalActivity.actionStart(this);
            }
            //订阅
            else if (viewID == R.id.ll_follow) {
                FollowActivity.actionStart(this);
            }
            //粉丝
            else if (viewID == R.id.ll_fans) {
                FansActivity.actionStart(this);
            }
            //收藏
            else if (viewID == R.id.ll_collection) {
                CollectionActivity.actionStart(this);
            }
            //任务
            else if (viewID == R.id.chit_task) {
                // The task and message screens receive the User parsed at click time, not a copy
                // held by the fragment.
                AdsTaskActivity.actionStart(this,getUser());
            }
            //历史
            else if (viewID == R.id.chit_history) {
                ARouter.getInstance().build("/article/history").navigation();
            }
            //私信
            else if (viewID == R.id.chit_message) {
                MessageListActivity.actionStart(this,getUser());
            }
            //账户余额
            else if (viewID == R.id.chit_money) {
                // The parsed user is passed to the routed screen as a Parcelable extra named
                // "user".
                User us= getUser();
                ARouter.getInstance().build("/account/persion")
                        .withParcelable("user", us)
                        .navigation();

            }
            //检查更新
            else if (viewID == R.id.chit_check_update) {
                // chk_up is raised before the service check, so a second tap while the presenter
                // request is pending does nothing.
                if(!chk_up){
                    chk_up=true;
                    // If the download service is already running, a new check would start a second
                    // download, so the tap just shows "下载中…" and lowers chk_up so the user can try
                    // again later.
                    if(isServiceRunning(UAPPService.class.getName())){
                        CustomToast.showToast(getContext(),"下载中…");
                        LogUtil.d("服务正在运行return");
                        chk_up=false;
                        return;
                    }
                    mPresenter.checkVersion();
                }
            }
            //清理缓存
            else if (viewID == R.id.chit_clear_cache) {
                clear();
            }
            //搜索用户
            else if (viewID == R.id.chit_user_search) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SearchUserActivity.class);
                startActivity(intent);
            }
            //作品管理
            else if (viewID == R.id.chit_work_manage) {
                Intent intent = new Intent();
                intent.setClass(getContext(), WorkmanageActivity.class);
                startActivity(intent);
            }
            else if (viewID == R.id.chit_user_test) {
                Intent intent = new Intent();
                intent.setClass(getContext(), TestActivity.class);
                startActivity(intent);
            }
            //问题反馈
            else if (viewID == R.id.chit_feedback) {
                FeedBackActivity.actionStart(this);
            }
            //系统消息
            else if (viewID == R.id.chit_notify_message) {
                NotifyActivity.actionStart(this);
            }
        } else {
            // Same update-check guard as the logged-in branch, including the early return when the
            // service is already running.
            if (viewID == R.id.chit_check_update) {
                if(!chk_up){
                    chk_up=true;
                    if(isServiceRunning(UAPPService.class.getName())) {
                        CustomToast.showToast(getContext(), "下载中…");
                        LogUtil.d("服务正在运行return");
                        chk_up=false;
                        return;
                    }
                    mPresenter.checkVersion();
                }
            } else if (viewID == R.id.chit_clear_cache) {
                clear();
            } else if (viewID == R.id.chit_user_search) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SearchUserActivity.class);
                startActivity(intent);
            } else if (viewID == R.id.chit_history) {
                ARouter.getInstance().build("/article/history").navigation();
            } else {
                // Every other row needs an account, so it redirects to login instead.
                LoginActivity.actionStart(getContext());
            }

        }
    }

    /**
     * Clears caches only after the user confirms; cancel does nothing. Login data in preferences
     * is not touched.
     */
    private void clear() {
        showInfoDialog("提示", "确定要删除所有缓存吗？", new CallBack() {
            @Override
            public void cancel() {

            }
            @Override
            public void confirm() {
                // Removes Glide's image caches, then empties the cached article tables and both
                // local reading-history tables through their DAO singletons.
                GlideCacheUtil.getInstance().clearImageAllCache(getContext());
                ArticleDaoImpl.getInstance(getContext()).deleteAll();//清除缓存里的文章
                ArticleDetailDaoImpl.getInstance(getContext()).deleteAll();//清除缓存里的文章
                ArticleHistoryDaoImpl.getInstance(getContext()).deleteAll();//清除本地阅读最新浏览数据
                ArticleHistoryDaoImpl.getInstance(getContext()).deleteHAll();//清除本地阅读历史记录
                CustomToast.showToast(getContext(), "清除完成");

            }
        });
    }

    /**
     * Parses the cached USER_INFO JSON on each call, with no in-memory copy, so callers always see
     * the latest saved profile.
     */
    @Override
    public User getUser() {
       return GsonUtil.fromJSON(sharedPreferencesUtil.getString("USER_INFO"), User.class);
    }

    /**
     * Any presenter error re-enables the update button through chk_up. Null messages are dropped,
     * and so are messages containing "未知", so those reach the user only as silence.
     */
    @Override
    public void showErrorMessage(String message) {
        chk_up=false;//网络失败,检查更新可再次点击
        if (message != null && message.indexOf("未知") ==-1) {
            CustomToast.showToast(getContext(), message);
        }
    }

    /**
     * Clears the stored token expiry and resets the TOKEN_REFRESH flag; errorId does not affect
     * what happens.
     */
    @Override
    public void requestToken(int errorId) {
        sharedPreferencesUtil.removeValueByKey("TOKEN_OUT_TIME");
        sharedPreferencesUtil.setBoolean("TOKEN_REFRESH", false);
    }


    /**
     * Makes the count labels visible and fills them, and shows the notify dot only when the notice
     * count is positive. For example, notice 0 hides the dot and notice 3 shows it.
     */
    @Override
    public void showFFSCount(FFSCount count) {
        hide3icon();
        if (count.getNotice()>0){
            iv_notify_dot.setVisibility(View.VISIBLE);

        }else {
            iv_notify_dot.setVisibility(View.GONE);
        }
        tv_followcount.setText(String.valueOf(count.getFollow()));
        tv_fanscount.setText(String.valueOf(count.getFans()));
        tv_collectioncount.setText(String.valueOf(count.getCollection()));
    }

    /**
     * Despite its name, this shows the three count labels; onResume and showFFSCount call it for
     * logged-in users.
     */
    private void hide3icon(){
        tv_followcount.setVisibility(View.VISIBLE);
        tv_fanscount.setVisibility(View.VISIBLE);
        tv_collectioncount.setVisibility(View.VISIBLE);
    }
    /**
     * Hides the three count labels; used for the logged-out header.
     */
    private void show3icon(){
        tv_followcount.setVisibility(View.GONE);
        tv_fanscount.setVisibility(View.GONE);
        tv_collectioncount.setVisibility(View.GONE);
    }

    /**
     * Builds the update dialog by hand from dialog_update and wires its buttons. chk_up stays true
     * for as long as the dialog is open, so another tap on the update row is ignored until cancel
     * or a download start clears it.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showUpdateDialog(String fileName,String newVersion, String desc, String url) {
        final Dialog dialog = new Dialog(getContext(), R.style.dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_update);
        TextView tvCurrentVersion = window.findViewById(R.id.tv_current_version);
        TextView tvNewVersion = window.findViewById(R.id.tv_new_version);
        TextView tvDialogDesc = window.findViewById(R.id.tv_dialog_desc);
        Button btnCancel = window.findViewById(R.id.btn_cancel);
        Button btnUpdate = window.findViewById(R.id.btn_update);
        // The current version comes from the installed package; the new version and description
        // are shown exactly as received.
        tvCurrentVersion.setText("当前版本：" + Yqtx.getAppVersionName(getContext()));
        tvNewVersion.setText(newVersion);
        tvDialogDesc.setText(desc);
        // Cancel must clear chk_up as well as close the dialog, or the update row would stay
        // unresponsive.
        btnCancel.setOnClickListener(v -> {
            chk_up=false;
            dialog.dismiss();
        });
        btnUpdate.setOnClickListener(v -> {
            // On Android 8.0 and later, installing a downloaded APK needs the per-app "install
            // unknown apps" permission, so that is checked before anything is downloaded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                LogUtil.d("packageName:"+getContext().getPackageName());
                // Without that permission the update dialog stays open under an explanation
                // dialog. Cancel there closes both and clears chk_up.
                if (!getContext().getPackageManager().canRequestPackageInstalls()){
                    showInfoDialog("提示", "安装应用需要打开未知来源权限，\n请去设置中为图聊世界开启权限。", new CallBack() {
                        @Override
                        public void cancel() {
                            chk_up=false;
                            dialog.dismiss();
                        }

                        @Override
                        public void confirm() {
                            // Opens the system settings page for this package's unknown-sources
                            // permission, using a "package:" URI built from the package name.
                            Uri packageURI = Uri.parse("package:"+getContext().getPackageName());
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            startActivityForResult(intent, 10087);
                        }
                    });
                }else {
                    // Storage write permission is requested from the activity with request code 1.
                    // While it is missing the dialog stays open and chk_up stays set, so the user
                    // taps update again after granting it.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);
                    } else {
                        // With all permissions granted, the flag is cleared and the dialog closed
                        // before the service is started.
                        chk_up=false;
                        dialog.dismiss();
                        startDownloadService(fileName,url);
                    }
                }
            }else {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                } else {
                    chk_up=false;
                    dialog.dismiss();
                    startDownloadService(fileName,url);
                }
            }
        });
        dialog.show();
    }

    /**
     * Starts UAPPService with the file name and URL as intent extras, unless an instance is
     * already running, which guards against two concurrent downloads.
     */
    private void startDownloadService(String fileName,String url){
        if(isServiceRunning(UAPPService.class.getName())) {
            LogUtil.d("服务正在运行return");
            return;
        }
        Intent intent=new Intent(getContext(), UAPPService.class);
        intent.putExtra("fileName",fileName);
        intent.putExtra("url",url);
        // On Android 8.0 and later a background app must use startForegroundService, and the
        // service then has to call startForeground promptly or the system stops it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            getContext().startForegroundService(intent);
        }else {
            getContext().startService(intent);
        }
    }

    /**
     * Compares the given fully qualified class name with each running service's component class
     * name. An empty or null list means false. On Android 8.0 and later the system returns only
     * this app's own services, which is enough here because UAPPService belongs to this app.
     */
    private boolean isServiceRunning(String serviceName) {
        android.app.ActivityManager mActivityManager = (android.app.ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry, so no running service is cut off by a limit.
        List<android.app.ActivityManager.RunningServiceInfo> serviceList = mActivityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            android.app.ActivityManager.RunningServiceInfo itemService = serviceList.get(i);
            String itemServiceName = itemService.service.getClassName();
            if (serviceName.equals(itemServiceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the task row with "N个任务待完成" when count is positive; for example 3 gives "3个任务待完成".
     * Zero or a negative value hides the row. count is unboxed, so it must not be null.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void setAdTaskCount(Integer count) {
        if (count>0){
            chit_task.setVisibility(View.VISIBLE);
            chit_task.setTv_text(count+"个任务待完成");
            chit_task.setTv_Bg(R.drawable.my_shape_task_count);
            chit_task.setTextColor("#ffffff");
        }else{
            chit_task.setVisibility(View.GONE);
            chit_task.setTv_text("");
            chit_task.setTv_Bg(0);

        }
    }

    /**
     * Shows a badge for the unread message count, which arrives as a string.
     */
    @Override
    public void setMessageCount(String count) {
        // An empty string, the literal "null" and "0" all mean no unread messages: the badge text
        // is cleared and its background made transparent.
        if (TextUtils.isEmpty(count)||"null".equals(count)||"0".equals(count)) {
            chit_message.setTv_text("");
            chit_message.setTv_Bg(R.color.transparent);
            chit_message.setTextColor("#ffffff");
        } else {
            // Any other value must be a decimal integer, because Integer.valueOf parses it. Values
            // above 99 are capped for display, so "150" shows "99+" and "7" shows "7".
            chit_message.setTv_text(Integer.valueOf(count)>99?"99+":count);
            chit_message.setTv_Bg(R.drawable.my_shape_task_count);
            chit_message.setTextColor("#ffffff");
        }
    }

    @Override
    public void setUserType(int userType) {

    }

    /**
     * A child screen that returns RESULT_OK with refreshMy set to true makes the counts reload.
     * Results without data, or with another result code, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && data != null){//刷新
            if(data.getBooleanExtra("refreshMy", false)){
                mPresenter.ffscount();
                // The user-type request is made only when a profile is cached, since it concerns a
                // logged-in user.
                if(getUser() != null){
                    mPresenter.getUserType();
                }
            }
        }
    }
}
