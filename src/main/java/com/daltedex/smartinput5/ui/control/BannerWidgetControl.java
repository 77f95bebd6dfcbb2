package com.daltedex.smartinput5.ui.control;

/** Reads the ad banner's configured intervals. */
public class BannerWidgetControl {
    /**
     * An interval in ms from the config's text: seconds, or a number with the unit s, m, h or d
     * ("30m"). -1 when the text holds no interval.
     */
    public static long parseInterval(String text) {
        if (text == null) {
            return -1;
        }
        String value = text.trim().toLowerCase();
        if (value.isEmpty()) {
            return -1;
        }
        long unit = 1000L;
        char last = value.charAt(value.length() - 1);
        if (last == 's' || last == 'm' || last == 'h' || last == 'd') {
            unit = last == 's' ? 1000L : last == 'm' ? 60000L : last == 'h' ? 3600000L : 86400000L;
            value = value.substring(0, value.length() - 1).trim();
        }
        try {
            long amount = Long.parseLong(value);
            return amount < 0 ? -1 : amount * unit;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
