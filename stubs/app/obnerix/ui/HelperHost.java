// Stand-in for a library type that only selects a CompatHelper constructor (R8 merge leftover).
package app.obnerix.ui;

public interface HelperHost {
}
