/*
 * Implements DataComponent for tests with settable holders for the data store, shared preferences,
 * Redux store and app state repository. A test installs only the members the code under test
 * reads, and each getter returns the last value passed to its setter.
 */
package co.lanvizo.testutils

import android.content.SharedPreferences

import androidx.security.crypto.MasterKey

import co.lanvizo.core.AppState
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.di.DataComponent
import co.lanvizo.data.FableDataStore

import org.reduxkotlin.Store

class MockDataModule: DataComponent {
    override val masterKey: MasterKey
        get() = TODO("Not yet implemented")

    private lateinit var _dataStore: FableDataStore
    override val dataStore: FableDataStore
        get() = _dataStore

    fun setFableDataStore(dataStore: FableDataStore) {
        _dataStore = dataStore
    }

    private lateinit var _sharedPreferences: SharedPreferences
    override val sharedPreferences: SharedPreferences
        get() = _sharedPreferences

    fun setSharedPreferences(sharedPreferences: SharedPreferences) {
        _sharedPreferences = sharedPreferences
    }

    /**
     * Passing a store built by the test to setFableReduxStore lets it control the AppState that
     * code reading reduxStore sees.
     */
    private lateinit var _reduxStore: Store<AppState>
    override val reduxStore: Store<AppState>
        get() = _reduxStore

    fun setFableReduxStore(reduxStore: Store<AppState>) {
        _reduxStore = reduxStore
    }

    /**
     * Like the other holders, this throws UninitializedPropertyAccessException if read before
     * setAppStateRepository has run.
     */
    private lateinit var _appStateRepository: AppStateRepository
    override val appStateRepository: AppStateRepository
        get() = _appStateRepository

    fun setAppStateRepository(appStateRepository: AppStateRepository) {
        _appStateRepository = appStateRepository
    }
}
