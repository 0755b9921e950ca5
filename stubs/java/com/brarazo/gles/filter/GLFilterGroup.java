/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters applied one after the other, in the order added.
 */
public class GLFilterGroup extends GLFilter {
  private final List<GLFilter> filters = new ArrayList<>();

  public void addFilter(GLFilter filter) {
    if (filter != null) {
      filters.add(filter);
    }
  }

  public List<GLFilter> getFilters() {
    return filters;
  }

  /**
   * The first filter of that type in the group, or null.
   */
  public <T extends GLFilter> T find(Class<T> type) {
    for (GLFilter filter : filters) {
      if (type.isInstance(filter)) {
        return type.cast(filter);
      }
    }
    return null;
  }
}
