// Stand-in for kotlin text's next-delimiter finder.
package app.text;

import app.functions.MatchFinder;

public final class NextMatchFinder implements MatchFinder {
}
