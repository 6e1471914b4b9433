/*
 * Builds the intent that opens the Showkase browser for this app's root module, and loads that
 * module's metadata by reflection.
 */
package co.lanvizo.fable.ui.main

import android.content.Context
import android.content.Intent

import com.airbnb.android.showkase.models.Showkase
import com.airbnb.android.showkase.models.ShowkaseElementsMetadata
import com.airbnb.android.showkase.models.ShowkaseProvider
import com.airbnb.android.showkase.ui.ShowkaseBrowserActivity

fun Showkase.getBrowserIntent(context: Context): Intent {
    return Intent(
        context,
        ShowkaseBrowserActivity::class.java
    ).apply {
        // The browser activity receives the root module's fully qualified class name as a string
        // extra, so renaming or moving RootModule breaks this lookup.
        putExtra(
            "SHOWKASE_ROOT_MODULE",
            "co.lanvizo.fable.ui.main.RootModule"
        )
    }
}

fun Showkase.getMetadata(): ShowkaseElementsMetadata {
    try {
        // Loads the class named RootModuleCodegen by reflection and calls its no-argument
        // constructor. A missing class becomes an IllegalStateException, while other reflection
        // errors propagate unchanged.
        val primaryRootModule = Class.forName("co.lanvizo.fable.ui.main.RootModuleCodegen")
            .getDeclaredConstructor()
            .newInstance() as ShowkaseProvider
        return primaryRootModule.metadata()
    } catch (ex: ClassNotFoundException) {
        throw IllegalStateException(
            "The class wasn't generated correctly. Make sure that you have setup Showkase " +
                "correctly by following the steps here - https://github.com/airbnb/Showkase#Installation."
        )
    }
}
