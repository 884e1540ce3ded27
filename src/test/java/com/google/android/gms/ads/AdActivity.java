package com.google.android.gms.ads;

import android.app.Activity;

/** Test fixture: an activity under the Google Mobile Ads ad-screen name the click check watches for. */
public class AdActivity extends Activity {
}
