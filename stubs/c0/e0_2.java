// Stand-in for core's NotificationCompat.BigTextStyle (shrunk name, not served here).
package c0;

public final class e0_2 {
    public CharSequence b;
}
