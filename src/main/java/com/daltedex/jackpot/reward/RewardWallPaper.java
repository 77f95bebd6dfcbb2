/*
 * Wallpaper reward whose post action asks the Android media scanner to index the saved image file.
 */
package com.daltedex.jackpot.reward;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardWallPaper extends Reward{
  
	   protected  File wallPaperFile;
	
	
	public RewardWallPaper(JSONObject data) throws JSONException {
		super(data);
	}

	  @Override
	    protected void doPostAction() {
		  // Scanning is skipped unless a root view supplies a context and wallPaperFile names an
		  // existing regular file; the completion callback does nothing.
		  if(mRootView!=null &&wallPaperFile!=null&&wallPaperFile.isFile()){
	        MediaScannerConnection.scanFile(mRootView.getContext(), new String[]{wallPaperFile.getAbsolutePath()},
	                new String[]{"image/jpg", "image/jpeg", "image/png"},new MediaScannerConnection.OnScanCompletedListener() {
	                @Override
	                public void onScanCompleted(String s, Uri uri) {
	                   }
	                });
	        }
	    }
	  
	  
	
}
