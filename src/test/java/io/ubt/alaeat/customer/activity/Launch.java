package io.ubt.alaeat.customer.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.manager.UserInfoManager;

/** The start of the app as a person meets it: saved auth code, launcher, then what it starts. */
final class Launch {
    private Launch() {
    }

    /** Saves the auth code (none for a guest), starts the launcher and waits for what it opens. */
    static Intent launcher(String authCode, Intent launchIntent) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        if (authCode != null) {
            UserInfoManager.UserInfo user = new UserInfoManager.UserInfo();
            user.setAuthCode(authCode);
            UserInfoManager.getInstance(app).saveUserInfo(user);
        }
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launchIntent).setup().get();
        TestBackend.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** The main screen the launcher opens, built from the intent it started. */
    static ActivityController<MainActivity> main(String authCode, Intent launchIntent) {
        Intent main = launcher(authCode, launchIntent);
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    static MainActivity main(String authCode) {
        return main(authCode, new Intent(Intent.ACTION_MAIN)).get();
    }
}
