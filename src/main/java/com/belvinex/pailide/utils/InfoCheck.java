package com.belvinex.pailide.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks for real-name verification input: a Chinese name and an 18-digit resident ID number.
 */
public class InfoCheck {

    private static final Pattern NAME_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");
    private static final Pattern ID_PATTERN = Pattern.compile("^[1-9]\\d{16}[\\dXx]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 2 to 15 Chinese characters; '·' may join the parts of a name.
     */
    public static boolean isLegalName(String name) {
        return name != null && name.length() >= 2 && name.length() <= 15 && NAME_PATTERN.matcher(name).matches();
    }

    /**
     * 18-digit ID number with a real birth date (not in the future) and a valid check digit.
     */
    public static boolean isLegalId(String id) {
        if (id == null || !ID_PATTERN.matcher(id).matches()) {
            return false;
        }
        String birth = id.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
