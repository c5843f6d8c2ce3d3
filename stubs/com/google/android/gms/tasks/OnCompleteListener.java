// Stand-in for com.google.android.gms.tasks.OnCompleteListener (Google Play services tasks, served
// only as an AAR): told when a Task completes, successfully or not.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
