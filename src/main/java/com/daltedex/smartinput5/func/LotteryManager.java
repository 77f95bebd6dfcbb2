package com.daltedex.smartinput5.func;

/** The lottery turntable the toolbar offers: the id of the one its screen opens. */
public class LotteryManager {
    private String turntableId;

    public void setTurntableId(String turntableId) {
        this.turntableId = turntableId;
    }

    public String getTurntableId() {
        return turntableId;
    }
}
