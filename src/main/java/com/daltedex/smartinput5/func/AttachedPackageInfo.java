package com.daltedex.smartinput5.func;

/**
 * A package the keyboard takes content from. A package attached to this app (shipped with it or
 * made in it) is removed with the app; one installed on its own is removed through the system.
 * A package may name another as its source, whose files and name it then uses.
 */
public class AttachedPackageInfo {
    private final String packageName;
    private AttachedPackageInfo packageSource;

    public AttachedPackageInfo() {
        this(null);
    }

    public AttachedPackageInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        if (packageName == null && packageSource != null) {
            return packageSource.getPackageName();
        }
        return packageName;
    }

    public AttachedPackageInfo getPackageSource() {
        return packageSource == null ? this : packageSource;
    }

    public void setPackageSource(AttachedPackageInfo packageSource) {
        this.packageSource = packageSource;
    }

    public boolean isAttached() {
        return true;
    }

    /** Removes the package; false when it cannot be removed on its own. */
    public boolean uninstall() {
        return false;
    }
}
