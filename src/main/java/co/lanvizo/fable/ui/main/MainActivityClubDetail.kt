/*
 * Hands a URL to the system as an ACTION_VIEW intent, and opens the read-locked explainer dialog
 * with its book, club and origin arguments.
 */
package co.lanvizo.fable.ui.main

import android.content.Intent
import android.net.Uri
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.R
import co.lanvizo.fablereader.ui.reader2.ReadLockedExplainerDialogArgs
import co.lanvizo.redux.ClubData

// FableMiddleware bodies for the club page (block "// Club detail" in MainActivity).

fun MainActivity.openPdf(url: String) {
    // Uri.parse does not validate the string; the system picks the app that views it.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

fun MainActivity.showReadLockedExplainerDialog(bookId: String, clubData: ClubData, origin: AnalyticsOrigin) {
    navController.navigate(R.id.read_locked_explainer_dialog, ReadLockedExplainerDialogArgs(bookId, clubData, origin).toBundle())
}
