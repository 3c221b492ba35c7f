package app.ui.list;

/**
 * What a PickerAdapter reads its rows' names and images through.
 */
public interface PickerItemSource {
}
