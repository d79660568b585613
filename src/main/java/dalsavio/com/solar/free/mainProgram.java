/*
 * Draws a solar-system scene full screen and saves the view settings between runs. onCreate needs
 * a fixed order: getDefault reads the launch intent, package and screen, then readPreference loads
 * the saved settings, then the canvas, arrow overlay and ad/logo layer are added, each sized to
 * the screen height minus the ad strip. The menu opens helper dialogs and a background chooser.
 * onDestroy writes the canvas's current angles, zoom value, speed, start count and background type
 * back to the preference database.
 */
package dalsavio.com.solar.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import dalsavio.com.model.baseModel;

public class mainProgram extends Activity 
{		
	private String gAppName = null;
	private int gVersion = 1;
	private String gPreferenceDB = null;
	private String gAdMobKeyword = null;
	private String gPaymentPackageName = null;
	private int gAdMobHeight;
	private boolean gAppPayment;
	private boolean gAppTestMode;
	private boolean gHaveAppPayVersion;
	private boolean gSMarketVersion;
	/**
	 * Start counter: loaded by readPreference, increased once per onCreate, saved in onDestroy and
	 * passed to drawCanvas together with gFreeLimitTime.
	 */
	private int g_time=0;
	private int gFreeLimitTime=99999;
	private int gBackgroundType=1;
	private int gTitleHeight;

	private drawCanvas gCanvas=null;
	int g_angle_xy=20;
	int g_angle_yz=40;
	float g_zoom=2.0f;
	int g_speed = 5;

	int gScreenWidth;
	int gScreenHeight;
	

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
    	super.onCreate(savedInstanceState);
    	
    	getDefault();
    	readPreference();
    	    	
