/*
 * Implements AppComponent for tests as a set of holders: most dependencies sit in a lateinit field
 * that a test fills through a matching setter, and the getter returns the last value set. A test
 * installs only what the code under test reads, and reading a field whose setter has not run
 * throws UninitializedPropertyAccessException. Because setters only assign, calling one again
 * swaps the dependency for every later read.
 */
package co.lanvizo.testutils

import android.content.res.Resources

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.FableTokenManager
import co.lanvizo.common.FirebaseService
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.FlagManager
import co.lanvizo.core.NavigationSaverInterface
import co.lanvizo.core.PushService
import co.lanvizo.core.Tracking
import co.lanvizo.core.di.AppComponent
import co.lanvizo.utils.DeviceProvider
import co.lanvizo.utils.FileService

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class MockAppModule : AppComponent {
    private lateinit var _fileService: FileService
    override val fileService: FileService
        get() = _fileService

    override val pushService: PushService
        get() = TODO("Not yet implemented")

    /**
     * Tests that format or validate phone numbers install a PhoneNumberUtil here, since the getter
     * hands back this exact instance.
     */
    private lateinit var _phoneNumberUtil: PhoneNumberUtil
    override val phoneNumberUtil: PhoneNumberUtil
        get() = _phoneNumberUtil

    fun setPhoneNumberUtil(phoneNumberUtil: PhoneNumberUtil) {
        _phoneNumberUtil = phoneNumberUtil
    }

    override val firebaseService: FirebaseService
        get() = TODO("Not yet implemented")

    private lateinit var _deviceProvider: DeviceProvider
    override val deviceProvider: DeviceProvider
        get() = _deviceProvider

    fun setDeviceProvider(deviceProvider: DeviceProvider) {
        _deviceProvider = deviceProvider
    }

    private lateinit var _tracking: Tracking
    override val tracking: Tracking
        get() = _tracking

    fun setTracking(tracking: Tracking) {
        _tracking = tracking
    }

    /**
     * A test can pass a lambda that stores each argument in a list and then assert on what the
     * code under test dispatched.
     */
    private lateinit var _dispatch: (Any) -> Unit
    override val dispatch: (Any) -> Unit
        get() = _dispatch

    fun setDispatch(dispatch: (Any) -> Unit) {
        _dispatch = dispatch
    }

    /**
     * Works like dispatch: the lambda a test sets receives every FableAnalytics event passed to
     * track, which lets a test check which events fired.
     */
    private lateinit var _track: (FableAnalytics) -> Unit
    override val track: (FableAnalytics) -> Unit
        get() = _track

    fun setTrack(track: (FableAnalytics) -> Unit) {
        _track = track
    }

    private lateinit var _tokenManager: FableTokenManager
    override val tokenManager: FableTokenManager
        get() = _tokenManager

    /**
     * Code that looks up strings or dimensions through this module reads the Resources set here,
     * which is often a mock in unit tests.
     */
    private lateinit var _resources: Resources
    override val resources: Resources
        get() = _resources

    fun setResources(resources: Resources) {
        _resources = resources
    }

    private lateinit var _navigationSaver: NavigationSaverInterface
    override val navigationSaver: NavigationSaverInterface
        get() = _navigationSaver

    fun setNavigationSaver(navigationSaver: NavigationSaverInterface) {
        _navigationSaver = navigationSaver
    }

    /**
     * gso and firebaseAuth are held separately, so a sign-in test has to set both when the code
     * under test reads both.
     */
    private lateinit var _gso: GoogleSignInOptions
    override val gso: GoogleSignInOptions
        get() = _gso

    fun setGso(gso: GoogleSignInOptions) {
        _gso = gso
    }

    private lateinit var _firebaseAuth: FirebaseAuth
    override val firebaseAuth: FirebaseAuth
        get() = _firebaseAuth

    fun setFirebaseAuth(firebaseAuth: FirebaseAuth) {
        _firebaseAuth = firebaseAuth
    }

    /**
     * featureManager and flagManager each need their own setter call, and an unset one fails on
     * first read instead of falling back to a default.
     */
    private lateinit var _featureManager: FeatureManager
    override val featureManager: FeatureManager
        get() = _featureManager

    fun setFeatureManager(featureManager: FeatureManager) {
        _featureManager = featureManager
    }

    private lateinit var _flagManager: FlagManager
    override val flagManager: FlagManager
        get() = _flagManager

    fun setFlagManager(flagManager: FlagManager) {
        _flagManager = flagManager
    }
}
