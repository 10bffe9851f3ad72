/*
 * Base screen that its subclasses inherit. onCreate registers the activity with ActivityManager,
 * opens the "YQTX" preferences and reads the saved user from "USER_INFO"; onDestroy unregisters
 * it. Each onResume reloads that user and reports to Umeng analytics. When the network is up, it
 * then calls refreshToken followed by the one-time load hook; offline it calls noInternet instead.
 * Token refresh is guarded by the "TOKEN_REFRESH" preference plus the static sTokenRefreshRunning
 * flag, so a set flag stops other screens from starting a second refresh. dispatchTouchEvent adds
 * optional swipe-to-finish, and showInfoDialog reuses one confirm/cancel dialog.
 */
package com.dortanor.tuliao.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.dortanor.tuliao.common.R;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.manager.ActivityManager;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetworkUtils;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.module.callback.TokenCallBack;
import com.dortanor.tuliao.module.model.TokenModel;

/**
 * Subclasses hook in by overriding load, noInternet and tokenRefreshSuccess. super.onCreate must
 * run first, because onResume, onDestroy and refreshToken all use mSharedPreferences, which is
 * null until then.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * 是否已执行过load方法
     */
    private boolean isOnce = true;
    /**
     * Assigned in onCreate; every token and user read below goes through this store.
     */
    public SharedPreferencesUtil mSharedPreferences;
    /**
     * 是否支持左右滑动关闭
     */
    private boolean lrFinish = false;
    /**
     * Checked only after lrFinish and leftFinish, so it has an effect only when both are false.
     * For example, with leftFinish and rightFinish both true, only leftward swipes close the
     * screen.
     */
    private boolean rightFinish = false;
    private boolean leftFinish = false;
    /**
     * 水平滑动
     */
    private float xDown;
    /**
     * Raw screen X of the latest move, so the distance is measured in screen coordinates, not view
     * coordinates.
     */
    private float xMove;
    /**
     * 440 only until onCreate sets it to 2/7 of the screen width. The left threshold is set to
     * its negative there, so both directions need the same distance.
     */
    private int XDISTANCE_MIN = 440;
    private int R_XDISTANCE_MIN = -440;
    /**
     * Pixels per second, because getScrollVelocity computes over 1000 ms. The check is a strict
     * greater-than on the absolute speed.
     */
    private static final int XSPEED_MIN = 500;
    /**
     * Obtained lazily on the first event of a gesture, then recycled and nulled on ACTION_UP, so
     * each gesture starts with a fresh tracker.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Once set, this event and every later one are consumed until the next ACTION_DOWN resets the
     * flag. This keeps the rest of the gesture away from child views after finish() is called.
     */
    private boolean is_close = false;
    /**
     * True while a refresh request started by any screen in this process is running.
     */
    static volatile boolean sTokenRefreshRunning = false;

    /**
     * These three switches are read by dispatchTouchEvent. With all three false, touches pass
     * straight to super without velocity tracking.
     */
    public void setEnableLeftFinish(boolean enable){
        this.leftFinish = enable;
    }

    public void setEnableRightFinish(boolean enable){
        this.rightFinish = enable;
    }

    public void setEnableLRFinish(boolean enable){
        this.lrFinish = enable;
    }

    /**
     * Falls back to 0 if the package lookup fails, which checkPermission then treats as a target
     * below API 23.
     */
    public int getTargetSdkVersion() {
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }

    /**
     * Runtime permissions exist only from API 23, so older devices get true without a check. The
     * target SDK comes from this activity's package, but the permission is checked against the
     * given context.
     */
    public boolean checkPermission(Context context, String permission) {
        final int targetSdkVersion = getTargetSdkVersion();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            // targetSdkVersion >= 23, 使用targetSdkVersion >= 23的API
            final int result = context.checkSelfPermission(permission);
            return result == PackageManager.PERMISSION_GRANTED;
        } else {
            // targetSdkVersion < 23， 使用targetSdkVersion < 23 的 API
            final int result = PermissionChecker.checkSelfPermission(context, permission);
            return result == PermissionChecker.PERMISSION_GRANTED;
        }
    }

    /**
     * Worked case: on a screen 1080 px wide, the threshold is 308 px. With lrFinish set, a move
     * 320 px right of the down point at 600 px/s closes the screen. The same move at 400 px/s does
     * not, and neither does 300 px at any speed. Both the distance and the speed are tested on the
     * same ACTION_MOVE.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // 滑动关闭界面
        if (lrFinish||leftFinish||rightFinish) {
            // Every event, including ACTION_DOWN, is added, so the velocity covers the whole
            // gesture so far.
            createVelocityTracker(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    is_close=false;
                    // 记录触摸点坐标
                    xDown = event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    xMove = event.getRawX();
                    // Positive means rightward and negative means leftward; the cast to int
                    // truncates toward zero.
                    int distanceX = (int) (xMove - xDown);
                    int xSpeed = getScrollVelocity();
                    if (lrFinish) {
                        // 向左或向右滑，并且大于最小滑动速度，则finish掉该界面
                        if (distanceX > XDISTANCE_MIN || distanceX < R_XDISTANCE_MIN) {
                            if (xSpeed > XSPEED_MIN) {
                                // finish() only schedules the close; setting is_close makes the
                                // return below swallow this event.
                                this.finish();
                                is_close=true;
                            }
                        }
                    }else if (leftFinish) {
                        // 向左滑，并且大于最小滑动速度，则finish掉该界面
                        if (distanceX < R_XDISTANCE_MIN) {
                            if (xSpeed > XSPEED_MIN) {
                                this.finish();
                                is_close=true;
                            }
                        }
                    }else if (rightFinish) {
                        // 向右滑，并且大于最小滑动速度，则finish掉该界面
                        if (distanceX > XDISTANCE_MIN) {
                            if (xSpeed > XSPEED_MIN) {
                                this.finish();
                                is_close=true;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Only ACTION_UP releases the tracker; other actions fall through to the
                    // default case.
                    recycleVelocityTracker();
                    break;
                default:
                    break;
            }
        }
        // Returning true without calling super marks the event handled, so the view hierarchy
        // never sees it.
        if (is_close)
            return true;
        return super.dispatchTouchEvent(event);
    }

    // 创建VelocityTracker对象，并将触摸content界面的滑动事件加入到VelocityTracker当中。
    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * Safe to dereference here, because createVelocityTracker ran for this same event just before.
     */
    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    // 获取手指在content界面滑动的速度。
    private int getScrollVelocity() {
        // A unit of 1000 gives pixels per second; the direction is dropped by abs, because
        // distanceX already carries it.
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getXVelocity();
        return Math.abs(velocity);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Integer math, so a width of 1080 gives 2160 / 7 = 308 px; the left threshold becomes
        // -308.
        XDISTANCE_MIN = DisplayUtil.getScreenWidth(this)*2/7;
        R_XDISTANCE_MIN = -XDISTANCE_MIN;
        // 添加Activity到堆栈
        ActivityManager.addAc(this);
        // Every screen opens the same "YQTX" store, so the token keys written here are shared
        // across screens.
        mSharedPreferences = SharedPreferencesUtil.getInstance(getApplicationContext(), "YQTX");
        PushAgent.getInstance(this).onAppStart();

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // Can yield null when no user is saved; refreshToken treats a null user as logged out.
        user = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
    }

    /**
     * 获取Window中的根Content
     */
    public View getContentView() {
        return getWindow().findViewById(Window.ID_ANDROID_CONTENT);
    }

    /**
     * volatile so that the null written by the refresh error callback is seen by any thread that
     * reads the field next.
     */
    volatile public User user;

    /**
     * Order matters: the user is reloaded before refreshToken reads it, and refreshToken is called
     * before load. If the first resume is offline, isOnce stays true, so load runs on the first
     * later resume that has a network.
     */
    @Override
    protected void onResume() {
        super.onResume();
        user = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
        MobclickAgent.onResume(this);
        if (NetworkUtils.isNetworkConnected(this)) {
            refreshToken();
            if (isOnce) {
                isOnce = false;
                load();
            }
        } else {
            noInternet();
            CustomToast.showToast(this, "网络不可用");
        }

    }

    @Override
    protected void onPause() {
        // Paired with MobclickAgent.onResume so that Umeng can time how long the page is shown.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Uses mSharedPreferences, so it relies on onCreate having completed.
        super.onDestroy();
        // 从堆栈中移除Activity
        ActivityManager.removeAc(this);
        // The flag is shared by all screens; it is cleared here only when no refresh request in
        // this process is running.
        if (!sTokenRefreshRunning) {
            mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
        }
    }

    /**
     * Called at most once per instance, from onResume, right after refreshToken returns. That may
     * come before a refresh it started has reported back; a subclass can use tokenRefreshSuccess
     * for that point.
     */
    public void load() {
    }

    /**
     * Called on every resume that finds no network, before the toast is shown.
     */
    public void noInternet() {
    }

    /**
     * Names the login screen by a class-name string, so this module compiles without it. If no
     * such activity is declared, startActivity throws ActivityNotFoundException.
     */
    public void actionLoginStart() {
        Intent intent = new Intent();
        LogUtil.d("not find main start~!");
        intent.setClassName(this, "com.dortanor.tuliao.my.login.LoginActivity");
        this.startActivity(intent);
    }

    /**
     * Called after a successful refresh callback, even if it returned no token data, and when no
     * user is saved. It is not called on failure or error, or when the token is still valid.
     */
    public void tokenRefreshSuccess(){

    }


    /**
     * Decision path: no saved user clears the user keys and calls tokenRefreshSuccess. If the
     * TOKEN_REFRESH flag is set, nothing happens. If the stored expiry is 0 or less than two
     * minutes away, a refresh starts with the refresh token; otherwise the method only logs.
     * Example: an expiry 90,000 ms ahead is below 120,000, so the token is refreshed.
     */
    public void refreshToken() {

        boolean tokenRefresh = mSharedPreferences.getBoolean("TOKEN_REFRESH");

        String userJson = mSharedPreferences.getString("USER_INFO");
        // Re-reads the stored JSON rather than trusting the field, so a logout done by another
        // screen is seen here.
        user = GsonUtil.fromJSON(userJson, User.class);

        LogUtil.d("refreshToken user " + (user == null?"is null":"is not null"));
        if (user != null) {
            if (!tokenRefresh) {
                long tokenOutTime = mSharedPreferences.getLong("TOKEN_OUT_TIME");
                long currentTime = System.currentTimeMillis();

                // 未记录过期时间或距过期不足两分钟时刷新
                if (tokenOutTime == 0 || tokenOutTime - currentTime < 2 * 60 * 1000){
                    LogUtil.d("token out time currentTime :" + currentTime + " tokenOutTime:" + tokenOutTime);
                    User.Oauth2AccessTokenBean accessTokenBean = user.getOauth2AccessToken();
                    if (accessTokenBean != null) {
                        LogUtil.d("token out time accessTokenBean.");
                        // Both flags are set before the request, so a screen resuming meanwhile
                        // sees TOKEN_REFRESH and skips its own refresh.
                        mSharedPreferences.setBoolean("TOKEN_REFRESH", true);
                        sTokenRefreshRunning = true;
                        TokenModel.token(accessTokenBean.getRefresh_token(), new TokenCallBack() {
                            @Override
                            public void onSuccess(User.Oauth2AccessTokenBean data) {

                                // If data is null, nothing is saved, but the flags are still
                                // cleared and tokenRefreshSuccess still runs.
                                if(data != null && user != null) {
                                    user.setOauth2AccessToken(data);
                                    mSharedPreferences.saveString("USER_INFO", GsonUtil.toJson(user));
                                    long currentTime = System.currentTimeMillis();
                                    // expires_in is multiplied by 1000L to get milliseconds, in
                                    // long arithmetic. For example, 7200 gives an expiry of now +
                                    // 7,200,000 ms.
                                    mSharedPreferences.saveLong("TOKEN_OUT_TIME", currentTime + user.getOauth2AccessToken().getExpires_in() * 1000L);
                                }

                                LogUtil.d("token refreshed.");
                                sTokenRefreshRunning = false;
                                mSharedPreferences.setBoolean("TOKEN_REFRESH", false);

                                tokenRefreshSuccess();
                            }

                            @Override
                            public void onFailure(String status) {

                                // The user and the old expiry are kept, so the next resume tries
                                // again.
                                sTokenRefreshRunning = false;
                                mSharedPreferences.setBoolean("TOKEN_REFRESH",false);
                                LogUtil.d("token refreshed faild." + status);
                            }

                            @Override
                            public void onError(String msg) {
                                // Treated as a logout: the field and both stored user keys are
                                // cleared, so the next refreshToken takes the no-user branch.
                                user = null;

                                sTokenRefreshRunning = false;
                                mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
                                mSharedPreferences.removeValueByKey("USER_STATUS");
                                mSharedPreferences.removeValueByKey("USER_INFO");

                                    LogUtil.d("token refreshed error." + msg);
                            }

                            @Override
                            public void onComplete() {
                                // Clears the flags again in case completion arrives without going
                                // through the other branches.
                                sTokenRefreshRunning = false;
                                mSharedPreferences.setBoolean("TOKEN_REFRESH",false);
                            }
                        });
                    } else {
                        LogUtil.d("refreshToken token out time accessTokenBean null.");
                    }
                }else{
                    LogUtil.d("refreshToken token in time. :" + currentTime + " tokenOutTime:"+tokenOutTime);
                }
            }else{
                LogUtil.d("refreshToken not refresh .");
            }
        }else{

            // Removes any partial login state, so later screens also see a logged-out user.
            mSharedPreferences.removeValueByKey("USER_STATUS");
            mSharedPreferences.removeValueByKey("USER_INFO");

            tokenRefreshSuccess();
            LogUtil.d("refreshToken user not login.");
        }
    }

    /**
     * Passed to showInfoDialog; each button dismisses the dialog before calling its method.
     */
    public interface CallBack {
        void confirm();

        void cancel();
    }

    /**
     * Bound once, when the dialog is first built, and reused by every later showInfoDialog call.
     */
    TextView tv_info_title, tv_dialog_desc;
    Button btn_cancel, btn_confirm;
    Dialog dialog = null;


    /**
     * Builds the dialog only once per activity. Later calls reset the texts and replace both
     * listeners, because the first listeners captured the first callback. Each button therefore
     * calls the callback from the most recent call.
     */
    public void showInfoDialog(String title, String desc, final CallBack confirm) {

        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_info);

            tv_info_title = (TextView) window.findViewById(R.id.tv_info_title);
            tv_dialog_desc = (TextView) window.findViewById(R.id.tv_dialog_desc);
            btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
            btn_confirm = (Button) window.findViewById(R.id.btn_confirm);

            tv_info_title.setText(title);
            tv_dialog_desc.setText(desc);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the callback can open a new dialog, or call
                    // showInfoDialog again, without this one still showing.
                    dialog.dismiss();
                    confirm.cancel();
                }
            });

            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    confirm.confirm();
                }
            });
        } else {
            tv_info_title.setText(title);
            tv_dialog_desc.setText(desc);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    confirm.cancel();
                }
            });

            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    confirm.confirm();
                }
            });
        }

        // Shown on both paths, so a repeat call redisplays the reused dialog with the new texts.
        dialog.show();
    }
}
