// Stand-in for a shrunk library factory object that PagerHelper creates.
package c6;

public final class ResourceFactory {
}
