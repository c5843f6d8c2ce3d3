// Stand-in for com.google.android.gms.tasks.Task (Google Play services tasks, served only as an AAR):
// a result or failure that arrives once. Listeners run on the main looper when it arrives, or at
// once when it already has. The producing stand-ins make and complete it.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /** A task still waiting for complete(). */
    public Task() {
    }

    /** A task already completed with the result, or failed when exception is not null. */
    public Task(TResult result, Exception exception) {
        complete(result, exception);
    }

    /** Called by the producing stand-in: stores the outcome and runs the waiting listeners. */
    public void complete(TResult result, Exception exception) {
        List<Runnable> waiting;
        synchronized (this) {
            this.result = result;
            this.exception = exception;
            complete = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : waiting) {
            runOnMainLooper(listener);
        }
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public TResult getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    /** isSuccessful() under its obfuscated name. */
    public boolean t() {
        return isSuccessful();
    }

    /** getResult() under its obfuscated name. */
    public TResult p() {
        return getResult();
    }

    /** getException() under its obfuscated name. */
    public Exception o() {
        return getException();
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        whenComplete(() -> {
            if (!isSuccessful()) {
                listener.onFailure(exception);
            }
        });
        return this;
    }

    protected void whenComplete(Runnable listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        runOnMainLooper(listener);
    }

    private static void runOnMainLooper(Runnable listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.run();
        } else {
            new Handler(Looper.getMainLooper()).post(listener);
        }
    }
}
