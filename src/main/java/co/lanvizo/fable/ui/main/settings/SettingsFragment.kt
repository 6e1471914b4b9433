/*
 * Builds the settings screen as a vertical list of SettingsItem rows and connects each row's tap
 * to navigation, tracking or a view-model event. onCreateView creates the list once through
 * buildItems, which joins several section builders in a fixed order, some of them gated by feature
 * flags or by the current user's email. When TWITTER_INTEGRATION is enabled, each state emission
 * from the twitter view model rebuilds the whole list, so that row's label and button text stay
 * current. onResume and notificationSettings share a field holding the last known reading-goal
 * channel state, so analytics can tell when the user turned those notifications off in system
 * settings.
 */
package co.lanvizo.fable.ui.main.settings

import android.app.NotificationManager
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.FlagManager
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ContentType
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentSettingsBinding
import co.lanvizo.fable.notifications.FableNotificationChannel
import co.lanvizo.fable.ui.main.authenticate.MicrosoftAuthService
import co.lanvizo.fable.ui.main.settings.social.twitter.TwitterLinkEvent
import co.lanvizo.fable.ui.main.settings.social.twitter.TwitterLinkViewModel
import co.lanvizo.fable.ui.main.util.NotificationUtils
import co.lanvizo.fable.ui.main.util.getProvider
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.social.twitter.TwitterService
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.IntentUtils
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.channelNotificationsDisabled
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Collaborators are constructor parameters with graph defaults; the system recreates fragments
 * through the no-argument path, so in normal use only the defaults are used.
 */
