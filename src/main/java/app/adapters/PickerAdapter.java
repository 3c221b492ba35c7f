/*
 * ArrayAdapter that draws one of four row styles, chosen by viewType. These are social-network
 * rows, PickerItem rows with a remote image or an icon resource, release-type rows coloured by
 * ReleaseStyle, and ScanOption rows with a platform thumbnail. getView reuses convertView when it
 * is given and inflates the row layout otherwise, then fills the image and text views found by id.
 * The constructor sets both viewType and what contextOrGlide holds, and each getView branch
 * depends on that pairing.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.belredex.obnerix.R;
import com.belredex.obnerix.ScanOption;
import com.belredex.obnerix.SocialNetwork;
import com.belredex.obnerix.util.ImageSize;
import com.belredex.obnerix.util.ReleaseStyle;
import gamedata.GameDatabaseHelper;
import e0.ContextCompat;
import images.ImageLoader;
import models.PlatformInfo;

import java.util.ArrayList;
import java.util.List;

public class PickerAdapter extends ArrayAdapter {
    // A Context, or the Glide request manager for the ScanOption picker
    public final Object contextOrGlide;
    /**
     * Selects the getView branch: 0 expects SocialNetwork items, 1 PickerItem, 2 Integer release
     * types, and any other value ScanOption items. Each item must be of the type its branch casts
     * to.
     */
    public final int viewType;

    public PickerAdapter(final Context ctx, final ScanOption[] pickerData){
        // The layout id given to ArrayAdapter is -1; getView is overridden and inflates its own
        // layouts, so the base class never uses it.
        super(ctx, -1, pickerData);
        // 3 falls through to the default ScanOption branch.
        viewType = 3;
        // Stores the result of Glide.getRetriever(ctx).get(ctx), not the Context. The default
        // branch of getView casts this object to RequestManager.
        this.contextOrGlide = com.bumptech.glide.Glide.getRetriever(ctx).get(ctx);
    }

    public PickerAdapter(final Context ctx, final ArrayList pickerData, final int type) {
        super(ctx, -1, pickerData);
        viewType = type;
        // Stores the Context itself, which branches 0 to 2 cast back to Context.
        this.contextOrGlide = ctx;
    }

    public PickerAdapter(final Context ctx, final Object[] data, final int type){
        // ArrayAdapter wraps an array in a fixed-size list, so add and remove on this adapter
        // throw UnsupportedOperationException.
        super(ctx, -1, data);
        viewType = type;
        contextOrGlide = ctx;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // Cases 0 and 1 cast contextOrGlide to Context. The default case casts it to
        // RequestManager, so a type outside 0 to 2 given to a Context constructor throws
        // ClassCastException.
        int type = viewType;
        // Stays null when no network case assigns it, which clears the row's image.
        Drawable drawable = null;
        switch (type) {
            case 0: {
                LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
                // A row handed back for reuse keeps its inflated layout; only a null convertView
                // causes a new inflation.
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.row_generic_picker, parent, false);
                }
                ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
                TextView textView = (TextView) convertView.findViewById(R.id.textView);
                SocialNetwork item = (SocialNetwork) getItem(position);
                String text;
                switch (item) {
                    case Discord: {
                        Context ctx = (Context) contextOrGlide;
                        drawable = ContextCompat.getDrawable(ctx, R.drawable.ic_round_discord);
                        text = "OBNERIX Discord";
                        break;
                    }
                    case Reddit: {
                        Context ctx = (Context) contextOrGlide;
                        drawable = ContextCompat.getDrawable(ctx, R.drawable.ic_round_reddit);
                        text = "OBNERIX subreddit";
                        break;
                    }
                    case Facebook: {
                        Context ctx = (Context) contextOrGlide;
                        drawable = ContextCompat.getDrawable(ctx, R.drawable.ic_round_facebook);
                        text = "OBNERIX FB group";
                        break;
                    }
                    case Twitter: {
                        Context ctx = (Context) contextOrGlide;
                        drawable = ContextCompat.getDrawable(ctx, R.drawable.ic_round_twitter);
                        text = "OBNERIX Twitter";
                        break;
                    }
                    case Instagram: {
                        Context ctx = (Context) contextOrGlide;
                        drawable = ContextCompat.getDrawable(ctx, R.drawable.ic_round_instagram);
                        text = "OBNERIX Insta";
                        break;
                    }
                    // An unlisted network sets the text to null, and with the null drawable this
                    // blanks a reused row.
                    default:
                        text = null;
                        break;
                }
                imageView.setImageDrawable(drawable);
                textView.setText(text);
                return convertView;
            }
            case 1: {
                if (convertView == null) {
                    convertView = ((LayoutInflater) getContext().getSystemService("layout_inflater"))
                            .inflate(R.layout.row_generic_picker, parent, false);
                }
                ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
                TextView textView = (TextView) convertView.findViewById(R.id.textView);
                Context ctx = getContext();
                // This branch gets a fresh RequestManager from the adapter's Context on each call,
                // since contextOrGlide holds a Context here.
                RequestManager glide = com.bumptech.glide.Glide.getRetriever(ctx).get(ctx);
                PickerItem item = (PickerItem) getItem(position);
                if (item != null) {
                    String imageUrlStr = item.subtitle;
                    // A non-empty subtitle is loaded through Glide as an image URL. Otherwise
                    // iconRes is shown when positive. An iconRes of -1, as the Integer-value
                    // PickerItem constructor sets, or 0 clears the image; for example, subtitle ""
                    // with iconRes -1 gives no image.
                    if (imageUrlStr.length() > 0) {
                        ImageLoader.load(imageView, glide, imageUrlStr);
                    } else {
                        int iconRes = item.iconRes;
                        if (iconRes > 0) {
                            Context contextNonNull = (Context) contextOrGlide;
                            imageView.setImageDrawable(ContextCompat.getDrawable(contextNonNull, iconRes));
                        } else {
                            imageView.setImageDrawable(null);
                        }
                    }
                    textView.setText(item.label);
                } else {
                    textView.setText("error");
                    imageView.setImageDrawable(null);
                }
                return convertView;
            }
            case 2: {
                LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.row_release_type_picker, parent, false);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.textView);
                // Items are boxed release-type codes. The name comes from the shared
                // GameDatabaseHelper, and the background and text colours come from ReleaseStyle
                // for the same code.
                Integer releaseType = (Integer) getItem(position);
                if (releaseType != null) {
                    textView.setText(GameDatabaseHelper.getInstance().getReleaseTypeName(releaseType));
                    textView.setBackgroundColor(ReleaseStyle.colors.backgroundColor(releaseType));
                    textView.setTextColor(ReleaseStyle.colors.textColor(releaseType.intValue()));
                } else {
                    textView.setText("error");
                }
                return convertView;
            }
            default: {
                LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.row_generic_picker, parent, false);
                }
                ScanOption item = (ScanOption) getItem(position);
                // Only the first platform's image is loaded. With no platforms, or no imagePath,
                // the image view is cleared, so a recycled row shows no icon from its last option.
                List<Integer> platforms = item.toPlatforms();
                ((ImageView) convertView.findViewById(R.id.imageView)).setImageDrawable(null);
                if (platforms != null && platforms.size() > 0) {
                    PlatformInfo platform = GameDatabaseHelper.getInstance().getPlatform(platforms.get(0).intValue());
                    if (platform.imagePath != null) {
                        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
                        // Builds a thumbnail-size URL from the platform's image path and loads it
                        // with the RequestManager stored by the ScanOption constructor.
                        String imageUrl = ImageLoader.imageUrl(platform.imagePath, ImageSize.Thumb);
                        ImageLoader.load(imageView, (RequestManager) contextOrGlide, imageUrl);
                    }
                }
                ((TextView) convertView.findViewById(R.id.textView)).setText(ScanOption.toString(item));
                return convertView;
            }
        }
    }
}
