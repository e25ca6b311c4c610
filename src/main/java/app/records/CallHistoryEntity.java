package app.records;

/**
 * Mutable row of TblCallHistory, bound and read field by field by the adapter and DAO.
 */
public final class CallHistoryEntity {

    // Stored in the "id" column; 0 lets SQLite assign a new id on insert.
    public int rowId;
    public int callHistoryId;
    public String callHistoryData;
    public String lastCallHistoryItemId;
}
