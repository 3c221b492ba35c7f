/*
 * Holds a list header row, looking up its title view once when the holder is built so binding code
 * can set the text directly.
 */
package app.browse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.p1_2;

import com.belredex.obnerix.R;

public final class HeaderViewHolder extends p1_2 {
    public final TextView headerTitle;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        this.headerTitle = (TextView) itemView.findViewById(R.id.headerTitleTextView);
    }
}
