// Stand-in for androidx.appcompat.app.AlertDialog (AndroidX AppCompat, served only as an AAR):
// the framework's AlertDialog, built by its Builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * This class derives from the framework AlertDialog, whereas AppCompat's AlertDialog extends
 * AppCompatDialog, so type checks against AppCompatDialog fail here.
 */
public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** Creates the dialog from the settings and shows it. */
        public AlertDialog show() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setMessage(message);
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            }
            dialog.show();
            return dialog;
        }
    }
}
