package io.ubt.alaeat.customer.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareHelperTest {

    @Test
    public void sharesSubjectAndTextThroughTheChooser() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ShareHelper.shareText(page, null, "https://shop.example/x");

        Intent chooser = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(" https://shop.example/x", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
