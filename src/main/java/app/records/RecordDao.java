/*
 * Declares last-id lookup, listing, inserting and clearing of RecordEntity rows.
 */
package app.records;

import java.util.ArrayList;

public interface RecordDao {
    String getLastItemId();

    ArrayList getAll();

    void deleteAll();

    void insert(RecordEntity... items);
}
