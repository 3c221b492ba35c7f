/*
 * Serves several unrelated interfaces from one class, with the int type field picking the
 * behaviour in each method's switch. The class-loader methods reach into a loader's pathList by
 * reflection. installNativeDirectories merges new native library directories into it and builds
 * path elements for them through a DexInstaller. installDexFiles and installSecondaryDexes choose
 * which helpers CompatHelper or installNativeDirectories receive, sometimes fresh instances of
 * this class with another type. bind fills a list row with prices from the current and previous
 * GameDatabase, transformPage animates pager pages by their offset, and create returns either an
 * object or a registered single-thread executor.
 */
package app.obnerix.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.d_2;
import androidx.fragment.app.v_2;

import app.adapters.LargeGameViewHolder;
import app.adapters.RowBinder;

import pricing.PriceSet;

import com.google.android.play.core.assetpacks.s1_2;
import com.google.protobuf.a0_2;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.GameDatabase;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.util.PriceFormatter;
import com.belredex.obnerix.view.PriceBubbleView;

import e0.ContextCompat;

import splitcompat.ClassLoaderPatcher;
import splitcompat.DexElementFactory;
import splitcompat.DexInstaller;
import splitcompat.FieldAccessor;
import splitcompat.ServiceFactory;

import images.ImageLoader;

import analytics.AnalyticsLogger;

import ownership.OwnershipUpdater;

import models.OwnershipInfo;

