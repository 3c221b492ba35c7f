package com.belredex.obnerix.database;

import androidx.annotation.Keep;

import com.google.android.gms.common.annotation.KeepName;

import java.util.List;

/**
 * Names survive code shrinking because this type is returned by the native query builder.
 */
@Keep
public class Query
{
    @KeepName
    public String queryStr;

    @KeepName
    public List<String> attachments;

    /** Values for the ? placeholders of queryStr, or null. */
    public String[] args;
}
