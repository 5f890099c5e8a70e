/*
 * Gives the shared WidgetConfigure screen the "transparentBlackWidgets" widget type key.
 */
package es.garnetor.timeuntil;

public class TransparentBlackWidgetConfigure extends WidgetConfigure {

    @Override
    public String getWidgetType() {
        return "transparentBlackWidgets";
    }
}
