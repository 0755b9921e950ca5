/*
 * Triple-DES helpers. genKey derives a 24-character key from text, either by hex-encoding its
 * bytes or by hashing it and trimming or padding to 24. encodeToString and decodeToString use that
 * key's UTF-8 bytes with DESede in ECB mode and Base64 text. The static methods go through one
 * lazily created shared instance, which holds no per-call state.
 */
package com.sysalor.common.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

    public static Encryption instance;

    public static final String CHIP_ALGORITHM = "DESede/ECB/ISO10126Padding";
    public static final String ALGORITHM = "DESede";
    /**
     * Keys are the algorithm ids taken by generateKey. Id 1 is not a digest: it selects the hex
     * encoding of the text's bytes.
     */
    public static Map<Integer,String> algorithms = new HashMap<>();
    static{
        algorithms.put(1,"ASCII");
        algorithms.put(2,"MD5");
        algorithms.put(3,"SHA1");
        algorithms.put(4,"SHA-256");
        algorithms.put(5,"SHA-384");
        algorithms.put(6,"SHA-512");
    };

    public static char hexChar[] = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static Encryption getIntance() {
        if (instance == null) {
            synchronized (Encryption.class) {
                if (instance == null) {
                    instance = new Encryption();
                }
            }
        }
        return instance;
    }

    /**
     * For example, "abc" with id 1 becomes "616263" followed by eighteen 'e' characters. An id
     * from 2 to 6 hashes the text, and each of those hex digests is longer than 24 characters, so
     * it is trimmed.
     */
    public String generateKey(String plainText, int algorithm) {
        String key = "";
        if(1 == algorithm){
            key = toHexString(plainText.getBytes());
            key = fetchOrFillFor24Chars(key, "e");
        }else{
            key = getHash(plainText, algorithms.get(algorithm));
            key = fetchOrFillFor24Chars(key, "");
        }
        return key;
    }

    private String fetchOrFillFor24Chars(String str, String toFill) {
        StringBuilder sb = new StringBuilder(str);
        int len = str.length();
        if(24 == len){
            return str;
        }else if(len > 24){
            // Keeps the first 12 and last 12 hex characters. A 32-character MD5 digest and a
            // 128-character SHA-512 digest both end up as 24 characters, which are 24 ASCII bytes,
            // a full DESede key.
            str = str.substring(0, 12) + str.substring(len - 12);
            return str;
        }else{
            for (int i = 0; i < (24 - len); i++) {
                sb.append(toFill);
            }
            return sb.toString();
        }
    }

    private String getHash(String plainText, String algorithm){
        byte[] input = plainText.getBytes();
        MessageDigest md=null;
        try {
            md = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.update(input);
        byte[] hash = md.digest();
        return toHexString(hash);
    }

    private String toHexString(byte[] raw) {
        StringBuilder sb = new StringBuilder(2 * raw.length);
        for (int i = 0; i < raw.length; i++) {
            // The high nibble comes first, so byte 0x3A becomes "3a" in lowercase.
            sb.append(hexChar[(raw[i] & 0xf0) >>> 4]);
            sb.append(hexChar[raw[i] & 0x0f]);
        }
        return sb.toString();
    }

    public byte[] encryptMode(byte[] keybyte,byte[] keyToo8) {
        byte[] by;
        //生成密钥
        try {
            // DESede needs a 24-byte key. With the wrong key length, the failure is caught below
            // and null is returned.
            SecretKey deskey = new SecretKeySpec(keybyte, ALGORITHM);
            //加密
            Cipher c1 = Cipher.getInstance(CHIP_ALGORITHM);
            c1.init(Cipher.ENCRYPT_MODE, deskey);
            by=c1.doFinal(keyToo8);
            return by;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
        }catch (Exception e3) {
            e3.printStackTrace();
        }
        return null;
    }

    public byte[] decryptMode(byte[] keybyte, byte[] keyContent) {
        byte[] by;
        //生成密钥
        try {
            SecretKey deskey=new SecretKeySpec(keybyte, ALGORITHM);
            //decode
            Cipher c1 = Cipher.getInstance(CHIP_ALGORITHM);
            c1.init(Cipher.DECRYPT_MODE, deskey);
            by=c1.doFinal(keyContent);
            return by;
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
        }catch (Exception e3) {
            e3.printStackTrace();
        }
        return null;
    }

    /**
     * Base64.DEFAULT inserts line breaks, and decodeToString decodes with the same flag. If
     * encryption fails, an empty string is returned instead of null.
     */
    public static String encodeToString(String keyStr, String content) throws UnsupportedEncodingException {
        byte[] keyBytes = keyStr.getBytes("UTF-8");
        byte[] contentBytes = content.getBytes("UTF-8");

        Encryption je=Encryption.getIntance();
        byte[] encBytes = je.encryptMode(keyBytes,contentBytes);
        String cont = "";
        if(encBytes != null){
            cont = new String(Base64.encode(encBytes, Base64.DEFAULT), "UTF-8");
        }
        return cont;
    }

    public static String decodeToString(String key, String content) {
        String result = "";
        try {
            byte[] keyBytes = key.getBytes("UTF-8");
            // A wrong key, corrupt data or bad padding makes decryptMode return null, and the
            // result stays "".
            byte[] contentBytes = Base64.decode(content.getBytes("UTF-8"), Base64.DEFAULT);

            Encryption je=Encryption.getIntance();
            byte[] decodeBytes = je.decryptMode(keyBytes,contentBytes);

            if(decodeBytes != null){
                result = new String(decodeBytes, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String genKey(String content, int algorithm){
        Encryption je=Encryption.getIntance();
        return je.generateKey(content, algorithm);
    }

    public static String genKey(){
        Encryption je=Encryption.getIntance();
        // Uses id 1, so the key is the hex of a fixed seed string, trimmed to 24 characters.
        return je.generateKey("KEY_SEED_PLACEHOLDER", 1);
    }


}
