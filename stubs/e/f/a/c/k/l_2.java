// Stand-in for com.google.android.gms.tasks.Task under its obfuscated name e.f.a.c.k.l_2 (Google Play
// services tasks, served only as an AAR): the same Task, with addOnCompleteListener(Activity, ..)
// under its obfuscated name b, whose listener is given this name's type.
package e.f.a.c.k;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class l_2<TResult> extends Task<TResult> {
    public l_2(TResult result, Exception exception) {
        super(result, exception);
    }

    /** addOnCompleteListener(Activity, OnCompleteListener) under its obfuscated name. */
    public l_2<TResult> b(Activity activity, Listener<TResult> listener) {
        whenComplete(() -> listener.a(this));
        return this;
    }

    /** The OnCompleteListener shape b takes; the code only passes lambdas and method references. */
    public interface Listener<TResult> {
        void a(l_2<TResult> task);
    }
}
