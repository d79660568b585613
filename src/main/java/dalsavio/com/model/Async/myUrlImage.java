/*
 * Downloads and decodes an image from a URL with a 3-second connect timeout and optionally scales
 * it, returning null on any failure; the stream and the connection are released in finally.
 */
package dalsavio.com.model.Async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class myUrlImage {
	
	public static Bitmap getUrlImage(String pUrl, int pImageWidth, int pImageHeight){
		Bitmap b1;
		InputStream is=null;
		HttpURLConnection conn=null;
		try{
	      URL u1=new URL(pUrl);
		  conn=(HttpURLConnection)u1.openConnection();

		  conn.setConnectTimeout(3000);
		  conn.connect();
		  is=conn.getInputStream();
		  b1=BitmapFactory.decodeStream(is);

		  // A height of 0 or less keeps the aspect ratio: 400x300 scaled to width 200 gives height
		  // 150.
		  if (pImageWidth>0){
			  b1=Bitmap.createScaledBitmap(b1, pImageWidth, (pImageHeight<=0)?b1.getHeight()*pImageWidth/b1.getWidth():pImageHeight, true);
		  }
		  is.close();

		}catch(Exception e){
		      b1=null;
		}finally{
		      try{ if (is!=null) is.close(); }catch(Exception e){}
		      if (conn!=null) conn.disconnect();
		}

		return b1;
	}
}
