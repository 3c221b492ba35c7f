// Stand-in for kotlin's Function2 that finds the next match range.
package app.functions;

public interface MatchFinder {
}
