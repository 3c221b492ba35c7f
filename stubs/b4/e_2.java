// Stand-in for play-services' BaseGmsClient (shrunk name e_2): nothing is connected here.
package b4;

public class e_2 {
    // disconnect with a reason
    public void f(String reason) {
    }
}
