package ru.velrefen.helpers;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import ru.velrefen.App;

/**
 * Text helpers shared by the models and screens.
 */
public final class StringsHelper {

    private static final String RUBLE = "₽";

    private StringsHelper() { }

    public static String join(final List<String> parts, final String separator) {
        return TextUtils.join(separator, parts);
    }

    /**
     * Compares two readings as numbers ("12,50" equals "12.5"); texts that are no numbers are
     * compared as they are.
     */
    public static boolean isValuesEqualsAsDouble(final String first, final String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) return TextUtils.equals(first, second);
        try {
            return Double.parseDouble(first.replace(',', '.')) == Double.parseDouble(second.replace(',', '.'));
        } catch (NumberFormatException e) {
            return first.equals(second);
        }
    }

    /**
     * A sum in the given DecimalFormat pattern with a decimal comma, followed by " ₽" when
     * withCurrency is set: (12.5, "0.00", true) gives "12,50 ₽", (12.5, "0.##", false) gives "12,5".
     */
    public static String getFormattedPrice(final Number value, final String pattern, final boolean withCurrency) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(new Locale("ru")));
        format.setRoundingMode(RoundingMode.HALF_UP);
        String text = format.format(value == null ? 0 : value);
        return withCurrency ? text + " " + RUBLE : text;
    }

    /**
     * The address from the street on: the parts up to and including the city ("г. Москва") are
     * cut off. An address without a city part is returned as it is.
     */
    public static String getAddressWithoutCity(final String address) {
        if (TextUtils.isEmpty(address)) return address;
        String[] parts = address.split(",");
        for (int i = 0; i < parts.length - 1; i++) {
            if (isCity(parts[i].trim())) {
                StringBuilder rest = new StringBuilder();
                for (int j = i + 1; j < parts.length; j++) {
                    if (rest.length() > 0) rest.append(",");
                    rest.append(parts[j]);
                }
                return rest.toString().trim();
            }
        }
        return address;
    }

    private static boolean isCity(final String part) {
        return part.startsWith("г.") || part.startsWith("г ") || part.endsWith(" г") || part.endsWith(" г.");
    }

    /**
     * The address as the LAS flavour shows it: without the city.
     */
    public static String getLasAddress(final String address) {
        return getAddressWithoutCity(address);
    }

    /**
     * The address as the META flavour shows it: without the city.
     */
    public static String getMetaAddress(final String address) {
        return getAddressWithoutCity(address);
    }

    /**
     * The address as the SAJVA flavour shows it: without the city.
     */
    public static String getSajvaAddress(final String address) {
        return getAddressWithoutCity(address);
    }

    /**
     * A random name for an attached file, keeping the file's extension ("<uuid>.jpg").
     */
    public static String generateRandomFileName(final Uri uri) {
        String extension = null;
        String segment = uri.getLastPathSegment();
        if (segment != null && segment.lastIndexOf('.') > 0) {
            extension = segment.substring(segment.lastIndexOf('.') + 1);
        } else {
            String type = App.getContext().getContentResolver().getType(uri);
            if (type != null) extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        }
        String name = UUID.randomUUID().toString();
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }
}
