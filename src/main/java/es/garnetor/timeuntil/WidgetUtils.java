/*
 * Static helpers for the home-screen widgets. They map a widget type key to its layout, provider
 * class and service class, read JSON kept in the "DATA" SharedPreferences, pick drawables and text
 * colours, and fill a RemoteViews with a countdown. The keys returned by widgetTypeNames are the
 * non-default cases of the three type switches, and any other key falls through to the standard
 * variants. The preferences field is filled lazily by loadPreferenceJson and then shared by every
 * caller. updateCountdownViews splits the span before the target into calendar units, folds away
 * the units the format omits, and writes either text or a running chronometer.
 */
package es.garnetor.timeuntil;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WidgetUtils {
  /**
   * Set by the first loadPreferenceJson call and reused after that; because it is public, any
   * instance assigned from outside is read instead of "DATA".
   */
  public static SharedPreferences preferences;

  /**
   * Default shares the standard branch, so unknown keys get the standard layout; both transparent
   * keys share one layout and differ only in provider and service class. A null key throws
   * NullPointerException, as any string switch does.
   */
  public static int widgetLayoutId(String widgetType) {
    switch (widgetType) {
      default:
      case "standardWidgets":
        return R.layout.standard_widget;
      case "simpleWidgets":
        return R.layout.simple_widget;
      case "transparentBlackWidgets":
      case "transparentWhiteWidgets":
        return R.layout.transparent_widget;
      case "restartWidgets":
        return R.layout.restart_widget;
    }
  }

  /**
   * Unknown keys and "standardWidgets" both reach the default branch and return Widget.
   */
  public static Class widgetProviderClass(String widgetType) {
    switch (widgetType) {
      default:
        return Widget.class;
      case "simpleWidgets":
        return SimpleWidget.class;
      case "transparentBlackWidgets":
        return TransparentBlackWidget.class;
      case "transparentWhiteWidgets":
        return TransparentWhiteWidget.class;
      case "restartWidgets":
        return RestartWidget.class;
    }
  }

  /**
   * Same key pattern as widgetProviderClass, with "standardWidgets" and unknown keys both
   * returning WidgetService.
   */
  public static Class widgetServiceClass(String widgetType) {
    switch (widgetType) {
      default:
        return WidgetService.class;
      case "simpleWidgets":
        return SimpleWidgetService.class;
      case "transparentBlackWidgets":
        return TransparentBlackWidgetService.class;
      case "transparentWhiteWidgets":
        return TransparentWhiteWidgetService.class;
      case "restartWidgets":
        return RestartWidgetService.class;
    }
  }

  /**
   * A new array is built on each call, so callers may modify it without affecting later calls.
   */
  public static String[] widgetTypeNames() {
    return new String[]{
      "standardWidgets",
      "simpleWidgets",
      "transparentBlackWidgets",
      "transparentWhiteWidgets",
      "restartWidgets",
    };
  }

  /**
   * Linear scan that returns the first element whose string field key equals keyValue, or null
   * when none matches. A JSONException from a non-object element or from an element lacking key
   * ends the whole scan and returns null, even if a later element would have matched.
   */
  public static JSONObject findJsonObjectByKey(
    JSONArray jsonArray, String keyValue, String key
  ) {
    try {
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject item = jsonArray.getJSONObject(i);
        if (item.getString(key).equals(keyValue)) {
          return item;
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns the object stored as JSON text under key, or an empty object when the key is absent;
   * stored text that is not a JSON object throws JSONException to the caller.
   */
  public static JSONObject loadPreferenceJson(Context context, String key)
  throws JSONException {
    // Only the first call's context opens the file; later calls reuse the cached instance whatever
    // context they pass.
    if (preferences == null) {
      preferences = context.getSharedPreferences(
        "DATA", Context.MODE_PRIVATE
      );
    }
    String preference =
      preferences != null ? preferences.getString(key, "{}") : "{}";
    return new JSONObject(preference);
  }

  /**
   * Exact, case-sensitive match on six uppercase hex digits with no '#'; lowercase or '#'-prefixed
   * input goes to the default, which is the same drawable as "000000".
   */
  public static int colorIdForHex(String hex) {
    switch (hex) {
      case "000000":
        return R.drawable.color155;
      case "000FD5":
        return R.drawable.color_000fd5;
      case "004FD4":
        return R.drawable.color_004fd4;
      case "0055E4":
        return R.drawable.color_0055e4;
      case "005FDA":
        return R.drawable.color120;
      case "0077B6":
        return R.drawable.color_0077b6;
      case "008CB7":
        return R.drawable.color187;
      case "0099DA":
        return R.drawable.color_0099da;
      case "00ABC6":
        return R.drawable.color137;
      case "00BBF9":
        return R.drawable.color157;
      case "00C3E1":
        return R.drawable.color125;
      case "00C791":
        return R.drawable.color098;
      case "00DCFF":
        return R.drawable.color165;
      case "00F5D4":
        return R.drawable.color080;
      case "023E8A":
        return R.drawable.color173;
      case "02C02F":
        return R.drawable.color_02c02f;
      case "04ABCC":
        return R.drawable.color105;
      case "107A00":
        return R.drawable.color114;
      case "26B9E7":
        return R.drawable.color116;
      case "2B01D0":
        return R.drawable.color161;
      case "2BEEB9":
        return R.drawable.color151;
      case "2CA700":
        return R.drawable.color095;
      case "313131":
        return R.drawable.color042;
      case "3F75BA":
        return R.drawable.color181;
      case "4000AE":
        return R.drawable.color198;
      case "414EF8":
        return R.drawable.color101;
      case "4395FF":
        return R.drawable.color_4395ff;
      case "444444":
        return R.drawable.color062;
      case "4692BA":
        return R.drawable.color096;
      case "4A8EFF":
        return R.drawable.color154;
      case "585858":
        return R.drawable.color043;
      case "5CB4DA":
        return R.drawable.color171;
      case "66DFF1":
        return R.drawable.color055;
      case "66E684":
        return R.drawable.color167;
      case "676767":
        return R.drawable.color044;
      case "6A97E2":
        return R.drawable.color_6a97e2;
      case "6BFFEB":
        return R.drawable.color_6bffeb;
      case "73DD4D":
        return R.drawable.color122;
      case "747474":
        return R.drawable.color045;
      case "74DCFF":
        return R.drawable.color_74dcff;
      case "77E9FF":
        return R.drawable.color054;
      case "78A971":
        return R.drawable.color_78a971;
      case "7A0000":
        return R.drawable.color064;
      case "7B65D2":
        return R.drawable.color175;
      case "7F00CA":
        return R.drawable.color182;
      case "814ED8":
        return R.drawable.color186;
      case "824A4A":
        return R.drawable.color046;
      case "8B00DA":
        return R.drawable.color041;
      case "8C7A7A":
        return R.drawable.color047;
      case "8DAEFE":
        return R.drawable.color077;
      case "8EB9EF":
        return R.drawable.color_8eb9ef;
      case "8FBDD5":
        return R.drawable.color113;
      case "909090":
        return R.drawable.color061;
      case "98C5FF":
        return R.drawable.color174;
      case "9B5DE5":
        return R.drawable.color142;
      case "9CC1FF":
        return R.drawable.color150;
      case "A3A3A3":
        return R.drawable.color060;
      case "A5F3FF":
        return R.drawable.color130;
      case "A8E6F9":
        return R.drawable.color014;
      case "A965D1":
        return R.drawable.color191;
      case "ACF1FF":
        return R.drawable.color022;
      case "AFC2E2":
        return R.drawable.color016;
      case "B0B0B0":
        return R.drawable.color059;
      case "B2B8FF":
        return R.drawable.color009;
      case "B2F8E5":
        return R.drawable.color018;
      case "B2FF96":
        return R.drawable.color017;
      case "B5D5E2":
        return R.drawable.color015;
      case "B7AEDA":
        return R.drawable.color073;
      case "B7FFF5":
        return R.drawable.color075;
      case "BB0000":
        return R.drawable.color024;
      case "BC8DF5":
        return R.drawable.color_bc8df5;
      case "BCF2C9":
        return R.drawable.color006;
      case "BDDBB8":
        return R.drawable.color005;
      case "C156FF":
        return R.drawable.color159;
      case "C1D3FE":
        return R.drawable.color008;
      case "C200CE":
        return R.drawable.color048;
      case "C2C2C2":
        return R.drawable.color058;
      case "C3A7F5":
        return R.drawable.color010;
      case "C3EBF1":
        return R.drawable.color013;
      case "C4C4C4":
        return R.drawable.color067;
      case "C6F1FF":
        return R.drawable.color072;
      case "D00101":
        return R.drawable.color_d00101;
      case "D10077":
        return R.drawable.color063;
      case "D2D2D2":
        return R.drawable.color057;
      case "D7BDE7":
        return R.drawable.color074;
      case "D7E3FC":
        return R.drawable.color007;
      case "D87B00":
        return R.drawable.color025;
      case "DA8800":
        return R.drawable.color086;
      case "DBDBDB":
        return R.drawable.color070;
      case "E0ACFF":
        return R.drawable.color023;
      case "E46A00":
        return R.drawable.color087;
      case "E4CCFF":
        return R.drawable.color052;
      case "E6C700":
        return R.drawable.color085;
      case "ECECEC":
        return R.drawable.color051;
      case "EE4848":
        return R.drawable.color192;
      case "F15BB5":
        return R.drawable.color066;
      case "F2D200":
        return R.drawable.color084;
      case "F47DFC":
        return R.drawable.color068;
      case "F5F5F5":
        return R.drawable.color050;
      case "FCD1FF":
        return R.drawable.color011;
      case "FCD6BD":
        return R.drawable.color004;
      case "FECE7D":
        return R.drawable.color_fece7d;
      case "FEE440":
        return R.drawable.color081;
      case "FF0000":
        return R.drawable.color028;
      case "FF0088":
        return R.drawable.color029;
      case "FF5959":
        return R.drawable.color053;
      case "FF6600":
        return R.drawable.color030;
      case "FF6EBB":
        return R.drawable.color038;
      case "FF7C7C":
        return R.drawable.color036;
      case "FF7CC7":
        return R.drawable.color065;
      case "FFA000":
        return R.drawable.color026;
      case "FFA14F":
        return R.drawable.color039;
      case "FFA229":
        return R.drawable.color027;
      case "FFA5DB":
        return R.drawable.color170;
      case "FFA6A6":
        return R.drawable.color021;
      case "FFB8E0":
        return R.drawable.color037;
      case "FFBBBB":
        return R.drawable.color_ffbbbb;
      case "FFBCE0":
        return R.drawable.color_ffbce0;
      case "FFBE86":
        return R.drawable.color049;
      case "FFC29A":
        return R.drawable.color090;
      case "FFC2C2":
        return R.drawable.color012;
      case "FFCCEB":
        return R.drawable.color093;
      case "FFD193":
        return R.drawable.color_ffd193;
      case "FFD58D":
        return R.drawable.color092;
      case "FFEBCA":
        return R.drawable.color003;
      case "FFED00":
        return R.drawable.color031;
      case "FFED76":
        return R.drawable.color_ffed76;
      case "FFED7A":
        return R.drawable.color020;
      case "FFF2A1":
        return R.drawable.color056;
      case "FFF4AC":
        return R.drawable.color_fff4ac;
      case "FFF78A":
        return R.drawable.color_fff78a;
      case "FFF794":
        return R.drawable.color019;
      case "FFFBC2":
        return R.drawable.color002;
      default:
        return R.drawable.color155;
    }
  }

  /**
   * Pads single digits for the hh:mm:ss text, e.g. 7 gives "07"; values of 100 or more stay as
   * they are, e.g. 125 gives "125", which can happen once days are folded into hours.
   */
  private static String padTwoDigits(int value) {
    return value < 10 ? "0" + value : String.valueOf(value);
  }

  /**
   * Expects "#RRGGBB" with '#' at index 0; shorter input throws StringIndexOutOfBoundsException
   * and non-hex digits throw NumberFormatException. Brightness is weighted per mille with integer
   * division, e.g. "#FFFF00" gives (255*299 + 255*587) / 1000 = 225, which is at least 200, so
   * black; "#808080" gives 128, so white.
   */
  public static String contrastTextColor(String hexColor) {
    int red = Integer.parseInt(hexColor.substring(1, 3), 16);
    int green = Integer.parseInt(hexColor.substring(3, 5), 16);
    int blue = Integer.parseInt(hexColor.substring(5, 7), 16);
    if (((red * 299) + (green * 587) + (blue * 114)) / 1000 >= 200) {
      return "#000000";
    } else {
      return "#ffffff";
    }
  }

  /**
   * countdownMillis is the time left before targetTimeInMillis, so the span runs from target minus
   * countdown up to target. The return value is 1 once the views hold a countdown and 0 when less
   * than a second is left. baseTime is the base handed to setChronometer, to which the displayed
   * remainder is added.
   */
  public static int updateCountdownViews(
    Context context,
    RemoteViews remoteViews,
    String dateFormat,
    long targetTimeInMillis,
    long countdownMillis,
    long baseTime,
    boolean useTextTimer
  ) {
    final int reset = 0;
    final int set = 1;
    // Under one second left: stop and hide the chronometer, show "00:00" and report reset.
    if (countdownMillis < 1000) {
      remoteViews.setChronometer(R.id.timerChronometer, 0, null, false);
      remoteViews.setViewVisibility(R.id.timerChronometer, View.GONE);
      remoteViews.setTextViewText(
        R.id.titleText, "00:00"
      );
      return reset;
    }
    Calendar startCalendar = Calendar.getInstance();
    startCalendar.setTimeInMillis(
      targetTimeInMillis - countdownMillis
    );
    Calendar endCalendar = Calendar.getInstance();
    endCalendar.setTimeInMillis(targetTimeInMillis);
    int startYear = startCalendar.get(Calendar.YEAR);
    // Gregorian rule on the start year: a year divisible by 100 is a leap year only if it is also
    // divisible by 400.
    boolean isLeapYear =
    ((startYear % 4 == 0 && startYear % 100 != 0) || startYear % 400 == 0);
    // Indexed by Calendar.MONTH, which is zero-based, so index 1 is February; a day borrow below
    // uses the length of the start month.
    int[] daysInMonth = {
      31, isLeapYear ? 29 : 28, 31, 30,
      31, 30, 31,
      31, 30, 31, 30, 31
    };
    boolean showYears = dateFormat.contains("years");
    boolean showMonths = dateFormat.contains("months");
    boolean showWeeks = dateFormat.contains("weeks");
    boolean showDays = dateFormat.contains("days");
    boolean showTimer = dateFormat.contains("hh:mm:ss");
    // Field-by-field differences may be negative, and the borrow chain fixes them. Example: from
    // 10:50:40 to 11:05:10, seconds -30 becomes 30 and minutes drop to -46, which becomes 14 with
    // one hour borrowed, so hours go from 1 to 0, giving 0:14:30.
    int seconds = endCalendar.get(Calendar.SECOND) -
    startCalendar.get(Calendar.SECOND);
    int minutes = endCalendar.get(Calendar.MINUTE) -
    startCalendar.get(Calendar.MINUTE);
    int hours = endCalendar.get(Calendar.HOUR_OF_DAY) -
    startCalendar.get(Calendar.HOUR_OF_DAY);
    int days = endCalendar.get(Calendar.DATE) -
    startCalendar.get(Calendar.DATE);
    int months = endCalendar.get(Calendar.MONTH) -
    startCalendar.get(Calendar.MONTH);
    int years = endCalendar.get(Calendar.YEAR) - startYear;
    // Borrows run from the smallest unit to the largest, so a borrow that drives the next unit
    // negative is caught by the following step.
    if (seconds < 0) {
      seconds += 60;
      minutes--;
    }
    if (minutes < 0) {
      minutes += 60;
      hours--;
    }
    if (hours < 0) {
      hours += 24;
      days--;
    }
    if (days < 0) {
      // Example: from January 31 to March 1, days 1 - 31 = -30 plus 31 gives 1, and months 2 - 0 -
      // 1 gives 1, so the result is 1 month 1 day.
      days += daysInMonth[startCalendar.get(Calendar.MONTH)];
      months--;
    }
    if (months < 0) {
      months += 12;
      years--;
    }
    String result = "";
    // Years are printed only when positive; when the format has no years they are folded into
    // months instead.
    if (showYears) {
      if (years > 0) {
        result += String.format(
          "%d%s ", years, context.getString(R.string.yearsSuffix)
        );
      }
    } else {
      months += (years * 12);
    }
    // Months appear when requested, or when the format asks only for years and no years were
    // printed, so that some unit is shown; once text exists, a zero is printed too, as in "1y 0m".
    if (showMonths || (showYears && result.equals("") && !showWeeks && !showDays && !showTimer)) {
      if (months > 0 || !result.equals("")) {
        result += String.format("%dm ", months);
      }
    } else {
      // Days are recomputed from the total milliseconds, dropping the borrowed month arithmetic:
      // whole days modulo 365 when years are shown, else all whole days. For example, 400 days
      // gives 35 with years and 400 without.
      days = showYears ? (int) (((endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis()) / (1000 * 60 * 60 * 24)) % 365) : (int) ((endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis()) / (1000 * 60 * 60 * 24));
    }
    if (showWeeks) {
      // Example: 17 days gives 2 weeks with 3 days left over for the days unit.
      int calculatedWeeks = days / 7;
      days %= 7;
      if (calculatedWeeks > 0 || !result.equals("")) {
        result += String.format(
          "%d%s ", calculatedWeeks, context.getString(R.string.weeksSuffix)
        );
      }
    }
    // Days appear when requested, or as a fallback when the larger units printed nothing and no
    // timer is wanted; otherwise they fold into hours, e.g. 2 days 5 hours becomes 53 hours.
    if (showDays || ((showYears || showMonths || showWeeks) && result.equals("") && !showTimer)) {
      if (days > 0 || !result.equals("")) {
        result += String.format("%dd ", days);
      }
    } else {
      hours += (days * 24);
    }
    // Written now so the unit text shows even when a chronometer follows; text mode overwrites it
    // below.
    remoteViews.setTextViewText(R.id.titleText, result);
    // A timer is shown when the format asks for one, or when every chosen unit printed nothing, so
    // the widget is not left blank.
    if (showTimer || ((showYears || showMonths || showWeeks || showDays) && result.equals(""))) {
      long displayedMillis;
      if (!useTextTimer) {
        long baseTimeInMillis = baseTime;
        // Rounds up to the next whole second, and an exact multiple still gains a full second,
        // e.g. 5300 and 5000 both become 6000.
        long adjustedCountdownMillis =
        countdownMillis + (1000 - (countdownMillis % 1000));
        // Keeps only the part within one day. If rounding lands exactly on a day boundary, the
        // unrounded remainder is used instead, e.g. 86,399,500 rounds to 86,400,000, whose
        // remainder is 0, so 86,399,500 is used.
        long remainingMillisWithinDay = adjustedCountdownMillis % (1000 * 60 * 60 * 24);
        if (remainingMillisWithinDay >= 1000) {
          displayedMillis = remainingMillisWithinDay;
        } else {
          displayedMillis = countdownMillis % (1000 * 60 * 60 * 24);
        }
        baseTimeInMillis += displayedMillis;
        // hours / 24 is nonzero only when days were folded into hours above. This adds those
        // whole days back so the chronometer's hours run past 24.
        baseTimeInMillis += (1000L * 60 * 60 * 24) * (hours / 24);
        // started is true so the chronometer ticks from the computed base.
        remoteViews.setChronometer(
          R.id.timerChronometer, baseTimeInMillis, null, true
        );
        remoteViews.setViewVisibility(
          R.id.timerChronometer, View.VISIBLE
        );
      } else {
        // Text mode appends hh:mm:ss to the unit text, e.g. "3d 04:05:06"; hours include any days
        // folded in above.
        result += String.format(
          "%s:%s:%s",
          padTwoDigits(hours),
          padTwoDigits(minutes),
          padTwoDigits(seconds)
        );
        remoteViews.setTextViewText(R.id.titleText, result);
        // The chronometer is stopped and hidden so that only the static text is visible.
        remoteViews.setChronometer(R.id.timerChronometer, 0, null, false);
        remoteViews.setViewVisibility(
          R.id.timerChronometer, View.GONE
        );
      }
    } else {
      // Without a timer the chronometer is stopped and hidden, leaving only the unit text.
      remoteViews.setChronometer(R.id.timerChronometer, 0, null, false);
      remoteViews.setViewVisibility(
        R.id.timerChronometer, View.GONE
      );
    }
    return set;
  }
}
