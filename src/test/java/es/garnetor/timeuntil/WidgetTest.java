/*
 * Covers the widget side of a started app. That means the configure screens that list timers and
 * link the picked one, the pro gate and the empty state, provider updates and deletes, direct
 * drawing with updateWidgetViews, the refresh alarm, and the SharedStorage calls that redraw
 * linked widgets. data builds stored JSON with a running timer a and a stopped timer b, and links
 * reads a type's id-to-timer map back. configure opens a configure activity with the
 * APPWIDGET_CONFIGURE action. clickedLink checks that a tappable message opens MainActivity with a
 * deep link.
 */
package es.garnetor.timeuntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

public class WidgetTest extends StartedApp {

    /** App data with a light yellow running timer "a" (50 h left) and a black stopped timer "b" (5 h left). */
    String data(String labelA, String pro) {
        // pro is spliced in as a leading field, or empty to leave the flag out; b's remaining time
        // is until minus stop, 4 h + 1 h = 5 h.
        return "{" + pro + "\"theme\":[\"#FFF794\",\"#000000\"],\"format\":\"days hh:mm:ss\",\"timers\":["
                + "{\"id\":\"a\",\"label\":\"" + labelA + "\",\"color\":0,\"until\":" + (now + 50 * HOUR) + "},"
                + "{\"id\":\"b\",\"label\":\"Beta\",\"color\":1,\"until\":" + (now + 4 * HOUR) + ",\"stop\":" + (now - HOUR) + "}]}";
    }

    String links(String widgetType) {
        // Null when no links of that type are stored yet.
        return app.getSharedPreferences("DATA", 0).getString(widgetType, null);
    }

    Activity configure(Class<? extends WidgetConfigure> screen, Integer widgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, screen);
        // Passing null leaves the id out, so the test can check a launch without one.
        if (widgetId != null) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static int resourceOf(android.graphics.drawable.Drawable drawable) {
        // Robolectric records the resource a drawable was created from, so icons and backgrounds
        // are compared by resource id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    String clickedLink(Activity screen, int viewId) {
        assertEquals(View.VISIBLE, screen.findViewById(viewId).getVisibility());
        screen.findViewById(viewId).performClick();
        // The started intent is resolved rather than read for a component, so a deep link that
        // reaches MainActivity through an intent filter also passes.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        return started.getDataString();
    }

