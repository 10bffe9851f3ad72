package com.dortanor.tuliao.article.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.dortanor.tuliao.common.base.BaseActivity;

import java.io.IOException;
import java.util.List;

/**
 * A screen that wants to know where the user is: startLocal hands the newest known fix, and each
 * later one until stopLocal, to locationMsg, as BaseFragment does for fragments.
 */
public class BaseLocalActivity extends BaseActivity {
    private LocationManager manager;
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Without a permission or an enabled provider nothing is sent.
     */
    @SuppressLint("MissingPermission")
    public void startLocal() {
        manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
                manager.requestLocationUpdates(provider, 60_000, 100, listener);
            }
        } catch (SecurityException e) {
            return;
        }
        if (best != null) {
            deliver(best);
        }
    }

    public void stopLocal() {
        if (manager != null) {
            manager.removeUpdates(listener);
        }
    }

    /**
     * The Geocoder may ask a server, so it runs off the main thread, one fix after another; the
     * fix comes back on the main thread.
     */
    private void deliver(Location location) {
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            Address address;
            try {
                List<Address> found = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                address = found == null || found.isEmpty() ? null : found.get(0);
            } catch (IOException e) {
                address = null;
            }
            BDLocation fix = new BDLocation(location, address);
            runOnUiThread(() -> locationMsg(fix));
        });
    }

    public void locationMsg(BDLocation bdLocation) {
    }
}
