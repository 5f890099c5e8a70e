package es.garnetor.timeuntil;

/**
 * Implementation of App Widget functionality.
 */
public class TransparentWhiteWidget extends WidgetProvider {

    /**
     * Must match the type string of TransparentWhiteWidgetConfigure and
     * TransparentWhiteWidgetService.
     */
    @Override
    public String getWidgetType() {
        return "transparentWhiteWidgets";
    }
}
