// Stand-in for a shrunk library type (z3.a_2) used only in a null-cast check.
package z3;

public class a_2 {
}
