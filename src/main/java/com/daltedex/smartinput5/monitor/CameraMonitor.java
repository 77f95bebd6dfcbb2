package com.daltedex.smartinput5.monitor;

import java.util.HashSet;
import java.util.Set;

/** Which of the device's cameras the keyboard has open (by camera id). */
public class CameraMonitor {
    private static CameraMonitor sInstance;
    private final Set<Integer> openCameras = new HashSet<Integer>();

    public static synchronized CameraMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new CameraMonitor();
        }
        return sInstance;
    }

    public synchronized void onCameraOpened(int cameraId) {
        openCameras.add(cameraId);
    }

    public synchronized void onCameraClosed(int cameraId) {
        openCameras.remove(cameraId);
    }
}
