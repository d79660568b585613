/*
 * Holds app-wide settings in static fields, with helpers that read them. Flags are set through the
 * public fields and the strings through setBasicInfo, which must run before myAbout or showDialog
 * because those helpers read its strings. setIntentPutExtra measures the status and title bar
 * height from the window and copies it, with the flags, into an intent for another activity.
 */
package dalsavio.com.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.view.Window;

public class baseModel {
	public static String gAdMobKeyword=null; //to set admob keyword
	public static String gPaymentPackageName=null; //to set paid version package name
	public static boolean gAppTestMode=false;//set to true when running on an emulator
	public static boolean gAppPayment=false;
	public static boolean gHaveAppPayVersion=false;
	public static boolean gSMarketVersion=false;
	public static int gBackgroundColorAlpha=0xd0ffffff ;//background color with alpha
	
	private static String gOkButton, gCancelButton;
	private static String gAboutTitle, gAboutInfo, gDownloadPayApp;
	public static int gTitleHeight=0;

	public static void setBasicInfo(String pOkButton, String pCancelButton, String pAboutTitle, String pAboutInfo, String pDownloadPayApp) {
		gOkButton=pOkButton;
		gCancelButton=pCancelButton;
		gAboutTitle=pAboutTitle;
		gAboutInfo=pAboutInfo;
		gDownloadPayApp=pDownloadPayApp;
	}

	public static void setIntentPutExtra(Window window, Intent intent){
    	Rect rect = new Rect();
    	window.getDecorView().getWindowVisibleDisplayFrame(rect);
    	// The top of the visible frame is the status bar height, and the content top minus it is
    	// the title bar, so gTitleHeight ends up equal to the content top. Example: status 24 and
    	// content top 80 give title 56 and gTitleHeight 80.
    	int vStatusBarHeight=rect.top;
    	int vContentViewTop=window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
    	int vTitleBarHeight=vContentViewTop-vStatusBarHeight;
    	gTitleHeight=vStatusBarHeight+vTitleBarHeight;
    	
		// A manufacturer reported as unknown turns test mode on; nothing here turns it back off.
		if (Build.MANUFACTURER.equals("unknown")){
			gAppTestMode=true;
		}
		intent.putExtra("appTestMode", gAppTestMode);			
		intent.putExtra("appPayment", gAppPayment);
		intent.putExtra("havePayVersion", gHaveAppPayVersion);	
		intent.putExtra("SMarket", gSMarketVersion);			
		intent.putExtra("admobKeyword", gAdMobKeyword);
		intent.putExtra("paymentPackage", gPaymentPackageName);
		intent.putExtra("barHeight", gTitleHeight);
	}

	public static void myDownloadPayApp(Context c){
		// Opens the store page of the package named in gPaymentPackageName.
		Uri uri = Uri.parse("market://details?id="+gPaymentPackageName);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		c.startActivity(i);
	}
	
	public static void myViewAllApp(Context c){
		Uri uri = Uri.parse("market://search?q=pub:examplepublisher");
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		c.startActivity(i);
	}

	public static void myAbout(Context context){
		String vVersionName=null;
		try{
			vVersionName=context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}catch(Exception e){
		}
		// Every question mark in the about text is replaced by the installed version name.
		showDialog(context, gAboutTitle, gAboutInfo.replace("?", vVersionName));
	}

	public static void showDialog(Context context, String pTitle, String pMessage){
		new AlertDialog.Builder(context)
        .setTitle(pTitle)
        .setMessage(pMessage)
        .setPositiveButton(gOkButton, new DialogInterface.OnClickListener(){
            // The OK button only closes the dialog; its listener does nothing.
            public void onClick(DialogInterface dialog, int button){
        	}
        })
        .show();
	}
}
