/*
 * Holds the header row's title TextView, looked up once when the holder is built so each bind can
 * set text without searching the view tree.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.obnerix.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView headerTitle;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        headerTitle = itemView.findViewById(R.id.headerTitleTextView);
    }
}
