/*
 * Opens an SQLCipher-encrypted SQLite database at schema version 4 and, when the file is first
 * created, builds twelve tables for users, locations, security questions, work items, input
 * definitions, saved inputs, images, coordinates and beneficiaries. getInstance hands callers one
 * shared helper, and onCreate runs its CREATE statements once, in order, on a database that has no
 * tables yet.
 */
package unnamed;

public final class DatabaseHelper extends net.sqlcipher.database.SQLiteOpenHelper {
    /**
     * Holds the helper returned by getInstance; null until the first call.
     */
    public static DatabaseHelper instance;

    public DatabaseHelper(android.content.Context context) {
        // When an existing file records a lower version than 4, the helper calls onUpgrade instead
        // of onCreate.
        super(context, "ysrjalakala.db", null, 4);
    }

    /**
     * synchronized stops concurrent first calls from each seeing null and building a helper; the
     * first caller's Context is the one kept, and later Context arguments are ignored.
     */
    public static synchronized DatabaseHelper getInstance(android.content.Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public final void onCreate(net.sqlcipher.database.SQLiteDatabase db) {
        // SQLite gives VARCHAR2(n) columns TEXT affinity and does not enforce n, so longer strings
        // are stored intact.
        db.execSQL("CREATE TABLE \"PANCHAYAT_DETAILS\" (\"Username\" VARCHAR2(20), \"District_Id\" VARCHAR2(10),\"District_Name\" VARCHAR2(20),\"Mandal_Id\" VARCHAR2(10),\"Mandal_Name\" VARCHAR2(20),\"Panchayat_Id\" VARCHAR2(10),\"Panchayat_Name\" VARCHAR2(20))");
        db.execSQL("CREATE TABLE \"SECURITY_QUESTION_DETAILS\" (\"questionId\" VARCHAR2(10),\"questionName\" VARCHAR2(100),\"username\" VARCHAR2(15))");
        db.execSQL("CREATE TABLE \"MANDAL_DETAILS\" (\"Username\" VARCHAR2(20), \"District_Id\" VARCHAR2(20),\"District_Name\" VARCHAR2(20),\"Mandal_Id\" VARCHAR2(20),\"Mandal_Name\" VARCHAR2(20))");
        // Username is the primary key, so inserting a second row for the same user fails unless
        // the insert replaces or ignores conflicts.
        db.execSQL("CREATE TABLE \"USER_DETAILS\" (\"Username\" VARCHAR2(25) PRIMARY KEY,\"Password\" VARCHAR2(20),\"Version\" VARCHAR2(10),\"District_Id\" VARCHAR2(10),\"District_Name\" VARCHAR2(10),\"Mandal_Id\" VARCHAR2(10),\"Mandal_Name\" VARCHAR2(10),\"MobileNumber\" VARCHAR2(10),\"EmailId\" VARCHAR2(10),\"uniqueId\" VARCHAR2(20),\"designationId\" VARCHAR2(10),\"designationName\" VARCHAR2(20),\"Accuracy\" VARCHAR2(10),\"Distance\" VARCHAR2(10),\"Const_ID\" VARCHAR2(15),\"Const_Name\" VARCHAR2(20),\"Prescribed_Depth\" VARCHAR2(20))");
        db.execSQL("CREATE TABLE \"ITEM_DETAILS\" (\"Username\" VARCHAR2(20), \"Work_Type\" VARCHAR2(20),\"Cat_ID\" VARCHAR2(20),\"Lable_Name\" VARCHAR2(20),\"Input_Allowed_Values\" VARCHAR2(20),\"Input_Type\" VARCHAR2(20),\"Input_Order\" VARCHAR2(20),\"Is_Mandatory\" VARCHAR2(20),\"Maximum_Length\" VARCHAR2(20),\"Maximum_Value\" VARCHAR2(20),\"Minimum_Value\" VARCHAR2(20),\"Input_Hint\" VARCHAR2(20),\"Value\" VARCHAR2(20))");
        db.execSQL("CREATE TABLE \"SAVED_ITEM_DETAILS\" (\"WorkType\" VARCHAR2(20),\"CatId\" VARCHAR2(20),\"LevelName\" VARCHAR2(20),\"InputAllowedValues\" VARCHAR2(20),\"InputType\" VARCHAR2(20),\"IsMandatory\" VARCHAR2(20),\"MaximumLength\" VARCHAR2(20),\"MaximumValue\" VARCHAR2(20),\"MinimumValue\" VARCHAR2(20),\"Hint\" VARCHAR2(20), \"Value\" VARCHAR2(20), \"WorkId\" VARCHAR2(20),\"UserId\" VARCHAR2(20),\"Input_Order\" VARCHAR2(20), \"Flag\" VARCHAR2(1))");
        db.execSQL("CREATE TABLE \"RADIO_LIST\" (\"Cat_ID\" VARCHAR2(20),\"Value\" VARCHAR2(20),\"Username\" VARCHAR2(20))");
        db.execSQL("CREATE TABLE \"SAVED_IMAGE_DETAILS\" (\"Image\" BLOB, \"Latitude\" VARCHAR2(20),\"Longitude\" VARCHAR2(20),\"Accuracy\" VARCHAR2(20),\"PhotoType\" VARCHAR2(20),\"ImageFlag\" VARCHAR2(1),\"WorkId\" VARCHAR2(20),\"UserId\" VARCHAR2(20))");
        db.execSQL("CREATE TABLE \"BENEFICIARY_DETAILS\" (\"Application_Number\" VARCHAR2(20),\"Name\" VARCHAR2(20),\"SurveyNo\" VARCHAR2(20),\"Extent\" VARCHAR2(20),\"Username\" VARCHAR2(20))");
        db.execSQL("CREATE TABLE \"COORDINATES_DETAILS\" (\"Username\" VARCHAR2(20),\"Work_Code\" VARCHAR2(20),\"PhotoType\" VARCHAR2(20),\"Latitude\" VARCHAR2(20),\"Longitude\" VARCHAR2(20))");
        // Up to three photos are kept as BLOB columns, each with its own latitude and longitude
        // columns, next to the contractor's coordinates.
        db.execSQL("CREATE TABLE \"WORKLIST_DETAILS\" (\"Username\" VARCHAR2(20),\"District_Id\" VARCHAR2(10),\"District_Name\" VARCHAR2(20),\"Mandal_Id\" VARCHAR2(10),\"Mandal_Name\" VARCHAR2(20),\"Panchayat_Id\" VARCHAR2(10),\"Panchayat_Name\" VARCHAR2(20),\"Workcode_Id\" VARCHAR2(10),\"Workcode_Name\" VARCHAR2(20),\"Work_Type\" VARCHAR2(20),\"Image1\" BLOB, \"Image2\" BLOB,\"Image3\" BLOB,\"Latitude_Contractor\" VARCHAR2(10),\"Longitude_Contractor\" VARCHAR2(10),\"Latitude1\" VARCHAR2(20),\"Latitude2\" VARCHAR2(20),\"Latitude3\" VARCHAR2(20),\"Longitude1\" VARCHAR2(20),\"Longitude2\" VARCHAR2(20),\"Longitude3\" VARCHAR2(20),\"CASING_LENGTH\" VARCHAR2(20),\"DRILLED_DEPTH\" VARCHAR2(20),\"HP_PROPOSED\" VARCHAR2(20))");
        // Here too Username is the primary key, so this table holds at most one row per user.
        db.execSQL("CREATE TABLE \"NON_CONTRACTOR_BENEF_DETAILS\" (\"Application_Number\" VARCHAR2(25),\"Name\" VARCHAR2(25),\"SurveyNo\" VARCHAR2(25),\"Extent\" VARCHAR2(25),\"Username\" VARCHAR2(25) PRIMARY KEY, \"Did\" VARCHAR2(25),\"Mid\" VARCHAR2(25),\"Pid\" VARCHAR2(25))");
    }

    @Override
    public final void onUpgrade(net.sqlcipher.database.SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
