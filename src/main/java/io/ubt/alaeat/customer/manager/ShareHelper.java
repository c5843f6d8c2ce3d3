/*
 * Opens the system share chooser with a plain-text message built from a subject and a body, using
 * a custom enter animation.
 */
package io.ubt.alaeat.customer.manager;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;

import io.ubt.alaeat.customer.util.SlideAnimationMapper;

public class ShareHelper {

    public static void shareText(Context context, String subject, String shareText) {
        // Nulls become empty strings so the text null never appears in the body; a null subject
        // with body hi yields " hi".
        if (subject == null) {
            subject = "";
        }
        if (shareText == null) {
            shareText = "";
        }

        String shareBody = subject + " " + shareText;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        intent.setType("text/plain");

        // The enter animation is the mapper's slide animation for index 7, and 0 as the exit
        // resource means no exit animation.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(context, SlideAnimationMapper.getInstance().getSlideAnimation(7), 0);
        context.startActivity(Intent.createChooser(intent,  subject), options.toBundle());
    }

}
