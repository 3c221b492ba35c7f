// Stand-in for an androidx.datastore internal (shrunk name u0.t_2): the consumer of its actor's messages.
package u0;

public interface t_2 {
}
