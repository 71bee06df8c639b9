package com.nornedex.opencity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.Routers;
import com.nornedex.jfduser.Host;
import com.nornedex.utils.entity.CityEntity;
import com.qualalia.opencity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The city picker (route "city", home's request 66). */
@RunWith(RobolectricTestRunner.class)
public class CityTest {
    @Before
    public void setUp() {
        Host.server().reset();
    }

    /** Open cities from /config/city, by the initial of their spelling; the tapped one goes back with 66. */
    @Test
    public void citiesAreListedByInitialAndTheChoiceReturned() throws Exception {
        City city = open();
        assertEquals("临沂市", ((TextView) city.findViewById(R.id.this_city)).getText().toString());
        RecyclerView list = city.findViewById(R.id.cityList);
        // Three open cities are expected from /config/city.
        Host.waitUntil(() -> list.getChildCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.cityname)).getText().toString());
        // Sorted by the initial of their romanised names: J, L, Q.
        assertEquals(List.of("济南市", "临沂市", "青岛市"), names);
        // A positive gap between rows 0 and 1 is the letter header drawn because the initial
        // changes.
        assertTrue(list.getChildAt(1).getTop() - list.getChildAt(0).getBottom() > 0); // a letter header above 临沂市

        list.getChildAt(1).performClick();
        assertTrue(city.isFinishing());
        // The result code equals the request code 66.
        assertEquals(66, shadowOf(city).getResultCode());
        CityEntity chosen = (CityEntity) shadowOf(city).getResultIntent().getSerializableExtra("city");
        assertEquals("临沂市", chosen.getName());
        assertEquals("0539", chosen.getSerial());
        assertEquals("35.103774", chosen.getLatitude());
        assertEquals("118.356460", chosen.getLongitude());
    }

    /** Offline the retry view shows and its button only says so; online it loads the list. */
    @Test
    public void withoutNetworkTheRetryViewShows() throws Exception {
        Host.network(false);
        // A bare activity plays home's part so the picker can return a result to it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.openForResult(home, "nornedex://city", 66);
        City city = (City) Host.follow(home);
        assertEquals(View.VISIBLE, city.findViewById(R.id.notNetView).getVisibility());
        city.findViewById(R.id.refresh).performClick();
        // Without network, refresh only shows the toast and loads nothing.
        assertEquals("请先连接网络", ShadowToast.getTextOfLatestToast());
        Host.network(true);
        // Once the network is back, the same button loads the three cities.
        city.findViewById(R.id.refresh).performClick();
        RecyclerView list = city.findViewById(R.id.cityList);
        Host.waitUntil(() -> list.getChildCount() == 3);
    }

    /** Home opens the picker with the route "city" for request 66. */
    private static City open() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.openForResult(home, "nornedex://city", 66);
        City city = (City) Host.follow(home);
        spinnerEnds(city.findViewById(R.id.swiplayoutCity));
        return city;
    }

    /** On a device the spinner of autoRefresh ends its animation a few frames later; Robolectric draws none. */
    private static void spinnerEnds(ViewGroup refresh) throws Exception {
        // onAnimationEnd is not public on View, so it is reached by reflection.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            // Only the child whose class is named CircleImageView, the spinner SwipeRefreshLayout
            // draws, receives the animation end.
            if (refresh.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) end.invoke(refresh.getChildAt(i));
        }
    }

}
