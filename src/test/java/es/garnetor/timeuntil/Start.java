/*
 * Starts the app the way a launcher does and exposes what the other tests need from it. launch
 * asks the package manager for the package's launch intent, loads the activity class it names and
 * runs that activity through its Robolectric lifecycle. nativeModules and sharedStorage then reach
 * the React instance manager held by that activity's application. The start test only prints what
 * was launched.
 */
package es.garnetor.timeuntil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (README): opens the launcher activity that the manifest names,
 * as a launcher does, and prints what the started app holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static MainActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activityClass =
                Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, resume and making visible; the cast assumes the launcher
        // activity is MainActivity.
        return (MainActivity) Robolectric.buildActivity(activityClass, launchIntent).setup().get();
    }

    static Map<String, NativeModule> nativeModules(Activity activity) {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getNativeModules();
    }

    static SharedStorage sharedStorage(Activity activity) {
        // Modules are keyed by their registered name; a name with no module gives null.
        return (SharedStorage) nativeModules(activity).get("SharedStorage");
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        System.out.println("activity: " + activity.getClass().getName());
        System.out.println("theme: " + activity.getResources().getResourceEntryName(shadowOf(activity).callGetThemeResId()));
        System.out.println("component: " + activity.getMainComponentName());
        System.out.println("native modules: " + nativeModules(activity).keySet());
    }
}
