// Stand-in for an androidx.datastore internal (shrunk name u0.p_2): one message sent to its actor.
package u0;

public class p_2 {
}
