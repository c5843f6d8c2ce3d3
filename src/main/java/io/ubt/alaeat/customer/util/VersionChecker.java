/*
 * Asks the backend whether a newer app version exists and, if so, shows an update dialog. The
 * single instance is created in the static initializer. withContext stores the context on it and
 * must come before checkVersion, which sends the flavor's version-check name and the current
 * version name to CustomerApi. The reply handler either opens the update dialog or calls the
 * callback's onComplete.
 */
package io.ubt.alaeat.customer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import io.ubt.alaeat.customer.Constants;
import io.ubt.alaeat.customer.api.CustomerApi;
import io.ubt.alaeat.customer.component.fragment.AlertDialogHelper;

public class VersionChecker {
    private static VersionChecker instance;
    /**
     * Shared by every caller. The reply handler reads this field when the answer arrives, so a
     * later withContext changes which context shows the dialog.
     */
    private Context context;
    private AlertDialogHelper dialog = null;
    private static final String versionCheckName = Constants.getFlavor().getVersionCheckName();

    private VersionChecker() {
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return false;
            }
        });
    }

    static {
        instance = new VersionChecker();
    }

    /**
     * The context must be an Activity, because both Update buttons cast it in order to finish it
     * after opening the download. A forced update offers only Update, so onComplete is never
     * called. Otherwise Skip dismisses the dialog and calls onComplete, while Update leaves it
     * uncalled.
     */
    private void showUpdateDialog(Context context, boolean forceUpdate, String downloadUrl, VersionCheckCallback callback) {

        dialog = new AlertDialogHelper(context);

        dialog.setTitle("New Version Available");
        dialog.setMessage("We update the Teaberry App regularly to make it more reliable and enjoyable for you. Please update the App to the latest version. Thank you!");

        if (forceUpdate) {
            dialog.showOkButton("Update", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    // Flavor 1 falls back to this package's Google Play details page when no app
                    // can open downloadUrl. The other flavors open downloadUrl with no fallback.
                    if (Constants.FLAVOR_ID == 1) {
                        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    } else if (Constants.FLAVOR_ID == 2) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    } else {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                    ((Activity) context).finish();
                }
            });
        } else {
            dialog.setRightButton("Update", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    if (Constants.FLAVOR_ID == 1) {
                        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    } else if (Constants.FLAVOR_ID == 2) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    } else {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                    ((Activity) context).finish();
                }
            });
            dialog.showLeftButton("Skip", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    callback.onComplete();
                }
            });
        }
    }

    /**
     * Returns the shared instance after storing the context on it, so calls can be chained into
     * checkVersion.
     */
    public static VersionChecker withContext(Context context) {
        instance.context = context;
        return instance;
    }

    public void checkVersion(VersionCheckCallback callback) {
        CustomerApi.getInstance().checkAppVersion(versionCheckName, DeviceUtils.getVersionName(context), new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Only a message whose what is 9 is read as a result; any other message, or a
                // reply without hasNewVersion, goes straight to onComplete. Missing booleans read
                // as false, so a reply that lacks forceUpdate shows the optional dialog with Skip.
                if (message.what == 9) {
                    com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) message.obj;
                    boolean hasNewVersion = json.getBooleanValue("hasNewVersion");
                    boolean forceUpdate = json.getBooleanValue("forceUpdate");
                    String downloadUrl = json.getString("downloadUrl");
                    if (hasNewVersion) {
                        showUpdateDialog(context, forceUpdate, downloadUrl, callback);
                        return false;
                    }
                }
                callback.onComplete();
                return false;
            }
        }));
    }

    /**
     * Lets the caller continue after a check that finds no new version, or after the user presses
     * Skip.
     */
    public interface VersionCheckCallback {
        void onComplete();
    }
}
