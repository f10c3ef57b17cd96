package gk.gk.mv4.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the lines of the .mv4 data files. Each line is encrypted on its own with AES-GCM and a
 * key made from the PIN, and written as Base64 of IV and cipher text, so that it stays one line.
 */
public class EncryptionUtil {

    private static final byte[] SALT = "MV4-Daten".getBytes(StandardCharsets.UTF_8);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static String letzterPin;
    private static SecretKeySpec letzterKey;

    /**
     * Synchronized so that the cached PIN and key are read and replaced together. The costly
     * PBKDF2 run of 65536 rounds happens only when the PIN differs from the last one.
     */
    private static synchronized SecretKeySpec getKey(String pin) throws GeneralSecurityException {
        // A null PIN gives the same key as an empty PIN.
        String p = pin == null ? "" : pin;
        if (!p.equals(letzterPin)) {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            byte[] key = factory.generateSecret(new PBEKeySpec(p.toCharArray(), SALT, 65536, 256)).getEncoded();
            letzterKey = new SecretKeySpec(key, "AES");
            letzterPin = p;
        }
        return letzterKey;
    }

    public static String enCrypt(String text, String pin) throws IOException {
        try {
            // A fresh random 12-byte IV for every line. deCrypt reads it back from the first 12
            // bytes.
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getKey(pin), new GCMParameterSpec(128, iv));
            byte[] daten = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // Line layout is IV, then cipher text with its 16-byte tag. A 5-byte text gives 12 + 5
            // + 16 = 33 bytes, or 44 Base64 characters.
            byte[] zeile = Arrays.copyOf(iv, iv.length + daten.length);
            System.arraycopy(daten, 0, zeile, iv.length, daten.length);
            return Base64.getEncoder().encodeToString(zeile);
        } catch (GeneralSecurityException e) {
            // Wrapped so that callers handle only IOException.
            throw new IOException(e);
        }
    }

    /**
     * Returns null for null (end of file). A line that does not decrypt with this PIN gives an
     * empty string.
     */
    public static String deCrypt(String line, String pin) throws IOException {
        if (line == null) {
            return null;
        }
        try {
            // trim drops a trailing line end or spaces left by the reader.
            byte[] zeile = Base64.getDecoder().decode(line.trim());
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, getKey(pin), new GCMParameterSpec(128, zeile, 0, 12));
            return new String(cipher.doFinal(zeile, 12, zeile.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return "";
        }
    }
}
