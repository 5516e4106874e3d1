package com.zalroria.lunarcal.calendar

import java.util.Calendar
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.sin

data class LunarDate(
    val day: Int,
    val month: Int,
    val year: Int,
    val isLeapMonth: Boolean,
    val dayCanChi: String,
    val monthCanChi: String,
    val yearCanChi: String
)

/**
 * Converts solar dates to the Vietnamese lunar calendar. New moons and the sun's longitude come
 * from the standard astronomical series, taken at Vietnam's time zone (UTC+7), so no table limits
 * the range beyond the one checked in dateFor.
 */
class LunarCalendar {
    private companion object {
        const val TIME_ZONE = 7.0
        const val FIRST_YEAR = 1900
        const val LAST_YEAR = 2199
        const val SYNODIC_MONTH = 29.530588853
        // Julian day of the new moon of 1900-01-01, the origin of the new moon count k
        const val NEW_MOON_EPOCH = 2415021.076998695
        val STEMS = arrayOf("Giáp", "Ất", "Bính", "Đinh", "Mậu", "Kỷ", "Canh", "Tân", "Nhâm", "Quý")
        val BRANCHES = arrayOf("Tý", "Sửu", "Dần", "Mão", "Thìn", "Tỵ", "Ngọ", "Mùi", "Thân", "Dậu", "Tuất", "Hợi")
    }

    /** Returns null outside 1900-01-01 .. 2199-12-31. */
    fun dateFor(solarDate: Calendar): LunarDate? {
        val solarYear = solarDate.get(Calendar.YEAR)
        if (solarYear < FIRST_YEAR || solarYear > LAST_YEAR) return null
        val dayNumber = julianDay(solarDate.get(Calendar.DAY_OF_MONTH), solarDate.get(Calendar.MONTH) + 1, solarYear)
        val k = floor((dayNumber - NEW_MOON_EPOCH) / SYNODIC_MONTH).toInt()
        var monthStart = newMoonDay(k + 1)
        if (monthStart > dayNumber) monthStart = newMoonDay(k)
        // a11 and b11 are the starts of the months 11 (holding the winter solstice) around the date
        var a11 = lunarMonth11(solarYear)
        var b11 = a11
        var year: Int
        if (a11 >= monthStart) {
            year = solarYear
            a11 = lunarMonth11(solarYear - 1)
        } else {
            year = solarYear + 1
            b11 = lunarMonth11(solarYear + 1)
        }
        val day = dayNumber - monthStart + 1
        val diff = (monthStart - a11) / 29
        var month = diff + 11
        var isLeap = false
        // 13 months between two months 11: the first one without a major solar term is leap
        if (b11 - a11 > 365) {
            val leapOffset = leapMonthOffset(a11)
            if (diff >= leapOffset) {
                month = diff + 10
                isLeap = diff == leapOffset
            }
        }
        if (month > 12) month -= 12
        if (month >= 11 && diff < 4) year -= 1
        return LunarDate(
            day, month, year, isLeap,
            dayCanChi = canChi(dayNumber + 9, dayNumber + 1),
            monthCanChi = canChi(year * 12 + month + 3, month + 1),
            yearCanChi = canChi(year + 6, year + 8)
        )
    }

    private fun canChi(stem: Int, branch: Int) = "${STEMS[stem % 10]} ${BRANCHES[branch % 12]}"

    /** Julian day number of a Gregorian date. */
    private fun julianDay(day: Int, month: Int, year: Int): Int {
        val a = (14 - month) / 12
        val y = year + 4800 - a
        val m = month + 12 * a - 3
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045
    }

    /** Julian day (with fraction, UT) of the k-th new moon after 1900-01-01. */
    private fun newMoon(k: Int): Double {
        val t = k / 1236.85
        val t2 = t * t
        val t3 = t2 * t
        val dr = PI / 180
        var jd = 2415020.75933 + 29.53058868 * k + 0.0001178 * t2 - 0.000000155 * t3
        jd += 0.00033 * sin((166.56 + 132.87 * t - 0.009173 * t2) * dr)
        val m = 359.2242 + 29.10535608 * k - 0.0000333 * t2 - 0.00000347 * t3
        val mPrime = 306.0253 + 385.81691806 * k + 0.0107306 * t2 + 0.00001236 * t3
        val f = 21.2964 + 390.67050646 * k - 0.0016528 * t2 - 0.00000239 * t3
        var c = (0.1734 - 0.000393 * t) * sin(m * dr) + 0.0021 * sin(2 * dr * m)
        c += -0.4068 * sin(mPrime * dr) + 0.0161 * sin(dr * 2 * mPrime) - 0.0004 * sin(dr * 3 * mPrime)
        c += 0.0104 * sin(dr * 2 * f) - 0.0051 * sin(dr * (m + mPrime)) - 0.0074 * sin(dr * (m - mPrime))
        c += 0.0004 * sin(dr * (2 * f + m)) - 0.0004 * sin(dr * (2 * f - m)) - 0.0006 * sin(dr * (2 * f + mPrime))
        c += 0.0010 * sin(dr * (2 * f - mPrime)) + 0.0005 * sin(dr * (2 * mPrime + m))
        // Difference between dynamical and universal time
        val deltaT = if (t < -11) {
            0.001 + 0.000839 * t + 0.0002261 * t2 - 0.00000845 * t3 - 0.000000081 * t * t3
        } else {
            -0.000278 + 0.000265 * t + 0.000262 * t2
        }
        return jd + c - deltaT
    }

    /** Local day number on which the k-th new moon falls. */
    private fun newMoonDay(k: Int): Int = floor(newMoon(k) + 0.5 + TIME_ZONE / 24).toInt()

    /** Sun's ecliptic longitude in radians, 0 .. 2π, at Julian day jd. */
    private fun sunLongitude(jd: Double): Double {
        val t = (jd - 2451545.0) / 36525
        val t2 = t * t
        val dr = PI / 180
        val m = 357.52910 + 35999.05030 * t - 0.0001559 * t2 - 0.00000048 * t * t2
        val l0 = 280.46645 + 36000.76983 * t + 0.0003032 * t2
        var dl = (1.914600 - 0.004817 * t - 0.000014 * t2) * sin(dr * m)
        dl += (0.019993 - 0.000101 * t) * sin(dr * 2 * m) + 0.000290 * sin(dr * 3 * m)
        val l = (l0 + dl) * dr
        return l - 2 * PI * floor(l / (2 * PI))
    }

    /** Major solar term (0 .. 11, one each 30°) in force at the start of the local day. */
    private fun solarTerm(dayNumber: Int): Int =
        floor(sunLongitude(dayNumber - 0.5 - TIME_ZONE / 24) / PI * 6).toInt()

    /** Day number of the start of the lunar month 11 that holds the winter solstice of year. */
    private fun lunarMonth11(year: Int): Int {
        val offset = julianDay(31, 12, year) - 2415021
        val k = floor(offset / SYNODIC_MONTH).toInt()
        val newMoon = newMoonDay(k)
        // A month starting at or after the sun reaches 270° is past the solstice
        return if (solarTerm(newMoon) >= 9) newMoonDay(k - 1) else newMoon
    }

    /** Months after month 11 (starting on a11) up to the first one without a major solar term. */
    private fun leapMonthOffset(a11: Int): Int {
        val k = floor((a11 - NEW_MOON_EPOCH) / SYNODIC_MONTH + 0.5).toInt()
        var i = 1
        var term = solarTerm(newMoonDay(k + i))
        do {
            val last = term
            i++
            term = solarTerm(newMoonDay(k + i))
        } while (term != last && i < 14)
        return i - 1
    }
}
