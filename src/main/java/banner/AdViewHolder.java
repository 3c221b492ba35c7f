/*
 * Holds one inflated banner slide and looks up its root, caption, main image, blur-hash image and
 * cell layout once in the constructor. Binding code then reuses these references on every rebind
 * instead of searching the view tree again.
 */
package banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.ViewHolderBase;

import com.belredex.obnerix.R;

public final class AdViewHolder extends ViewHolderBase {

    public final View root;
    public final TextView textView;
    public final ImageView image;
    public final ImageView blurHashImage;
    public final View cellLayout;

    public AdViewHolder(View itemView) {
        super(itemView);
        this.root = itemView;
        this.blurHashImage = itemView.findViewById(R.id.adBlurHashImageView);
        this.image = itemView.findViewById(R.id.adImageView);
        this.textView = itemView.findViewById(R.id.adTextView);
        this.cellLayout = itemView.findViewById(R.id.adCellLayout);
    }
}
