package io.ubt.alaeat.customer.ui.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.ubt.alaeat.customer.util.ActivityStack;

/**
 * Keeps ActivityStack to live activities: the activities push themselves, and a destroyed one is
 * taken off here. Foreground tracking and the order badge are MainActivity's own callbacks.
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().remove(activity);
    }
}
