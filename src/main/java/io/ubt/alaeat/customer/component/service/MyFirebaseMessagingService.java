/*
 * Firebase messaging service that turns incoming pushes into system notifications and in-app
 * popups. A data message whose businessType is ACTIVITY or LUCKY_DRAW and that has an "api" field
 * is passed to CustomerApi together with messageHandler. A handler message with what 10 and a
 * non-empty link opens that link as a type-2 popup on MainActivity. If MainActivity is missing,
 * the popup is stored as pendingAction and runs when the MAIN_ACTIVITY_CREATED local broadcast
 * arrives. A notification payload becomes a system notification whose tap target depends on
 * businessType. New push tokens are passed to PushTokenManager.
 */
package io.ubt.alaeat.customer.component.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alaeat.customer.android.fujigongcha.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.ubt.alaeat.customer.Constants;
import io.ubt.alaeat.customer.activity.ABaseActivity;
import io.ubt.alaeat.customer.activity.FirebaseNotificationActivity;
import io.ubt.alaeat.customer.activity.MainActivity;
import io.ubt.alaeat.customer.api.CustomerApi;
import io.ubt.alaeat.customer.popup.BasePopupPage;
import io.ubt.alaeat.customer.popup.PopupStack;
import io.ubt.alaeat.customer.util.ActivityStack;
import io.ubt.alaeat.customer.util.Logger;
import io.ubt.alaeat.customer.util.PushTokenManager;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Work deferred until MainActivity exists; the broadcast receiver registered in onCreate runs
     * it.
     */
    interface PendingAction {
        void execute();
    }
    /**
     * Holds one deferred popup at a time, so a later deferral replaces an earlier one that has not
     * run yet.
     */
    PendingAction pendingAction;

    private Handler messageHandler;
    private final String tag = MyFirebaseMessagingService.class.getSimpleName();

    public MyFirebaseMessagingService() {
        // Callback-based handler shared with CustomerApi. Returning false lets the Handler's own
        // handleMessage run after it, and that does nothing here.
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what 10 carrying a non-empty String link opens a popup; a null or empty
                // link is ignored.
                if (msg.what == 10) {

                    String link = (String) msg.obj;
                    if (link != null && link.length() > 0) {
                        showInAppMessage(link, null);
                    }
                }

                return false;
            }
        });
    }

    /**
     * On API 21 and above, the notification-specific icon is used; showNotification compares
     * against it to decide whether to set an accent colour.
     */
    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            return R.mipmap.ic_launcher_notification;

        }else {
            return R.mipmap.ic_launcher;

        }
    }

    /**
     * Builds and posts one notification. The data map picks where a tap leads, and intent supplies
     * the extras copied for ORDER and REFERRAL.
     */
    private void showNotification(String title, String body, Map<String,String> data, Intent intent){

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = "9Z1ITMG3QTW8Ph5f";
        // Channels exist only from API 26. Creating a channel whose id already exists updates its
        // name and description but keeps the user's importance settings, so calling this on every
        // notification does not reset them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "channel_" + channelId;
            String description = "channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setTicker(title);
        builder.setSmallIcon(getNotificationIcon());
        builder.setContentTitle(title);
        builder.setAutoCancel(true);
        builder.setContentText(body);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(body);
        builder.setStyle(bigTextStyle);
        // These builder calls must stay in this order with the setters around them, since each
        // configures the same builder before build().
        builder.setPriority(2);
        builder.setChannelId(channelId);
        builder.setColorized(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(3);

        // The colour is set only with the API 21+ icon. Flavor ids 0, 1, 4, 5 and 6 get red and 2
        // gets black; any other id, such as 3, gets no colour.
        if (getNotificationIcon() == R.mipmap.ic_launcher_notification){
            switch (Constants.getFlavor().getFlavorId()){
                case 0:
                case 1:
                    builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
                    break;
                case 2:
                    builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    break;
                case 4:
                case 5:
                case 6:
                    builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
                    break;
            }
        }

        Intent tapIntent;
        PendingIntent pendingIntent;
        // A missing businessType, or any value not listed below, opens MainActivity. COUPONS,
        // POINT and REVIEW open ABaseActivity on a bundled HTML page with a fixed title.
        if (data.get("businessType") != null) {
            final String businessType = data.get("businessType");
            switch (businessType) {
                case "ORDER":
                    tapIntent = new Intent(this, FirebaseNotificationActivity.class);
                    // Copies all extras of the FCM message intent, so FirebaseNotificationActivity
                    // receives the push's data fields.
                    tapIntent.putExtras(intent.getExtras());
                    // Every case uses request code 0 with FLAG_UPDATE_CURRENT, so a new pending
                    // intent for the same activity replaces the extras of the earlier one.
                    pendingIntent = PendingIntent.getActivity(this, 0, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case "COUPONS":
                    tapIntent = new Intent(this, ABaseActivity.class);
                    tapIntent.putExtra("defaultBgResId", 0);
                    tapIntent.putExtra("url", "file:///android_asset/page/view/promotion-list.html");
                    tapIntent.putExtra("leftBtnType", 1);
                    tapIntent.putExtra("animOutIndex", 0);
                    tapIntent.putExtra("title", "Promotions");
                    pendingIntent = PendingIntent.getActivity(this, 0, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case "POINT":
                    tapIntent = new Intent(this, ABaseActivity.class);
                    tapIntent.putExtra("defaultBgResId", 0);
                    tapIntent.putExtra("url", "file:///android_asset/page/view/mine-points.html");
                    tapIntent.putExtra("leftBtnType", 1);
                    tapIntent.putExtra("animOutIndex", 0);
                    tapIntent.putExtra("title", "Points History");
                    pendingIntent = PendingIntent.getActivity(this, 0, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case "REVIEW":
                    tapIntent = new Intent(this, ABaseActivity.class);
                    tapIntent.putExtra("defaultBgResId", 0);
                    tapIntent.putExtra("url", "file:///android_asset/page/view/mine-review-list.html");
                    tapIntent.putExtra("leftBtnType", 1);
                    tapIntent.putExtra("animOutIndex", 0);
                    tapIntent.putExtra("title", "Review List");
                    pendingIntent = PendingIntent.getActivity(this, 0, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case "REFERRAL":
                    tapIntent = new Intent(this, FirebaseNotificationActivity.class);
                    tapIntent.putExtras(intent.getExtras());
                    pendingIntent = PendingIntent.getActivity(this, 0, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                default:
                    tapIntent = new Intent(this, MainActivity.class);
                    pendingIntent = PendingIntent.getActivity(this, 0, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
            }
        } else {
            tapIntent = new Intent(this, MainActivity.class);
            pendingIntent = PendingIntent.getActivity(this, 0, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(pendingIntent);

        if (manager != null) {
            // The fixed id 0 means each new notification replaces the one shown before instead of
            // stacking.
            manager.notify(0,builder.build());
        }
    }

    private void handleApiLink(String api) {
        // The response comes back through messageHandler, which opens a popup only for what 10
        // carrying a link.
        CustomerApi.getInstance().getAppInfo(api, messageHandler);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(tag, "MyFirebaseMessagingService created");

        // Listens for MainActivity's creation so that a popup deferred by showInAppMessage can run
        // then.
        LocalBroadcastManager.getInstance(this).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(pendingAction != null) {
                    pendingAction.execute();
                }
            }
        }, new IntentFilter("io.ubt.alaeat.customer.MAIN_ACTIVITY_CREATED"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Logger.logChunked(tag, "remoteMessageFrom: " + remoteMessage.getFrom());
        Map data = remoteMessage.getData();

        Logger.logChunked(tag, "Message data " + data);

        // A matching data message can both start the app-info request here and show a system
        // notification below.
        if (data.size()>0 && ("ACTIVITY".equals(data.get("businessType")) || "LUCKY_DRAW".equals(data.get("businessType")))){
            if(data.get("api")!=null)
            {
                handleApiLink((String)data.get("api"));
            }
        }



        // Only messages with a notification payload produce a system notification; a data-only
        // message can at most start the app-info request above.
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String messageBody = remoteMessage.getNotification().getBody();
            Logger.logChunked(tag, "Message Notification title: " + title);
            Logger.logChunked(tag, "Message Notification Body: " + messageBody);

            showNotification(title, messageBody, data, remoteMessage.toIntent());

        }
    }

    @Override
    public void onNewToken(String token) {
        Logger.logChunked(tag, "Refreshed token");
        // The refreshed token is handed to PushTokenManager, which uploads it for a logged-in member.
        PushTokenManager.create(this).setPushToken(token);
    }

    /**
     * Opens the link as popup type 2 right away when MainActivity is on the ActivityStack.
     * Otherwise the work is stored in pendingAction.
     */
    public void showInAppMessage(final String url, final String params){
        MainActivity activity = ActivityStack.getInstance().getMainActivity();
        if(activity==null) {
            // Deferred until MainActivity announces its creation
            pendingAction = new PendingAction() {
                @Override
                public void execute() {
                    // Clears itself first, so each deferred popup runs once even if the broadcast
                    // arrives again.
                    pendingAction = null;
                    // Looks up MainActivity again at run time, because the activity that sent the
                    // broadcast did not exist when the action was created.
                    BasePopupPage page = PopupStack.getInstance().open(2, ActivityStack.getInstance().getMainActivity(), url, params);
                    page.openWithoutClose();
                    page.showWebView();
                }
            };
        }else{
            BasePopupPage page = PopupStack.getInstance().open(2, activity, url, params);
            page.openWithoutClose();
            page.showWebView();
        }
    }
}
