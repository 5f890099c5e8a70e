/*
 * React Native module "SharedStorage" that reads and writes the "appData" string in the private
 * "DATA" preferences file. Writes use commit, so they finish before any widget work starts. One
 * variant broadcasts a widget update to every widget provider class, and another redraws only the
 * widgets whose stored mapping names one timer. setProVersion changes a single flag by
 * read-modify-write, and get hands a stored string back through a callback.
 */
package es.garnetor.timeuntil;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedStorage extends ReactContextBaseJavaModule {
  ReactApplicationContext context;

  public SharedStorage(ReactApplicationContext reactContext) {
    super(reactContext);
    context = reactContext;
  }

  @Override
  public String getName() {
    return "SharedStorage";
  }

  /**
   * Reads the widget-id-to-timer-id JSON kept under widgetType and redraws every widget mapped to
   * timerId. A missing key reads as "{}", so nothing is redrawn. A non-numeric widget id key makes
   * Integer.valueOf throw.
   */
  private void findAndUpdate(SharedPreferences sp, JSONObject timer, String timerId, String widgetType) throws JSONException {
    String widgetInfoString = sp.getString(widgetType, "{}");
    JSONObject widgetInfo = new JSONObject(widgetInfoString);
    Iterator<String> idsIterator = widgetInfo.keys();
    while (idsIterator.hasNext()) {
      String id = idsIterator.next();
      if (widgetInfo.getString(id).equals(timerId)) {
        WidgetProvider.updateWidgetViews(timer, context, null, Integer.valueOf(id), widgetType);
      }
    }
  }

  /**
   * Replaces appData with no widget refresh.
   */
  @ReactMethod
  public void set(String data) {
    SharedPreferences sp = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    SharedPreferences.Editor e = sp.edit();
    e.putString("appData", data);
    e.commit();
  }

  @ReactMethod
  public void setAndUpdateAllWidgets(String data) {
    SharedPreferences sp = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    SharedPreferences.Editor e = sp.edit();
    e.putString("appData", data);
    e.commit();
    String[] widgetTypes = WidgetUtils.widgetTypeNames();
    for (int i = 0; i < widgetTypes.length; i++) {
      // Each provider class gets an ACTION_APPWIDGET_UPDATE broadcast carrying the fixed id array
      // {1}, not the ids of placed widgets.
      Intent intent = new Intent(context, WidgetUtils.widgetProviderClass(widgetTypes[i]));
      intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
      int[] ids = {1};
      intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
      context.sendBroadcast(intent);
    }
  }

  @ReactMethod
  public void setAndUpdateWidget(String data, String timerId) {
    Context applicationContext = context.getApplicationContext();
    SharedPreferences sp = applicationContext.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    SharedPreferences.Editor e = sp.edit();
    e.putString("appData", data);
    e.commit();
    try {
      // Widgets get a stub holding only the id and "get": true, not the full timer data.
      JSONObject timer = new JSONObject();
      timer.put("id", timerId);
      timer.put("get", true);
      String[] widgetTypes = WidgetUtils.widgetTypeNames();
      for (int i = 0; i < widgetTypes.length; i++) {
        findAndUpdate(sp, timer, timerId, widgetTypes[i]);
      }
    } catch (JSONException err) {
      err.printStackTrace();
    } catch (Exception err) {
      err.printStackTrace();
    }
  }

  @ReactMethod
  public void setProVersion(boolean proVersion) {
    try {
      Context applicationContext = context.getApplicationContext();
      SharedPreferences sp = applicationContext.getSharedPreferences("DATA", Context.MODE_PRIVATE);
      // With no stored appData the update starts from "{}", so only proVersion is saved. Malformed
      // appData throws before anything is written.
      String appDataString = sp.getString("appData", "{}");
      JSONObject appData = new JSONObject(appDataString);
      appData.put("proVersion", proVersion);
      SharedPreferences.Editor e = sp.edit();
      e.putString("appData", appData.toString());
      e.commit();
    } catch (JSONException err) {
      err.printStackTrace();
    } catch (Exception err) {
      err.printStackTrace();
    }
  }

  @ReactMethod
  public void get(String key, Callback callback) {
    SharedPreferences sp = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    // A missing key is returned as the string "{}", whatever the key normally holds.
    String obj = sp.getString(key,"{}");
    callback.invoke(obj);
  }
}
