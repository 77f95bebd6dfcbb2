package com.daltedex.smartinput5.func.language;

import android.content.Context;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders languages by the name the user sees (Language.getName), collated for the current locale.
 */
public class LanguageComparator implements Comparator<Language> {
    private final Context mContext;
    private final Collator mCollator = Collator.getInstance();

    public LanguageComparator(Context context) {
        mContext = context;
    }

    @Override
    public int compare(Language lhs, Language rhs) {
        return mCollator.compare(lhs.getName(mContext), rhs.getName(mContext));
    }
}
