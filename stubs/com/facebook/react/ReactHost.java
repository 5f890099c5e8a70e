// Stand-in for React Native's ReactHost, the new architecture's host. Nothing here uses it.
package com.facebook.react;

public interface ReactHost {
}
