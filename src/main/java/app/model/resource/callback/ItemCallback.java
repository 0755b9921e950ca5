/*
 * Reports a selected item's position together with two strings.
 */
package app.model.resource.callback;

public interface ItemCallback {
    void onItemSelected(int i, String first, String second);
}
