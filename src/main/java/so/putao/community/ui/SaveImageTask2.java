/*
 * Background task that writes the image shown in the activity's imageView to a file as PNG.
 * onPreExecute shows the loading dialog. doInBackground calls saveImage with the given files and
 * returns "success" or "fail". onPostExecute passes that string to handleResult, which cancels the
 * dialog, shows a toast and, on success, finishes the activity. Progress updates go through
 * reportProgress to the base class.
 */
package so.putao.community.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import so.putao.community.R;

class SaveImageTask2 extends AsyncTask<File,Integer, String> {
    final ShowOriginalImageActivity activity;
    
	SaveImageTask2(ShowOriginalImageActivity conv) {
        this.activity=conv;
    }

    /**
     * Only destinations[0] is written. An empty array, a drawable that is not a BitmapDrawable, or
     * any I/O error is caught and reported as "fail".
     */
    protected String saveImage(File... destinations) {  
        try {  
            OutputStream output = new FileOutputStream(destinations[0]);
            Bitmap icon = ((BitmapDrawable)activity.imageView.getDrawable()).getBitmap();
            // PNG is lossless, so the quality value 100 has no effect.
            icon.compress(Bitmap.CompressFormat.PNG, 100, output);     
            output.close();
            return "success";
        } catch (Exception e) {
           e.printStackTrace();
           return "fail";
        }  
    }  

    protected void handleResult(String result) {
    	try {
    		activity.loadingDialog.cancel();
		} catch (Exception e) {
		}
    	
    	if("success".equals(result)){
    		Toast.makeText(activity.getApplicationContext(), R.string.save_img_success, Toast.LENGTH_LONG).show();
    		try {
        		activity.finish();
    		} catch (Exception e) {
    		}
    	}
    	else{
    		Toast.makeText(activity.getApplicationContext(), R.string.save_img_error, Toast.LENGTH_LONG).show();
    	}
    	
        super.onPostExecute(result); 
    }  

    protected void reportProgress(Integer... progresses) {  
        super.onProgressUpdate(progresses);
    } 
    
	@Override
    protected String doInBackground(File... params) {  
        return saveImage(params);
    }  
      
    @Override  
    protected void onPostExecute(String result) {  
    	handleResult(result);
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void onPreExecute() {  
        super.onPreExecute(); 
        try {
			activity.loadingDialog.show();
		} catch (Exception e) {
		}
    }  

    @Override  
    protected void onProgressUpdate(Integer... values) {  
    	reportProgress(values);  
    }  
}
