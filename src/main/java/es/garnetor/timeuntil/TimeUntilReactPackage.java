/*
 * Registers native code with React Native: this package adds one SharedStorage module, built on
 * the application context, and no custom view managers.
 */
package es.garnetor.timeuntil;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimeUntilReactPackage implements ReactPackage {
    @Override
    public List createNativeModules(ReactApplicationContext reactContext) {
        List modules = new ArrayList<>();
        modules.add(new SharedStorage(reactContext));
        return modules;
    }
    @Override
    public List createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
