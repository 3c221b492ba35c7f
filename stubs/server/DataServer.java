// Stand-in for the maker's data servers (dt.collector.example manifest and database/matcher zips, www.service.example item delta API, www.prices.example price history, data.app.example banners, image hosts): one loopback HTTP server answering from a small seed data set.
package server;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.GameDatabase;
import com.belredex.obnerix.database.records.FullItemRecord;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Start with {@code DataServer.start(port)} (0 = any free port) inside the Robolectric JVM, point the
 * app at it with {@code pointApp(context)}; tests change the data with bumpEncyclopedia/bumpPrices/
 * changeItem/deleteItem and end it with stop(). The SQLite files are built with the app's own
 * schema (EncyclopediaDatabase/GameDatabase.onCreate) and item statements (buildInsertStatements).
 */
public final class DataServer {
    // Group types: 1-5 kinds of platform (meta 1), 6-10 manufacturers (meta 2).
    static final String GROUPS = "1|Console|1;2|Handheld|1;3|Computer|1;4|Toys To Life|1;5|Print Media|1;"
            + "6|Nintendo|2;7|Sega|2;8|Sony|2;9|Atari|2;10|Commodore|2";
    // id (the app's own, as ScanOption.toPlatforms names them)|name|short name|abbreviation|groups|scanner option
    static final String PLATFORMS = "7|Nintendo Entertainment System|NES|NES|1,6|NES_NA;6|Super Nintendo|SNES|SNES|1,6|SNES_NA;"
            + "18|Sega Genesis|Genesis|GEN|1,7|Genesis_NA;4|PlayStation|PlayStation|PS1|1,8|;39|Game Boy|Game Boy|GB|2,6|GameBoyPlusColor_NA;"
            + "5|Game Boy Advance|GBA|GBA|2,6|GBA_NA;19|Game Gear|Game Gear|GG|2,7|GameGear_NA;50|Atari Lynx|Lynx|LYNX|2,9|LYNX_NA;"
            + "9|Commodore 64|C64|C64|3,10|;10|Amiga|Amiga|AMI|3,10|;11|Amiibo|Amiibo|AMB|4,6|;12|Skylanders|Skylanders|SKY|4|;"
            + "13|Nintendo Power|Nintendo Power|NP|5,6|;14|Sega Visions|Sega Visions|SV|5,7|;"
            + "62|Famicom Disk System|FDS|FDS|1,6|FDS_Case";
    static final String[] GENRES = {"Platformer", "Action Adventure", "RPG", "Puzzle", "Racing", "Beat 'em Up", "Sports"};
    static final String[] COMPANIES = {"Nintendo", "Capcom", "Sega", "Square", "Atari", "Lucasfilm Games", "Psygnosis", "Activision", "Epyx"};
    // id|category (1 games .. 6 print media)|platform|title|release (yyyy-MM-dd, or +/-days from today)|loose|cib|new (cents)|genre|developer|publisher
    static final String ITEMS = "1|1|7|Super Mario Bros.|1985-10-18|1500|4500|30000|1|1|1;2|1|7|The Legend of Zelda|1987-08-22|2500|9000|60000|2|1|1;"
            + "3|1|7|Mega Man 2|1989-06-01|3500|12000|50000|1|2|2;4|1|6|Super Metroid|1994-04-18|4000|12500|40000|2|1|1;"
            + "5|1|6|Chrono Trigger|1995-08-22|6000|25000|90000|3|4|4;6|1|18|Sonic the Hedgehog|1991-06-23|800|2000|15000|1|3|3;"
            + "7|1|18|Streets of Rage 2|1992-12-20|2500|6000|20000|6|3|3;8|1|4|Final Fantasy VII|1997-09-07|2000|4500|25000|3|4|4;"
            + "9|1|39|Tetris|1989-07-31|600|2500|12000|4|1|1;10|1|5|Metroid Fusion|2002-11-18|2000|6000|30000|2|1|1;"
            + "11|1|19|Sonic Chaos|-24|900|3000|9000|1|3|3;12|1|50|California Games|1989-09-01|700|2000|6000|7|9|5;"
            + "13|1|9|Maniac Mansion|1987-10-01|1500|5000|20000|2|6|6;14|1|10|Lemmings|-4|1000|3000|9000|4|7|7;"
            + "15|1|6|Star Quest Legends|+30|0|0|0|3|4|4;16|1|5|Pixel Odyssey|+90|0|0|0|1|1|1;17|1|4|Echo Runner|+200|0|0|0|5|8|8;"
            + "18|2|7|NES Console|1985-10-18|5000|15000|40000|0|1|1;19|2|6|Super Nintendo Console|1991-08-23|6000|16000|45000|0|1|1;"
            + "20|2|18|Sega Genesis Model 1|1989-08-14|4000|10000|30000|0|3|3;21|2|39|Game Boy DMG-01|1989-07-31|5000|12000|35000|0|1|1;"
            + "22|2|9|Commodore 64 Computer|1982-08-01|8000|20000|50000|0|0|0;23|3|7|NES Controller|1985-10-18|800|2000|6000|0|1|1;"
            + "24|3|6|SNES Controller|1991-08-23|1000|2500|7000|0|1|1;25|3|18|Genesis 6-Button Controller|1993-01-01|1200|3000|8000|0|3|3;"
            + "26|4|7|NES Zapper|1985-10-18|1000|3000|9000|0|1|1;27|4|39|Game Link Cable|1989-07-31|500|1500|4000|0|1|1;"
            + "28|4|6|Super Game Boy|1994-06-14|1500|4000|12000|0|1|1;29|5|11|Mario amiibo|2014-11-21|1200|1500|2000|0|1|1;"
            + "30|5|11|Link amiibo|2014-11-21|1300|1600|2200|0|1|1;31|5|12|Spyro|2011-10-16|300|800|1500|0|8|8;"
            + "32|5|12|Skylanders Trap Team Starter Pack|+60|0|0|0|0|8|8;33|6|13|Nintendo Power Issue 1|1988-07-01|2000|5000|15000|0|1|1;"
            + "34|6|13|Nintendo Power Issue 100|1997-09-01|800|1500|4000|0|1|1;35|6|14|Sega Visions Issue 1|1990-06-01|1500|3000|8000|0|3|3";
    static final Pattern ZIP = Pattern.compile("/updates/mobile/data/(encyclopedia|prices|matcher)/v1/db(\\d+)/.+\\.zip");
    static final Pattern COVER = Pattern.compile("/covers/(\\d+)\\.");
    static final String BLUR = "L6PZfSi_.AyE_3t7t7R**0o#DgR4";

