package com.daltedex.smartinput5.teaching.animation;

/** The typing lessons; while one runs the bar shows no promotions. */
public class TeachingMissionManager {
    private static boolean sRunning;

    public static boolean isMissionRunning() {
        return sRunning;
    }
}
