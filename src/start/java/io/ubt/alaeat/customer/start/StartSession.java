/*
 * Drives the app under Robolectric from lines read on standard input, and prints after each line
 * what the user would see. A JUnit run started by main() launches the app, then loops over the
 * lines: command() acts (tap, back, push, result and the rest), settle() runs the main looper
 * until the app is quiet, and print() writes the top screen's texts, its dialogs, new
 * notifications and toasts, and the events that RecordingWebView and record() gathered. The back
 * stack is simulated here and not by the system. follow() turns each activity start that the
 * shadow application records into a Screen, or brings an existing single-task screen to the top.
 * close() takes a screen off the stack and hands its result to the activity that started it.
 * tasks() keeps what ActivityManager reports in step with the stack, so its lifecycle calls are
 * made only after the stack has changed.
 */
package io.ubt.alaeat.customer.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.ubt.alaeat.customer.api.ApiClient;
import io.ubt.alaeat.customer.component.service.MyFirebaseMessagingService;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.view.WebViewPage;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app under Robolectric, driven by typed lines (README, "Start"): App, then the launcher
 * activity as the launcher starts it, then every activity the code starts, in turn, with its
 * intent. After each line it prints what the screen holds. Not a test: `start` runs it by main().
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartSession {
    /**
     * The least amount, in milliseconds, that one settle() step moves the looper's clock forward,
     * and also the real time slept between steps.
     */
    private static final int STEP = 20;
    /**
     * The action and extra of the intent that a runtime permission request starts; answer() uses
     * them to build the permission screen's reply in the system's form.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** A screen on the back stack: an activity of the app, or one outside it (its intent only). */
    private static final class Screen {
        /**
         * Null for a screen outside the app, one whose intent resolved to another package or to
         * nothing; such a screen only waits for a "result" or "back" command.
         */
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        /**
         * The top-most app activity on the stack when this screen was started; answer() delivers
         * this screen's result to it.
         */
        final Activity starter;
        /**
         * Negative when the screen was started without asking for a result; only a code of zero or
         * more gets a result delivered.
         */
        final int requestCode;
        /**
         * True from setup or resume until stop. close() and follow() use it to decide whether
         * pause and stop are still owed. Screens outside the app keep it false.
         */
        boolean resumed;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Activity starter, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.starter = starter;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller == null ? null : controller.get();
        }
    }

    /**
     * Bottom first, top last; app screens and outside screens share this one list.
     */
    private final List<Screen> stack = new ArrayList<>();
    private Application app;
    private MyFirebaseMessagingService messaging;
    /**
     * How many of the application's shown toasts print() has already written; it works as an index
     * into that growing list.
     */
    private int toastsSeen;
    /**
     * Each posted Notification object is printed once; the set remembers the ones already printed.
     */
    private final Set<Notification> notificationsSeen = new HashSet<>();
    /**
     * The newest notification printed; "tap notification" starts its content intent.
     */
    private Notification lastNotification;
    /**
     * The network that was active before the first "network" command; "network on" puts it back.
     */
    private NetworkInfo online;

    /**
     * Runs the session's one test through JUnitCore, prints each failure's trace to standard error
     * and exits with 1 on any failure, else with 0.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(StartSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // a device after a touch, where location was granted at an earlier launch: both hold before
        // App.onCreate, which runs at the application's first use below
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.setInTouchMode(true);
        // The grant is made on the instrumentation's shadow by method name, through
        // ReflectionHelpers.
        ReflectionHelpers.callInstanceMethod(Shadow.extract(instrumentation), "grantPermissions", ReflectionHelpers.ClassParameter.from(
                String[].class, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}));
        // as on a device, the public directories (Pictures, ...) lie in external storage
        Path storage = RuntimeEnvironment.getTempDirectory().createIfNotExists("external-storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        app = RuntimeEnvironment.getApplication();
        // When the start.authCode property is set, a user holding that auth code is saved through
        // UserInfoManager before the first launch, so the app reads it when it starts.
        String authCode = System.getProperty("start.authCode", "");
        if (!authCode.isEmpty()) {
            UserInfoManager.UserInfo user = new UserInfoManager.UserInfo();
            user.setAuthCode(authCode);
            UserInfoManager.getInstance(app).saveUserInfo(user);
        }
        // The first screen is set up in the same order as every later command: act, settle, print.
        launch("");
        settle();
        print();

        // Without a console, as when input is piped from a file, no prompt is shown and each
        // command is echoed after "> " instead, so the output reads as a transcript.
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            if (!echo) {
                System.out.print("> ");
                System.out.flush();
            }
            String line = in.readLine();
            // Both the end of input and "quit" end the loop, and with it the test, which then
            // passes.
            if (line == null || line.trim().equals("quit")) {
                break;
            }
            line = line.trim();
            // Blank lines and lines starting with # are skipped without a settle or a print.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (echo) {
                System.out.println("> " + line);
            }
            try {
                // Anything a command throws is written as an "error" event. The session goes on,
                // and the settle and print below still run.
                command(line);
            } catch (Throwable t) {
                record("error " + describe(t));
            }
            settle();
            print();
        }
    }

    private void command(String line) throws Exception {
        // The first word picks the command and the rest, trimmed, is its argument; with a single
        // word, arg is empty.
        String[] words = line.split("\\s+", 2);
        String arg = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "tap":
                if (arg.equals("notification")) {
                    // Only a notification that print() has already shown can be tapped.
                    if (lastNotification == null) {
                        throw new IllegalStateException("no notification posted");
                    }
                    // the tray starts the notification's intent, as the app made it
                    app.startActivity(new Intent(shadowOf(lastNotification.contentIntent).getSavedIntent())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    tap(arg);
                }
                break;
            case "launch":
                launch(arg.replaceAll("^\"|\"$", ""));
                break;
            case "network":
                ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                // The first use records the network that was active then, possibly null, so that
                // "network on" can put it back later.
                if (online == null) {
                    online = connectivity.getActiveNetworkInfo();
                }
                if (!arg.equals("on") && !arg.equals("off")) {
                    throw new IllegalArgumentException("network on or network off");
                }
                // "on" restores the recorded network info, "off" sets none; the broadcast then
                // tells registered receivers that connectivity changed.
                shadowOf(connectivity).setActiveNetworkInfo(arg.equals("on") ? online : null);
                app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                // the device takes a few seconds to settle on the new network
                ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
                break;
            case "back":
                back();
                break;
            case "sdk":
            case "user":
            case "cookie":
                // For sdk, user and cookie, the last WebViewPage in tree order over the top
                // screen's windows (dialogs come last) is taken as the page, and the JavaScript
                // interface registered under the command word is called with the argument, as a
                // page script calling that bridge would.
                WebView page = null;
                List<View> views = new ArrayList<>();
                for (View window : windows()) {
                    collect(window, views);
                }
                for (View view : views) {
                    if (view instanceof WebViewPage) {
                        page = (WebView) view;
                    }
                }
                if (page == null) {
                    throw new IllegalStateException("no page on the screen");
                }
                // ShadowWebView hands back the object added under that name; if nothing was added,
                // the call on it below throws, and the command is written as an error.
                Object bridge = ((org.robolectric.shadows.ShadowWebView) Shadow.extract(page)).getJavascriptInterface(words[0]);
                bridge.getClass().getMethod("method", String.class).invoke(bridge, arg);
                break;
            case "push":
            case "notify":
                // The argument is a JSON object. With notify, "title" and "body" are taken out as
                // the notification's fields, and every other entry becomes a string data entry:
                // notify {"title":"Hi","body":"B","id":3} gives title Hi, body B and data {id=3}.
                JSONObject message = JSON.parseObject(arg);
                String title = words[0].equals("notify") ? (String) message.remove("title") : null;
                String body = words[0].equals("notify") ? (String) message.remove("body") : null;
                Map<String, String> data = new LinkedHashMap<>();
                for (Map.Entry<String, Object> entry : message.entrySet()) {
                    data.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
                // The messaging service is built once and reused for every later push.
                if (messaging == null) {
                    messaging = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
                }
                messaging.onMessageReceived(new RemoteMessage("start", data, title, body));
                break;
            case "location":
                // Accepts "lat,lng" or "lat lng": "31.2, 121.5" splits into 31.2 and 121.5. The
                // fix has an accuracy of 5 m, the current wall time, and the Robolectric clock's
                // elapsed time.
                String[] latLng = arg.split("[\\s,]+");
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(latLng[0]));
                location.setLongitude(Double.parseDouble(latLng[1]));
                location.setAccuracy(5);
                location.setTime(System.currentTimeMillis());
                location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
                break;
            case "remoteconfig":
                String[] entry = arg.split("\\s+", 2);
                // Puts the key and its value, or an empty string when no value is given, into the
                // static FirebaseRemoteConfig.server map.
                FirebaseRemoteConfig.server.put(entry[0], entry.length > 1 ? entry[1] : "");
                break;
            case "open":
                open(arg);
                break;
            case "result":
                result(arg);
                break;
            // Does nothing itself; the settle and print that follow every command still run, so
            // the screen is printed again.
            case "show":
                break;
            default:
                throw new IllegalArgumentException(
                        "unknown command (tap, back, sdk, user, cookie, push, notify, launch, open, network, location, remoteconfig, result, show, quit)");
        }
    }

    /** Starts the app from the launcher intent, as its icon does; with a URI as the intent's data, as a link does. */
    private void launch(String uri) {
        // The launcher's own intent for this package; a link's URI becomes its data.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!uri.isEmpty()) {
            launch.setData(Uri.parse(uri));
        }
        // Starting from the application only records the intent; follow() during settle() turns it
        // into a screen.
        app.startActivity(launch);
    }

    /**
     * open name [json map]: starts the app's activity of that simple name in a new task, each entry
     * a string extra, as a notification or another app's component starts it.
     */
    private void open(String arg) throws Exception {
        // The first declared activity whose class name ends in "." plus the given name wins: "open
        // OrderActivity {"id":7}" starts it with the string extra id="7".
        String[] words = arg.split("\\s+", 2);
        for (ActivityInfo activity : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (activity.name.endsWith("." + words[0])) {
                // The application context starts it, so the intent carries FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent().setClassName(app, activity.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (words.length > 1) {
                    for (Map.Entry<String, Object> entry : JSON.parseObject(words[1]).entrySet()) {
                        intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                app.startActivity(intent);
                return;
            }
        }
        throw new IllegalArgumentException("no activity of the app is named " + words[0]);
    }

    /**
     * Taps the first shown view, in the top-most window that has one (dialogs over the activity),
     * with that id name (R.id) or else that text; inside a list row that nothing in it takes, the
     * row, as a touch does.
     */
    private void tap(String name) {
        // If the generated R$id class has a field of that name, views are matched by id; otherwise
        // id stays null and views are matched by their exact full text.
        Integer id = null;
        try {
            id = Class.forName(app.getPackageName() + ".R$id").getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            // not an id name: a text
        }
        List<View> windows = windows();
        // Windows are searched from the top one down, and each window's views in tree order,
        // parents before children, so the first match in the top-most window wins.
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<View> views = new ArrayList<>();
            collect(windows.get(i), views);
            for (View view : views) {
                if (id != null ? view.getId() == id
                        : view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
                    View row = view;
                    // Climbs to the nearest clickable ancestor, stopping at a direct child of an
                    // AdapterView, which is a list row.
                    while (!row.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                        row = (View) row.getParent();
                    }
                    // When the climb ended on a row that is not clickable, the list gets an item
                    // click with the row's position and id. Otherwise the matched view itself gets
                    // performClick.
                    if (!row.isClickable() && row.getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) row.getParent();
                        int position = list.getPositionForView(row);
                        list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    } else {
                        view.performClick();
                    }
                    return;
                }
            }
        }
        throw new IllegalArgumentException("nothing shown to tap: " + name);
    }

    private void back() {
        // There is nothing to go back from once every screen has been closed.
        if (stack.isEmpty()) {
            throw new IllegalStateException("the app has closed");
        }
        Screen top = top();
        // Back on a screen outside the app closes it as canceled, with no data.
        if (top.controller == null) {
            close(top, Activity.RESULT_CANCELED, null);
            return;
        }
        List<Dialog> dialogs = dialogs();
        // A down and then an up event go to the top-most dialog if one is shown, else to the
        // activity. The app's own handling decides whether anything finishes; follow() notices a
        // finish later.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, KeyEvent.KEYCODE_BACK, 0);
            if (dialogs.isEmpty()) {
                top.activity().dispatchKeyEvent(key);
            } else {
                dialogs.get(dialogs.size() - 1).dispatchKeyEvent(key);
            }
        }
    }

    /** result requestCode resultCode [extras]: "data" is the data URI (a list: clip data), numbers int or double. */
    private void result(String arg) {
        String[] words = arg.split("\\s+", 3);
        int requestCode = Integer.parseInt(words[0]);
        int resultCode = words[1].equals("OK") ? Activity.RESULT_OK
                : words[1].equals("CANCELED") ? Activity.RESULT_CANCELED : Integer.parseInt(words[1]);
        Intent data = null;
        if (words.length > 2) {
            data = new Intent();
            for (Map.Entry<String, Object> entry : JSON.parseObject(words[2]).entrySet()) {
                Object value = entry.getValue();
                // A list under "data" becomes ClipData: the first URI starts it and each further
                // one is added as an item, so ["a","b"] gives two items.
                if (entry.getKey().equals("data") && value instanceof JSONArray) {
                    JSONArray uris = (JSONArray) value;
                    ClipData clip = ClipData.newRawUri(null, Uri.parse(uris.getString(0)));
                    for (int i = 1; i < uris.size(); i++) {
                        clip.addItem(new ClipData.Item(Uri.parse(uris.getString(i))));
                    }
                    data.setClipData(clip);
                } else if (entry.getKey().equals("data")) {
                    data.setData(Uri.parse(String.valueOf(value)));
                } else if (value instanceof Integer) {
                    data.putExtra(entry.getKey(), (int) (Integer) value);
                } else if (value instanceof Number) {
                    data.putExtra(entry.getKey(), ((Number) value).doubleValue());
                } else if (value instanceof Boolean) {
                    data.putExtra(entry.getKey(), (boolean) (Boolean) value);
                } else {
                    data.putExtra(entry.getKey(), String.valueOf(value));
                }
            }
        }
        // The nearest outside screen from the top down that waits with this request code is
        // answered, even if it is not on top.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (screen.controller == null && screen.requestCode == requestCode) {
                close(screen, resultCode, data);
                return;
            }
        }
        throw new IllegalArgumentException("no activity outside the app waits with request code " + requestCode);
    }

    /**
     * Runs the app until it is quiet: the main looper (its clock jumps to tasks due within a
     * second), the network's answers, the activities started and finished; at most 750 steps.
     */
    private void settle() {
        // At most 750 steps are run, each also sleeping STEP ms in real time, so a busy app still
        // ends the settle after about 15 seconds or more.
        ShadowLooper looper = ShadowLooper.shadowMainLooper();
        long quietSince = System.currentTimeMillis();
        int quietSteps = 0;
        String last = "";
        for (int steps = 0; steps < 750; steps++) {
            // The app counts as busy while OkHttp calls are running or the looper has tasks ready
            // to run.
            boolean busy = runningCalls() > 0 || !looper.isIdle();
            long step = STEP;
            // Milliseconds until the looper's next scheduled task. A task due within a second
            // makes the step jump to it, never less than STEP: one due in 400 ms gives
            // idleFor(400). One due in 5 s neither holds the settle nor is reached by it.
            long next = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            if (!looper.getNextScheduledTaskTime().isZero() && next <= 1000) {
                busy = true;
                step = Math.max(STEP, next);
            }
            try {
                // Moves the main looper's clock forward and runs the tasks that fall due; follow()
                // then acts on what they started or finished.
                looper.idleFor(Duration.ofMillis(step));
                follow();
            } catch (Throwable t) {
                // A crash inside the app is written as an event, and the settle goes on.
                record("crash " + describe(t));
            }
            // A summary of web and recorded events, stack size, toasts, dialogs and whether the
            // top is resumed; any change restarts the quiet count.
            String mark = RecordingWebView.events.size() + "/" + stack.size() + "/" + toasts().size() + "/"
                    + dialogs().size() + "/" + (stack.isEmpty() ? null : top().resumed);
            if (busy || !mark.equals(last)) {
                quietSince = System.currentTimeMillis();
                quietSteps = 0;
            } else if (++quietSteps >= 5 && System.currentTimeMillis() - quietSince >= 300) {
                return;
            }
            last = mark;
            try {
                // The real sleep gives background threads, such as network calls, time to deliver.
                Thread.sleep(STEP);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Starts the activities the app asked for and closes the finished ones, as the system would. */
    private void follow() throws Exception {
        ShadowActivity.IntentForResult started;
        // Drains every start that the shadow application has recorded, in order, including starts
        // made by the setup calls inside this loop.
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            Intent intent = started.intent;
            record("start " + describe(intent) + (started.requestCode >= 0 ? " for result " + started.requestCode : ""));
            // The starter is the top-most app screen on the stack at this point.
            Activity starter = null;
            for (Screen screen : stack) {
                if (screen.controller != null) {
                    starter = screen.activity();
                }
            }
            // Only an activity of this package gets a class; an intent that resolves elsewhere or
            // to nothing becomes a screen outside the app.
            ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
            Class<?> type = null;
            if (info != null && info.packageName.equals(app.getPackageName())) {
                type = Class.forName(info.name);
            }
            // A single-task activity of the same class already on the stack is reused; the last
            // match wins.
            Screen existing = null;
            for (Screen screen : stack) {
                if (type != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && screen.activity() != null
                        && screen.activity().getClass() == type) {
                    existing = screen;
                }
            }
            // Every screen above it is removed. App screens are stopped if resumed and then
            // destroyed; outside screens are simply dropped.
            if (existing != null) {
                while (top() != existing) {
                    Screen cleared = stack.remove(stack.size() - 1);
                    if (cleared.controller != null) {
                        if (cleared.resumed) {
                            cleared.controller.pause().stop();
                        }
                        cleared.controller.destroy();
                    }
                }
                // A resumed screen is paused, and a stopped one goes through restart; newIntent
                // then comes before resume.
                if (existing.resumed) {
                    existing.controller.pause();
                } else {
                    existing.controller.restart();
                }
                // The task list is updated before newIntent, so the app already sees itself on top
                // while it handles the intent.
                tasks();
                existing.controller.newIntent(intent);
                existing.controller.resume();
                existing.resumed = true;
                continue;
            }
            // The screen below is paused before the new one is created and stopped only after the
            // new one is set up, in the system's order.
            Screen below = stack.isEmpty() ? null : top();
            if (below != null && below.resumed) {
                below.controller.pause();
            }
            Screen screen = new Screen(type == null ? null
                    : Robolectric.buildActivity(type.asSubclass(Activity.class), intent), intent, starter, started.requestCode);
            stack.add(screen);
            // The task list is updated before setup, so the new activity is already reported on
            // top during its own creation.
            tasks();
            if (screen.controller != null) {
                // setup() runs the activity through create, start, post-create and resume, and
                // makes it visible.
                screen.controller.setup();
                screen.resumed = true;
            }
            if (below != null && below.resumed) {
                below.controller.stop();
                below.resumed = false;
            }
        }
        // Each finishing or destroyed app screen is closed with the result code and intent it set,
        // checking from the top down.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (screen.controller != null && (screen.activity().isFinishing() || screen.activity().isDestroyed())) {
                ShadowActivity finished = shadowOf(screen.activity());
                close(screen, finished.getResultCode(), finished.getResultIntent());
            }
        }
    }

    /**
     * Takes a screen off the stack as the system does: it pauses; the screen below it restarts,
     * gets the result, resumes; then it stops and is destroyed.
     */
    private void close(Screen screen, int resultCode, Intent data) {
        // Whether it was on top is taken before removal, because only a top screen's close brings
        // the one below back.
        boolean wasTop = screen == top();
        stack.remove(screen);
        // The stack is reported without this screen before any lifecycle call is made.
        tasks();
        if (screen.resumed) {
            screen.controller.pause();
        }
        // Only an app screen below the closed top screen, and one that is not already resumed, is
        // restarted and resumed around the result.
        Screen below = wasTop && !stack.isEmpty() && top().controller != null && !top().resumed ? top() : null;
        if (below != null) {
            below.controller.restart();
        }
        answer(screen, resultCode, data);
        if (below != null) {
            below.controller.resume();
            below.resumed = true;
        }
        // A screen the app has already destroyed is left alone; otherwise it is stopped if still
        // resumed, then destroyed.
        if (screen.controller != null && !screen.activity().isDestroyed()) {
            if (screen.resumed) {
                screen.controller.stop();
            }
            screen.controller.destroy();
        }
    }

    /**
     * Hands a screen's result to the activity that started it for one. The permission screen's
     * answer (OK grants all it asked for, else it denies them) carries the names and results as the
     * system's does.
     */
    private void answer(Screen screen, int resultCode, Intent data) {
        // The names come from the request's own extra. With OK all are granted and the results
        // array stays all zeros, which is PERMISSION_GRANTED; otherwise every entry becomes
        // PERMISSION_DENIED. The reply replaces any data that was given.
        if (PERMISSIONS.equals(screen.intent.getAction())) {
            String[] names = screen.intent.getStringArrayExtra(PERMISSION_NAMES);
            int[] results = new int[names.length];
            if (resultCode == Activity.RESULT_OK) {
                shadowOf(app).grantPermissions(names);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            data = new Intent().putExtra(PERMISSION_NAMES, names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        }
        // A result is delivered only when one was asked for and the starter is still alive.
        if (screen.requestCode >= 0 && screen.starter != null && !screen.starter.isDestroyed()) {
            shadowOf(screen.starter).receiveResult(screen.intent, resultCode, data);
        }
    }

    /**
     * The running tasks as the system reports them: a screen outside the app that waits on top
     * first, then the app's task, its top-most screen at its top.
     */
    private void tasks() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        // A waiting screen outside the app is reported first, as its own task, resolved to the app
        // that would handle its intent.
        if (!stack.isEmpty() && top().controller == null) {
            ActivityManager.RunningTaskInfo outside = new ActivityManager.RunningTaskInfo();
            // An intent with no default handler is reported as the system's chooser.
            outside.topActivity = top().intent.resolveActivity(app.getPackageManager());
            if (outside.topActivity == null) {
                // no app takes it by default: the system's chooser
                outside.topActivity = new ComponentName("android", "com.android.internal.app.ResolverActivity");
            }
            outside.baseActivity = outside.topActivity;
            tasks.add(outside);
        }
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // All app screens form one task: its base is the bottom-most app screen and its top is the
        // top-most.
        for (Screen screen : stack) {
            if (screen.controller != null) {
                task.topActivity = new ComponentName(app, screen.activity().getClass());
                task.baseActivity = task.baseActivity == null ? task.topActivity : task.baseActivity;
            }
        }
        if (task.topActivity != null) {
            tasks.add(task);
        }
        // The app then reads this list from ActivityManager instead of Robolectric's default.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /**
     * Expects a non-empty stack; callers check that first.
     */
    private Screen top() {
        return stack.get(stack.size() - 1);
    }

    /**
     * Reads ApiClient's private static retrofit field reflectively. Before it is set there are no
     * calls; after that the OkHttp dispatcher's running call count is returned.
     */
    private int runningCalls() {
        try {
            Field field = ApiClient.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(null);
            return retrofit == null ? 0 : ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The showing dialogs of the app screen on top, in the order they were shown. */
    private List<Dialog> dialogs() {
        // Of all the dialogs ever shown, only the ones still showing whose context leads to the
        // top activity, or to no activity at all, are kept.
        List<Dialog> showing = new ArrayList<>();
        Activity top = stack.isEmpty() ? null : top().activity();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // Wrapping contexts, such as a themed wrapper around the activity, are unwrapped until
            // an Activity or a plain context is reached.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && (context == top || !(context instanceof Activity))) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** The windows of the app screen on top, bottom to top: the activity's, then its dialogs'. */
    private List<View> windows() {
        // With no screens, or an outside screen on top, the list is empty, so tap and the bridge
        // commands find nothing.
        List<View> windows = new ArrayList<>();
        if (!stack.isEmpty() && top().controller != null) {
            windows.add(top().activity().getWindow().getDecorView());
            for (Dialog dialog : dialogs()) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        return windows;
    }

    /**
     * Pre-order walk that skips a view which is not VISIBLE together with its whole subtree.
     */
    private static void collect(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /**
     * Every toast shown since the start, in order; toastsSeen marks how many of them have been
     * printed.
     */
    private List<Toast> toasts() {
        return shadowOf(app).getShownToasts();
    }

    /**
     * Session events share the web view's list, so print() shows them in the order they happened.
     */
    static void record(String event) {
        RecordingWebView.record(event);
    }

    private void print() {
        StringBuilder out = new StringBuilder();
        if (stack.isEmpty()) {
            out.append("screen: none (the app has closed)\n");
        } else if (top().controller == null) {
            out.append("screen: outside the app: ").append(describe(top().intent));
            // With a request code the hint is to answer it; without one, only back leaves the
            // screen.
            out.append(top().requestCode >= 0 ? " (answer: result " + top().requestCode + " ..., or back)\n" : " (back returns)\n");
        } else {
            out.append("screen: ").append(top().activity().getClass().getSimpleName()).append('\n');
            out.append("  texts:").append(texts(top().activity().getWindow().getDecorView())).append('\n');
            for (Dialog dialog : dialogs()) {
                out.append("  dialog:").append(texts(dialog.getWindow().getDecorView())).append('\n');
            }
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only notifications not printed before are shown, each once, and the last new one becomes
        // the target of "tap notification".
        for (Notification posted : shadowOf(notifications).getAllNotifications()) {
            if (notificationsSeen.add(posted)) {
                lastNotification = posted;
                out.append("  notification: ").append(quote(posted.extras.getCharSequence(Notification.EXTRA_TITLE)))
                        .append(' ').append(quote(posted.extras.getCharSequence(Notification.EXTRA_TEXT))).append('\n');
            }
        }
        List<Toast> toasts = toasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            // The toast's shadow holds the text of a text toast; a toast without one is described
            // by the texts of its view.
            Object text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            out.append("  toast: ").append(text != null ? quote(text) : texts(toast.getView()).trim()).append('\n');
        }
        // take() empties the list, so each event is printed only once.
        for (String event : RecordingWebView.take()) {
            out.append("  ").append(event).append('\n');
        }
        System.out.print(out);
        System.out.flush();
    }

    /** The shown texts under a view, in tree order; buttons in brackets, web pages in angle brackets. */
    private static String texts(View root) {
        // " \"Hello\" [OK] <index.html>" is the form: quoted texts, buttons in brackets, and each
        // web view as the name of the page it shows. Empty texts are skipped.
        StringBuilder texts = new StringBuilder();
        List<View> views = new ArrayList<>();
        if (root != null) {
            collect(root, views);
        }
        for (View view : views) {
            if (view instanceof WebView) {
                // Every WebView carries the RecordingWebView shadow, set by the class's @Config,
                // which keeps the page name.
                texts.append(" <").append(((RecordingWebView) Shadow.extract(view)).page).append('>');
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                String text = ((TextView) view).getText().toString();
                texts.append(' ').append(view instanceof Button ? "[" + text.replace("\n", "\\n") + "]" : quote(text));
            }
        }
        return texts.toString();
    }

    private static String quote(Object text) {
        return '"' + String.valueOf(text).replace("\n", "\\n") + '"';
    }

    private static String describe(Intent intent) {
        // Starts with the last segment of the component's class name, or the action when there is
        // no component; then come the action, the data and the extras. An intent for
        // .ui.OrderActivity with id=7 reads "OrderActivity [id=7]".
        StringBuilder text = new StringBuilder(intent.getComponent() != null
                ? intent.getComponent().getShortClassName().replaceAll(".*\\.", "") : String.valueOf(intent.getAction()));
        if (intent.getComponent() != null && intent.getAction() != null) {
            text.append(' ').append(intent.getAction());
        }
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        Bundle extras = intent.getExtras();
        if (extras != null && !extras.isEmpty()) {
            List<String> pairs = new ArrayList<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Object arrays are expanded element by element; any other value prints through
                // its own toString.
                pairs.add(key + "=" + (value instanceof Object[] ? Arrays.toString((Object[]) value) : value));
            }
            text.append(' ').append(pairs);
        }
        return text.toString();
    }

    private static String describe(Throwable t) {
        // Reflective calls, such as the bridge invoke, wrap the app's exception, so the cause is
        // unwrapped first.
        while (t instanceof java.lang.reflect.InvocationTargetException && t.getCause() != null) {
            t = t.getCause();
        }
        for (StackTraceElement frame : t.getStackTrace()) {
            // The first frame from the app's io.ubt. code outside this start package is named,
            // giving, for example, "java.lang.NullPointerException at
            // OrderActivity.onCreate(OrderActivity.java:42)"; with no such frame, just the
            // exception.
            if (frame.getClassName().startsWith("io.ubt.") && !frame.getClassName().contains(".start.")) {
                return t + " at " + frame.getClassName().replaceAll(".*\\.", "") + "." + frame.getMethodName()
                        + "(" + frame.getFileName() + ":" + frame.getLineNumber() + ")";
            }
        }
        return t.toString();
    }
}
