// Stand-in for a library observer marker that PagerHelper implements.
package ab;

public interface Observer {
}
