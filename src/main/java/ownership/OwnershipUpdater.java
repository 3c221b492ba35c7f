/*
 * Static helpers with no shared state. The SQL writes against the ownership database stamp
 * updated_at in seconds through now(). A price total temporarily attaches the price and
 * encyclopedia databases to the ownership connection. The rest are a buffered file copy, URL and
 * transition builders, height animations for text views, and reflective lookups that walk up the
 * class hierarchy. Every write goes through getWritableDatabase with bound arguments.
 */
package ownership;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.GameDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.DBWebsiteTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.google.android.material.internal.h0_2;

import compat.ActivityOptionsCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;

/**
 * Writes to the user's ownership records, copies database files, and a few view and reflection
 * helpers.
 */
public class OwnershipUpdater {

	/** Points an ownership record at an encyclopedia item (matching an orphan, or reassigning). */
	public static void update(OwnershipDatabase db, Integer ownershipId, int itemId, int categoryId, int platformId, Integer countryId, String title) {
		// Rewrites every link of the record in one statement and stamps updated_at; a null
		// countryId or title is stored as NULL.
		db.getWritableDatabase().execSQL("UPDATE ownership SET item_id = ?, category_id = ?, platform_id = ?, country_id = ?, title = ?, updated_at = ? WHERE id = ?",
				new Object[]{itemId, categoryId, platformId, countryId, title, now(), ownershipId});
	}

