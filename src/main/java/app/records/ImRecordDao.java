/*
 * Declares listing, inserting and deleting all ImRecordEntity rows.
 */
package app.records;

import java.util.ArrayList;

public interface ImRecordDao {

    ArrayList getAll();

    void deleteAll();

    void insert(ImRecordEntity... items);
}
