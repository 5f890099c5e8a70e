// Stand-in for React Native's ReactActivityDelegate: starting it loads the app from the
// application's ReactNativeHost. No JavaScript runs, so no root view is shown.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {
    private final Activity activity;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        ((ReactApplication) activity.getApplication()).getReactNativeHost()
                .getReactInstanceManager().createReactContextInBackground();
    }
}
