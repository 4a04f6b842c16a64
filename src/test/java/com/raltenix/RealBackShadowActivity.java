package com.raltenix;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's activity shadow makes onBackPressed a plain finish(); this one runs Android's own
 * while the fragment back stack has a level to pop, as on a device. At the root, Robolectric's
 * finish() stands for the system's answer, which its binder stubs never give.
 */
@Implements(Activity.class)
public class RealBackShadowActivity extends ShadowActivity {

    @RealObject
    private Activity realActivity;

    @Implementation
    @Override
    protected void onBackPressed() {
        if (realActivity.getFragmentManager().getBackStackEntryCount() > 0) {
            reflector(ActivityReflector.class, realActivity).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void onBackPressed();
    }
}
