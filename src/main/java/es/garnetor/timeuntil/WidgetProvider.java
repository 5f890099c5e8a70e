package es.garnetor.timeuntil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Base widget provider that handles app widget updates that might have been
// triggered by the user (through the Configure activity) or by the system. Handles
// app widgets indirectly through the WidgetService for long-lived widget behaviors.

public abstract class WidgetProvider extends AppWidgetProvider {

    private static void scheduleAlarm(Context context, JSONObject timer, int widgetId, long triggerAtMillis, String widgetType, boolean reschedule) {
        // Schedule the next refresh of the widget's display
        Intent serviceIntent = new Intent(context, WidgetUtils.widgetServiceClass(widgetType));
        // One PendingIntent per widget, with the widget id as request code. FLAG_UPDATE_CURRENT
        // swaps in the latest timer extra.
        serviceIntent.putExtra("timer", timer.toString());
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        PendingIntent servicePendingIntent = PendingIntent.getBroadcast(
                context,
                widgetId,
                serviceIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The old alarm is always cancelled, but a new one is set only when reschedule is true.
        // Stopped or deleted timers therefore end up with no alarm.
        alarmManager.cancel(servicePendingIntent);
        if (reschedule) {
            // triggerAtMillis is measured on the elapsedRealtime clock, matching ELAPSED_REALTIME.
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME,
                    triggerAtMillis,
                    servicePendingIntent);
        }
    }

    // Resolves the timer's theme color index to its hex value and a matching text color
    public static JSONObject applyThemeColor(JSONObject timer, JSONObject appData) throws JSONException {
        // Rewrites the passed object in place, turning "color" from a theme index into a hex
        // string. Call only while textColor is unset: a second call would read the hex string as
        // index 0. An index past the theme array throws JSONException.
        JSONArray themeColors = appData.getJSONArray("theme");
        String backgroundColor = themeColors.getString(timer.optInt("color"));
        backgroundColor = (backgroundColor == null || backgroundColor.equals("")) ? "#ffffff" : backgroundColor;
        timer.put("color", backgroundColor);
        timer.put("textColor", WidgetUtils.contrastTextColor(backgroundColor));

        return timer;
    }

