/*
 * Converts between date strings, epoch milliseconds, java.time values and display text, and builds
 * localized "time ago" and countdown text from Android string and plural resources. A new
 * SimpleDateFormat or DateTimeFormatter is built on every call; the yyyy-MM-dd parsers use
 * Locale.US while most display formatters use the default locale. The relative-time helpers reduce
 * a difference to a Duration and pass it to one private function that picks a months, weeks, days,
 * hours, minutes or now bucket. The current-date and current-time overrides are shared object
 * state: they change what getCurrentLocalDate, getCurrentTime and their callers return, while many
 * other methods read the system clock directly and ignore them.
 */
package co.lanvizo.utils

import android.content.res.Resources
import co.lanvizo.utils.exceptions.DateUtilsException
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Month
import java.time.OffsetDateTime
import java.time.Period
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtils {

    const val ISO_8601_EPOCH = "1970-01-01T0:00:00-00:00"
    const val MILLIS_IN_A_SECOND = 1000
    private const val MINUTES_FOR_CURRENT_CLUB_ACTIVITY = 3

    const val SECONDS_IN_A_MINUTE = 60
    /**
     * Counts every year as 365 days, so leap days are ignored: 365 × 86,400,000 = 31,536,000,000
     * ms.
     */
    val MILLIS_IN_A_YEAR: Long = TimeUnit.DAYS.toMillis(365)
    val MILLIS_IN_A_DAY: Long = TimeUnit.DAYS.toMillis(1)

    fun humanDateToMillis(
        dateString: String,
        correctOffsetForPicker: Boolean = false,
    ): Long {
        // The parser works in the default time zone, so the parsed Date is local midnight of that
        // day; parse throws ParseException on text it cannot read.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date = format.parse(dateString)
        var resultTime = date!!.time
        // Shifts the result so that its UTC reading is midnight of the given day. In a zone at
        // UTC-5, local midnight is 05:00 UTC; the offset is -18,000,000 ms, so the result lands on
        // 00:00 UTC of the same date. The offset is taken at the parsed instant, so a DST change
        // on that day is respected.
        if (correctOffsetForPicker) {
            val timeZone = TimeZone.getDefault()
            val offset = timeZone.getOffset(resultTime)
            resultTime += offset
        }
        return resultTime
    }

    fun getDayOfMonth(dateString: String): Int {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date = format.parse(dateString)
        // Calendar.getInstance uses the same default zone as the parser, so the day read back is
        // the day written in the string.
        val calendar = Calendar.getInstance()
        calendar.time = date!!
        return calendar[Calendar.DAY_OF_MONTH]
    }

    fun getShortMonthString(dateString: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date = format.parse(dateString)
        val outputFormat = SimpleDateFormat("MMM", Locale.US)
        return outputFormat.format(date!!.time)
    }

    fun getMonthYearString(timeInMillis: Long): String {
        // Formats in the device's default zone, so one millis value can show a different month on
        // devices in different zones.
        val outputFormat = SimpleDateFormat("MMM yyyy", Locale.getDefault())
        return outputFormat.format(timeInMillis)
    }

    fun getFullMonthYearString(timeInMillis: Long): String =
        SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(timeInMillis)

    fun getYearMonthDayString(timeInMillis: Long): String {
        val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return outputFormat.format(timeInMillis)
    }

    fun getMonthDayString(dateString: String): String {
        // LocalDate.parse accepts only ISO yyyy-MM-dd text and throws DateTimeParseException
        // otherwise.
        val localDate = LocalDate.parse(dateString)
        return getMonthDayString(localDate)
    }

    fun getReadableMonthDayYearString(dateString: String): String =
        LocalDate.parse(dateString).format(DateTimeFormatter.ofPattern("MMM dd, yyyy"))

    fun getDateStringBasedOnPattern(dateString: String, inputPattern: String, outputPattern: String): String {
        // Both patterns are supplied by the caller; parsing and formatting use the default locale
        // and the default time zone.
        val inputFormat = SimpleDateFormat(inputPattern, Locale.getDefault())

        val date = inputFormat.parse(dateString)
        val outputFormat = SimpleDateFormat(outputPattern, Locale.getDefault())
        return outputFormat.format(date?.time)
    }
    fun getReadableMonthYearString(dateString: String): String =
        LocalDate.parse(dateString).format(DateTimeFormatter.ofPattern("MMM yyyy"))

    /**
     * The millis are read as a UTC day, so this agrees with getLocalDateUTCInMillis but can differ
     * from the device's local day.
     */
    fun getMonthDayString(millis: Long): String = getMonthDayString(getLocalDateUTCFromMillis(millis))

    fun getUtcYearMonthDayString(millis: Long): String = getLocalDateString(getLocalDateUTCFromMillis(millis))

    private fun getMonthDayString(localDate: LocalDate): String = localDate.format(DateTimeFormatter.ofPattern("MMM dd"))

    fun formatDate(highlightDate: Date): String {
        val outputFormat = SimpleDateFormat("MMM dd, yyyy | HH:mm", Locale.getDefault())
        return outputFormat.format(highlightDate)
    }

    fun getDayMonthYearStringFromOffset(dateString: String): String {
        // LLLL is the standalone full month name. The offset date-time is formatted in its own
        // offset, not converted to the device zone.
        val dateTimeFormatter = DateTimeFormatter.ofPattern("LLLL dd, yyyy",Locale.getDefault())
        val offsetDateTime = OffsetDateTime.parse(dateString)
        return dateTimeFormatter.format(offsetDateTime)
    }

    fun getDateString(date: Date): String {
        val outputFormat = SimpleDateFormat("LLLL dd, yyyy",Locale.getDefault())
        return outputFormat.format(date)
    }

    /**
     * The millis are read as a UTC day before the caller's pattern is applied.
     */
    fun getMonthDayYearString(millis: Long, pattern: String = "LLLL dd, yyyy"): String {
        return getLocalDateUTCFromMillis(millis).format(DateTimeFormatter.ofPattern(pattern))
    }

    fun getDayOfMonthString(dateString: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date = format.parse(dateString)
        val calendar = Calendar.getInstance()
        calendar.time = date!!
        val dayOfMonth = calendar[Calendar.DAY_OF_MONTH].toString()
        // Pads single-digit days with a leading zero, so day 5 becomes "05".
        return if (dayOfMonth.length == 1) "0$dayOfMonth" else dayOfMonth
    }

    fun getShortMonth(dateString: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date = format.parse(dateString)
        val outputFormat = SimpleDateFormat("MMM", Locale.US)
        return outputFormat.format(date!!.time)
    }

    fun getDaysBetween(todayDateString: String, futureDateString: String?): Long {
        // A null or empty end date yields 0. Otherwise the count is signed: from the 1st to the
        // 10th of a month gives 9, and swapping the two gives -9.
        if (futureDateString.isNullOrEmpty()) return 0
        return ChronoUnit.DAYS.between(LocalDate.parse(todayDateString), LocalDate.parse(futureDateString))
    }

    fun getCurrentOffsetDateString(): String {
        val today: OffsetDateTime = OffsetDateTime.now()
        return today.toString()
    }
    
    /**
     * Passing null to setCurrentDate clears the override, and getCurrentLocalDate falls back to
     * LocalDate.now().
     */
    private var currentDateOverride: LocalDate? = null

    fun setCurrentDate(date: LocalDate?) {
        currentDateOverride = date
    }

    fun getCurrentLocalDate(): LocalDate {
        return currentDateOverride ?: LocalDate.now()
    }

    /**
     * Paired with getLocalDateUTCFromMillis: a date maps to its UTC midnight and back to the same
     * date.
     */
    fun getLocalDateUTCInMillis(localDate: LocalDate): Long = localDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    fun getLocalDateUTCFromMillis(millis: Long): LocalDate = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
    /**
     * The JVM name keeps this getter from clashing with the getCurrentLocalDate() function, whose
     * JVM signature it would otherwise share.
     */
    @get:JvmName("currentLocalDateValue")
    val currentLocalDate: LocalDate get() = getCurrentLocalDate()

    fun getLocalDateFromString(string: String): LocalDate = LocalDate.parse(string, DateTimeFormatter.ofPattern("yyyy-MM-dd"))

    fun getLocalDateString(localDate: LocalDate): String = localDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))

    fun getRelativeTimeString(
        resources: Resources,
        fromInstant: Instant,
        toInstant: Instant,
    ): String {
        // The duration is positive when toInstant is later than fromInstant, i.e. elapsed time.
        val diff = Duration.ofMillis(toInstant.toEpochMilli() - fromInstant.toEpochMilli())
        return diff.toRelativeTimeStringShort(resources)
    }

    fun getUserReadableRelativeTimeString(
        resources: Resources,
        fromInstant: Instant,
        toInstant: Instant,
    ): String {
        val relativeTimeString = getRelativeTimeString(resources, fromInstant, toInstant)
        // Only results containing a digit are wrapped in time_ago; a result with no digit, such as
        // the now resource text when it has none, is returned unwrapped.
        return if (relativeTimeString.contains(Regex("\\d"))) resources.getString(R.string.time_ago, relativeTimeString) else relativeTimeString
    }

    fun getCountDownTimeString(
        resources: Resources,
        fromInstant: Instant,
        toInstant: Instant,
    ): String {
        // The subtraction is reversed, so this measures time remaining until fromInstant. Once
        // fromInstant is past, the duration is negative and every bucket test fails, so the
        // minutes branch is used.
        val diff = Duration.ofMillis(fromInstant.toEpochMilli() - toInstant.toEpochMilli())
        return diff.toRelativeTimeStringShort(resources)
    }

    fun getCountDownTimeInHours(
        resources: Resources,
        fromString: String,
    ): String {
        val diff = Duration.ofMillis(Instant.parse(fromString).toEpochMilli() - Instant.now().toEpochMilli())
        // toHours truncates toward zero: 90 minutes left gives 1, and under an hour gives 0. The
        // Int count picks the plural form, and the Long is the format argument.
        return resources.getQuantityString(R.plurals.hours, diff.toHours().toInt(), diff.toHours())
    }

    fun getCreatedRelativeTimeString(
        resources: Resources,
        fromInstant: Instant,
        toInstant: Instant,
    ): String {
        val diff = Duration.ofMillis(toInstant.toEpochMilli() - fromInstant.toEpochMilli())
        val dateString = diff.toRelativeTimeStringShort(resources)
        return if (dateString.contains(Regex("\\d"))) resources.getString(R.string.created_time_ago, dateString) else dateString
    }

    fun String.parseDateToMillis(): Long =
        OffsetDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            .toInstant().toEpochMilli()
    /**
     * Like parseDateToMillis, this requires an explicit offset and throws DateTimeParseException
     * without one.
     */
    fun String.parseDate(): OffsetDateTime = OffsetDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    /**
     * Any parse failure is caught, logged twice, and turned into null instead of propagating.
     */
    fun String?.parseDateToYear(): Int? {
        return if (this.isNotNullOrEmpty()) {
            try {
                OffsetDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME).year
            }  catch (e: Exception) {
                FableLog.log("Exception: ${e.localizedMessage}")
                FableLog.e("ParseDateToYear", DateUtilsException("ParseDateToYear"))
                null
            }
        } else null
    }

    /**
     * Measures from the parsed instant up to now; a future instant yields a negative duration.
     */
    fun String.toRelativeTimeStringShort(resources: Resources) =
        Duration.ofMillis(System.currentTimeMillis() - parseDateToMillis())
            .toRelativeTimeStringShort(resources)

    private fun Duration.toRelativeTimeString(resources: Resources) = toRelativeTimeString(resources, false)
    private fun Duration.toRelativeTimeStringShort(resources: Resources) = toRelativeTimeString(resources, true)

    private fun Duration.toRelativeTimeString(
        resources: Resources,
        shortForm: Boolean,
    ): String {
        return when {
            // Months are approximated as 30 days with truncating division: 45 days gives 1 month,
            // and 31 days also gives 1.
            toDays() > 30 -> {
                val days = toDays() / 30
                resources.getQuantityString(
                    when (shortForm) {
                        true -> R.plurals.months_ago_short
                        else -> R.plurals.months_ago
                    },
                    days.toInt(),
                    days,
                )
            }

            // Reached only for 8 to 30 days: 20 days gives 2 weeks, 30 gives 4. Exactly 7 days
            // fails this test and is shown as 7 days.
            toDays() > 7 -> {
                val weeks = toDays() / 7
                resources.getQuantityString(
                    when (shortForm) {
                        true -> R.plurals.weeks_ago_short
                        else -> R.plurals.weeks_ago
                    },
                    weeks.toInt(),
                    weeks,
                )
            }

            toDays() > 0 -> {
                val days = toDays()
                resources.getQuantityString(
                    when (shortForm) {
                        true -> R.plurals.days_ago_short
                        else -> R.plurals.days_ago
                    },
                    days.toInt(),
                    days,
                )
            }

            // Reached when the duration is under one day; toHours truncates, so 1h59m shows as 1
            // hour.
            toHours() > 0 -> {
                val hours = toHours()
                resources.getQuantityString(
                    when (shortForm) {
                        true -> R.plurals.hours_ago_short
                        else -> R.plurals.hours_ago
                    },
                    hours.toInt(),
                    hours,
                )
            }

            else ->
                when (val minutes = toMinutes()) {
                    // Under one full minute, including 59 seconds, shows the now string instead of
                    // a count.
                    0L -> resources.getString(R.string.now)
                    else ->
                        resources.getQuantityString(
                            when (shortForm) {
                                true -> R.plurals.minutes_ago_short
                                else -> R.plurals.minutes_ago
                            },
                            minutes.toInt(),
                            minutes,
                        )
                }
        }
    }

    fun String.toRelativeTimeStringShortNoOffset(resources: Resources): String {
        return try {
            // Unparseable input yields an empty string instead of an exception; other exception
            // types still propagate.
            Duration.ofMillis(System.currentTimeMillis() - parseDateToMillisNoOffset()).toRelativeTimeStringShort(resources)
        } catch (e: DateTimeParseException) {
            ""
        }
    }

    // The offset in the string is ignored; its local date-time is read as UTC.
    fun String.parseDateToMillisNoOffset(): Long {
        // ISO_OFFSET_DATE_TIME requires an offset in the text, but LocalDateTime discards it:
        // "...T10:00+02:00" becomes 10:00 UTC, not 08:00 UTC.
        val localDateTime =  LocalDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        return getLocalDateTimeUTCInMillis(localDateTime)
    }
    fun getLocalDateTimeUTCInMillis(localDate: LocalDateTime): Long = localDate.toInstant(ZoneOffset.UTC).toEpochMilli()

    fun buildDurationString(
        res: Resources,
        date: String,
    ): String {
        // Unlike the other helpers, this one uses the long-form plurals, not the short ones.
        val ts: Long = OffsetDateTime.parse(date).toInstant().toEpochMilli()
        val diff = Duration.ofMillis(System.currentTimeMillis() - ts)
        return diff.toRelativeTimeString(res)
    }

    fun String.toRelativeClubUpdateTime(resources: Resources): String {
        val diff = Duration.ofMillis(System.currentTimeMillis() - parseDateToMillis())
        // Up to three whole minutes counts as current: 3m59s truncates to 3 and shows the now
        // text. A future timestamp gives negative minutes and also lands here.
        return if (diff.toMinutes() <= MINUTES_FOR_CURRENT_CLUB_ACTIVITY) {
            resources.getString(R.string.club_last_activity_now)
        } else {
            resources.getString(
                R.string.club_last_activity_past,
                diff.toRelativeTimeStringShort(resources)
            )
        }
    }

    fun daysSinceTime(fromTime: Long?): Int =
        if (fromTime != null && fromTime != 0L) {
            val diff = Duration.ofMillis(Instant.now().toEpochMilli() - fromTime)
            diff.toDays().toInt()
        } else {
            0
        }

    fun isDaysSinceTimeLargerThanExpected(fromTime: Long, expectedDays: Int): Boolean =
        Duration.ofMillis(Instant.now().toEpochMilli() - fromTime).toDays().toInt() > expectedDays

    /**
     * setCurrentTime takes a non-null value, so through it this override can be replaced but not
     * cleared.
     */
    private var currentTimeOverride: Long? = null

    fun setCurrentTime(timeInMillis: Long) {
        currentTimeOverride = timeInMillis
    }

    fun getCurrentTime(): Long {
        return currentTimeOverride ?: System.currentTimeMillis()
    }

    fun millisToSeconds(timeInMillis: Long): Int {
        // Integer division truncates: 1,999 ms gives 1 second.
        return (timeInMillis / MILLIS_IN_A_SECOND).toInt()
    }

    fun timeSince(pastTime: Long): Long {
        return Instant.now().toEpochMilli() - pastTime
    }

    // Estimated as 15 days before today.
    fun getEomWrapDateEstimate(): LocalDate = LocalDate.now().minusDays(15)
    fun getEomWrapDateTag(): String {
        // Looking 15 days back makes the tag name the previous month on the 1st to the 15th, and
        // in early January the previous year as well.
        val eomWrapDate = getEomWrapDateEstimate()
        val year = eomWrapDate.year
        val month = eomWrapDate.month
        val displayName = month.getDisplayName(TextStyle.FULL, Locale.getDefault())
        // The month name and year are joined with no separator, e.g. a full month name followed
        // directly by four year digits.
        return displayName + year
    }

    fun getEomWrapDateMonth(): String = getEomWrapDateEstimate().month.getDisplayName(TextStyle.FULL, Locale.getDefault())

    fun getCurrentLocalDateInMillis(): Long = getLocalDateUTCInMillis(getCurrentLocalDate())

    /**
     * Uses getCurrentTime, so the time override applies; the year is taken in the default time
     * zone.
     */
    fun getCurrentYear(): Int = SimpleDateFormat("yyyy", Locale.getDefault()).format(getCurrentTime()).toInt()

    fun getLocalDayOfWeekName(): String = SimpleDateFormat("EEEE", Locale.getDefault()).format(getCurrentTime())

    fun isBeforeWrapExpirationDate(): Boolean {
        val expirationDate = LocalDate.of(2025, Month.JANUARY, 29)
        // Compares against the system clock directly, so setCurrentDate has no effect on this
        // check.
        return LocalDate.now().isBefore(expirationDate)
    }
    fun getYearsFromDate(date: String): Int {
        val localDate = LocalDate.parse(date)
        // Counts whole years only, truncated; a date in the future gives a negative or zero
        // result.
        return Period.between(localDate, LocalDate.now()).years

    }
}