    @Test
    public void configureListsTheTimersAndLinksThePickedOne() {
        storage.set(data("Alpha", "\"proVersion\":false,"));
        int widgetId = place(Widget.class, "standardWidgets");
        Activity screen = configure(WidgetConfigure.class, widgetId);
        ListView list = screen.findViewById(IdRes.timerList);
        // The shadow list has no rows until populateItems builds them, so rows can then be read by
        // index.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        TextView row = list.getChildAt(1).findViewById(IdRes.itemTitleText);
        assertEquals("Beta", row.getText().toString());
        // Row b takes theme colour 1, black, so its text is white, while row a's light yellow gets
        // black text.
        assertEquals(Color.WHITE, row.getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) list.getChildAt(1).findViewById(IdRes.itemBackground).getBackground()).getColor());
        assertEquals(Color.BLACK, ((TextView) list.getChildAt(0).findViewById(IdRes.itemTitleText)).getCurrentTextColor());

        // Picking row 1 links timer b, returns RESULT_OK with this widget's id and finishes the
        // screen.
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(widgetId, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(screen.isFinishing());
        // No standard links existed before, so the map holds just this widget's entry.
        assertEquals("{\"" + widgetId + "\":\"b\"}", links("standardWidgets"));
        // Linking also draws the widget at once with b's label.
        assertEquals("Beta", text(widgetId, IdRes.labelText));
    }

    @Test
    public void configureCloseButtonCancelsAndALaunchWithoutIdFinishesAtOnce() {
        storage.set(data("Alpha", ""));
        Activity screen = configure(WidgetConfigure.class, place(Widget.class, "standardWidgets"));
        // Close returns RESULT_CANCELED, which tells the host not to keep the new widget.
        screen.findViewById(IdRes.closeButton).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        // Without EXTRA_APPWIDGET_ID there is no widget to configure, and the screen finishes
        // straight away.
        assertTrue(configure(WidgetConfigure.class, null).isFinishing());
    }

    @Test
    public void withoutProOnlyTheFirstStandardWidgetMayBeLinked() {
        storage.set(data("Alpha", "\"proVersion\":false,"));
        // Id 7 already links a standard widget, so the newly placed one is a second, and
        // proVersion false blocks it with the pro message.
        link("standardWidgets", "{\"7\":\"a\"}");
        Activity second = configure(WidgetConfigure.class, place(Widget.class, "standardWidgets"));
        assertEquals(app.getString(StringRes.proRequiredMessage),
                ((TextView) second.findViewById(IdRes.messageText)).getText().toString());
        assertEquals("timeuntil://purchase", clickedLink(second, IdRes.proMessageText));
        // Simple widgets show the pro message even though no simple widget is linked yet.
        Activity simple = configure(SimpleWidgetConfigure.class, place(SimpleWidget.class, "simpleWidgets"));
        assertEquals(View.VISIBLE, simple.findViewById(IdRes.proMessageText).getVisibility());

        // With pro on, the same screen lists both timers.
        storage.setProVersion(true);
        Activity unlocked = configure(SimpleWidgetConfigure.class, place(SimpleWidget.class, "simpleWidgets"));
        assertEquals(2, ((ListView) unlocked.findViewById(IdRes.timerList)).getAdapter().getCount());
    }

    @Test
    public void dataWithTimersButNoProFlagCountsAsPro() {
        // An empty pro argument leaves out the proVersion key; with timers present that counts as
        // pro, so the restart screen lists both.
        storage.set(data("Alpha", ""));
        Activity screen = configure(RestartWidgetConfigure.class, place(RestartWidget.class, "restartWidgets"));
        assertEquals(2, ((ListView) screen.findViewById(IdRes.timerList)).getAdapter().getCount());
    }

    @Test
    public void withNoTimersConfigureOffersTheAddScreen() {
        // No timers array at all: the screen shows the no-timers message and links to the add
        // screen.
        storage.set("{\"proVersion\":false}");
        Activity screen = configure(WidgetConfigure.class, place(Widget.class, "standardWidgets"));
        assertEquals(app.getString(StringRes.noTimersMessage),
                ((TextView) screen.findViewById(IdRes.messageText)).getText().toString());
        assertEquals("timeuntil://add", clickedLink(screen, IdRes.emptyMessageText));
    }

    @Test
    public void providerUpdateRedrawsEveryWidgetOfItsTypeAndMarksGoneTimers() {
        storage.set(data("Alpha", ""));
        int first = place(Widget.class, "standardWidgets");
        int second = place(Widget.class, "standardWidgets");
        link("standardWidgets", "{\"" + first + "\":\"a\",\"" + second + "\":\"gone\"}");
        // The broadcast names only first, yet second is drawn too, since every linked widget of
        // the type is redrawn.
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, Widget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{first}));
        assertEquals("Alpha", text(first, IdRes.labelText));
        // Timer a has 50 h left, which the title shows as 2d.
        assertEquals("2d ", text(first, IdRes.titleText));
        assertEquals(Color.parseColor("#FFF794"), ((ColorDrawable) view(first, IdRes.backgroundView).getBackground()).getColor());
        // A link to a timer id that is not stored draws the deleted label.
        assertEquals(app.getString(StringRes.deletedLabel), text(second, IdRes.titleText));
    }

    @Test
    public void removingWidgetsForgetsOnlyTheirLinks() {
        link("standardWidgets", "{\"1\":\"a\",\"2\":\"b\"}");
        link("simpleWidgets", "{\"1\":\"a\"}");
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, Widget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1));
        // A delete of id 1 sent to the standard provider removes only that type's entry; the
        // simple type's id 1 survives.
        assertEquals("{\"2\":\"b\"}", links("standardWidgets"));
        assertEquals("{\"1\":\"a\"}", links("simpleWidgets"));
    }

    @Test
    public void drawingARunningTimerStartsItsChronometerSetsItsAlarmAndOpensItsActions() throws Exception {
        int widgetId = place(Widget.class, "standardWidgets");
        // The colour, text colour and format are written onto timer a as strings, in the form
        // updateWidgetViews reads them.
        JSONObject timer = new JSONObject(data("Alpha", "")).getJSONArray("timers").getJSONObject(0)
                .put("color", "#FFF794").put("textColor", "#000000").put("format", "hh:mm:ss");
        // A drawn timer gives 1; the deleted timer further down gives 0.
        assertEquals(1, WidgetProvider.updateWidgetViews(timer, app, null, widgetId, "standardWidgets"));

        assertEquals(View.VISIBLE, view(widgetId, IdRes.timerChronometer).getVisibility());
        assertEquals(Color.BLACK, ((TextView) view(widgetId, IdRes.labelText)).getCurrentTextColor());
        assertEquals(DrawableRes.blackTextIcon, resourceOf(((ImageView) view(widgetId, IdRes.arrowImage)).getDrawable()));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        // 50 h left minus two whole days (48 h) puts the next refresh 2 h ahead on the
        // elapsed-realtime clock.
        assertEquals(SystemClock.elapsedRealtime() + 2 * HOUR, alarms.peekNextScheduledAlarm().triggerAtTime, 1000);

        view(widgetId, IdRes.backgroundView).performClick();
        // A tap on the background opens the actions deep link with the timer's id.
        assertEquals("timeuntil://actions/a", shadowOf(app.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachTypeDrawsItsOwnColoursAndIcons() throws Exception {
        // Timer b is stopped with 5 h left; the simple widget shows that as text and hides the
        // chronometer.
        JSONObject stopped = new JSONObject(data("Alpha", "")).getJSONArray("timers").getJSONObject(1)
                .put("color", "#000000").put("textColor", "#ffffff").put("format", "hh:mm:ss");
        int simple = place(SimpleWidget.class, "simpleWidgets");
        WidgetProvider.updateWidgetViews(stopped, app, null, simple, "simpleWidgets");
        // The label is the white text colour with 0x66 alpha.
        assertEquals(Color.parseColor("#66ffffff"), ((TextView) view(simple, IdRes.labelText)).getCurrentTextColor());
        assertEquals("05:00:00", text(simple, IdRes.titleText));
        assertEquals(View.GONE, view(simple, IdRes.timerChronometer).getVisibility());

        int restart = place(RestartWidget.class, "restartWidgets");
        WidgetProvider.updateWidgetViews(stopped, app, null, restart, "restartWidgets");
        // With white text the restart type uses the white restart icon.
        assertEquals(DrawableRes.whiteRestartIcon, resourceOf(((ImageView) view(restart, IdRes.restartButton)).getDrawable()));

        int black = place(TransparentBlackWidget.class, "transparentBlackWidgets");
        WidgetProvider.updateWidgetViews(stopped, app, null, black, "transparentBlackWidgets");
        assertEquals(DrawableRes.transparentBlackBackground, resourceOf(view(black, IdRes.backgroundView).getBackground()));
        assertEquals(DrawableRes.transparentBlackButtonBackground, resourceOf(view(black, IdRes.backgroundOverlay).getBackground()));
        // The transparent black type draws black title text despite the white text colour, with
        // the white arrow icon.
        assertEquals(Color.BLACK, ((TextView) view(black, IdRes.titleText)).getCurrentTextColor());
        assertEquals(DrawableRes.whiteTextIcon, resourceOf(((ImageView) view(black, IdRes.arrowImage)).getDrawable()));

        int white = place(TransparentWhiteWidget.class, "transparentWhiteWidgets");
        WidgetProvider.updateWidgetViews(stopped, app, null, white, "transparentWhiteWidgets");
        assertEquals(DrawableRes.transparentWhiteBackground, resourceOf(view(white, IdRes.backgroundView).getBackground()));
        // The transparent white type draws white title text with a black, 0x66-alpha label and the
        // black arrow icon.
        assertEquals(Color.WHITE, ((TextView) view(white, IdRes.titleText)).getCurrentTextColor());
        assertEquals(Color.parseColor("#66000000"), ((TextView) view(white, IdRes.labelText)).getCurrentTextColor());
        assertEquals(DrawableRes.blackTextIcon, resourceOf(((ImageView) view(white, IdRes.arrowImage)).getDrawable()));
    }

    @Test
    public void theRefreshAlarmRedrawsItsWidgetUntilItsTimerIsDeletedAndABroadcastWithoutIdDrawsNothing() throws Exception {
        int widgetId = place(Widget.class, "standardWidgets");
        JSONObject timer = new JSONObject(data("Alpha", "")).getJSONArray("timers").getJSONObject(0)
                .put("color", "#FFF794").put("textColor", "#000000").put("format", "days");
        WidgetProvider.updateWidgetViews(timer, app, null, widgetId, "standardWidgets");
        ((TextView) view(widgetId, IdRes.labelText)).setText("");

        // The label was blanked by hand, so seeing Alpha again proves that firing the alarm redrew
        // it.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        // fireAlarm sends the alarm's pending intent; idling then delivers it.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alpha", text(widgetId, IdRes.labelText));

        // Drawn as deleted, the widget drops its alarm and no longer opens the removed timer.
        JSONObject deleted = new JSONObject().put("deleted", true);
        assertEquals(0, WidgetProvider.updateWidgetViews(deleted, app, null, widgetId, "standardWidgets"));
        assertNull(alarms.peekNextScheduledAlarm());
        view(widgetId, IdRes.backgroundView).performClick();
        assertNull(shadowOf(app.getApplication()).getNextStartedActivity());
        // This intent carries no EXTRA_APPWIDGET_ID, so nothing is drawn and the label keeps the
        // empty text the deleted drawing left.
        broadcast(new Intent(app, WidgetService.class).putExtra("timer", timer.toString()));
        assertEquals("", text(widgetId, IdRes.labelText));
    }

    @Test
    public void setAndUpdateWidgetRedrawsTheWidgetsOfAnyTypeLinkedToThatTimer() {
        storage.set(data("Alpha", ""));
        int standard = place(Widget.class, "standardWidgets");
        int simple = place(SimpleWidget.class, "simpleWidgets");
        int other = place(SimpleWidget.class, "simpleWidgets");
        link("standardWidgets", "{\"" + standard + "\":\"a\"}");
        link("simpleWidgets", "{\"" + simple + "\":\"a\",\"" + other + "\":\"b\"}");
        // Widgets linked to a are redrawn with the new label whatever their type; other, linked to
        // b, stays empty.
        storage.setAndUpdateWidget(data("Renamed", ""), "a");
        assertEquals("Renamed", text(standard, IdRes.labelText));
        assertEquals("Renamed", text(simple, IdRes.labelText));
        assertEquals("", text(other, IdRes.labelText));
    }

    @Test
    public void setAndUpdateAllWidgetsReachesAllFiveProviders() {
        // widgetTypeNames pairs with widgetProviderClass, so each type gets one placed widget
        // linked to a.
        String[] types = WidgetUtils.widgetTypeNames();
        int[] ids = new int[types.length];
        for (int i = 0; i < types.length; i++) {
            ids[i] = place(WidgetUtils.widgetProviderClass(types[i]), types[i]);
            link(types[i], "{\"" + ids[i] + "\":\"a\"}");
        }
        storage.setAndUpdateAllWidgets(data("Alpha", ""));
        // Idling runs whatever the call queued on the main looper before the labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : ids) {
            assertEquals("Alpha", text(id, IdRes.labelText));
        }
    }
}
