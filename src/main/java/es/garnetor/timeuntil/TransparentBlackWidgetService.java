/*
 * Gives the shared WidgetService receiver the "transparentBlackWidgets" widget type key.
 */
package es.garnetor.timeuntil;

public class TransparentBlackWidgetService extends WidgetService {

    @Override
    public String getWidgetType() {
        return "transparentBlackWidgets";
    }
}
