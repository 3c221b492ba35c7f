/*
 * Builds list params for non-game categories, optionally narrowed to one platform. The constructor
 * adds nothing of its own and only passes its arguments to ItemParamsFactory in that class's
 * order: record type, category, platform, activity reference.
 */
package categories;

import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;

import java.lang.ref.WeakReference;

import params.ItemParamsFactory;

/**
 * Params of a non-game list: the record type, the category and, when given, one platform.
 */
public class CategoryParamsFactory extends ItemParamsFactory {
	public CategoryParamsFactory(UserRecordTypes recordType, WeakReference activityRef, DBTypes dbType, Integer platformId) {
		super(recordType, dbType, platformId, activityRef);
	}
}
