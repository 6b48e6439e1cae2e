/*
 * Reads and writes user rows in the UserInfo table of the app's SQLite database. Each instance
 * takes the shared helper and opens a writable database once in its constructor, and every method
 * then works on that one handle. saveUser inserts a new row, updatedetails rewrites rows whose
 * contact number matches, and the getters and isUserExist read the table, each looking only at the
 * first row it gets back. Every read closes its cursor before returning, and missing data gives an
 * empty string or false rather than null.
 */
package com.dalvenix.getjankari.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Data base handler class for control    UserInfo table.
 */
public class
DataBaseHandler {
    private Context context;
    private MyOpenHelper myOpenHelper;
    private SQLiteDatabase sqLiteDatabase;

    public DataBaseHandler(Context context){
        this.context=context;
        myOpenHelper=MyOpenHelper.getMyOpenHelper(context);
        // Opening the database here makes SQLiteOpenHelper build the table through onCreate the
        // first time any handler is made on a device with no database file yet.
        sqLiteDatabase=myOpenHelper.getWritableDatabase();
    }

    //save user details  in userinfo table.
    public boolean saveUser(String contact,String referalcode,String Name){
        ContentValues cv=new ContentValues();
        cv.put(MyOpenHelper.CONTACT_NUMBER,contact);
        cv.put(MyOpenHelper.REFERAL_CODE,referalcode);
        cv.put(MyOpenHelper.USER_NAME,Name);

        // insert returns the new row id, or -1 on failure; row ids start at 1, so any successful
        // insert passes the test below. Calling this twice with the same contact number stores two
        // rows.
        long result = sqLiteDatabase.insert(MyOpenHelper.Table_Name,null,cv);
        if(result>0){
            return true;
        }else{
            return false;
        }
    }

    //return user name as string which are collect from userinfo table
    public String getUserName(String contactNumber){

        String username="";
        // Returns the name from the first row that this whole-table query yields, or an empty
        // string when the table is empty.
        String query="select * from "+MyOpenHelper.Table_Name;
        Cursor cursor = sqLiteDatabase.rawQuery(query,null);
        if(cursor!=null && cursor.getCount()>0){
            if(cursor.moveToNext()){
                username=cursor.getString(cursor.getColumnIndex(MyOpenHelper.USER_NAME));
            }
        }
        cursor.close();
        return username;
    }

    //return phone number as string which are collect from userinfo table
    public String getContactNumber(){

        String contactNumber="";
        String query="select * from "+MyOpenHelper.Table_Name;
        // Same first-row read as getUserName; the play and win page sends this value as its mobile
        // parameter.
        Cursor cursor = sqLiteDatabase.rawQuery(query,null);
        if(cursor!=null && cursor.getCount()>0){
            if(cursor.moveToNext()){
                contactNumber=cursor.getString(cursor.getColumnIndex(MyOpenHelper.CONTACT_NUMBER));
            }
        }
        cursor.close();
        return contactNumber;
    }

    // return boolean value to identify the already register or not
    //return TRUE if user already registered otherwise FALSE
    public boolean isUserExist(){
        String query="select * from "+MyOpenHelper.Table_Name;
        Cursor cursor = sqLiteDatabase.rawQuery(query,null);
        // Any row at all counts as registered, and the cursor is closed on both paths before
        // returning.
        if(cursor!=null && cursor.getCount()>0){
            if(cursor.moveToNext()){
                 cursor.close();
                 return true;
            }
        }
        cursor.close();
        return false;
    }

    //update user details
    public boolean updatedetails(String contact,String referalcode,String Name){
        ContentValues cv=new ContentValues();
        cv.put(MyOpenHelper.CONTACT_NUMBER,contact);
        cv.put(MyOpenHelper.REFERAL_CODE,referalcode);
        cv.put(MyOpenHelper.USER_NAME,Name);
        // Rows are matched by the contact number passed in, so a call that changes the number
        // finds no row and returns false; if several rows hold this number, every one of them is
        // rewritten.
        String condition=MyOpenHelper.CONTACT_NUMBER+" = ? ";
        String [] s={contact};
       // update returns the number of rows it changed, so zero means no stored row had this
       // contact number.
       int result = sqLiteDatabase.update(MyOpenHelper.Table_Name,cv,condition,s);
        if(result>0){
            return true;
        }else{
            return false;
        }
    }

    //return referral code as string which are collect from userinfo
    public String getReferalcode(String contactNumber){

        String referalcode="";
        // The contact number is passed as a bound ? argument instead of being joined into the SQL
        // text. String.valueOf turns a null argument into the text "null", which is then looked up
        // as a value. Only the first matching row is read.
        String query="select * from "+MyOpenHelper.Table_Name+" where "+MyOpenHelper.CONTACT_NUMBER+"=?";
        Cursor cursor = sqLiteDatabase.rawQuery(query,new String[]{String.valueOf(contactNumber)});
        if(cursor!=null && cursor.getCount()>0){
            if(cursor.moveToNext()){
                referalcode=cursor.getString(cursor.getColumnIndex(MyOpenHelper.REFERAL_CODE));
            }
        }
        cursor.close();
        return referalcode;
    }
}
