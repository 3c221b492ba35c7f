// Stand-in for an androidx.datastore internal (shrunk name u0.r_2): the completion callback of its actor.
package u0;

public interface r_2 {
}
