/*
 * Downloads an image URL in the background and decodes it twice: first for its size only, then
 * downsampled toward 600x300 in RGB_565. The result goes to a weakly held listener. An IO error, a
 * cancel or a failed decode all yield null, which is reported as onFailed.
 */
package com.daltedex.jackpot.reward;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.daltedex.jackpot.net.TAsyncTask;
import com.daltedex.jackpot.util.ImageUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class RewardImageTask extends TAsyncTask<String, Bitmap, Bitmap> {
	private WeakReference<IRewardImageListener> mListenerReference;

	public RewardImageTask(IRewardImageListener listener) {
		mListenerReference = new WeakReference<IRewardImageListener>(listener);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// Only the first parameter is used; a null URL gives a null result and therefore onFailed.
		if (params[0] == null) {
			return null;
		}

		InputStream inputStream = null;
		Bitmap ret = null;
		HttpURLConnection urlConnection = null;

		try {
            URL url = new URL(params[0]);
            urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(30000);
			inputStream = urlConnection.getInputStream();

            // The whole body is read into memory because the two decode passes each need the
            // bytes, and a stream can be read only once.
            byte[] data = getBytes(inputStream);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A bounds-only pass fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options = getBitmapOptions(options);

            ret = BitmapFactory.decodeByteArray(data, 0, data.length, options);

            inputStream.close();

            // A task cancelled during the download discards its bitmap.
            if (isCancelled()) {
                ret = null;
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
		return ret;
	}

    private byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        // Copies in 1 KB chunks until read returns -1 at end of stream.
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        byteBuffer.close();

        return byteBuffer.toByteArray();
    }


	@Override
	protected void onPostExecute(Bitmap result) {
		IRewardImageListener listener = mListenerReference.get();
		// If the listener has been collected, the result is dropped silently.
		if (null == listener) {
			return;
		}
		if (result != null) {
			listener.onLoaded(result);
		} else {
			listener.onFailed();
		}

	}

	private BitmapFactory.Options getBitmapOptions(BitmapFactory.Options options) {
		int height = 300;
		int width = 600;

		int originWidth = options.outWidth;
		int originHeight = options.outHeight;
		float sampleScale = ImageUtils.getScale(width, height, originWidth, originHeight);
		// The sample size is the truncated inverse of the scale. For example, a scale of 0.25
		// gives 4, so the decoder keeps about every fourth pixel per side. Scales above 0.5 give 1
		// or 0, and the decoder treats any value of 1 or less as no subsampling.
		int inSampleSize = (int) (1f / sampleScale);
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		// RGB_565 uses 2 bytes per pixel and has no alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		return options;
	}


	public interface IRewardImageListener {
		void onLoaded(Bitmap image);

		void onFailed();
	}

}
