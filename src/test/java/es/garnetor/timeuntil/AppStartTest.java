/*
 * Checks the app's start as a launcher does it: the launched activity wears the boot splash theme,
 * SoLoader is initialised, and the React host registers a native module named SharedStorage. Then
 * it drives that module. Data written with set comes back from get under the appData key, and an
 * unknown key answers with an empty JSON object. setProVersion rewrites the stored appData so only
 * the proVersion flag changes.
 */
package es.garnetor.timeuntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.soloader.SoLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startAppliesTheSplashThemeAndHoldsSharedStorage() throws Exception {
        MainActivity activity = Start.launch();
        assertEquals(MiscRes.bootSplashTheme, (int) shadowOf(activity).callGetThemeResId());
        assertTrue(SoLoader.isInitialized());
        assertEquals("SharedStorage", Start.sharedStorage(activity).getName());
    }

    @Test
    public void setThenGetAnswersWithTheStoredDataOrAnEmptyObject() throws Exception {
        SharedStorage storage = Start.sharedStorage(Start.launch());
        storage.set("{\"format\":\"days\"}");
        List<Object> answers = new ArrayList<>();
        // get answers through a callback, whose first argument carries the stored string.
        storage.get("appData", args -> answers.add(args[0]));
        storage.get("missing", args -> answers.add(args[0]));
        assertEquals(List.of("{\"format\":\"days\"}", "{}"), answers);
    }

    @Test
    public void setProVersionKeepsTheOtherData() throws Exception {
        MainActivity activity = Start.launch();
        SharedStorage storage = Start.sharedStorage(activity);
        storage.set("{\"format\":\"days\",\"proVersion\":false}");
        storage.setProVersion(true);
        // Reads the DATA preferences in private mode (0) directly, to see what setProVersion
        // actually wrote rather than what get reports.
        JSONObject appData = new JSONObject(activity.getSharedPreferences("DATA", 0).getString("appData", null));
        assertTrue(appData.getBoolean("proVersion"));
        assertEquals("days", appData.getString("format"));
    }
}
