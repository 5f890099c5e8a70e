/*
 * Gives the shared WidgetService receiver the "simpleWidgets" widget type key.
 */
package es.garnetor.timeuntil;

public class SimpleWidgetService extends WidgetService {

    @Override
    public String getWidgetType() {
        return "simpleWidgets";
    }
}
