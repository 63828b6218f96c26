/*
 * Static helpers that read and write the app's default SharedPreferences. Text sizes are stored as
 * ints, while the translation set and the app style are stored as strings and parsed to int, so a
 * non-numeric stored string makes Integer.parseInt throw. Each getter supplies its own default
 * when its key is absent.
 */
package com.solrobex.quran;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class QuranSettings  {

   
    public static  int arTextSize(Context context){
        int defaultSize=30;
        return getIntPreference(context,"pref_txtsize_ar",defaultSize);
    }
    
    
    public static   int knTextSize(Context context){
        int defaultSize=22;
        return getIntPreference(context,"pref_txtsize_kn",defaultSize);
    }

    /**
     * When pref_trans_set is unset, the translation set defaults to "3" and is returned as 3.
     */
    public static   int toggleTrans(Context context){
        String defaults="3";
        String transalation_number;
        transalation_number=getStringPreference(context,"pref_trans_set",defaults);
        return Integer.parseInt(transalation_number);
    }
    
    
    /**
     * An unset style reads as 1, the value QuranIndexAdapter checks when choosing fonts.
     */
    public static  int getAppStyle(Context context){        
        String defaults="1";
        String AppStyle=getStringPreference(context,"pref_app_ver",defaults);
        return Integer.parseInt(AppStyle);
    }

    public static   String getScipt(Context context){
        String defaults="qnakshnoorehira";
        return getStringPreference(context,"pref_script_name",defaults);
    }

    /**
     * Maps the stored script name to a font file: "qnakshnoorehira" gives noorehira.ttf,
     * "quranutmani" gives hafs.otf, and any other name gives uthmanihafs09.otf; any exception
     * falls back to noorehira.ttf.
     */
    public static   String getFontName(Context context){
        try {
            String defaults = "qnakshnoorehira";
            String Arabic_font_name = getStringPreference(context, "pref_script_name", defaults);
            if (Arabic_font_name.equals("qnakshnoorehira")) {
                return ("noorehira.ttf");
            } else if (Arabic_font_name.equals("quranutmani")) {
                return ("hafs.otf");
            } else {
                return ("uthmanihafs09.otf");
            }
        } catch (Exception ex){
            return ("noorehira.ttf");
        }
    }


    private static int getIntPreference(Context context, String key, int defaultVal){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);        
    return prefs.getInt(key, defaultVal);

    }

   
   
    private static String getStringPreference(Context context, String key, String defaultVal){
    
    SharedPreferences prefs =
    PreferenceManager.getDefaultSharedPreferences(context);        
    
    return prefs.getString(key, defaultVal);

    }


    public static void  setStringPreference(Context context,String key,String value){
    SharedPreferences prefs =
        PreferenceManager.getDefaultSharedPreferences(context);            
   SharedPreferences.Editor editor = prefs.edit();
   editor.putString(key, value);
   // commit writes synchronously, and its boolean result is ignored, as in setIntPreference.
   editor.commit();

    }
    
    
    public static void  setIntPreference(Context context,String key,int value){
    
    SharedPreferences prefs =
        PreferenceManager.getDefaultSharedPreferences(context);            
   SharedPreferences.Editor editor = prefs.edit();
   editor.putInt(key, value);
   editor.commit();
    }
    
}
