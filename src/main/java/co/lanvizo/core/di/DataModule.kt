/*
 * Supplies the app's local persistence, built from the Application context. A master key is
 * created on first use, with StrongBox-backed fallbacks, and then cached. That key feeds the
 * encrypted FableDataStore. The Redux store is created lazily from state loaded out of the data
 * store under its mutex. The app-state repository reads from that Redux store.
 */
package co.lanvizo.core.di

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.security.crypto.MasterKey
import co.lanvizo.core.AppState
import co.lanvizo.core.AppStateRepository
import co.lanvizo.data.FableDataStore
import co.lanvizo.redux.FableRedux
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.GeneralSecurityException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import org.reduxkotlin.Store

class DataModule(
    val application: Application
) : DataComponent {

    companion object {
        private const val SHARED_PREFS_FILENAME = "newSharedPreferences"
    }

    // region master key
    private var cachedMasterKey: MasterKey? = null

    /**
     * Each read goes through the cache, so callers get the same key after the first creation.
     */
    override val masterKey: MasterKey
        get() = getOrCreateMasterKey()

    private fun getOrCreateMasterKey() =
        cachedMasterKey ?: provideMasterKey(application).also { cachedMasterKey = it }

    /**
     * Makes up to three attempts. First it tries the AES256_GCM key scheme with StrongBox
     * requested. Next it tries an explicit GCM spec requesting StrongBox, then the same spec
     * without StrongBox. Each caught GeneralSecurityException is sent to Crashlytics, and a
     * failure of the last attempt propagates to the caller.
     */
    private fun provideMasterKey(application: Application): MasterKey {
        return try {
            generateMasterKeyWithKeyScheme(application)
        } catch (e: GeneralSecurityException) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e)
                generateMasterKeyWithKeyGenParameterSpec(
                    application,
                    requestStrongboxBacked = true
                )
            } catch (e1: GeneralSecurityException) {
                FirebaseCrashlytics.getInstance().recordException(e1)
                generateMasterKeyWithKeyGenParameterSpec(
                    application,
                    requestStrongboxBacked = false
                )
            }
        }
    }

    private fun generateMasterKeyWithKeyGenParameterSpec(
        application: Application,
        requestStrongboxBacked: Boolean
    ): MasterKey {
        val builder = KeyGenParameterSpec.Builder(
            MasterKey.DEFAULT_MASTER_KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(MasterKey.DEFAULT_AES_GCM_MASTER_KEY_SIZE)
        // The spec asks for StrongBox only if the device reports the feature, runs API 28 or
        // higher, and the caller requested it.
        if (application.packageManager.hasSystemFeature(
                PackageManager.FEATURE_STRONGBOX_KEYSTORE
            ) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            requestStrongboxBacked
        ) {
            builder.setIsStrongBoxBacked(true)
        }
        val masterKeyBuilder = MasterKey.Builder(application)
            .setKeyGenParameterSpec(builder.build())
        // This request is made whenever the caller asks, without the device check used for the
        // spec above.
        if (requestStrongboxBacked) {
            masterKeyBuilder.setRequestStrongBoxBacked(true)
        }
        return masterKeyBuilder.build()
    }

    private fun generateMasterKeyWithKeyScheme(application: Application): MasterKey {
        return MasterKey.Builder(application)
            .setRequestStrongBoxBacked(true)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
    }
    // endregion master key

    override val sharedPreferences by lazy {
        // Uses the fixed file name "newSharedPreferences" in private mode.
        application.getSharedPreferences(
            SHARED_PREFS_FILENAME,
            Context.MODE_PRIVATE
        )
    }

    /**
     * Calls getOrCreateMasterKey, so building the data store may trigger master key creation and
     * its fallbacks.
     */
    override val dataStore by lazy {
        provideFableDataStore(application, getOrCreateMasterKey())
    }

    private fun provideFableDataStore(application: Application, masterKey: MasterKey) =
        FableDataStore(context = application, masterKey = masterKey)

    override val reduxStore: Store<AppState> by lazy {
        // Loads the persisted state synchronously while holding the data store's app state lock
        FableRedux.createStore(runBlocking {
            // runBlocking blocks the calling thread until the lock is acquired and the state is
            // loaded. The lock is the one on this module's dataStore.
            dataStore.appStateMutex.withLock {
                // The load goes through FableGraph.data rather than the local dataStore reference.
                FableGraph.data.dataStore.loadAppState()
            }
        })
    }

    /**
     * Passes the store's getState function rather than a snapshot, so each read sees the store's
     * current state.
     */
    override val appStateRepository by lazy { AppStateRepository(reduxStore.getState) }
}
