/*
 * Groups small helpers: string storage in private SharedPreferences and fixed server addresses
 * used by the networking code. Each stored string lives in its own preferences file named after
 * its key, so reads must use the same key for both file and entry.
 */
package com.prisaren.ncertclass8maths.Retrofit;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonClass {
    public void putSharedPref (Context context, String key, String value) {
        SharedPreferences myPrefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString(key, value);
        prefsEditor.apply();
        prefsEditor.commit();
    }
    public String getSharedPref (Context context,String key) {
        SharedPreferences myPrefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // Returns null when the key has never been stored.
        return myPrefs.getString(key,null);
    }
    /**
     * Base URL for ApiClient; Retrofit rejects a base URL that does not end in a slash, as this
     * one does.
     */
    public String commonURL(){
        return "http://edu-portal.example/demo/attendance/";
    }
    public String excelFilePath(){
        return "http://edu-portal.example/demo/attendance/report/";
    }

    public String uploadExcel(){
        return "http://edu-portal.example/demo/attendance/save_excel_file.php";
    }

    public String getBannerURL(){
        return "https://www.edu-portal.example/uploads/";
    }

    public String getPrivacy(){
        return "http://edu-portal.example/";
    }
}
