// Stand-in for play-services tasks SuccessContinuation (shrunk name g_2).
package v4;

public interface g_2 {
    q_2 m(Object result);
}
