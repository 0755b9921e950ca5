package app.media.query;

import java.util.List;

/**
 * Implemented once per API level; PlatformTextHolder picks the implementation at class load.
 */
public interface PlatformText {

    String joinArray(String[] sortOrder);

    String joinList(List<String> sortOrder);

    String readText();
}
