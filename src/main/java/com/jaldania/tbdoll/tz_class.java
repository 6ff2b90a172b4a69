/*
 * Gives the game engine a set of device and store helpers that all work through the current
 * RunnerActivity: package checks and launching, store rating, locale, time zone offset, device ID
 * and a small registration string kept on external storage. save_reg and get_reg share one file
 * path; save_reg overwrites the file and get_reg reads it back. startNewActivity also tells the
 * engine, through a DS map event, whether it opened the installed game or its store page.
 */
package com.jaldania.tbdoll;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.yoyogames.runner.RunnerJNILib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Locale;

public class tz_class {

    /**
     * Appends the app's own package name as the id query, so both the market URL and the web URL
     * in rateApp point at this app's store listing.
     */
    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, RunnerActivity.CurrentActivity.getPackageName())));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }

    public double check_pack(String pack) {
        PackageManager pm = RunnerActivity.CurrentActivity.getPackageManager();
        boolean app_installed = false;
        try {
            // API 33 and later use the PackageInfoFlags overload, while older versions take plain
            // int flags. Either call throws NameNotFoundException when the package is absent,
            // which is what yields 0.
            if (Build.VERSION.SDK_INT >= 33) {
                pm.getPackageInfo(pack, PackageManager.PackageInfoFlags.of(0));
            }else{
                pm.getPackageInfo(pack, 0);
            }
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        if (app_installed) {
            Log.i("yoyo", "TzExt: game is exist = " + pack);
            return (1);
        }
        else {
            Log.i("yoyo", "TzExt:  game is not exist = " + pack);
            return (0);
        }
    }

    public String get_loc(){
        Resources resources = RunnerActivity.CurrentActivity.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale current_loc = configuration.locale;
        Log.i("yoyo", "-------+++++++++++++++++++++_____________________");
        // Its return value is discarded; here the call only produces log output.
        tz_get_id();
        Log.i("yoyo", "-------+++++++++++++++++++++_____________________");
        // Gives only the language code, such as "en", without the country.
        return(current_loc.getLanguage());
    }

    public String get_name(){
        return(RunnerActivity.CurrentActivity.getPackageName()); 
    }

    public String get_reg(){ 

        String ret = "";
        // Same path that save_reg writes to.
        String path = android.os.Environment.getExternalStorageDirectory()+"/.jaldania/dataenc.bin";
        try {
            InputStream inputStream = new FileInputStream(path);
            
            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                
                // readLine strips line breaks, so text saved on several lines comes back joined
                // into one.
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }
                
                inputStream.close();
                ret = stringBuilder.toString();
            }
        }
        catch (FileNotFoundException e) {
            Log.e("yoyo", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("yoyo", "Can not read file: " + e.toString());
        }

        // Empty when the file is missing or unreadable.
        return ret;

    }

    public double get_tz(){
        Calendar calendar = Calendar.getInstance();
        // Raw offset in milliseconds, ignoring daylight saving: a UTC+2 zone gives 7200000.
        return(calendar.getTimeZone().getRawOffset());
    }

    public void save_reg(String data){
        String filename = Environment.getExternalStorageDirectory()+"/.jaldania/dataenc.bin";
        File dir = new File(android.os.Environment.getExternalStorageDirectory()+"/.jaldania");
        // mkdir creates only this one directory level under the external storage root.
        if(!dir.exists())dir.mkdir();

        try {
            // A FileOutputStream opened without append replaces any earlier contents.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(filename));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        }
        catch (IOException e) {
            Log.e("yoyo", "File write failed: " + e.toString());
        } 
    }

    public double rateApp() {
        try {
            // The market scheme opens a store app when one handles it; if none does,
            // ActivityNotFoundException switches to the web address.
            Intent rateIntent = rateIntentForUrl("market://details");
            RunnerActivity.CurrentActivity.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            RunnerActivity.CurrentActivity.startActivity(rateIntent);
        }

        return (1.0);
    }

    public void startNewActivity(String openPackage) {
        int dsMap = 0;

        Context context = RunnerActivity.CurrentActivity;
        dsMap = RunnerJNILib.jCreateDsMapTs( null, null, null);
        RunnerJNILib.DsMapAddStringTs(dsMap, "id", "tap_promo_game");
        RunnerJNILib.DsMapAddStringTs(dsMap, "name", openPackage);
        PackageManager manager = context.getPackageManager();
        // A null launch intent means the package cannot be launched, so the intent falls back to
        // the package's store page and the event records "market" instead of "game".
        Intent intent = manager.getLaunchIntentForPackage(openPackage);
        if (intent == null) {
            RunnerJNILib.DsMapAddStringTs(dsMap, "open", "market");
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id="+openPackage));
        }
        else
        {
            RunnerJNILib.DsMapAddStringTs(dsMap, "open", "game");
        }
        // The event is sent before launching, so it reports the chosen route even if startActivity
        // then fails.
        RunnerJNILib.CreateAsynEventWithDSMapTs(dsMap, 70);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("yoyo", "TzExt: no app opens " + intent.getData());
        }
    }

     public String tz_get_id() {
        Log.i("yoyo", "-----------------------------------------------------------------");
        String android_id = Settings.Secure.getString(RunnerActivity.CurrentActivity.getContentResolver(),Settings.Secure.ANDROID_ID); 
        Log.i("yoyo", "-----------------------------------------------------------------");

        return android_id;
    }


}
