// Stand-in for androidx.core.app.NotificationCompat (AndroidX Core, served only as an AAR): its
// Builder and BigTextStyle over the framework's Notification.Builder, with the obfuscated setter
// names the app calls.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    public abstract static class Style {
        final Notification.Style style;

        Style(Notification.Style style) {
            this.style = style;
        }
    }

    public static class BigTextStyle extends Style {
        public BigTextStyle() {
            super(new Notification.BigTextStyle());
        }

        /** bigText. */
        public BigTextStyle g(CharSequence text) {
            ((Notification.BigTextStyle) style).bigText(text);
            return this;
        }
    }

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** setTicker. */
        public Builder y(CharSequence text) {
            builder.setTicker(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setContentTitle. */
        public Builder l(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setAutoCancel. */
        public Builder f(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** setContentText. */
        public Builder k(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setStyle(Style style) {
            builder.setStyle(style.style);
            return this;
        }

        /** setPriority. */
        public Builder t(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /** setChannelId. */
        public Builder g(String channelId) {
            builder.setChannelId(channelId);
            return this;
        }

        /** setColorized. */
        public Builder i(boolean colorized) {
            builder.setColorized(colorized);
            return this;
        }

        public Builder setWhen(long when) {
            builder.setWhen(when);
            return this;
        }

        /** setDefaults. */
        public Builder m(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public Builder setColor(int argb) {
            builder.setColor(argb);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
