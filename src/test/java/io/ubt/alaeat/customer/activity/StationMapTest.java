/*
 * Checks the stations map screen: the city tabs, the markers each tab puts on the map, and that
 * tapping a marker's info window opens its snippet as a view link.
 */
package io.ubt.alaeat.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;
import com.google.android.gms.maps.model.Marker;

import io.ubt.alaeat.customer.AppTestBase;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class StationMapTest extends AppTestBase {

    /**
     * Reaches the private markers list in two reflection steps: the activity's map field, then
     * that object's markers.
     */
    static List<Marker> markers(MapsActivity activity) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "map"), "markers");
    }

    @Test
    public void tabsShowTheStationsAndAnInfoWindowOpensItsLink() {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Runs work posted during setup so the tabs and first markers are in place.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("New York, NY", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(2, markers(activity).size());
        assertEquals("New York Ticket Booth \n100 Example Street \nAnytown, ST 00000", markers(activity).get(0).getTitle());

        // Choosing the second tab replaces the markers, leaving the single station used for the
        // checks below.
        tabs.getChildAt(1).performClick();
        Marker philadelphia = markers(activity).get(0);
        assertEquals(1, markers(activity).size());
        // The marker is clicked before its info window, in the order a user would tap them.
        activity.onMarkerClick(philadelphia);
        activity.onInfoWindowClick(philadelphia);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(philadelphia.getSnippet(), view.getDataString());
        // Pins the snippet's exact link text, so any change to that station's link fails here.
        assertEquals("https://www.google.com/maps/place/39\u00b057'11.4\"N+75\u00b009'28.5\"W/@39.95317,-75.1601117,17z/data=!3m1!4b1!4m5!3m4!1s0x0:0x0!8m2!3d39.95317!4d-75.157923", view.getDataString());
    }
}
