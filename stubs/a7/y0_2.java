// Stand-in for Crashlytics' session settings record (shrunk name a7.y0_2).
package a7;

public class y0_2 {
}
