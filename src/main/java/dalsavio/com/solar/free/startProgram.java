/*
 * Launcher that fills baseModel's static settings, then hands off to mainProgram and closes
 * itself.
 */
package dalsavio.com.solar.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import dalsavio.com.model.baseModel;

public class startProgram extends Activity {
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	protected void onResume() {
		super.onResume();
		// These static fields are set on every resume, before the launch intent is built.
		baseModel.gAdMobKeyword = "YOUR_ADMOB_PUBLISHER_ID";
		baseModel.gPaymentPackageName = "dalsavio.com.solar";
		baseModel.gHaveAppPayVersion = true;

		baseModel.setBasicInfo(getString(R.string.button_ok), 
				getString(R.string.button_cancel), 
				getString(R.string.dialog_title_info), 
				getString(R.string.about), 
				getString(R.string.menu_download_pay_app));

		LinearLayout vView1 = new LinearLayout(this);
		setContentView(vView1);

		// Posting defers the launch until the view has been attached, so the window passed to
		// setIntentPutExtra is in place.
		vView1.post(new Runnable() {
			public void run() {
				Window vWindow = getWindow();

				Intent vIntent = new Intent(startProgram.this, mainProgram.class);
				baseModel.setIntentPutExtra(vWindow, vIntent);
				startActivity(vIntent);
				// finish removes this screen, so Back from mainProgram does not return here.
				startProgram.this.finish();
			}
		});
	}
}
