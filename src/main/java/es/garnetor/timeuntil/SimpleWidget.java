package es.garnetor.timeuntil;

/**
 * Implementation of App Widget functionality.
 */
public class SimpleWidget extends WidgetProvider {

    /**
     * Must match SimpleWidgetConfigure and SimpleWidgetService, which use this type string.
     */
    @Override
    public String getWidgetType() {
        return "simpleWidgets";
    }
}
