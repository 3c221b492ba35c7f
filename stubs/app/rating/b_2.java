// Stand-in for appcompat's ActionMode (shrunk name R8 left unqualified beside its user, not served here).
package app.rating;

public abstract class b_2 {
}
