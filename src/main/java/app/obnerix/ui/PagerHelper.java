/*
 * Supplies many small callbacks from one final class: component and settings setup, split-dex
 * installation, a list-row binder and a set of page-transition animations. Only createInstance and
 * transformPage read the int type, so the constructor argument picks a factory result or an
 * animation style, while every other override behaves the same for all instances. Settings work
 * goes through createConfig, whose one-hour expiry is stamped at call time. Dex installation
 * passes straight through to DefaultItemBinder or a reflective call.
 */
package app.obnerix.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.internal.h0_2;
import com.google.firebase.components.ComponentRegistrar;
import com.google.protobuf.a0_2;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.database.records.ItemListRecord;

import c6.ResourceFactory;

import splitcompat.DexElementFactory;
import e6.Loader;
import e6.Resolver;

import settings.ConfigParser;
import settings.SettingsResult;

import i8.WrappedProvider;

import ia.Descriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import la.Tagged;

import org.json.JSONObject;

import ownership.OwnershipUpdater;

import s6.Component;
import s6.ComponentProcessor;

import models.OwnershipInfo;

import v4.SettingsCallback;
import v4.h_2;

import app.adapters.LargeGameViewHolder;
import app.adapters.RowBinder;

import features.FeatureFlags;

import ab.Observer;

import limits.SessionLimits;

