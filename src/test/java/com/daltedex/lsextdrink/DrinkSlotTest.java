package com.daltedex.lsextdrink;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** The drink windows that decide whether a drink is due. */
public class DrinkSlotTest {
    private static int slotAt(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.MARCH, 2, hour, minute);
        return LsExtDrinkHelper.getDrinkSlot(calendar);
    }

    @Test
    public void windowsHaveInclusiveEdgesAndGapsBetween() {
        assertEquals(-1, slotAt(6, 59));
        assertEquals(1, slotAt(7, 50));
        assertEquals(-1, slotAt(7, 51));
        assertEquals(2, slotAt(9, 50));
        assertEquals(3, slotAt(11, 0));
        assertEquals(-1, slotAt(11, 10));
        assertEquals(4, slotAt(13, 30));
        assertEquals(6, slotAt(15, 30));
        assertEquals(7, slotAt(20, 30));
        assertEquals(8, slotAt(22, 0));
        assertEquals(-1, slotAt(22, 1));
    }
}
