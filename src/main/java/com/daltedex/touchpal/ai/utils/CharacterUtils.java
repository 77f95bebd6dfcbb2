package com.daltedex.touchpal.ai.utils;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Finds phone numbers, e-mail addresses and web addresses in a text, in the order they occur. */
public class CharacterUtils {

    public static String[] findPhoneNumbers(String text) {
        return find(Patterns.PHONE, text);
    }

    public static String[] findEmails(String text) {
        return find(Patterns.EMAIL_ADDRESS, text);
    }

    public static String[] findUrls(String text) {
        return find(Patterns.WEB_URL, text);
    }

    private static String[] find(Pattern pattern, String text) {
        List<String> found = new ArrayList<>();
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            found.add(matcher.group());
        }
        return found.toArray(new String[0]);
    }
}
