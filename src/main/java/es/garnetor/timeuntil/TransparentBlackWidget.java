package es.garnetor.timeuntil;

/**
 * Implementation of App Widget functionality.
 */
public class TransparentBlackWidget extends WidgetProvider {

    /**
     * Must match the type string of TransparentBlackWidgetConfigure and
     * TransparentBlackWidgetService.
     */
    @Override
    public String getWidgetType() {
        return "transparentBlackWidgets";
    }
}
