package com.britebex.network;

import android.os.Build;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.Security;

/**
 * Works around the badly seeded SecureRandom of Android 4.1 to 4.3 (API 16 to 18): seeds OpenSSL's PRNG from
 * /dev/urandom and installs, at top priority, a SHA1PRNG SecureRandom that reads /dev/urandom.
 */
public final class PRNGFixes {

    private static final String URANDOM = "/dev/urandom";

    /**
     * Applies the fixes on API 16 to 18; any other API level returns at once.
     *
     * @throws SecurityException if a fix fails
     */
    public static void apply() {
        if (Build.VERSION.SDK_INT < 16 || Build.VERSION.SDK_INT > 18)
            return;

        try {
            Class<?> nativeCrypto = Class.forName("org.apache.harmony.xnet.provider.jsse.NativeCrypto");
            nativeCrypto.getMethod("RAND_seed", byte[].class).invoke(null, (Object) readUrandom(new byte[1024]));
            int loaded = (Integer) nativeCrypto.getMethod("RAND_load_file", String.class, long.class)
                    .invoke(null, URANDOM, 1024L);
            if (loaded != 1024)
                throw new IOException("RAND_load_file read " + loaded + " bytes");
        } catch (Exception e) {
            throw new SecurityException("Failed to seed OpenSSL PRNG", e);
        }

        Security.insertProviderAt(new UrandomProvider(), 1);
        if (!(new SecureRandom().getProvider() instanceof UrandomProvider))
            throw new SecurityException("SecureRandom not backed by " + URANDOM);
    }

    private static byte[] readUrandom(byte[] aBytes) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(URANDOM))) {
            in.readFully(aBytes);
        }
        return aBytes;
    }

    private static class UrandomProvider extends Provider {

        UrandomProvider() {
            super("UrandomPRNG", 1.0, "SHA1PRNG reading " + URANDOM);
            put("SecureRandom.SHA1PRNG", UrandomSecureRandom.class.getName());
        }
    }

    /**
     * SecureRandom engine reading /dev/urandom, which keeps its own seed.
     */
    public static class UrandomSecureRandom extends SecureRandomSpi {

        @Override
        protected void engineSetSeed(byte[] aSeed) {
        }

        @Override
        protected void engineNextBytes(byte[] aBytes) {
            try {
                readUrandom(aBytes);
            } catch (IOException e) {
                throw new SecurityException("Failed to read " + URANDOM, e);
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int aNumBytes) {
            byte[] seed = new byte[aNumBytes];
            engineNextBytes(seed);
            return seed;
        }
    }
}
