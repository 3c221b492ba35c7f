// Stand-in for autoimageslider's SliderViewAdapter.ViewHolder (named ViewHolderBase here): one slide's view.
package adapters;

import android.view.View;

public abstract class ViewHolderBase {
    public final View itemView;

    public ViewHolderBase(View itemView) { this.itemView = itemView; }
}
