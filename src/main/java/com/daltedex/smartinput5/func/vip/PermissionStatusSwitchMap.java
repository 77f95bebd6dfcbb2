/*
 * Maps each PurchaseVipActivity.PermissionStatus ordinal to a small case number so a switch can
 * branch on an int: NONMEMBER maps to 1, MEMBER to 2, and others stay 0.
 */
package com.daltedex.smartinput5.func.vip;

class PermissionStatusSwitchMap {
    static final int[] $SwitchMap$com$daltedex$smartinput5$func$vip$PurchaseVipActivity$PermissionStatus = new int[PurchaseVipActivity.PermissionStatus.values().length];

    static {
        // Swallowing NoSuchFieldError lets the table still load if a listed constant is absent at
        // runtime.
        try {
            $SwitchMap$com$daltedex$smartinput5$func$vip$PurchaseVipActivity$PermissionStatus[PurchaseVipActivity.PermissionStatus.NONMEMBER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltedex$smartinput5$func$vip$PurchaseVipActivity$PermissionStatus[PurchaseVipActivity.PermissionStatus.MEMBER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
