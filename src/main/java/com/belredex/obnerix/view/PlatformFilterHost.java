package com.belredex.obnerix.view;

/**
 * The list settings screen the platform option picker reports to. Declares no methods.
 */
public interface PlatformFilterHost {}
