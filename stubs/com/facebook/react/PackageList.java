// Stand-in for the PackageList that React Native's autolinking writes from the JavaScript side's
// npm packages. None of them is part of this project, so the list starts empty.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {

    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
