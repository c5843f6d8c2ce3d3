/*
 * Robolectric tests drive the picture-select screen through picking local pictures and checking
 * sample pictures, then hand over to the share screen, which posts to the test backend and opens a
 * share chooser. `open` logs a member in, builds the select activity and settles background work.
 * `pick` taps the grid's add cell and returns a clip of small cache files as the picker's result.
 * Sample pictures come from the backend's held `postConfig`, so a test that wants samples must set
 * them before the screen is built.
 */
package io.ubt.alaeat.customer.activity.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.TestBackend;
import backend.BackendServer;
import io.ubt.alaeat.customer.activity.Screens;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.view.PopupDialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class PicPostTest extends AppTestBase {

    /**
     * The login comes before the activity is built, so the screen starts with a session; settling
     * afterwards lets the screen's startup requests finish before a test reads the grids.
     */
    static ActivityController<PicSelectActivity> open(BackendServer server) throws InterruptedException {
        TestBackend.logIn(server, "AC-1001");
        ActivityController<PicSelectActivity> select = Robolectric.buildActivity(PicSelectActivity.class).setup();
        TestBackend.settle();
        return select;
    }

    /** The add cell opens the picker; the picker hands back that many pictures. */
    static void pick(PicSelectActivity activity, int pictures) throws Exception {
        // The add cell is the grid's last child, so with n pictures shown it sits at index n.
        ViewGroup grid = activity.findViewById(R.id.localPicturesRecycler);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.addButton).performClick();
        // Fails with a null result here if the add cell's click did not start an activity for
        // result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ClipData clip = null;
        // Each file's last byte is its index, so no two picked files have the same content.
        for (int i = 0; i < pictures; i++) {
            File file = new File(activity.getCacheDir(), "pic" + i + ".jpg");
            Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // `ClipData` takes its first item in the constructor and later items by `addItem`;
            // with `pictures` at 0 the clip stays null and the result carries no clip data.
            if (clip == null) {
                clip = new ClipData("pictures", new String[]{"image/jpeg"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivers the result to the activity as if the picker had returned RESULT_OK with the
        // clip.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
    }

    /**
     * Covers the path from an empty selection through a posted and shared picture, ending with the
     * select screen closing once it comes back to the front.
     */
    @Test
    public void chosenPicturesArePostedAndShared() throws Exception {
        BackendServer server = Screens.start(40.7580, -73.9855);
        ActivityController<PicSelectActivity> select = open(server);
        PicSelectActivity activity = select.get();
        activity.findViewById(R.id.nextButton).performClick();
        // With nothing chosen, Next shows only a toast and starts no activity.
        assertEquals("At least select on picture", ShadowToast.getTextOfLatestToast());

        pick(activity, 1);
        ViewGroup local = activity.findViewById(R.id.localPicturesRecycler);
        // The first picked picture shows its selection order, 1, in its check badge.
        assertEquals("1", ((TextView) local.getChildAt(0).findViewById(R.id.checkedNum)).getText().toString());
        // The static field keeps its value across tests in the same JVM, so it is set here before
        // the Next tap below.
        ReflectionHelpers.setStaticField(PopupDialog.class, "lastClickTime", System.currentTimeMillis() - 500); // the last tap 500 ms ago
        activity.findViewById(R.id.nextButton).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicShareActivity.class.getName(), started.getComponent().getClassName());
        Parcel parcel = Parcel.obtain(); // as the system hands it over
        // Marshalling the intent through a `Parcel` checks that every extra the select screen puts
        // on it can cross process boundaries.
        started.writeToParcel(parcel, 0);
        // Rewinds to the start so `createFromParcel` reads what was just written.
        parcel.setDataPosition(0);
        // The select screen goes to the background while the share screen is on top, as it would
        // on a device.
        select.pause().stop();

        PicShareActivity share = Robolectric.buildActivity(PicShareActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        // The share screen shows one child per picture handed over, here 1.
        assertEquals(1, ((ViewGroup) share.findViewById(R.id.pictures)).getChildCount());
        ((EditText) share.findViewById(R.id.postContent)).setText("Lunch");
        share.findViewById(R.id.shareButton).performClick();
        // Lets the upload and the post request to the backend finish before the checks below.
        TestBackend.settle();

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent; its text ends with the typed post content, here
        // "Lunch".
        assertEquals("Fresh from the grill Lunch", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        List<JSONObject> posts = TestBackend.held("posts");
        assertEquals("Lunch", posts.get(0).getString("content"));
        // The backend stores the shared channels as a JSON array string.
        assertEquals("[\"FACEBOOK\"]", posts.get(0).getString("sharedChannels"));
        String url = posts.get(0).getJSONArray("images").getJSONObject(0).getString("imageUrl");
        // The picture was uploaded to the test server's `files/` path and kept its local name,
        // `pic0.jpg`.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "files/") && url.endsWith("pic0.jpg"));
        assertTrue(share.isFinishing());
        assertEquals(Integer.valueOf(1), SessionState.getInstance().getStoreType());

        // Bringing the select screen back after a finished share makes it finish as well.
        select.restart();
        assertTrue(activity.isFinishing());
    }

    /**
     * Checked sample pictures and picked local pictures count toward a single cap of nine.
     */
    @Test
    public void bothGridsShareALimitOfNine() throws Exception {
        BackendServer server = Screens.start(40.7580, -73.9855);
        JSONArray samples = new JSONArray();
        for (int i = 0; i < 2; i++) {
            JSONObject image = new JSONObject();
            image.put("imageUrl", server.getBaseUrl() + "files/sample" + i + ".jpg");
            samples.add(image);
        }
        // Puts two sample image URLs into the backend's post settings before the screen opens, so
        // the settings reply carries them.
        TestBackend.<JSONObject>held("data").getJSONObject("postConfig").put("images", samples);
        PicSelectActivity activity = open(server).get();
        ViewGroup sampleGrid = activity.findViewById(R.id.samplePictureRecycler);
        // One sample is checked first, leaving room for 8 more.
        sampleGrid.getChildAt(0).findViewById(R.id.checkArea).performClick();

        pick(activity, 9);
        // Of the nine offered, 1 checked sample plus 8 local pictures reaches 9, so the ninth is
        // dropped.
        assertEquals(9, ((ViewGroup) activity.findViewById(R.id.localPicturesRecycler)).getChildCount()); // 8 and the add cell
        sampleGrid.getChildAt(1).findViewById(R.id.checkArea).performClick();
        // Checking a second sample would make 10, so it is refused with a toast.
        assertEquals("You can select up to 9 pictures", ShadowToast.getTextOfLatestToast());
        // `selectedPictures` spans both grids: 1 sample plus 8 local pictures.
        assertEquals(9, activity.selectedPictures.size());
    }

    @Test
    public void picturesPickedWithoutTheSettingsReplyKeepTheLimitAndOutliveRecreation() throws Exception {
        BackendServer server = Screens.start(40.7580, -73.9855);
        // The login happens while the server is up, so the session exists before the settings
        // request fails.
        TestBackend.logIn(server, "AC-1001");
        server.stop(); // no post settings reply: no sample grid
        ActivityController<PicSelectActivity> select = Robolectric.buildActivity(PicSelectActivity.class).setup();
        TestBackend.settle();
        pick(select.get(), 9);
        Bundle state = new Bundle();
        // The picked pictures are written into `state` before the activity is destroyed.
        select.saveInstanceState(state).pause().stop().destroy();

        // A fresh server now answers the settings request with one sample picture.
        server = Screens.start(40.7580, -73.9855);
        JSONArray samples = new JSONArray();
        samples.add(new JSONObject().fluentPut("imageUrl", server.getBaseUrl() + "files/sample0.jpg"));
        // The settings carry one sample, so the screen built below has a sample grid.
        TestBackend.<JSONObject>held("data").getJSONObject("postConfig").put("images", samples);
        TestBackend.logIn(server, "AC-1001");
        // `setup(state)` passes the saved bundle to the new activity, which restores the earlier
        // selection.
        PicSelectActivity activity = Robolectric.buildActivity(PicSelectActivity.class).setup(state).get(); // the process recreated
        TestBackend.settle();
        // With no sample grid at pick time, all nine picked pictures were kept, and the restored
        // selection brings them back.
        assertEquals(10, ((ViewGroup) activity.findViewById(R.id.localPicturesRecycler)).getChildCount()); // 9 and the add cell
        ((ViewGroup) activity.findViewById(R.id.samplePictureRecycler)).getChildAt(0).findViewById(R.id.checkArea).performClick();
        assertEquals("You can select up to 9 pictures", ShadowToast.getTextOfLatestToast());
        // The restored nine already fill the cap, so the new sample cannot be added.
        assertEquals(9, activity.selectedPictures.size());
    }

    /**
     * A deletion reported by the picture library's preview removes the picture from both the local
     * grid and `selectedPictures`.
     */
    @Test
    public void aPictureDeletedInThePreviewLeavesTheGridAndTheSelection() throws Exception {
        PicSelectActivity activity = open(Screens.start(40.7580, -73.9855)).get();
        pick(activity, 2);
        // the library's preview reports the deletion of the first picture
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("com.luck.picture.lib.action.delete_preview_position").putExtra("position", 0));
        // Lets the screen handle the broadcast and refresh its grid.
        TestBackend.settle();
        ViewGroup local = activity.findViewById(R.id.localPicturesRecycler);
        assertEquals(2, local.getChildCount()); // 1 and the add cell
        // The remaining picture moves up to order 1.
        assertEquals("1", ((TextView) local.getChildAt(0).findViewById(R.id.checkedNum)).getText().toString());
        assertEquals(1, activity.selectedPictures.size());
    }
}
