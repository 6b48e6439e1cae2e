/*
 * Creates and opens the app's SQLite database, which holds one UserInfo table with contact number,
 * referral code and user name columns. getMyOpenHelper hands out one shared instance, and
 * SQLiteOpenHelper calls onCreate to build the table when a database is first opened and its file
 * does not exist yet.
 */
package com.dalvenix.getjankari.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Create UserInfo table for store user details.
 */
public class MyOpenHelper extends SQLiteOpenHelper {
    public final static int DATABASE_VERSION=1;
    public final static String DATABASE_NAME="getJankari.db";

    // variables for store all the table names,and widget used in the table.
    public final static String Table_Name="UserInfo";
    public final static String CONTACT_NUMBER="contact_number";
    public final static String REFERAL_CODE="referal_code";
    public final static String USER_NAME="user_name";

    private static MyOpenHelper mInstance = null;
    /**
     * The column names in this statement must match the constants above, because the handler reads
     * and writes columns by those names.
     */
    private String createTable="create table UserInfo(contact_number INTEGER," +"referal_code varchar(50),"+"user_name varchar(50))";

    public MyOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    /**
     * The first call creates the helper with the context it is given; later calls return that same
     * instance and do not use their context.
     */
    public static MyOpenHelper getMyOpenHelper(Context context){
        if(mInstance==null){
            mInstance=new MyOpenHelper(context);
        }
        return  mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTable);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
