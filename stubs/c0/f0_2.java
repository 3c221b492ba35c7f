// Stand-in for core's NotificationCompat.Builder (shrunk name, not served here): builds a platform Notification.
package c0;

import android.app.Notification;
import android.content.Context;

public final class f0_2 {
    public final Context a;
    public final String b;
    public final Notification o = new Notification();
    public CharSequence e;
    public CharSequence f;
    public int h;
    public boolean i;
    public e0_2 style;

    public f0_2(Context context, String channelId) {
        this.a = context;
        this.b = channelId;
        o.when = System.currentTimeMillis();
    }

    // limitCharSequenceLength
    public static CharSequence b(CharSequence text) {
        if (text != null && text.length() > 5120) {
            return text.subSequence(0, 5120);
        }
        return text;
    }

    // setStyle
    public final void c(e0_2 newStyle) {
        this.style = newStyle;
    }

    // build
    public final Notification a() {
        Notification.Builder builder = new Notification.Builder(a, b)
                .setSmallIcon(o.icon)
                .setWhen(o.when)
                .setShowWhen(true)
                .setContentTitle(e)
                .setContentText(f)
                .setAutoCancel(i)
                .setPriority(h);
        if (style != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(style.b));
        }
        return builder.build();
    }
}
