package com.dortanor.tuliao.article.activity;

import android.webkit.WebView;

import com.dortanor.tuliao.article.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @Test
    public void withoutANamedPlaceThePageGetsBeijing() throws Exception {
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        WebView page = weather.findViewById(R.id.wv_weather);
        assertEquals("http://www.newsapp.example/weather", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://www.newsapp.example/weather");

        assertEquals("javascript:getLocal(\"北京\",\"北京\")", shadowOf(page).getLastLoadedUrl());
        WeatherActivity.AndroidJs bridge = (WeatherActivity.AndroidJs) shadowOf(page).getJavascriptInterface("AndroidJs");
        assertEquals("北京", new JSONObject(bridge.local()).getString("curDist"));
    }
}
