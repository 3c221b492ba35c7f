// Stand-in for a shrunk library type (z2.h_2) used only in a null-cast check.
package z2;

public class h_2 {
}
