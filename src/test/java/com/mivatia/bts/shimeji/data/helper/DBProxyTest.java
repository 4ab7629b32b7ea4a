/*
 * Stores a mascot with its 46 frames and checks that getSprites returns each frame at 128 by 128
 * with its original centre colour. It then reads one raw row from the frame table to show that the
 * stored bytes do not begin with the PNG signature.
 */
package com.mivatia.bts.shimeji.data.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;
import android.graphics.Bitmap;

import com.mivatia.bts.shimeji.RobolectricCase;
import com.mivatia.bts.shimeji.lib.mascot.Sprites;

import java.util.Arrays;

import org.junit.Test;

public class DBProxyTest extends RobolectricCase {

    @Test
    public void framesAreStoredEncryptedAndReadBackWithTheSamePixels() {
        storeMascot(7, "Grey", 0, true);
        // Reads the frames back through the same DBProxy instance that stored them.
        Sprites sprites = DBProxy.getInstance().getSprites(7);
        assertEquals(46, sprites.size());
        for (int i = 0; i < 46; i++) {
            Bitmap frame = sprites.get(i);
            assertEquals(128, frame.getWidth());
            assertEquals(128, frame.getHeight());
            // Frame i must keep grey i * 5. For example, frame 3 must be 0xFF0F0F0F.
            assertEquals(0xFF000000 | (i * 5) * 0x010101, frame.getPixel(64, 64));
        }
        try (Cursor c = DBProxy.getInstance().getReadableDatabase().rawQuery(
                "SELECT data FROM frame WHERE mascot_id = 7 AND image_index = 3", null)) {
            c.moveToFirst();
            // The first four bytes of every PNG file.
            byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
            // Only the leading bytes of frame 3 are compared with the signature.
            assertFalse(Arrays.equals(png, Arrays.copyOf(c.getBlob(0), 4)));
        }
    }
}
