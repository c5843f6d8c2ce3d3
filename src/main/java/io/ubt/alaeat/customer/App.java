/*
 * Sets up process-wide services when the application starts. The app keeps itself in a static
 * instance, builds a Google sign-in client that also asks for email, gets Firebase Analytics and
 * registers activity lifecycle callbacks. It then points the picture selector at
 * PictureSelectorProvider and starts location updates. getInstance, getAnalytics and
 * getGoogleSignInClient return null until onCreate has run. The Facebook callback manager is
 * created together with the App object.
 */
package io.ubt.alaeat.customer;

import android.app.Application;
import android.content.Context;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;

import io.ubt.alaeat.customer.activity.MainActivity;
import io.ubt.alaeat.customer.component.picselect.PictureSelectorProvider;
import io.ubt.alaeat.customer.ui.lifecycle.ActivityCallbacks;
import io.ubt.alaeat.customer.util.LocationTracker;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    CallbackManager callbackManager = CallbackManager.Factory.create();

    private FirebaseAnalytics analytics;
    private GoogleSignInClient googleSignInClient;
    private void initGoogleSignIn() {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestEmail();
        this.googleSignInClient = GoogleSignIn.getClient(this, builder.build());
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    public GoogleSignInClient getGoogleSignInClient() {
        return googleSignInClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored before the other setup steps run.
        instance = this;

        getApplicationContext();

        initGoogleSignIn();


        analytics = FirebaseAnalytics.getInstance(this);

        registerActivityLifecycleCallbacks(new ActivityCallbacks());

        // Picture Choose
        PictureAppMaster.getInstance().setApp(new IApp() {
            @Override
            public PictureSelectorEngine getPictureSelectorEngine() {
                // A new provider is returned on every call.
                return new PictureSelectorProvider();
            }

            @Override
            public Context getAppContext() {
                // The application context, which outlives any single activity.
                return App.this;
            }
        });

        //init Location
        LocationTracker.getInstance(this).startLocationUpdates();

        // Registered after the ActivityCallbacks instance, so it is called second for each
        // lifecycle event.
        registerActivityLifecycleCallbacks(MainActivity.activityLifecycleCallbacks);
    }

}
