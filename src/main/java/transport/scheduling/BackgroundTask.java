/*
 * Runs one of several background jobs picked by an integer type, with the job's inputs carried in
 * four untyped slots whose meaning changes with that type. Type 0 looks up a transport backend,
 * decorates an event, hands an EventDispatch to the scheduler's executor and reports the outcome
 * to a callback. Type 1 writes encyclopedia records and then removes their ids from the
 * dirty_items table. Types 2 and 3 pass file paths to OwnershipUpdater.update, rebuild the
 * GameDatabase or EncyclopediaDatabase singletons and delete the source file; any other type loads
 * an image into an ImageView through Glide. Callers must fill the slots with exactly the types
 * each branch casts to, or run throws ClassCastException.
 */
package transport.scheduling;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.widget.ImageView;

import app.ui.ButtonImageListener;
import app.ui.GlideImageListener;

import backends.TransportBackend;

import caching.DiskCacheStrategy;

import callback.ScheduleCallback;

import com.bumptech.glide.RequestManager;
import com.belredex.obnerix.DatabaseDownloader;
import com.belredex.obnerix.database.AbstractDatabaseHelper;
import com.belredex.obnerix.database.DirtyItemsDatabaseHelper;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.GameDatabase;
import com.belredex.obnerix.database.records.FullItemRecord;

import images.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import remote.RemoteBackend;

import store.TaskExecutor;

import sync.SynchronizationGuard;

import transport.TransportContext;
import transport.TransportEvent;

import ownership.OwnershipUpdater;

public final class BackgroundTask implements Runnable
{
    /**
     * Selects the branch of run; any value other than 0 to 3 falls through to the image-loading
     * default.
     */
    public final int taskType;
    /**
     * The four slots below are reinterpreted for each taskType; for type 0, for example, they hold
     * the EventScheduler, TransportContext, ScheduleCallback and TransportEvent, in that order.
     */
    public final Object owner;
    public final Object path;
    public final Object name;
    public final Object value;
    
    public BackgroundTask(final Object owner, final Object path, final Object name, final Object value, final int taskType) {
        super();
        this.taskType=taskType;
        this.owner=owner;
        this.path=path;
        this.name=name;
        this.value=value;
    }
    
    /**
     * Handles type 3: owner is the DatabaseDownloader, path the source file, name the target
     * directory and value the file name, so the target is directory + "/" + fileName; for example
     * "db" and "enc.sqlite" give "db/enc.sqlite".
     */
    private void resetDatabase() {
        final DatabaseDownloader downloader = (DatabaseDownloader)this.owner;
        final String sourcePath = (String)this.path;
        final String directory = (String)this.name;
        final String fileName = (String)this.value;
        OwnershipUpdater.update(sourcePath, directory + "/" + fileName);
        // reopen the database so it picks up the new file
        synchronized (EncyclopediaDatabase.class) {
            // The swap happens under the class lock, and the new instance reuses the old one's
            // context, so instance must already be set when this runs.
            final EncyclopediaDatabase current = EncyclopediaDatabase.instance;
            final Context context = current.context;
            current.close();
            EncyclopediaDatabase.instance = new EncyclopediaDatabase(context);
        }
        // The source file is removed only after the database has been rebuilt; a missing file is
        // skipped rather than treated as an error, and the result of delete is not checked.
        final File file = new File(sourcePath);
        if (file.exists()) {
            file.delete();
        }
        // Cleared as the last step, so the downloader's busy flag stays set until the swap and the
        // cleanup have both finished.
        downloader.busy.set(false);
    }
    
