package com.daltedex.smartinput5.func.smileypanel.emojigif;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.daltedex.smiley.metadata.MDFBMessenger;

/** Sends a picture or video from the smiley pad to another app. */
public class SendGifAction {

    /**
     * Sends the file (EXTRA_URI) to the app EXTRA_PACKAGE_NAME names with the metadata that app
     * needs (EXTRA_METADATA), then finishes: the keyboard itself cannot attach the metadata.
     */
    public static class MetadataSendActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent source = getIntent();
            Uri uri = source.getParcelableExtra("EXTRA_URI");
            String packageName = source.getStringExtra("EXTRA_PACKAGE_NAME");
            MDFBMessenger metadata = (MDFBMessenger) source.getSerializableExtra("EXTRA_METADATA");
            if (uri != null) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType(getContentResolver().getType(uri));
                send.putExtra(Intent.EXTRA_STREAM, uri);
                send.setPackage(packageName);
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (metadata != null) {
                    metadata.putInto(send);
                }
                try {
                    startActivity(send);
                } catch (ActivityNotFoundException ignore) {
                }
            }
            finish();
        }
    }
}