    // Checks if a single widget has been linked to a timer that was deleted in the app
    private static JSONObject loadTimerState(Context context, JSONObject timer) {

        // On success returns the stored timer with format and colors filled in. An id with no
        // stored match marks the passed timer deleted. Without a "timers" array the passed timer
        // is returned unchanged.
        try {
            JSONObject appData = WidgetUtils.loadPreferenceJson(context,"appData");
            String timerId = timer.optString("id",null);
            JSONObject storedTimer = WidgetUtils.findJsonObjectByKey(appData.getJSONArray("timers"), timerId, "id");
            if (storedTimer != null) {
                timer = storedTimer;
                if (storedTimer.isNull("format")==true) {
                    storedTimer.put("format",appData.optString("format"));
                }
                if (storedTimer.isNull("textColor")==true) {
                    timer = applyThemeColor(storedTimer,appData);
                }
            } else {
                timer.put("deleted", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timer;
    }

    // This is the main method for rendering the widget's views
    static int updateWidgetViews(JSONObject timer,
                                 Context context,
                                 AppWidgetManager appWidgetManager,
                                 int widgetId,
                                 String widgetType) {

        // Timers flagged "get" carry only an id, so the full timer is reloaded from the stored app
        // data.
        if (timer.optBoolean("get")==true) {
            timer = loadTimerState(context,timer);
        }

        if (appWidgetManager==null) { appWidgetManager = AppWidgetManager.getInstance(context); }
        long target = timer.optLong("until");
        // Absent fields read as 0; stop <= 0 means the timer is running.
        long stop = timer.optLong("stop");
        boolean deleted = timer.optBoolean("deleted");
        String label = timer.optString("label");
        String backgroundColor = timer.optString("color");
        String textColor = timer.optString("textColor");
        String format = timer.optString("format");

        // Time left until the target; a stopped timer keeps what was left at its stop time
        long now = System.currentTimeMillis();
        long elapsedRealTime = SystemClock.elapsedRealtime();
        // Target 10:00 stopped at 09:00 keeps one hour. A running timer past its target gets 0. A
        // stop later than the target gives a negative value and no alarm.
        long duration = (stop>0) ? target - stop : Math.max(0, target - now);
        if (duration > 0 || deleted) {
            // Fires after the part of the remaining time below one day. With 26 h left it
            // refreshes in 2 h, with 3 h left in 3 h, and with exactly 24 h at once. Only running,
            // non-deleted timers get a new alarm; otherwise the call just cancels. A deleted
            // timer, which has no target, still cancels its widget's old alarm.
            scheduleAlarm(context,timer,widgetId,elapsedRealTime+(duration%AlarmManager.INTERVAL_DAY),widgetType,(!deleted && stop<=0));
        }

        // 1 means drawn as a live timer, 0 means drawn as deleted.
        int status = 1;
        RemoteViews rv = new RemoteViews(context.getPackageName(), WidgetUtils.widgetLayoutId(widgetType));
        if (deleted) {
            rv.setOnClickPendingIntent(IdRes.backgroundView,null); // Clear the tap set on a live timer
            rv.setTextViewText(IdRes.titleText,context.getString(StringRes.deletedLabel));
            rv.setTextViewText(IdRes.labelText,"");
            rv.setChronometer(IdRes.timerChronometer,0,null,false);
            rv.setViewVisibility(IdRes.timerChronometer, View.GONE);
            status = 0;
        } else {
            // This is a substring test on the joined list, so any type name contained in it
            // matches. Type names must stay distinct.
            if (("standardWidgets,simpleWidgets,restartWidgets").contains(widgetType)) {
                // Needs "#" plus hex digits. An empty color throws
                // StringIndexOutOfBoundsException, which the callers' catch blocks absorb, and the
                // widget is not updated.
                String colorHex = backgroundColor.substring(1);
                int colorResourse = WidgetUtils.colorIdForHex(colorHex);
                rv.setInt(IdRes.backgroundView,"setBackgroundResource", colorResourse);
                // Stopped timers dim the text with alpha 0x66 (about 40%): "#ffffff" becomes
                // "#66ffffff". This works only for six-digit colors.
                int color = Color.parseColor((stop>0) ? "#66"+textColor.substring(1) : textColor);
                rv.setTextColor(IdRes.titleText, color);
                rv.setTextColor(IdRes.timerChronometer, color);
                rv.setTextColor(IdRes.labelText, color);
            } else if (widgetType.equals("transparentBlackWidgets")) {
                rv.setInt(IdRes.backgroundView,"setBackgroundResource", DrawableRes.transparentBlackBackground);
                rv.setInt(IdRes.backgroundOverlay,"setBackgroundResource", DrawableRes.transparentBlackButtonBackground);
                rv.setTextColor(IdRes.titleText, Color.parseColor("#000000"));
                rv.setTextColor(IdRes.timerChronometer, Color.parseColor("#000000"));
                int labelColor = Color.parseColor((stop>0) ? "#66FFFFFF" : "#FFFFFF");
                rv.setTextColor(IdRes.labelText, labelColor);
                // Overwritten so the icon choice below matches the white label.
                textColor = "#FFFFFF";
            } else if (widgetType.equals("transparentWhiteWidgets")) {
                rv.setInt(IdRes.backgroundView,"setBackgroundResource", DrawableRes.transparentWhiteBackground);
                rv.setInt(IdRes.backgroundOverlay,"setBackgroundResource", DrawableRes.transparentWhiteButtonBackground);
                rv.setTextColor(IdRes.titleText, Color.parseColor("#FFFFFF"));
                rv.setTextColor(IdRes.timerChronometer, Color.parseColor("#FFFFFF"));
                int labelColor = Color.parseColor((stop>0) ? "#66000000" : "#000000");
                rv.setTextColor(IdRes.labelText, labelColor);
                // Likewise, the dark label gets the black icon.
                textColor = "#000000";
            }
            if (("standardWidgets,transparentBlackWidgets,transparentWhiteWidgets").contains(widgetType)) {
                int buttonImageId = (textColor.equals("#000000")) ? DrawableRes.blackTextIcon : DrawableRes.whiteTextIcon;
                rv.setImageViewResource(IdRes.arrowImage, buttonImageId);
            } else if (widgetType.equals("restartWidgets")) {
                // Restart button: a tap sends the timer back to the widget's receiver
                int buttonResId = (textColor.equals("#000000")) ? DrawableRes.blackRestartIcon : DrawableRes.whiteRestartIcon;
                rv.setImageViewResource(IdRes.restartButton, buttonResId);
                Intent restartIntent = new Intent(context, WidgetUtils.widgetServiceClass(widgetType));
                restartIntent.putExtra("timer", timer.toString());
                restartIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                restartIntent.putExtra("restart", true);

                PendingIntent clickPendingIntent = PendingIntent.getBroadcast(
                        context,
                        widgetId+1000,
                        restartIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                rv.setOnClickPendingIntent(IdRes.restartButton, clickPendingIntent);
            }

            rv.setTextViewText(IdRes.labelText,label);
            WidgetUtils.updateCountdownViews(context, rv, format, target, duration, elapsedRealTime, (stop>0));

            // Set the intent for the actions screen
            Intent clickIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("timeuntil://actions/" + timer.optString("id",null)));
            PendingIntent clickPendingIntent = PendingIntent.getActivity(
                    context,
                    widgetId,
                    clickIntent,
                    PendingIntent.FLAG_IMMUTABLE
            );
            rv.setOnClickPendingIntent(IdRes.backgroundView,clickPendingIntent);
        }

        // Replaces the whole widget view with this RemoteViews.
        appWidgetManager.updateAppWidget(widgetId, rv);

        return status;
    }

    public String getWidgetType() {
        return "standardWidgets";
    }

    // Forgets the timer links of the widgets removed by the user
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        try {
            JSONObject widgetTimers = WidgetUtils.loadPreferenceJson(context,getWidgetType());
            for (int i = 0; i < appWidgetIds.length; i++) {
                // Links are keyed by the id as a string. Ids with no link are ignored by remove.
                widgetTimers.remove(String.valueOf(appWidgetIds[i]));
            }
            SharedPreferences.Editor preferencesEditor = WidgetUtils.preferences.edit();
            preferencesEditor.putString(getWidgetType(),widgetTimers.toString());
            preferencesEditor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Runs whenever the OS asks for an update; refreshes every widget of this type,
    // not only the ones passed in.
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        try {
            if (appWidgetManager==null) { appWidgetManager = AppWidgetManager.getInstance(context); }
            ComponentName name = new ComponentName(context,WidgetUtils.widgetProviderClass(getWidgetType()));
            // Ids come from the manager for this provider class, not from appWidgetIds.
            int[] allWidgetIds = appWidgetManager.getAppWidgetIds(name);

            // Get the app's JSON data to check for a string match on the timer's id.
            JSONObject appStoredData = WidgetUtils.loadPreferenceJson(context,"appData");
            // Without a stored "timers" array this throws and no widget is redrawn.
            JSONArray appTimers = appStoredData.getJSONArray("timers");
            String format = appStoredData.optString("format");

            // Loop through the widgets to update each of them as needed
            // Get the widgets' timer ids stored in the preferences file.
            JSONObject widgetTimers = WidgetUtils.loadPreferenceJson(context,getWidgetType());

            for (int i = 0; i < allWidgetIds.length; i++) {
                int widgetId = allWidgetIds[i];
                String timerId = widgetTimers.optString(String.valueOf(widgetId));
                JSONObject itemJsonObject = (timerId == null) ? null : WidgetUtils.findJsonObjectByKey(appTimers,timerId,"id");
                // A link with no matching stored timer is drawn as deleted rather than left stale.
                if (itemJsonObject==null) {
                    itemJsonObject = new JSONObject();
                    itemJsonObject.put("deleted",true);
                } else {
                    // Colors are resolved only when textColor is unset, since applyThemeColor
                    // overwrites "color".
                    if (itemJsonObject.isNull("textColor")==true) {
                        itemJsonObject = applyThemeColor(itemJsonObject,appStoredData);
                    }
                    if (itemJsonObject.isNull("format")==true) {
                        itemJsonObject.put("format",format);
                    }
                }
                updateWidgetViews(itemJsonObject,context,appWidgetManager,widgetId,getWidgetType());

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
