/*
 * Gives the shared WidgetConfigure screen the "restartWidgets" widget type key.
 */
package es.garnetor.timeuntil;

public class RestartWidgetConfigure extends WidgetConfigure {

    @Override
    public String getWidgetType() {
        return "restartWidgets";
    }
}
