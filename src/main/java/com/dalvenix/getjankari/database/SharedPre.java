/*
 * Keeps user session values in a private preference file named UserDetail: a session flag, user
 * id, image, contact number, OTP, name, and two read flags for quiz and luck draw. Each save puts
 * one value through the shared editor and commits it at once, so the value is on disk when the
 * call returns. Each getter reads straight from the preferences and returns false or an empty
 * string when the key was never saved.
 */
package com.dalvenix.getjankari.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preference  class
 */
public class SharedPre {
    Context context;
    SharedPreferences sharedPreferences;
    /**
     * One editor is made per instance and reused by every save method; each commit writes the
     * change made just before it.
     */
    SharedPreferences.Editor editor;


    // keys for store all the user details
    private static String UserSession = "UserSession";
    private static String User_Id = "User_Id";
    private static String User_Image = "User_Image";
    private static String  USER_CONTACT = "User_Contact";
    private static String OTP = "OTP";
    private static String User_Name = "UserName";
    private static String IsUserReadTACOfQuiz="IsUserReadTACOfQuiz";
    private static String IsUserReadTACOfLuckDraw="IsUserReadTACOfLuckDraw";


    public SharedPre(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app, and every SharedPre instance opens the same
        // UserDetail file, so a value saved through one instance is seen by all the others.
        sharedPreferences = context.getSharedPreferences("UserDetail",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void SaveUserSession(boolean session){
        editor.putBoolean(UserSession, session);
        editor.commit();
    }

    public boolean getUserSession(){
        // Returns false until SaveUserSession has stored a value.
        return sharedPreferences.getBoolean(UserSession,false);
    }

    public void SaveContactNumber(String contactNumber){
        editor.putString(USER_CONTACT, contactNumber);
        editor.commit();
    }

    public String getContactNumber(){
        return sharedPreferences.getString(USER_CONTACT,"");
    }

    public String getUserId(){
        return sharedPreferences.getString(User_Id,"");
    }

    public String getUserImage(){
        return sharedPreferences.getString(User_Image,"");
    }

    public void saveUserID(String user_id){
        editor.putString(User_Id, user_id);
        editor.commit();
    }

    public void saveOTP(String OTP1){
        editor.putString(OTP, OTP1);
        editor.commit();
    }

    public String getOTP(){
        return sharedPreferences.getString(OTP,"");
    }

    public void saveUserImage(String user_image){
        editor.putString(User_Image, user_image);
        editor.commit();
    }

    public void saveName(String Name){
        editor.putString(User_Name,Name);
        editor.commit();
    }
    public String getUserName(){
        return sharedPreferences.getString(User_Name,"");
    }

    /**
     * Writes the same key as SaveContactNumber, so either method sets the value that
     * getContactNumber returns.
     */
    public void saveContactNumber(String number){
        editor.putString(USER_CONTACT,number);
        editor.commit();
    }

    public void saveUserReadTACofQuiz(boolean status){
        editor.putBoolean(IsUserReadTACOfQuiz,status);
        editor.commit();
    }

    public void saveUserReadTACofLuckDraw(boolean status){
        editor.putBoolean(IsUserReadTACOfLuckDraw,status);
        editor.commit();
    }

    public boolean isUserREadTACOfQuiz(){
        return sharedPreferences.getBoolean(IsUserReadTACOfQuiz,false);
    }
    public boolean isUserREadTACOfLuckDraw(){
        return sharedPreferences.getBoolean(IsUserReadTACOfLuckDraw,false);
    }
}
