package ru.velrefen.helpers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import ru.velrefen.repository.models.QrData;

/**
 * Reads the payment QR code printed on a utility receipt: a header such as "ST00012" followed by
 * "|"-separated Key=Value pairs (lastName, firstName, middleName, payerAddress, persAcc, sum in
 * kopecks, paymPeriod as MMYYYY or MM.YYYY).
 */
public final class QrReceiptParser {

    private QrReceiptParser() { }

    /**
     * Null when the text is no receipt code.
     */
    public static QrData parse(final String text) {
        String[] parts = text.split("\\|");
        if (parts.length < 2 || !parts[0].startsWith("ST0001")) return null;
        Map<String, String> values = new HashMap<>();
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) values.put(parts[i].substring(0, eq).trim().toLowerCase(), parts[i].substring(eq + 1).trim());
        }
        QrData data = new QrData();
        data.setLastName(values.get("lastname"));
        data.setFirstName(values.get("firstname"));
        data.setMiddleName(values.get("middlename"));
        data.setPayerAddress(values.get("payeraddress"));
        data.setPersAcc(values.get("persacc"));
        try {
            if (values.containsKey("sum")) data.setSum(Long.parseLong(values.get("sum")));
        } catch (NumberFormatException ignored) {
            // a sum that is no number stays empty
        }
        String period = values.get("paymperiod");
        if (period != null) {
            String digits = period.replaceAll("\\D", "");
            if (digits.length() == 6) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(Integer.parseInt(digits.substring(2)), Integer.parseInt(digits.substring(0, 2)) - 1, 1);
                data.setPaymPeriodDate(calendar.getTime());
            }
        }
        return data;
    }
}
