package com.belredex.obnerix.view;

/**
 * Empty marker type that declares no methods.
 */
public interface MarkerInterface {}
