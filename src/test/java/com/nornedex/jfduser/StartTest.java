/*
 * Drives the app's launch path in Robolectric against the reset test server. A first run goes from
 * the guide pager straight to home, while a returning run, marked by the "isopen" flag in the
 * "jfduser" preferences, goes from the guide through StartActivity to home. Both paths end in
 * showsCarTypes, which reports a network connection and waits for home's two tabs.
 */
package com.nornedex.jfduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start: the launcher, its guide on a first run, StartActivity afterwards. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        // Each test begins from the server's reset state, so nothing saved by an earlier test is
        // seen.
        Host.server().reset();
    }

    @Test
    public void firstRunShowsTheGuideThenHome() {
        GuideActivity guide = Host.start(GuideActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.guid_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The button to home is looked up only after paging to the last of the three pages (index
        // 2); waitUntil runs the looper until it exists.
        pager.setCurrentItem(2);
        Host.waitUntil(() -> guide.findViewById(R.id.go_to_main) != null);
        Host.print(guide);
        guide.findViewById(R.id.go_to_main).performClick();
        // follow builds the activity from the intent the click recorded; on a first run that must
        // be MainActivity.
        Activity home = Host.follow(guide);
        assertTrue(home instanceof MainActivity);
        showsCarTypes(home);
    }

    /** Home, once the device reports its network: the van types from the server. */
    private static void showsCarTypes(Activity home) {
        // The tabs fill only after the connectivity broadcast, so the wait for two tabs comes
        // after it.
        Host.network(true);
        TabLayout tabs = home.findViewById(R.id.tablayout_index);
        Host.waitUntil(() -> tabs.getTabCount() == 2);
        Host.print(home);
    }

    @Test
    public void returningRunGoesThroughStartActivityToHome() {
        Context app = RuntimeEnvironment.getApplication();
        // With "isopen" already true, the guide finishes at once and starts StartActivity, which
        // in turn starts home.
        app.getSharedPreferences("jfduser", Context.MODE_PRIVATE).edit().putBoolean("isopen", true).commit();
        GuideActivity guide = Host.start(GuideActivity.class, new Intent());
        assertTrue(guide.isFinishing());
        Activity start = Host.follow(guide);
        assertTrue(start instanceof StartActivity);
        Activity home = Host.follow(start);
        assertTrue(home instanceof MainActivity);
        showsCarTypes(home);
    }
}
