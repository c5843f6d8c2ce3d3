/*
 * Tests the address search screen on the fresh statics AppTestBase sets up. One saved place is
 * seeded into SessionState, and the search screen is expected to list it below a "Current
 * Location" row. The autocomplete request is then answered through the activity-result path, and
 * that answer must become the session's place. Finally the store list opened afterwards must show
 * that place as its label and its first store.
 */
package io.ubt.alaeat.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.platform.vo.PlaceVo;
import io.ubt.alaeat.customer.util.SessionState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchTest extends AppTestBase {

    @Test
    public void aSearchedPlaceIsKeptAndTheStoreListSortsFromIt() throws Exception {
        Screens.start(40.7580, -73.9855);
        Application app = RuntimeEnvironment.getApplication();
        PlaceVo home = new PlaceVo();
        home.setId("home");
        home.setName("Home");
        List<PlaceVo> saved = new ArrayList<>();
        saved.add(home);
        // Only "Home" is saved here; the "Current Location" row is not part of the saved list.
        SessionState.getInstance().savePlaces(app, saved);

        SearchAddressViewActivity search = Robolectric.buildActivity(SearchAddressViewActivity.class).setup().get();
        ListView places = search.findViewById(R.id.listView);
        // Two rows: "Current Location" first, then the one saved place.
        assertEquals(2, places.getAdapter().getCount());
        assertEquals("Current Location", ((PlaceVo) places.getAdapter().getItem(0)).getName());
        assertEquals("Home", ((PlaceVo) places.getAdapter().getItem(1)).getName());

        // Tapping the autocomplete fragment's view starts an ACTION_SEARCH activity for a result.
        // The test reads that request back and answers it as the picker would.
        search.getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment).getView().performClick();
        Intent request = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEARCH, request.getAction());
        // The answer carries id, name, address and coordinates as extras. RESULT_OK makes the
        // screen finish and sets the chosen place in the session. The saved list grows from the
        // one seeded place to two.
        shadowOf(search).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("id", "city-hall")
                .putExtra("name", "City Hall").putExtra("address", "1400 John F Kennedy Blvd, Philadelphia")
                .putExtra("latitude", 39.9526).putExtra("longitude", -75.1635));
        assertTrue(search.isFinishing());
        assertTrue(SessionState.getInstance().isReady());
        assertEquals("City Hall", SessionState.getInstance().getPlace().getName());
        assertEquals(2, SessionState.getInstance().loadPlaces(app).size());

        // The store list reads the place from SessionState, so it must open after the search
        // result is handled.
        StoreListViewActivity stores = Screens.open(StoreListViewActivity.class);
        assertEquals("City Hall", ((TextView) stores.findViewById(R.id.search_label)).getText().toString());
        assertEquals("Grill Corner Center City", StoreListTest.text(stores, R.id.storeList, 0, R.id.name));
    }
}
