/*
 * Handles restart widget broadcasts. With the "restart" extra set, it finds the timer in stored
 * appData, logs a restart entry, moves the deadline to now plus the timer's own "diff", clears the
 * stop time and saves the result. It then redraws every widget of every type bound to that timer
 * and replaces that timer's Notifee notifications. Without the extra, it only refreshes the one
 * widget. Scheduling runs inside the cancel callback, so new notifications are created only after
 * the old ones with the same ids have been cancelled.
 */
package es.garnetor.timeuntil;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;

import app.notifee.core.Notifee;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestartWidgetService extends WidgetService {

    /**
     * The preference stored under widgetType is a JSON object that maps widget id strings to timer
     * ids. Each widget that maps to timerId is redrawn with the given timer JSON.
     */
    private void updateMatchingWidgets(Context context, JSONObject timerJson, String timerId, String widgetType) throws JSONException {
        JSONObject widgetInfo = WidgetUtils.loadPreferenceJson(context, widgetType);
        Iterator<String> idsIterator = widgetInfo.keys();
        while (idsIterator.hasNext()) {
            String id = idsIterator.next();
            // A null timerId never equals a stored value, so in that case no widget is redrawn.
            if (widgetInfo.getString(id).equals(timerId)) {
                WidgetProvider.updateWidgetViews(timerJson, context, null, Integer.valueOf(id), widgetType);
            }
        }
    }

    // Subtracts the notification's offset (in the given unit) from the restart time; unknown units give no offset
    private long computeTriggerTime(String timeUnit, String value, long restartTime) {
        // Milliseconds per unit, starting from one day. With "hours" it becomes 3,600,000.
        long unitMillis = DateUtils.DAY_IN_MILLIS;
        // A non-numeric target throws NumberFormatException. The catch in scheduleNotifications
        // takes it, so the rest of the loop is skipped.
        long count = Integer.parseInt(value);
        switch (timeUnit) {
            case "hours":
                unitMillis /= 24;
                break;
            case "days":
                break;
            case "weeks":
                unitMillis *= 7;
                break;
            case "years":
                // Years are computed in one step. A target of 1 gives 31,556,952,000 ms, and count
                // is reset to 1 so the product is not multiplied again.
                unitMillis = (long) (count * 365.2425 * 24.0 * DateUtils.HOUR_IN_MILLIS);
                count = 1;
                break;
            // Unknown units give unitMillis 0, so the trigger time equals restartTime.
            default:
                unitMillis = 0;
                break;
        }
        // Example: "weeks" with target 2 gives 2 × 604,800,000, so the trigger falls 1,209,600,000
        // ms before restartTime.
        return restartTime - (count * unitMillis);
    }

    /**
     * Creates one Notifee trigger notification per entry, each fired at restartTime minus that
     * entry's offset.
     */
    private void scheduleNotifications(JSONArray notifications,
                                                String timerId,
                                                String label,
                                       long restartTime,
                                                Notifee notifee, Exception e, Void v) {
        try {
            // All notifications share this one options bundle, with its press action and alarm
            // settings.
            Bundle androidOptions = new Bundle();
            androidOptions.putString("channelId", "timers");
            androidOptions.putInt("importance", 4);
            androidOptions.putString("smallIcon", "ic_notification");
            androidOptions.putString("color", "#FFFFFF");
            androidOptions.putBoolean("autoCancel", true);

            Bundle pressAction = new Bundle();
            pressAction.putString("id", "default");
            pressAction.putString("launchActivity", "default");
            androidOptions.putBundle("pressAction", pressAction);
            Bundle alarmManager = new Bundle();
            alarmManager.putBoolean("allowWhileIdle", true);
            for (int i = 0; i < notifications.length(); i++) {
                JSONObject notification = notifications.getJSONObject(i);
                String body = notification.optString("body");
                Bundle notificationBundle = new Bundle();
                // Id is timerId plus the entry id, the same form cancelAndScheduleNotifications
                // cancels, so a later restart replaces these instead of adding duplicates.
                notificationBundle.putString("id", timerId + notification.getString("id"));
                notificationBundle.putString("title", label);
                // A missing or empty body falls back to "Goal reached".
                notificationBundle.putString("body", body.equals("") ? "Goal reached" : body);
                notificationBundle.putBundle("android", androidOptions);
                Bundle trigger = new Bundle();
                trigger.putInt("type", 0);
                trigger.putInt("repeatFrequency", -1);
                long triggerTime = computeTriggerTime(notification.getString("timeUnit"), notification.getString("target"), restartTime);
                trigger.putLong("timestamp", triggerTime);
                trigger.putBundle("alarmManager", alarmManager);
                // The callback ignores the result, so a failed schedule goes unreported.
                notifee.createTriggerNotification(notificationBundle, trigger, (error, result) -> { });
            }
        } catch (JSONException err) {
            err.printStackTrace();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Does nothing when the list is null or empty or Notifee has no instance. In those cases not
     * even a cancel happens.
     */
    private void cancelAndScheduleNotifications(JSONArray notifications, String timerId, String label, long restartTime) throws JSONException {
        if (notifications != null && notifications.length() > 0) {
            Notifee notifee = Notifee.getInstance();
            if (notifee != null) {
                List<String> ids = new ArrayList<>(notifications.length());
                for (int i = 0; i < notifications.length(); i++) {
                    JSONObject notification = notifications.getJSONObject(i);
                    ids.add(timerId + notification.getString("id"));
                }
                // Scheduling is started only from this callback, so cancellation of the old ids
                // finishes first.
                notifee.cancelAllNotificationsWithIds(0, ids, null, (e, v) ->
                        scheduleNotifications(notifications, timerId, label, restartTime, notifee, e, v)
                );
            }
        }
    }

    @Override
    public String getWidgetType() {
        return "restartWidgets";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Defaults to -1 when the extra is absent. Only the refresh branch uses it.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            // A timer extra that fails to parse throws, and the catch at the end of this method
            // takes it, so nothing changes.
            JSONObject timerJson = new JSONObject(intent.getStringExtra("timer"));
            if (intent.getBooleanExtra("restart", false)) {
                // Yields null when the timer JSON has no id.
                String timerId = timerJson.optString("id", null);
                JSONObject appData = WidgetUtils.loadPreferenceJson(context, "appData");
                JSONArray timers = appData.getJSONArray("timers");
                JSONObject timer = WidgetUtils.findJsonObjectByKey(timers, timerId, "id");
                long now = System.currentTimeMillis();
                long stop = timer.optLong("stop");
                // Remaining time is measured from the stop moment when the timer is stopped, and
                // from now otherwise, never below 0. Example: until 10,000, now 4,000 gives 6,000;
                // stopped at 3,000 gives 7,000.
                long diff = stop > 0
                        ? timer.optLong("until") - stop
                        : Math.max(0, timer.optLong("until") - now);
                JSONObject restart = new JSONObject();
                restart.put("created", now);
                restart.put("diff", diff);
                // Appends to an existing restarts array, or creates one holding this entry.
                if (timer.has("restarts")) {
                    JSONArray restarts = timer.getJSONArray("restarts");
                    restarts.put(restart);
                } else {
                    JSONArray restarts = new JSONArray();
                    restarts.put(restart);
                    timer.put("restarts", restarts);
                }
                // Uses the timer's stored "diff" field, not the local diff. A timer with diff
                // 60,000 gets until = now + 60,000, and a missing field gives until = now.
                now += timer.optLong("diff");
                // timerJson is updated as well, because it is what the widgets are redrawn from.
                timerJson.put("until", now);
                timerJson.put("stop", 0);
                timer.put("until", now);
                timer.put("stop", 0);
                timer.put("updated", true);
                appData.put("needsUpdate", true);
                // commit writes synchronously, so appData is saved before the widgets are redrawn
                // and notifications rescheduled.
                SharedPreferences.Editor e = WidgetUtils.preferences.edit();
                e.putString("appData", appData.toString());
                e.commit();
                // Covers widgets of every type, not only restart widgets, since any of them may
                // show this timer.
                for (String widgetType : WidgetUtils.widgetTypeNames()) {
                    updateMatchingWidgets(context, timerJson, timerId, widgetType);
                }
                JSONArray notifications = timer.optJSONArray("notifications");
                String label = timer.getString("label");
                // The new deadline is passed as restartTime, so notification offsets are measured
                // back from it.
                cancelAndScheduleNotifications(notifications, timerId, label, now);
            } else {
                refreshWidget(context, timerJson, appWidgetId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
