package ru.velrefen.helpers;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the server sends them (ISO 8601 strings), as the screens show them (Russian month
 * names) and as requests send them ("yyyy-MM-dd"). The formatters give "" for a null date.
 */
public final class DatesHelper {

    private static final String[] SERVER_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
    };

    private static final String REQUEST_FORMAT = "yyyy-MM-dd";

    private static final Locale RU = new Locale("ru");

    /**
     * Month names as a label ("Январь"), indexed by Calendar.MONTH.
     */
    public static final String[] months = {
            "Январь", "Февраль", "Март", "Апрель", "Май", "Июнь",
            "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь"
    };

    /**
     * Month names after a day number ("25 марта"), indexed by Calendar.MONTH.
     */
    private static final String[] MONTHS_GENITIVE = {
            "января", "февраля", "марта", "апреля", "мая", "июня",
            "июля", "августа", "сентября", "октября", "ноября", "декабря"
    };

    private DatesHelper() { }

    /**
     * Parses a server date; null when the text is empty or in none of the server's formats.
     */
    public static Date initDates(final String date) {
        return parse(date, TimeZone.getDefault());
    }

    /**
     * Parses a server date like initDates, but takes a time without a zone as UTC.
     */
    public static Date convertToDateWithTimezone(final String date) {
        return parse(date, TimeZone.getTimeZone("UTC"));
    }

    private static Date parse(final String date, final TimeZone zoneIfNone) {
        if (date == null || date.isEmpty()) return null;
        for (String format : SERVER_FORMATS) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
                parser.setLenient(false);
                parser.setTimeZone(zoneIfNone);
                return parser.parse(date);
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        return null;
    }

    /**
     * True when the date falls in the current month of the current year.
     */
    public static boolean isNowMonth(final Date date) {
        if (date == null) return false;
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == now.get(Calendar.MONTH);
    }

    /**
     * The start of the given day; month is 0-based as in Calendar.
     */
    public static Date getDay(final int year, final int month, final int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    /**
     * "25.03.2024".
     */
    public static String getFormattedDate(final Date date) {
        return format(date, "dd.MM.yyyy");
    }

    /**
     * "25.03.2024 14:05".
     */
    public static String getFormattedDateTime(final Date date) {
        return format(date, "dd.MM.yyyy HH:mm");
    }

    /**
     * A server date (as initDates reads it) as "25.03.2024 14:05".
     */
    public static String getFormattedDateTime(final String date) {
        return getFormattedDateTime(initDates(date));
    }

    /**
     * "25 марта 2024".
     */
    public static String getFormattedDateWithTextMonth(final Date date) {
        if (date == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH) + " " + MONTHS_GENITIVE[calendar.get(Calendar.MONTH)]
                + " " + calendar.get(Calendar.YEAR);
    }

    /**
     * The month after a day number: "марта".
     */
    public static String getFormattedFullMonth(final Date date) {
        if (date == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return MONTHS_GENITIVE[calendar.get(Calendar.MONTH)];
    }

    /**
     * The month as a label: "Март".
     */
    public static String getFormattedMonth(final Date date) {
        if (date == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return months[calendar.get(Calendar.MONTH)];
    }

    /**
     * "Март 2024".
     */
    public static String getFormattedMonthWithYear(final Date date) {
        if (date == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return months[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR);
    }

    /**
     * "2024".
     */
    public static String getFormattedYear(final Date date) {
        return format(date, "yyyy");
    }

    /**
     * A date as a request parameter: "2024-03-25"; null for a null date.
     */
    public static String getDateForRequestDetail(final Date date) {
        return date == null ? null : new SimpleDateFormat(REQUEST_FORMAT, Locale.US).format(date);
    }

    /**
     * A date as the server's query parameter: "2024-03-25"; null for a null date.
     */
    public static String getFormattedServerDate(final Date date) {
        return getDateForRequestDetail(date);
    }

    /**
     * The picked day in the server's day format ("2024-03-25"); month is 0-based as in Calendar
     * and the date pickers.
     */
    public static String getSimple(final Integer year, final Integer month, final Integer day) {
        return getDateForRequestDetail(getDay(year, month, day));
    }

    /**
     * A date picker starting on today.
     */
    public static void showDatePicker(final Context context, final DatePickerDialog.OnDateSetListener listener) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, listener, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * A 24-hour time picker starting on the current time.
     */
    public static void showTimePicker(final Context context, final TimePickerDialog.OnTimeSetListener listener) {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(context, listener, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }

    private static String format(final Date date, final String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, RU).format(date);
    }
}
