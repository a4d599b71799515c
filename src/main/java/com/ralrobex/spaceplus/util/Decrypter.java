package com.ralrobex.spaceplus.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the encrypted parts of the junk-rule data: AES with a 16-byte key, ECB, PKCS#5 padding.
 */
public class Decrypter {
    private final SecretKeySpec key;

    public Decrypter(byte[] key) {
        this.key = new SecretKeySpec(key, "AES");
    }

    /** The plain bytes, or null when data is not valid for this key. */
    public byte[] decrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
