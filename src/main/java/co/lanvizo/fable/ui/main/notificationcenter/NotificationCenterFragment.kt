/*
 * Shows the user's activity notifications in a list and keeps that list current while the screen
 * is visible. onCreateView builds the views and the adapter, and starts a collector that passes
 * changes in the followed accounts to the adapter while the view is started. onResume starts
 * collecting shared app state, subscribes to the user's push channel, attaches the scroll listener
 * and registers a middleware that forwards read actions to the adapter. onPause undoes each of
 * these, and onDestroyView detaches the adapter from the view's scope. Bare launch calls run in
 * the view lifecycle scope, so they end when the view is destroyed.
 */
package co.lanvizo.fable.ui.main.notificationcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.common.hasNotifications
import co.lanvizo.common.isPreFirstLoad
import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.AblyLog
import co.lanvizo.core.AppState
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.Notifications
import co.lanvizo.core.PushService
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.databinding.FragmentNotificationCenterBinding
import co.lanvizo.fable.ui.main.activityfeed.ActivityAdapter
import co.lanvizo.fable.ui.main.util.NotificationUtils
import co.lanvizo.fable.ui.main.util.findFirstVisibleItemPosition
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import co.lanvizo.ui.IntentUtils
import co.lanvizo.uiutils.ContextMenuActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.coroutines.CoroutineContext

/**
 * Because the fragment is its own CoroutineScope, each unqualified launch below uses the view
 * lifecycle's context.
 */
class NotificationCenterFragment : Fragment(), CoroutineScope {

    /**
     * Non-null only between onCreateView and onDestroyView, so late callbacks reach it through
     * safe calls and do nothing once it is cleared.
     */
    private var binding: FragmentNotificationCenterBinding? = null
    /**
     * Kept across view recreation: onCreateView reuses an existing adapter, and onDestroyView only
     * stops its loading and clears its scope.
     */
    private var adapter: ActivityAdapter? = null

    /**
     * Started in each onResume and cancelled in onPause, so at most one state collector runs while
     * resumed.
     */
    private var appStateWhileResumedJob: Job? = null
    /**
     * Starts at 0, so the first state that has any unread notifications triggers a refresh.
     */
    private var lastUnreadCount = 0

    private val pushService = FableGraph.app.pushService
    private val featureManager = FableGraph.app.featureManager
    private val appStateRepository = AppStateRepository()
    internal val databaseRepository = FableGraph.database.socialConnectionRepository

    private val sharedModel: SharedViewModel by activityViewModels()
    /**
     * Activity-scoped, so its paging logic outlives this fragment's views.
     */
    private val model: NotificationCenterViewModel by activityViewModels()

    /**
     * Reads viewLifecycleOwner on each access, so launches only work while a view lifecycle
     * exists.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    /**
     * Registered only while resumed, so read actions update visible rows in place.
     */
    private val notifCenterMiddleware = object : FableMiddleware {
        override var navigationMiddleware: NavigationMiddleware? = null

        override fun markNotificationRead(notif: UserActivity) {
            adapter?.markAsRead(notif)
        }

        override fun markAllNotificationsRead() {
            // Passing null marks every row as read.
            adapter?.markAsRead(null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // keep the adapter in sync with changes to the people the user follows
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // stops, so updates are not applied off screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                withContext(Dispatchers.Default) {
                    // Identical following lists are skipped, which avoids needless adapter
                    // updates.
                    databaseRepository.getSocialFollowingFlow()
                        .distinctUntilChanged()
                        .collect { newFollowing ->
                            val mostRecentUpdate = databaseRepository.mostRecentSocialConnectionUpdate()
                            // The adapter is only touched on the main thread; the database reads
                            // stay on Default.
                            withContext(Dispatchers.Main) {
                                adapter?.handleSocialNetworkUpdate(
                                    mostRecentUpdate ?: 0,
                                    newFollowing.map { it.id }.toHashSet()
                                )
                            }
                        }
                }
            }
        }

        val boundView = FragmentNotificationCenterBinding.inflate(inflater, container, false).also { binding = it }

        // show the notification center header
        boundView.notificationCenterHeader.apply {
            visibility = View.VISIBLE
        }

