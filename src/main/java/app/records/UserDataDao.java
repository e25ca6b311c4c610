package app.records;

/**
 * Access to TblUserData.
 */
public interface UserDataDao {

    void deleteAll();
}
