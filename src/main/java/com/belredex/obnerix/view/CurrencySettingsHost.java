package com.belredex.obnerix.view;

/**
 * The settings screen the currency picker reports to. Declares no members, so implementing it adds
 * only the type.
 */
public interface CurrencySettingsHost {
}
