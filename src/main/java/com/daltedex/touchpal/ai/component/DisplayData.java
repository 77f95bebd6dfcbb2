package com.daltedex.touchpal.ai.component;

import android.view.View;

/** What the assistant shows above the keyboard: tips, each with its kind, its data and its click. */
public class DisplayData {

    public enum SUBTYPE {
        GIF,
        GIF_MORE
    }

    /** One tip: its kind, the resource it shows (a GifResource for a GIF) and what a tap does. */
    public static class TipData {
        private final SUBTYPE subtype;
        private final Object resource;
        private final View.OnClickListener clickListener;

        public TipData(SUBTYPE subtype, Object resource, View.OnClickListener clickListener) {
            this.subtype = subtype;
            this.resource = resource;
            this.clickListener = clickListener;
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
