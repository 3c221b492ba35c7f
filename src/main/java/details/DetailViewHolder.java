/*
 * Looks up every view of the item detail screen once, so the rest of the screen code can use typed
 * fields instead of repeated findViewById calls. All fields are filled in the constructor and
 * never reassigned, so one holder stays tied to one activity's view tree.
 */
package details;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belredex.obnerix.R;
import com.belredex.obnerix.view.MetascoreView;

/** The views of the item detail screen (activity_item_detail_view). */
public final class DetailViewHolder {
    /**
     * Kept as a plain View without a cast, like metacriticLayout and priceLayout, so any layout
     * class in the XML works for it.
     */
    public final View imageSection;
    public final View heroFrame;
    public final ImageView backgroundImage;
    public final ImageView heroImage;
    public final ImageView clearLogo;
    public final TextView titleText;
    public final TextView alternateTitlesText;
    public final ImageView platformLogo;
    public final TextView platformNameText;
    public final ImageView esrbImage;
    public final TextView releaseDateText;
    public final TextView yearText;
    public final TextView ratingBadge;
    public final TextView playersText;
    public final TextView genresText;
    public final ImageView publisherLogo;
    public final TextView publisherText;
    public final TextView developerText;
    public final View metacriticLayout;
    public final MetascoreView metacriticScore;
    public final TextView metacriticCountText;
    public final View priceLayout;
    public final TextView overviewText;
    public final Button overviewMoreButton;
    public final Button tagsButton;
    public final ViewGroup tagsContainer;

    /**
     * Must run after the activity has set its content view, because findViewById searches only the
     * current view tree. An id that the layout lacks leaves that field null. A layout view whose
     * class does not match its cast throws ClassCastException here, when the screen is built
     * rather than when the view is first used.
     */
    public DetailViewHolder(Activity activity) {
        imageSection = activity.findViewById(R.id.imageSection);
        heroFrame = activity.findViewById(R.id.heroFrame);
        backgroundImage = (ImageView) activity.findViewById(R.id.backgroundImage);
        heroImage = (ImageView) activity.findViewById(R.id.heroImage);
        clearLogo = (ImageView) activity.findViewById(R.id.clearLogo);
        titleText = (TextView) activity.findViewById(R.id.titleText);
        alternateTitlesText = (TextView) activity.findViewById(R.id.alternateTitlesText);
        platformLogo = (ImageView) activity.findViewById(R.id.platformLogo);
        platformNameText = (TextView) activity.findViewById(R.id.platformNameText);
        esrbImage = (ImageView) activity.findViewById(R.id.esrbImage);
        releaseDateText = (TextView) activity.findViewById(R.id.releaseDateText);
        yearText = (TextView) activity.findViewById(R.id.yearText);
        ratingBadge = (TextView) activity.findViewById(R.id.ratingBadge);
        playersText = (TextView) activity.findViewById(R.id.playersText);
        genresText = (TextView) activity.findViewById(R.id.genresText);
        publisherLogo = (ImageView) activity.findViewById(R.id.publisherLogo);
        publisherText = (TextView) activity.findViewById(R.id.publisherText);
        developerText = (TextView) activity.findViewById(R.id.developerText);
        metacriticLayout = activity.findViewById(R.id.metacriticLayout);
        // The cast needs the layout element to be a MetascoreView or a subclass of it.
        metacriticScore = (MetascoreView) activity.findViewById(R.id.metacriticScore);
        metacriticCountText = (TextView) activity.findViewById(R.id.metacriticCountText);
        priceLayout = activity.findViewById(R.id.priceLayout);
        overviewText = (TextView) activity.findViewById(R.id.overviewText);
        overviewMoreButton = (Button) activity.findViewById(R.id.overviewMoreButton);
        tagsButton = (Button) activity.findViewById(R.id.tagsButton);
        tagsContainer = (ViewGroup) activity.findViewById(R.id.tagsContainer);
    }
}
