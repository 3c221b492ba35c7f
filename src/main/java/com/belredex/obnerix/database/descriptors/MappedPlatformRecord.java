/*
 * One platform row: its id, nullable mapped platform and region ids, its name and its data source.
 */
package com.belredex.obnerix.database.descriptors;

public class MappedPlatformRecord {
	public int platformID;
	public Integer mappedPlatformID;
	public Integer regionID;
	public String platformName;
	public DataSourceTypes dataSourceID;
}
