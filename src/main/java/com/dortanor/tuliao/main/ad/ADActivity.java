/*
 * Runs the launch splash screen: it shows a cover image or video ad under a countdown ring, then
 * moves on to either the main screen or an interest-channel screen. onCreate sets up the ring and
 * the player, then branches on connectivity and on whether interest channels were already chosen.
 * It either fetches channels first, or starts the ad, enter-app and registration requests
 * together. Ad data from the server is saved in preferences and read back before it is drawn. The
 * jumping flag gates every exit through actionStart, showAd tells late callbacks the splash is
 * over, and enter_first picks the destination.
 */
package com.dortanor.tuliao.main.ad;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dortanor.im.tioclient.IMManager;
import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.common.api.AdApi;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.bean.AD;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.manager.PlayerManagerAD;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.main.IndexChannelActivity;
import com.dortanor.tuliao.main.activity.MainActivity;
import com.dortanor.tuliao.main.ad.view.CircleProgressbar;
import com.dortanor.tuliao.main.splash.api.SplashApi;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ADActivity extends com.dortanor.tuliao.common.base.BaseActivity implements PlayerManagerAD.PlayerStateListener {

    private static final String TAG = "ADActivity";
    /**
     * startTime is taken in onCreate just before the player is built; target() subtracts it from
     * the current time to work out how much of delayed is left.
     */
    private long startTime, delayed;
    /**
     * Separate preference store named PHONE_REGISTER, holding the sel_channel flag and the tourist
     * phone-registration status used below.
     */
    private com.dortanor.tuliao.common.utils.SharedPreferencesUtil registerSharedPreferencesUtil;
    private CircleProgressbar circleProgressbar;
    /**
     * Becomes false once the countdown reaches zero or is skipped; network callbacks check it so
     * they don't change the cover after the splash is done. It is volatile, so a change made on
     * one thread is visible to reads on another.
     */
    private volatile boolean showAd = true;
    /**
     * jumping is the gate checked by actionStart: while it is true, a countdown reaching zero does
     * nothing. It is set during a pending interest reply, image load or video, and after
     * navigation has begun. Code that releases a hold clears it first and then calls actionStart.
     * enter_first is set when the channel reply has a non-zero code, and it sends the user to
     * IndexChannelActivity instead of MainActivity.
     */
    private boolean jumping = false, enter_first = false;
    private PlayerManagerAD playerManager;
    /**
     * Counts interest-field requests already sent; selectUserInterestField compares it against 3
     * to stop retrying.
     */
    private int error_count = 0;

    //是否已点击广告
    private boolean in_ads=false;

    /**
     * Resumes the player that onStop paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (playerManager != null) {
            playerManager.onResume();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dortanor.tuliao.main.R.layout.activity_ad);
        IMManager.init(getApplicationContext());
        showAd = true;
        StatusBarCompat.translucentStatusBar(ADActivity.this, true);
        com.dortanor.tuliao.common.utils.DisplayUtil.changeStatusBarTextColor(this, true);
        registerSharedPreferencesUtil = com.dortanor.tuliao.common.utils.SharedPreferencesUtil.getInstance(this, "PHONE_REGISTER");
        // Loads the stored API base, falling back to the first accepted value when nothing is
        // stored.
        com.dortanor.tuliao.common.utils.Constants.BASE_URL = mSharedPreferences.getString("KEY_BASE", "http://www.app.example/api/");
        // A non-empty stored base that matches neither accepted value is replaced by the second
        // one, both in memory and in preferences. An empty stored string fails the first test and
        // is left as it is.
        if (!TextUtils.isEmpty(com.dortanor.tuliao.common.utils.Constants.BASE_URL) &&
                (!com.dortanor.tuliao.common.utils.Constants.BASE_URL.equals("http://www.app.example/api/")) &&
                (!com.dortanor.tuliao.common.utils.Constants.BASE_URL.equals("http://192.168.2.8:9001/"))) {
            mSharedPreferences.saveString("KEY_BASE", "http://192.168.2.8:9001/");
            com.dortanor.tuliao.common.utils.Constants.BASE_URL = "http://192.168.2.8:9001/";
        }
        com.dortanor.tuliao.logger.LogUtil.d(com.dortanor.tuliao.common.utils.Constants.BASE_URL);
        circleProgressbar = (CircleProgressbar) findViewById(com.dortanor.tuliao.main.R.id.tv_red_skip);
        circleProgressbar.setOutLineWidth(2);
        circleProgressbar.setTimeMillis(2);
        circleProgressbar.setProgressColor(0);
        circleProgressbar.setBackgroundColor(0x000000);
        // Counts back toward zero, and both the listeners below act only when progress reaches 0.
        circleProgressbar.setProgressType(CircleProgressbar.ProgressType.COUNT_BACK);
        // Listener id 0 is the default exit. If another step is holding jumping at that moment,
        // actionStart returns at once, and that step must call actionStart itself once it is done.
        circleProgressbar.setCountdownProgressListener(0, (id, progress) -> {
            if (progress == 0) {
                showAd = false;
                circleProgressbar.stop();
                actionStart();
            }
        });
        // Skip forces progress to 0, so later holders that test getProgress() == 0 treat the
        // countdown as finished. It also clears jumping, so the skip overrides any pending hold
        // and leaves at once.
        circleProgressbar.setOnClickListener(view -> {
            circleProgressbar.setProgress(0);
            circleProgressbar.stop();
            showAd = false;
            jumping = false;
            actionStart();
        });
        startTime = System.currentTimeMillis();
        // The player draws into the activity's content view, filling it, with the video sized to
        // the screen height in dp.
        playerManager = new PlayerManagerAD(this, getContentView());
        playerManager.setScaleType("fillParent");
        playerManager.setChangeVideoSize(com.dortanor.tuliao.common.utils.DisplayUtil.getScreenHeightDP(ADActivity.this), false);
        // The player reports its events back to onError, onComplete and the other callbacks below.
        playerManager.setPlayerStateListener(this);
        if(com.dortanor.tuliao.common.utils.NetworkUtils.isNetworkConnected(this)){
            // Until sel_channel has been saved, the launch goes through interest selection only;
            // on that path this launch sends none of the ad, enter-app or registration requests.
            if(!registerSharedPreferencesUtil.getBoolean("sel_channel")){
                //先选择兴趣标签
                selectUserInterestField();
            }else{
                requestHttp();
            }
        }else{
            // Offline, only the bundled default splash image is shown, and the countdown alone
            // decides when to leave.
            playerManager.setCoverListener(iv_cover -> Glide.with(ADActivity.this).load(com.dortanor.tuliao.main.R.mipmap.splash_0).into(iv_cover));
        }
        // Started last, after every listener above has been attached.
        circleProgressbar.start();
    }

    /**
     * Draws the splash from the cached AD entry. An enabled entry with a usable splash URL and no
     * visible ad shows the splash image; a visible ad is shown instead, as an image for type 0 and
     * as a video for any other type. Disabled, empty or unparseable data shows the default image.
     */
    private void loadLocalAD() {
        String str = mSharedPreferences.getString("AD");
        if (!TextUtils.isEmpty(str)) {
            com.dortanor.tuliao.logger.LogUtil.d("" + str);
            AD ad = GsonUtil.fromJSON(str, AD.class);
            try {
                if (ad.isEnable()) {
                    AD.SplashBean splashBean = ad.getSplash();
                    AD.AdBean adBean = ad.getAd();
                    final String splashUrl;
                    if (splashBean != null) {
                        long currentMillis = System.currentTimeMillis();
                        // The time window applies only when both bounds are non-zero. For example,
                        // with start 1000 and end 5000, a current time of 3000 shows the splash,
                        // while 6000 shows the default image and returns. The bounds themselves
                        // are excluded.
                        if(splashBean.getStartTime()!=0&&splashBean.getEndTime()!=0){
                            if (splashBean.getStartTime() < currentMillis && currentMillis < splashBean.getEndTime()) {
                                circleProgressbar.setTimeMillis(splashBean.getDelayed());
                                splashUrl = splashBean.getUrl();
                            } else {
                                playerManager.setCoverListener(iv_cover -> Glide.with(ADActivity.this).load(com.dortanor.tuliao.main.R.mipmap.splash_0).into(iv_cover));
                                return;
                            }
                        }else{
                            //不限制时段
                            circleProgressbar.setTimeMillis(splashBean.getDelayed());
                            splashUrl = splashBean.getUrl();
                        }
                    } else {
                        splashUrl = null;
                    }
                    // A splash URL combined with a missing or hidden ad means the splash image
                    // alone is shown.
                    if (!TextUtils.isEmpty(splashUrl)) {
                        if (adBean == null || adBean.isHide()) {
                            playerManager.setCoverListener(iv_cover -> {
                                if (!TextUtils.isEmpty(splashUrl)) {
                                    Glide.with(ADActivity.this).load(splashUrl).error(com.dortanor.tuliao.main.R.mipmap.splash_def).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(iv_cover);
                                } else {
                                    Glide.with(ADActivity.this).load(com.dortanor.tuliao.main.R.mipmap.splash_0).into(iv_cover);
                                }
                            });
                            return;
                        }
                    } else if(adBean != null&&!adBean.isHide()){

                    }else {
                        playerManager.setCoverListener(iv_cover -> Glide.with(ADActivity.this).load(com.dortanor.tuliao.main.R.mipmap.splash_0).into(iv_cover));
                        return;
                    }
                    // Reaching here means a visible ad exists, so its type chooses between an
                    // image cover (0) and a video stream.
                    if (adBean.getType() == 0) {
                        playerManager.setCoverListener(iv_cover -> {
                            if (!TextUtils.isEmpty(adBean.getUrl())) {
                                Glide.with(ADActivity.this).load(adBean.getUrl()).error(com.dortanor.tuliao.main.R.mipmap.splash_def).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(iv_cover);
                            } else {
                                Glide.with(ADActivity.this).load(com.dortanor.tuliao.main.R.mipmap.splash_0).into(iv_cover);
                            }
                        });
                    } else {
                        playerManager.play(adBean.getUrl());
                    }
                    // The ad's delay overrides any splash delay set above; for example, a splash
                    // delay of 3 and an ad delay of 5 leave the ring at 5.
                    circleProgressbar.setTimeMillis(adBean.getDelayed());
                } else {
                    playerManager.setCoverListener(iv_cover -> Glide.with(ADActivity.this).load(com.dortanor.tuliao.main.R.mipmap.splash_0).into(iv_cover));
                }
            } catch (Exception e) {
                e.printStackTrace();
                playerManager.setCoverListener(iv_cover -> Glide.with(ADActivity.this).load(com.dortanor.tuliao.main.R.mipmap.splash_0).into(iv_cover));
            }
        } else {
            playerManager.setCoverListener(iv_cover -> Glide.with(ADActivity.this).load(com.dortanor.tuliao.main.R.mipmap.splash_0).into(iv_cover));
        }
    }

    /**
     * The three requests are independent and started back to back; none waits for another, so
     * their replies can arrive in any order.
     */
    private void requestHttp(){
        initAd();
        enterApp();
        chkFirstUse();
    }
    /**
     * 先选择兴趣标签
     */
    private void selectUserInterestField(){
        // Holds navigation so that a countdown reaching zero can't leave before the reply has set
        // enter_first.
        jumping = true;
        // Gives up after repeated failures. Trace: calls run with counts 0, 1, 2 and 3 and each
        // sends a request; the fifth call sees 4 > 3, shows the toast and finishes the activity.
        if(error_count > 3){
            CustomToast.showToast(ADActivity.this,"检测兴趣频道失败，无法使用");
            finish();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The device IMEI identifies the user for the channel lookup.
            jsonObject.put("uuid", Yqtx.getIMEI(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance().createReq(SplashApi.class)
                .selectUserInterestField(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<List<Channel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Retries at once with no delay; each retry passes through the limit check
                        // above.
                        selectUserInterestField();
                        com.dortanor.tuliao.logger.LogUtil.d("s errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<List<Channel>> response) {
                        com.dortanor.tuliao.logger.LogUtil.d(response.toString());
                        // A non-zero code sends the user to channel selection. Code 0 saves
                        // sel_channel, so later launches skip this request and go straight to
                        // requestHttp.
                        if(response.getCode()!=0){
                            enter_first = true;
                        }else{
                            enter_first = false;
                            registerSharedPreferencesUtil.setBoolean("sel_channel",true);
                        }
                        // The countdown listener ignored its zero while jumping was set, so if the
                        // countdown has already finished, navigation must be triggered here,
                        // unless a skip has already left. Otherwise the listener will trigger it
                        // later.
                        jumping = false;
                        com.dortanor.tuliao.logger.LogUtil.d("enter_first:"+enter_first+" jumping:"+jumping+" progress:"+circleProgressbar.getProgress());
                        // If the countdown has already hit zero, nothing else will leave, so it is
                        // done here. isFinishing stops a second exit after a skip or the retry
                        // limit has closed the screen.
                        if(circleProgressbar.getProgress() == 0 && !isFinishing()){
                            actionStart();
                        }
                    }
                });
        // Incremented after subscribing. onError arrives later as a main-thread callback, so the
        // retry always reads the increased count.
        error_count++;
    }

    /**
     * Fetches ad data and stores only its data part under AD, the key loadLocalAD reads; nothing
     * is drawn from the reply here.
     */
    private void initSplash() {
        RetrofitManager.getInstance().createReq(SplashApi.class)
                .adSplash()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<AD>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        com.dortanor.tuliao.logger.LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<AD> retObject) {
                        com.dortanor.tuliao.logger.LogUtil.i(GsonUtil.toJson(retObject));
                        mSharedPreferences.saveString("AD", GsonUtil.toJson(retObject.getData()));
                    }
                });
    }

    private void initAd() {
        com.dortanor.tuliao.logger.LogUtil.d("initAd time start:" + System.currentTimeMillis());
        JSONObject jsonObject = new JSONObject();
        try {
            // Asks for a single ad in the splash group for the app platform, space "0".
            jsonObject.put("groupEnum", "Splash");
            jsonObject.put("platform", "APP");
            jsonObject.put("spaceId", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance().createReq(AdApi.class)
                .loadAd(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<AdBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        com.dortanor.tuliao.logger.LogUtil.d("initAd time end:" + System.currentTimeMillis());
                        // A failed request removes any old AD_SPLASH, so a previous launch's ad is
                        // never read back.
                        mSharedPreferences.removeValueByKey("AD_SPLASH");
                        com.dortanor.tuliao.logger.LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                        // The default cover is applied only while the splash is still showing.
                        if (showAd) {
                            playerManager.setCoverListener(iv_cover -> Glide.with(ADActivity.this).load(com.dortanor.tuliao.main.R.mipmap.splash_0).into(iv_cover));
                        }
                    }

                    @Override
                    public void onNext(WrapperRspEntity<AdBean> retObject) {
                        com.dortanor.tuliao.logger.LogUtil.i(GsonUtil.toJson(retObject));
                        if (retObject != null) {
                            AdBean data = retObject.getData();
                            // The ad is kept and shown only when data is present and the code is
                            // 0. Any other reply removes AD_SPLASH so that
                            // loadLocalSplashAD finds nothing stale.
                            if (data != null&&retObject.getCode()==0) {
                                mSharedPreferences.saveString("AD_SPLASH", GsonUtil.toJson(retObject.getData()));
                                // The pull log is sent only for an ad that was accepted and saved.
                                adPullLog(data);
                                if (showAd) {
                                    loadLocalSplashAD();
                                }
                            } else {
                                if (showAd) {
                                    playerManager.setCoverListener(iv_cover -> Glide.with(ADActivity.this).load(com.dortanor.tuliao.main.R.mipmap.splash_0).into(iv_cover));
                                }
                                mSharedPreferences.removeValueByKey("AD_SPLASH");
                            }
                        } else {
                            if (showAd) {
                                playerManager.setCoverListener(iv_cover -> Glide.with(ADActivity.this).load(com.dortanor.tuliao.main.R.mipmap.splash_0).into(iv_cover));
                            }
                            mSharedPreferences.removeValueByKey("AD_SPLASH");
                        }
                        com.dortanor.tuliao.logger.LogUtil.d("initAd time end:" + System.currentTimeMillis());
                    }
                });
    }

    private void loadLocalSplashAD() {
        // Reads back the entry initAd just saved; a missing or unparseable entry leaves the
        // current cover untouched.
        String str = mSharedPreferences.getString("AD_SPLASH");
        if (!TextUtils.isEmpty(str)) {
            com.dortanor.tuliao.logger.LogUtil.d("" + str);
            AdBean localAd = GsonUtil.fromJSON(str, AdBean.class);
            if(localAd==null){
                return;
            }
            try {
                List<AdBean.AdCodeBean> codes = localAd.getAdCodes();
                // Only two layouts are drawn: a single image code, or an image followed by a
                // video. Other sizes only get the click listener.
                if (codes != null && codes.size() > 0) {
                    final int size = codes.size();
                    // Tapping the ad while a landing page exists leaves the splash and opens that
                    // page. Without a landing page, the tap is only reported as a show.
                    playerManager.setOnClickListener(view -> {
                        // in_ads makes a repeated tap a no-op once the landing page has been
                        // opened.
                        if (!TextUtils.isEmpty(localAd.getLandPage())&&!in_ads) {
                            in_ads = true;
                            jumping = false;
                            circleProgressbar.stop();
                            // actionStart runs first, so the landing page is started after the
                            // next screen and sits on top of it; when enter_first is false the
                            // splash is already finishing.
                            actionStart();
                            Intent intent = new Intent();
                            intent.setClassName(this, "com.dortanor.tuliao.common.ad.AdWebViewActivity");
                            intent.putExtra("url", localAd.getLandPage());
                            intent.putExtra("ad", localAd);
                            startActivity(intent);
                        } else if(!in_ads) {
                            adShowLog(localAd);
                        }
                    });
                    if (size == 1) {
                        AdBean.AdCodeBean codeBean = codes.get(0);
                        if(!TextUtils.isEmpty(codeBean.getAttchmentUrl())){
                            playerManager.setCoverListener(iv_cover->{
                                // Set when the player asks for the cover, so the countdown can't
                                // leave until Glide reports success or failure.
                                jumping = true;
                                Glide.with(this).load(codeBean.getAttchmentUrl())
                                        .error(com.dortanor.tuliao.main.R.mipmap.splash_def)
                                        .placeholder(com.dortanor.tuliao.main.R.mipmap.splash_def)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .centerCrop()
                                        .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource,
                                                                GlideAnimation<? super GlideDrawable> animation) {
                                        if(resource!=null){
                                            iv_cover.setImageDrawable(resource);
                                            // Once the image shows, the ring restarts at 3 with
                                            // its own colours, and a listener under id 1 releases
                                            // the hold and leaves at zero.
                                            circleProgressbar.setTimeMillis(3);
                                            circleProgressbar.setProgressColor(Color.parseColor("#fe333333"));
                                            circleProgressbar.setInCircleColor(Color.parseColor("#bb333333"));
                                            circleProgressbar.setTextColor(0xffffffff);
                                            circleProgressbar.setCountdownProgressListener(1, (id, progress) -> {
                                                if (progress == 0) {
                                                    jumping = false;
                                                    circleProgressbar.stop();
                                                    actionStart();
                                                }
                                            });
                                            circleProgressbar.reStart();
                                        }else{
                                            // A null image releases the hold. It leaves now if the
                                            // countdown is already over; otherwise listener 0
                                            // leaves later.
                                            jumping = false;
                                            if (circleProgressbar.getProgress() == 0) {
                                                actionStart();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        // A picture that can't be had holds the splash no longer.
                                        jumping = false;
                                        if (circleProgressbar.getProgress() == 0) {
                                            actionStart();
                                        }
                                    }
                                });

                            });
                        }
                    } else if (size == 2) {
                        // The first code supplies the cover image and the second the video, played
                        // on top of it.
                        AdBean.AdCodeBean codeBean = codes.get(0);
                        AdBean.AdCodeBean videoBean = codes.get(1);
                        playerManager.setCoverListener(iv_cover->{
                            if(!TextUtils.isEmpty(codeBean.getAttchmentUrl())){
                                Glide.with(ADActivity.this).load(codeBean.getAttchmentUrl())
                                        .error(com.dortanor.tuliao.main.R.mipmap.splash_def)
                                        .placeholder(com.dortanor.tuliao.main.R.mipmap.splash_def)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .centerCrop()
                                        .into(iv_cover);
                            }
                        });
                        // The video is played only when it has a positive display length. The ring
                        // is reset to that length and jumping holds the exit until listener 2
                        // reaches zero or the player reports an error.
                        if(videoBean.getDisplayLength()>0){
                            jumping = true;
                            playerManager.play(videoBean.getAttchmentUrl());
                            circleProgressbar.setTimeMillis(videoBean.getDisplayLength());
                            circleProgressbar.setProgressColor(0xff0000ff);
                            circleProgressbar.setInCircleColor(0xffffffff);
                            circleProgressbar.setTextColor(0xffff0000);
                            circleProgressbar.setCountdownProgressListener(2, (id, progress) -> {
                                if (progress == 0) {
                                    jumping = false;
                                    circleProgressbar.stop();
                                    actionStart();
                                }
                            });
                            circleProgressbar.reStart();
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while drawing the ad is only printed, leaving whatever cover is
                // already set.
                e.printStackTrace();
            }
        }
    }

    private void chkFirstUse() {
        // A user who is neither logged in nor tourist-registered is registered as a tourist by
        // IMEI and phone model; everyone else goes to bindPhone.
        if (!mSharedPreferences.getBoolean("USER_STATUS") && !registerSharedPreferencesUtil.getPhoneRegisterStatus()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "2");
                jsonObject.put("uuid", Yqtx.getIMEI(this));
                jsonObject.put("phoneVersions", Yqtx.getPhoneOrigin());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RetrofitManager.builderRequestBody(jsonObject);
            RetrofitManager.getInstance().createReq(SplashApi.class)
                    .touristRegister(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<WrapperRspEntity<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            com.dortanor.tuliao.logger.LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                        }

                        @Override
                        public void onNext(WrapperRspEntity<String> retObject) {
                            com.dortanor.tuliao.logger.LogUtil.i(GsonUtil.toJson(retObject));
                            if (retObject.getCode() == 0) {
                                // Only code 0 saves the status, so a failed registration is
                                // retried on the next launch.
                                registerSharedPreferencesUtil.setPhoneRegisterStatus(true);
                            }
                        }
                    });
        } else {
            bindPhone();
        }
    }

    /**
     * Sends the IMEI, and adds the linked phone only when USER_STATUS is set and USER_INFO parses
     * to a User; the reply is ignored.
     */
    private void bindPhone() {
        JSONObject jsonRequestParams = new JSONObject();
        try {
            jsonRequestParams.put("imei", Yqtx.getIMEI(this));
            if (mSharedPreferences.getBoolean("USER_STATUS")) {
                String userString = mSharedPreferences.getString("USER_INFO");
                User user = GsonUtil.fromJSON(userString, User.class);
                if (user != null) {
                    jsonRequestParams.put("phone", user.getLinkPhone());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(jsonRequestParams);
        RetrofitManager.getInstance().createReq(LogApi.class)
                .addAccess(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onError(Throwable e) {
                        com.dortanor.tuliao.logger.LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String retObject) {

                    }
                });
    }

    //启动server端的进入首页的提示
    private void enterApp() {
        // Fire-and-forget notice carrying the IMEI and the "recommend" value; both the reply and
        // any error are only logged.
        RetrofitManager.getInstance()
                .createReq(SplashApi.class)
                .enterApp(Yqtx.getIMEI(this),"recommend")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        com.dortanor.tuliao.logger.LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(String retObject) {

                    }
                });
    }

    /**
     * 请求广告拉取
     */
    private void adPullLog(AdBean bean) {
        // Ads with way 2 also send a charge log, which is started before the pull log; both are
        // fire-and-forget.
        if (bean.getWay() == 2) {
            adChargeLog(bean);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adId", bean.getAdId());
            jsonObject.put("owner", bean.getOwner());
            jsonObject.put("planId", bean.getPlanId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance().createReq(LogApi.class)
                .loadAdLog(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        com.dortanor.tuliao.logger.LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(Object retObject) {
                        com.dortanor.tuliao.logger.LogUtil.d(retObject.toString());
                    }
                });
    }

    /**
     * 广告展示
     */
    private void adShowLog(AdBean bean) {
        com.dortanor.tuliao.logger.LogUtil.d("adShowLog");
        // A null ad sends nothing.
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adId", bean.getAdId());
            jsonObject.put("owner", bean.getOwner());
            jsonObject.put("planId", bean.getPlanId());
            jsonObject.put("showType", bean.getWay());
            // Uses the logged-in user's id when the user field is set, and the IMEI otherwise.
            jsonObject.put("userId", user != null ? user.getUserId() : Yqtx.getIMEI(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance().createReq(LogApi.class)
                .showAdLog(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        com.dortanor.tuliao.logger.LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(Object retObject) {
                        com.dortanor.tuliao.logger.LogUtil.d(retObject.toString());
                    }
                });
    }

    private void adChargeLog(AdBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adId", bean.getAdId());
            jsonObject.put("owner", bean.getOwner());
            // Unlike the pull and show logs, this one carries the ad price as amount.
            jsonObject.put("amount", bean.getPrice());
            jsonObject.put("planId", bean.getPlanId());
            jsonObject.put("showType", bean.getWay());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance().createReq(LogApi.class)
                .chargeAdLog(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        com.dortanor.tuliao.logger.LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(Object retObject) {
                        com.dortanor.tuliao.logger.LogUtil.d(retObject.toString());
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playerManager != null) {
            // Pauses playback while the screen is hidden; onResume resumes it.
            playerManager.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerManager != null) {
            // Releases the player along with the activity.
            playerManager.onDestroy();
        }
    }

    private void target() {
        // Waits out the rest of delayed since startTime, then calls actionStart. For example, with
        // delayed 1000 and 400 ms elapsed it sleeps 600; once the time is used up it sleeps 1.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    long courseTime = System.currentTimeMillis() - startTime;
                    long l = courseTime < delayed ? delayed - courseTime : 1;
                    Thread.sleep(l);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                actionStart();

            }
        }.start();
    }

    private void actionStart() {
        com.dortanor.tuliao.logger.LogUtil.d("excute actionStart jumping："+jumping+" enter_first:"+enter_first);
        // Only the first call while jumping is clear navigates; it then sets jumping, so later
        // countdown, image or player events do nothing.
        if (jumping) {
            return;
        }
        jumping = true;

        // Channel selection is started without finishing, so the splash stays beneath it; the main
        // screen path finishes the splash.
        if (enter_first) {
            IndexChannelActivity.actionStart(this);
        } else {
            MainActivity.actionStart(ADActivity.this);
            finish();
        }
    }

    /**
     * 设置开屏不可返回，无法通过返回键跳过开屏
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed; every other key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onComplete() {
        com.dortanor.tuliao.logger.LogUtil.d(TAG, "onComplete: ");
    }

    @Override
    public void onError() {
        com.dortanor.tuliao.logger.LogUtil.d(TAG, "onError: ");
        // A playback failure releases any hold and leaves at once, even while the countdown is
        // still running.
        jumping = false;
        actionStart();
    }

    @Override
    public void onLoading() {
        com.dortanor.tuliao.logger.LogUtil.d(TAG, "onLoading: ");
    }

    @Override
    public void onPlay() {
        com.dortanor.tuliao.logger.LogUtil.d(TAG, "onPlay: ");
    }

    @Override
    public void hiddenMenu() {
        com.dortanor.tuliao.logger.LogUtil.d(TAG, "hiddenMenu: ");
    }
}
