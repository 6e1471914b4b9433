/*
 * Supplies a JCA provider named AndroidKeyStore so that code written for the device keystore runs
 * on the JVM. Generator makes random AES keys. When it was initialised with a KeyGenParameterSpec,
 * it also files each key under that spec's alias in the static KEYS map. Store answers keystore
 * lookups, deletes and listings from that same map. Keys therefore outlive any one KeyStore
 * instance and are shared by every test in the JVM. Nothing reaches disk, because store and load
 * do nothing.
 */
package co.lanvizo.host;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The host's part of a device's AndroidKeyStore, which Robolectric lacks: AES keys made by alias and kept in memory
 * for the life of the test JVM. Registered through src/test/resources/host.security (surefire's argLine).
 */
public final class HostAndroidKeyStore extends Provider {
    /**
     * Generator and Store share this map. As a ConcurrentHashMap it needs no locking across
     * threads, and engineAliases iterates a weakly consistent key set.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public HostAndroidKeyStore() {
        // The provider name is the one callers pass to KeyStore.getInstance and
        // KeyGenerator.getInstance. The two put calls map each service type to a nested class by
        // name, and the JCA instantiates that class through its public no-argument constructor.
        super("AndroidKeyStore", "1.0", "In-memory AndroidKeyStore of the test host");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;
        /**
         * The key size is 256 bits unless an init call sets another; engineGenerateKey divides by
         * 8, so 128 gives a 16-byte key.
         */
        private int bits = 256;
        private SecureRandom random = new SecureRandom();

        /**
         * A null SecureRandom keeps the current source, so callers that pass none still get random
         * bytes.
         */
        @Override protected void engineInit(SecureRandom r) { if (r != null) random = r; }
        @Override protected void engineInit(int keySize, SecureRandom r) { bits = keySize; engineInit(r); }

        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom r) {
            try { // android.security.keystore.KeyGenParameterSpec, read by reflection: it lives in the sandbox
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                // A size of zero or less keeps the current bits, which are 256 unless an earlier
                // init set them.
                int size = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
                if (size > 0) bits = size;
            } catch (ReflectiveOperationException e) {
                // Any spec lacking either getter is refused with IllegalArgumentException, and the
                // reflective error is kept as the cause.
                throw new IllegalArgumentException("Not a KeyGenParameterSpec: " + spec, e);
            }
            // This call only sets the random source. The alias and size read above stay in place
            // for every later key this instance generates.
            engineInit(r);
        }

        @Override protected SecretKey engineGenerateKey() {
            // The division by 8 truncates, so a size that is not a multiple of 8 loses its
            // remainder; 256 gives 32 bytes.
            byte[] bytes = new byte[bits / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Keys made without an alias, through the plain init calls, are returned but never
            // stored, so Store cannot find them. A second key under the same alias replaces the
            // first.
            if (alias != null) KEYS.put(alias, key);
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored, and an unknown alias yields null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * No creation time is kept, so a known alias reports the moment of this call rather than
         * the moment the key was made.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Store and load do nothing, so KeyStore.load succeeds and KEYS remains the only storage.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
