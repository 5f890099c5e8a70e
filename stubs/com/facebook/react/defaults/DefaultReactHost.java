// Stand-in for React Native's DefaultReactHost. With the new architecture off (isNewArchEnabled is
// false), React Native runs the app through the ReactNativeHost and never uses this host; the
// stand-in only gives the application's one ReactHost, made on the first call.
package com.facebook.react.defaults;

import android.content.Context;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;

public final class DefaultReactHost {

    private static ReactHost reactHost;

    public static synchronized ReactHost getDefaultReactHost(Context context, ReactNativeHost reactNativeHost) {
        if (reactHost == null) {
            reactHost = new ReactHost() {
            };
        }
        return reactHost;
    }
}