    /** The port the start command uses; tests may pass 0 for any free port. */
    public static final int PORT = 8765;
    public static DataServer instance;

    static final class Item {
        FullItemRecord record;
        int loose, cib, fresh;
        String scan;
        long editId;
        boolean deleted;
    }

    public final Map<Integer, Item> items = new LinkedHashMap<>();
    public int encyclopediaVersion = 1, priceVersion = 1, matchersVersion = 1;
    long lastEditId = 100;
    final File dir;
    final Gson gson = new Gson();
    byte[] encyclopediaZip, pricesZip, matchersZip;
    HttpServer http;

    DataServer() throws IOException {
        dir = Files.createTempDirectory("dataserver").toFile();
        Map<String, String> scans = new LinkedHashMap<>();
        for (String[] p : rows(PLATFORMS)) scans.put(p[0], p.length > 5 ? p[5] : "");
        long now = System.currentTimeMillis() / 1000;
        for (String[] f : rows(ITEMS)) {
            Item item = new Item();
            FullItemRecord r = item.record = new FullItemRecord();
            r.itemID = Integer.parseInt(f[0]);
            r.categoryID = Integer.parseInt(f[1]);
            r.platformID = Integer.parseInt(f[2]);
            LocalDate date = f[4].matches("[+-]\\d+") ? LocalDate.now(ZoneOffset.UTC).plusDays(Long.parseLong(f[4])) : LocalDate.parse(f[4]);
            r.releaseDate = date.toEpochDay() * 86400;
            r.createdAt = r.updatedAt = now;
            r.countryID = 1;
            r.vgpcID = 5000 + r.itemID;
            r.titles = new ArrayList<>();
            FullItemRecord.Title title = new FullItemRecord.Title();
            title.title = f[3];
            r.titles.add(title);
            r.overview = f[3] + ", from the data server's seed data.";
            r.genres = f[8].equals("0") ? List.of() : List.of(Integer.parseInt(f[8]));
            r.devs = f[9].equals("0") ? List.of() : List.of(Integer.parseInt(f[9]));
            r.pubs = f[10].equals("0") ? List.of() : List.of(Integer.parseInt(f[10]));
            if (r.categoryID == 1) {
                r.gameSpecific = new FullItemRecord.GameSpecific();
                r.gameSpecific.ratingID = 1;
                r.gameSpecific.players = 2;
                // the id TheGamesDB gave the game, by which old ownership files name it
                r.tgdbID = 1000 + r.itemID;
            }
            if (r.itemID == 1) {
                // one metascore, for the settings' "show metascore"
                r.metacriticID = 1;
                r.metacritic = new FullItemRecord.Metacritic();
                r.metacritic.id = 1;
                r.metacritic.score = 91;
            }
            FullItemRecord.Image image = new FullItemRecord.Image();
            image.file = "covers/" + r.itemID + ".png";
            image.width = 120;
            image.height = 168;
            image.blurhash = BLUR;
            r.images = List.of(image);
            if (r.itemID == 5) {
                // one item also has a back cover, which the detail screen shows as a thumbnail
                FullItemRecord.Image back = new FullItemRecord.Image();
                back.file = "covers/5-back.png";
                back.width = 120;
                back.height = 168;
                back.type = 1;
                back.blurhash = BLUR;
                r.images = List.of(image, back);
            }
            r.upcs = List.of(upc(r.itemID));
            item.loose = Integer.parseInt(f[5]);
            item.cib = Integer.parseInt(f[6]);
            item.fresh = Integer.parseInt(f[7]);
            item.scan = r.categoryID == 1 ? scans.get(f[2]) : "";
            item.editId = lastEditId;
            items.put(r.itemID, item);
        }
        // A few games differ in country, release type (1 unlicensed) and players, for the list filters.
        items.get(11).record.countryID = 2;
        items.get(14).record.releaseType = 1;
        items.get(9).record.gameSpecific.players = 1;
        buildEncyclopedia();
        buildPrices();
        Map<String, byte[]> covers = new LinkedHashMap<>();
        for (Item item : items.values())
            if (!item.scan.isEmpty()) covers.put(item.scan + "/" + item.record.itemID + ".png", png(item.record.itemID));
        matchersZip = zip(covers);
    }

