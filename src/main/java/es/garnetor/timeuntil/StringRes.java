/*
 * String resource ids for the deleted-timer label and the no-timers and Pro-required messages on
 * the configuration screen.
 */
package es.garnetor.timeuntil;

public abstract class StringRes {
    public static int deletedLabel  = 2131755047;
    public static int string_7f10002b  = 2131755051;
    public static int string_7f10002c  = 2131755052;
    public static int proRequiredMessage = 2131755220;
    public static int noTimersMessage = 2131755222;

}
