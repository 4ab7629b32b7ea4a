/*
 * Cuts a mascot's sprite strip into separate frames in the background and stores them under the
 * mascot's id through DBProxy. It then reports completion to the listener on the main thread.
 */
package com.mivatia.bts.shimeji.server.data;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.util.LogUtil;

import java.util.ArrayList;

public class ImageSpliter extends AsyncTask<Void, Void, Void> {

    private final String tag = getClass().getSimpleName();
    private Listener listener;

    private int mascotId;
    private Bitmap bitmap;

    public ImageSpliter(int mascotId, Bitmap bitmap, Listener listener) {
        this.mascotId = mascotId;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... args) {

        ArrayList<Bitmap> bitmapArrayList = new ArrayList<Bitmap>();
        LogUtil.logVerbose(tag, "bitmap_w_h: " + bitmap.getWidth() + " " + bitmap.getHeight());
        // The sprite sheet is a single row of 46 frames, 128x128 each
        for (int i = 0; i < 46; i++) {
            // Frame i starts at x = i*128, so frame 3 covers x 384 to 511. The source must be at
            // least 5888 pixels wide and 128 high, or createBitmap throws.
            Bitmap bp = Bitmap.createBitmap(bitmap, i * 128, 0, 128, 128);
            bitmapArrayList.add(bp);
        }
        LogUtil.logVerbose(tag, "insertMascotBitmaps: " + mascotId);
        DBProxy.getInstance().insertMascotBitmaps(mascotId, bitmapArrayList);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread after insertMascotBitmaps has returned, and listener must not be
        // null.
        listener.onComplete();
    }

    public interface Listener {
        void onComplete();
    }
}
