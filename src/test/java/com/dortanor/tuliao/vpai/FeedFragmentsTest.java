/*
 * Checks the three video feeds of the video tab under Robolectric against the test server.
 * Discovery pages back by creation time, follow lists the followed user's videos, and city lists
 * videos by distance from the phone's position. Geocoder is shadowed by BeijingGeocoder, so any
 * fix resolves to Beijing, and setUp starts the server and makes SubVrecService bindable before
 * every test. Each feed test waits for a first page of ten rows, scrolls to the end to fetch the
 * next page, and checks that the joined list repeats no id.
 */
package com.dortanor.tuliao.vpai;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.tlq.Feeds;
import com.dortanor.tuliao.vpai.adapter.CityAdapter;
import com.dortanor.tuliao.vpai.adapter.DiscoveryAdapter;
import com.dortanor.tuliao.vpai.adapter.FollowsAdapter;
import com.dortanor.tuliao.vpai.entity.VPai;
import com.dortanor.tuliao.vpai.fragment.CityFragment;
import com.dortanor.tuliao.vpai.fragment.DiscoveryFragment;
import com.dortanor.tuliao.vpai.fragment.FollowFragment;
import com.dortanor.tuliao.vpai.fragment.VpaiFragment;
import com.dortanor.tuliao.vpai.video.SubVrecService;
import com.dortanor.tuliao.vpai.video.VideoTests;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BeijingGeocoder.class)
public class FeedFragmentsTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Before
    public void setUp() {
        TestServers.server();
        VideoTests.bindable(SubVrecService.class);
    }

    /** Waits for the grid's own adapter (the skeleton stands in until the first page) and the count. */
    private static void awaitRows(RecyclerView grid, Class<?> adapter, int atLeast) throws InterruptedException {
        // isInstance rejects any other adapter, such as the skeleton, so the count is read only
        // from the feed's own adapter.
        TestServers.await(() -> adapter.isInstance(grid.getAdapter()) && grid.getAdapter().getItemCount() >= atLeast);
    }

    private static void assertNoRepeats(List<VPai> videos) {
        Set<String> ids = new HashSet<>();
        for (VPai video : videos) {
            // Set.add returns false for an id seen before, and the assertion fails with that id as
            // its message; rows v1, v2, v1 fail on the third with message v1.
            assertTrue(video.getId(), ids.add(video.getId()));
        }
    }

    @Test
    public void discoveryShownAlonePagesOlderVideosByItsTimeCursor() throws Exception {
        DiscoveryFragment discovery = new DiscoveryFragment();
        Bundle arguments = new Bundle();
        // The key is spelled as the fragment reads it; true makes the fragment show its own title
        // bar.
        arguments.putBoolean("showTiltleBar", true);
        discovery.setArguments(arguments);
        Feeds.show(discovery);
        assertEquals(View.VISIBLE, discovery.getView().findViewById(R.id.title_bar).getVisibility());
        RecyclerView grid = discovery.getView().findViewById(R.id.iv_discovery);
        awaitRows(grid, DiscoveryAdapter.class, 10);
        // A page is exactly ten rows, so the later wait for eleven passes only once a second page
        // is appended.
        assertEquals(10, grid.getAdapter().getItemCount());

        Feeds.scrollToEnd(grid);
        awaitRows(grid, DiscoveryAdapter.class, 11);
        List<VPai> videos = ((DiscoveryAdapter) grid.getAdapter()).getList();
        assertNoRepeats(videos);
        // Rows must not get newer down the list: each createTime compares equal to or after the
        // next one.
        for (int i = 1; i < videos.size(); i++) {
            assertTrue(videos.get(i - 1).getCreateTime().compareTo(videos.get(i).getCreateTime()) >= 0);
        }
    }

    @Test
    public void followShowsThePagesOfTheFollowedUsersVideos() throws Exception {
        // Signs in as the account whose followed user has id 10002, the author every row must
        // show.
        TestServers.signIn("13800000001", "123456");
        FollowFragment follow = Feeds.show(new FollowFragment());
        RecyclerView grid = follow.getView().findViewById(R.id.rv_follow_vrec);
        awaitRows(grid, FollowsAdapter.class, 10);

        Feeds.scrollToEnd(grid);
        awaitRows(grid, FollowsAdapter.class, 11);
        List<VPai> videos = ((FollowsAdapter) grid.getAdapter()).getList();
        assertNoRepeats(videos);
        for (VPai video : videos) {
            assertEquals("10002", video.getAuthor());
        }
    }

    @Test
    public void cityFindsThePhonesCityAndListsItsVideosNearestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and an enabled GPS provider are set before the fix is simulated, so the
        // fragment can read the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.92);
        here.setLongitude(116.45);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);

        CityFragment city = Feeds.show(new CityFragment());
        RecyclerView grid = city.getView().findViewById(R.id.rv_city);
        awaitRows(grid, CityAdapter.class, 10);
        Feeds.scrollToEnd(grid);
        awaitRows(grid, CityAdapter.class, 11);

        CityAdapter adapter = (CityAdapter) grid.getAdapter();
        assertNoRepeats(adapter.getList());
        // Distances start from 0 and must never fall. Each row's dist, read as kilometres, must be
        // at least the one before and under 50: 0.8, 1.2, 3.5 passes, while 1.2 then 0.8 fails.
        double last = 0;
        for (VPai video : adapter.getList()) {
            double km = Double.parseDouble(video.getDist());
            assertTrue(km >= last && km < 50);
            last = km;
        }
        // The first row is scrolled into view and bound before its label is read; the label shows
        // the raw dist with km appended.
        grid.scrollToPosition(0);
        TestServers.await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        TextView distance = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_num_x);
        assertEquals(adapter.getData(0).getDist() + "km", distance.getText().toString());
    }

    @Test
    public void theTabOpensOnDiscoveryBetweenFollowAndCityAndKeepsTheTimeItWasLeft() throws Exception {
        VpaiFragment tab = Feeds.show(new VpaiFragment());
        ViewPager pages = tab.view.findViewById(R.id.vp_content);
        // The pager holds three pages, and the current one is titled 发现, the discovery page.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("发现", pages.getAdapter().getPageTitle(pages.getCurrentItem()));
        // Item 1, the middle page, is the discovery fragment; its first page must load before the
        // tab is hidden.
        DiscoveryFragment discovery = (DiscoveryFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(1);
        awaitRows(discovery.getView().findViewById(R.id.iv_discovery), DiscoveryAdapter.class, 10);

        // Hiding the tab stores the time in seconds as a string under time in the YQTX
        // preferences; the stored value must be within five seconds of now.
        tab.getFragmentManager().beginTransaction().hide(tab).commitNow();
        long left = Long.parseLong(SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "YQTX").getString("time"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - left) < 5);
    }
}
