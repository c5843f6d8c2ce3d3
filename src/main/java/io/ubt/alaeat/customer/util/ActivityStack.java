/*
 * Keeps a process-wide list of live activities in push order, plus the most recent MainActivity
 * pushed, so other code can read the top activity or finish several at once. Activities push
 * themselves and call remove when gone; finishAll and finishTop both finish and drop entries.
 */
package io.ubt.alaeat.customer.util;

import android.app.Activity;

import io.ubt.alaeat.customer.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static ActivityStack instance;
    private List<Activity> activities;
    private MainActivity mainActivity;
    private int depth;

    private ActivityStack() {
        activities = new ArrayList<>();
        depth = 0;
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Adds an activity only once, so a second push of the same instance keeps its first position
     * and top() does not move to it.
     */
    public void push(Activity activity) {
        if (depth > 0) {
            depth++;
        }
        if (!activities.contains(activity))
            activities.add(activity);
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
        mainActivity = null;
    }

    /**
     * A negative count -n finishes and removes the last n entries: -2 on [A, B, C] leaves [A].
     * Zero or a positive count finishes nothing. Asking for more entries than the list holds ends
     * in IndexOutOfBoundsException once the list is empty.
     */
    public void finishTop(int items) {
        depth = 0;
        while (items < 0) {
            Activity activity = activities.get(activities.size() - 1);
            activity.finish();
            activities.remove(activity);
            items++;
        }
    }

    /**
     * Returns null when no activity is tracked.
     */
    public Activity top() {
        Activity activity = null;
        if (!activities.isEmpty())
            activity = activities.get(activities.size() - 1);
        return activity;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }
}
