// Stand-in for Glide's size callback type taken by a target's getSize.
package target;

public interface SizeCallback {
}
