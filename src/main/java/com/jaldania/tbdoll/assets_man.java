/*
 * On Init, a background thread runs checkAndCopy, which compares a JSON map of asset name to SHA-1
 * shipped in the assets with a saved copy in the app's files directory, copies each asset whose
 * name is absent locally or whose hash differs, and rewrites the saved map when anything was
 * copied. A timer then checks each second whether the native library flag is set, cancels itself
 * and posts an async "assets_copy" event. checkHash recomputes one extracted file's hash and
 * recopies it on mismatch. The two static maps are shared, so checkHash depends on checkAndCopy
 * having loaded package_hashes first.
 */
package com.jaldania.tbdoll;

import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.yoyogames.runner.RunnerJNILib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class assets_man extends RunnerSocial{
	
	public static String TAG  = "yoyo";
	private final static int EVENT_OTHER_SOCIAL = 70;
	private int status = 0;

	/**
	 * Read when the instance is built, so RunnerActivity.CurrentActivity must already be set.
	 */
	private AssetManager assetManager = RunnerActivity.CurrentActivity.getAssets();
	
	public Timer time = new Timer();
	 
	/**
	 * Asset name to hash for what has been extracted; package_hashes holds the shipped map.
	 */
	private static Map<String, String> local_hashes = new HashMap<>();
	private static Map<String, String> package_hashes = new HashMap<>();
	
	@Override
	public void Init(){ 
		
		new Thread(){
			@Override
			public void run(){
				// Runs to completion before the timer is scheduled, so the event is never posted
				// before the copy pass ends.
				checkAndCopy(0);
				
				// Poll every second until the native library is loaded, then report completion
				time.schedule(new TimerTask() { 
					@Override
					public void run() { 
						
						// The timer is cancelled and nulled in the same tick that posts the event,
						// so the event is posted once.
						if( RunnerJNILib.bool_loadLibrary ){
							if(time != null){
								time.cancel();
								time.purge();
								time = null;
							}
						int dsMapIndex = RunnerJNILib.jCreateDsMapTs(null, null, null);
						RunnerJNILib.DsMapAddStringTs(dsMapIndex, "id", "assets_copy");
      					RunnerJNILib.CreateAsynEventWithDSMapTs(dsMapIndex, EVENT_OTHER_SOCIAL);
						}
					}
				}, 1000L, 1000L);
				
			}
		}.start();
			
	}
	
	/**
	 * Copies an asset to the given file path.
	 */
	private int assetToFile (String assetname, String filename){
		
		try {
		
			// A missing asset throws here and the method returns 0.
			InputStream is = assetManager.open(assetname);
			
			File file = new File(filename);
			
			// Creates parent folders so nested asset names such as "dir/file.png" can be written
			// under the files directory.
			if (!file.exists()){
				file.getParentFile().mkdirs();
			}
			
			file.createNewFile();

			// Opening the stream truncates an existing file, so stale content is fully replaced.
			FileOutputStream fos = new FileOutputStream(file);
			
            byte[] buf = new byte[4096];
            int l;
            while ((l = is.read(buf)) > 0){
            	fos.write(buf, 0, l);
            }
            is.close();

			fos.flush();
			fos.close();
            			
		}
		catch (Exception e) {
			Log.e(TAG, e.toString());
			// Only a result of 1 is counted by checkAndCopy; any failure leaves the old hash
			// unrecorded.
			return 0;
		}
		
		return 1;
	}
	
	/**
	 *  This is how you have to load asset text file
	 */
	private String assetTextLoad(String fileasset){
		// Stays "" when the asset is missing or unreadable, which checkAndCopy treats as having no
		// digest.
		String ret = "";
		try{
			InputStream inputStream = this.assetManager.open(fileasset);
			if (inputStream != null){
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				String line = "";
				StringBuilder builder = new StringBuilder();
			   
				while ( (line = reader.readLine()) != null){
					// readLine drops line breaks, so lines are joined with no separator; JSON
					// still parses.
					builder.append(line);
				}
				ret = builder.toString();		   	 			
				inputStream.close();	   	 
			} 
		}
		catch (Exception e) {
			Log.e(TAG, e.toString());
		} 
			   
		return ret;
	}

	
	/**
	 *  This is how you have to load file text
	 */
	 private String fileTextLoad(String fileasset){
		 
		// Returns "" when the file does not exist yet, as on first run.
		String ret = "";
		File file = new File(fileasset);
		
		if(file.exists()){
		 
		 try{			   	 		   	 	
			   	 BufferedReader reader = new BufferedReader(new FileReader(file));
			   	 String line = "";
			   	 StringBuilder builder = new StringBuilder();
			   	 while ( (line = reader.readLine()) != null){
			   		builder.append(line);
			   	 }		   	 			
			   	 ret = builder.toString();		   	 
			   	 reader.close();
		 }
		 catch (Exception e) {
			 Log.e(TAG, e.toString());
		 }		
		}
		return ret;
	}
	/**
	 *  This is how you have to save file text
	 */
	 private int fileTextSave(String fileasset, String data){
		 
		File file = new File(fileasset);

		if(!file.exists()){
			file.getParentFile().mkdirs();
		}
		
		try{
			file.createNewFile();			   	
			FileOutputStream fos = new FileOutputStream(file);
			OutputStreamWriter writer = new OutputStreamWriter(fos);
			writer.append(data);
			writer.close();
			fos.flush();
			fos.close();
		}
		catch (Exception e) {
			Log.e(TAG, e.toString());
			return 0;
		} 		 
		
		return 1;
	}
	 
	private String calculateFileHash(String filePath) throws IOException, NoSuchAlgorithmException {
       MessageDigest md = MessageDigest.getInstance("SHA-1");
       FileInputStream fis = new FileInputStream(filePath);
       byte[] dataBytes = new byte[4096];
       
       int bytesRead;
       while ((bytesRead = fis.read(dataBytes)) != -1) {
           md.update(dataBytes, 0, bytesRead);
       }
       fis.close();

       byte[] hashBytes = md.digest();
       StringBuilder sb = new StringBuilder();
       for (byte b : hashBytes) {
           // Adding 0x100 and dropping the first character gives two lowercase hex digits per
           // byte: 0x0A becomes 266, "10a", then "0a".
           sb.append(Integer.toString((b & 0xFF) + 0x100, 16).substring(1));
       }
       return sb.toString();
	}
	   
	public double checkAndCopy(double arg0){
	
		Log.i(TAG, "Assets installer.");
		
		String cur_hashes = assetTextLoad("com.jaldania.tbdoll_assets_digest12.json");
		
		if(cur_hashes.equals("")){
			Log.i(TAG, "Error: no hashfile");
			return -1;
		}
		
		
		try {
			// A parse failure sets the map to null so the next check returns -1.
			package_hashes = new Gson().fromJson(cur_hashes, package_hashes.getClass());
		} catch (Exception e) {
			package_hashes = null;
			Log.e(TAG, e.toString());
		}
		
		if(package_hashes == null){
			Log.i(TAG, "Error: no hashfile");
			return -1;
		}
		
		String base_path = RunnerJNILib.ms_context.getFilesDir().getAbsolutePath()+File.separator;
		
		// An empty or unparsable saved digest leaves local_hashes null, which selects a full
		// extract.
		String packet = fileTextLoad(base_path+"com.jaldania.tbdoll_assets_digest12.json");
		
		try {
			local_hashes = new Gson().fromJson(packet, local_hashes.getClass());
		} catch (Exception e) {
			local_hashes = null;
			Log.e(TAG, e.toString());
		}
		
		int updated_cnt = 0;
		boolean full = false;
		if(local_hashes == null){
			full = true;
			local_hashes = new HashMap<>();
			Log.i(TAG, "Perform full extract.");
		}
		
		// Example: shipped "a.png"→"y" against saved "a.png"→"x" copies a.png and records "y";
		// equal hashes skip the file.
		for (Map.Entry<String, String> entry : package_hashes.entrySet()) {
			String filename = entry.getKey();
			String hash = entry.getValue();
			
			// Copies when the name is absent locally or its hash differs; the new hash is recorded
			// once the copy succeeds.
			if(!(local_hashes.containsKey(filename) && hash.equals(local_hashes.get(filename)) )){
				if (assetToFile(filename, base_path+filename) == 1) { updated_cnt++; local_hashes.put(filename, hash); }
			}
			
		}
		
		// The saved digest is rewritten only when at least one copy succeeded; results are 1 for
		// copies, 0 for no change, -1 for no digest.
		if(updated_cnt > 0){
			
			if(!full)
				Log.i(TAG, "Updated "+String.valueOf(updated_cnt)+" file(s).");
			else
				Log.i(TAG, "Extracted "+String.valueOf(updated_cnt)+" file(s).");
			
			// Entries for names no longer shipped stay in the saved map.
			String json = new Gson().toJson(local_hashes);
			fileTextSave(base_path+"com.jaldania.tbdoll_assets_digest12.json", json);
			return 1;
		}
		Log.i(TAG, "Assets not changed.");
		return 0;
	}

	
	public void checkHash(String filename) {
		String abs_filename = RunnerJNILib.ms_context.getFilesDir().getAbsolutePath()+File.separator;
		abs_filename = abs_filename + filename;
		
        try {
        	// A name absent from the shipped map gives null, which skips the copy and logs the
        	// match message.
        	String package_hash = package_hashes.get(filename);
            // A missing file throws here, is logged below and is not copied.
            String file_hash = calculateFileHash(abs_filename);
            if(package_hash != null && !package_hash.equals(file_hash)) {
            	Log.i(TAG, "Hash mismatch for " + filename + ". Updating file." );
            	assetToFile(filename, abs_filename);
            }
            else{
            	Log.i(TAG, "Hash matches for " + filename + ". No update needed." );
            }
        } catch (Exception e) {
        	Log.e(TAG, e.toString());
        }
    }

	
}
