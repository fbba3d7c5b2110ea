/*
 * Converts between short day strings ("dd.MM.yy"), clock strings and the timestamp strings used by
 * the API, and answers the date comparisons behind pass and payment checks. Formatters are created
 * inside each call that needs one, with a Russian locale and the default time zone, so no
 * formatter state is shared between calls. Incoming API strings are parsed with the pattern
 * without milliseconds. Outgoing strings use the pattern with milliseconds and a literal Z.
 * stringToMilli and getCurrentDateMilli feed the comparisons, and getCurrentDate feeds
 * resendPassToCurrentDate.
 */
package ru.drasania.simplegate.common.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateHelper {
    companion object {

        /**
         * The short day pattern has a two-digit year field, but a parsed year with other than two
         * digits is taken literally, so getCurrentDate's four-digit year still parses.
         */
        private const val normalTimePattern = "dd.MM.yy"
        private const val normalHoursTimePattern = "HH:mm"
        private const val normalHoursVisitTimePattern = "HH:mm dd.MM.yyyy"
        private const val normalHoursVisitTimePatternShort = "HH:mm dd.MM.yy"
        /**
         * Shape of timestamps received from the API; in the outgoing pattern below, Z is a literal
         * character, not a zone offset.
         */
        private const val apiTimePattern = "yyyy-MM-dd'T'HH:mm:ss"
        private const val apiTimeReformattedPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

        /**
         * Pads the month to two digits but leaves the day unpadded and the year at four digits, so
         * the 5th of March gives "5.03." followed by the year.
         */
        fun getCurrentDate(): String {
            val calendar = Calendar.getInstance()
            var mon = (calendar.get(Calendar.MONTH) + 1).toString()
            mon = if (mon.length == 1) {
                "0$mon"
            } else {
                mon
            }
            return "${calendar.get(Calendar.DATE)}.$mon.${calendar.get(Calendar.YEAR)}"
        }

        /**
         * Null or blank input gives null. Otherwise the short day is stamped with the current
         * hour, minute and second, so the API gets that day at the present clock time with ".000"
         * milliseconds. Unparseable text makes parse throw ParseException.
         */
        fun reformatDatePassToApi(text: String?): String? {
            return if (text.isNullOrBlank()) {
                null
            } else {
                val tz: SimpleDateFormat = SimpleDateFormat(apiTimeReformattedPattern, Locale("ru"))
                val date: Date? =
                    SimpleDateFormat(
                        normalTimePattern, Locale("ru")
                    ).parse(text)
                return if (date != null) {
                    val calendar = Calendar.getInstance()
                    date.hours = calendar.get(Calendar.HOUR_OF_DAY)
                    date.minutes = calendar.get(Calendar.MINUTE)
                    date.seconds = calendar.get(Calendar.SECOND)
                    tz.format(date)
                } else {
                    ""
                }
            }
        }

        /**
         * The clock time comes from the time argument instead of now: "09:30" gives that day at
         * 09:30:00.000, and a null time leaves midnight. A non-numeric part throws
         * NumberFormatException from toInt.
         */
        fun reformatDateMultiPassToApi(dateValue: String?, time: String?): String? {
            return if (dateValue.isNullOrBlank()) {
                null
            } else {
                val tz: SimpleDateFormat = SimpleDateFormat(apiTimeReformattedPattern, Locale("ru"))
                val date: Date? =
                    SimpleDateFormat(
                        normalTimePattern, Locale("ru")
                    ).parse(dateValue)
                return if (date != null) {
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    if (time != null) {
                        // "HH:mm": first part sets the hour, the rest the minute
                        val np = time.split(":")
                        np.forEachIndexed { index, _ ->
                            if (index == 0) {
                                calendar.set(Calendar.HOUR_OF_DAY, np[index].toInt())
                            } else {
                                calendar.set(Calendar.MINUTE, np[index].toInt())
                            }
                        }
                    }
                    tz.format(Date(calendar.timeInMillis))
                } else {
                    null
                }
            }
        }


        /**
         * The minute is padded but the hour is not, so 9:05 comes out as "9:05".
         */
        fun getCurrentTime(): String {
            val calendar = Calendar.getInstance()
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            val min = if (minute < 10) {
                "0$minute"
            } else {
                minute.toString()
            }
            return "$hour:$min"
        }

        /**
         * Turns an API timestamp ending 14:30:00 into "14:30 " followed by the short day;
         * malformed input throws ParseException.
         */
        fun formatStringHistoryPassToDate(text: String): String {
            val date: Date? =
                SimpleDateFormat(
                    apiTimePattern, Locale("ru")
                ).parse(text)
            return SimpleDateFormat(
                normalHoursVisitTimePatternShort,
                Locale("ru")
            ).format(date)
        }

        /**
         * A start on the same day as the end gives false, because the check is strictly before.
         */
        fun compareBeforeDates(start: String, end: String): Boolean {
            val tz: SimpleDateFormat = SimpleDateFormat(normalTimePattern, Locale("ru"))
            val startConvertedDate = tz.parse(start)
            val endConvertedDate = tz.parse(end)
            return startConvertedDate?.before(endConvertedDate) ?: false
        }

        /**
         * Unlike the other parsers here, returns null on malformed input after printing the stack
         * trace.
         */
        fun stringToDate(string: String): Date? {
            val formatter = SimpleDateFormat(normalTimePattern, Locale("ru"))
            return try {
                formatter.parse(string)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * True only when end falls strictly after start plus interval whole days. A start on the
         * 1st and an end on the 5th give true for 3 and false for 4, where the shifted start
         * equals the end. Null or unparseable input gives false.
         */
        fun checkIntervalBetweenReusablePass(
            start: String?,
            end: String?,
            interval: Int
        ): Boolean {
            if (start != null && end != null) {
                val startConvertedDate = stringToDate(start)
                val endConvertedDate = stringToDate(end)
                if (startConvertedDate != null && endConvertedDate != null) {
                    // 24L makes the product Long, so large intervals do not overflow Int.
                    startConvertedDate.time = startConvertedDate.time + (interval * 24L * 60 * 60 * 1000)
                    return startConvertedDate.before(endConvertedDate)
                }
                return false
            }
            return false
        }

        fun comparePaymentDate(date: String): Boolean {
            val tz: SimpleDateFormat = try {
                SimpleDateFormat(apiTimePattern, Locale("ru"))
            } catch (e: Throwable) {
                SimpleDateFormat(apiTimeReformattedPattern, Locale("ru"))
            }
            val convertedDate = tz.parse(date)
            return Date().before(convertedDate)
        }

        /**
         * Null or empty input gives null; otherwise the result carries a four-digit year.
         */
        fun stringToDateVisit(text: String?): String? {
            return if (text.isNullOrEmpty()) {
                null
            } else {
                val tz: SimpleDateFormat = try {
                    SimpleDateFormat(apiTimePattern, Locale("ru"))
                } catch (e: Throwable) {
                    SimpleDateFormat(apiTimeReformattedPattern, Locale("ru"))
                }
                val convertedDate = tz.parse(text)
                SimpleDateFormat(
                    normalHoursVisitTimePattern,
                    Locale("ru")
                ).format(convertedDate)
            }


        }

        private fun stringToMilli(dateTime: String): Date {
            val formatter = SimpleDateFormat(apiTimePattern, Locale("ru"))
            return formatter.parse(dateTime)!!
        }

        /**
         * Today's local midnight, the reference point for the whole-day checks below.
         */
        fun getCurrentDateMilli(): Date {
            val calendar: Calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time
        }

        fun reformateDate(text: String): String {
            val tz: SimpleDateFormat = SimpleDateFormat(apiTimeReformattedPattern, Locale("ru"))
            val dateSt: SimpleDateFormat = SimpleDateFormat(normalTimePattern, Locale("ru"))
            return tz.format(dateSt.parse(text))
        }

        /**
         * Today's midnight in the outgoing shape, got by formatting getCurrentDate and parsing it
         * back.
         */
        fun resendPassToCurrentDate(): String {
            val tz: SimpleDateFormat = SimpleDateFormat(apiTimeReformattedPattern, Locale("ru"))
            val currDate: SimpleDateFormat = SimpleDateFormat(normalTimePattern, Locale("ru"))
            val date = tz.format(currDate.parse(getCurrentDate()))
            return date
        }

        fun resendPassToCurrentDateMulti(): String {
            val calendar = Calendar.getInstance()
            val tz: SimpleDateFormat = SimpleDateFormat(apiTimeReformattedPattern, Locale("ru"))
            val date = tz.format(calendar.time)
            return date
        }

        /**
         * A start of 10:00:00 and an end of 12:30:00 give now plus two and a half hours. Null on
         * either side gives an empty string, and unparseable input throws from stringToMilli.
         */
        fun resendPassToCurrentDateWithInterval(
            start: String?,
            end: String?
        ): String {
            return if (start != null && end != null) {
                val cal1 = Calendar.getInstance()
                val cal2 = Calendar.getInstance()
                val result = Calendar.getInstance()
                cal1.time = stringToMilli(start)
                cal2.time = stringToMilli(end)

                // Shift the current moment by the length of the original interval
                result.timeInMillis = result.timeInMillis + (cal2.timeInMillis - cal1.timeInMillis)
                result.set(Calendar.MINUTE, result[Calendar.MINUTE])
                result.set(Calendar.HOUR_OF_DAY, result[Calendar.HOUR_OF_DAY])
                val tz: SimpleDateFormat = SimpleDateFormat(apiTimeReformattedPattern, Locale("ru"))
                val date = tz.format(result.time)
                return date
            } else {
                ""
            }
        }

        /**
         * True for any moment from today's midnight onward, future days included; only earlier
         * moments give false.
         */
        fun isCurrentDate(date: String): Boolean {
            val tz: Date = stringToMilli(date)
            return if (tz == getCurrentDateMilli()) {
                true
            } else !getCurrentDateMilli().after(tz)
        }

        fun isYellowStatus(endPaymentDate: String): Boolean {
            val tz: SimpleDateFormat = try {
                SimpleDateFormat(apiTimePattern, Locale("ru"))
            } catch (e: Throwable) {
                SimpleDateFormat(apiTimeReformattedPattern, Locale("ru"))
            }
            val convertedDate = tz.parse(endPaymentDate)
            val prepayDate: Calendar = Calendar.getInstance()
            if (convertedDate != null) {
                prepayDate.setTimeInMillis(convertedDate.time)
            }
            // Yellow while today is within three days after the payment day
            prepayDate.set(Calendar.HOUR_OF_DAY, 0)
            prepayDate.set(Calendar.MINUTE, 0)
            prepayDate.set(Calendar.SECOND, 0)
            prepayDate.set(Calendar.MILLISECOND, 0)
            // Cloned so that adding days moves only the window end, leaving the first day in
            // prepayDate.
            val windowEnd = prepayDate.clone() as Calendar
            windowEnd.add(Calendar.DAY_OF_MONTH, 3)
            val today = getCurrentDateMilli()
            // Whole calendar days are compared, across month and year ends. Payment on the
            // 10th gives the window 10..13.
            return !today.before(prepayDate.time) && !today.after(windowEnd.time)
        }
    }
}
