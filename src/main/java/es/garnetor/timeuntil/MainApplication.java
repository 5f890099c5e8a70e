package es.garnetor.timeuntil;

import android.app.Application;
import android.content.Context;

import com.facebook.react.K_2;
import com.facebook.react.v_2;
import com.facebook.react.x_2;
import com.facebook.soloader.SoLoader;

import java.util.ArrayList;
import java.util.List;

import Z3.j_2;

public final class MainApplication extends Application implements v_2 {

    /**
     * The single host shared by this application and the ReactHost built from it.
     */
    private final K_2 reactNativeHost = new com.facebook.react.defaults.c_2(this) {
        private final boolean hermesEnabled = true;
        private boolean newArchEnabled;

        @Override
        protected String j() {
            return "index";
        }

        @Override
        protected List m() {
            ArrayList packages = new com.facebook.react.k_2(this).a();
            // Adds the app's own native modules after the default package list.
            packages.add(new TimeUntilReactPackage());
            j_2.e(packages, "apply(...)");
            return packages;
        }

        @Override
        protected boolean z() {
            // Never assigned, so this always reports false.
            return this.newArchEnabled;
        }

        @Override
        protected Boolean y() {
            return this.hermesEnabled;
        }

        @Override
        public boolean u() {
            return false;
        }
    };

    @Override
    public K_2 a() {
        return this.reactNativeHost;
    }

    @Override
    public x_2 b() {
        Context applicationContext = this.getApplicationContext();
        j_2.e(applicationContext, "getApplicationContext(...)");
        return com.facebook.react.defaults.b_2.a(applicationContext, this.a());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SoLoader is initialised once per process, after the base Application setup.
        SoLoader.m(this, false);
    }
}
