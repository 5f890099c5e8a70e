/*
 * Gives the shared WidgetConfigure screen the "simpleWidgets" widget type key.
 */
package es.garnetor.timeuntil;

public class SimpleWidgetConfigure extends WidgetConfigure {

    @Override
    public String getWidgetType() {
        return "simpleWidgets";
    }
}
