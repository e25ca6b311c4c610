package app.util;

import java.util.List;

public final class CollectionUtils {
    /**
     * Joins the items with commas and no spaces, the form the server takes id lists in:
     * ["12", "15"] gives "12,15". An empty list gives "".
     */
    public static String join(List<?> items) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                joined.append(",");
            }
            joined.append(items.get(i));
        }
        return joined.toString();
    }
}
