/*
 * Holds a single style resource id, referenced by the name bootSplashTheme.
 */
package es.garnetor.timeuntil;

public abstract class MiscRes {
    public static int bootSplashTheme = 2131820818;
}
