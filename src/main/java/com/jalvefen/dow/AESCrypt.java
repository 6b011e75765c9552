package com.jalvefen.dow;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server's encoding of the card texts: Base64 of AES/CBC/PKCS5Padding, with the SHA-256 of the
 * key as AES key and a zero IV.
 */
public class AESCrypt {

    private final SecretKeySpec clave;

    public AESCrypt(String key) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        clave = new SecretKeySpec(hash, "AES");
    }

    public String decrypt(String texto) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, clave, new IvParameterSpec(new byte[16]));
        return new String(cipher.doFinal(Base64.decode(texto, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
