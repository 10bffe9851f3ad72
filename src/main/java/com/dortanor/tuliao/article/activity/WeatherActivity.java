/*
 * Shows a weather web page in a WebView and gives it the city from a location fix. onCreate starts
 * location through startLocal before building the WebView, and locationMsg stores the province and
 * city whenever a fix arrives. When the page finishes loading, the city is pushed into the page's
 * getLocal function, falling back to 北京 if no fix has arrived yet. The page can also read the city
 * through the AndroidJs bridge and call back to show a toast or open the share sheet. onDestroy
 * stops location and then tears down the WebView.
 */
package com.dortanor.tuliao.article.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.location.BDLocation;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.HashMap;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherActivity extends BaseLocalActivity{

    /**
     * Set from each fix, but only city is read in this class.
     */
    private String pro;
    private String city;
    private WebView wv_weather;
    private WebSettings webSettings;
    private ProgressBar pb_weather;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        startLocal();
        initView();
    }

    @Override
    public void locationMsg(BDLocation bdLocation) {
        pro = bdLocation.getProvince();
        city = bdLocation.getCity();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView)findViewById(R.id.tv_title)).setText("天气");
        wv_weather = (WebView) findViewById(R.id.wv_weather);
        pb_weather = (ProgressBar) findViewById(R.id.pb_weather);
        webSettings = wv_weather.getSettings();
        // 不保存密码
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        wv_weather.setWebChromeClient(new WebChromeClient());
        // Exposes an AndroidJs instance to the page's JavaScript under the name AndroidJs; only
        // its @JavascriptInterface methods are callable from the page.
        wv_weather.addJavascriptInterface(new AndroidJs(this), "AndroidJs");
        wv_weather.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(TextUtils.isEmpty(city)){
                    // The fallback is stored in city, so later local() calls and shares also use
                    // it.
                    city = "北京";
                }
                // The same city value fills both arguments, matching local(), which reports it as
                // both curCity and curDist.
                wv_weather.loadUrl("javascript:getLocal(\""+city+"\",\""+city+"\")");
                LogUtil.e("finish + -------");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });

        // Replaces the plain WebChromeClient set above; hides the bar at 100 percent and otherwise
        // shows it with the current progress.
        wv_weather.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(newProgress == 100){
                    pb_weather.setVisibility(View.GONE);
                }else {
                    pb_weather.setVisibility(View.VISIBLE);
                    pb_weather.setProgress(newProgress);
                }
            }
        });
        // The base URL goes through RetrofitManager.serverOverride before loading.
        wv_weather.loadUrl(RetrofitManager.serverOverride(HttpUrl.get("http://www.newsapp.example/weather")).toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Asks the page to run its clearData function before the activity finishes; the key
            // event is still passed on to super.
            wv_weather.loadUrl("javascript:clearData()");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Location updates stop before the WebView's cache is cleared, its bridge is removed and
        // it is destroyed.
        stopLocal();
        super.onDestroy();
        wv_weather.clearCache(true);
        wv_weather.removeJavascriptInterface("AndroidJs");
        wv_weather.destroy();
    }

    /**
     * A non-static inner class, so its methods read the activity's current city directly.
     */
    public class AndroidJs{
        private Context mContext;
        public AndroidJs(Context context){
            this.mContext = context;
        }

        @JavascriptInterface
        public String local(){
            JSONObject json = new JSONObject();
            try {
                json.put("curCity",city);
                json.put("curDist",city);
            }catch (JSONException e){
                e.printStackTrace();
            }
            return json.toString();
        }

        @JavascriptInterface
        public void toast(){
            Toast.makeText(mContext,"hello" , Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void share(){
            showShare();
        }
    }
    /**
     * Called from the JavaScript bridge, which WebView invokes off the main thread. It builds the
     * share URL by appending city as curCity and curDist, clears all sticky EventBus events, then
     * posts the sticky "showShare" string for subscribers.
     */
    private void showShare(){
        String url = "http://www.newsapp.example/weather";
        String requestUrl = url + "?curCity=" + city + "&curDist=" + city;
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().postSticky("showShare");
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("天气");
        oks.setTitleUrl(requestUrl);
        oks.setText("示例应用");
        oks.setImageUrl("http://www.newsapp.example/static/images/logo.png");
        oks.setUrl(requestUrl);
        oks.setComment("");
        oks.setSite("示例应用");
        oks.setSiteUrl(requestUrl);

        // Every share outcome callback is empty, so success, failure and cancel are all ignored.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });

        oks.show(getApplicationContext());
    }
}
