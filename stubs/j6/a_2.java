// Stand-in for Play Core SplitCompat internals (shrunk name a_2): a listener for install status.
package j6;

public class a_2 {
}
