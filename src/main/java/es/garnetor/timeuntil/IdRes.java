/*
 * Names the view ids used with findViewById and RemoteViews: widget views for WidgetProvider, the
 * list row for TimerAdapter, and the dialog views for WidgetConfigure.
 */
package es.garnetor.timeuntil;

public abstract class IdRes {
    public static int clickableRoot = 2131296342;
    public static int arrowImage = 2131296343;
    public static int backgroundView = 2131296344;
    public static int restartButton = 2131296345;
    public static int labelText = 2131296346;
    public static int titleText = 2131296347;
    public static int backgroundOverlay = 2131296348;
    /**
     * Deleted timers stop this chronometer with setChronometer and hide it with GONE.
     */
    public static int timerChronometer = 2131296389;
    public static int emptyMessageText = 2131296405;
    public static int itemTitleText = 2131296496;
    public static int itemBackground = 2131296497;
    public static int proMessageText = 2131296577;
    public static int closeButton = 2131296749;
    public static int timerList = 2131296750;
    public static int messageText = 2131296751;
}
