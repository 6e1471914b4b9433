/*
 * Holds the state of the Club Details header and toolbar, and turns toolbar events into dispatched
 * actions. A caller first passes the club to init. That picks the club's color and its image,
 * gradient and color resources. setUserStatus and handleEvent then change the membership flags,
 * toolbar transparency and share visibility. getHeaderState and getToolbarState read all of this
 * state back into immutable UI state objects. Click events do not change this state; they send
 * actions or navigation through the injected dispatch function, and sharing a closed club may
 * first suspend to fetch an invite link through ClubModule.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.isOpen
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.ClubModule
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import co.lanvizo.uiutils.ClubUtils

/**
 * ClubDetailHeaderModule
 *
 * Contains and constructs the UI state/configuration of the toolbar for the Club Details screen.
 */
class ClubDetailHeaderModule(
    private val dispatch: (Any) -> Unit = { Common.dispatch(it) },
    private val clubModule: ClubModule = ClubModule(),
) {

    // Set only by init. The two state getters check isInitialized and return placeholder state
    // until then, but any event that reads club before init throws
    // UninitializedPropertyAccessException.
    private lateinit var club: Club

    private var clubBookId: String? = null

    // Cached invite link for clubs that are not open. It is fetched through clubModule on the
    // first share and reused on later shares.
    private var inviteUrl: String? = null

    // True only when the club's hero_image is non-blank, in which case the header shows
    // toolbarImageUrl instead of a placeholder drawable.
    private var isFeatured: Boolean = false

    private var isMember: Boolean = false

    private var isModerator: Boolean = false

    private var isSubscriptionActive: Boolean = false

    private var toolbarImageUrl: String? = null

    // Stays -1 when the club has a non-blank hero image, because only the placeholder branch of
    // setToolbarResources assigns it.
    private var toolbarImageResource: Int = -1 // Set by setToolbarResources()

    private var toolbarGradientResource: Int = R.drawable.reading_club_gradient_blue // Set by setToolbarResources()

    // After init, both branches of setToolbarResources assign this, so -1 remains only before
    // init, when neither getter reads it.
    private var toolbarColorResource: Int = -1 // Set by setToolbarResources()

    // While true, getToolbarState reports a transparent background instead of
    // toolbarColorResource.
    private var isToolbarTransparent: Boolean = true

    private var clubColor: Int = co.lanvizo.ui.R.color.fable_primary_green // Set by init()

    // Cleared when the toolbar collapses, so the share button hides even for clubs where sharing
    // is allowed.
    private var isShareButtonVisible: Boolean = true

    /**
     * Initialize the module with properties required to set the UI state/config of the club details screen.
     */
    fun init(
        club: Club,
        clubBookId: String?,
    ) {
        this.club = club
        this.clubBookId = clubBookId

        // This must run before setToolbarResources, because the hero-image branch copies clubColor
        // into toolbarColorResource.
        this.clubColor = ClubUtils.getCorrespondingColorId(club.theme)
        this.setToolbarResources()
    }

    /**
     * Handles the given [ClubDetailHeaderEvent] and returns a boolean which indicates if any properties affecting the
     * UI config/state of [ClubDetailHeaderModule] were changed.
     */
    suspend fun handleEvent(event: ClubDetailHeaderEvent): Boolean {
        // Only OnHeaderHide and OnHeaderShow return true. Collapse and expand change
        // isShareButtonVisible but return false, and click events only dispatch without touching
        // state.
        when (event) {
            ClubDetailHeaderEvent.OnHeaderHide -> {
                this.isToolbarTransparent = false

                return true
            }
            ClubDetailHeaderEvent.OnHeaderShow -> {
                this.isToolbarTransparent = true

                return true
            }
            ClubDetailHeaderEvent.OnToolbarCollapse -> {
                this.isShareButtonVisible = false

                return false
            }
            ClubDetailHeaderEvent.OnToolbarExpand -> {
                this.isShareButtonVisible = true

                return false
            }
            ClubDetailHeaderEvent.OnGiftReferralClick -> {
                dispatch.invoke(
                    FableAction.ShareAction.ShowFableReferralDialog(
                        clubContext = club,
                        origin = AnalyticsOrigin.ClubDetails
                    )
                )

                return false
            }
            ClubDetailHeaderEvent.OnJoinClubClick -> {
                dispatch.invoke(
                    FableAction.ClubAction.AttemptedToJoin(
                        club,
                        null,
                        false,
                        AnalyticsOrigin.ClubDetails,
                    )
                )

                return false
            }
            ClubDetailHeaderEvent.OnSettingsClick -> {
                dispatch.invoke(
                    FableNavigation.GoFromReadingClubToRcSettings(
                        clubId = club.id,
                        clubBookId = this.clubBookId,
                    )
                )

                return false
            }
            ClubDetailHeaderEvent.OnShareClubClick -> {
                onShareClubClick()

                return false
            }
            ClubDetailHeaderEvent.OnUpClick -> {
                dispatch.invoke(FableNavigation.GoUp)

                return false
            }
        }
    }

    /**
     * Handles the share button click. This will only ever be visible for open clubs or if the user is a moderator.
     */
    private suspend fun onShareClubClick() {
        // An open club shares its own open_invite_url. If that is null, only a loading snackbar is
        // shown and no link is fetched.
        if (this.club.isOpen) {
            this.club.open_invite_url?.let { url ->
                handleUpdatedInviteUrl(url)
            } ?: kotlin.run {
                dispatch.invoke(
                    FableAction.UI.ShowSnackbar(messageRes = R.string.share_club_loading_link)
                )
            }
        } else {
            // A non-open club uses the cached link, or else suspends on getClubInviteUrl. If that
            // returns null, nothing is shared and nothing is cached, so the next click tries
            // again.
            this.inviteUrl?.let { inviteUrl -> handleUpdatedInviteUrl(inviteUrl) } ?: kotlin.run {
                clubModule.getClubInviteUrl(this.club.id)?.let { inviteUrl ->
                    this.inviteUrl = inviteUrl

                    handleUpdatedInviteUrl(inviteUrl)
                }
            }
        }
    }

    /**
     * Shares the given invite url as text.
     */
    private fun handleUpdatedInviteUrl(inviteUrl: String) {
        dispatch.invoke(FableAction.ShareAction.ShareText(text = TextResource.fromText(text = inviteUrl)))
    }

    /**
     * Set the module's current member/moderator status and if the user currently has an active subscription.
     */
    fun setUserStatus(
        isModerator: Boolean,
        isMember: Boolean,
        isSubscriptionActive: Boolean,
    ) {
        // These flags default to false, so until this is called the user counts as a non-member
        // and the join button is shown.
        this.isModerator = isModerator
        this.isMember = isMember
        this.isSubscriptionActive = isSubscriptionActive
    }

    /**
     * Sets the correct toolbar image resource and toolbar background gradient resource based on the module's current
     * club's hero image and theme.
     */
    private fun setToolbarResources() {
        // Blank or null hero image: the theme picks the placeholder set. For example, "theme2"
        // gives a yellow gradient, the moderator color and a yellow placeholder, while any
        // unlisted or null theme falls back to blue.
        if (club.hero_image.isNullOrBlank()) {
            this.isFeatured = false

            this.toolbarImageResource = when (club.theme) {
                "theme1" -> {
                    this.toolbarGradientResource = R.drawable.reading_club_gradient_pink
                    this.toolbarColorResource = co.lanvizo.ui.R.color.secondary

                    R.drawable.placeholder_graphic_pink
                }
                "theme2" -> {
                    this.toolbarGradientResource = R.drawable.reading_club_gradient_yellow
                    this.toolbarColorResource = co.lanvizo.ui.R.color.moderator

                    R.drawable.placeholder_graphic_yellow
                }
                "theme3" -> {
                    this.toolbarGradientResource = R.drawable.reading_club_gradient_mint_green
                    this.toolbarColorResource = co.lanvizo.ui.R.color.mint

                    R.drawable.placeholder_graphic_green
                }
                else -> {
                    this.toolbarGradientResource = R.drawable.reading_club_gradient_blue
                    this.toolbarColorResource = co.lanvizo.ui.R.color.sky

                    R.drawable.placeholder_graphic_blue
                }
            }
        } else {
            this.isFeatured = true

            // Featured clubs always get the pink gradient and their club color, whatever the
            // theme.
            this.toolbarImageUrl = club.hero_image
            this.toolbarGradientResource = R.drawable.reading_club_gradient_pink
            this.toolbarColorResource = this.clubColor
        }
    }

    /**
     * Creates a [ClubDetailHeaderState] from the module's toolbar properties with an empty club name.
     */
    fun getInitialHeaderState(): ClubDetailHeaderState =
        ClubDetailHeaderState(
            title = "",
            isFeatured = this.isFeatured,
            toolbarImageResource = this.toolbarImageResource,
            toolbarGradientResource = this.toolbarGradientResource,
            toolbarColorResource = this.toolbarColorResource,
            toolbarImageUrl = this.toolbarImageUrl,
            clubColor = this.clubColor,
        )

    /**
     * Constructs [ClubDetailHeaderState] with the module's current properties.
     */
    fun getHeaderState(): ClubDetailHeaderState =
        when {
            // Before init, this returns the initial state with an empty title; the button
            // visibilities are not passed, so they come from ClubDetailHeaderState itself.
            !::club.isInitialized -> getInitialHeaderState()
            else -> {
                // Example: a member, not a moderator, of a club that is not open gets the gift and
                // share buttons hidden, the join button hidden and the settings button shown.
                val showGiftReferralButton: Boolean = (isMember && (club.isOpen || isModerator))
                val showJoinClubButton: Boolean = !isMember
                val shouldEnableShareButton: Boolean = (club.isOpen || isModerator) && isShareButtonVisible

                ClubDetailHeaderState(
                    title = club.title ?: "",
                    isFeatured = this.isFeatured,
                    toolbarImageResource = this.toolbarImageResource,
                    toolbarGradientResource = this.toolbarGradientResource,
                    toolbarColorResource = this.toolbarColorResource,
                    toolbarImageUrl = this.toolbarImageUrl,
                    clubColor = this.clubColor,
                    isShareButtonVisible = shouldEnableShareButton,
                    isJoinClubButtonVisible = showJoinClubButton,
                    isSettingsButtonVisible = isMember,
                    isGiftButtonVisible = showGiftReferralButton
                )
            }
        }

    /**
     * Creates a [ClubDetailToolbarState] with just properties associated with the toolbar.
     */
    fun getToolbarState(): ClubDetailToolbarState =
        when {
            // Before init, the toolbar is transparent with every button hidden.
            !::club.isInitialized -> ClubDetailToolbarState(
                title = "",
                backgroundColor = co.lanvizo.ui.R.color.transparent,
                isShareButtonVisible = false,
                isJoinClubButtonVisible = false,
                isSettingsButtonVisible = false,
                isGiftButtonVisible = false,
            )
            else -> {
                val showGiftReferralButton: Boolean = (isMember && (club.isOpen || isModerator))
                val showJoinClubButton: Boolean = !isMember
                val shouldEnableShareButton: Boolean = (club.isOpen || isModerator) && isShareButtonVisible
                // A solid background is used only after OnHeaderHide. Otherwise it stays
                // transparent over the header, starting transparent by default.
                val toolbarColor: Int =
                    when {
                        isToolbarTransparent -> co.lanvizo.ui.R.color.transparent
                        else -> this.toolbarColorResource
                    }

                ClubDetailToolbarState(
                    title = club.title ?: "",
                    backgroundColor = toolbarColor,
                    isShareButtonVisible = shouldEnableShareButton,
                    isJoinClubButtonVisible = showJoinClubButton,
                    isSettingsButtonVisible = isMember,
                    isGiftButtonVisible = showGiftReferralButton,
                )
            }
        }
}
