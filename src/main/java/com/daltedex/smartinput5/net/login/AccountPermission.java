package com.daltedex.smartinput5.net.login;

/** What the signed-in account may do, as the store's pages are told it. */
public class AccountPermission {
    public static final int GUEST = 0;
    public static final int NORMAL = 1;
    public static final int VIP = 2;
    public static final int NOADS = 3;
    public static final int LOADING = 4;
}
