/*
 * Plain holder for one record row: two int ids and two strings.
 */
package app.records;

public final class RecordEntity {

        public int rowId;
        public int recordId;
        public String recordData;
        public String lastRecordItemId;
}
