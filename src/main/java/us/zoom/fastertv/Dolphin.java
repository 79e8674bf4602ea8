/*
 * Each direction builds a new cipher from the same fixed key and IV. Text encrypted here decrypts
 * only where those same values are used. Bad Base64, bad padding or bad input is thrown to the
 * caller as an exception.
 */
package us.zoom.fastertv;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The symmetric cipher shared with the backend for the match fields it sends encrypted
 * (edch=1): AES/CBC with PKCS5 padding, Base64 text.
 */
public class Dolphin {
    /**
     * The key and the IV are each 16 UTF-8 bytes, so AES runs with a 128-bit key and a block-sized
     * IV.
     */
    private static final byte[] KEY = "fstv-match-key16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "fstv-match-iv-16".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String plain) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String encrypted) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher is made on each call, because a Cipher object holds state between init and
        // doFinal.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
