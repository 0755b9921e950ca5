/*
 * Single-method callback that delivers one boolean outcome.
 */
package app.callbacks;

public interface BooleanCallback {
    void onResult(boolean result);
}
