/*
 * Names layout resource ids: TimerAdapter inflates itemLayout for each list row, and
 * configureLayout is WidgetConfigure's content view.
 */
package es.garnetor.timeuntil;

public abstract class LayoutRes {
    public static int itemLayout = 2131492913;
    public static int layout_7f0c0071 = 2131492977;
    public static int layout_7f0c0075  = 2131492981;
    public static int layout_7f0c0087  = 2131492999;
    public static int layout_7f0c0088  = 2131493000;
    public static int configureLayout = 2131493001;
}
