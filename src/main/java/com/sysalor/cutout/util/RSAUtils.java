/*
 * Turns a Base64 X.509 public key into an RSA PublicKey, which encryptData then uses to encrypt
 * bytes under PKCS#1 v1.5 padding.
 */
package com.sysalor.cutout.util;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密工具类 (RSA/ECB/PKCS1Padding)
 */
public class RSAUtils {

  private static final String RSA = "RSA";
  private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

  /**
   * The public key of a Base64 X.509 (SubjectPublicKeyInfo) text.
   */
  public static PublicKey loadPublicKey(String publicKeyBase64) throws GeneralSecurityException {
    byte[] encoded = Base64.decode(publicKeyBase64, Base64.DEFAULT);
    return KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(encoded));
  }

  public static byte[] encryptData(byte[] data, PublicKey publicKey) throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance(TRANSFORMATION);
    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
    // PKCS#1 v1.5 allows at most the key size minus 11 bytes per call, 245 for a 2048-bit key;
    // longer data throws instead of being split.
    return cipher.doFinal(data);
  }
}
