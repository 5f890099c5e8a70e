package es.garnetor.timeuntil;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.t_2;

public final class MainActivity extends ReactActivity {

    @Override
    protected t_2 W() {
        return new D1.a_2(this, this.getMainComponentName(), com.facebook.react.defaults.a_2.a());
    }

    protected String getMainComponentName() {
        // Must match the component name registered on the JavaScript side.
        return "timeuntil";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Sets the splash theme before super.onCreate creates the activity's views.
        com.zoontek.rnbootsplash.a_2.a(this, MiscRes.bootSplashTheme);
        // Passes null, so saved instance state is never handed to the superclass.
        super.onCreate(null);
    }
}
