// Stand-in for androidx.appcompat.app.AlertDialog (AndroidX AppCompat, served only as an AAR):
// the framework's AlertDialog, built by a Builder that keeps the obfuscated setter names.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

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

        /** setCancelable under its obfuscated name. */
        public Builder d(boolean cancelable) {
            return setCancelable(cancelable);
        }

        /** setMessage. */
        public Builder g(CharSequence message) {
            this.message = message;
            return this;
        }

        /** setPositiveButton. */
        public Builder m(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** show(): creates the dialog from the settings and shows it. */
        public AlertDialog q() {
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
