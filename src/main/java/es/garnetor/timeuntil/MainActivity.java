/*
 * Shows the React Native root component "timeuntil" through the default delegate, with Fabric on
 * or off as the default entry point reports, and sets up the boot splash before the activity is
 * created.
 */
package es.garnetor.timeuntil;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;
import com.zoontek.rnbootsplash.RNBootSplash;

public final class MainActivity extends ReactActivity {

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new DefaultReactActivityDelegate(this, this.getMainComponentName(), DefaultNewArchitectureEntryPoint.getFabricEnabled());
    }

    protected String getMainComponentName() {
        return "timeuntil";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        RNBootSplash.init(this, MiscRes.bootSplashTheme);
        // Passing null instead of bundle means no saved instance state reaches the superclass when
        // the activity is recreated.
        super.onCreate(null);
    }
}
