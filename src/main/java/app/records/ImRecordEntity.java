package app.records;

/**
 * Mutable row of TblIMRecordList, bound and read field by field by the adapter and DAO.
 */
public final class ImRecordEntity {

    // Stored in the "id" column; 0 lets SQLite assign a new id on insert.
    public int rowId;
    public int imRecordId;
    public String imRecordData;
    public String lastImRecordId;
}