    /** Starts the server on 127.0.0.1 and the given port (0: any free one). */
    public static synchronized DataServer start(int port) throws IOException {
        DataServer server = new DataServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return instance = server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Makes the app fetch every URL from this server (AppPrefs' serverBaseUrl preference). */
    public void pointApp(Context context) {
        context.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(AppPrefs.SERVER_BASE_URL, baseUrl()).commit();
    }

    public void stop() {
        http.stop(0);
    }

    /** A new encyclopedia version, built from the items as they are now. */
    public synchronized void bumpEncyclopedia() {
        encyclopediaVersion++;
        buildEncyclopedia();
    }

    public synchronized void bumpPrices() {
        priceVersion++;
        buildPrices();
    }

    /** Retitles an item as a new edit, which the delta API then reports. */
    public synchronized FullItemRecord changeItem(int id, String title) {
        Item item = items.get(id);
        item.record.titles.get(0).title = title;
        item.record.updatedAt = System.currentTimeMillis() / 1000;
        item.editId = ++lastEditId;
        return item.record;
    }

    public synchronized void deleteItem(int id) {
        items.get(id).deleted = true;
        items.get(id).editId = ++lastEditId;
    }

    void buildEncyclopedia() {
        new File(dir, "encyclopedia.db").delete();
        EncyclopediaDatabase db = new EncyclopediaDatabase(context());
        SQLiteDatabase w = db.getWritableDatabase();
        w.beginTransaction();
        w.execSQL("INSERT INTO platform_group_types_meta (id, name, description) VALUES (1, 'Gaming Type', 'Kind of platform'), (2, 'Manufacturer', 'Maker of the platform')");
        for (String[] g : rows(GROUPS))
            w.execSQL("INSERT INTO platform_group_types (id, name, description, meta_id) VALUES (?, ?, ?, ?)", new Object[]{g[0], g[1], g[1], g[2]});
        for (String[] p : rows(PLATFORMS)) {
            w.execSQL("INSERT INTO platforms (id, name, short_name, abbr_name) VALUES (?, ?, ?, ?)", new Object[]{p[0], p[1], p[2], p[3]});
            w.execSQL("INSERT INTO images_platforms (platform_id, filename, width, height, type, blur_hash) VALUES (?, ?, 120, 120, 0, ?)", new Object[]{p[0], "platforms/" + p[0] + ".png", BLUR});
            for (String g : p[4].split(","))
                w.execSQL("INSERT INTO platform_groups (platform_id, group_id) VALUES (?, ?)", new Object[]{p[0], g});
            // TheGamesDB's id for the platform (data source 0), by which old ownership files name it
            w.execSQL("INSERT INTO platforms_mapped (platform_id, mapped_id, name, data_source_id) VALUES (?, ?, ?, 0)", new Object[]{p[0], 100 + Integer.parseInt(p[0]), p[1]});
        }
        for (int i = 0; i < GENRES.length; i++) w.execSQL("INSERT INTO genres (id, name) VALUES (?, ?)", new Object[]{i + 1, GENRES[i]});
        for (int i = 0; i < COMPANIES.length; i++) {
            w.execSQL("INSERT INTO companies (id, name) VALUES (?, ?)", new Object[]{i + 1, COMPANIES[i]});
            w.execSQL("INSERT INTO developers (company_id) VALUES (?)", new Object[]{i + 1});
            w.execSQL("INSERT INTO publishers (company_id) VALUES (?)", new Object[]{i + 1});
        }
        w.execSQL("INSERT INTO countries (id, name, abbr, iso_code, filename, blur_hash) VALUES (1, 'United States', 'USA', 'US', 'flags/us.png', ?), (2, 'Japan', 'JPN', 'JP', 'flags/jp.png', ?)", new Object[]{BLUR, BLUR});
        w.execSQL("CREATE TABLE IF NOT EXISTS release_types (id INTEGER PRIMARY KEY, name TEXT)");
        w.execSQL("INSERT INTO release_types (id, name) VALUES (0, 'Official'), (1, 'Unlicensed'), (2, 'Homebrew'), (3, 'Reproduction')");
        w.execSQL("INSERT INTO parental_ratings (id, name, filename, blur_hash) VALUES (1, 'E', 'E.png', ?)", new Object[]{BLUR});
        // a code the scanner knows by name only, not yet matched to an item
        w.execSQL("INSERT INTO upcs_unmatched (upc, name, platform_id, category_id, created_at, updated_at) VALUES ('012345678905', 'Tetris Classic Box', 39, 1, 0, 0)");
        for (Item item : items.values())
            if (!item.deleted) for (String sql : EncyclopediaDatabase.buildInsertStatements(item.record)) w.execSQL(sql);
        w.execSQL("INSERT INTO version_history (version) VALUES (?)", new Object[]{encyclopediaVersion});
        w.execSQL("INSERT INTO latest_item_edit_id (edit_id) VALUES (?)", new Object[]{lastEditId});
        w.setTransactionSuccessful();
        w.endTransaction();
        db.close();
        encyclopediaZip = zip(Map.of("encyclopedia.db", read("encyclopedia.db")));
    }

    void buildPrices() {
        new File(dir, "prices.db").delete();
        GameDatabase db = new GameDatabase(context());
        SQLiteDatabase w = db.getWritableDatabase();
        w.beginTransaction();
        w.execSQL("INSERT INTO version (version) VALUES (?)", new Object[]{priceVersion});
        w.execSQL("INSERT INTO creation_date (timestamp_seconds) VALUES (?)", new Object[]{System.currentTimeMillis() / 1000});
        for (String rate : "CAD 1.36;MXN 17.1;EUR 0.92;GBP 0.79;AUD 1.52;BRL 4.95;ZAR 18.6;CLP 940;INR 83.2;JPY 149;NZD 1.64;SEK 10.4;CZK 23.1;PLN 3.98".split(";"))
            w.execSQL("INSERT INTO exchange_rates (currency, rate) VALUES (?, ?)", (Object[]) rate.split(" "));
        for (Item item : items.values()) {
            // Later price versions raise every price by 5 percent, so a new download shows changes.
            int factor = 100 + 5 * (priceVersion - 1), loose = item.loose * factor / 100, cib = item.cib * factor / 100;
            if (item.loose > 0) w.execSQL("INSERT INTO prices (id, loose, cib, new, box, manual, boxed, path) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{item.record.vgpcID, loose, cib, item.fresh * factor / 100, (cib - loose) / 2, (cib - loose) / 4, loose + (cib - loose) / 2,
                            "game/" + item.record.platformID + "/" + item.record.itemID});
        }
        w.setTransactionSuccessful();
        w.endTransaction();
        db.close();
        pricesZip = zip(Map.of("prices.db", read("prices.db")));
    }

    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher m;
            byte[] out;
            synchronized (this) {
                if (path.equals("/updates/mobile/data/manifest/v1/manifest.json")) {
                    out = json(Map.of("price_db_version", priceVersion, "encyclopedia_db_version", encyclopediaVersion, "matchers_version", matchersVersion));
                } else if ((m = ZIP.matcher(path)).matches()) {
                    int v = Integer.parseInt(m.group(2));
                    out = m.group(1).equals("encyclopedia") ? (v == encyclopediaVersion ? encyclopediaZip : null)
                            : m.group(1).equals("prices") ? (v == priceVersion ? pricesZip : null) : (v == matchersVersion ? matchersZip : null);
                } else if (path.equals("/api/updates_since")) {
                    out = updatesSince(JsonParser.parseString(body).getAsJsonObject().get("since_item_edit_id").getAsLong());
                } else if (path.equals("/api/updates_items")) {
                    List<FullItemRecord> records = new ArrayList<>();
                    for (JsonElement id : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("item_ids")) {
                        Item item = items.get(id.getAsInt());
                        if (item != null && !item.deleted) records.add(item.record);
                    }
                    out = json(Map.of("items", records));
                } else if (path.startsWith("/api/historic_prices/")) {
                    out = history(items.get(Integer.parseInt(path.substring(21))));
                } else if (path.equals("/data/streaming/hero_banner/production/sponsored-android.json")) {
                    out = banners();
                } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
                    out = png((m = COVER.matcher(path)).find() ? Long.parseLong(m.group(1)) : path.hashCode());
                } else {
                    out = null;
                }
            }
            ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
            if (out != null) ex.getResponseBody().write(out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** The most edits one delta reply lists (hasMore tells of the rest); the since of each delta request, in order. */
    public int deltaPage = Integer.MAX_VALUE;
    public final List<Long> deltaSince = new ArrayList<>();

    /** The edits after since, oldest first: {"dirtyList":[{"itemID","deleted","metaDirty"}],"lastEditID","hasMore"}. */
    byte[] updatesSince(long since) {
        deltaSince.add(since);
        List<Map<String, Object>> dirty = new ArrayList<>();
        long last = since;
        boolean more = false;
        List<Item> edited = new ArrayList<>(items.values());
        edited.sort(Comparator.comparingLong(item -> item.editId));
        for (Item item : edited) {
            if (item.editId <= since) continue;
            if (dirty.size() == deltaPage) {
                more = true;
                break;
            }
            dirty.add(Map.of("itemID", item.record.itemID, "deleted", item.deleted, "metaDirty", !item.deleted));
            last = Math.max(last, item.editId);
        }
        return json(Map.of("dirtyList", dirty, "lastEditID", last, "hasMore", more));
    }

    /** Twelve monthly records up to today, rising to the current prices (cents). */
    byte[] history(Item item) {
        List<Map<String, Object>> records = new ArrayList<>();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (int k = 0; item != null && item.loose > 0 && k < 12; k++) {
            int f = 70 + 3 * k;
            records.add(Map.of("Loose", item.loose * f / 103, "CIB", item.cib * f / 103, "New", item.fresh * f / 103,
                    "as_of", today.minusMonths(11 - k).toString()));
        }
        return json(Map.of("records", records));
    }

    /** The landing banners: one per upcoming release. */
    byte[] banners() {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        List<Map<String, Object>> ads = new ArrayList<>();
        for (Item item : items.values()) {
            FullItemRecord r = item.record;
            LocalDate release = LocalDate.ofEpochDay(r.releaseDate / 86400);
            if (item.deleted || !release.isAfter(today)) continue;
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("begin", today.minusDays(30).format(f));
            ad.put("end", release.plusDays(30).format(f));
            ad.put("image", "covers/" + r.itemID + ".png");
            ad.put("thumb", "covers/" + r.itemID + ".png");
            ad.put("bg_color", "#1B2838");
            ad.put("url", "https://www.catalog.example/encyclopedia/" + r.itemID);
            ad.put("headline", r.titles.get(0).title);
            ad.put("bannerText", "Coming " + release.format(f));
            ad.put("topText", "Upcoming release");
            ad.put("author", "Data server");
            ad.put("author_link", Map.of("text", "Data server", "link", "https://www.catalog.example/"));
            ad.put("buttonText", "Details");
            ads.add(ad);
        }
        return json(Map.of("ud_banner", "update/banner.jpg", "ud_thumb", "update/thumb.jpg", "ud_subtitle", "", "banner_ads", ads));
    }

    Context context() {
        return new ContextWrapper(null) {
            @Override
            public File getDatabasePath(String name) {
                return new File(dir, name);
            }
        };
    }

    byte[] read(String name) {
        try {
            return Files.readAllBytes(new File(dir, name).toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    byte[] json(Object value) {
        return gson.toJson(value).getBytes(StandardCharsets.UTF_8);
    }

    static List<String[]> rows(String table) {
        List<String[]> rows = new ArrayList<>();
        for (String row : table.split(";")) rows.add(row.split("\\|", -1));
        return rows;
    }

    /** A valid UPC-A: 0765432 + the 4-digit item id + the check digit. */
    static String upc(int id) {
        String digits = String.format("0765432%04d", id);
        int sum = 0;
        for (int i = 0; i < 11; i++) sum += (digits.charAt(i) - '0') * (i % 2 == 0 ? 3 : 1);
        return digits + (10 - sum % 10) % 10;
    }

    /** A cover image: a grid of colour blocks drawn from the seed, so each item's cover differs. */
    static byte[] png(long seed) {
        BufferedImage image = new BufferedImage(120, 168, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Random random = new Random(seed);
        for (int y = 0; y < 7; y++)
            for (int x = 0; x < 5; x++) {
                g.setColor(new Color(random.nextInt(0x1000000)));
                g.fillRect(x * 24, y * 24, 24, 24);
            }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
