/*
 * Gallery adapter that creates each image view and starts its background load only the first time
 * the gallery asks for that position. Every later call returns the same view and ignores
 * convertView. Views stay cached in gImages for the adapter's lifetime, so each position is
 * fetched at most once however often it scrolls back. Loads run without an AdapterView, so a
 * finished image is always applied to its view.
 */
package dalsavio.com.model.CoverFlow;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

import dalsavio.com.model.Async.myAsyncTaskToShowImage;

public class MyGalleryCoverFlowAdapterForNoPreload extends BaseAdapter {
  int mGalleryItemBackground;
  private Context gContext;
  private ImageView [] gImages;
  private String []gImageUris;
  private int gImageSize;  
  private float gShadowHeight;
  private int gLoadingImageId;
 
  /**
   * Copies the list into a fixed-length array whose size also sets the length of the view cache.
   */
  public MyGalleryCoverFlowAdapterForNoPreload(Context context, List<String> pImageUris, int pImageSize, float pShadowHeight, int pLoadingImageId) {
	    gContext = context;
	    String []vImageUris=new String [pImageUris.size()];
	    for (int i=0;i<pImageUris.size();i++){
	    	vImageUris[i]=pImageUris.get(i);
	    }	    
	    gImageUris=vImageUris;
	    gImageSize=pImageSize;
	    gShadowHeight=pShadowHeight;
	    gLoadingImageId=pLoadingImageId;
		gImages = new ImageView[gImageUris.length];
  }
  
  public MyGalleryCoverFlowAdapterForNoPreload(Context context, String []pImageUris, int pImageSize, float pShadowHeight, int pLoadingImageId) {
	    gContext = context;
	    gImageUris=pImageUris;
	    gImageSize=pImageSize;
	    gShadowHeight=pShadowHeight;
	    gLoadingImageId=pLoadingImageId;
		gImages = new ImageView[gImageUris.length];
  }  
  
  private Resources getResources() {
	return null;
}

public int getCount() {
    return gImageUris.length;
  }
 
  public Object getItem(int position) {
    return position;
  }
 
  public long getItemId(int position) {
    return position;
  }
 
  public View getView(int position, View convertView, ViewGroup parent) {
	  
		// create the image view and start loading on first request
		if (gImages[position]==null){
		    	gImages[position]=new ImageView(gContext);
		    	// Height leaves room for the reflection: size 200 with shadow 0.5 gives 200x300.
		    	gImages[position].setLayoutParams(new Gallery.LayoutParams(gImageSize, (int) (gImageSize*(1.0f+gShadowHeight)) ));
		    	gImages[position].setImageResource(gLoadingImageId);
		    	new myAsyncTaskToShowImage(gImages[position], null, gImageUris[position], gImageSize, gShadowHeight, -10).execute(position);
		    }
	    
	return gImages[position];
  }

}
