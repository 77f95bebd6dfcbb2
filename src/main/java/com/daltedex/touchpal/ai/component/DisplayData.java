package com.daltedex.touchpal.ai.component;

import android.view.View;

import com.daltedex.touchpal.ai.model.SchemaBase;
import com.daltedex.touchpal.ai.model.WordItem;

import java.io.Serializable;
import java.util.ArrayList;

/** What the assistant's components show over the keyboard: where, the items, and tips. */
public class DisplayData {
    /** Where items show: a bubble over the keys, or the paste bar. */
    public enum TYPE {
        BUBBLE,
        PASTE_BAR
    }

    /** What an item or tip is. */
    public enum SUBTYPE {
        DEFAULT,
        ACCU_WEATHER,
        SPECIAL_CLIPBOARD,
        CLIPBOARD_MORE,
        GIF,
        GIF_MORE
    }

    /** What a tap on the item does: send its text, or open cards. */
    public enum SUBTYPE_2 {
        SEND,
        CARDS
    }

    /** Told when an item is shown (accepted for display, edited into view) and when it goes unused. */
    public abstract static class Ed {
        public void onAccept() {
        }

        public void onEdit() {
        }

        public void onDismiss() {
        }
    }

    /** One item: its text (and icon), what a tap does, and who hears of its showing. */
    public static class Item {
        private final AbsComponent component;
        private final SUBTYPE subtype;
        private final SUBTYPE_2 subtype2;
        private final String text;
        private final int icon;
        private final View.OnClickListener clickListener;
        private final Ed ed;
        private Serializable additionalData;
        private WordItem wordItem;
        private ArrayList<SchemaBase> schemas;

        public Item(AbsComponent component, SUBTYPE subtype, SUBTYPE_2 subtype2, String text,
                View.OnClickListener clickListener, Ed ed) {
            this(component, subtype, subtype2, text, 0, clickListener, ed);
        }

        public Item(AbsComponent component, SUBTYPE subtype, SUBTYPE_2 subtype2, String text, int icon,
                View.OnClickListener clickListener, Ed ed) {
            this.component = component;
            this.subtype = subtype;
            this.subtype2 = subtype2;
            this.text = text;
            this.icon = icon;
            this.clickListener = clickListener;
            this.ed = ed;
        }

        public SUBTYPE getSubtype() {
            return subtype;
        }

        public String getText() {
            return text;
        }

        public int getIcon() {
            return icon;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        public Ed getEd() {
            return ed;
        }

        public void setAdditionalData(Serializable additionalData) {
            this.additionalData = additionalData;
        }

        public void setWordItem(WordItem wordItem) {
            this.wordItem = wordItem;
        }

        public void setSchemas(ArrayList<SchemaBase> schemas) {
            this.schemas = schemas;
        }
    }

    /**
     * One tip: its kind, the resource it shows (a GifResource for a GIF), its text, what a tap does,
     * and who hears (once) that it was shown.
     */
    public static class TipData {
        /** Told when the tip is shown. */
        public interface ShowCallback {
            void onShow();
        }

        private final SUBTYPE subtype;
        private final Object resource;
        private final String tipText;
        private final View.OnClickListener clickListener;
        private final ShowCallback showCallback;
        private boolean showReported;

        public TipData(SUBTYPE subtype, Object resource, View.OnClickListener clickListener) {
            this(subtype, resource, null, clickListener, null);
        }

        public TipData(SUBTYPE subtype, Object resource, String tipText, View.OnClickListener clickListener,
                ShowCallback showCallback) {
            this.subtype = subtype;
            this.resource = resource;
            this.tipText = tipText;
            this.clickListener = clickListener;
            this.showCallback = showCallback;
        }

        public String getTipText() {
            return tipText;
        }

        public ShowCallback getShowCallback() {
            return showCallback;
        }

        public boolean isShowReported() {
            return showReported;
        }

        public void setShowReported(boolean showReported) {
            this.showReported = showReported;
        }

        public SUBTYPE getSubtype() {
            return subtype;
        }

        public Object getResource() {
            return resource;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }
    }
}
