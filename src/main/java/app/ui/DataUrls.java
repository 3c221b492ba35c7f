/*
 * Builds four update endpoint strings once at class load from one shared version number, so
 * changing it moves all four together. Only the manifest address names a file; the others are base
 * paths.
 */
package app.ui;

public abstract class DataUrls {
    public static final String MANIFEST_URL;
    public static final String ENCYCLOPEDIA_URL;
    public static final String PRICES_URL;
    public static final String MATCHERS_URL;

    static {
        Integer version = 1;

        MANIFEST_URL = "https://dt.collector.example/updates/mobile/data/manifest/v" + version + "/manifest.json";


        ENCYCLOPEDIA_URL = "https://dt.collector.example/updates/mobile/data/encyclopedia/v" + version;

        PRICES_URL = "https://dt.collector.example/updates/mobile/data/prices/v" + version;

        MATCHERS_URL = "https://dt.collector.example/updates/mobile/data/matcher/v" + version;
    }
}
