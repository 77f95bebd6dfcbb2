package com.daltedex.presentation.service.toast;

/** A promotion the presentation service places at an extension point as an item. */
public class ExtensionStaticToast {
    private final String id;
    private final String guidePointId;
    private final int extensionPosition;
    private final String iconPath;

    public ExtensionStaticToast(String id, String guidePointId, int extensionPosition, String iconPath) {
        this.id = id;
        this.guidePointId = guidePointId;
        this.extensionPosition = extensionPosition;
        this.iconPath = iconPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getId() {
        return id;
    }

    public String getGuidePointId() {
        return guidePointId;
    }

    public int getExtensionPosition() {
        return extensionPosition;
    }
}
