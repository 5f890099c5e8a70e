// Stand-in for React Native's DefaultReactHost. The bridgeless ReactHost belongs to the new
// architecture, which this stand-in does not have.
package com.facebook.react.defaults;

import android.content.Context;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;

public final class DefaultReactHost {

    public static ReactHost getDefaultReactHost(Context context, ReactNativeHost reactNativeHost) {
        throw new UnsupportedOperationException("The new architecture's ReactHost is not part of the stand-in");
    }
}
