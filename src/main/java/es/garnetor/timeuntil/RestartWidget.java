/*
 * Gives the shared WidgetProvider behaviour the "restartWidgets" widget type key.
 */
package es.garnetor.timeuntil;

public class RestartWidget extends WidgetProvider {

    @Override
    public String getWidgetType() {
        return "restartWidgets";
    }
}
