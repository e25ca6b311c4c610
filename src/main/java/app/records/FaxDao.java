/*
 * Declares the read, insert and delete-all operations on stored fax records.
 */
package app.records;

import java.util.ArrayList;

public interface FaxDao {

    String getLastItemId();

    ArrayList getAll();

    void deleteAll();

    void insert(FaxEntity... items);
}
