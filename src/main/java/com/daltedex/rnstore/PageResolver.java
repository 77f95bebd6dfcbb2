package com.daltedex.rnstore;

import android.net.Uri;
import android.text.TextUtils;

/** Reads the source and the page a store URI opens, from its query (?source=...&page=...). */
class PageResolver {
    static class PageInfo {
        String source;
        String page;
    }

    static PageInfo resolve(String uri) {
        PageInfo info = new PageInfo();
        if (!TextUtils.isEmpty(uri)) {
            Uri parsed = Uri.parse(uri);
            if (parsed.isHierarchical()) {
                info.source = parsed.getQueryParameter("source");
                info.page = parsed.getQueryParameter("page");
            }
        }
        return info;
    }
}
