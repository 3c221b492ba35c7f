/*
 * Builds the params of a games list by passing the record type, optional platform id and activity
 * reference to ItemParamsFactory, always with DBTypes.Games as the database type.
 */
package games;

import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;

import java.lang.ref.WeakReference;

import params.ItemParamsFactory;

/**
 * Params of a games list: the record type and, when given, one platform.
 */
public class GameParamsFactory extends ItemParamsFactory {
	public GameParamsFactory(UserRecordTypes recordType, Integer platformId, WeakReference activityRef) {
		super(recordType, DBTypes.Games, platformId, activityRef);
	}
}
