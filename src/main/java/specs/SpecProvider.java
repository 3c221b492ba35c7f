package specs;

/**
 * Marker for objects that hand out a spec.
 */
public interface SpecProvider {
}