        // back button handler
        boundView.notificationCenterBack.setOnClickListener {
            Common.dispatch(FableNavigation.GoBack)
        }

        // show the settings context menu on tap
        boundView.moreOptionsButton.setOnClickListener {
            Common.dispatch(
                FableAction.UI.ShowContextMenu(ContextMenuSpec(
                    menuTitle = boundView.root.context.getString(co.lanvizo.redux.R.string.options_on_notif_center),
                    items = ContextMenuActions.notificationCenterOptions {
                        NotificationUtils.setEnabledStatus(context)
                    }
                )))
        }

        // setup the adapter
        adapter = (adapter ?: ActivityAdapter(model.pagingLogic, following = emptySet(), currentUserClubs = appStateRepository.getState().clubs.userClubsMap.keys)).apply {
            // This scope is cleared again in onDestroyView.
            coroutineScope = this@NotificationCenterFragment
            beginLoading()
        }

        // setup the new notification banner
        boundView.newNotificationsBtn.setOnClickListener { scrollToTop(boundView) }

        // Sets the empty-state visibility from the current state value, before any state
        // collection starts.
        setupEmptyState(boundView)

        // setup the notification list
        boundView.notificationCenterRecycler.apply {
            adapter = this@NotificationCenterFragment.adapter
            addItemDecoration(
                DividerItemDecoration(requireContext(), RecyclerView.VERTICAL).apply {
                    ContextCompat.getDrawable(requireContext(), co.lanvizo.fable.R.drawable.divider_notification_center)?.let {
                        setDrawable(it)
                    }
                }
            )
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        return boundView.root
    }

    override fun onResume() {
        super.onResume()

        Common.dispatch(FableAction.SocialNetworkAction.UpdateSocialNetworkInfo)

        Common.dispatch(FableAnalytics.Notification.NotificationCenterOpened)

        // listen for appstate updates emitted by the shared view model
        appStateWhileResumedJob = launch {
            sharedModel.stateFlow.collect {
                binding?.handleStateUpdates(it)
                binding?.toggleScrollToTopBtnVisibility(it)
            }
        }

        // unless the Ably kill switch is on, subscribe to push updates on the user's channel so that
        // the notification adapter gets updated incrementally after loading existing elements
        if (!featureManager.isEnabled(FeatureFlag.ABLY_KILL_SWITCH)) {
            val userPushChannel = appStateRepository.getCurrentUser().push_channel
            if (userPushChannel != null) {
                launch {
                    // Connects only when needed, because onPause disconnects the push service.
                    if (!pushService.isConnected()) {
                        pushService.connect()
                    }

                    pushService.subscribeToActivityChannel(userPushChannel) { type, notification ->
                        if (PushService.ActivityUpdateType.setOfNotificationTypes().contains(type)) {
                            AblyLog.d("NotifCenter: new message of type $type received!")
                            AblyLog.d("NotifCenter: notification's type: ${notification.type}")
                            AblyLog.d("NotifCenter: $notification")
                            // Goes back to the fragment scope, whose dispatcher is main, before it
                            // touches the adapter and dispatches.
                            this@NotificationCenterFragment.launch {
                                adapter?.addPushedTopItem(notification)
                                Common.dispatch(FableAction.NotificationAction.CachePushedNotification(notification))
                            }
                        }

                        // Clearing before adding leaves one reconnect listener. This runs for
                        // every received message, including non-notification types, and a
                        // reconnect reloads the list from the start.
                        pushService.clearReconnectListeners()
                        pushService.addReconnectListener {
                            this@NotificationCenterFragment.launch {
                                adapter?.startOver()
                            }
                        }
                    }
                }
            }
        }

        // Added on each resume and removed in onPause, so the listener is never attached twice.
        binding?.notificationCenterRecycler?.addOnScrollListener(refreshScrollListener)

        NotificationUtils.checkUpdatedStatus(context)
        FableRedux.registerMiddle(notifCenterMiddleware)
    }

