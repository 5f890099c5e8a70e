/*
 * Sets up the React Native host. The JS entry module is "index", the package list is the
 * autolinked packages plus TimeUntilReactPackage, Hermes is on, the new architecture flag stays
 * false, and developer support is off. getReactHost builds the default host from that same
 * ReactNativeHost, and onCreate starts SoLoader so native libraries can load.
 */
package es.garnetor.timeuntil;

import android.app.Application;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.defaults.DefaultReactHost;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.soloader.SoLoader;

import java.util.ArrayList;
import java.util.List;

public final class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost reactNativeHost = new DefaultReactNativeHost(this) {
        private final boolean hermesEnabled = true;
        // Never assigned, so it keeps Java's default of false.
        private boolean newArchEnabled;

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }

        @Override
        protected List getPackages() {
            // Appending to the autolinked list registers the app's own native modules next to the
            // library packages.
            ArrayList packages = new PackageList(this).getPackages();
            packages.add(new TimeUntilReactPackage());
            return packages;
        }

        @Override
        protected boolean isNewArchEnabled() {
            return this.newArchEnabled;
        }

        @Override
        protected Boolean isHermesEnabled() {
            return this.hermesEnabled;
        }

        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return this.reactNativeHost;
    }

    @Override
    public ReactHost getReactHost() {
        return DefaultReactHost.getDefaultReactHost(this.getApplicationContext(), this.getReactNativeHost());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SoLoader.init(this, false);
    }
}
