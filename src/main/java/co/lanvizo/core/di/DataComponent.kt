/*
 * Declares the persistence objects: encrypted-storage master key, shared preferences, data store,
 * Redux store and app-state repository.
 */
package co.lanvizo.core.di

import android.content.SharedPreferences
import androidx.security.crypto.MasterKey
import co.lanvizo.core.AppState
import co.lanvizo.core.AppStateRepository
import co.lanvizo.data.FableDataStore
import org.reduxkotlin.Store

interface DataComponent {
    val appStateRepository: AppStateRepository
    val dataStore: FableDataStore
    val masterKey: MasterKey
    val sharedPreferences: SharedPreferences
    val reduxStore: Store<AppState>
}
