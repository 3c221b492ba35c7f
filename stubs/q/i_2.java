// Stand-in for a pooled list-entry record (shrunk name, not served here); only library internals reach it.
package q;

public class i_2 {
}
