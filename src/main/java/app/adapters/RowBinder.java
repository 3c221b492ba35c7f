/*
 * Callback that fills a LargeGameViewHolder from one item record and its ownership info.
 */
package app.adapters;

import com.belredex.obnerix.database.records.ItemListRecord;
import models.OwnershipInfo;

public interface RowBinder {
    void bind(
        OwnershipInfo ownershipInfo,
        ItemListRecord record,
        LargeGameViewHolder holder
    );
}
