package com.dortanor.tuliao.common.ad;

import android.content.Intent;

import com.dortanor.stubserver.StubServer;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.R;
import com.dortanor.tuliao.common.api.AdApi;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewActivityTest {

    @Test
    public void theLandingPageLogsItsShowAndPaysTheRewardOnceAtItsEnd() throws Exception {
        StubServer server = TestServers.server();
        User user = TestServers.signIn("13800000002", "654321");
        AdBean ad = RetrofitManager.getInstance().createReq(AdApi.class)
                .loadAd(RetrofitManager.builderRequestBody(new JSONObject().put("groupEnum", "Content").put("platform", "APP").put("spaceId", "0")))
                .toBlocking().first().getData();
        int shows = server.article().logs("adslog/writeMQ/adShowLog").size();
        int charges = server.article().logs("adslog/writeMQ/adChargeLog").size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWebViewActivity.class)
                .putExtra("url", ad.getLandPage()).putExtra("ad", ad).putExtra("authorId", "10001").putExtra("haveReward", 1);
        AdWebViewActivity page = Robolectric.buildActivity(AdWebViewActivity.class, intent).setup().get();
        TestServers.await(() -> server.article().logs("adslog/writeMQ/adShowLog").size() == shows + 1);
        // This ad (way 2) was charged when a list showed it, not on its page.
        assertEquals(charges, server.article().logs("adslog/writeMQ/adChargeLog").size());

        // Scrolling to the end of the page logs the reward; the server pays it once.
        AdWebView web = page.findViewById(R.id.wv_ad);
        web.scrollTo(0, 10);
        LogApi log = RetrofitManager.getInstance().createReq(LogApi.class);
        JSONObject asked = new JSONObject().put("userId", user.getUserId()).put("adId", ad.getAdId());
        TestServers.await(() -> log.checkReward(RetrofitManager.builderRequestBody(asked)).toBlocking().first().getData());
        web.scrollTo(0, 20);
        TestServers.await(() -> server.article().logs("adslog/adRewardLog/adRewardLog").size() >= 2);
        String token = DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token());
        assertEquals(String.valueOf(ad.getPrice()), log.isSendNotice(token).toBlocking().first().getData());
    }
}
