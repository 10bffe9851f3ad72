package com.dortanor.tuliao.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetworkUtils;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.module.callback.TokenCallBack;
import com.dortanor.tuliao.module.model.TokenModel;

import java.io.IOException;
import java.util.List;

/**
 * Base tab or page: inflates getLayoutID() into view and calls initView(); on resume, like
 * BaseActivity, reads the stored user, refreshes the token and calls load() once when online,
 * otherwise noInternet(). The info dialog is the host BaseActivity's.
 */
public abstract class BaseFragment extends Fragment {
    private boolean isOnce = true;
    public View view;
    public SharedPreferencesUtil mSharedPreferences;
    volatile public User user;

    public abstract int getLayoutID();

    public abstract void initView();

    public abstract void load();

    public abstract void noInternet();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPreferences = SharedPreferencesUtil.getInstance(getContext().getApplicationContext(), "YQTX");
        user = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutID(), container, false);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        user = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
        if (NetworkUtils.isNetworkConnected(getContext())) {
            refreshToken();
            if (isOnce) {
                isOnce = false;
                load();
            }
        } else {
            noInternet();
            CustomToast.showToast(getContext(), "网络不可用");
        }
    }

    /**
     * BaseActivity's refresh for a page: TOKEN_REFRESH keeps it to one at a time, and it runs when
     * no expiry is stored or less than two minutes are left. tokenRefreshSuccess follows a
     * refresh, and a signed-out check.
     */
    public void refreshToken() {
        user = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
        if (user == null) {
            mSharedPreferences.removeValueByKey("USER_STATUS");
            mSharedPreferences.removeValueByKey("USER_INFO");
            tokenRefreshSuccess();
            return;
        }
        long tokenOutTime = mSharedPreferences.getLong("TOKEN_OUT_TIME");
        User.Oauth2AccessTokenBean accessTokenBean = user.getOauth2AccessToken();
        if (mSharedPreferences.getBoolean("TOKEN_REFRESH") || accessTokenBean == null
                || (tokenOutTime != 0 && tokenOutTime - System.currentTimeMillis() >= 2 * 60 * 1000)) {
            return;
        }
        mSharedPreferences.setBoolean("TOKEN_REFRESH", true);
        BaseActivity.sTokenRefreshRunning = true;
        TokenModel.token(accessTokenBean.getRefresh_token(), new TokenCallBack() {
            @Override
            public void onSuccess(User.Oauth2AccessTokenBean data) {
                if (data != null) {
                    user.setOauth2AccessToken(data);
                    mSharedPreferences.saveString("USER_INFO", GsonUtil.toJson(user));
                    mSharedPreferences.saveLong("TOKEN_OUT_TIME", System.currentTimeMillis() + data.getExpires_in() * 1000L);
                }
                BaseActivity.sTokenRefreshRunning = false;
                mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
                tokenRefreshSuccess();
            }

            @Override
            public void onFailure(String status) {
                BaseActivity.sTokenRefreshRunning = false;
                mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
            }

            @Override
            public void onError(String msg) {
                user = null;
                BaseActivity.sTokenRefreshRunning = false;
                mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
                mSharedPreferences.removeValueByKey("USER_STATUS");
                mSharedPreferences.removeValueByKey("USER_INFO");
            }

            @Override
            public void onComplete() {
                BaseActivity.sTokenRefreshRunning = false;
                mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
            }
        });
    }

    public void tokenRefreshSuccess() {
    }

    /**
     * Button callbacks for showInfoDialog.
     */
    public interface CallBack extends BaseActivity.CallBack {
    }

    public void showInfoDialog(String title, String desc, final CallBack callBack) {
        ((BaseActivity) getActivity()).showInfoDialog(title, desc, callBack);
    }

    /**
     * True from a start until its fix has been handed to locationMsg.
     */
    private boolean locating;

    /**
     * The newest last known fix of the enabled providers goes to locationMsg, from the main
     * looper as a location client's answer does; none, or no permission, sends nothing. A start
     * while a fix is on its way sends no second one.
     */
    @SuppressLint("MissingPermission")
    public void startLocal() {
        if (locating) {
            return;
        }
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return;
        }
        if (best != null) {
            // The Geocoder may ask a server, so it runs off the main thread.
            final Location fixed = best;
            final Geocoder geocoder = new Geocoder(getContext());
            locating = true;
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                Address address = null;
                try {
                    List<Address> found = geocoder.getFromLocation(fixed.getLatitude(), fixed.getLongitude(), 1);
                    address = found == null || found.isEmpty() ? null : found.get(0);
                } catch (IOException e) {
                    address = null;
                }
                final BDLocation fix = new BDLocation(fixed, address);
                new Handler(Looper.getMainLooper()).post(() -> {
                    locating = false;
                    locationMsg(fix);
                });
            });
        }
    }

    public void locationMsg(BDLocation bdLocation) {
    }
}
