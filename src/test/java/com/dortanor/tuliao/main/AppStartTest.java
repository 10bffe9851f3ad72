/*
 * Runs the app's start path: the ADActivity splash, the first-run IndexChannelActivity channel
 * choice, and MainActivity with its tabs, update dialog and notification. Tests build each screen
 * by hand from the intent the previous one started. awaitNextStart advances the main looper until
 * that intent appears, and open checks its target and launches it. The PHONE_REGISTER flag
 * sel_channel decides whether the splash leads to the channel choice or straight to the main
 * screen; tests either set it or let the first run set it. setUp binds a real SubVrecService for
 * the feeds, and tearDown stops the IM client the splash starts.
 */
package com.dortanor.tuliao.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.im.ImTests;
import com.dortanor.stubserver.ArticleRoutes;
import com.dortanor.tuliao.TestServers;
import com.google.gson.JsonObject;
import com.dortanor.tuliao.common.ad.AdWebViewActivity;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.main.activity.MainActivity;
import com.dortanor.tuliao.main.ad.ADActivity;
import com.dortanor.tuliao.my.service.UAPPService;
import com.dortanor.tuliao.vpai.video.SubVrecService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InterruptedIOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user starts it: splash, first-run channel choice, the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    private Context app;

    @Before
    public void setUp() {
        TestServers.server();
        app = RuntimeEnvironment.getApplication();
        // the feeds bind the upload service; Robolectric hands them this binder
        SubVrecService upload = Robolectric.buildService(SubVrecService.class).create().get();
        // The binder is registered for this exact intent, so binding with it is answered by the
        // service instance built above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, SubVrecService.class), new ComponentName(app, SubVrecService.class), upload.onBind(null));
    }

    /** The splash starts the IM client; it ends with the test. */
    @After
    public void tearDown() throws Exception {
        ImTests.stopIm();
    }

    /** Lets time pass (the countdown) and requests answer until the screen starts another. */
    static Intent awaitNextStart(Activity activity) throws InterruptedException {
        // Polls for at most 15 seconds of real time. Each pass advances the main looper by 100 ms
        // so countdowns fire, then sleeps 10 ms so network threads can answer. peek comes first,
        // so the intent is consumed only once it is found.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (shadowOf(activity).peekNextStartedActivity() != null) {
                return shadowOf(activity).getNextStartedActivity();
            }
            Thread.sleep(10);
        }
        // fail throws, so the return after it is never reached.
        fail("no screen started from " + activity.getClass().getSimpleName());
        return null;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Asserts the intent's target before building the screen, so a wrong navigation fails
        // right here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void firstRunChoosesChannelsThenALaterRunGoesStraightToTheMainScreen() throws Exception {
        ADActivity splash = Robolectric.buildActivity(ADActivity.class).setup().get();
        // With sel_channel unset, the splash is expected to start the channel choice.
        IndexChannelActivity channels = open(IndexChannelActivity.class, awaitNextStart(splash));

        RecyclerView list = channels.findViewById(com.dortanor.tuliao.article.R.id.recycler_recommend_channel);
        // More than two rows must be bound, since rows 0 and 2 are tapped below.
        TestServers.await(() -> list.getChildCount() > 2);
        channels.findViewById(R.id.btn_confirm).performClick();
        // Confirming with nothing chosen starts no screen.
        assertEquals(shadowOf(channels).peekNextStartedActivity(), null);
        list.getChildAt(0).findViewById(com.dortanor.tuliao.article.R.id.nsc_text).performClick();
        list.getChildAt(2).findViewById(com.dortanor.tuliao.article.R.id.nsc_text).performClick();
        // Two taps bring the selected count to 2. Confirming then leads to the main screen and
        // sets sel_channel.
        assertEquals("2", ((TextView) channels.findViewById(R.id.tv_number)).getText().toString());
        channels.findViewById(R.id.btn_confirm).performClick();
        open(MainActivity.class, awaitNextStart(channels));
        assertTrue(SharedPreferencesUtil.getInstance(app, "PHONE_REGISTER").getBoolean("sel_channel"));

        // A second splash sees sel_channel set, goes straight to the main screen and finishes
        // itself.
        ADActivity later = Robolectric.buildActivity(ADActivity.class).setup().get();
        open(MainActivity.class, awaitNextStart(later));
        assertTrue(later.isFinishing());
    }

    @Test
    public void skipLeavesAtOnceAndWithoutNetworkTheCountdownAloneLeads() throws Exception {
        SharedPreferencesUtil.getInstance(app, "PHONE_REGISTER").setBoolean("sel_channel", true);
        ADActivity splash = Robolectric.buildActivity(ADActivity.class).setup().get();
        // Skip starts the main screen synchronously, so the intent is checked without waiting.
        splash.findViewById(R.id.tv_red_skip).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // A skip before the first run's channel check answers: its answer starts no second screen.
        SharedPreferencesUtil.getInstance(app, "PHONE_REGISTER").setBoolean("sel_channel", false);
        // The latch holds every request made through the swapped client until after the skip. The
        // channel check therefore answers only when the splash has already left.
        CountDownLatch skipped = new CountDownLatch(1);
        ADActivity early;
        // retrofitClient installs a client rebuilt with this interceptor for the try block only;
        // closing it at the block's end ends the swap.
        try (AutoCloseable held = TestServers.retrofitClient(own -> own.newBuilder().addInterceptor(chain -> {
            try {
                skipped.await();
            } catch (InterruptedException e) {
                // intercept may throw only IOException types, so an interrupted wait is rethrown
                // as InterruptedIOException.
                throw new InterruptedIOException();
            }
            return chain.proceed(chain.request());
        }).build())) {
            early = Robolectric.buildActivity(ADActivity.class).setup().get();
            early.findViewById(R.id.tv_red_skip).performClick();
            // This consumes the skip's intent, so the later null check sees only what the delayed
            // answer would start.
            assertNotNull(shadowOf(early).getNextStartedActivity());
            skipped.countDown();
        }
        // Lets the released request and its answer finish before checking that they started no
        // second screen.
        TestServers.awaitAnswers();
        assertNull(shadowOf(early).getNextStartedActivity());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports having no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        ADActivity offline = Robolectric.buildActivity(ADActivity.class).setup().get();
        // no channel check without network: the countdown leads to the main screen
        assertEquals(MainActivity.class.getName(), awaitNextStart(offline).getComponent().getClassName());
    }

    @Test
    public void theMainScreenOpensEachTabOffersTheUpdateAndAnnouncesTheNewestArticle() throws Exception {
        // Allowing package installs and storage writes lets the update path reach the point of
        // starting its service.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // Several dialogs may be showing; the update dialog is the one that contains
        // tv_new_version.
        TestServers.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(
                d -> d.findViewById(com.dortanor.tuliao.my.R.id.tv_new_version) != null));
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(
                d -> d.findViewById(com.dortanor.tuliao.my.R.id.tv_new_version) != null).findFirst().get();
        update.findViewById(com.dortanor.tuliao.my.R.id.btn_update).performClick();
        Intent service;
        // Started services are drained in order until UAPPService turns up; a null here means it
        // never started.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !UAPPService.class.getName().equals(service.getComponent().getClassName()));
        assertNotNull("the update service started", service);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A posted notification is the announcement of the newest article.
        TestServers.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());

        opensEachTab(main);
        // The phone turns: the screen is made again from its saved state, and the app goes on.
        screen.recreate();
        // The recreated instance is a new activity, so its tabs are checked again on screen.get().
        opensEachTab(screen.get());
    }

    private static void opensEachTab(MainActivity main) {
        // Tags and tab ids pair by index: clicking tabs[i] must show the fragment tagged tags[i]
        // and select that tab.
        String[] tags = {"article", "vrec", "tlq", "my"};
        int[] tabs = {R.id.cvit_article, R.id.cvit_vrec, R.id.cvit_tlq, R.id.cvit_my};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling runs the fragment work posted by the click before the fragment is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertFalse(tags[i], shown.isHidden());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void theSplashShowsItsAdWhoseTapOpensTheAdPageOverTheMainScreen() throws Exception {
        SharedPreferencesUtil.getInstance(app, "PHONE_REGISTER").setBoolean("sel_channel", true);
        // Ad pulls are counted first, so the wait below sees this splash's own pull.
        int pulls = TestServers.server().article().logs("adslog/writeMQ/adPullLog").size();
        ADActivity splash = Robolectric.buildActivity(ADActivity.class).setup().get();
        TestServers.await(() -> TestServers.server().article().logs("adslog/writeMQ/adPullLog").size() > pulls);
        // The fetched ad is stored as JSON under AD_SPLASH, and it must name ad1.
        assertTrue(SharedPreferencesUtil.getInstance(splash, "YQTX").getString("AD_SPLASH").contains("ad1"));
        ImageView cover = splash.findViewById(com.dortanor.tuliao.common.R.id.iv_cover);
        // The ad's picture (the server's 16-pixel placeholder), not the splash's own 48-pixel one.
        TestServers.await(() -> cover.getDrawable() != null && cover.getDrawable().getIntrinsicWidth() == 16);

        // Tapping the video view opens the ad page and then the main screen, so two started
        // intents are read in order.
        splash.findViewById(com.dortanor.tuliao.common.R.id.ijk_video_view).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(TestServers.server().baseUrl() + "files/ad1-landing.png", page.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // An ad whose picture can't be had: the countdown still leads on.
        JsonObject ad = ((JsonObject) TestServers.field(ArticleRoutes.class, "data").get(TestServers.server().article()))
                .getAsJsonArray("ads").get(0).getAsJsonObject();
        // The stub's ad data is reached by reflection on ArticleRoutes and edited in place,
        // pointing the picture at a path the server does not serve.
        String pictures = ad.get("adCode").getAsString();
        ad.addProperty("adCode", pictures.replace("files/ad1.png", TestServers.server().baseUrl() + "none/ad1.png"));
        try {
            ADActivity broken = Robolectric.buildActivity(ADActivity.class).setup().get();
            assertEquals(MainActivity.class.getName(), awaitNextStart(broken).getComponent().getClassName());
        } finally {
            // Restored in finally, so the shared stub data stays intact for later tests.
            ad.addProperty("adCode", pictures);
        }
    }
}
