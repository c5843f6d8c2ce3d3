/*
 * Startup screen. onCreate counts launches in SharedPreferences and then checks location
 * permission. With either location permission it runs the version check and logs in with the saved
 * auth code. On the first launch without permission it asks for both and waits for
 * onRequestPermissionsResult; on later launches it starts location updates and logs in anyway. The
 * login result reaches the handler, where code 4 clears the user and falls through to 5, which
 * opens the notification screen or MainActivity. Meanwhile, remote config is fetched to register
 * the ad config, and cached stores are restored into SessionState on a background thread.
 */
package io.ubt.alaeat.customer.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alaeat.customer.android.fujigongcha.R;
import com.facebook.login.LoginManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.tasks.Task;

import io.ubt.alaeat.customer.api.CustomerApi;
import io.ubt.alaeat.customer.component.fragment.RemoteConfigHolder;
import io.ubt.alaeat.customer.cache.CacheStore;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.platform.vo.Store;
import io.ubt.alaeat.customer.util.ActivityStack;
import io.ubt.alaeat.customer.util.LocationTracker;
import io.ubt.alaeat.customer.util.Logger;
import io.ubt.alaeat.customer.util.NotchHelper;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.util.VersionChecker;
import io.ubt.alaeat.customer.view.LoadingView;

public class LauncherActivity extends AppCompatActivity {

    private Context context;
    /**
     * Login and network results arrive here. Code 0 shows the failure dialog and opens no other
     * screen, while codes 4 and 5 move on to the next screen.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            AlertDialog.Builder builder = null;
            switch (msg.what){
                case 0:
                    // network request failed
                    LoadingView.hideLoadingView(context);
                    builder = new AlertDialog.Builder(LauncherActivity.this);
                    builder.setCancelable(false);
                    builder.setMessage(getResources().getString(R.string.msg_network_fail));
                    builder.setPositiveButton(getResources().getString(R.string.btn_ok), (dialog, which) -> {
                        dialog.dismiss();
                    });
                    break;
                case 4:
                    // login session expired, clean user info before opening the main screen
                    UserInfoManager.getInstance(LauncherActivity.this).clearUserInfo();
                    LoginManager.getInstance().logOut();
                    // fall through
                case 5:
                    openMainScreen();
                    break;

                default:
                    break;
            }
            if (builder != null) {
                AlertDialog alert = builder.show();
                Window window = alert.getWindow();
                Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = window.getAttributes();
                // 95% of the display width, e.g. 1026 pixels on a 1080-pixel-wide screen.
                lp.width = (int) (defaultDisplay.getWidth() * 0.95);
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
            return false;
        }
    });

    private FirebaseRemoteConfig remoteConfig;

    CacheStore cacheStore;
    /**
     * Launch count read before the increment. It decides whether permission is requested and is
     * passed to MainActivity as "StartUpNumber".
     */
    private int startUpNumber = 0;


    private void loadAdConfig() {
        String stringConfig = remoteConfig.getString("AdRemoteConfig");

        final JSONObject adConfig = com.alibaba.fastjson.JSON.parseObject(stringConfig);
        // An empty config string registers nothing.
        if (!stringConfig.equals("")){
            // 将广告的数据 注册
            RemoteConfigHolder.getInstance().setAdConfig(adConfig);
        }

    }

    private void restoreCachedStore() {
        cacheStore = CacheStore.getInstance(this);
        // The reads run off the main thread and write into SessionState from that thread. Nothing
        // waits for the thread, so the login and main-screen steps may run before the stores are
        // restored.
        Thread restoreThread = new Thread(){
            public void run() {
                Store store = null;
                if (cacheStore.get("closeStore") != null) {
                    String storeJson = cacheStore.getString("closeStore");
                    store = com.alibaba.fastjson.JSON.parseObject(storeJson, Store.class);

                    String distance = cacheStore.getString("distance");
                    // The distance is cached as text, and the literal "null" means there is none;
                    // "1.25" becomes 1.25.
                    if (!distance.equals("null")) {
                        store.setDistance(Double.parseDouble(distance));
                    }
                    SessionState.getInstance().setDeliveryStore(store);
                }

                if (cacheStore.get("lastSelectedShop") != null) {
                    String lastShopJson = cacheStore.getString("lastSelectedShop");
                    Store lastShop = com.alibaba.fastjson.JSON.parseObject(lastShopJson, Store.class);
                    SessionState.getInstance().setNearestStore(lastShop);
                }
            }
        };

        restoreThread.start();
    }

