// Stand-in for androidx.core.app.NotificationCompat: a Builder over the framework Notification.Builder with the
// channel id, and BigTextStyle over Notification.BigTextStyle. Short names the code calls: Builder
// t=setSmallIcon, j=setContentTitle, i=setContentText, e=setAutoCancel, z=setWhen, h=setContentIntent,
// b=build; BigTextStyle h=bigText.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {

    public static final int PRIORITY_DEFAULT = 0;
    public static final int PRIORITY_LOW = -1;
    public static final int PRIORITY_HIGH = 1;

    private NotificationCompat() {
    }

    public abstract static class Style {
        abstract Notification.Style toFramework();
    }

    public static class BigTextStyle extends Style {
        private final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public BigTextStyle() {
        }

        public BigTextStyle bigText(CharSequence text) {
            style.bigText(text);
            return this;
        }

        public BigTextStyle setBigContentTitle(CharSequence title) {
            style.setBigContentTitle(title);
            return this;
        }

        public BigTextStyle h(CharSequence text) { return bigText(text); }

        @Override
        Notification.Style toFramework() {
            return style;
        }
    }

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            // The framework constructor that takes a channel id needs API 26; the AndroidX Builder
            // accepts one on any API level.
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setSmallIcon(int icon) { builder.setSmallIcon(icon); return this; }
        public Builder setContentTitle(CharSequence title) { builder.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { builder.setContentText(text); return this; }
        public Builder setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }
        public Builder setStyle(Style style) { builder.setStyle(style == null ? null : style.toFramework()); return this; }
        public Builder setLargeIcon(Bitmap icon) { builder.setLargeIcon(icon); return this; }
        @SuppressWarnings("deprecation")
        public Builder setSound(Uri sound) { builder.setSound(sound); return this; }
        public Builder setWhen(long when) { builder.setWhen(when); return this; }
        public Builder setContentIntent(PendingIntent intent) { builder.setContentIntent(intent); return this; }
        @SuppressWarnings("deprecation")
        public Builder setPriority(int priority) { builder.setPriority(priority); return this; }
        public Notification build() { return builder.build(); }

        public Builder t(int icon) { return setSmallIcon(icon); }
        public Builder j(CharSequence title) { return setContentTitle(title); }
        public Builder i(CharSequence text) { return setContentText(text); }
        public Builder e(boolean autoCancel) { return setAutoCancel(autoCancel); }
        public Builder z(long when) { return setWhen(when); }
        public Builder h(PendingIntent intent) { return setContentIntent(intent); }
        public Notification b() { return build(); }
    }
}
