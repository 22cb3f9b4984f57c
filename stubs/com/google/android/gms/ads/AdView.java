// Stand-in for the Google Mobile Ads AdView: a plain empty view that loads no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ads are fetched; the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
