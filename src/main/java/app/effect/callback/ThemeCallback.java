/*
 * Receives one Theme object through its single setter.
 */
package app.effect.callback;

import com.brarazo.gles.theme.data.Theme;

public interface ThemeCallback {
    void setTheme(Theme theme);
}
