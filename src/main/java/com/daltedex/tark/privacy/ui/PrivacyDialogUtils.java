package com.daltedex.tark.privacy.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.tark.privacy.PrivacyPolicyHelper;
import com.daltedex.tark.privacy.PrivacyPolicyInterface;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/** The privacy screens' dialogs. */
public class PrivacyDialogUtils {

    /**
     * Lists every country by name; the one tapped becomes the user's country and is handed to the
     * listener as (name, ISO code).
     */
    public static AlertDialog showCountryDialog(final Activity activity,
            final PrivacyPolicyInterface.OnSelectListener listener) {
        final String[] codes = Locale.getISOCountries();
        final Collator collator = Collator.getInstance();
        Arrays.sort(codes, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return collator.compare(countryName(a), countryName(b));
            }
        });
        final String[] names = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            names[i] = countryName(codes[i]);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.guide_choose_country_title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrivacyPolicyHelper.getInstance(activity).setCountryCode(codes[which]);
                        if (listener != null) {
                            listener.onSelect(names[which], codes[which]);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    private static String countryName(String code) {
        return new Locale("", code).getDisplayCountry();
    }
}
