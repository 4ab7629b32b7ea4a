/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, taking the key and IV as strings.
 * Each of the three static methods first forces the key to exactly 16 characters, then builds the
 * key and IV from their ISO-8859-1 bytes and runs one doFinal. None of them keeps state between
 * calls. Any exception is printed and turns into a null result, so callers must check for null.
 */
package com.mivatia.bts.shimeji.shield;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Cryptor {
    /**
     * Shared by all three methods, so ciphertext from either encrypt method can be read back by
     * decryptBytes with the same key and IV.
     */
    private static String transformation = "AES/CBC/PKCS5PADDING";
    /**
     * Used as the key length in characters. ISO-8859-1 gives one byte per character, so the key is
     * always 16 bytes, an AES-128 key.
     */
    private static int blockSize = 16;

    public static String encryptToBase64(String secretKey, String iv, String original) {
        try{
            // Short keys are padded with '0' characters, so "secret" (6 characters) gets ten zeros
            // and becomes "secret0000000000". Longer keys keep only their first 16 characters.
            if(secretKey.length() < blockSize) {
                int length = blockSize - secretKey.length();
                for(int i = 0; i < length; i++) {
                    secretKey += "0";
                }
            }
            else if(secretKey.length() > blockSize) {
                secretKey = secretKey.substring(0, blockSize);
            }
            // The IV must give 16 bytes for CBC, otherwise init throws and the method returns
            // null.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes("ISO-8859-1"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes("ISO-8859-1"), "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            // The plaintext is turned into bytes with the platform default charset, not
            // ISO-8859-1. NO_WRAP keeps the Base64 output on one line.
            byte[] encrypted = cipher.doFinal(original.getBytes());
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static byte[] encryptBytes(String secretKey, String iv, byte[] original) {
        try{
            if(secretKey.length() < blockSize) {
                int length = blockSize - secretKey.length();
                for(int i = 0; i < length; i++) {
                    secretKey += "0";
                }
            }
            else if(secretKey.length() > blockSize) {
                secretKey = secretKey.substring(0, blockSize);
            }
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes("ISO-8859-1"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes("ISO-8859-1"), "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            return cipher.doFinal(original);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns null when the input length is not a multiple of 16 or the padding check fails, which
     * a wrong key or IV usually causes.
     */
    public static byte[] decryptBytes(String secretKey, String iv, byte[] original) {
        try{
            if(secretKey.length() < blockSize) {
                int length = blockSize - secretKey.length();
                for(int i = 0; i < length; i++) {
                    secretKey += "0";
                }
            }
            else if(secretKey.length() > blockSize) {
                secretKey = secretKey.substring(0, blockSize);
            }
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes("ISO-8859-1"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes("ISO-8859-1"), "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            return cipher.doFinal(original);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
