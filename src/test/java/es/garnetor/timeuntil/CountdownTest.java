/*
 * Checks how WidgetUtils turns a remaining time into a widget title by drawing the standard layout
 * into RemoteViews, inflating it and reading the title text back. Tests run in UTC with instants
 * built by at, so the field-by-field arithmetic is the same on any machine. Covered are the
 * sub-second case, borrowing between negative fields, units hidden by the format folding into
 * shown ones, falling back to a finer unit when the text would be empty, the chronometer base of a
 * running timer, and the luma cut between black and white text.
 */
package es.garnetor.timeuntil;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.Chronometer;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountdownTest {
    static final long DAY = 86_400_000L;

    Context context;
    View view;

    @Before
    public void utc() {
        // A fixed zone keeps the calendar fields computed by at and by the drawing code identical
        // on every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        context = RuntimeEnvironment.getApplication();
    }

    static long at(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time's fields and milliseconds, so the result is exact to the
        // second.
        calendar.clear();
        // Calendar months count from zero, so month 1 becomes January here.
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    /** Draws the countdown from start to end as a stopped (text) timer and returns the title. */
    String countdown(String format, long start, long end) {
        return draw(format, end, end - start, 0, true);
    }

    String draw(String format, long target, long countdown, long base, boolean textTimer) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.standard_widget);
        WidgetUtils.updateCountdownViews(context, views, format, target, countdown, base, textTimer);
        // apply inflates the layout and replays the recorded calls, giving a real view tree to
        // query.
        view = views.apply(context, null);
        return ((TextView) view.findViewById(IdRes.titleText)).getText().toString();
    }

    long chronometerBase(long countdown) {
        // A target ten days ahead and a base of 1000 ms let each caller check the returned base as
        // 1000 plus the shift derived from the countdown.
        draw("hh:mm:ss", 10 * DAY, countdown, 1000, false);
        assertEquals(View.VISIBLE, view.findViewById(IdRes.timerChronometer).getVisibility());
        return ((Chronometer) view.findViewById(IdRes.timerChronometer)).getBase();
    }

    @Test
    public void underOneSecondShowsZeroAndHidesTheChronometer() {
        assertEquals("00:00", draw("days hh:mm:ss", 10 * DAY, 999, 0, false));
        assertEquals(View.GONE, view.findViewById(IdRes.timerChronometer).getVisibility());
    }

    @Test
    public void negativeFieldsBorrowUpToYears() {
        // From 31 Jan 10:30:45 to 1 Mar 09:15:30 the seconds, minutes, hours and days all come out
        // negative and borrow from the next field, leaving 1 year, 1 month and 0 days.
        assertEquals("1y 1m 0d 22:44:45",
                countdown("years months days hh:mm:ss", at(2023, 1, 31, 10, 30, 45), at(2024, 3, 1, 9, 15, 30)));
    }

    /**
     * For the second case, 1 Jan 2023 to 3 Jan 2024 is 367 whole days, which leaves 2 after the
     * modulo and so 0 weeks.
     */
    @Test
    public void hiddenUnitsFoldIntoTheNextShownOne() {
        // Days hidden: they become hours past 24.
        assertEquals("50:00:00", countdown("hh:mm:ss", at(2023, 1, 1, 0, 0, 0), at(2023, 1, 3, 2, 0, 0)));
        // Months hidden with years shown: days are the whole days modulo 365, and a zero after a
        // printed unit still prints.
        assertEquals("1y 0w ", countdown("years weeks", at(2023, 1, 1, 0, 0, 0), at(2024, 1, 3, 0, 0, 0)));
        // Years hidden: they become months.
        assertEquals("13m ", countdown("months", at(2023, 1, 1, 0, 0, 0), at(2024, 2, 1, 0, 0, 0)));
    }

    @Test
    public void emptyTextFallsBackToAFinerUnit() {
        // Forty days make zero years, so the title shows the month instead of being empty.
        assertEquals("1m ", countdown("years", at(2023, 3, 1, 0, 0, 0), at(2023, 4, 10, 0, 0, 0)));
        // Three days make zero weeks, so days are shown instead.
        assertEquals("3d ", countdown("weeks", at(2023, 1, 1, 0, 0, 0), at(2023, 1, 4, 0, 0, 0)));
        // Five hours make neither a week nor a day, so the text falls through both to the time of
        // day.
        assertEquals("05:00:00", countdown("weeks", at(2023, 1, 1, 0, 0, 0), at(2023, 1, 1, 5, 0, 0)));
    }

    @Test
    public void runningChronometerCountsFromTheRoundedRemainder() {
        // With base 1000, 5 s left gives 7000, just under a day gives 1000 + DAY − 1000, and two
        // days plus 5 s gives the first result plus two days.
        assertEquals(1000 + 6000, chronometerBase(5000));
        assertEquals(1000 + DAY - 1000, chronometerBase(DAY - 1000));
        assertEquals(1000 + 6000 + 2 * DAY, chronometerBase(2 * DAY + 5000));
    }

    @Test
    public void textColourTurnsBlackAtLumaTwoHundred() {
        // Luma 200 is the cut: grey C8 (200) gets black text and C7 (199) white; pure yellow
        // clears it and pure green does not.
        assertEquals("#000000", WidgetUtils.contrastTextColor("#C8C8C8"));
        assertEquals("#ffffff", WidgetUtils.contrastTextColor("#C7C7C7"));
        assertEquals("#000000", WidgetUtils.contrastTextColor("#FFFF00"));
        assertEquals("#ffffff", WidgetUtils.contrastTextColor("#00FF00"));
    }
}