    override fun onPause() {
        super.onPause()
        FableRedux.unregisterMiddle(notifCenterMiddleware)
        appStateWhileResumedJob?.cancel()
        appStateWhileResumedJob = null
        binding?.notificationCenterRecycler?.removeOnScrollListener(refreshScrollListener)
        // The push connection is dropped on every pause and restored in the next onResume.
        pushService.disconnect()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter can outlive this view, so it is stopped and detached from the view scope
        // that is about to be cancelled.
        adapter?.stopLoading()
        adapter?.coroutineScope = null
        binding = null
    }

    private fun setupEmptyState(boundView: FragmentNotificationCenterBinding) {
        with(boundView.notificationCenterEmptyState.notificationCenterEmptyDescription) {
            setOnClickListener {
                Common.track(FableAnalytics.Notification.NotificationSettingsOpened)
                NotificationUtils.setEnabledStatus(context)
                IntentUtils.openAppNotificationSettings(requireContext())
            }
        }

        // Applies the state that already exists, before any collector runs.
        setContentVisibilities(boundView, sharedModel.stateFlow.value.notifications)
    }

    private fun FragmentNotificationCenterBinding.handleStateUpdates(state: AppState) {
        // trigger a refresh if we have more total unread notifications
        state.notifications.unreadCount.let { newUnreadCount ->
            if (lastUnreadCount < newUnreadCount) {
                // weve got new unread notifications since the last update
                adapter?.refreshImmediately()
            }
            // Tracks the latest count, so a rise after reading also triggers a refresh. For
            // example, 3 then 5 refreshes, a later 2 is stored, and then 4 refreshes again.
            lastUnreadCount = newUnreadCount
        }
        // toggle visibility of the empty state or recycler view
        setContentVisibilities(this, state.notifications)
    }

    /**
     * toggle visibility of the empty state or recycler view of the notification center
     */
    private fun setContentVisibilities(boundView: FragmentNotificationCenterBinding, notifications: Notifications) {
        // The empty state shows only after the first load has finished and the list is empty.
        // Before the first load, the recycler stays visible even with no items.
        val shouldShowEmptyState = notifications.run { !isPreFirstLoad() && !hasNotifications() }

        with(boundView) {
            notificationCenterEmptyState.root.visibility = if (shouldShowEmptyState) View.VISIBLE else View.GONE
            notificationCenterRecycler.visibility = if (!shouldShowEmptyState) View.VISIBLE else View.GONE
        }
    }

    /**
     * Unread here means that the latest notification has not been marked as viewed.
     */
    private fun areUnreadNotifications(): Boolean = !appStateRepository.isLatestNotificationViewed()

    /**
     * Position 0 alone is not enough: the first loaded item must also be the latest known
     * notification, or the list is behind.
     */
    private fun isAtTopItem(recyclerView: RecyclerView) =
        recyclerView.findFirstVisibleItemPosition() == 0 &&
            appStateRepository.isLatestNotificationId(getFirstDataItemId())

    private fun getFirstDataItemId(): String? = adapter?.pagingLogic?.getFirstDataItem()?.id

    private val refreshScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            when {
                // Scrolling to the true top while something is unread marks the latest
                // notification as viewed.
                areUnreadNotifications() && isAtTopItem(recyclerView) ->
                    Common.dispatch(FableAction.NotificationAction.MarkLatestViewed)
                // nothing to do if theres nothing unread or if not at top of adapter
                else -> {}
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // nothing to do here
        }
    }

    private fun FragmentNotificationCenterBinding.toggleScrollToTopBtnVisibility(state: AppState) {
        // The banner shows while the latest notification has not been viewed. It hides once
        // MarkLatestViewed takes effect.
        val shouldShow = !state.notifications.notificationsLatestViewed
        newNotificationsBtn.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    private fun scrollToTop(binding: FragmentNotificationCenterBinding) {
        // Scrolls smoothly only when the loaded data already starts at the latest notification;
        // otherwise the adapter reloads from the start.
        if (adapter?.hasLoadedStartOfData() == true && appStateRepository.isLatestNotificationId(getFirstDataItemId()))
            binding.notificationCenterRecycler.smoothScrollToPosition(0)
            else adapter?.startOver()

        // Hides the banner at once, instead of waiting for the next state emission after
        // MarkLatestViewed.
        binding.newNotificationsBtn.visibility = View.GONE
        Common.dispatch(FableAction.NotificationAction.MarkLatestViewed)
    }
}
