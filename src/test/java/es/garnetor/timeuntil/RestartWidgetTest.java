/*
 * Exercises the restart widget on a started app. Timer data is stored through SharedStorage, a
 * widget is placed and linked to timer a, and an update broadcast draws it. Tapping its restart
 * button, with the main looper drained, rewrites the stored timer and flags the data for update.
 * It also redraws other widgets linked to the timer and schedules its trigger notifications with
 * Notifee. scheduled reads those back keyed by notification id, so each trigger timestamp can be
 * compared with the new until. A broadcast sent straight to the widget's service must redraw
 * without restarting.
 */
package es.garnetor.timeuntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.notifee.core.Notifee;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class RestartWidgetTest extends StartedApp {

    /** Stores a running timer "a" with 10 h left that restarts to 3 days, and places a drawn restart widget for it. */
    int placeRestartWidget(String notifications) {
        // until lies 10 h ahead and diff is 3 days, so a restart should move until to about now +
        // 3 days and record the 10 h that were left.
        storage.set("{\"theme\":[\"#000000\"],\"format\":\"days\",\"timers\":[{\"id\":\"a\",\"label\":\"Alpha\","
                + "\"color\":0,\"until\":" + (now + 10 * HOUR) + ",\"diff\":" + 3 * DAY + ",\"notifications\":" + notifications + "}]}");
        int widgetId = place(RestartWidget.class, "restartWidgets");
        // Maps the placed widget's id to timer a in the restart widgets' link table.
        link("restartWidgets", "{\"" + widgetId + "\":\"a\"}");
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, RestartWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        return widgetId;
    }

    void tapRestart(int widgetId) {
        view(widgetId, IdRes.restartButton).performClick();
        // Idling runs whatever the click queued on the main looper before the test reads storage.
        shadowOf(Looper.getMainLooper()).idle();
    }

    JSONObject storedTimer() throws Exception {
        JSONObject appData = new JSONObject(app.getSharedPreferences("DATA", 0).getString("appData", null));
        // Every restarted timer must come with needsUpdate set; the last test shows a plain redraw
        // leaves it unset.
        assertTrue(appData.getBoolean("needsUpdate"));
        return appData.getJSONArray("timers").getJSONObject(0);
    }

    static Map<String, Bundle> scheduled() {
        Map<String, Bundle> byId = new HashMap<>();
        // The callback here is called before getTriggerNotifications returns, so the map is
        // already filled on return.
        Notifee.getInstance().getTriggerNotifications((e, list) -> {
            for (Bundle entry : list) {
                // Ids are the timer id followed by the notification's own id, e.g. a1 for
                // notification 1 of timer a.
                byId.put(entry.getBundle("notification").getString("id"), entry);
            }
        });
        return byId;
    }

    static long timestamp(Map<String, Bundle> scheduled, String id) {
        return scheduled.get(id).getBundle("trigger").getLong("timestamp");
    }

    @Test
    public void tappingRestartRestartsTheTimerRedrawsItsWidgetsAndReschedulesItsNotifications() throws Exception {
        int restartWidget = placeRestartWidget("[{\"id\":\"1\",\"timeUnit\":\"hours\",\"target\":\"2\",\"body\":\"\"},"
                + "{\"id\":\"2\",\"timeUnit\":\"days\",\"target\":\"1\",\"body\":\"Tomorrow\"}]");
        int standardWidget = place(Widget.class, "standardWidgets");
        link("standardWidgets", "{\"" + standardWidget + "\":\"a\"}");

        tapRestart(restartWidget);

        JSONObject timer = storedTimer();
        long until = timer.getLong("until");
        // Allows a second of drift between the test's now and the clock the app read.
        assertEquals(now + 3 * DAY, until, 1000);
        assertEquals(0, timer.getLong("stop"));
        assertTrue(timer.getBoolean("updated"));
        JSONObject restart = timer.getJSONArray("restarts").getJSONObject(0);
        assertEquals(now, restart.getLong("created"), 1000);
        // The restart entry keeps the 10 h that were left when the button was tapped.
        assertEquals(10 * HOUR, restart.getLong("diff"), 1000);

        assertEquals("Alpha", text(standardWidget, IdRes.labelText));
        // Before the restart, under a day left showed no day count.
        assertTrue(text(restartWidget, IdRes.titleText).endsWith("d "));

        Map<String, Bundle> scheduled = scheduled();
        Bundle first = scheduled.get("a1").getBundle("notification");
        assertEquals("Alpha", first.getString("title"));
        // Notification 1 has an empty body and gets the "Goal reached" text, while a2 keeps its
        // own body.
        assertEquals("Goal reached", first.getString("body"));
        assertEquals("Tomorrow", scheduled.get("a2").getBundle("notification").getString("body"));
        // Each trigger fires its target count of units before until: 2 hours and 1 day earlier.
        assertEquals(until - 2 * HOUR, timestamp(scheduled, "a1"));
        assertEquals(until - DAY, timestamp(scheduled, "a2"));
    }

    @Test
    public void notificationOffsetsFollowTheirUnit() throws Exception {
        tapRestart(placeRestartWidget("[{\"id\":\"w\",\"timeUnit\":\"weeks\",\"target\":\"2\"},"
                + "{\"id\":\"y\",\"timeUnit\":\"years\",\"target\":\"1\"},"
                + "{\"id\":\"m\",\"timeUnit\":\"minutes\",\"target\":\"5\"}]"));
        long until = storedTimer().getLong("until");
        Map<String, Bundle> scheduled = scheduled();
        // Two weeks are 14 days before until, and a year is the fixed millisecond offset asserted
        // next, not a calendar year.
        assertEquals(until - 14 * DAY, timestamp(scheduled, "aw"));
        assertEquals(until - 31_556_952_000L, timestamp(scheduled, "ay"));
        // The five-minute notification is expected exactly at until, not five minutes before it.
        assertEquals(until, timestamp(scheduled, "am"));
    }

    @Test
    public void aBroadcastWithoutRestartOnlyRedrawsThatWidget() throws Exception {
        // No notifications, since this test only checks drawing.
        int widgetId = placeRestartWidget("[]");
        JSONObject timer = new JSONObject().put("id", "a").put("label", "Other").put("color", "#000000")
                .put("textColor", "#ffffff").put("format", "days").put("until", now + 2 * DAY);
        // Sends the timer JSON and the widget id straight to the service, without touching the
        // restart button.
        broadcast(new Intent(app, RestartWidgetService.class).putExtra("timer", timer.toString())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        assertEquals("Other", text(widgetId, IdRes.labelText));
        // No restart happened, so the stored data never gains needsUpdate.
        assertFalse(new JSONObject(app.getSharedPreferences("DATA", 0).getString("appData", null)).has("needsUpdate"));
    }
}
