/*
 * Lists five filter kinds as plain constants without values.
 */
package com.belredex.obnerix.database;

public enum FilterType {
    PlatformOptions,
    NumberOfPlayers,
    Ordering,
    Search,
    ArticleFiltering
}