public final class PagerHelper
implements Resolver,
Loader,
DexElementFactory,
SettingsCallback,
ConfigParser,
a0_2,
ComponentProcessor,
RowBinder,
Tagged,
Observer
{
    // Selects which of the shared behaviours this instance provides.
    public int type;

    /**
     * Stores type as given with no range check; a value matching no case in transformPage takes
     * its default flip branch, and in createInstance any value but 2 yields a ResourceFactory.
     */
    public PagerHelper(int type) {
        this.type = type;
    }

    /**
     * Fixes type to 19, which no switch names, so it gets the default flip transform and a
     * ResourceFactory.
     */
    public PagerHelper(Object marker) {
        this(19);
    }

    /**
     * Fixes type to 28; like 19 it hits the default branch of both switches.
     */
    public PagerHelper(ConfigSource s) {
        this(28);
    }

    /**
     * Expiry is the current time plus 60 × 60000 ms = 3,600,000 ms, so settings built at time T
     * are stamped T + one hour; every other field is a constant.
     */
    public static SettingsResult createConfig(PagerHelper pagerHelper) {
        return new SettingsResult(60 * 60000 + System.currentTimeMillis(), new SessionLimits(8, 4, 1), new FeatureFlags(true, false, false), 10.000000, 1.200000, 60);
    }

    /**
     * Builds a new Descriptor per call; start and end are stored without being compared, so a
     * range where end precedes start passes through unchanged.
     */
    public static Descriptor createDescriptor(String name, CharSequence description, int start, int end) {
        h0_2.checkNotNullParameter("description", description);
        Descriptor descriptor = new Descriptor();
        descriptor.name = name;
        descriptor.description = description;
        descriptor.start = start;
        descriptor.end = end;
        return descriptor;
    }

    @Override
    public final Object createInstance() {
        // Case 2 has no statement and leaves the switch, so only type 2 reaches the final return;
        // every other type returns a fresh ResourceFactory.
        switch (this.type) {
            default:
                return new ResourceFactory();
            case 2:
        }
        return new com.google.android.play.core.assetpacks.h0_2();
    }

    @Override
    public final Object onSettingsFetched(h_2 task) {
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }

    @Override
    public final List wrapComponents(ComponentRegistrar registrar) {
        ArrayList<Component> arrayList = new ArrayList<Component>();
        for (Component component : (List<Component>) registrar.getComponents()) {
            if (component.name != null) {
                WrappedProvider provider = new WrappedProvider(component.name, 1, component);
                component = new Component(component.name, component.kind, component.deps, component.provider, component.flags, provider, component.order);
            }
            arrayList.add(component);
        }
        return arrayList;
    }

    @Override
    public final Object[] makeDexElements(Object target, ArrayList dexFiles, File optimizedDir, ArrayList exceptions) {
        return (Object[])OwnershipUpdater.invokeReflective(target, "makePathElements", List.class, dexFiles, optimizedDir, List.class, exceptions);
    }

    @Override
    public final SettingsResult parseConfig(PagerHelper pagerHelper, JSONObject jSONObject) {
        return PagerHelper.createConfig(pagerHelper);
    }

    @Override
    public final void bind(OwnershipInfo info, ItemListRecord record, LargeGameViewHolder holder) {
        View priceBubble = holder.priceBubble;
        TextView statusView = holder.statusView;
        priceBubble.setVisibility(View.GONE);
        if (info != null) {
            statusView.setText(OwnershipMask.toString(info.mask));
        }
        int visibility = info != null ? View.VISIBLE : View.GONE;
        statusView.setVisibility(visibility);
    }

    @Override
    public final boolean installDexFiles(ClassLoader classLoader, File optimizedDir, File dexFile, boolean skipCheck) {
        return DefaultItemBinder.installDex(classLoader, optimizedDir, dexFile, skipCheck);
    }

    @Override
    public final void installSecondaryDexes(ClassLoader classLoader, HashSet files) {
        // A new CompatHelper(5) is built for each call.
        DefaultItemBinder.installNativeDirectories(classLoader, files, new CompatHelper(5));
    }

    @Override
    public final void transformPage(View view, float position) {
        switch (this.type) {
            case 21: {
                // Translation of -position × width, so a 1000-px view at position 0.5 is moved
                // -500 px.
                view.setTranslationX(- position * (float)view.getWidth());
                // At exactly |position| == 0.5 neither branch runs, so the view keeps its previous
                // visibility. Scale shrinks with distance from centre: |position| = 0.4 gives 0.6.
                if (Math.abs(position) < 0.5) {
                    view.setVisibility(View.VISIBLE);
                    view.setScaleX(1.000000f - Math.abs(position));
                    view.setScaleY(1.000000f - Math.abs(position));
                } else if (Math.abs(position) > 0.5) {
                    view.setVisibility(View.GONE);
                }
                // Pages more than a full width away are made transparent rather than hidden.
                if (position < -1.000000f) {
                    view.setAlpha(0.000000f);
                    break;
                }
                if (position <= 0.000000f) {
                    view.setAlpha(1.000000f);
                    // Left-hand pages spin by up to one full turn as they near the centre: position =
                    // -0.5 gives 180 degrees, position = 0 gives 360.
                    view.setRotation(360.000000f * (1.000000f - Math.abs(position)));
                    break;
                }
                if (position <= 1.000000f) {
                    view.setAlpha(1.000000f);
                    // Right-hand pages spin the other way: position 0.5 gives -180 degrees.
                    view.setRotation(-360.000000f * (1.000000f - Math.abs(position)));
                    break;
                }
                view.setAlpha(0.000000f);
                break;
            }
            default: {
                view.setTranslationX(- position * (float)view.getWidth());
                // A larger camera distance keeps the Y-axis flip from distorting sharply near 90
                // degrees.
                view.setCameraDistance(12000.000000f);
                // Only strictly inside ±0.5 is the page visible; at exactly 0.5 it is INVISIBLE,
                // which keeps its layout space, unlike GONE.
                if ((double)position < 0.5 && (double)position > -0.5) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
                if (position < -1.000000f) {
                    view.setAlpha(0.000000f);
                    break;
                }
                if (position <= 0.000000f) {
                    view.setAlpha(1.000000f);
                    // position = 0 gives 360 degrees (facing forward), position = -0.5 gives 270
                    // and position = -1 gives 180.
                    view.setRotationY((1.000000f - Math.abs(position) + 1.000000f) * 180.000000f);
                    break;
                }
                if (position <= 1.000000f) {
                    view.setAlpha(1.000000f);
                    // Mirrors the left side: position 0.5 gives -270 degrees and position 1 gives
                    // -180.
                    view.setRotationY(-180.000000f * (1.000000f - Math.abs(position) + 1.000000f));
                    break;
                }
                view.setAlpha(0.000000f);
                break;
            }
            case 22: {
                // No translation here, so pages keep their normal slide while turning around their
                // inner edge.
                view.setCameraDistance(20000.000000f);
                if (position < -1.000000f) {
                    view.setAlpha(0.000000f);
                    break;
                }
                if (position <= 0.000000f) {
                    view.setAlpha(1.000000f);
                    // The left page hinges on its right edge and the right page on its left edge:
                    // position = -0.5 turns 45 degrees.
                    view.setPivotX((float)view.getWidth());
                    view.setRotationY(90.000000f * Math.abs(position));
                    break;
                }
                if (position <= 1.000000f) {
                    view.setAlpha(1.000000f);
                    view.setPivotX(0.000000f);
                    view.setRotationY(-90.000000f * Math.abs(position));
                    break;
                }
                view.setAlpha(0.000000f);
                break;
            }
            // Same hinge as type 22 with the rotation signs swapped: position -0.5 gives -45
            // degrees and 0.5 gives 45; camera distance is not set in this branch.
            case 23: {
                if (position < -1.000000f) {
                    view.setAlpha(0.000000f);
                    break;
                }
                if (position <= 0.000000f) {
                    view.setAlpha(1.000000f);
                    view.setPivotX((float)view.getWidth());
                    view.setRotationY(-90.000000f * Math.abs(position));
                    break;
                }
                if (position <= 1.000000f) {
                    view.setAlpha(1.000000f);
                    view.setPivotX(0.000000f);
                    view.setRotationY(90.000000f * Math.abs(position));
                    break;
                }
                view.setAlpha(0.000000f);
                break;
            }
            case 25: {
                view.setTranslationX(- position * (float)view.getWidth());
                view.setPivotX(0.000000f);
                view.setPivotY(0.000000f);
                if (position < -1.000000f) {
                    view.setAlpha(0.000000f);
                    break;
                }
                // Only pages on the left turn around the top-left corner and fade: position = -0.5 gives
                // 45 degrees and alpha 0.5. Pages on the right are shown unchanged.
                if (position <= 0.000000f) {
                    view.setRotation(90.000000f * Math.abs(position));
                    view.setAlpha(1.000000f - Math.abs(position));
                    break;
                }
                if (position <= 1.000000f) {
                    // Rotation is reset because the same view may still hold the angle it got
                    // while on the left.
                    view.setRotation(0.000000f);
                    view.setAlpha(1.000000f);
                    break;
                }
                view.setAlpha(0.000000f);
                break;
            }
            case 24: {
                // Pages further than one width on either side are made fully transparent.
                view.setTranslationX(- position * (float)view.getWidth());
                if (position < -1.000000f || position > 1.000000f) {
                    view.setAlpha(0.000000f);
                    break;
                }
                if (!(position <= 0.000000f) && !(position <= 1.000000f)) {
                    if (position == 0.000000f) {
                        view.setAlpha(1.000000f);
                    }
                    break;
                }
                // Alpha falls linearly toward either edge: position = -0.25 and position = 0.25
                // both give 0.75.
                view.setAlpha(position <= 0.000000f ? position + 1.000000f : 1.000000f - position);
                break;
            }
            case 26: {
                // Returns without touching the view, so it keeps whatever properties it already
                // had.
                return;
            }
        }
    }
}
