package com.daltedex.smartinput5.func.smileypanel.entities;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.smileypanel.emojigif.utils.AREmojiUtils;

import java.util.ArrayList;

/** The tabs of the smiley pad. */
public enum SoftSmileyPadType {
    RECENT(R.drawable.ic_smiley_tab_emotion, R.drawable.ic_smiley_tab_emotion_selected),
    EMOTION(R.drawable.ic_smiley_tab_emotion, R.drawable.ic_smiley_tab_emotion_selected),
    EMOJI_GIF(R.drawable.ic_smiley_tab_gif, R.drawable.ic_smiley_tab_gif_selected),
    EMOJI_BOOMTEXT(R.drawable.ic_smiley_tab_boomtext, R.drawable.ic_smiley_tab_boomtext_selected),
    AREMOJI(R.drawable.ic_smiley_tab_aremoji, R.drawable.ic_smiley_tab_aremoji_selected),
    MYGIF(R.drawable.ic_smiley_tab_mygif, R.drawable.ic_smiley_tab_mygif_selected);

    /** The tabs in the order the pad shows them when the user has not arranged them. */
    private static final SoftSmileyPadType[] DEFAULT_TOOLBAR = {MYGIF, EMOTION, EMOJI_GIF, EMOJI_BOOMTEXT, AREMOJI};

    private final int drawableId;
    private final int selectedDrawableId;

    SoftSmileyPadType(int drawableId, int selectedDrawableId) {
        this.drawableId = drawableId;
        this.selectedDrawableId = selectedDrawableId;
    }

    /** The tab's title, as kept in setting 230 (the tab to open). */
    public String getTitle() {
        return name().toLowerCase();
    }

    /** The guide point (new-feature mark) of the tab; MYGIF's is GuidePointLocalConstId.SMILEY_TAB_MYGIF. */
    public String getGuidePointId() {
        return "SMILEY_TAB_" + name();
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getSelectedDrawableId() {
        return selectedDrawableId;
    }

    /** Whether the MyGif tab can carry its "GIF" tag. */
    public static boolean canShowGifTag() {
        return AREmojiUtils.isDeviceSupported();
    }

    /**
     * The tabs of the pad: the default order, or the order the user arranged in the toolbar
     * settings (when there is one).
     */
    public static ArrayList<SoftSmileyPadType> getCurrentToolbarTags(boolean useDefault) {
        ArrayList<SoftSmileyPadType> types = new ArrayList<SoftSmileyPadType>();
        if (!useDefault && FuncManager.isInitialized()) {
            for (String title : FuncManager.getInstance().getToolbarConfigManager().getToolbarTitles()) {
                for (SoftSmileyPadType type : DEFAULT_TOOLBAR) {
                    if (type.getTitle().equals(title)) {
                        types.add(type);
                    }
                }
            }
        }
        if (types.isEmpty()) {
            for (SoftSmileyPadType type : DEFAULT_TOOLBAR) {
                types.add(type);
            }
        }
        return types;
    }

    /** Whether the two lists hold the same tabs in the same order. */
    public static boolean compareList(ArrayList<SoftSmileyPadType> first, ArrayList<SoftSmileyPadType> second) {
        return first == null ? second == null : first.equals(second);
    }
}
