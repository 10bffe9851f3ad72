/*
 * Checks that the weather screen loads its page from the stub server's "weather" path and that the
 * served page defines the script functions the screen calls. It also checks that, once loaded, the
 * screen asks for Beijing when no place is named, and that the "AndroidJs" bridge reports the same
 * place as curDist.
 */
package com.dortanor.tuliao.article.activity;

import android.webkit.WebView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.article.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Test
    public void thePageComesFromTheSetServerAndWithoutANamedPlaceGetsBeijing() throws Exception {
        String weather = TestServers.server().baseUrl() + "weather";
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.wv_weather);
        assertEquals(weather, shadowOf(page).getLastLoadedUrl());
        // The served page defines what the screen calls on it.
        String html = new OkHttpClient().newCall(new Request.Builder().url(weather).build()).execute().body().string();
        // The page is fetched over HTTP directly, because Robolectric's WebView runs no script.
        assertTrue(html.contains("function getLocal(province, city)") && html.contains("function clearData()"));
        // Robolectric fires no page callbacks itself; calling onPageFinished is what makes the
        // screen send its script call.
        shadowOf(page).getWebViewClient().onPageFinished(page, weather);

        // The screen sends the script call by loading a javascript: URL, so the call shows as the
        // last loaded URL.
        assertEquals("javascript:getLocal(\"北京\",\"北京\")", shadowOf(page).getLastLoadedUrl());
        WeatherActivity.AndroidJs bridge = (WeatherActivity.AndroidJs) shadowOf(page).getJavascriptInterface("AndroidJs");
        assertEquals("北京", new JSONObject(bridge.local()).getString("curDist"));
    }
}
