/*
 * Keeps the app's data in an encrypted SQLCipher database: the user profile, security questions,
 * mandals, panchayats, work lists, radio options, item definitions, beneficiaries, and the item
 * values and photos saved for each work. The constructor opens the database through
 * DatabaseHelper, using the key from the native getCipherPass. Four save methods reopen it the
 * same way into the shared database field before they write. Most save methods replace data in one
 * transaction: they delete the old rows, insert one row per entry, then mark the transaction
 * successful, so a failure on any entry also rolls back the delete. Reads copy cursor rows into
 * ArrayList<String> lists through the shared cursor field and close it in finally. Many filters
 * take the user, district, mandal, panchayat and work code from static Bean fields, so those
 * fields must be set before these calls.
 */
package com.tcs.ysrjalakala;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

import unnamed.DatabaseHelper;

@SuppressWarnings("deprecation")
public class MasterDB extends SQLiteOpenHelper {
    /**
     * Every read method shares this cursor: each assigns its query result here and closes it in
     * its finally block.
     */
    public Cursor cursor;
    /**
     * Set in the constructor and replaced with a fresh handle by saveWorklist, savePanchayats,
     * saveRadioList and saveItemDetails. Every other method uses whichever handle is current.
     */
    public SQLiteDatabase database = null;
    public final Context context;
    /**
     * Passed to the SQLiteOpenHelper superclass. onUpgrade compares against it only when this
     * helper opens the database itself, which the constructor does not do.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "ysrjalakala.db";
    // Key of the encrypted database, supplied by the native "keys" library
    public final String cipherPass = getCipherPass();

    static {
        // Runs once when the class loads, before any instance exists, so the native getCipherPass
        // is bound by the time the cipherPass field initializer calls it.
        System.loadLibrary("keys");
    }

    /**
     * Field initializers, including cipherPass, run after the super call and before this body, so
     * the key is ready when the database is opened below.
     */
    public MasterDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // SQLCipher's native libraries must be loaded before any encrypted database is opened, and
        // the open on the next line depends on that.
        SQLiteDatabase.loadLibs(context);
        // The handle comes from DatabaseHelper.getInstance(context) with cipherPass, not from this
        // helper's own getWritableDatabase, so the constructor does not trigger this object's
        // onCreate or onUpgrade.
        database = DatabaseHelper.getInstance(context).getWritableDatabase(cipherPass);
    }

    /**
     * Implemented in the native keys library. The string it returns is the database key, and it is
     * read into cipherPass once per instance.
     */
    public native String getCipherPass();

    /**
     * Creates nothing, so every table this class reads or writes must already exist in the
     * database that DatabaseHelper opens.
     */
    @Override
    public final void onCreate(SQLiteDatabase arg0) {

    }

    /**
     * Adds WORKLIST_DETAILS columns based on the starting version: 3 adds HP_PROPOSED, and 1 adds
     * CASING_LENGTH, DRILLED_DEPTH and HP_PROPOSED. Any other old version, including 2, runs no
     * statement. For example, an upgrade from 1 to 4 takes the second branch and runs three ALTER
     * statements in order.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 3) {
            // SQLite accepts ADD without the COLUMN keyword, and the double quotes delimit the
            // identifiers even without spaces around them. The type VARCHAR2 contains CHAR, so the
            // column gets TEXT affinity, the same as VARCHAR in the version-1 branch.
            String query = "ALTER TABLE \"WORKLIST_DETAILS\" ADD\"HP_PROPOSED\"VARCHAR2(20)";
            db.execSQL(query);
        } else if (oldVersion == 1) {
            String query = "ALTER TABLE \"WORKLIST_DETAILS\" ADD \"CASING_LENGTH\" VARCHAR2(20)";
            db.execSQL(query);
            query = "ALTER TABLE \"WORKLIST_DETAILS\" ADD \"DRILLED_DEPTH\" VARCHAR2(20)";
            db.execSQL(query);
            query = "ALTER TABLE \"WORKLIST_DETAILS\" ADD\"HP_PROPOSED\"VARCHAR(20)";
            db.execSQL(query);
        }
    }

    /**
     * Resets USER_DETAILS to exactly one placeholder row in which every column is "NA" except
     * uniqueId. updateUser later finds this row by uniqueId = Bean.uniqueDeviceId, so the uniqueId
     * given here must match that value for profile updates to reach the row. Returns false on any
     * failure.
     */
    public final Boolean createDefaultUser(String uniqueId) {
        try {
            // The delete and the insert share one transaction. If the insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the delete back, so the
            // old row stays in place.
            database.beginTransaction();
            // Removes every row in the table, whichever user it belongs to.
            SQLiteStatement deleteUserDetails = database
                    .compileStatement("DELETE FROM USER_DETAILS");
            deleteUserDetails.executeUpdateDelete();

            String query = "INSERT INTO USER_DETAILS(Username,Password,Version,District_Id,District_Name,Mandal_Id,Mandal_Name,MobileNumber,EmailId,uniqueId,designationId,designationName,Accuracy,Distance,Const_ID,Const_Name,Prescribed_Depth) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            SQLiteStatement insertSql = database.compileStatement(query);
            insertSql.clearBindings();
            insertSql.bindString(1, "NA");
            insertSql.bindString(2, "NA");
            insertSql.bindString(3, "NA");
            insertSql.bindString(4, "NA");
            insertSql.bindString(5, "NA");
            insertSql.bindString(6, "NA");
            insertSql.bindString(7, "NA");
            insertSql.bindString(8, "NA");
            insertSql.bindString(9, "NA");
            insertSql.bindString(10, uniqueId);
            insertSql.bindString(11, "NA");
            insertSql.bindString(12, "NA");
            insertSql.bindString(13, "NA");
            insertSql.bindString(14, "NA");
            insertSql.bindString(15, "NA");
            insertSql.bindString(16, "NA");
            insertSql.bindString(17, "NA");
            insertSql.executeInsert();
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            // Runs on both paths, and commits only when setTransactionSuccessful was reached.
            database.endTransaction();
        }
    }

    /**
     * Returns one flat list rather than one list per row: columns 0 to 16, in the table's own
     * column order, for each row. With the single row that createDefaultUser leaves, that is 17
     * entries. Two rows would give 34, with the second row starting at index 17. An empty table
     * gives an empty list, and a failing query gives the entries read before the failure.
     */
    public final ArrayList<String> getUserDetails() {
        ArrayList<String> userDetails = new ArrayList<>();
        try {
            // Passing null for the columns selects every column, so the positions read below
            // follow the table's column order.
            cursor = database.query("USER_DETAILS", null, null, null, null,
                    null, null);

            if (cursor.moveToFirst()) {
                do {
                    userDetails.add(cursor.getString(0));
                    userDetails.add(cursor.getString(1));
                    userDetails.add(cursor.getString(2));
                    userDetails.add(cursor.getString(3));
                    userDetails.add(cursor.getString(4));
                    userDetails.add(cursor.getString(5));
                    userDetails.add(cursor.getString(6));
                    userDetails.add(cursor.getString(7));
                    userDetails.add(cursor.getString(8));
                    userDetails.add(cursor.getString(9));
                    userDetails.add(cursor.getString(10));
                    userDetails.add(cursor.getString(11));
                    userDetails.add(cursor.getString(12));
                    userDetails.add(cursor.getString(13));
                    userDetails.add(cursor.getString(14));
                    userDetails.add(cursor.getString(15));
                    userDetails.add(cursor.getString(16));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userDetails;
    }

    /**
     * Overwrites the profile fields of the row whose uniqueId equals Bean.uniqueDeviceId, taking
     * details in column order from Username (index 0) to Prescribed_Depth (index 13). A list
     * shorter than 14 entries throws inside the try, which rolls back and returns false. The
     * update's row count is ignored, so the method returns true even when no row matches.
     */
    public final boolean updateUser(ArrayList<String> details) {
        try {
            database.beginTransaction();
            // MobileNumber and EmailId are written by updateUserContact, which finds the row by
            // Username instead of uniqueId.
            String query = "UPDATE USER_DETAILS SET Username=?,Password=?,Version=?,District_Id=?,District_Name=?,Mandal_Id=?,Mandal_Name=?, designationId=?,designationName=?,Accuracy=?,Distance=?,Const_ID=?,Const_Name=?,Prescribed_Depth=? WHERE uniqueId=?";
            SQLiteStatement insertSql = database.compileStatement(query);
            insertSql.clearBindings();
            insertSql.bindString(1, details.get(0));
            insertSql.bindString(2, details.get(1));
            insertSql.bindString(3, details.get(2));
            insertSql.bindString(4, details.get(3));
            insertSql.bindString(5, details.get(4));
            insertSql.bindString(6, details.get(5));
            insertSql.bindString(7, details.get(6));
            insertSql.bindString(8, details.get(7));
            insertSql.bindString(9, details.get(8));
            insertSql.bindString(10, details.get(9));
            insertSql.bindString(11, details.get(10));
            insertSql.bindString(12, details.get(11));
            insertSql.bindString(13, details.get(12));
            insertSql.bindString(14, details.get(13));
            // The WHERE key comes from Bean.uniqueDeviceId, not from details. Only details indexes 0 to 13 are
            // used, and MobileNumber and EmailId are left untouched.
            insertSql.bindString(15, Bean.uniqueDeviceId);
            insertSql.executeUpdateDelete();
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Replaces the whole SECURITY_QUESTION_DETAILS table, for all users, with one row per entry:
     * index 0 is questionId, index 1 is questionName, and userName fills the username column of
     * each row. An empty list clears the table and still returns true. getSecurityQuestionDetails
     * reads the rows back behind a "Select" row.
     */
    public final Boolean saveSecurityQuestions(String userName,
                                  ArrayList<ArrayList<String>> questions) {
        try {
            database.beginTransaction();
            SQLiteStatement deleteSecurityQuestionDetails = database
                    .compileStatement("DELETE FROM SECURITY_QUESTION_DETAILS");
            deleteSecurityQuestionDetails.executeUpdateDelete();
            // An entry with fewer than two strings throws inside this loop, which rolls back the
            // table-wide delete so the old questions remain.
            for (int i = 0; i < questions.size(); i++) {

                String query = "INSERT INTO SECURITY_QUESTION_DETAILS(username, questionId,questionName) VALUES(?,?,?)";
                SQLiteStatement insertSecurityQuestionsSql = database
                        .compileStatement(query);
                insertSecurityQuestionsSql.clearBindings();
                insertSecurityQuestionsSql.bindString(1, userName);
                insertSecurityQuestionsSql.bindString(2, questions.get(i).get(
                        0));
                insertSecurityQuestionsSql.bindString(3, questions.get(i).get(
                        1));
                insertSecurityQuestionsSql.executeInsert();
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Replaces the stored works of one panchayat. It deletes the rows that match Bean.loginUserId
     * and the given district, mandal and panchayat ids, then inserts one row per entry. Each entry
     * needs 17 strings, in this order: 0 Workcode_Id, 1 Workcode_Name, 2 Work_Type, 3 to 5 Image1
     * to Image3, 6 and 7 the contractor latitude and longitude, 8 to 10 Latitude1 to Latitude3, 11
     * to 13 Longitude1 to Longitude3, 14 CASING_LENGTH, 15 DRILLED_DEPTH and 16 HP_PROPOSED.
     */
    public final boolean saveWorklist(String userName, String districtId,
                         String districtName, String mandalId, String mandalName,
                         String panchayatId, String panchayatName,
                         ArrayList<ArrayList<String>> worklist) {
        // Reopens the handle before the transaction and stores it in the shared field, so later
        // methods on this instance use this handle too.
        database = DatabaseHelper.getInstance(context).getWritableDatabase(cipherPass);

        try {
            database.beginTransaction();
            // The delete matches Username against Bean.loginUserId, while the inserts store the
            // userName argument. The replacement is complete only when both hold the same value.
            SQLiteStatement deleteWorklist = database
                    .compileStatement("DELETE FROM WORKLIST_DETAILS WHERE Username=? and District_Id=? and Mandal_Id=? and Panchayat_Id=?");
            deleteWorklist.clearBindings();
            deleteWorklist.bindString(1, Bean.loginUserId);
            deleteWorklist.bindString(2, districtId);
            deleteWorklist.bindString(3, mandalId);
            deleteWorklist.bindString(4, panchayatId);
            // Rows of other panchayats in the same mandal are kept, so the table can hold the
            // works of several panchayats at once.
            deleteWorklist.executeUpdateDelete();

            for (int i = 0; i < worklist.size(); i++) {
                String query = "INSERT INTO WORKLIST_DETAILS (Username, District_Id, District_Name, Mandal_Id, Mandal_Name, Panchayat_Id, Panchayat_Name, Workcode_Id, Workcode_Name, Work_Type, Image1, Image2, Image3,Latitude_Contractor,Longitude_Contractor,Latitude1,Latitude2,Latitude3,Longitude1,Longitude2,Longitude3,CASING_LENGTH,DRILLED_DEPTH,HP_PROPOSED) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                SQLiteStatement insertSql = database.compileStatement(query);
                insertSql.clearBindings();
                insertSql.bindString(1, userName);
                insertSql.bindString(2, districtId);
                insertSql.bindString(3, districtName);
                insertSql.bindString(4, mandalId);
                insertSql.bindString(5, mandalName);
                insertSql.bindString(6, panchayatId);
                insertSql.bindString(7, panchayatName);
                // An entry with fewer than 17 strings throws IndexOutOfBoundsException at one of
                // these gets, which rolls back the delete and returns false.
                insertSql.bindString(8, worklist.get(i).get(0));
                insertSql.bindString(9, worklist.get(i).get(1));
                insertSql.bindString(10, worklist.get(i).get(2));
                insertSql.bindString(11, worklist.get(i).get(3));
                insertSql.bindString(12, worklist.get(i).get(4));
                insertSql.bindString(13, worklist.get(i).get(5));
                insertSql.bindString(14, worklist.get(i).get(6));
                insertSql.bindString(15, worklist.get(i).get(7));
                insertSql.bindString(16, worklist.get(i).get(8));
                insertSql.bindString(17, worklist.get(i).get(9));
                insertSql.bindString(18, worklist.get(i).get(10));
                insertSql.bindString(19, worklist.get(i).get(11));
                insertSql.bindString(20, worklist.get(i).get(12));
                insertSql.bindString(21, worklist.get(i).get(13));
                insertSql.bindString(22, worklist.get(i).get(14));
                insertSql.bindString(23, worklist.get(i).get(15));
                insertSql.bindString(24, worklist.get(i).get(16));
                insertSql.executeInsert();
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Replaces the panchayat rows of Bean.loginUserId with one row per entry, and each entry needs
     * at least three strings. getPanchayats reads them back filtered by Mandal_Id, which holds
     * each entry's index 0.
     */
    public final boolean savePanchayats(String userName, String districtId,
                           String districtName, String mandalId,
                           ArrayList<ArrayList<String>> panchayats) {
        database = DatabaseHelper.getInstance(context).getWritableDatabase(cipherPass);

        try {
            database.beginTransaction();

            SQLiteStatement panchayatDetails = database
                    .compileStatement("DELETE FROM PANCHAYAT_DETAILS WHERE Username=?");
            panchayatDetails.clearBindings();
            panchayatDetails.bindString(1, Bean.loginUserId);
            panchayatDetails.executeUpdateDelete();

            for (int i = 0; i < panchayats.size(); i++) {

                String query = "INSERT INTO PANCHAYAT_DETAILS (Username, District_Id, District_Name, Mandal_Id,Mandal_Name,Panchayat_Id, Panchayat_Name) VALUES(?,?,?,?,?,?,?)";
                SQLiteStatement insertMandalSql = database.compileStatement(query);
                insertMandalSql.clearBindings();
                insertMandalSql.bindString(1, userName);
                insertMandalSql.bindString(2, districtId);
                insertMandalSql.bindString(3, districtName);
                // Index 0 of each entry, the mandal id, is stored as Mandal_Id. Index 1 becomes
                // Panchayat_Id and index 2 becomes Panchayat_Name, while Mandal_Name comes from the
                // mandalId parameter, which the callers fill with the mandal name.
                insertMandalSql.bindString(4, panchayats.get(i).get(0));
                insertMandalSql.bindString(5, mandalId);
                insertMandalSql.bindString(6, panchayats.get(i).get(1));
                insertMandalSql.bindString(7, panchayats.get(i).get(2));

                insertMandalSql.executeInsert();
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Each entry is [Cat_ID, Value]. Several entries can share a Cat_ID, which gives that category
     * several options. If any insert fails, the method returns false and the old options are kept.
     */
    public final Boolean saveRadioList(ArrayList<ArrayList<String>> radioValues) {
        database = DatabaseHelper.getInstance(context).getWritableDatabase(cipherPass);
        try {
            database.beginTransaction();

            // All radio values for the Bean.loginUserId user are replaced. getRadioValues then reads them
            // back per Cat_ID.
            SQLiteStatement radioList=database.compileStatement("DELETE FROM RADIO_LIST where Username=?");
            radioList.clearBindings();
            radioList.bindString(1, Bean.loginUserId);
            radioList.executeUpdateDelete();
            for (int i = 0; i < radioValues.size(); i++) {

                String query = "INSERT INTO RADIO_LIST(Cat_ID, Value, Username) VALUES(?,?,?)";
                SQLiteStatement insertMandalSql = database.compileStatement(query);
                insertMandalSql.clearBindings();
                insertMandalSql.bindString(1, radioValues.get(i).get(0));
                insertMandalSql.bindString(2, radioValues.get(i).get(1));
                insertMandalSql.bindString(3, Bean.loginUserId);
                insertMandalSql.executeInsert();
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Replaces the non-contractor beneficiaries of the panchayat held in Bean.districtId,
     * Bean.mandalId and Bean.panchayatId, for Bean.loginUserId. Each entry is [Application_Number,
     * Name, SurveyNo, Extent]. The same Bean values are stored on each row, so the next call's
     * delete finds them. It writes through the current handle and returns nothing: a failure is
     * only logged and rolled back.
     */
    public final void saveNonContractorBeneficiaries(
            ArrayList<ArrayList<String>> beneficiaries) {
        try {
            database.beginTransaction();
            SQLiteStatement beneficiaryDetails = database
                    .compileStatement("DELETE FROM NON_CONTRACTOR_BENEF_DETAILS where Username=? and Did=? and Mid=? and Pid=?");
            beneficiaryDetails.clearBindings();
            beneficiaryDetails.bindString(1, Bean.loginUserId);
            beneficiaryDetails.bindString(2, Bean.districtId);
            beneficiaryDetails.bindString(3, Bean.mandalId);
            beneficiaryDetails.bindString(4, Bean.panchayatId);
            beneficiaryDetails.executeUpdateDelete();

            for (int i = 0; i < beneficiaries.size(); i++) {
                String query = "INSERT INTO NON_CONTRACTOR_BENEF_DETAILS(Application_Number, Name, SurveyNo, Extent, Username,Did,Mid,Pid) VALUES(?,?,?,?,?,?,?,?)";
                SQLiteStatement insertBenSql = database.compileStatement(query);
                insertBenSql.clearBindings();
                insertBenSql.bindString(1, beneficiaries.get(i).get(0));
                insertBenSql.bindString(2, beneficiaries.get(i).get(1));
                insertBenSql.bindString(3, beneficiaries.get(i).get(2));
                insertBenSql.bindString(4, beneficiaries.get(i).get(3));
                insertBenSql.bindString(5, Bean.loginUserId);
                insertBenSql.bindString(6, Bean.districtId);
                insertBenSql.bindString(7, Bean.mandalId);
                insertBenSql.bindString(8, Bean.panchayatId);
                insertBenSql.executeInsert();
            }
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Uses the same entry layout as saveNonContractorBeneficiaries, but rows are scoped only by
     * Bean.loginUserId. Each call therefore replaces all of that user's beneficiaries, whatever
     * their district, mandal or panchayat.
     */
    public final Boolean saveBeneficiaries(ArrayList<ArrayList<String>> beneficiaries) {
        try {
            database.beginTransaction();
            SQLiteStatement beneficiaryDetails = database
                    .compileStatement("DELETE FROM BENEFICIARY_DETAILS where Username=?");
            beneficiaryDetails.clearBindings();
            beneficiaryDetails.bindString(1, Bean.loginUserId);
            beneficiaryDetails.executeUpdateDelete();

            for (int i = 0; i < beneficiaries.size(); i++) {
                String query = "INSERT INTO BENEFICIARY_DETAILS(Application_Number, Name, SurveyNo, Extent, Username) VALUES(?,?,?,?,?)";
                SQLiteStatement insertBenSql = database.compileStatement(query);
                insertBenSql.clearBindings();
                insertBenSql.bindString(1, beneficiaries.get(i).get(0));
                insertBenSql.bindString(2, beneficiaries.get(i).get(1));
                insertBenSql.bindString(3, beneficiaries.get(i).get(2));
                insertBenSql.bindString(4, beneficiaries.get(i).get(3));
                insertBenSql.bindString(5, Bean.loginUserId);
                insertBenSql.executeInsert();
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Looks up the work identified by the Bean user, district, mandal, panchayat and workCode, and
     * returns [Latitude1, Longitude1, Latitude2, Longitude2]. Returns null when no row matches or
     * the query fails before the first row. If several rows match, the list is rebuilt on each
     * pass, so only the last row's values are returned.
     */
    public final ArrayList<String> getWorklistCoordinates() {
        ArrayList<String> coordinates=null;
        try {
            cursor = database.query("WORKLIST_DETAILS", new String[]{"Latitude1", "Longitude1","Latitude2","Longitude2"},
					"Username=? and District_Id=? and Mandal_Id=? and Panchayat_Id=? and Workcode_Id=?", new String[]{Bean.loginUserId,
                            Bean.districtId, Bean.mandalId, Bean.panchayatId, Bean.workCode}, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    coordinates=new ArrayList<>();
                    coordinates.add(cursor.getString(0));
                    coordinates.add(cursor.getString(1));
                    coordinates.add(cursor.getString(2));
                    coordinates.add(cursor.getString(3));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return coordinates;
    }

    /**
     * Returns the values of one category for Bean.loginUserId, in the order the cursor gives them.
     * An unknown catId gives an empty list, never null.
     */
    public final ArrayList<String> getRadioValues(String catId) {
        ArrayList<String> radioValues = new ArrayList<>();
        try {
            cursor = database.query("RADIO_LIST", new String[]{"Value"},
                    "Username=? and Cat_ID=?", new String[]{Bean.loginUserId, catId}, null,
                    null, null);
            if (cursor.moveToFirst()) {
                do {
                    radioValues.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return radioValues;
    }

    /**
     * Returns one row per work of the given panchayat in Bean.mandalId for Bean.loginUserId, as
     * [Workcode_Id, Workcode_Name, Work_Type, Latitude_Contractor, Longitude_Contractor,
     * CASING_LENGTH, DRILLED_DEPTH, Image1, HP_PROPOSED]. Image1 at index 7 here was index 3 of
     * the entry that saveWorklist stored. No matches, or a failing query, give an empty list.
     */
    public final ArrayList<ArrayList<String>> getWorklistDetails(String panchayatId) {
        ArrayList<ArrayList<String>> worklistDetails = new ArrayList<>();
        try {
            cursor = database.query("WORKLIST_DETAILS", new String[]{
                            "Workcode_Id", "Workcode_Name", "Work_Type",
                            "Latitude_Contractor", "Longitude_Contractor",
                            "CASING_LENGTH", "DRILLED_DEPTH", "Image1", "HP_PROPOSED"},
                    "Username=? and Panchayat_Id=? and Mandal_Id=?", new String[]{
                            Bean.loginUserId, panchayatId, Bean.mandalId}, null, null, null);
            // The positions read below follow the projection array above, not the table's column
            // order.
            if (cursor.moveToFirst()) {
                do {
                    ArrayList<String> worklist = new ArrayList<>();
                    worklist.add(cursor.getString(0));
                    worklist.add(cursor.getString(1));
                    worklist.add(cursor.getString(2));
                    worklist.add(cursor.getString(3));
                    worklist.add(cursor.getString(4));
                    worklist.add(cursor.getString(5));
                    worklist.add(cursor.getString(6));
                    worklist.add(cursor.getString(7));
                    worklist.add(cursor.getString(8));
                    worklistDetails.add(worklist);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return worklistDetails;
    }

    /**
     * Works of a panchayat for the energization and motor installation flows. Their distance
     * rules measure from the third photo's coordinates, so Latitude3 and Longitude3 come at
     * indexes 3 and 4.
     */
    public final ArrayList<ArrayList<String>> getWorkListMSDetails(String panchayatId) {
        // Uses the same filter as getWorklistDetails. Indexes 0 to 2 match that method, while 3
        // and 4 hold the third photo's coordinates.
        return queryRows("WORKLIST_DETAILS", new String[]{"Workcode_Id", "Workcode_Name", "Work_Type",
                        "Latitude3", "Longitude3"}, "Username=? and Panchayat_Id=? and Mandal_Id=?",
                new String[]{Bean.loginUserId, panchayatId, Bean.mandalId});
    }

    /**
     * The stored security questions as [questionId, questionName] rows, after a first "Select" row
     * that stands for no choice.
     */
    public final ArrayList<ArrayList<String>> getSecurityQuestionDetails() {
        // The placeholder always sits at index 0, so the k-th stored question read lands at index
        // k. A table with three questions gives a list of four.
        ArrayList<ArrayList<String>> questions = new ArrayList<>();
        ArrayList<String> select = new ArrayList<>();
        select.add("0");
        select.add("Select");
        questions.add(select);
        questions.addAll(queryRows("SECURITY_QUESTION_DETAILS", new String[]{"questionId", "questionName"},
                null, null));
        return questions;
    }

    /**
     * The matching rows, each a list of the given columns' values; a failing query is logged and
     * gives the rows read before it.
     */
    public final ArrayList<ArrayList<String>> queryRows(String table, String[] columns, String selection,
                                                        String[] selectionArgs) {
        // Reads through the shared cursor like the other read methods. The columns array must not
        // be null, because its length sets the width of each row.
        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        try {
            // A null selection and null args mean no WHERE clause, which is how
            // getSecurityQuestionDetails reads the whole table.
            cursor = database.query(table, columns, selection, selectionArgs, null, null, null);
            // moveToNext on a fresh cursor moves from before the first row to the first row, so
            // this loop reads every row without a separate moveToFirst.
            while (cursor.moveToNext()) {
                ArrayList<String> row = new ArrayList<>();
                // Values go in the order of columns. getWorkListMSDetails, with five columns,
                // therefore gets five-entry rows.
                for (int i = 0; i < columns.length; i++) {
                    row.add(cursor.getString(i));
                }
                rows.add(row);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rows;
    }

    /**
     * Returns the panchayats stored under the given Mandal_Id as [Panchayat_Id, Panchayat_Name]
     * rows. It has no Username condition. The id to pass is the value savePanchayats stored from
     * each entry's index 0.
     */
    public final ArrayList<ArrayList<String>> getPanchayats(String mandalId) {
        ArrayList<ArrayList<String>> districtDetails = new ArrayList<>();
        try {
            cursor = database.query("PANCHAYAT_DETAILS", new String[]{
                    "Panchayat_Id", "Panchayat_Name",}, "Mandal_Id=?",
                    new String[]{mandalId}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    ArrayList<String> districts = new ArrayList<>();
                    districts.add(cursor.getString(0));
                    districts.add(cursor.getString(1));
                    districtDetails.add(districts);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return districtDetails;
    }

    /**
     * Replaces all item definitions of Bean.loginUserId. Each entry needs 11 strings, in an order
     * that differs from the column list: 0 Work_Type, 1 Cat_ID, 2 Lable_Name, 3
     * Input_Allowed_Values, 4 Input_Type, 5 Is_Mandatory, 6 Maximum_Length, 7 Maximum_Value, 8
     * Minimum_Value, 9 Input_Hint and 10 Input_Order.
     */
    public final Boolean saveItemDetails(ArrayList<ArrayList<String>> itemDetails) {
        database = DatabaseHelper.getInstance(context).getWritableDatabase(cipherPass);
        try {
            database.beginTransaction();

            SQLiteStatement radioList=database.compileStatement("DELETE FROM ITEM_DETAILS where Username=?");
            radioList.clearBindings();
            radioList.bindString(1, Bean.loginUserId);
            radioList.executeUpdateDelete();
            for (int i = 0; i < itemDetails.size(); i++) {

                String query = "INSERT INTO ITEM_DETAILS(Username, Work_Type, Cat_ID, Lable_Name, Input_Allowed_Values, Input_Type, Input_Order, Is_Mandatory, Maximum_Length, Maximum_Value, Minimum_Value, Input_Hint, Value) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
                SQLiteStatement insertMandalSql = database.compileStatement(query);
                insertMandalSql.clearBindings();
                insertMandalSql.bindString(1, Bean.loginUserId);
                insertMandalSql.bindString(2, itemDetails.get(i).get(0));
                insertMandalSql.bindString(3, itemDetails.get(i).get(1));
                insertMandalSql.bindString(4, itemDetails.get(i).get(2));
                insertMandalSql.bindString(5, itemDetails.get(i).get(3));
                insertMandalSql.bindString(6, itemDetails.get(i).get(4));
                // Input_Order is taken from index 10, out of sequence, and each of indexes 5 to 9
                // moves one column later. An entry of only 10 strings fails here and rolls back.
                insertMandalSql.bindString(7, itemDetails.get(i).get(10));
                insertMandalSql.bindString(8, itemDetails.get(i).get(5));
                insertMandalSql.bindString(9, itemDetails.get(i).get(6));
                insertMandalSql.bindString(10, itemDetails.get(i).get(7));
                insertMandalSql.bindString(11, itemDetails.get(i).get(8));
                insertMandalSql.bindString(12, itemDetails.get(i).get(9));
                // Value starts empty. The answers for each work are written later by saveItems
                // into SAVED_ITEM_DETAILS.
                insertMandalSql.bindString(13, "");
                insertMandalSql.executeInsert();
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the definitions of one work type for Bean.loginUserId, 13 strings per row: Username
     * at index 0, then the other columns, ending with Value at index 12. This is the layout
     * saveItems expects. There is no ORDER BY, so rows come in cursor order rather than sorted by
     * Input_Order at index 6.
     */
    public final ArrayList<ArrayList<String>> getItemDetails(String workType) {
        ArrayList<ArrayList<String>> itemValues = new ArrayList<>();

        try {

            cursor = database.query("ITEM_DETAILS", new String[]{
                            "Username", "Work_Type", "Cat_ID", "Lable_Name",
                            "Input_Allowed_Values", "Input_Type", "Input_Order",
                            "Is_Mandatory", "Maximum_Length", "Maximum_Value",
                            "Minimum_Value", "Input_Hint", "Value"},
                    "Username=? and Work_Type=?", new String[]{Bean.loginUserId,
                            workType}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    ArrayList<String> itemvalues = new ArrayList<>();
                    itemvalues.add(cursor.getString(0));
                    itemvalues.add(cursor.getString(1));
                    itemvalues.add(cursor.getString(2));
                    itemvalues.add(cursor.getString(3));
                    itemvalues.add(cursor.getString(4));
                    itemvalues.add(cursor.getString(5));
                    itemvalues.add(cursor.getString(6));
                    itemvalues.add(cursor.getString(7));
                    itemvalues.add(cursor.getString(8));
                    itemvalues.add(cursor.getString(9));
                    itemvalues.add(cursor.getString(10));
                    itemvalues.add(cursor.getString(11));
                    itemvalues.add(cursor.getString(12));
                    itemValues.add(itemvalues);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return itemValues;
    }

    //-------------------------Saving Details To DB purpose-----------------------------------------
    public final boolean saveItems(ArrayList<ArrayList<String>> items, String workId, String isImages) {
        // Replaces the saved answers of one work for Bean.loginUserId with one SAVED_ITEM_DETAILS
        // row per item, and stamps each row with workId and with isImages as Flag. The delete runs
        // before the try and outside any transaction, so it takes effect even if every insert
        // fails, and an exception from it reaches the caller.
        database.delete("SAVED_ITEM_DETAILS", "UserId=? AND WorkId=?", new String[]{Bean.loginUserId, workId});
        // insert returns the new row id, or -1 for a failed row, and each pass overwrites id, so
        // the result reflects only the last row. For example, three items where only the first
        // fails still return true, and an empty list returns false after the delete.
        long id = 0;
        try {
            // Each entry must have the layout returned by getItemDetails. Index 0 is ignored and
            // UserId comes from Bean.loginUserId instead.
            for (int i = 0; i < items.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put("UserId", Bean.loginUserId);
                cv.put("WorkType", items.get(i).get(1));
                cv.put("CatId", items.get(i).get(2));
                cv.put("LevelName", items.get(i).get(3));
                cv.put("InputAllowedValues", items.get(i).get(4));
                cv.put("InputType", items.get(i).get(5));
                cv.put("Input_Order", items.get(i).get(6));
                cv.put("IsMandatory", items.get(i).get(7));
                cv.put("MaximumLength", items.get(i).get(8));
                cv.put("MaximumValue", items.get(i).get(9));
                cv.put("MinimumValue", items.get(i).get(10));
                cv.put("Hint", items.get(i).get(11));
                // For the JQCO role only, an empty CHECK item is stored as "N" rather than "",
                // and both comparisons ignore case. All other items keep index 12 unchanged.
                if (Bean.roleName.equalsIgnoreCase("JQCO")
                        && items.get(i).get(5).equalsIgnoreCase("CHECK")) {
                    // This test is true only for an empty string. A null at index 12 throws
                    // instead; the catch logs it, and the rows inserted before that item stay in
                    // the table.
                    if (items.get(i).get(12).equalsIgnoreCase("")) {
                        cv.put("Value", "N");
                    } else {
                        cv.put("Value", items.get(i).get(12));
                    }
                } else {
                    cv.put("Value", items.get(i).get(12));
                }
                cv.put("WorkId", workId);
                cv.put("Flag", isImages);
                id = database.insert("SAVED_ITEM_DETAILS", null, cv);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return id > 0;
    }

    /**
     * Returns the saved answers of one work for Bean.loginUserId, 14 strings per row. The first 13
     * follow the getItemDetails layout, with UserId at 0 and Value at 12, and index 13 holds Flag,
     * the isImages value given to saveItems.
     */
    public final ArrayList<ArrayList<String>> getSavedItems(String workId) {
        ArrayList<ArrayList<String>> itemValues = new ArrayList<>();
        try {
            cursor = database.query("SAVED_ITEM_DETAILS", new String[]{
                            "UserId", "WorkType", "CatId", "LevelName",
                            "InputAllowedValues", "InputType", "Input_Order",
                            "IsMandatory", "MaximumLength", "MaximumValue",
                            "MinimumValue", "Hint", "Value", "Flag"}, "WorkId=? and UserId=?",
                    new String[]{workId, Bean.loginUserId}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    ArrayList<String> items = new ArrayList<>();
                    items.add(cursor.getString(0));
                    items.add(cursor.getString(1));
                    items.add(cursor.getString(2));
                    items.add(cursor.getString(3));
                    items.add(cursor.getString(4));
                    items.add(cursor.getString(5));
                    items.add(cursor.getString(6));
                    items.add(cursor.getString(7));
                    items.add(cursor.getString(8));
                    items.add(cursor.getString(9));
                    items.add(cursor.getString(10));
                    items.add(cursor.getString(11));
                    items.add(cursor.getString(12));
                    items.add(cursor.getString(13));
                    itemValues.add(items);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return itemValues;
    }

    /**
     * Sets Value to an empty string on every saved item of the work but keeps the rows, so
     * getSavedItems still returns the definitions with blank answers. A workId with no rows
     * updates nothing and still returns true.
     */
    public final Boolean resetSavedItemValues(String workId) {
        try {
            database.beginTransaction();
            SQLiteStatement resetSavedItemValues = database.compileStatement(
                    "UPDATE SAVED_ITEM_DETAILS SET Value=? WHERE UserId=? AND WorkId=?");
            resetSavedItemValues.clearBindings();
            resetSavedItemValues.bindString(1, "");
            resetSavedItemValues.bindString(2, Bean.loginUserId);
            resetSavedItemValues.bindString(3, workId);
            resetSavedItemValues.executeUpdateDelete();
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
    }

    //-------------------------Images----------------------------------------
    public final boolean saveImages(ArrayList<ArrayList<String>> alldetails) {
        // Replaces the saved photos of one work for Bean.loginUserId. Each entry is [Image,
        // Latitude, Longitude, Accuracy, PhotoType, ImageFlag, WorkId]. The delete uses only the
        // first entry's WorkId, so every entry should carry the same one. The delete runs outside
        // the try, so an empty list throws IndexOutOfBoundsException to the caller.
        database.delete("SAVED_IMAGE_DETAILS", "UserId=? AND WorkId=?", new String[]{Bean.loginUserId, alldetails.get(0).get(6)});
        // As in saveItems, only the last insert's row id decides the result. No transaction wraps
        // the rows, so a failure midway keeps the rows inserted before it.
        long id = 0;
        try {
            for (int i = 0; i < alldetails.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put("Image", alldetails.get(i).get(0));
                cv.put("Latitude", alldetails.get(i).get(1));
                cv.put("Longitude", alldetails.get(i).get(2));
                cv.put("Accuracy", alldetails.get(i).get(3));
                cv.put("PhotoType", alldetails.get(i).get(4));
                cv.put("ImageFlag", alldetails.get(i).get(5));
                cv.put("WorkId", alldetails.get(i).get(6));
                cv.put("UserId", Bean.loginUserId);
                id = database.insert("SAVED_IMAGE_DETAILS", null, cv);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return id > 0;
    }

    /**
     * Reads every column in table order and keeps the first eight of each row. SQLite matches
     * column names without regard to case, so workId and userId here match the WorkId and UserId
     * columns that saveImages writes.
     */
    public final ArrayList<ArrayList<String>> getSavedImages(String woId) {
        ArrayList<ArrayList<String>> images = new ArrayList<>();
        try {
            cursor = database.query("SAVED_IMAGE_DETAILS", null, "workId=? and userId=?",
                    new String[]{woId, Bean.loginUserId}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    ArrayList<String> imagesValues = new ArrayList<>();
                    imagesValues.add(cursor.getString(0));
                    imagesValues.add(cursor.getString(1));
                    imagesValues.add(cursor.getString(2));
                    imagesValues.add(cursor.getString(3));
                    imagesValues.add(cursor.getString(4));
                    imagesValues.add(cursor.getString(5));
                    imagesValues.add(cursor.getString(6));
                    imagesValues.add(cursor.getString(7));
                    images.add(imagesValues);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return images;
    }

    /**
     * Empties the image and location fields and sets ImageFlag to "N" for every photo of the work,
     * keeping PhotoType and WorkId so each slot can be captured again. A workId with no rows still
     * returns true.
     */
    public final Boolean resetSavedImages(String workId) {
        try {
            database.beginTransaction();
            SQLiteStatement resetSavedImages = database.compileStatement(
                    "UPDATE SAVED_IMAGE_DETAILS SET Image=?, Latitude=?,Longitude=?," +
                            "Accuracy=?,ImageFlag=? WHERE UserId=? AND WorkId=?");
            resetSavedImages.clearBindings();
            resetSavedImages.bindString(1, "");
            resetSavedImages.bindString(2, "");
            resetSavedImages.bindString(3, "");
            resetSavedImages.bindString(4, "");
            resetSavedImages.bindString(5, "N");
            resetSavedImages.bindString(6, Bean.loginUserId);
            resetSavedImages.bindString(7, workId);
            resetSavedImages.executeUpdateDelete();
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * details is [Username, MobileNumber, EmailId, Password]. Indexes 1 to 3 are bound first and
     * index 0 last, because the WHERE placeholder comes last in the statement. The row is found by
     * Username, not by uniqueId as in updateUser, and no match still returns true.
     */
    public final Boolean updateUserContact(ArrayList<String> details) {
        try {
            database.beginTransaction();
            SQLiteStatement updateUser = database.compileStatement(
                    "UPDATE USER_DETAILS SET MobileNumber= ?,EmailId=?, Password=? WHERE Username=?");
            updateUser.clearBindings();
            updateUser.bindString(1, details.get(1));
            updateUser.bindString(2, details.get(2));
            updateUser.bindString(3, details.get(3));
            updateUser.bindString(4, details.get(0));
            updateUser.executeUpdateDelete();
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Sets ImageFlag to "R" on every saved photo of the work for Bean.loginUserId. Unlike
     * resetSavedImages, it keeps the image data and coordinates.
     */
    public final Boolean markImagesRejected(String workId) {
        try {
            database.beginTransaction();
            SQLiteStatement markImagesRejected = database.compileStatement(
                    "UPDATE SAVED_IMAGE_DETAILS SET ImageFlag=? WHERE UserId=? AND WorkId=?");
            markImagesRejected.clearBindings();
            markImagesRejected.bindString(1, "R");
            markImagesRejected.bindString(2, Bean.loginUserId);
            markImagesRejected.bindString(3, workId);
            markImagesRejected.executeUpdateDelete();
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Replaces all mandals of Bean.loginUserId with one row per [Mandal_Id, Mandal_Name] entry,
     * stored under the given district. It writes through the current handle without reopening it.
     * An empty list clears the user's mandals and returns true.
     */
    public final Boolean saveMandals(String userName, String districtId,
                        String districtName, ArrayList<ArrayList<String>> mandals) {
        try {
            database.beginTransaction();
            SQLiteStatement mandalDetails = database.compileStatement("DELETE FROM MANDAL_DETAILS WHERE Username=?");
            mandalDetails.clearBindings();
            mandalDetails.bindString(1, Bean.loginUserId);
            mandalDetails.executeUpdateDelete();
            for (int i = 0; i < mandals.size(); i++) {

                String query = "INSERT INTO MANDAL_DETAILS (Username, District_Id, District_Name, Mandal_Id, Mandal_Name) VALUES(?,?,?,?,?)";
                SQLiteStatement insertMandalSql = database.compileStatement(query);
                insertMandalSql.clearBindings();
                insertMandalSql.bindString(1, userName);
                insertMandalSql.bindString(2, districtId);
                insertMandalSql.bindString(3, districtName);
                insertMandalSql.bindString(4, mandals.get(i).get(0));
                insertMandalSql.bindString(5, mandals.get(i).get(1));
                insertMandalSql.executeInsert();
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
    }
}
