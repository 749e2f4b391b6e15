/*
 * Checks the helpers reached through the shared MQUtility instance: filling numbered placeholders,
 * parsing and printing dates by pattern, turning JSON into objects and back, and parsing colours.
 * Robolectric supplies the Android classes the helpers use, such as Color and JSONObject, on the
 * plain JVM.
 */
package m.query.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import m.query.main.MQUtility;

/** The rules the jobs rest on: URL and text templates, date patterns, JSON models, colours. */
@RunWith(RobolectricTestRunner.class)
public class MQUtilsTest {

    final MQUtility util = MQUtility.instance();

    @Test
    public void formatFillsNumberedPlaceholdersOnly() {
        // Only numbered placeholders are filled. {TOKEN} is left as written, {0} takes 12345 and
        // {1} takes 1.
        assertEquals("api/post?token={TOKEN}&id=12345&page=1",
                util.str().format("api/post?token={TOKEN}&id={0}&page={1}", 12345, 1));
        // An index may repeat and appear out of order, so "{1} 与 {0}, {1}" with a and b gives "b 与
        // a, b".
        assertEquals("b 与 a, b", util.str().format("{1} 与 {0}, {1}", "a", "b"));
        // With no arguments the placeholder stays as written, and the $ stays a literal character.
        assertEquals("x={0}$", util.str().format("x={0}$"));
    }

    @Test
    public void datePatternsRoundTrip() {
        DateUtils date = util.date();
        // 2020 is a leap year, so 29 February must parse and keep its month. Calendar months start
        // at zero, hence the Calendar.FEBRUARY constant.
        Calendar day = date.parse("2020-02-29", DateUtils.DatePattern.ONLY_DAY.getValue());
        assertEquals(Calendar.FEBRUARY, day.get(Calendar.MONTH));
        assertEquals("2020-02-29", date.toString(day, DateUtils.DatePattern.ONLY_DAY.getValue()));
        Calendar time = date.parse("2020-02-29 13:05:09", DateUtils.DatePattern.ALL_TIME.getValue());
        // The time goes through milliseconds and back, and it must print as the same wall-clock
        // time.
        assertEquals("2020-02-29 13:05:09",
                date.toString(date.parse(time.getTimeInMillis()), DateUtils.DatePattern.ALL_TIME.getValue()));
        // Text that does not match the pattern gives null rather than an exception.
        assertNull(date.parse("29.02.2020", DateUtils.DatePattern.ONLY_DAY.getValue()));
        // time() is in seconds. The delta of 1 allows the clock to pass a second boundary between
        // the two calls.
        assertEquals(date.timeInMillis() / 1000, date.time(), 1);
    }

    static class Item {
        /**
         * Gson reads and writes this field under the key tz_name.
         */
        @SerializedName("tz_name")
        String name;
        /**
         * Gson skips transient fields in both directions, so the stringify check below expects no
         * key for this one.
         */
        transient String skipped = "kept";
        int id;
    }

    @Test
    public void jsonParsesObjectsAndArrays() throws Exception {
        JSONObject envelope = util.json().parse("{\"code\":1,\"data\":{\"id\":2}}");
        assertEquals(2, envelope.getJSONObject("data").getInt("id"));
        // A top-level array is not an object, so parse gives null.
        assertNull(util.json().parse("[1,2]"));

        Item item = util.json().parse(Item.class, "{\"tz_name\":\"平和质\",\"id\":3,\"skipped\":\"x\"}");
        assertEquals("平和质", item.name);
        assertEquals(3, item.id);
        // A key that is missing leaves the field's default, so the first item has id 0.
        List<Item> items = util.json().parseList(Item.class, "[{\"tz_name\":\"a\"},{\"tz_name\":\"b\",\"id\":5}]");
        assertEquals(2, items.size());
        assertEquals(5, items.get(1).id);
        assertEquals("b", items.get(1).name);
        // The output uses the serialized name, leaves out the transient field and writes the
        // default id.
        assertEquals("{\"tz_name\":\"a\",\"id\":0}", util.json().stringify(items.get(0)));
    }

    @Test
    public void colorsTakeShortAndLongFormsAndClampAlpha() {
        assertEquals(Color.WHITE, util.color().parse("#fff"));
        // In the three-digit form each digit is doubled, so #08f becomes 0088ff, and alpha is ff.
        assertEquals(0xff0088ff, util.color().parse("#08f"));
        assertEquals(0xff123456, util.color().parse("#123456"));
        // In the eight-digit form the first two digits are alpha.
        assertEquals(0x80123456, util.color().parse("#80123456"));
        // An alpha outside 0..255 is clamped, so 400 gives 255 and -3 gives 0.
        assertEquals(Color.argb(255, 18, 52, 86), util.color().parse(18, 52, 86, 400));
        assertEquals(Color.argb(0, 18, 52, 86), util.color().parse(18, 52, 86, -3));
    }
}
