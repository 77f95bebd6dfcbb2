package com.daltedex.smartinput5.func;

/** A keyboard skin: its title and author, and whether this version of the keyboard can use it. */
public class SkinInfo extends AttachedPackageInfo {
    public String title;
    public String author;
    public boolean invalid;

    public SkinInfo() {
    }

    public SkinInfo(AttachedPackageInfo source, String title, String author) {
        setPackageSource(source);
        this.title = title;
        this.author = author;
    }
}
