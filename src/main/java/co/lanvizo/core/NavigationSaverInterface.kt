/*
 * Contract to save, restore from Bundle extras, or clear a club or reader navigation position.
 */
package co.lanvizo.core

import android.os.Bundle

interface NavigationSaverInterface {
    fun isEnabled(): Boolean
    fun saveClubPosition(clubId: String?)
    fun saveReaderPosition(bookId: String?, clubId: String?, clubBookId: String?)
    fun restoreNavigationPosition(extras: Bundle?)
    fun clearSavedNavigation()
}
