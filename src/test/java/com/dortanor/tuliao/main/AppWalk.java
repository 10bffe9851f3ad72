/*
 * A single Robolectric test boots the app from its launch intent and follows each screen the
 * previous one starts, under the TestServers rule that backs every test here. It goes from the
 * splash to the channel screen, where it taps two channels and confirms, then to the main screen.
 * The upload service's binding is registered before anything launches, so a bindService for it
 * made during the walk connects. print walks a screen's view tree through collect and logs what a
 * user could read there.
 */
package com.dortanor.tuliao.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.main.activity.MainActivity;
import com.dortanor.tuliao.main.ad.ADActivity;
import com.dortanor.tuliao.vpai.video.SubVrecService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher under Robolectric against the local servers, walks a first
 * run from the splash through the channel choice to the main screen, and prints each screen
 * with the texts it shows. Run: mvn -q test -Dtest=AppWalk (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppWalk {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Test
    public void walk() throws Exception {
        System.out.println("local servers: " + TestServers.server().baseUrl() + " (IM on the next port)");
        // The service is built and created here so that its onBind binder can be handed to
        // Robolectric, which then answers bindService calls for this intent with it.
        SubVrecService upload = Robolectric.buildService(SubVrecService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(RuntimeEnvironment.getApplication(), SubVrecService.class),
                new ComponentName(RuntimeEnvironment.getApplication(), SubVrecService.class), upload.onBind(null));

        // The intent comes from the package manager, so the walk starts at the manifest's launcher
        // activity just as a home screen would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ADActivity splash = Robolectric.buildActivity(ADActivity.class, launch).setup().get();
        print(splash);
        // The intent the splash starts next is given to AppStartTest.open, which yields the
        // channel screen; the splash itself is never finished by hand.
        IndexChannelActivity channels = AppStartTest.open(IndexChannelActivity.class, AppStartTest.awaitNextStart(splash));
        RecyclerView list = channels.findViewById(com.dortanor.tuliao.article.R.id.recycler_recommend_channel);
        // Rows come from the local server after the screen opens, and at least two are needed
        // because rows 0 and 1 are tapped below.
        TestServers.await(() -> list.getChildCount() > 1);
        print(channels);
        list.getChildAt(0).findViewById(com.dortanor.tuliao.article.R.id.nsc_text).performClick();
        list.getChildAt(1).findViewById(com.dortanor.tuliao.article.R.id.nsc_text).performClick();
        System.out.println("  picks two channels and confirms");
        channels.findViewById(R.id.btn_confirm).performClick();
        MainActivity main = AppStartTest.open(MainActivity.class, AppStartTest.awaitNextStart(channels));
        // Two simulated seconds on the main looper let delayed posts on the main screen run before
        // its texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServers.await(() -> true);
        print(main);
    }

    /**
     * Texts are gathered depth-first from the decor view and at most the first 30 are printed,
     * joined by " | ". For example, a screen with 45 texts prints 30 of them.
     */
    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("screen " + screen.getClass().getName() + " shows: "
                + String.join(" | ", texts.subList(0, Math.min(texts.size(), 30))));
    }

    /**
     * A view that is not VISIBLE ends the recursion, so nothing inside a hidden or gone container
     * is listed. Newlines become spaces so each text stays on the one log line.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
