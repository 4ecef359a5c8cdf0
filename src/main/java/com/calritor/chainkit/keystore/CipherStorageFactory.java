/*
 * Builds the app's CipherStorage on one preferences file and one AES key. On API 23 and later it
 * first fetches or creates a 256-bit GCM key in the Android keystore; if that keystore is
 * unavailable or any step throws, it falls back to a random 32-byte key kept in the same
 * preferences file.
 */
package com.calritor.chainkit.keystore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Gives the CipherStorage of the app. Its AES key lives in the Android keystore (API 23+); where
 * that keystore is missing, a random key kept in the app's private preferences is used instead.
 */
public class CipherStorageFactory {
    /**
     * The same text names the keystore entry, the preferences file and, for the fallback, the
     * preference that holds the key.
     */
    private static final String ALIAS = "chainkit_cipher_storage";
    private static final String PREFS = "chainkit_cipher_storage";

    public static CipherStorage newInstance(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SecretKey key = null;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                key = keystoreKey();
            } catch (Exception e) {
                // On any keystore failure the local key is used; values saved earlier under the
                // other key then fail to decrypt, and load gives null for them.
                key = null;
            }
        }
        return new CipherStorage(prefs, key != null ? key : localKey(prefs));
    }

    private static SecretKey keystoreKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // A keystore must be loaded before its aliases can be read; null means no load parameters.
        keyStore.load(null);
        if (keyStore.containsAlias(ALIAS)) {
            return (SecretKey) keyStore.getKey(ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return generator.generateKey();
    }

    private static SecretKey localKey(SharedPreferences prefs) {
        String stored = prefs.getString(ALIAS, null);
        if (stored == null) {
            byte[] raw = new byte[32];
            new SecureRandom().nextBytes(raw);
            stored = Base64.encodeToString(raw, Base64.NO_WRAP);
            // commit writes synchronously, so the key is on disk before this method returns it for
            // encryption.
            prefs.edit().putString(ALIAS, stored).commit();
        }
        return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }
}
