/*
 * Shows a list of nine body names. Tapping one opens a dialog with that body's fixed data table
 * row and three lookup actions. vStarNow holds the tapped position, so the dialog listener reads
 * the same row that was shown.
 */
package dalsavio.com.solar.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import dalsavio.com.model.Youtube.Youtube;

public class starInfo extends Activity{

	private String[] vStar = null;
	private int vStarNow;
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Nine entries, indexes 0..8. The table rows in showStarInfo and the icon array follow
		// this same order.
		vStar = new String[]{	getString(R.string.sun),
								getString(R.string.star1),
								getString(R.string.star2),
								getString(R.string.star3),
								getString(R.string.star4),
								getString(R.string.star5), 
								getString(R.string.star6), 
								getString(R.string.star7), 
								getString(R.string.star8)};
		
		ArrayAdapter<String> arrayData = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, vStar);
		ListView lv = new ListView(this);
		lv.setAdapter(arrayData);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(
				AdapterView<?> parent, View view, int position, long id) 
			{
				// The list position goes straight in as the row index into the table and the icon
				// array.
				showStarInfo(position);
			}});
		setContentView(lv);	
	}
	
	public void showStarInfo(int vCurrentIndex)
	{
		vStarNow=vCurrentIndex;
		// Each row holds 12 columns in the order of the labels in vFinalStarInfo. Column 0 is the
		// display name, and it is also used as the search term for the lookup actions.
		String[][] vStarInfo = {	{vStar[0] , "0" , "0" , "0" ,"695500" , "25.05d" , "0d" ,"5000000" ,"氫, 氦"			,"8"	,"330000" 	,"0"}, 
									{vStar[1] , "46700000" , "69200000" , "57900000" ,"2439" , "59d" , "88d" ,"177" ,"None" , "0"	,"0.06" 	,"5.43"}, 
									{vStar[2] , "107476259" ,"108942109" ,"108208930" ,"6052" , "243d" , "243d" ,"460" ,"二氧化碳"   ,"0"	,"0.82" 	,"5.204"}, 
									{vStar[3] , "147098290" ,"152098232" ,"149598261" ,"6371" , "1d" , "365.26d" ,"14" ,"氮, 氧"		,"1"	,"1" 		,"5.515"}, 
									{vStar[4] , "206669000" ,"249209300" ,"227939100" ,"3396" , "1.03d" , "687d" ,"-62" ,"二氧化碳"		,"2"	,"0.11" 	,"3.93"}, 
									{vStar[5] , "740573600" ,"816520800" ,"778547200" ,"71492" , "9h50m" , "11.86y" ,">-145" ,"氫, 氦"		,"16"	,"317.9" 	,"1.326"}, 
									{vStar[6] , "1353572956","1513325783","1433449370","60000" , "10h14m" , "29.46y" ,"<-151" ,"氫, 氦"		,"17"	,"95.17" 	,"0.687"},
									{vStar[7] , "2748938461","3004419704","2876679082","25559" , "17h14m" , "84.32y" ,"-224" ,"氫, 氦, 甲烷"	,"27"	,"14.56" 	,"1.27"},
									{vStar[8] , "4452940833","4553946490","4503443661","24764" , "16h6m" , "164.79y" ,"-218" ,"氫, 氦, 甲烷"		,"13"	,"17.15" 	,"1.6"}};

		// Twelve labelled data lines at indexes 0..11, then three action lines at indexes 12, 13
		// and 14, which the click handler tests by number.
		String[] vFinalStarInfo = {		getString(R.string.info_name) + ": "+ vStarInfo[vStarNow][0],
										getString(R.string.info_min) + ": "+ vStarInfo[vStarNow][1],
										getString(R.string.info_max) + ": "+ vStarInfo[vStarNow][2],
										getString(R.string.info_average) +": "+ vStarInfo[vStarNow][3],
										getString(R.string.info_radius) +": "+ vStarInfo[vStarNow][4],
										getString(R.string.info_day) +": "+ vStarInfo[vStarNow][5],
										getString(R.string.info_year) +": "+ vStarInfo[vStarNow][6],
										getString(R.string.info_temp) + ": "+ vStarInfo[vStarNow][7],
										getString(R.string.info_air) + ": "+ vStarInfo[vStarNow][8],
										getString(R.string.info_substar) + ": "+vStarInfo[vStarNow][9],
										getString(R.string.info_weight) + ": "+vStarInfo[vStarNow][10],
										getString(R.string.info_des) + ": "+vStarInfo[vStarNow][11],
										getString(R.string.info_more),
										getString(R.string.info_more_pic),
										getString(R.string.info_more_video)};
		new AlertDialog.Builder(this)
		.setIcon(new int[]{R.drawable.star0_thumb,R.drawable.star1_thumb,R.drawable.star2_thumb,R.drawable.star3_thumb,R.drawable.star4_thumb,R.drawable.star5_thumb,R.drawable.star6_thumb,R.drawable.star7_thumb,R.drawable.star8_thumb}[vStarNow])
		.setTitle(getString(R.string.menu_info))
		.setItems(vFinalStarInfo, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int item) 
			{
				if(item ==12)
				{
					// Appends the body name to the wiki_url string resource and opens the result
					// in a browser.
					Uri url=Uri.parse(getString(R.string.wiki_url) +vStarInfo[vStarNow][0]);
					Intent i=new Intent(Intent.ACTION_VIEW , url );
					startActivity(i);
				}else if(item ==13)
				{
					// Opens an image search in the browser, with the body name as the query.
					Uri url=Uri.parse("http://www.google.com/images?q=" +vStarInfo[vStarNow][0]);
					Intent i=new Intent(Intent.ACTION_VIEW , url );
					startActivity(i);
				}else if(item ==14)
				{
					// Searches videos with a query made of a fixed prefix joined by "+" to the
					// body name.
					Youtube.search(starInfo.this, "nasa" + "+" + vStarInfo[vStarNow][0]);
				}
			}})    	
		.show();
	}
}
