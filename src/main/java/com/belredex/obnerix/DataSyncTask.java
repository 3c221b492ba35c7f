/*
 * Lists four kinds of sync task as plain constants.
 */
package com.belredex.obnerix;

public enum DataSyncTask {
    DownloadUpdateManifest,
    CheckEncyclopediaDB,
    CheckPriceDB,
    ObnerixDotAppDBSync,
}
