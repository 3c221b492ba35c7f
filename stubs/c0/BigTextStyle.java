// Stand-in for core's NotificationCompat.BigTextStyle (not served here).
package c0;

public final class BigTextStyle {
    public CharSequence bigText;
}
