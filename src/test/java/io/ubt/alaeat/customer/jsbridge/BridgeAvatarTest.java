/*
 * Tests the bridge's `uploadAvatar` call. A dialog offers gallery or camera, and either choice
 * asks for camera and storage permissions and then starts a pick or capture for result. The chosen
 * image is sent to a crop activity, whose output file is uploaded to the test backend; the stored
 * file's URL goes to the page's callback. Setup inserts one image row into the media store and
 * writes `PHOTO` to its file, so the gallery path has a real picture to read.
 */
package io.ubt.alaeat.customer.jsbridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSON;

import backend.BackendServer;
import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.activity.ABaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

public class BridgeAvatarTest extends AppTestBase {
    /**
     * `PHOTO` and `CROPPED` differ in content, so the tests can tell which one was uploaded.
     */
    private static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
    private static final byte[] CROPPED = {(byte) 0xFF, (byte) 0xD8, 4, (byte) 0xFF, (byte) 0xD9};
    private BackendServer server;
    private ABaseActivity mine;
    private SdkPage page;
    private Uri picked;
    private File photoFile;

    /** A member on the account page, and the device's media store holding one photo. */
    @Before
    public void accountPageWithAPhoto() throws Exception {
        server = TestBackend.start();
        TestBackend.logIn(server, "AC-1001");
        mine = page("/view/mine.html").get();
        page = new SdkPage(mine);
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "avatar.jpg");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // `insert` returns the content URI for the new row, and that URI serves as the gallery
        // pick's result.
        picked = mine.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (Cursor row = mine.getContentResolver().query(picked, null, null, null, null)) {
            row.moveToFirst();
            // The DATA column holds the row's file path; its directories may not exist yet, hence
            // the `mkdirs`.
            File file = new File(row.getString(row.getColumnIndex(MediaStore.Images.Media.DATA)));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), PHOTO);
            photoFile = file;
        }
    }

    @Test
    public void croppedAvatarIsUploadedAndItsUrlHandedToThePage() throws Exception {
        page.sdk("uploadAvatar", null, "onAvatar");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_pic).performClick();
        // The gallery path asks for permissions with request code 2.
        assertEquals(2, shadowOf(mine).getLastRequestedPermission().requestCode);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(mine).grantPermissions(asked);
        // The grant result 0 is PERMISSION_GRANTED for both permissions.
        mine.onRequestPermissionsResult(2, asked, new int[]{0, 0});

        ShadowActivity.IntentForResult pick = shadowOf(mine).getNextStartedActivityForResult();
        // The gallery pick is started with request code 9.
        assertEquals(9, pick.requestCode);
        shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // Request code 11 is the crop's; a cancelled crop must not start an upload, so no alert
        // dialog appears.
        mine.onActivityResult(11, Activity.RESULT_CANCELED, null);
        assertNull("a cancelled crop uploads", ShadowAlertDialog.getLatestAlertDialog());
        // the crop app writes its output and hands back no data; the photo stays as it was
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes `CROPPED` to the path the crop intent named as its output.
        Files.write(new File(output.getPath()).toPath(), CROPPED);
        shadowOf(mine).receiveResult(crop.intent, Activity.RESULT_OK, null);

        TestBackend.idleUntil(() -> page.lastJs().startsWith("javascript:onAvatar(\""));
        // The callback's argument is a JSON string literal, so it is parsed to strip the quotes.
        String url = (String) JSON.parse(page.lastArg());
        try (InputStream stored = new URL(url).openStream()) {
            // The backend holds the crop output, not the original photo.
            assertArrayEquals(CROPPED, stored.readAllBytes());
        }
        // Cropping wrote to a separate file and left the picked photo as it was.
        assertArrayEquals(PHOTO, Files.readAllBytes(photoFile.toPath()));
    }

    @Test
    public void photoTakenWithTheCameraIsCropped() {
        // as the start sets up the device: the public directories lie in external storage
        Path storage = RuntimeEnvironment.getTempDirectory().createIfNotExists("external-storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        page.sdk("uploadAvatar", null, "onAvatar");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(mine).grantPermissions(asked);
        // The camera path asks for permissions with request code 1.
        mine.onRequestPermissionsResult(1, asked, new int[]{0, 0});

        ShadowActivity.IntentForResult camera = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera capture uses request code 9, the same as the gallery pick.
        assertEquals(9, camera.requestCode);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture writes through the app's file provider under `nbinpic/`; only the part up to
        // the last '/' is compared, because the file name varies.
        assertEquals("content://com.alaeat.customer.android.fujigongcha.fileprovider/nbinpic/",
                photo.toString().substring(0, photo.toString().lastIndexOf('/') + 1));
        shadowOf(mine).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop is fed the same URI the camera wrote to.
        assertEquals(photo, crop.intent.getData());
    }

    @Test
    public void failedUploadTellsTheUser() {
        page.sdk("uploadAvatar", null, "onAvatar");
        // Stopping the server before the crop result makes the upload fail.
        server.stop();
        // Hands over a crop result directly with request code 11 and the picked photo.
        mine.onActivityResult(11, Activity.RESULT_OK, new Intent().setData(picked));
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(mine.getString(R.string.msg_network_fail), ShadowToast.getTextOfLatestToast());
        // The dialog shown for the upload is dismissed after the failure.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
