/*
 * Carries the four string fields of one stored timer that the configuration list needs, read from
 * a timer JSON object. parseTimers turns the whole timers array into a list for TimerAdapter. The
 * constructor uses optString, so absent keys become empty strings instead of errors.
 */
package es.garnetor.timeuntil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Represents a single timer to be shown on the widget configuration activity

public class TimerItem {
    String timerId;
    String timerLabel;
    String timerColor;
    String timerTextColor;

    /**
     * Elements that are not JSON objects are logged and skipped, so the result can be shorter than
     * the array. WidgetConfigure maps a clicked list position back into the array, and the two
     * line up only when every element is an object.
     */
    public static ArrayList<TimerItem> parseTimers(JSONArray jsonArray) {
        ArrayList<TimerItem> timerItems = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject;
            try {
                jsonObject = jsonArray.getJSONObject(i);
                timerItems.add(new TimerItem(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return timerItems;
    }

    public TimerItem(JSONObject jsonObject) {
        timerId = jsonObject.optString("id");
        timerLabel = jsonObject.optString("label");
        // Stores whatever the JSON holds: a numeric theme index 2 becomes the string "2". Callers
        // therefore replace the index with a hex value before parsing.
        timerColor = jsonObject.optString("color");
        timerTextColor = jsonObject.optString("textColor");
    }
}
