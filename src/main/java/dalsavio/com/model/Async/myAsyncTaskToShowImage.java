/*
 * Loads one image in the background and shows it in an ImageView or ImageSwitcher on the UI
 * thread. An address starting with http goes to myUrlImage; anything else is decoded from a local
 * file, downsampled by a power of two. When a shadow height is given, MirrorImage adds a
 * reflection. The list position passed to execute is kept so that onPostExecute can update the
 * caller's shared gLoadStatus and gPicIconBitmap arrays at that index and check it against the
 * AdapterView's visible range.
 */
package dalsavio.com.model.Async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import dalsavio.com.model.Mirror.MirrorImage;

public class myAsyncTaskToShowImage extends AsyncTask<Integer, Void, Bitmap> {
	View gView;
	AdapterView gAdapterView;	
    private String gImageURI;
    private int gImageSize;	
    private float gShadowHeight;
    private int gShadowOffsetY;
    /**
     * Optional per-position status shared with the caller: 1 while loading, 2 once a bitmap has
     * arrived; null skips tracking.
     */
    int []gLoadStatus;
    /**
     * Optional per-position cache of finished bitmaps; a filled slot makes later tasks for that
     * position discard their result.
     */
    Bitmap []gPicIconBitmap;
    private int gPosition;

	public myAsyncTaskToShowImage(View pView, AdapterView pAdapterView, String pImageURI, int pImageSize, float pShadowHeight, int pShadowOffsetY) {
		gView = pView;
		gAdapterView=pAdapterView;
		gImageURI = pImageURI;
		gImageSize= pImageSize;		
		gShadowHeight=pShadowHeight;	
		gShadowOffsetY=pShadowOffsetY;		
	}

	public myAsyncTaskToShowImage(View pView, AdapterView pAdapterView, String pImageURI, int pImageSize, float pShadowHeight, int pShadowOffsetY, int[] pLoadStatus, Bitmap[] pPicIconBitmap) {		
		gView = pView;
		gAdapterView=pAdapterView;
		gImageURI = pImageURI;
		gImageSize= pImageSize;		
		gShadowHeight=pShadowHeight;	
		gShadowOffsetY=pShadowOffsetY;			
		gLoadStatus = pLoadStatus; 
		gPicIconBitmap = pPicIconBitmap;
	}

	@Override
	protected Bitmap doInBackground(Integer... input) {
		Bitmap vBitmap;

		gPosition = input[0];
		if (gLoadStatus!=null){
			gLoadStatus[gPosition]=1;//loading
		}
		// The test ignores case and also matches https. The image size goes in as the target width
		// with height 0, so the height follows the aspect ratio.
		if (gImageURI.substring(0,4).compareToIgnoreCase("http")==0){
			vBitmap = myUrlImage.getUrlImage(gImageURI, gImageSize, 0);
		}else{
			vBitmap = decodeFile(gImageURI, gImageSize);
		}

		if (gShadowHeight>0 && vBitmap != null) {
			int vWidth=vBitmap.getWidth();
			vBitmap = MirrorImage.getMirrorBitmap(vBitmap, vWidth, 0, gShadowHeight, 0, gShadowOffsetY);		
		}
					
		return vBitmap;
	}
 
	@Override
	protected void onPostExecute(Bitmap result) {
		if (result==null){
			return;
		}
		// Another task already filled this slot, so this result is dropped and the status is left
		// untouched.
		if (gPicIconBitmap!=null && gPicIconBitmap[gPosition]!=null){
			return;
		}
		if (gLoadStatus!=null){
			gLoadStatus[gPosition]=2;//finish loading
		}
		if (gPicIconBitmap!=null){
			gPicIconBitmap[gPosition]=result;//to store effect image 
		}

		// The result is cached above even when it is off screen; only the view update is skipped
		// outside the visible range. With no AdapterView, the view is always updated.
		if (gAdapterView!=null){
			if (gPosition<gAdapterView.getFirstVisiblePosition() || gPosition>gAdapterView.getLastVisiblePosition()){
				return; //the image is not in visible range
			}
		}
		if (gView != null) {
			try {
				if (gView instanceof ImageView){
					((ImageView) gView).setImageBitmap(result);
				}else if (gView instanceof ImageSwitcher){
					((ImageSwitcher) gView).setImageDrawable(new BitmapDrawable(result));				
				}
			} catch (Exception ex) {
			}
		}
	}
	
	private Bitmap decodeFile(String pFile, int pHeight) {
		Bitmap b=null;
		try {
			//Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			try (FileInputStream vIn = new FileInputStream(new File(pFile))) { BitmapFactory.decodeStream(vIn, null, o); }
 
			//The new size we want to scale to
			final int REQUIRED_SIZE=pHeight;
 
			//Find the correct scale value. It should be the power of 2.
			int width_tmp=o.outWidth, height_tmp=o.outHeight;
			int scale=1;
			// Halves both sides while both halves stay at least the required size. Example:
			// 1600x1200 with size 300 goes to 800x600, then 400x300, then stops because 200 < 300,
			// giving scale 4.
			while(true){
				if(width_tmp/2 < REQUIRED_SIZE || height_tmp/2 < REQUIRED_SIZE)
					break;
				width_tmp/=2;
				height_tmp/=2;
				scale*=2;
			}
 
			//Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize=scale;
			try (FileInputStream vIn = new FileInputStream(new File(pFile))) { b=BitmapFactory.decodeStream(vIn, null, o2); }
		} catch (IOException e) {}
		return b;
	}
}
