/*
 * Tests LunarCalendar.dateFor on known dates: lunar new year days, leap months, January days that
 * still belong to the previous lunar year, and the can-chi names. It also tests the edges of the
 * 1900 to 2199 range, where the day just outside each end gives null. lunar takes a month from 1
 * to 12 and turns it into Calendar's 0-based month.
 */
package com.zalroria.lunarcal

import com.zalroria.lunarcal.calendar.LunarCalendar
import com.zalroria.lunarcal.calendar.LunarDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Calendar
import java.util.GregorianCalendar

class LunarCalendarTest {
    private fun lunar(year: Int, month: Int, day: Int): LunarDate? =
        LunarCalendar().dateFor(GregorianCalendar(year, month - 1, day))

    @Test
    fun knownDates() {
        val tet2024 = lunar(2024, 2, 10)!!
        // Lunar new year 2024 is day 1 of month 1, and both the day and the year are named Giáp
        // Thìn.
        assertEquals(LunarDate(1, 1, 2024, false, "Giáp Thìn", "Bính Dần", "Giáp Thìn"), tet2024)
        // Leap months take the number of the month before them
        assertEquals(listOf(1, 2, 2023, true), lunar(2023, 3, 22)!!.let { listOf(it.day, it.month, it.year, it.isLeapMonth) })
        assertEquals(listOf(1, 6, 2025, true), lunar(2025, 7, 25)!!.let { listOf(it.day, it.month, it.year, it.isLeapMonth) })
        assertEquals(listOf(1, 1, 2026, false), lunar(2026, 2, 17)!!.let { listOf(it.day, it.month, it.year, it.isLeapMonth) })
        assertEquals("Bính Ngọ", lunar(2026, 2, 17)!!.yearCanChi)
        assertEquals(LunarDate(8, 11, 2026, false, "Giáp Tý", "Canh Tý", "Bính Ngọ"), lunar(2026, 12, 16))
        // Months 11 and 12 that fall in January belong to the previous lunar year
        assertEquals(listOf(24, 11, 2026), lunar(2027, 1, 1)!!.let { listOf(it.day, it.month, it.year) })
    }

    @Test
    fun rangeEnds() {
        // Both ends of the range give a date. 1899-12-31 and 2200-01-01 fall just outside and give
        // null.
        assertNotNull(lunar(1900, 1, 1))
        assertNotNull(lunar(2199, 12, 31))
        assertNull(lunar(1899, 12, 31))
        assertNull(lunar(2200, 1, 1))
    }
}
