// Stand-in for React Native's NativeModule interface.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