    @Override
    public final void run() {
        // taskType selects which job this runnable performs
        switch (this.taskType) {
            default: {
                // Default branch: owner is the GlideImageListener, path the target ImageView, name
                // the Glide RequestManager and value the image source string.
                final GlideImageListener glideImageListener = (GlideImageListener)this.owner;
                final ImageView imageView = (ImageView)this.path;
                final RequestManager requestManager = (RequestManager)this.name;
                final String source = (String)this.value;
                final ButtonImageListener listener = new ButtonImageListener(glideImageListener, imageView);
                // The ButtonImageListener wraps the Glide listener and the view and is attached
                // before into() starts the load; options come from ImageLoader.create(null, null)
                // and caching uses DiskCacheStrategy.DEFAULT.
                requestManager.load(source).b().diskCacheStrategy(DiskCacheStrategy.DEFAULT).apply(ImageLoader.create(null, null)).listener(listener).into(imageView);
                return;
            }
            case 3: {
                this.resetDatabase();
                return;
            }
            case 2: {
                // Type 2: owner is the directory, path the database file name, name the downloaded
                // file's path and value its name; each of the two source paths is paired with
                // directory + "/" + its name.
                final String directory = (String)this.owner;
                final String databaseName = (String)this.path;
                final String downloadPath = (String)this.name;
                final String downloadName = (String)this.value;
                OwnershipUpdater.update(GameDatabase.getDatabasePath(), directory + "/" + databaseName);
                OwnershipUpdater.update(downloadPath, directory + "/" + downloadName);
                // reopen both databases so they pick up the new files
                synchronized (GameDatabase.class) {
                    final GameDatabase current = GameDatabase.instance;
                    final Context context = current.context;
                    // Both contexts are read before either database is closed, because the
                    // replacements are built from them; previousInstance is rebuilt with the extra
                    // argument 0.
                    final Context tempContext = GameDatabase.previousInstance.context;
                    current.close();
                    GameDatabase.previousInstance.close();
                    GameDatabase.instance = new GameDatabase(context);
                    GameDatabase.previousInstance = new GameDatabase(tempContext, 0);
                }
                // Only the downloaded file is deleted here; the file at the GameDatabase path is
                // left in place.
                final File file = new File(downloadPath);
                if (file.exists()) {
                    file.delete();
                }
                return;
            }
            case 1: {
                // Type 1: owner is the EncyclopediaDatabase, path the batch of insert statements,
                // name the records they were built from and value the helper for the dirty_items
                // table.
                final AbstractDatabaseHelper encyclopediaDatabase = (EncyclopediaDatabase)this.owner;
                final List statements = (List)this.path;
                final List<FullItemRecord> records = (List<FullItemRecord>)this.name;
                final DirtyItemsDatabaseHelper dirtyItemsDatabaseHelper = (DirtyItemsDatabaseHelper)this.value;
                // The whole batch is tried first in one transaction; on success every record's id
                // is collected, so in both branches itemIds ends up holding exactly the ids whose
                // records were stored.
                final boolean stored = encyclopediaDatabase.executeInTransaction(statements);
                final ArrayList<Integer> itemIds = new ArrayList<Integer>();
                if (!stored) {
                    // the batch failed: store each record on its own
                    for (final FullItemRecord fullItemRecord : records) {
                        try {
                            // A record that throws or is not stored is skipped (logged when it
                            // throws), so its id is never added.
                            if (encyclopediaDatabase.executeInTransaction(EncyclopediaDatabase.buildInsertStatements(fullItemRecord))) {
                                itemIds.add(fullItemRecord.itemID);
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                else {
                    final Iterator<FullItemRecord> recordIt = records.iterator();
                    while (recordIt.hasNext()) {
                        itemIds.add(recordIt.next().itemID);
                    }
                }
                // One DELETE is built per stored id, formatted with Locale.US so the number is
                // written in plain digits; for example, id 42 gives DELETE FROM dirty_items WHERE
                // item_id = 42. With no stored ids the list is empty and the transaction below
                // runs no statements.
                final ArrayList<String> deleteStatements = new ArrayList<String>();
                final Iterator<Integer> itemIt = itemIds.iterator();
                while (itemIt.hasNext()) {
                    final int itemID = itemIt.next();
                    deleteStatements.add(String.format(Locale.US, "DELETE FROM dirty_items WHERE item_id = %d", itemID));
                }
                final SQLiteDatabase writableDatabase = dirtyItemsDatabaseHelper.getWritableDatabase();
                // Set to true only after setTransactionSuccessful, so an SQLiteException from any
                // execSQL leaves it false and endTransaction rolls back every delete in the batch.
                boolean committed = false;
                try {
                    writableDatabase.beginTransaction();
                    for (final String statement : deleteStatements) {
                        writableDatabase.execSQL(statement);
                    }
                    writableDatabase.setTransactionSuccessful();
                    committed = true;
                }
                catch (SQLiteException e) {
                    e.printStackTrace();
                }
                finally {
                    // The transaction is ended and the connection closed whether or not the
                    // deletes succeeded, so the fallback below opens a fresh writable database for
                    // each id.
                    writableDatabase.endTransaction();
                    writableDatabase.close();
                }
                if (!committed) {
                    // the transaction failed: delete each entry on its own
                    final Iterator<Integer> idIt = itemIds.iterator();
                    while (idIt.hasNext()) {
                        final int intValue = idIt.next();
                        try {
                            final String format = String.format(Locale.US, "DELETE FROM dirty_items WHERE item_id = %d", intValue);
                            final SQLiteDatabase database = dirtyItemsDatabaseHelper.getWritableDatabase();
                            database.execSQL(format);
                            database.close();
                        }
                        catch (Exception e) {
                            // A failure on one id is only printed, and the loop moves on to the
                            // next id.
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }
            case 0: {
                // Type 0 schedules a TransportEvent for delivery through the backend named in the
                // TransportContext.
                final EventScheduler eventScheduler = (EventScheduler)this.owner;
                final TransportContext transportContext = (TransportContext)this.path;
                final ScheduleCallback callback = (ScheduleCallback)this.name;
                final TransportEvent event = (TransportEvent)this.value;
                final Logger logger = EventScheduler.LOGGER;
                try {
                    // An unknown backend name is reported to the callback as an
                    // IllegalArgumentException rather than thrown; the lookup and every step after
                    // it run inside the try, so any exception also reaches the callback.
                    final TransportBackend backend = eventScheduler.backends.get(transportContext.backendName);
                    if (backend == null) {
                        final String message = String.format("Transport backend '%s' is not registered", transportContext.backendName);
                        logger.warning(message);
                        callback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        // The backend is cast to RemoteBackend to decorate the event, and the
                        // decorated event, not the original, goes into the EventDispatch.
                        final TransportEvent decorated = ((RemoteBackend) backend).decorate(event);
                        final SynchronizationGuard scheduler = eventScheduler.scheduler;
                        final EventDispatch dispatch = new EventDispatch(eventScheduler, transportContext, decorated, 0);
                        ((TaskExecutor) scheduler).execute(dispatch);
                        callback.onSchedule(null);
                    }
                }
                catch (Exception e) {
                    // Only the exception's message is logged, and the exception itself is passed
                    // to the callback, so scheduling failures do not propagate out of run.
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.onSchedule(e);
                }
                return;
            }
        }
    }
}
