package com.daltedex.smartinput5.func.smileypanel.aremoji;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * An installed AR-emoji pack: its version, the filter data (face tracking) and the blend data (the
 * avatar) the AR engine loads. The pack file holds the version, the filter's length, the filter and
 * then the blend.
 */
public class TPARemojiPluginInfo {
    public final int version;
    private final byte[] filterData;
    private final byte[] blendData;

    private TPARemojiPluginInfo(int version, byte[] filterData, byte[] blendData) {
        this.version = version;
        this.filterData = filterData;
        this.blendData = blendData;
    }

    /** Reads the pack file; null when it is not a whole pack. */
    static TPARemojiPluginInfo read(File file) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            byte[] all = new byte[(int) file.length()];
            in.readFully(all);
            java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(all);
            int version = buffer.getInt();
            int filterLength = buffer.getInt();
            if (filterLength < 0 || filterLength > buffer.remaining()) {
                return null;
            }
            byte[] filter = Arrays.copyOfRange(all, 8, 8 + filterLength);
            byte[] blend = Arrays.copyOfRange(all, 8 + filterLength, all.length);
            return new TPARemojiPluginInfo(version, filter, blend);
        } catch (IOException | java.nio.BufferUnderflowException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    public byte[] getFilterData() {
        return filterData;
    }

    public byte[] getBlendData() {
        return blendData;
    }
}
