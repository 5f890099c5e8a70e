// Stand-in for Notifee's core, which can't be had here: it keeps the app's scheduled trigger
// notifications, each with its trigger, by id, and answers at once.
package app.notifee.core;

import android.os.Bundle;

import app.notifee.core.interfaces.MethodCallResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Notifee {
    private static final Notifee instance = new Notifee();
    private final Map<String, Bundle> triggerNotifications = new LinkedHashMap<>();

    public static Notifee getInstance() {
        return instance;
    }

    public void cancelAllNotificationsWithIds(int type, List<String> ids, String tag, MethodCallResult<Void> result) {
        triggerNotifications.keySet().removeAll(ids);
        result.onComplete(null, null);
    }

    public void createTriggerNotification(Bundle notification, Bundle trigger, MethodCallResult<Void> result) {
        Bundle triggerNotification = new Bundle();
        triggerNotification.putBundle("notification", notification);
        triggerNotification.putBundle("trigger", trigger);
        triggerNotifications.put(notification.getString("id"), triggerNotification);
        result.onComplete(null, null);
    }

    public void getTriggerNotifications(MethodCallResult<List<Bundle>> result) {
        result.onComplete(null, new ArrayList<>(triggerNotifications.values()));
    }
}
