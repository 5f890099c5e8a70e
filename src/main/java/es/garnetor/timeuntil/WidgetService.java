package es.garnetor.timeuntil;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

// Receiver for the broadcasts scheduled by the widget provider (alarms and restart button taps).
// Re-renders the widget with the timer carried by the broadcast.

public class WidgetService extends BroadcastReceiver {

    public String getWidgetType() {
        return "standardWidgets";
    }

    /**
     * -1 is the fallback used when the broadcast has no widget id; such broadcasts draw nothing.
     */
    public void refreshWidget(Context context, JSONObject timer, int widgetId) {
        if (widgetId!=-1) {
            WidgetProvider.updateWidgetViews(timer,context,null,widgetId,getWidgetType());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing or malformed "timer" extra throws and ends in the catch blocks, leaving
            // the widget as it was.
            int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            refreshWidget(context, new JSONObject(intent.getStringExtra("timer")), widgetId);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