import pager.PageTransformer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultItemBinder implements ServiceFactory, ClassLoaderPatcher, DexElementFactory, DexInstaller,
        PageTransformer, a0_2, RowBinder, AnalyticsLogger {
    public static DefaultItemBinder instance;

    /**
     * Takes the native library files to add and uses each file's parent directory. It adds those
     * directories to the loader's pathList in two steps: first the nativeLibraryDirectories list,
     * then nativeLibraryPathElements built by dexInstaller. An empty set returns with nothing
     * touched, and a non-File entry fails the cast with a ClassCastException.
     */
    public static void installNativeDirectories(ClassLoader bottomClassLoader,
                                                HashSet nativeLibraryDirectories, DexInstaller dexInstaller) {
        Object parentDir;
        Object systemArray;
        if (nativeLibraryDirectories.isEmpty()) {
            return;
        }

        // A set, so two libraries in the same directory yield one entry; for example lib/a.so and
        // lib/b.so both give lib.
        HashSet nativeLibDirs = new HashSet();
        Iterator iterator = nativeLibraryDirectories.iterator();
        while (iterator.hasNext()) {
            nativeLibDirs.add(((File) iterator.next()).getParentFile());
        }
        // pathList is read off the given loader; any failure reading it is rethrown wrapped in
        // v_2, with the field name, loader class and target type in the message.
        Field classLoaderField = OwnershipUpdater.findField("pathList", bottomClassLoader);
        try {
            parentDir = Object.class.cast(classLoaderField.get(bottomClassLoader));
        } catch (Exception e) {
            throw new v_2(String.format("Failed to get value of field %s of type %s on object of type %s", new Object[]{classLoaderField.getName(), bottomClassLoader.getClass().getName(), Object.class.getName()}), e);
        }
        Field systemArrayField = OwnershipUpdater.findField("nativeLibraryDirectories", parentDir);
        androidx.appcompat.app.d_2 fieldWriter = new androidx.appcompat.app.d_2(parentDir, systemArrayField, List.class, 20, 0);
        // Reading, merging and writing back the directory list happens under one lock on
        // ImageLoader.class, the same lock taken for the later path-element write.
        synchronized (ImageLoader.class) {
            ArrayList newList = new ArrayList((Collection) fieldWriter.T());
            // Removing the directories already in the list leaves nativeLibDirs with only the new
            // ones. addAll then appends no duplicates, and the path elements below are built just
            // for directories that were not there before.
            nativeLibDirs.removeAll(newList);
            newList.addAll(nativeLibDirs);
            fieldWriter.U(newList);
        }
        ArrayList errors = new ArrayList();
        // parentDir is the pathList object, not a directory; for this class's own makePathElements
        // it is the object the method is invoked on.
        systemArray = dexInstaller.makePathElements(parentDir, new ArrayList(nativeLibDirs), errors);
        // Any error collected into errors aborts before nativeLibraryPathElements is replaced.
        if (!errors.isEmpty()) {
            v_2 pathElementsException = new v_2("Error in makePathElements");
            int size = errors.size();
            int i = 0;
            while (i < size) {
                IOException iOException = (IOException) errors.get(i);
                i++;
            }
            throw pathElementsException;
        }
        synchronized (ImageLoader.class) {
            // Reached only when errors is empty; the built elements array is passed to the
            // FieldAccessor as a list.
            new FieldAccessor(parentDir, OwnershipUpdater.findField("nativeLibraryPathElements", parentDir), Object.class).write(Arrays.asList((Object[]) systemArray));
        }
    }

    /**
     * Same call that installDexFiles makes for type 6: zip mode with PagerHelper(5) and
     * PagerHelper(4) as the helpers.
     */
    public static boolean installDex(ClassLoader classLoader,
                                     File optimizedDir, File dexFile, boolean skipCheck) {
        return CompatHelper.addDexElements(
                classLoader,
                optimizedDir,
                dexFile,
                skipCheck,
                new PagerHelper(5),
                "zip",
                new PagerHelper(4));
    }

    /**
     * Selects the branch in every switch: create checks 2, the install methods 5 and 6, bind 19
     * and transformPage 22 to 27; any other value takes each method's default branch.
     */
    public int type;

    public DefaultItemBinder(int i) {
        this.type = i;
    }

    @Override
    public final Object create() {
        // Type 2 returns a new w_2; any other type returns a single-thread executor built with
        // s1_2.a, which is registered with OwnershipUpdater before it is returned.
        switch (this.type) {
            case 2:
                return new com.google.android.play.core.assetpacks.w_2();

            default: {
                ExecutorService executorService = Executors.newSingleThreadExecutor(s1_2.a);
                OwnershipUpdater.registerExecutor(executorService);
                return executorService;
            }
        }
    }

    @Override
    public final boolean installDexFiles(ClassLoader classLoader, File optimizedDir, File dexFile, boolean skipCheck) {
        // The branches differ only in the arguments reaching CompatHelper.addDexElements. Type 5
        // uses zip mode with a DefaultItemBinder(4) as first helper, type 6 goes through
        // installDex (zip, PagerHelper(5)), and every other type uses path mode with
        // PagerHelper(5) and PagerHelper(7).
        switch (type) {

            case 5:
                return CompatHelper.addDexElements(
                        classLoader,
                        optimizedDir,
                        dexFile,
                        skipCheck,
                        new DefaultItemBinder(4),
                        "zip",
                        new PagerHelper(4));

            case 6:
                return installDex(classLoader, optimizedDir, dexFile, skipCheck);

            default:
                return CompatHelper.addDexElements(
                        classLoader,
                        optimizedDir,
                        dexFile,
                        skipCheck,
                        new PagerHelper(5),
                        "path",
                        new PagerHelper(7));
        }
    }

    @Override
    public final void bind(OwnershipInfo ownershipInfo, ItemListRecord listRecord, LargeGameViewHolder holder) {
        switch (type) {

            // Type 19 hands both price lookups to the holder: bindPrices when the item is unowned
            // (null ownershipInfo), bindOwnership otherwise.
            case 19: {
                GameDatabase gameDatabase = GameDatabase.getInstance();
                GameDatabase secondaryDatabase;
                // previousInstance is read under the GameDatabase class lock. It must already be
                // set, or the calls below fail with a NullPointerException.
                synchronized (GameDatabase.class) {
                    secondaryDatabase = GameDatabase.previousInstance;
                }
                if (ownershipInfo == null) {
                    holder.bindPrices(
                            gameDatabase.getPriceSet(listRecord.vgpcId),
                            secondaryDatabase.getPriceSet(listRecord.vgpcId)
                    );
                    return;
                }
                holder.bindOwnership(
                        gameDatabase.queryPrices(listRecord.vgpcId),
                        secondaryDatabase.queryPrices(listRecord.vgpcId),
                        ownershipInfo
                );
                return;
            }

            // Unlike type 19, this branch reads previousInstance directly and, for unowned items,
            // fills the price bubble itself instead of calling holder.bindPrices.
            default: {
                GameDatabase secondaryDatabase;
                GameDatabase gameDatabase;
                PriceSet secondaryPriceSet;
                PriceSet priceSet;
                PriceBubbleView priceBubbleView;
                ImageView firstSeparator;
                ImageView secondSeparator;
                gameDatabase = GameDatabase.getInstance();
                secondaryDatabase = GameDatabase.previousInstance;
                if (ownershipInfo == null) {
                    priceSet = gameDatabase.getPriceSet(listRecord.vgpcId);
                    secondaryPriceSet = secondaryDatabase.getPriceSet(listRecord.vgpcId);
                    priceBubbleView = holder.priceBubble;
                    // A missing current price set hides the whole bubble; otherwise only the first
                    // two price slots are shown, and the third slot and its separator are hidden.
                    if (priceSet != null) {
                        priceBubbleView.setVisibility(View.VISIBLE);
                        priceBubbleView.thirdPriceView.setVisibility(View.GONE);
                        priceBubbleView.thirdSeparatorView.setVisibility(View.GONE);
                        priceBubbleView.firstPriceView.setText(PriceFormatter.formatPrice(priceSet.first));
                        priceBubbleView.secondPriceView.setText(PriceFormatter.formatPrice(priceSet.second));
                        firstSeparator = priceBubbleView.firstSeparatorView;
                        secondSeparator = priceBubbleView.secondSeparatorView;
                        // With a previous price set, each separator becomes a delta icon comparing
                        // the current with the previous price. The second separator stays visible
                        // only if updatePriceDeltaIcon returns true for the second price.
                        if (secondaryPriceSet != null) {
                            priceBubbleView.updatePriceDeltaIcon(priceSet.first, secondaryPriceSet.first,
                                    firstSeparator);
                            if (!priceBubbleView.updatePriceDeltaIcon(priceSet.second,
                                    secondaryPriceSet.second, secondSeparator)) {
                                secondSeparator.setVisibility(View.GONE);
                            } else {
                                secondSeparator.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Without history, the first separator falls back to the plain
                            // price_divider drawable and the second is hidden.
                            Context context = priceBubbleView.getContext();
                            firstSeparator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.price_divider));
                            secondSeparator.setVisibility(View.GONE);
                        }
                    } else {
                        priceBubbleView.setVisibility(View.GONE);
                    }
                    // The status view is hidden for every unowned item, whether or not a price
                    // bubble was shown.
                    holder.statusView.setVisibility(View.GONE);
                    return;
                }

                // Owned items go to bindOwnership with both queryPrices results, as in type 19.
                holder.bindOwnership(gameDatabase.queryPrices(listRecord.vgpcId), secondaryDatabase.queryPrices(listRecord.vgpcId), ownershipInfo);
                return;
            }
        }
    }

    @Override
    public final void transformPage(View view, float position) {
        // position is the page's offset from the centred page: 0 is centred, -1 one page left, 1
        // one page right. Every branch except 26 gives pages outside -1..1 an alpha of 0.
        switch (type) {
            default:
                // Shrinks and fades with distance, floored at scale 0.65 and alpha 0.3; position
                // 0.2 gives scale and alpha 0.8, and position 0.5 gives scale 0.65 with alpha 0.5.
                if (position < -1.0f) {
                    view.setAlpha(0.0f);
                } else if (position <= 1.0f) {
                    view.setScaleX(Math.max(0.65f, 1.0f - Math.abs(position)));
                    view.setScaleY(Math.max(0.65f, 1.0f - Math.abs(position)));
                    view.setAlpha(Math.max(0.3f, 1.0f - Math.abs(position)));
                } else {
                    view.setAlpha(0.0f);
                }
                break;

            case 23:
                // Type 23 turns pages about their inner edge. A left page pivots on its right edge
                // to -90 times |position| degrees, a right page on its left edge to +90 times, so
                // position -0.5 gives -45.
                if (position < -1.0f) {
                    view.setAlpha(0.0f);
                } else if (position <= 0.0f) {
                    view.setAlpha(1.0f);
                    view.setPivotX(view.getWidth());
                    view.setRotationY(-90.0f * Math.abs(position));
                } else if (position <= 1.0f) {
                    view.setAlpha(1.0f);
                    view.setPivotX(0.0f);
                    view.setRotationY(90.0f * Math.abs(position));
                } else {
                    view.setAlpha(0.0f);
                }
                // Height shrinks to 1 - |position|, floored at 0.4, so 0.5 gives 0.5 and 0.8 gives
                // 0.4; pages with |position| above 1 keep their previous scaleY.
                if (Math.abs(position) <= 0.5d) {
                    view.setScaleY(Math.max(0.4f, 1.0f - Math.abs(position)));
                } else if (Math.abs(position) <= 1.0f) {
                    view.setScaleY(Math.max(0.4f, 1.0f - Math.abs(position)));
                }
                break;
            case 24:
                // Type 24 leaves left pages as they are. A right page is shifted back by position
                // times its width so it stays in place while it fades and shrinks; position 0.25
                // gives translation -0.25 width, alpha 0.75 and scale 0.75.
                if (position < -1.0f) {
                    view.setAlpha(0.0f);
                } else if (position <= 0.0f) {
                    view.setAlpha(1.0f);
                    view.setTranslationX(0.0f);
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                } else if (position <= 1.0f) {
                    view.setTranslationX((-position) * ((float) view.getWidth()));
                    view.setAlpha(1.0f - Math.abs(position));
                    view.setScaleX(1.0f - Math.abs(position));
                    view.setScaleY(1.0f - Math.abs(position));
                } else {
                    view.setAlpha(0.0f);
                }
                break;
            case 25:
                // Type 25 cancels the normal paging shift, so pages stack in place. Only a page
                // with |position| below 0.5 is visible, scaled to 1 - |position|; exactly 0.5
                // leaves visibility unchanged.
                view.setTranslationX((-position) * ((float) view.getWidth()));
                if (Math.abs(position) < 0.5d) {
                    view.setVisibility(View.VISIBLE);
                    view.setScaleX(1.0f - Math.abs(position));
                    view.setScaleY(1.0f - Math.abs(position));
                } else if (((double) Math.abs(position)) > 0.5d) {
                    view.setVisibility(View.GONE);
                }
                // Left pages turn positively and right pages negatively; position -0.5 gives
                // 0.0078125 × 36000 = 281.25 degrees.
                if (position < -1.0f) {
                    view.setAlpha(0.0f);
                } else if (position <= 0.0f) {
                    view.setAlpha(1.0f);
                    // Rotation grows with the seventh power of the offset.
                    view.setRotation(Math.abs(position) * Math.abs(position) * Math.abs(position) * Math.abs(position) * Math.abs(position) * Math.abs(position) * Math.abs(position) * 36000.0f);
                } else if (position <= 1.0f) {
                    view.setAlpha(1.0f);
                    // Mirror of the left-page case: 0.5 gives -281.25 degrees, while 0.1 gives
                    // only about -0.0036.
                    view.setRotation(Math.abs(position) * Math.abs(position) * Math.abs(position) * Math.abs(position) * Math.abs(position) * Math.abs(position) * Math.abs(position) * -36000.0f);
                } else {
                    view.setAlpha(0.0f);
                }
                break;
            case 26:
                // Type 26 is type 25's stacking and scaling without the rotation or alpha changes.
                view.setTranslationX((-position) * ((float) view.getWidth()));
                if (((double) Math.abs(position)) < 0.5d) {
                    view.setVisibility(View.VISIBLE);
                    view.setScaleX(1.0f - Math.abs(position));
                    view.setScaleY(1.0f - Math.abs(position));
                } else if (((double) Math.abs(position)) > 0.5d) {
                    view.setVisibility(View.GONE);
                }
                break;

            case 27: {
                // Type 27 stacks pages like 25 and shows only the page strictly between -0.5 and
                // 0.5; the others are INVISIBLE and keep their layout. Visible pages spin about
                // the X axis by (2 - |position|) × 1080 degrees, signed by side, giving 2160 at 0
                // and 1620 at -0.5. They also rise by 1000 × |position| pixels and scale down to
                // no less than 0.4.
                view.setTranslationX((-position) * ((float) view.getWidth()));
                view.setCameraDistance(20000.0f);
                if (((double) position) < 0.5d && ((double) position) > -0.5d) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
                if (position < -1.0f) {
                    view.setAlpha(0.0f);
                } else if (position <= 0.0f) {
                    view.setAlpha(1.0f);
                    view.setScaleX(Math.max(0.4f, 1.0f - Math.abs(position)));
                    view.setScaleY(Math.max(0.4f, 1.0f - Math.abs(position)));
                    view.setRotationX((1.0f - Math.abs(position) + 1.0f) * 1080.0f);
                    view.setTranslationY((-1000.0f) * Math.abs(position));
                } else if (position <= 1.0f) {
                    view.setAlpha(1.0f);
                    view.setScaleX(Math.max(0.4f, 1.0f - Math.abs(position)));
                    view.setScaleY(Math.max(0.4f, 1.0f - Math.abs(position)));
                    view.setRotationX((1.0f - Math.abs(position) + 1.0f) * -1080.0f);
                    view.setTranslationY((-1000.0f) * Math.abs(position));
                } else {
                    view.setAlpha(0.0f);
                }
                break;
            }
            case 22:
                // Type 22 is type 23 with the rotation signs swapped, so a left page at position
                // -0.5 turns +45 degrees about its right edge; the camera distance is set to 20000
                // first.
                view.setCameraDistance(20000.0f);
                if (position < -1.0f) {
                    view.setAlpha(0.0f);
                } else if (position <= 0.0f) {
                    view.setAlpha(1.0f);
                    view.setPivotX(view.getWidth());
                    view.setRotationY(90.0f * Math.abs(position));
                } else if (position <= 1.0f) {
                    view.setAlpha(1.0f);
                    view.setPivotX(0.0f);
                    view.setRotationY(-90.0f * Math.abs(position));
                } else {
                    view.setAlpha(0.0f);
                }
                if (Math.abs(position) <= 0.5d) {
                    view.setScaleY(Math.max(0.4f, 1.0f - Math.abs(position)));
                } else if (Math.abs(position) <= 1.0f) {
                    view.setScaleY(Math.max(0.4f, 1.0f - Math.abs(position)));
                }
                break;
        }
    }

    @Override
    public final Object[] makePathElements(Object classLoader, ArrayList files, ArrayList errors) {
        // Invokes makePathElements by name on the given object (the pathList when called from
        // installNativeDirectories) with a List of files. errors is not passed on, so nothing from
        // this call adds to it.
        return (Object[]) OwnershipUpdater.invokeMethod(classLoader, "makePathElements", Object[].class, List.class, files);
    }

    @Override
    public final Object[] makeDexElements(Object classLoader, ArrayList files, File optimizedDir, ArrayList errors) {
        // Calls makeDexElements by name on the given object, passing files, optimizedDir and
        // errors in that order.
        return (Object[]) OwnershipUpdater.invokeMethodWithArgs(classLoader, "makeDexElements", ArrayList.class,
                files,
                optimizedDir,
                ArrayList.class,
                errors);
    }

    @Override
    public final void installSecondaryDexes(ClassLoader classLoader, HashSet files) {
        // Type 5 leaves the native directories to CompatHelper. Type 6 and the default both go
        // through installNativeDirectories and differ only in the DexInstaller that builds path
        // elements: CompatHelper(5) versus a DefaultItemBinder(7) using the makePathElements
        // above.
        switch (type) {
            case 5:
                CompatHelper.addNativeLibraryDirectories(classLoader, files);
                return;

            case 6:
                installNativeDirectories(classLoader, files, new CompatHelper(5));
                return;

            default:
                installNativeDirectories(classLoader, files, new DefaultItemBinder(7));
                return;
        }
    }

    @Override
    public final void logEvent(Bundle paramBundle) {
        // Writes one debug line when the FirebaseCrashlytics tag is loggable at DEBUG, and
        // otherwise does nothing.
        boolean loggable = Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);

        if (loggable) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    /**
     * Sets type 20, which every switch sends to its default branch; an argument of type d_2 picks
     * this overload over the Object one.
     */
    public DefaultItemBinder(d_2 activityHelper) {
        this(20);
    }

    /**
     * Type 19 selects the bind branch that leaves price display to the holder; every other switch
     * treats it as default.
     */
    public DefaultItemBinder(Object obj) {
        this(19);
    }
    
}
