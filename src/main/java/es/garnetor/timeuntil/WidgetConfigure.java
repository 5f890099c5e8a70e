/*
 * Runs while a widget is being placed. It loads the app's stored data and this type's map of
 * widget ids to timer ids, then decides whether the user may pick a timer. It then shows one of
 * three things: a list of timers, a no-timers message with an add link, or a Pro-required message
 * with a purchase link. Picking a row stores the link, draws the widget at once through
 * WidgetProvider.updateWidgetViews and returns RESULT_OK. Every other exit keeps the
 * RESULT_CANCELED set at start, so the host discards the widget. saveSelection relies on
 * appContext, widgetTimers and widgetId, which onCreate fills in.
 */
package es.garnetor.timeuntil;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//
// Configuration activity presented when the user places a widget onto the desktop.
// Shows a list of the timers stored by the app and binds the selected timer to
// the newly-created widget.
//
public class WidgetConfigure extends Activity {

    /**
     * Stays INVALID_APPWIDGET_ID until onCreate reads it from the launching intent; saveSelection
     * uses its decimal string as the key in widgetTimers.
     */
    int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    Context appContext;
    JSONObject appData;
    JSONObject widgetTimers;

    /**
     * The returned type serves as the preferences key for this type's widget-to-timer map and as
     * the widget type passed to rendering. The Pro check in onCreate also compares it against
     * "standardWidgets".
     */
    public String getWidgetType() {
        return "standardWidgets";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();

        // Set before anything can fail. Back, the close button, an exception or an invalid widget
        // id then all leave the result cancelled, and the host drops the half-placed widget.
        setResult(RESULT_CANCELED);
        setContentView(LayoutRes.configureLayout);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);

        ListView listView = findViewById(IdRes.timerList);
        TextView messageTextView = findViewById(IdRes.messageText);
        try {
            appData = WidgetUtils.loadPreferenceJson(appContext,"appData");
            widgetTimers = WidgetUtils.loadPreferenceJson(appContext,getWidgetType());

            // Example: {"timers":[...]} with no flag is made Pro by the next check, while
            // {"proVersion":false,"timers":[...]} stays non-Pro.
            boolean proVersion = (appData.has("proVersion")) ? appData.getBoolean("proVersion") : false;

            // Data saved with timers but without a proVersion flag is treated as Pro
            if (!proVersion && !appData.has("proVersion") && appData.has("timers")) {
                proVersion = true;
            }

            // Non-Pro users may place a standard widget only while no widget is linked yet: with a
            // stored map of {} the list appears, with {"57":"abc"} the Pro message does.
            if (proVersion || (getWidgetType().equals("standardWidgets") && widgetTimers.length()==0)) {
                // User is either Pro or is placing
                // a first standard widget,
                // so show the selection dialog
                JSONArray timerJson = (appData.has("timers")) ? appData.getJSONArray("timers") : null;
                if (timerJson == null || timerJson.length()==0) {
                    messageTextView.setText(appContext.getString(StringRes.noTimersMessage));
                    TextView messageAction = findViewById(IdRes.emptyMessageText);
                    messageAction.setVisibility(View.VISIBLE);
                    messageAction.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("timeuntil://add"));
                            startActivity(viewIntent);
                        }
                    });
                } else {
                    // getJSONArray throws if appData has no theme array; the catch below then
                    // leaves the list empty, with only the close button working.
                    JSONArray themeColors = appData.getJSONArray("theme");
                    for (int i = 0; i < timerJson.length(); i++) {
                        JSONObject timerItem = timerJson.getJSONObject(i);
                        // Normalises each timer in place, as WidgetProvider does. Both the list
                        // rows and the object later passed to rendering then carry a format and
                        // hex colors.
                        if (timerItem.isNull("format")==true) {
                            timerItem.put("format",appData.optString("format"));
                        }
                        if (timerItem.isNull("textColor")==true) {
                            // Looks up the hex color for the numeric theme index: color 2 reads
                            // theme[2]. A missing or non-numeric color becomes index 0, and an
                            // index past the end of the array throws.
                            String backgroundColor = themeColors.getString(timerItem.optInt("color"));
                            backgroundColor = (backgroundColor == null || backgroundColor.equals("")) ? "#ffffff" : backgroundColor;
                            timerItem.put("color", backgroundColor);
                            timerItem.put("textColor", WidgetUtils.contrastTextColor(backgroundColor));
                        }
                    }

                    // Parsed after normalisation, so TimerItem.timerColor holds the hex string
                    // that TimerAdapter strips and looks up.
                    ArrayList<TimerItem> timers = TimerItem.parseTimers(timerJson);
                    TimerAdapter adapter = new TimerAdapter(this, timers);
                    listView.setAdapter(adapter);

                    Intent intent = getIntent();
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                    }

                    // Without a valid widget id there is nothing to bind to, so the activity
                    // closes with the cancelled result set earlier.
                    if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                        finish();
                    }

                    // Passes the same normalised array, so the clicked position selects the timer
                    // object that was displayed.
                    listView.setOnItemClickListener((parent, view, position, id) -> {
                        onTimerSelected(timerJson, parent, view, position, id);
                    });
                }
            } else {
                messageTextView.setText(appContext.getString(StringRes.proRequiredMessage));
                TextView messageAction = (TextView) findViewById(IdRes.proMessageText);
                messageAction.setVisibility(View.VISIBLE);
                messageAction.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("timeuntil://purchase"));
                        startActivity(viewIntent);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Wired after the try block so the dialog can still be closed when loading the stored data
        // threw.
        ImageView closeButton = findViewById(IdRes.closeButton);
        closeButton.setOnClickListener(view -> {
            onCancel(view);
        });
    }

    private void onTimerSelected(JSONArray timerArray, AdapterView<?> parent, View view, int position, long id) {
        saveSelection(appContext,position,timerArray);
    }

    /**
     * Stores the link as widgetTimers[String(widgetId)] = timer id, for example {"57":"abc"}, and
     * writes the whole map back synchronously with commit. It then draws the widget right away
     * with a null manager, so updateWidgetViews fetches its own AppWidgetManager.
     */
    private void saveSelection(Context context, int position, JSONArray timerArray) {
        try {
            JSONObject timerItem = timerArray.getJSONObject(position);
            widgetTimers.put(String.valueOf(widgetId),timerItem.getString("id"));

            SharedPreferences.Editor preferencesEditor = WidgetUtils.preferences.edit();
            preferencesEditor.putString(getWidgetType(), widgetTimers.toString());
            preferencesEditor.commit();
            WidgetProvider.updateWidgetViews(timerItem,context,null,widgetId,getWidgetType());

            Intent result = new Intent();
            result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            // RESULT_OK carries the widget id back to the host, which then keeps the widget.
            setResult(RESULT_OK, result);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Finishes in every case; if anything above threw, such as a timer with no "id", the
        // result is still RESULT_CANCELED and the host removes the widget.
        finish();
    }

    /**
     * Leaves with the RESULT_CANCELED set in onCreate.
     */
    private void onCancel(View view) {
        finish();
    }
}
