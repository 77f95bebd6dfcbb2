package com.daltedex.noah.ararat;

import android.content.Context;

/**
 * Host hook that supplies the Context, key, prefix and suffix; isEnabled, which is off by default,
 * gates AraratDatabase's debug logging.
 */
public abstract class AbsAraratAssist {
    protected boolean isEnabled() {
        //默认关闭
        return false;
    }

    protected abstract Context getContext();

    protected String getPrefix() {
        //默认无前缀
        return "";
    }

    protected String getSuffix() {
        //默认无后缀
        return "";
    }

    protected abstract String getKey();
}
