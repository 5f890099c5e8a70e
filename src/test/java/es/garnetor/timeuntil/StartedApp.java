/*
 * Gives each widget test a freshly launched app, its SharedStorage module, the widget manager and
 * one fixed now. Tests place widgets through Robolectric's widget manager and link them to timers
 * by writing the type's entry in the DATA preferences. They read drawn views back and send
 * broadcasts whose receivers have run by the time broadcast returns.
 */
package es.garnetor.timeuntil;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The widget tests' common start: the app launched as a launcher does, and placed widgets. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {
    static final long HOUR = 3_600_000L;
    static final long DAY = 24 * HOUR;

    MainActivity app;
    SharedStorage storage;
    AppWidgetManager manager;
    long now;

    @Before
    public void startApp() throws Exception {
        // The static cache still holds the previous test's preferences.
        WidgetUtils.preferences = null;
        // Launching only after the cache is cleared makes anything read during start come from
        // this test's preferences.
        app = Start.launch();
        storage = Start.sharedStorage(app);
        manager = AppWidgetManager.getInstance(app);
        // Taken once, so stored until values and expected timestamps share one reference point.
        now = System.currentTimeMillis();
    }

    int place(Class<? extends AppWidgetProvider> provider, String widgetType) {
        // Uses the layout the app picks for the type, so the placed view has the ids the drawing
        // code targets.
        return shadowOf(manager).createWidget(provider, WidgetUtils.widgetLayoutId(widgetType));
    }

    void link(String widgetType, String links) {
        // commit writes synchronously, so the next read of this type's links sees it.
        app.getSharedPreferences("DATA", 0).edit().putString(widgetType, links).commit();
    }

    View view(int widgetId, int id) {
        return shadowOf(manager).getViewFor(widgetId).findViewById(id);
    }

    String text(int widgetId, int id) {
        return ((TextView) view(widgetId, id)).getText().toString();
    }

    void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // sendBroadcast only queues the intent; idling the main looper delivers it and runs the
        // receiver.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
