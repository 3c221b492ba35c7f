// Stand-in for a shrunk library marker interface (la.Tagged).
package la;

public interface Tagged {
}
