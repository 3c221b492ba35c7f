package app.adapters;

import android.content.Context;

import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.OrderByOptions;

import java.util.ArrayList;
import java.util.Set;

public final class OrderByAdapter extends PickerAdapter {
    public final ArrayList choices;

    /**
     * choices is the same list given to the superclass, so picker positions index straight into
     * it.
     */
    public OrderByAdapter(Context context, ArrayList items) {
        super(context, items, 1);
        choices = items;
    }

    /**
     * Create an OrderByAdapter used for ordering parameter selection
     * @param context used to hint out construction context
     * @param category used to pick meaningful price references for order-by label
     * @param zeroPricedFilter passed on when looking up the invalid options
     * @param variant passed on when looking up the invalid options
     * @return an adapter of available order by options
     */
    public static OrderByAdapter create(Context context, DBTypes category, boolean zeroPricedFilter, ObnerixEnums.CommonListViewTypes variant) {
        // gather all possibilities then get the invalid options set,
        // remove the invalid ones before bringing the finals to list
        final OrderByOptions[] allValues = OrderByOptions.values();
        final Set<OrderByOptions> invalidValues = OrderByOptions.InvalidOrderByOptions(category, zeroPricedFilter, variant);
        ArrayList<PickerItem> items = new ArrayList<>();
        for (OrderByOptions orderByOption : allValues) {
            if (!invalidValues.contains(orderByOption)) {
                // set a reasonable icon by group
                int drawable = 0;
                switch (orderByOption) {
                    case Title:
                        drawable = R.drawable.pop_up_title;
                        break;
                    case RelDate:
                    case DateModified:
                    case DateAdded:
                        drawable = R.drawable.pop_up_date;
                        break;
                    case PriceCIB:
                    case PriceLoose:
                    case PriceNEW:
                    case Price:
                        drawable = R.drawable.pop_up_price;
                        break;
                    case Metascore:
                        drawable = R.drawable.pop_up_metascore;
                        break;
                }
                // set the proper icon and text by price based on category
                if (category == DBTypes.PrintMedia) {
                    if (orderByOption == OrderByOptions.PriceLoose) {
                        items.add(new PickerItem("Price Item", drawable, orderByOption));
                    } else if (orderByOption == OrderByOptions.PriceNEW) {
                        items.add(new PickerItem("Price w/Inserts", drawable, orderByOption));
                    } else {
                        items.add(new PickerItem(orderByOption.toFormalString(), drawable, orderByOption));
                    }
                } else {
                    items.add(new PickerItem(orderByOption.toFormalString(), drawable, orderByOption));
                }
            }
        }
        return new OrderByAdapter(context, items);
    }

    /**
     * Every entry built by create holds an OrderByOptions value. Any other value in the list would
     * fail this cast.
     */
    public final OrderByOptions getOrderBy(int position) {
        return (OrderByOptions) ((PickerItem) this.choices.get(position)).value;
    }
}
