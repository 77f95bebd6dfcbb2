package com.daltedex.touchpal.ai.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * A piece of copied text the paste bar offers: the whole text (ORIGIN) or a phone number, e-mail
 * or web address found in it. Items order by kind, the whole text first.
 */
public class WordItem implements Comparable<WordItem>, Serializable {
    public enum TYPE {
        ORIGIN("origin"),
        TEL("tel"),
        EMAIL("email"),
        URL("url");

        private final String name;

        TYPE(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final String text;
    private final TYPE type;

    public WordItem(String text, TYPE type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public TYPE getType() {
        return type;
    }

    @Override
    public int compareTo(@NonNull WordItem other) {
        return type.ordinal() - other.type.ordinal();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WordItem && ((WordItem) other).type == type && ((WordItem) other).text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode() * 31 + type.hashCode();
    }
}
