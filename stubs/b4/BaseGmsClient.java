// Stand-in for play-services' BaseGmsClient: nothing is connected here.
package b4;

public class BaseGmsClient {
    public void disconnect(String reason) {
    }
}