class SettingsFragment(
        val appStateRepository: AppStateRepository = AppStateRepository(),
        val flagManager: FlagManager = FableGraph.app.flagManager,
        private val featureManager: FeatureManager = FableGraph.app.featureManager
) : Fragment(), CoroutineScope {

    val sharedModel: SharedViewModel by activityViewModels()
    /**
     * Read by setUserAccountString for the signed-in user's provider; the account item builds its
     * own auth service from the graph rather than from this field.
     */
    private val auth = FableGraph.app.firebaseAuth
    val viewModel: SettingsViewModel by viewModels()
    private val twitterLinkViewModel: TwitterLinkViewModel by viewModels()
    /**
     * Null until onCreateView runs; the state collector calls setContents on it through a
     * null-safe call.
     */
    private var adapter: SettingsAdapter? = null
    private var userSubscribed = false
    /**
     * Reading-goal channel state from the last resume or from just before system notification
     * settings opened; onResume compares it with the live value.
     */
    private var goalNotificationsDisabled = false

    /**
     * Ties every launch in this class to the view lifecycle, so coroutines started from row taps
     * are cancelled when the view is destroyed; reading it while no view exists throws, as
     * viewLifecycleOwner does.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The service needs the current activity and must be set before the Start event below is
        // handled.
        if (featureManager.isEnabled(FeatureFlag.TWITTER_INTEGRATION)) {
            twitterLinkViewModel.twitterService = TwitterService(requireActivity())
        }

        val binding = FragmentSettingsBinding.inflate(inflater, container, false)

        // Set email text
        setUserAccountString(binding)

        // Set version
        binding.settingsVersion.text = getString(R.string.settings_version, 207, 19653)

        // Set recyclerview
        adapter = SettingsAdapter(buildItems())
        // The adapter is built with the full list before any flow emits; later emissions replace
        // its contents rather than creating a new adapter.
        binding.settingsItemsList.adapter = adapter
        binding.settingsItemsList.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        binding.backBtn.setOnClickListener { Common.dispatch(FableNavigation.GoBack) }

        // Keeps userSubscribed in step with the shared entitlement check on every state change
        // while the view lives.
        sharedModel.state.observe(viewLifecycleOwner) {
            userSubscribed = sharedModel.isUserEntitled()
        }

        if (featureManager.isEnabled(FeatureFlag.TWITTER_INTEGRATION)) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs only between start and stop; each time the view starts again,
                // the block restarts, so Start is sent again before collecting.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // handleEvent is called directly here and via launch in the row actions, which
                    // shows it is a suspend function.
                    twitterLinkViewModel.handleEvent(TwitterLinkEvent.Start)
                    twitterLinkViewModel.state.collect {
                        // Rebuilds every section, not just the twitter row, so flags and
                        // shouldShowReadingWrap are read again on each emission.
                        adapter?.setContents(buildItems())
                    }
                }
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Tracks only a change from enabled to disabled. The flag is the reading-goal channel
        // state captured at the last resume, or in notificationSettings() just before the system
        // settings screen opened, and the call compares it with the state now.
        if (goalNotificationsDisabled() && !goalNotificationsDisabled) {
            // Example: the field holds false (enabled), the user disables the channel and returns;
            // the call returns true, so the event fires once. The field then becomes true, and the
            // next resume sees true and true, so nothing is tracked.
            Common.track(FableAnalytics.Settings.TurnedOffGoalNotifications)
        }
        // Refreshed on every resume, so a channel turned back on resets the baseline and a later
        // disable is tracked again.
        goalNotificationsDisabled = goalNotificationsDisabled()

        // Check to see if notification status has changed
        NotificationUtils.checkUpdatedStatus(context)
    }

    /**
     * Section order here is the order shown on screen; the notification row always comes first and
     * internal items always come last.
     */
    private fun buildItems(): List<SettingsItem> {
        return buildList {
            add(
                    SettingsItem(
                            key = "MANAGE_NOTIFICATIONS",
                            textId = R.string.settings_notification_settings,
                            iconId = R.drawable.ic_bell,
                            action = { notificationSettings() }
                    )
            )

            addAll(buildYourFeedPreferences())
            addAll(buildFindAndInviteFriends())
            addAll(buildPlaygroundItemsList())
            addAll(buildYourData())
            addAll(buildYourReadingHabit())
            addAll(buildSupportItemsList())
            addAll(buildAccountItemsList())

            // A null email skips the internal section entirely; only an address ending in the
            // fixed suffix adds it.
            appStateRepository.currentUser.email?.let { email ->
                if (email.endsWith("@company.example")) {
                    addAll(buildInternalItemList())
                }
            }
        }
    }

    private fun notificationSettings() {
        // Captures the state before leaving for system settings, so onResume measures the change
        // made there.
        goalNotificationsDisabled = goalNotificationsDisabled()
        Common.track(FableAnalytics.Notification.NotificationSettingsOpened)
        NotificationUtils.setEnabledStatus(context)
        // Status is recorded first, so a later checkUpdatedStatus has something to compare
        // against.
        IntentUtils.openAppNotificationSettings(requireContext())
    }

    private fun goalNotificationsDisabled(): Boolean {
        // Only the reading-goal channel is checked, not the app-wide notification setting.
        val channelId = FableNotificationChannel.ReadingGoalChannel().channelId
        // With no context, or no service, the function returns false, which counts as enabled.
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        return notificationManager?.channelNotificationsDisabled(channelId) ?: false
    }

    /**
     * The text is the bare email, or the email plus a capitalized provider name when the provider
     * string resolves to non-empty text.
     */
    private fun setUserAccountString(binding: FragmentSettingsBinding){
        // Get email address
        val email = appStateRepository.currentUser.email ?: ""

        // Get account provider
        val accountProvider = auth.currentUser?.let { user ->
            user.getProvider()?.let { provider ->
                getString(provider).run {
                    if (isNotEmpty()) {
                        // Capitalizes only the first character, for example "password" becomes
                        // "Password"; the rest of the string keeps its case.
                        replaceFirstChar { value -> value.uppercaseChar() }
                    } else {
                        // Mapping an empty resolved string to null makes the check below fall back
                        // to the plain email.
                        null
                    }
                }
            }
        }

        // Set and style the email address
        binding.settingsEmailAddress.text = SpannableString(
            if (!accountProvider.isNullOrEmpty())
                getString(R.string.settings_email_with_provider, email, accountProvider)
            else
                email
        ).apply {
            // Bolds the first email.length characters; with no provider the text is the email
            // itself, so it is fully bold, and a missing email gives a zero-length span at index
            // 0.
            setSpan(StyleSpan(Typeface.BOLD), 0, email.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun buildYourFeedPreferences(): List<SettingsItem> {
        return buildList {
            // Unlike the rows after it, this item has only a key and a text id, with no icon or
            // action.
            add(
                SettingsItem(
                    key = "YOUR_FEED_PREFERENCES",
                    textId = R.string.settings_your_feed_preferences,
                )
            )

            add(
                SettingsItem(
                    key = "MANAGE_GENRES",
                    textId = R.string.settings_manage_content_preferences,
                    iconId = co.lanvizo.ui.R.drawable.ic_multiple_checkbox,
                    action = { viewModel.handleEvent(SettingsEvent.OnManageGenresClick) },
                )
            )

            add(
                SettingsItem(
                    key = "MANAGE_MUTED_AND_BLOCKED",
                    textId = R.string.settings_manage_muted_and_blocked,
                    iconId = R.drawable.ic_eye_off,
                    action = {
                        viewModel.handleEvent(SettingsEvent.OnManageMutedAndBlockedClick)
                        Common.track(FableAnalytics.Settings.ManageBlockedAndMuted)
                    },
                )
            )
        }
    }

    private fun buildFindAndInviteFriends(): List<SettingsItem> {
        return buildList {
            add(
                SettingsItem(
                    key = "FIND_INVITE_FRIENDS",
                    textId = R.string.settings_find_invite_friends,
                )
            )

            add(
                SettingsItem(
                    key = "REFER_FRIENDS",
                    textId = R.string.settings_referrals_credits,
                    iconId = co.lanvizo.ui.R.drawable.ic_gift,
                    iconTint = co.lanvizo.ui.R.color.ui_black_swan,
                    action = { Common.dispatch(FableAction.ShareAction.ShowFableReferralDialog(origin = AnalyticsOrigin.Settings)) },
                )
            )

            // Checked each time the list is built, so a flag change appears on the next rebuild.
            if (featureManager.isEnabled(FeatureFlag.GOODREADS_CONTACT_IMPORT)) {
                add(
                    SettingsItem(
                        key = "GOODREADS_IMPORT_FRIENDS",
                        textId = R.string.settings_goodreads_contact_import,
                        iconId = R.drawable.ic_goodreads,
                        action = {
                            Common.dispatch(FableNavigation.GoToGoodReadsContactImport())
                            Common.track(FableAnalytics.GoodReadsContactImport.SettingsEntrypoint)
                        },
                    )
                )
            }

            add(SettingsItem(
                key = "SHARE_FABLE",
                textId = R.string.settings_share_fable,
                iconId = R.drawable.ic_share,
                iconTint = co.lanvizo.ui.R.color.ui_black_swan,
                action = {
                    Common.dispatch(FableAction.ShareAction.ShareText(TextResource.fromStringId(R.string.share_fable_payload_text)))
                }
            ))
        }
    }

    /**
     * The import row dispatches navigation directly and also logs and tracks; the remove row
     * carries a prebuilt dialog action instead of a lambda.
     */
    private fun buildYourData(): List<SettingsItem> {
        return buildList {
            add(
                SettingsItem(
                    key = "YOUR_DATA",
                    textId = R.string.settings_your_data,
                )
            )

            add(
                SettingsItem(
                    key = "GOODREADS_IMPORT",
                    textId = R.string.settings_goodreads_data_import,
                    iconId = R.drawable.ic_goodreads_import,
                    action = {
                        FableLog.log("Import Start Settings")
                        Common.dispatch(FableNavigation.GoToGoodReadsDataImport)
                        Common.track(FableAnalytics.GoodReadsImport.ImportStart(AnalyticsOrigin.Settings))
                    }
                )
            )

            add(
                SettingsItem(
                    key = "GOODREADS_IMPORT_REMOVE",
                    textId = R.string.settings_goodreads_import_remove,
                    iconId = R.drawable.ic_trash_can_small,
                    fableAction = FableAction.UI.ShowRemoveGoodReadsImportDialog
                )
            )
        }
    }

    private fun buildYourReadingHabit(): List<SettingsItem> {
        return buildList {
            add(
                SettingsItem(
                    key = "YOUR_READING_HABIT",
                    textId = R.string.settings_your_reading_habit,
                )
            )

            // The streaks row is present only while STREAK_MANAGEMENT is enabled; the reminder row
            // always appears.
            if (featureManager.isEnabled(FeatureFlag.STREAK_MANAGEMENT)) {
                add(
                    SettingsItem(
                        key = "MANAGE_STREAKS",
                        textId = R.string.settings_edit_streaks,
                        iconId = (co.lanvizo.ui.R.drawable.flashlight_filled),
                        iconTint = co.lanvizo.ui.R.color.ui_black_swan,
                        action = {
                            viewModel.handleEvent(SettingsEvent.OnManageStreaks)
                        }
                    )
                )
            }

            add(
                SettingsItem(
                    key = "SET_READING_REMINDER",
                    textId = R.string.settings_set_reading_reminder,
                    iconId = R.drawable.ic_goal,
                    action = {
                        viewModel.handleEvent(SettingsEvent.OnSetReadingReminderClick)
                    }
                )
            )
        }
    }

    private fun buildPlaygroundItemsList(): List<SettingsItem> {
        return buildList {
            add(
                SettingsItem(
                    key = "PLAYGROUND_HEADER",
                    textId = R.string.settings_playground_header,
                )
            )

            // Decided by the view model at build time; the row appears or disappears only when the
            // list is rebuilt.
            if (viewModel.shouldShowReadingWrap()) {
                add(
                    SettingsItem(
                        key = "EOY_WRAP",
                        textId = R.string.settings_eoy_wrap,
                        iconId = (co.lanvizo.ui.R.drawable.play_circle),
                        iconTint = co.lanvizo.ui.R.color.ui_black_swan,
                        action = {
                            viewModel.handleEvent(SettingsEvent.OnEoyWrap)
                        }
                    )
                )
            }

            add(
                SettingsItem(
                    key = "CREATE_SHELFIE",
                    textId = R.string.settings_create_shelfie,
                    iconId = (co.lanvizo.ui.R.drawable.bill),
                    iconTint = co.lanvizo.ui.R.color.ui_black_swan,
                    action = {
                        viewModel.handleEvent(SettingsEvent.OnCreateShelfie)
                    }
                )
            )
        }
    }

    private fun buildSupportItemsList(): List<SettingsItem> {
        return buildList {
            add(
                SettingsItem(
                    key = "SUPPORT_HEADER",
                    textId = R.string.settings_support_header,
                )
            )

            // Subject and message strings are resolved when the list is built, not on tap, so
            // building needs an attached fragment.
            add(
                SettingsItem(
                    key = "REPORT_A_BUG",
                    textId = R.string.settings_report_a_bug,
                    iconId = R.drawable.ic_bug,
                    fableAction = FableNavigation.GoToSupportPage(
                        page = FableNavigation.GoToSupportPage.SupportPage.CHAT,
                        subject = getString(R.string.settings_subject_report_bug),
                        message = getString(R.string.settings_body_report_bug)
                    )
                )
            )

            // This support entry passes only a page and no subject or message, unlike the two chat
            // entries.
            add(
                SettingsItem(
                    key = "ASK_A_QUESTION",
                    textId = R.string.settings_ask_a_question,
                    iconId = R.drawable.ic_question,
                    fableAction = FableNavigation.GoToSupportPage(
                        page = FableNavigation.GoToSupportPage.SupportPage.DEFAULT
                    )
                )
            )

            add(
                SettingsItem(
                    key = "SUBMIT_FEATURE_REQUEST",
                    textId = R.string.settings_submit_feature_request,
                    iconId = R.drawable.ic_lightbulb_flash,
                    fableAction = FableNavigation.GoToSupportPage(
                        page = FableNavigation.GoToSupportPage.SupportPage.CHAT,
                        subject = getString(R.string.settings_subject_feature_request),
                        message = getString(R.string.settings_body_feature_request)
                    )
                )
            )

            add(
                SettingsItem(
                    key = "PRIVACY_POLICY",
                    textId = R.string.settings_privacy_policy,
                    iconId = (co.lanvizo.redux.R.drawable.ic_shield),
                    action = { IntentUtils.openLinkIntent(requireContext(), getString(R.string.fable_privacy_policy)) }
                )
            )
        }
    }

    private fun buildAccountItemsList(): List<SettingsItem> {
        return buildList {
            add(
                SettingsItem(
                    key = "ACCOUNT_HEADER",
                    textId = R.string.settings_account_header,
                )
            )

            add(
                SettingsItem(
                    key = "ORDERS",
                    textId = R.string.settings_orders,
                    iconId = R.drawable.ic_shopping_bag,
                    fableAction = FableNavigation.GoToOrdersPage,
                )
            )

            add(
                SettingsItem(
                    key = "DEVICES",
                    textId = R.string.settings_devices,
                    iconId = R.drawable.ic_phone,
                    fableAction = FableNavigation.GoToDevicesPage,
                )
            )

            // A fresh auth service holding the current activity is assigned on every tap, before
            // the event that uses it.
            add(
                SettingsItem(
                    key = "LINK_MICROSOFT",
                    textId = R.string.settings_link_microsoft_account,
                    iconId = R.drawable.ic_info,
                    action = {
                        viewModel.microsoftAuthService = MicrosoftAuthService(FableGraph.app.firebaseAuth, requireActivity())
                        viewModel.handleEvent(SettingsEvent.OnLinkMicrosoftAccountClick)
                    }
                )
            )

            // Uses the same flag as onCreateView, so the row exists only when the service was set
            // and state is being collected.
            if (featureManager.isEnabled(FeatureFlag.TWITTER_INTEGRATION)) {
                // A snapshot taken at build time; label and button text change only because each
                // state emission rebuilds the list.
                val twitterState = twitterLinkViewModel.state.value
                add(
                    SettingsItem(
                        key = "LINK_TWITTER",
                        textId = twitterState.settingsItemTitle,
                        iconId = co.lanvizo.ui.R.drawable.ic_twitter,
                        actionText = twitterState.settingsItemButtonText,
                        action = {
                            launch {
                                // Tapping the row sends LinkAccount, while the row's button sends
                                // ButtonPress; both run in the view-scoped coroutine context.
                                twitterLinkViewModel.handleEvent(TwitterLinkEvent.LinkAccount)
                            }
                        },
                        buttonAction = {
                            launch {
                                twitterLinkViewModel.handleEvent(TwitterLinkEvent.ButtonPress)
                            }
                        },
                    )
                )
            }

            add(
                SettingsItem(
                    key = "DELETE_ACCOUNT",
                    textId = R.string.settings_delete_account,
                    iconId = R.drawable.ic_trash_can_small,
                    fableAction = FableAction.UI.ShowDeleteAccountDialog
                )
            )

            // Logout is dispatched directly with no confirmation step, unlike account deletion,
            // which shows a dialog.
            add(
                SettingsItem(
                    key = "LOGOUT",
                    textId = R.string.settings_log_out,
                    iconId = R.drawable.ic_logout,
                    action = { Common.dispatch(FableAction.GlobalAppState.Logout) },
                )
            )
        }
    }

    /**
     * Reached only for the email suffix checked in buildItems; each row here dispatches a
     * navigation target directly.
     */
    private fun buildInternalItemList(): List<SettingsItem> {
        return buildList {
            add(
                SettingsItem(
                    key = "INTERNAL_HEADER",
                    textId = R.string.settings_internal_header,
                )
            )

            add(
                SettingsItem(
                    key = "FEATURE_FLAGS",
                    textId = R.string.settings_feature_flags,
                    iconId = R.drawable.ic_debug,
                    fableAction = FableNavigation.GoToFeatureFlags
                )
            )

            // The analytics log row additionally needs LOG_ANALYTICS_EVENTS; the other internal
            // rows always appear in this section.
            if (featureManager.isEnabled(FeatureFlag.LOG_ANALYTICS_EVENTS)) {
                add(
                    SettingsItem(
                        key = "ANALYTICS_LOGS",
                        textId = R.string.settings_analytics_logs,
                        iconId = R.drawable.ic_history,
                        fableAction = FableNavigation.GoToAnalyticsLogs
                    )
                )
            }

            add(
                SettingsItem(
                    key = "TEXT_STYLES",
                    textId = R.string.settings_new_text_styles,
                    iconId = (co.lanvizo.ui.R.drawable.ic_chapters),
                    fableAction = FableNavigation.GoToNewStyles
                )
            )

            add(
                SettingsItem(
                    key = "UI_GALLERY",
                    textId = R.string.settings_ui_gallery,
                    iconId = R.drawable.ic_star,
                    fableAction = FableNavigation.GoToUIGallery
                )
            )

            // The three search rows differ only in the ContentType passed to the same navigation
            // action.
            add(
                SettingsItem(
                    key = "SEARCH_SERIES",
                    textId = R.string.settings_search_series,
                    iconId = (co.lanvizo.ui.R.drawable.ic_search_black),
                    action = {
                        Common.dispatch(FableNavigation.GoToContentSearch(contentType = ContentType.TV_SERIES))
                    }
                )
            )

            add(
                SettingsItem(
                    key = "SEARCH_SEASONS",
                    textId = R.string.settings_search_seasons,
                    iconId = (co.lanvizo.ui.R.drawable.ic_search_black),
                    action = {
                        Common.dispatch(FableNavigation.GoToContentSearch(contentType = ContentType.TV_SEASON))
                    }
                )
            )

            add(
                SettingsItem(
                    key = "SEARCH_SERIES_AND_SEASONS",
                    textId = R.string.settings_search_combined,
                    iconId = (co.lanvizo.ui.R.drawable.ic_search_black),
                    action = {
                        Common.dispatch(FableNavigation.GoToContentSearch(contentType = ContentType.TV_COMBINED))
                    }
                )
            )

            add(
                SettingsItem(
                    key = "ONBOARDING",
                    textId = R.string.settings_go_to_onboarding,
                    iconId = (co.lanvizo.ui.R.drawable.ic_multiple_checkbox),
                    action = {
                        Common.dispatch(FableNavigation.GoToNewUserExperienceQuiz)
                    }
                )
            )

            // Dispatches a fixed deep-link path, so tapping it takes the same route an incoming
            // deep link to that path would.
            add(
                SettingsItem(
                    key = "TEST_RATE_BOOK_PUSH",
                    textId = R.string.ratings_deeplink,
                    iconId = R.drawable.ic_star,
                    action = {
                        val url = "/app/clubs/18d5064b-f1a1-4eaf-8c6d-c7f023fdb9e3/club_books/112d2391-0d47-441a-aa9c-3e15173ff218/create_review"
                        Common.dispatch(FableNavigation.HandleDeepLink(url))
                    }
                )
            )

            // Dispatches ResetAppReviewDialogTimer, the action that resets the app-review dialog's
            // timer.
            add(
                SettingsItem(
                    key = "RESET_RATE_THE_APP",
                    textId = R.string.app_ratings_reset,
                    iconId = R.drawable.ic_warning,
                    action = {
                        Common.dispatch(FableNavigation.ResetAppReviewDialogTimer)
                    }
                )
            )
        }
    }
}
