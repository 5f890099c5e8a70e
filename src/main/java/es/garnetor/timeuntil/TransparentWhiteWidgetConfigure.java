/*
 * Gives the shared WidgetConfigure screen the "transparentWhiteWidgets" widget type key.
 */
package es.garnetor.timeuntil;

public class TransparentWhiteWidgetConfigure extends WidgetConfigure {

    @Override
    public String getWidgetType() {
        return "transparentWhiteWidgets";
    }
}
