package com.dortanor.tuliao.vpai.video.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.dortanor.tuliao.common.view.CustomToast;

import java.io.IOException;
import java.util.List;

/**
 * Base of the publishing screens: the app's base screen plus toasts, moving on to the next screen
 * and the device's location.
 */
public class BaseActivity extends com.dortanor.tuliao.common.base.BaseActivity {

    public void showToast(String msg) {
        CustomToast.showToast(this, msg);
    }

    /**
     * Opens the target with the intent's extras, closing this screen when finishSelf is set.
     */
    public void toTarget(Class<?> target, Intent intent, boolean finishSelf) {
        intent.setClass(this, target);
        startActivity(intent);
        if (finishSelf) {
            finish();
        }
    }

    /**
     * The newest last known fix of the enabled providers goes to locationMsg; none, or no
     * permission, sends nothing.
     */
    @SuppressLint("MissingPermission")
    public void startLocal() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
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
            Address address;
            try {
                List<Address> found = new Geocoder(this).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                address = found == null || found.isEmpty() ? null : found.get(0);
            } catch (IOException e) {
                address = null;
            }
            locationMsg(new BDLocation(best, address));
        }
    }

    /**
     * startLocal takes one fix and keeps no listener, so there is nothing to stop.
     */
    public void stopLocal() {
    }

    public void locationMsg(BDLocation location) {
    }
}