		// The canvas and the arrow overlay both get the full width and the height left above the
		// ad strip, so they line up with each other.
		gCanvas = new drawCanvas(this, gScreenWidth, (gScreenHeight-gAdMobHeight), gAppPayment, g_angle_xy, g_angle_yz, g_zoom ,g_speed , g_time , gFreeLimitTime , gBackgroundType);
		addContentView(gCanvas , new ViewGroup.LayoutParams(gScreenWidth, (gScreenHeight-gAdMobHeight)) );		
		addContentView(new drawArrow(this,gScreenWidth, (gScreenHeight-gAdMobHeight)) , new ViewGroup.LayoutParams(gScreenWidth, (gScreenHeight-gAdMobHeight)));	
		addAdMobLayout();
		
	}
	
	@Override
	protected void onDestroy() 
	{
		// Opens the same database name and version that getDefault set up, so what is saved here
		// is what readPreference loads on the next start.
		dbPreferenceAdapter vDB = new dbPreferenceAdapter(this,gPreferenceDB,null,gVersion);
		Cursor vCursor = vDB.select("select * from preferenceSetup");
		// With no row yet, a single row is inserted; otherwise the existing row is updated. The
		// values come from the live canvas fields, not from the g_ fields, so changes the user
		// made while viewing are kept.
		if(vCursor.getCount()==0)
		{
			vDB.insert(gCanvas.angle_xy, gCanvas.angle_yz, gCanvas.InOutV, gCanvas.speed ,g_time,gBackgroundType);
		}
		else
		{
			vDB.update("", gCanvas.angle_xy, gCanvas.angle_yz, gCanvas.InOutV, gCanvas.speed,g_time,gBackgroundType);
		}
		
		vCursor.close();
		vDB.close();
		// super.onDestroy runs last, after the cursor and the database are closed.
		super.onDestroy();
	}
	

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	// Ids 990, 995, 1000 and 1005 must match the cases in onOptionsItemSelected. The download item
    	// appears only when unpaid and a paid version exists, and view-all is hidden in the
    	// SMarket build.
    	if(!gAppPayment&&gHaveAppPayVersion)
    	{
	        menu.addSubMenu(0,990, 0,getString(R.string.menu_download_pay_app))
			.setIcon(android.R.drawable.sym_def_app_icon);
    	}
    	if(!gSMarketVersion)
    	{
	        menu.addSubMenu(0,995, 0,getString(R.string.menu_view_all_app))
			.setIcon(android.R.drawable.sym_def_app_icon);	
    	}

		menu.addSubMenu(0,1000, 0,getString(R.string.menu_about))
		.setIcon(android.R.drawable.ic_menu_info_details);		
		menu.addSubMenu(0,1005, 0,getString(R.string.menu_change_background))
		.setIcon(android.R.drawable.ic_menu_gallery);
    	return super.onCreateOptionsMenu(menu);
    }
    


	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
		    case 990:
		    	baseModel.myDownloadPayApp(this);
		        break;

		    case 995:
		    	baseModel.myViewAllApp(this);
		        break;
		        
		    case 1000:
		        baseModel.myAbout(this);
		        break;		        

		    case 1005:
		        changeBackgroundTypeDialog();
		        break;
	    }
	    // Every path falls through to the superclass result, so an unknown id is passed on
	    // unchanged.
	    return super.onOptionsItemSelected(item);
	}    


	private String getDefault()
	{
    	gAdMobKeyword = getIntent().getStringExtra("admobKeyword");
    	gPaymentPackageName =  getIntent().getStringExtra("paymentPackage");
    	gAppTestMode =  getIntent().getBooleanExtra("appTestMode",false);
    	gAppPayment =  getIntent().getBooleanExtra("appPayment",false);
    	gHaveAppPayVersion =  getIntent().getBooleanExtra("havePayVersion",false);
    	gSMarketVersion =  getIntent().getBooleanExtra("SMarket",false);
    	gTitleHeight =  getIntent().getIntExtra("barHeight",50);

    	// Package "dalsavio.com.solar" gives "solar" on the paid path, and
    	// "dalsavio.com.solar.free" gives "solar" on the free path. Both then open
    	// "exampledev_solar".
    	if(gAppPayment)
    	{
    		// The paid path takes the last package segment and the free path takes the
    		// second-to-last segment.
    		gAppName = getPackageName().substring(getPackageName().lastIndexOf(".")+1);
    	}
    	else
    	{
			gAppName = getPackageName().substring(0,getPackageName().lastIndexOf("."));
			gAppName = gAppName.substring(gAppName.lastIndexOf(".")+1);
    	}
		
		try
		{
			// If the lookup throws, gVersion keeps its default of 1. The value is used as the
			// database version in every dbPreferenceAdapter call.
			gVersion = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) 
		{
		}
		gPreferenceDB = "exampledev_"+gAppName;

		
		 DisplayMetrics dm = new DisplayMetrics();
	     getWindowManager().getDefaultDisplay().getMetrics(dm);
	     gScreenWidth = dm.widthPixels;
	     // The title-bar height from the intent, 50 by default, is subtracted so the usable height
	     // excludes it.
	     gScreenHeight = dm.heightPixels-gTitleHeight;
	     
	     // The ad strip is a tenth of the usable height, clamped to 50..100 px, and is 0 when
	     // paid. For example, 800 px minus 50 gives 750, so 75 is kept; 400 minus 50 gives 350, so
	     // 35 rises to 50.
	     gAdMobHeight=(gAppPayment?0:(gScreenHeight/10));
	     if(gAdMobHeight>0)
	     {
	    	 if(gAdMobHeight<50)
	    		 gAdMobHeight=50;
	    	 else if(gAdMobHeight>100)
		    	 gAdMobHeight=100;

	     }
		
		
		return null;
	}
	
	private String readPreference()
	{
		dbPreferenceAdapter vDB = new dbPreferenceAdapter(this,gPreferenceDB,null,gVersion);
		Cursor vCursor = vDB.select("select * from preferenceSetup");
		// Every row is read in turn, so with several rows the last one wins. An empty table keeps
		// the field defaults.
		if(vCursor.getCount()>0)
		{
			int col_index1 = vCursor.getColumnIndex("angle_xy");
			int col_index2 = vCursor.getColumnIndex("angle_yz");
			int col_index3 = vCursor.getColumnIndex("zoom");
			int col_index4 = vCursor.getColumnIndex("speed");
			int col_index5 = vCursor.getColumnIndex("time");
			int col_index6 = vCursor.getColumnIndex("background_type");
			vCursor.moveToFirst();
		
		    if (vCursor != null)
		    {
		        do
		        {
					g_angle_xy=vCursor.getInt(col_index1);
					g_angle_yz=vCursor.getInt(col_index2);
					g_zoom=vCursor.getFloat(col_index3);
					g_speed = vCursor.getInt(col_index4);
					g_time = vCursor.getInt(col_index5);
					gBackgroundType = vCursor.getInt(col_index6);
		        }while(vCursor.moveToNext());
		    }
		}
		// count this start of the program
		g_time++;
		vCursor.close();
		vDB.close();

		
		return null;
	}
	
	public String addToolbarLayout(ViewGroup pViewGroup){
		return null;
	}
	public String addAdMobLayout() 
	{
		// A full-screen vertical layer with its content pushed to the bottom centre. It is added
		// on top of the canvas, so only its children cover the scene.
		LinearLayout Layout1 = new LinearLayout(this);
	    Layout1.setOrientation(LinearLayout.VERTICAL);
	    Layout1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM); 

	    addToolbarLayout(Layout1);

	    ImageView logo = null;
	    
    	if(!gAppPayment)
    	{        	
	    	logo = new ImageView(this);
	    	logo.setBackgroundResource(R.drawable.one_family);
	    	// The logo width is the shorter screen side, for example 480 on a 480×750 screen, so
	    	// it fits in either orientation.
	    	logo.setLayoutParams(new LinearLayout.LayoutParams(Math.min(gScreenWidth,gScreenHeight), LinearLayout.LayoutParams.WRAP_CONTENT));
	        Layout1.addView(logo);
    	}
    	

    	addContentView(Layout1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        
        // The banner is built only for unpaid builds outside test mode. It is added after the logo
        // layer, so it is drawn over it.
        if(!gAppPayment&&!gAppTestMode)
        {
            LinearLayout Layout2 = new LinearLayout(this);
            Layout2.setOrientation(LinearLayout.VERTICAL);
                              
            AdView adView = new AdView(this, AdSize.BANNER, gAdMobKeyword);
    	    adView.loadAd(new AdRequest());
    	    
    	    adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	    Layout2.addView(adView);
    	    Layout2.setGravity(Gravity.BOTTOM); 
    	    
    	    addContentView(Layout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    	    if(adView.getLayoutParams().width>0)
    	    {
    	    	// When the ad reports a positive width, the logo is resized to the banner's width
    	    	// and height.
    	    	logo.setLayoutParams(new LinearLayout.LayoutParams(adView.getLayoutParams().width, adView.getLayoutParams().height));
		    }
        }
        return null;
	}


	private String changeBackgroundTypeDialog()
	{
		CharSequence[] vitems = {getString(R.string.menu_change_background_option_system), getString(R.string.menu_change_background_option_default)};
		new AlertDialog.Builder(this)
    	.setTitle(getString(R.string.menu_change_background))
    	.setItems(vitems, new DialogInterface.OnClickListener(){
    		@Override
    		public void onClick(DialogInterface di, int item) 
    		{
    			changeBackgroundType(item);
    		}}  			
    	)
    	.show();		
		return null;		
	}
	private String changeBackgroundType(int pBackgroundType)
	{
		// Only index 0, the system option, changes the window. Any index is stored in
		// gBackgroundType and is saved by onDestroy.
		if(pBackgroundType==0)
		{
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		}
		gBackgroundType=pBackgroundType;
		return null;		
	}

}
