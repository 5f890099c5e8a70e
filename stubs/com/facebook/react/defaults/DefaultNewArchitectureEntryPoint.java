// Stand-in for React Native's DefaultNewArchitectureEntryPoint. The new architecture is never
// loaded here, so Fabric is off.
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {

    public static boolean getFabricEnabled() {
        return false;
    }
}
