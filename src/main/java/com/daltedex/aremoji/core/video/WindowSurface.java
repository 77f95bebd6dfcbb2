package com.daltedex.aremoji.core.video;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/** An EGL window surface on a Surface (the encoder's input), made current to draw into it. */
public class WindowSurface {
    private final Surface surface;
    private final boolean releaseSurface;
    private EglCore eglCore;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        eglSurface = eglCore.createWindowSurface(surface);
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    public void setPresentationTime(long nanoseconds) {
        eglCore.setPresentationTime(eglSurface, nanoseconds);
    }

    public void releaseEglSurface() {
        eglCore.releaseSurface(eglSurface);
        eglSurface = EGL14.EGL_NO_SURFACE;
    }

    /** The same Surface on another EGL context. */
    public void recreate(EglCore newEglCore) {
        eglCore = newEglCore;
        eglSurface = eglCore.createWindowSurface(surface);
    }

    public void release() {
        releaseEglSurface();
        if (releaseSurface && surface != null) {
            surface.release();
        }
    }
}
