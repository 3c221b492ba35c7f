/*
 * Looks up a game row's child views once, when the row view is inflated, so that GameListAdapter.f
 * can fill the title, images, tags and background through these fields without searching the view
 * each time.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.p1_2;

import com.belredex.obnerix.R;

public final class LargeGameRowHolder extends p1_2 {
    public final ImageView boxArt;
    public final ImageView consoleArt;
    public final ImageView ownedTag;
    public final ImageView tradeTag;
    public final ImageView wishlistTag;
    public final TextView titleText;
    public final LinearLayout rowLayout;

    public LargeGameRowHolder(View v) {
        super(v);
        // These ids must exist in the layout inflated by GameListAdapter.g; any that are missing
        // leave a field null and binding then fails.
        rowLayout = v.findViewById(R.id.large_game_list_row_layout);
        boxArt = v.findViewById(R.id.boxArtImageView);
        titleText = v.findViewById(R.id.firstLineTextView);
        TextView locationText = v.findViewById(R.id.firstSubLineTextView);
        consoleArt = v.findViewById(R.id.consoleArtImageView);
        ImageView disclosureIcon = v.findViewById(R.id.disclosureIndicatorImageView);
        ownedTag = v.findViewById(R.id.ownedTagImage);
        tradeTag = v.findViewById(R.id.tradeTagImage);
        wishlistTag = v.findViewById(R.id.wishlistTagImage);
    }
}
