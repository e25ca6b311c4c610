package app.records;

/**
 * Mutable row of TblFax, bound and read field by field by the adapter and DAO.
 */
public final class FaxEntity {

    // Stored in the "id" column; 0 lets SQLite assign a new id on insert.
    public int rowId;
    public int faxId;
    public String faxData;
    public String lastFaxItemId;
}
