/*
 * Declares the read, insert and delete-all operations on stored call-history records.
 */
package app.records;

import java.util.ArrayList;

public interface CallHistoryDao {

    ArrayList getAll();

    String getLastItemId();

    void insert(CallHistoryEntity... callHistoryData);

    void deleteAll();
}
