package io.ubt.alaeat.customer;

import android.app.Application;
import android.content.Context;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.luck.picture.lib.e1.c_2;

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

        instance = this;

        getApplicationContext();

        initGoogleSignIn();


        analytics = FirebaseAnalytics.getInstance(this);

        registerActivityLifecycleCallbacks(new ActivityCallbacks());

        // Picture Choose
        com.luck.picture.lib.y0.b.d().e(new com.luck.picture.lib.y0.a() {
            @Override
            public c_2 a() {
                return new PictureSelectorProvider();
            }

            @Override
            public Context b() {
                return App.this;
            }
        });

        //init Location
        LocationTracker.getInstance(this).startLocationUpdates();

        registerActivityLifecycleCallbacks(MainActivity.activityLifecycleCallbacks);
    }

}
