/*
 * Checks FUti's random ranges and that getCurrDateTime writes the hour on a 24-hour clock.
 */
package com.torlemex.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class FUtiTest {

    @Test
    public void randomFloatsAndDoublesSpreadOverARangeOfWidthOne() {
        boolean floatMoved = false;
        boolean doubleMoved = false;
        for (int i = 0; i < 100; i++) {
            float f = FUti.getRandom(0f, 1f);
            // The bounds are given high first, and the result must still fall in [0, 1).
            double d = FUti.getRandom(1d, 0d);
            assertTrue(f >= 0 && f < 1 && d >= 0 && d < 1);
            floatMoved |= f != 0;
            doubleMoved |= d != 0;
        }
        assertTrue(floatMoved && doubleMoved);
    }

    @Test
    public void dateTimeTellsTheAfternoonFromTheMorning() {
        TimeZone old = TimeZone.getDefault();
        // a zone where it is 15 o'clock now
        int offset = (15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        // Example: at 09 UTC the offset is (15 - 9 + 24) % 24 = 6, giving GMT+6; at 20 UTC it is
        // 19, written as GMT-5.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset > 12 ? "-" + (24 - offset) : "+" + offset)));
        try {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // At 15 o'clock a 12-hour field would read 03, so this only passes when the hour comes
            // out as 15.
            assertEquals(hour, Integer.parseInt(FUti.getCurrDateTime().substring(11, 13)));
        } finally {
            TimeZone.setDefault(old);
        }
    }
}
