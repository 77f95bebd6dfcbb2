package com.daltedex.smartinput5.net;

import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.webkit.WebView;

public class TWebViewClientDelegate {

    public boolean handleUrl(WebView view, String url, Context context) {
        if (url.startsWith("mailto:")) {
            MailTo mailTo = MailTo.parse(url);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
            i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
            i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
            i.putExtra(Intent.EXTRA_CC, mailTo.getCc() == null ? null : new String[]{mailTo.getCc()});
            i.setType("message/rfc822");
            try {
                context.startActivity(i);
            } catch (Exception e) {
                return false;
            }
        } else if (!url.startsWith("http")) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                context.startActivity(i);
            } catch (Exception e) {
                return false;
            }
        } else {
            view.loadUrl(url);
        }
        return true;
    }
}
