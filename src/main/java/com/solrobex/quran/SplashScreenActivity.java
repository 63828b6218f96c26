/*
 * Shows a splash layout for 2.5 seconds, then opens FirstTimeSetting or QuranIndexActivity
 * depending on the stored firstRun value and finishes itself, so Back does not return to it.
 * Before the timer starts, runUpdatesIfNecessary writes an upgrade preference once per installed
 * version code. The Back key sets isBackPressed, so the delayed task, which still fires, then
 * opens nothing.
 */
package com.solrobex.quran;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

public class SplashScreenActivity extends Activity {
	
	private static int SPLASH_TIME_OUT = 2500;
	/**
	 * Set by the Back key and read by the delayed task after this activity has finished.
	 */
	boolean isBackPressed=false;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The theme is applied before setContentView so that the splash layout is inflated with
		// it.
		setTheme(R.style.Theme_Splash);
        setContentView(R.layout.splash);
        runUpdatesIfNecessary();
        new Handler().postDelayed(new Runnable() {
 
            /*
             * Showing splash screen with a timer.
             */
          
            @Override
            public void run() {
                int firstrun=PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
   .getInt("firstRun",0);
                // This method will be executed once the timer is over
                // Start your app main activity
            	if(isBackPressed==false)
            	{
                // Any firstRun value other than 3, including the default 0, sends the user to
                // FirstTimeSetting.
                if(firstrun!=3)
                {
                
                	 Intent i = new Intent(SplashScreenActivity.this, FirstTimeSetting.class);
                     startActivity(i);
                     finish();
                     
                }
            	
                else
                {
                    Intent i = new Intent(SplashScreenActivity.this, QuranIndexActivity.class);
                    startActivity(i);
                    finish();
                     
                }
            	}
                

            }
        }, SPLASH_TIME_OUT);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
            	isBackPressed=true;
            	finish();
            }
             
        
        return super.onKeyDown(keyCode, event);
    }
	
	void runUpdatesIfNecessary() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int lastUpdate = 0;
        lastUpdate = prefs.getInt("lastUpdate", lastUpdate);
        // ver starts equal to the stored value, so if the package lookup fails the comparison
        // below matches and nothing is rewritten.
        int ver=lastUpdate;
        try {
			ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
        // Runs whenever the saved version code differs from the installed one, which includes a
        // first launch with lastUpdate unset as 0.
        if (prefs.getInt("lastUpdate", 0) != ver) {
            try {
            	
            	//Updating font to uthmanihafs09.otf
            	String defaults="uthmanihafs09.otf";
                
            	//change new font for new update
            	SharedPreferences.Editor editor = prefs.edit();
            	// The font preference and the new lastUpdate are saved in one commit, so this step
            	// is not repeated for the same version.
            	editor.putString("pref_font_name", defaults);

            	//update version
                editor.putInt("lastUpdate", ver);
                editor.commit();
            } catch (Throwable t) {
            }
        }
    }

}
