package com.calritor.chainkit.keystore;

import android.content.SharedPreferences;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Small secrets kept in private preferences, each value encrypted with AES-GCM under one key that
 * CipherStorageFactory supplies (from the platform keystore where there is one).
 */
public class CipherStorage {
    private final SharedPreferences prefs;
    private final SecretKey key;

    CipherStorage(SharedPreferences prefs, SecretKey key) {
        this.prefs = prefs;
        this.key = key;
    }

    public boolean exists(String alias) {
        return prefs.contains(alias);
    }

    public void save(String alias, String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
            byte[] out = new byte[12 + encrypted.length];
            System.arraycopy(cipher.getIV(), 0, out, 0, 12);
            System.arraycopy(encrypted, 0, out, 12, encrypted.length);
            prefs.edit().putString(alias, Base64.encodeToString(out, Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            throw new IllegalStateException("cannot encrypt " + alias, e);
        }
    }

    /**
     * Null when nothing is stored under alias or it cannot be decrypted.
     */
    public String load(String alias) {
        String stored = prefs.getString(alias, null);
        if (stored == null) return null;
        try {
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, 12));
            return new String(cipher.doFinal(data, 12, data.length - 12), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
