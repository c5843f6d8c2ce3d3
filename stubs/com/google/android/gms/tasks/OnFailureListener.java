// Stand-in for com.google.android.gms.tasks.OnFailureListener (Google Play services tasks, served
// only as an AAR): given a Task's exception when it fails.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
