// Stand-in for react-native-bootsplash's RNBootSplash: it applies the splash theme to the activity.
package com.zoontek.rnbootsplash;

import android.app.Activity;

public final class RNBootSplash {

    public static void init(Activity activity, int themeResId) {
        activity.setTheme(themeResId);
    }
}
