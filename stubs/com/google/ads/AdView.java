// Stand-in for the legacy AdMob SDK's AdView, which no registry serves: an empty view that
// shows no ad and calls no ad service. Only the members that mainProgram calls.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    /**
     * adSize and adUnitId are ignored, unlike the SDK's AdView.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }
}
