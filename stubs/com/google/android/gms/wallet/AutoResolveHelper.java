// Stand-in for com.google.android.gms.wallet.AutoResolveHelper (Google Pay, served only as an AAR):
// hands a task's outcome to the activity's onActivityResult under the request code: RESULT_OK with
// the PaymentData, RESULT_CANCELED when cancelled (status 16), else 1 (RESULT_ERROR) with the status.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.lang.reflect.Method;

public class AutoResolveHelper {
    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    public static <T> void resolveTask(com.google.android.gms.tasks.Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isSuccessful()) {
                resultCode = Activity.RESULT_OK;
                data.putExtra(PaymentData.EXTRA, ((PaymentData) done.getResult()).toJson());
            } else {
                int status = done.getException() instanceof ApiException ? ((ApiException) done.getException()).getStatusCode() : 8;
                resultCode = status == 16 ? Activity.RESULT_CANCELED : 1;
                data = status == 16 ? null : data.putExtra(EXTRA_STATUS, status);
            }
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** The status of a RESULT_ERROR result. */
    public static Status getStatusFromIntent(Intent data) {
        return new Status(data.getIntExtra(EXTRA_STATUS, 8));
    }
}
