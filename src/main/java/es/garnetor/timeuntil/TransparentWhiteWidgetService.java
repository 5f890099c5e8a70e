/*
 * Gives the shared WidgetService receiver the "transparentWhiteWidgets" widget type key.
 */
package es.garnetor.timeuntil;

public class TransparentWhiteWidgetService extends WidgetService {

    @Override
    public String getWidgetType() {
        return "transparentWhiteWidgets";
    }
}