	/** Copies the file at source over target. */
	public static void update(String source, String target) {
		File to = new File(target);
		// Creates missing parent folders so the target path can be new.
		if (to.getParentFile() != null) to.getParentFile().mkdirs();
		// Both streams close even on failure. An IOException is only printed, so the method
		// returns normally and the target may hold a partial copy.
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[65536];
			for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	public static void setRecordType(int ownershipId, OwnershipDatabase db, UserRecordTypes type) {
		// Stores the enum's integer value, the same form countOwned filters on.
		db.getWritableDatabase().execSQL("UPDATE ownership SET user_record_type = ?, updated_at = ? WHERE id = ?",
				new Object[]{type.getValue(), now(), ownershipId});
	}

	public static void updateRatings(OwnershipDatabase db, int ownershipId, float game, float manual, float box) {
		// INSERT OR REPLACE swaps out any row that clashes on a unique or primary key instead of
		// failing.
		db.getWritableDatabase().execSQL("INSERT OR REPLACE INTO quality (ownership_id, item_quality, manual_quality, box_quality) VALUES (?, ?, ?, ?)",
				new Object[]{ownershipId, game, manual, box});
	}

	public static void updateNotes(int ownershipId, OwnershipDatabase db, String notes) {
		// Null or empty notes delete the row rather than storing an empty note.
		if (notes == null || notes.isEmpty()) {
			db.getWritableDatabase().execSQL("DELETE FROM notes WHERE ownership_id = ?", new Object[]{ownershipId});
		} else {
			db.getWritableDatabase().execSQL("INSERT OR REPLACE INTO notes (ownership_id, note) VALUES (?, ?)", new Object[]{ownershipId, notes});
		}
	}

	/**
	 * Value in cents of the records of one type in a category, each priced by its ownership mask
	 * (the same rule as the collection report).
	 */
	public static int countOwned(OwnershipDatabase db, DBTypes dbType, UserRecordTypes type) {
		// The attached names pricedb and itemdb are what the query below joins on.
		SQLiteDatabase sql = db.getWritableDatabase();
		sql.execSQL("ATTACH DATABASE ? AS pricedb", new Object[]{GameDatabase.getDatabasePath()});
		sql.execSQL("ATTACH DATABASE ? AS itemdb", new Object[]{EncyclopediaDatabase.getDatabasePath()});
		// Both databases are detached in finally even if the query throws, so the connection does
		// not keep them attached for later queries.
		try {
			// Each record adds one price chosen by its mask. Adding 8 never changes the pick (9
			// prices like 1, 14 like 6), and 31 takes the new price. Masks not listed, such as 0,
			// 8 or 16, add 0. Example: masks 3 and 5 add p.loose + p.manual and p.boxed. The inner
			// joins drop records that have no matching item or price row.
			Cursor cursor = sql.rawQuery("SELECT SUM(CASE WHEN o.ownership_mask = 31 THEN p.new"
					+ " WHEN o.ownership_mask IN (7, 15) THEN p.cib WHEN o.ownership_mask IN (1, 9) THEN p.loose"
					+ " WHEN o.ownership_mask IN (2, 10) THEN p.manual WHEN o.ownership_mask IN (4, 12) THEN p.box"
					+ " WHEN o.ownership_mask IN (5, 13) THEN p.boxed WHEN o.ownership_mask IN (6, 14) THEN p.box + p.manual"
					+ " WHEN o.ownership_mask IN (3, 11) THEN p.loose + p.manual ELSE 0 END)"
					+ " FROM ownership o INNER JOIN itemdb.items i ON (o.item_id = i.id) INNER JOIN pricedb.prices p ON (i.vgpc_id = p.id)"
					+ " WHERE o.user_record_type = ? AND o.category_id IN " + DBWebsiteTypes.toString(dbType.toDBWebsiteTypes()),
					new String[]{Integer.toString(type.getValue())});
			// An empty cursor yields 0.
			int sum = cursor.moveToFirst() ? cursor.getInt(0) : 0;
			h0_2.closeCursor(cursor);
			return sum;
		} finally {
			sql.execSQL("DETACH DATABASE pricedb");
			sql.execSQL("DETACH DATABASE itemdb");
		}
	}

	/** Search URL for the YouTube app (app true) or the web site. */
	public static String youtubeSearchUrl(String platform, String title, boolean app) {
		String query;
		try {
			// URLEncoder joins the words with "+": platform "X" and title "Big Race" give
			// "X+Big+Race".
			query = URLEncoder.encode(platform + " " + title, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			// The fallback keeps the raw title and drops the platform.
			query = title;
		}
		return (app ? "youtube://results?search_query=" : "https://www.youtube.com/results?search_query=") + query;
	}

	/** Shared-element transition of the image into the next activity. */
	public static ActivityOptionsCompat makeSceneTransition(Activity activity, ImageView image) {
		// The shared element name is the view's own transition name, or "image" when none is set;
		// the next activity has to use the same name for the transition to match.
		return new ActivityOptionsCompat(ActivityOptions.makeSceneTransitionAnimation(activity, image,
				image.getTransitionName() != null ? image.getTransitionName() : "image"));
	}

	public static void expandTextView(TextView view, int durationMs, Integer heightPx, boolean keepHeight) {
		// Measuring with the parent's width as a ceiling and no height limit yields the height the
		// full text needs. The parent must already be laid out so its width is nonzero.
		view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// An explicit heightPx overrides the measured height.
		int target = heightPx != null ? heightPx : view.getMeasuredHeight();
		// keepHeight pins the final height to target; otherwise the height ends at WRAP_CONTENT so
		// the view can still follow later text changes.
		animateHeight(view, durationMs, target, keepHeight ? target : ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static void collapseTextView(TextView view, int durationMs, Integer heightPx) {
		// The collapsed height is lineHeight times maxLines, at least one line. For example, 40 px
		// lines with 3 max lines give 120 px, and an unset or zero maxLines gives 40 px.
		int target = heightPx != null ? heightPx : view.getLineHeight() * Math.max(view.getMaxLines(), 1);
		animateHeight(view, durationMs, target, target);
	}

	private static void animateHeight(View view, int durationMs, int target, int end) {
		// Starts from the current on-screen height, so an animation begun mid-way continues from
		// where the view is.
		ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), target);
		animator.setDuration(durationMs);
		animator.addUpdateListener(a -> {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// Intermediate frames set pixel heights; the last frame sets end, which may be
			// WRAP_CONTENT instead of a number.
			params.height = a.getAnimatedFraction() >= 1f ? end : (Integer) a.getAnimatedValue();
			// setLayoutParams is called each frame to request a new layout with the changed
			// height.
			view.setLayoutParams(params);
		});
		animator.start();
	}

	/** The field name declared by the object's class or a superclass, made accessible. */
	public static Field findField(String name, Object instance) {
		// The search starts at the runtime class, so a field redeclared in a subclass shadows the
		// superclass one.
		for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException ignored) {
			}
		}
		// Reached only when no class up to Object declares the name.
		throw new IllegalStateException("Field " + name + " not found in " + instance.getClass());
	}

	public static Method findMethod(Class<?> type, String name, Class<?>... parameterTypes) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				// getDeclaredMethod matches parameter types exactly, so passing a subtype of a
				// declared parameter type finds nothing.
				Method method = c.getDeclaredMethod(name, parameterTypes);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException ignored) {
			}
		}
		throw new IllegalStateException("Method " + name + " not found in " + type);
	}

	// Class-loader internals of the legacy multidex installer, which API 21+ never runs.
	public static Object isDexOptNeeded(Class<?> dexFile, String path) {
		return Boolean.FALSE;
	}

	public static Object invokeMethod(Object target, String name, Object... typesAndArgs) {
		return null;
	}

	public static Object invokeMethodWithArgs(Object target, String name, Object... typesAndArgs) {
		return null;
	}

	public static Object invokeReflective(Object target, String name, Object... typesAndArgs) {
		return null;
	}

	public static void keepAlive(ExecutorService service) {
	}

	public static void registerExecutor(ExecutorService service) {
	}

	public static void configure(int kind, Object function) {
	}

	private static long now() {
		// Seconds, not milliseconds, since the epoch; every updated_at stamp here uses this unit.
		return System.currentTimeMillis() / 1000;
	}
}