    private void initRemoteConfig() {
        remoteConfig = RemoteConfigHolder.initRemoteConfig();
        // The listener is tied to this activity. The ad config is loaded once the fetch completes,
        // whether it succeeded or not.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task -> onRemoteConfigFetched(task));
    }

    private void handleIntent(Intent intent) {
    }

    private void checkLocationPermission(int startUpNumber) {
        // Either fine or coarse location is enough to go straight to the version check and login.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            VersionChecker.withContext(context).checkVersion(() -> {
                loginWhenLocationGranted();
            });
        } else {
            // Only the first launch (count 1) asks for permission. The answer arrives in
            // onRequestPermissionsResult with request code 1, which continues startup.
            if (startUpNumber == 1) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                // Later launches without permission still call startLocationUpdates and then go on
                // to log in.
                LocationTracker.getInstance(this).startLocationUpdates();
                VersionChecker.withContext(context).checkVersion(() -> {
                    loginWhenLocationDenied();
                });
            }
        }
    }

    private void onRemoteConfigFetched(Task task) {
        loadAdConfig();
    }

    private void loginWhenLocationGranted() {
        // The three login methods make the same call, and the handler receives the outcome.
        CustomerApi.getInstance().loginWithSavedAuthCode(this.context, handler);
    }

    private void loginWhenLocationDenied() {
        CustomerApi.getInstance().loginWithSavedAuthCode(this.context, handler);
    }

    private void loginAfterPermissionResult() {
        CustomerApi.getInstance().loginWithSavedAuthCode(this.context, handler);
    }

    // 将Launcher的Intent转发给FirebaseNotificationActivity处理
    private void openFirebaseNotification() {
        Intent intent = new Intent(this, FirebaseNotificationActivity.class);
        intent.putExtras(this.getIntent().getExtras());
        startActivity(intent);
    }

    private void openMainScreen() {
        LoadingView.hideLoadingView(context);

        // 通知的Id， 如果不为空则打开通知页
        String messageId = this.getIntent().getStringExtra("google.message_id");

        // A non-empty "google.message_id" extra sends all launch extras on to
        // FirebaseNotificationActivity; otherwise MainActivity opens the home page.
        if (!TextUtils.isEmpty(messageId)) {
            openFirebaseNotification();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("url", "file:///android_asset/page/view/index.html");
            intent.putExtra("StartUpNumber", startUpNumber);

            final String message = this.getIntent().getStringExtra("result");
            // A non-empty "result" extra is forwarded as noticeConsumeResult.
            if (message != null && message.length() > 0) {
                intent.putExtra("noticeConsumeResult", message);
            }
            startActivity(intent);
        }

    }


    /**
     * Returns the count stored before this launch and saves the next one with commit, which writes
     * synchronously. A missing key reads as 1, so the first launch returns 1 and stores 2. A count
     * above 100000, e.g. 100001, is returned once and replaced by 4, so 1 is never returned again.
     */
    public int incrementStartUpNumber() {
        Context packageContext = null;
        try {
            // A context for this app's own package, used only to reach its preferences file.
            packageContext = createPackageContext(getPackageName(), CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences prefs = packageContext.getSharedPreferences("io.ubt.alaeat.customer.SaveSetting", MODE_PRIVATE);
        int storedCount = prefs.getInt("StartUpNumber", 1);//第二个参数为若不存在则返回的默认值


        SharedPreferences.Editor editor = prefs.edit();
        if (storedCount > 100000) {
            editor.putInt("StartUpNumber", 4);
            editor.commit();
        } else {
            editor.putInt("StartUpNumber", storedCount + 1);
            editor.commit();
        }
        return storedCount;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        context = this;

        SessionState.getInstance().setLauncher(this);

        // The count must be read before checkLocationPermission, which uses it to decide whether
        // to ask for permission.
        startUpNumber = incrementStartUpNumber();
        checkLocationPermission(startUpNumber);

        String noticeConsumeResult = getIntent().getStringExtra("result");
        Logger.log("message:" + noticeConsumeResult);
        handleIntent(getIntent());
        initRemoteConfig();
        restoreCachedStore();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            NotchHelper.setActivity(this);
            NotchHelper.logNotchInfo();
        }

        // This screen is pushed onto the shared activity stack after setup.
        ActivityStack.getInstance().push(this);
        SessionState.getInstance().setShowGuide(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 comes from checkLocationPermission. Location updates start only when the
        // first result, fine location, is granted, but the version check and login run in every
        // case, so a denial still continues startup.
        if (requestCode == 1) {
            if (grantResults != null && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocationTracker.getInstance(this).startLocationUpdates();
                }
            }
            VersionChecker.withContext(context).checkVersion(() -> {
                loginAfterPermissionResult();
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
