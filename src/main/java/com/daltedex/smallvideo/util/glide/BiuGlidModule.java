/*
 * Sets Glide's startup options: when the activity manager service is available, it picks the
 * bitmap decode format from the system's current low-memory flag and gives Glide a fixed-size
 * in-memory resource cache. If the service is missing, Glide keeps its own defaults.
 */
package com.daltedex.smallvideo.util.glide;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

/**
 * Settings hook applied to the Glide builder at startup. The registry hook below adds nothing.
 */
public class BiuGlidModule implements GlideModule {
    public BiuGlidModule() {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
        if(activityManager != null) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            // RGB_565 uses 2 bytes per pixel and ARGB_8888 uses 4, so bitmaps take half the memory
            // while the system reports low memory.
            builder.setDecodeFormat(memInfo.lowMemory?DecodeFormat.PREFER_RGB_565:DecodeFormat.PREFER_ARGB_8888);
            // 67108864 bytes is 64 × 1024 × 1024, which is 64 MiB.
            int decache = 67108864;
            builder.setMemoryCache(new LruResourceCache(decache));
        }

    }

    @Override
    public void registerComponents(Context context, Glide registry) {
    }
}
