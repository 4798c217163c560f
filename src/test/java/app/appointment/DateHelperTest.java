/*
 * Unit-tests the date, week and code helpers of DateHelper, built on the application context.
 * Dates travel as "dd-MM-yyyy" strings, and the day helper yields such strings offset from today,
 * so the tests stay valid whatever day they run. The code tests reseed the helper's random field
 * to make its draws repeatable.
 */
package app.appointment;

import static com.zenvoro.evraklarimyanimda.TestKit.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/** The date / week rules and the referral-code rules of DateHelper (issue 3). */
@RunWith(RobolectricTestRunner.class)
public class DateHelperTest {

    private final DateHelper helper = new DateHelper(RuntimeEnvironment.getApplication());
    /**
     * The ROOT locale keeps parsing and formatting the same on any device locale.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT);

    @Test
    public void checkDateKeepsTodayAndLaterOnly() {
        // The result is 1 for today or a later day. It is 0 for a past day, an impossible date
        // like 31 February, text that is not a date, or null.
        assertEquals(1, helper.checkDate(day(0)));
        assertEquals(1, helper.checkDate(day(30)));
        assertEquals(0, helper.checkDate(day(-1)));
        assertEquals(0, helper.checkDate("31-02-2030"));
        assertEquals(0, helper.checkDate("yarın"));
        assertEquals(0, helper.checkDate(null));
    }

    @Test
    public void dateInfoIsTodayMondayAndWeekday() {
        // The list holds today, then the week's Monday, then Calendar's day-of-week number, where
        // 1 is Sunday and 7 is Saturday.
        ArrayList info = helper.getDateInfo();
        Calendar now = Calendar.getInstance();
        assertEquals(format.format(now.getTime()), info.get(0));
        assertEquals(String.valueOf(now.get(Calendar.DAY_OF_WEEK)), info.get(2));
        assertEquals(DateHelper.weekStart(now), info.get(1));
    }

    @Test
    public void weekStartsOnMonday() {
        Calendar sunday = Calendar.getInstance();
        sunday.set(2024, Calendar.SEPTEMBER, 15);
        // A Sunday belongs to the week of the Monday before it, so 15 Sep 2024 gives 09,09,24. A
        // Wednesday can cross a year: 1 Jan 2025 gives 30,12,24.
        assertEquals("09,09,24", DateHelper.weekStart(sunday));
        Calendar monday = Calendar.getInstance();
        monday.set(2024, Calendar.SEPTEMBER, 9);
        assertEquals("09,09,24", DateHelper.weekStart(monday));
        Calendar wednesday = Calendar.getInstance();
        wednesday.set(2025, Calendar.JANUARY, 1);
        assertEquals("30,12,24", DateHelper.weekStart(wednesday));
    }

    @Test
    public void differenceAndDayLabel() throws Exception {
        assertTrue(DateHelper.dateDifference(format.parse(day(0)), format.parse(day(-1))) < 0);
        // The difference is positive when the second date is later, and one day counts 86400000
        // ms.
        assertEquals(86400000L, DateHelper.dateDifference(format.parse("01-03-2024"), format.parse("02-03-2024")));
        assertEquals("Pazar", DateHelper.getDayLabel("15-09-2024", format));
        // A string that does not parse gives an empty label instead of an exception.
        assertEquals("", DateHelper.getDayLabel("?", format));
    }

    @Test
    public void referralCodeIsTenDigitsAndUnused() {
        // Both calls get a generator seeded with 7, so the second draws the same first candidate.
        // Since that candidate is in the used list, the helper has to draw again, and the result
        // must differ.
        helper.random = new Random(7);
        String first = helper.generateUniqueCode(new ArrayList());
        assertTrue(first, first.matches("\\d{10}"));
        helper.random = new Random(7);
        String next = helper.generateUniqueCode(new ArrayList(Arrays.asList("123", first)));
        assertTrue(next.matches("\\d{10}"));
        assertNotEquals(first, next);
    }

    @Test
    public void codesAreShownInGroups() {
        // Groups of three are cut from the left and the remainder comes last. A string no longer
        // than one group gets no separator.
        assertEquals("123-456-789-0", helper.formatWithSeparator("1234567890", 3, "-"));
        assertEquals("12", helper.formatWithSeparator("12", 3, "-"));
        assertEquals("", helper.formatWithSeparator("", 3, "-"));
    }

    @Test
    public void inputKinds() {
        // Kind 1 is a date with leap-year checking, and kind 2 is a phone number written as 0(5xx)
        // xxx xx xx. Kind 3 is eleven digits not starting with 0, kind 4 an email with a dotted
        // domain, and kind 5 a time up to 23:59.
        assertTrue(helper.isValid("29-02-2024", 1));
        assertFalse(helper.isValid("29-02-2023", 1));
        assertTrue(helper.isValid("0(532) 123 45 67", 2));
        assertFalse(helper.isValid("0532 123 45 67", 2));
        assertTrue(helper.isValid("12345678901", 3));
        assertFalse(helper.isValid("02345678901", 3));
        assertTrue(helper.isValid("ogretmen@okul.com", 4));
        assertFalse(helper.isValid("ogretmen@okul", 4));
        assertTrue(helper.isValid("23:59", 5));
        assertFalse(helper.isValid("24:00", 5));
    }
}
