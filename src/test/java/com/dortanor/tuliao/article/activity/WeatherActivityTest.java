package com.dortanor.tuliao.article.activity;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import com.dortanor.tuliao.article.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGeocoder;

import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @Test
    public void thePageGetsTheCityOfTheLastFix() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州市");
        ((ShadowGeocoder) Shadow.extract(new Geocoder(app))).setFromLocation(Collections.singletonList(address));

        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        WebView page = weather.findViewById(R.id.wv_weather);
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://www.newsapp.example/weather");

        assertEquals("javascript:getLocal(\"杭州市\",\"杭州市\")", shadowOf(page).getLastLoadedUrl());
        WeatherActivity.AndroidJs bridge = (WeatherActivity.AndroidJs) shadowOf(page).getJavascriptInterface("AndroidJs");
        assertEquals("杭州市", new JSONObject(bridge.local()).getString("curCity"));
    }
}
