/*
 * Filled by MatcherUtil.Match, which returns matches best first.
 */
package com.belredex.obnerix.structs;

/**
 * One cover-scan match: the game and how well it matched.
 */
public class MatchResult {
	public int gameID;
	public double score;
}
