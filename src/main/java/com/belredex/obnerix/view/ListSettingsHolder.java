/*
 * Carries one final reference to a CommonListSettingsView, fixed at construction and never checked
 * for null.
 */
package com.belredex.obnerix.view;

/** Links a filter dialog back to the list settings screen that opened it. */
public final class ListSettingsHolder {
    public final CommonListSettingsView settingsView;

    public ListSettingsHolder(CommonListSettingsView settingsView) {
        this.settingsView = settingsView;
    }
}
