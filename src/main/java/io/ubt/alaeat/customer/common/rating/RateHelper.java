package io.ubt.alaeat.customer.common.rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RateHelper {

    /**
     * Play's in-app review is not available in this build, so the review falls back to the
     * store listing.
     */
    public static void requestInAppReview(Context context, Activity activity) {
        openAppStore(context);
    }

    /**
     * Opens this app's Play Store page.
     */
    public static void openAppStore(Context context) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
