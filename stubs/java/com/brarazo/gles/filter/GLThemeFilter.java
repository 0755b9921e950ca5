/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.filter;

import com.brarazo.gles.theme.data.Theme;

/**
 * A template (theme) laid over the image; keeps the theme.
 */
public class GLThemeFilter extends GLFilter {
  public Theme theme;

  public void setTheme(Theme theme) {
    this.theme = theme;
  }
}
