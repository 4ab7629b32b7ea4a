/*
 * Converts bitmaps to and from encrypted PNG bytes and resizes sprite sets. Encryption and
 * decryption both go through Cryptor with ShieldLib's shared AES key and IV, so bytes made by
 * bitmapToEncryptedPng can be read back by decryptToBitmap.
 */
package com.mivatia.bts.shimeji.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.mivatia.bts.shimeji.lib.mascot.Sprites;
import com.mivatia.bts.shimeji.shield.Cryptor;
import com.mivatia.bts.shimeji.shield.ShieldLib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    public static byte[] bitmapToEncryptedPng(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return Cryptor.encryptBytes(ShieldLib.aesKey, ShieldLib.aesIv, bos.toByteArray());
    }
    public static Bitmap decryptToBitmap(byte[] inputBytes) {
        byte[] decryptedData = Cryptor.decryptBytes(ShieldLib.aesKey, ShieldLib.aesIv, inputBytes);
        // decodeStream returns null if the decrypted bytes are not a readable image.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(decryptedData));
    }
    private static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(
                bitmap, 0, 0, width, height, matrix, false);
    }
    /**
     * Changes and returns the same Sprites object, replacing each bitmap with a scaled copy and
     * narrowing the ratio to float. For example, a ratio of 0.5 turns a 200x100 frame into 100x50.
     */
    public static Sprites scaleSprites(Sprites spritesBase, double ratio) {
        for (Integer i : spritesBase.keySet()) {
            spritesBase.put(i, scaleBitmap(spritesBase.get(i), (float) ratio));
        }
        return spritesBase;
    }
}
