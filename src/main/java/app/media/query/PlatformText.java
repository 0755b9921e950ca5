package app.media.query;

import java.util.List;

/**
 * Implemented once per API level; PlatformTextHolder picks the implementation at class load.
 */
public interface PlatformText {

    String joinArray(String[] sortOrder);

    String joinList(List<String> sortOrder);

    String readText();

    /** "(col LIKE '%a%' or col LIKE '%b%')"; an empty value matches every row. */
    default String likeSelection(String column, String[] values) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append(" or ");
            sb.append(column).append(" LIKE '%").append(values[i].replace("'", "''")).append("%'");
        }
        return sb.append(")").toString();
    }

    /** "col in ('a','b')": the column equals one of the values. */
    default String exists(String column, String[] values) {
        StringBuilder sb = new StringBuilder(column).append(" in (");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append(",");
            sb.append("'").append(values[i].replace("'", "''")).append("'");
        }
        return sb.append(")").toString();
    }

    /** "(col NOT LIKE 'a%' and ...)": rows below any of the given paths are left out. */
    default String listSelection(String column, String[] values) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append(" and ");
            sb.append(column).append(" NOT LIKE '").append(values[i].replace("'", "''")).append("%'");
        }
        return sb.append(")").toString();
    }
}
