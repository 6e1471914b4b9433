/*
 * Lists the app-wide services that the rest of the code gets from the dependency graph. These
 * include authentication, Google sign-in options, feature flags, push, files, analytics and
 * navigation saving, along with Android resources and phone-number parsing. Two members are plain
 * functions rather than objects: dispatch takes any action object, and track takes a
 * FableAnalytics event.
 */
package co.lanvizo.core.di

import android.content.res.Resources
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.FableTokenManager
import co.lanvizo.common.FirebaseService
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.FlagManager
import co.lanvizo.core.NavigationSaverInterface
import co.lanvizo.core.PushService
import co.lanvizo.core.Tracking
import co.lanvizo.utils.DeviceProvider
import co.lanvizo.utils.FileService
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

interface AppComponent {
    val deviceProvider: DeviceProvider
    val featureManager: FeatureManager
    val firebaseAuth: FirebaseAuth
    val flagManager: FlagManager
    val firebaseService: FirebaseService
    val fileService: FileService
    val gso: GoogleSignInOptions
    val dispatch: (Any) -> Unit
    val navigationSaver: NavigationSaverInterface
    val phoneNumberUtil: PhoneNumberUtil
    val pushService: PushService
    val resources: Resources
    val tokenManager: FableTokenManager
    val track: (FableAnalytics) -> Unit
    val tracking: Tracking
}
