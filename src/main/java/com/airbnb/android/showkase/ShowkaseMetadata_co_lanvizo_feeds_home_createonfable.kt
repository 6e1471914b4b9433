/*
 * Declares a stateless class whose members are all parameterless methods with empty bodies that
 * return Unit. Creating an instance and calling any of its methods, in any order and any number of
 * times, has no effect and yields only Unit. No method calls another, reads a field or touches
 * shared state, so no data passes between them. What each method carries is only its name, and the
 * class lists those names in ascending character-code order, with uppercase letters sorting before
 * lowercase ones.
 */
package com.airbnb.android.showkase

/**
 * Has no properties and only the implicit no-argument constructor, so every instance is
 * interchangeable with any other.
 */
class ShowkaseMetadata_co_lanvizo_feeds_home_createonfable {

    /**
     * The five methods whose names continue right after the cofablefeeds prefix with an uppercase
     * letter come first. Uppercase letters have lower character codes than the lowercase letters
     * that start the later groups, such as the h in cofablefeedshome.
     */
    fun cofablefeedsActivityItemHeaderPreviewDefaultGroupActivityItemHeaderPreview(): Unit {}

    fun cofablefeedsActivityItemPreviewDefaultGroupActivityItemPreview(): Unit {}

    /**
     * This name differs from the later one that has cofablefeedsreview in place of cofablefeeds.
     * Every method here takes no parameters, so Kotlin accepts two of them only when their names
     * differ, and a new method must not reuse any existing name.
     */
    fun cofablefeedsClubBookSlicePreviewDefaultGroupClubBookSlicePreview(): Unit {}

    fun cofablefeedsClubPreviewDefaultGroupClubPreview(): Unit {}

    fun cofablefeedsOverflowMenuPreviewDefaultGroupOverflowMenuPreview(): Unit {}

    fun cofablefeedshomeCommentListNotificationPreviewNotificationCenterCommentonBookListNotification(): Unit {}

    fun cofablefeedshomeCommentPostNotificationPreviewNotificationCenterCommentonPostNotification(): Unit {}

    fun cofablefeedshomeCommentReviewNotificationPreviewNotificationCenterCommentonReviewNotification(): Unit {}

    /**
     * The Read and Unread variants differ only in name, with Read sorting first because R (82) is
     * below U (85). Neither body holds code, so calling one or the other has the same effect,
     * which is none.
     */
    fun cofablefeedshomeHomeFeedHeaderPreviewReadHomeFeedHeaderBarNoUnreadDot(): Unit {}

    fun cofablefeedshomeHomeFeedHeaderPreviewUnreadHomeFeedHeaderBarUnreadDot(): Unit {}

    fun cofablefeedshomeHomeFeedPreviewHomeFeedHomeFeed(): Unit {}

    fun cofablefeedshomeHomeFeedWithAllCaughtUpPreviewHomeFeedHomeFeedWithAllCaughtUpPreview(): Unit {}

    fun cofablefeedshomeHomeFeedWithCreateOnFableModalPreviewHomeFeedHomeFeedWithCreateOnFableModalPreview(): Unit {}

    fun cofablefeedshomeLikedListNotificationPreviewNotificationCenterLikedList(): Unit {}

    fun cofablefeedshomeLikedPostNotificationPreviewNotificationCenterLikedPost(): Unit {}

    fun cofablefeedshomeLikedReviewNotificationPreviewNotificationCenterLikedReview(): Unit {}

    fun cofablefeedshomeListBoxNoBordersPreviewNotificationCenterListBoxBorderless(): Unit {}

    fun cofablefeedshomeListBoxPreviewNotificationCenterListBox(): Unit {}

    fun cofablefeedshomePreviewEomWrapExplainerCardPhoneEndofMonthWrapPreviewEomWrapExplainerCardPhone(): Unit {}

    fun cofablefeedshomePreviewEomWrapExplainerCardTabletEndofMonthWrapPreviewEomWrapExplainerCardTablet(): Unit {}

    fun cofablefeedshomeReactedListNotificationPreviewNotificationCenterReactedtoList(): Unit {}

    fun cofablefeedshomeReactedPostNotificationPreviewNotificationCenterReactedtoPost(): Unit {}

    fun cofablefeedshomeReactedReviewNotificationPreviewNotificationCenterReactedtoReview(): Unit {}

    fun cofablefeedshomeReplyListNotificationPreviewNotificationCenterReplytocommentonBookListNotification(): Unit {}

    fun cofablefeedshomeReplyPostNotificationPreviewNotificationCenterReplytocommentonPostNotification(): Unit {}

    fun cofablefeedshomeReplyReviewNotificationPreviewNotificationCenterReplytocommentonReviewNotification(): Unit {}

    /**
     * cofablefeedshomecreateonfable sorts after every cofablefeedshome name that continues with an
     * uppercase letter, including the Reply entries just above. Lowercase c has a higher code (99)
     * than uppercase R (82).
     */
    fun cofablefeedshomecreateonfableCreateOnFableModalPreviewHomeFeedCreateOnFable(): Unit {}

    /**
     * Preview2 sorts before Preview followed by a capital letter because the digit 2 has code 50,
     * lower than F at 70. That is why this entry precedes the one below it.
     */
    fun cofablefeedshomefollowFollowSuggestionPreview2FollowSuggestionsFollowSuggestionPreview2(): Unit {}

    fun cofablefeedshomefollowFollowSuggestionPreviewFollowSuggestionsFollowSuggestionPreview(): Unit {}

    fun cofablefeedshomefollowItemFollowSuggestionsPreviewFollowSuggestionsItemFollowSuggestionsPreview(): Unit {}

    fun cofablefeedshomeitemBookAttachment2LineTitlePreviewUserPostBookAttachment2LineTitlePreview(): Unit {}

    fun cofablefeedshomeitemBookAttachmentOver2LinesTitlePreviewUserPostBookAttachmentOver2LinesTitlePreview(): Unit {}

    fun cofablefeedshomeitemBookAttachmentPreviewUserPostBookAttachmentPreview(): Unit {}

    fun cofablefeedshomeitemClubAttachmentPreviewUserPostClubAttachmentPreview(): Unit {}

    fun cofablefeedshomeitemCreateBookListItemPreviewHomeFeedCreateBookListOld(): Unit {}

    fun cofablefeedshomeitemCreateBookListItemWithNewPreviewHomeFeedCreateBookListNew(): Unit {}

    fun cofablefeedshomeitemHomeFeedItemDebugDisplayPreviewHomeFeedItemRowDebugPanel(): Unit {}

    fun cofablefeedshomeitemHomeFeedItemHeaderListPreviewHomeFeedListItemHeader(): Unit {}

    fun cofablefeedshomeitemHomeFeedItemHeaderUserPostPreviewHomeFeedUserPostItemHeader(): Unit {}

    fun cofablefeedshomeitemItemAnnouncementPreviewHomeFeedItemAnnouncementPreview(): Unit {}

    fun cofablefeedshomeitemItemCaughtUpPreviewUserPostUserpostitem(): Unit {}

    fun cofablefeedshomeitemItemEditorialPostPreviewEditorialPostEditorialpostitem(): Unit {}

    fun cofablefeedshomeitemItemUserPostPreviewUserPostUserpostitem(): Unit {}

    fun cofablefeedshomeitemLikeCommentPreviewHomeFeedLikeCommentRow(): Unit {}

    fun cofablefeedshomeitemPostBodyLoadingSkeletonPreviewUserPostPostBodyLoadingSkeletonPreview(): Unit {}

    fun cofablefeedshomeitemPreviewItemCreateClubFullHomeFeedItemCreateClubFull(): Unit {}

    fun cofablefeedshomeitemPreviewItemCreateClubPartialHomeFeedItemCreateClubPartial(): Unit {}

    fun cofablefeedshomeitemPreviewItemSwapClubBookFullHomeFeedItemSwapClubBookFull(): Unit {}

    fun cofablefeedshomeitemPreviewItemSwapClubBookPartialHomeFeedItemSwapClubBookPartial(): Unit {}

    /**
     * IsLoadingPreview comes before ScreenPreview because I (73) sorts below P (80). A newly added
     * method keeps the order by following the same character-code comparison at the first
     * differing position.
     */
    fun cofablefeedshomeitemdetailHomeFeedItemDetailScreenIsLoadingPreviewHomeFeedHomeFeedItemDetailScreenIsLoadingPreview(): Unit {}

    fun cofablefeedshomeitemdetailHomeFeedItemDetailScreenPreviewHomeFeedHomeFeedItemDetailScreenPreview(): Unit {}

    fun cofablefeedshomeitemdetailthreadHomeFeedItemThreadScreenPreviewHomeFeedHomeFeedItemThreadScreenPreview(): Unit {}

    fun cofablefeedshomepostPostBodyImagePreviewUserPostPostBodyImagePreview(): Unit {}

    fun cofablefeedshomepostPostBodyPreviewUserPostPostBodyPreview(): Unit {}

    fun cofablefeedshomepostPostBodySpoilerPreviewUserPostPostBodySpoilerPreview(): Unit {}

    fun cofablefeedshomepostPostBodySpoilerShortPreviewUserPostPostBodySpoilerShortPreview(): Unit {}

    fun cofablefeedshomepostPostBoxNoBordersPreviewNotificationCenterPostBoxBorderless(): Unit {}

    fun cofablefeedshomepostPostBoxPreviewNotificationCenterPostBoxLong(): Unit {}

    fun cofablefeedshomepostShortPostBoxPreviewNotificationCenterPostBoxShort(): Unit {}

    fun cofablefeedshomepostcreateAdjustAudienceDialogPreviewDefaultGroupAdjustAudienceDialogPreview(): Unit {}

    fun cofablefeedshomepostcreateAudienceSelectorDialogPreviewDefaultGroupAudienceSelectorDialogPreview(): Unit {}

    fun cofablefeedshomepostcreateCreatePostAttachmentRowPreviewUserPostCreatePostAttachmentRowPreview(): Unit {}

    fun cofablefeedshomepostcreateCreatePostBookRowPreviewUserPostCreatePostBookRowPreview(): Unit {}

    fun cofablefeedshomepostcreateCreatePostClubRowPreviewUserPostCreatePostClubRowPreview(): Unit {}

    fun cofablefeedshomepostcreateCreatePostHeaderPreviewDisabledUserPostCreatePostHeaderDisabled(): Unit {}

    fun cofablefeedshomepostcreateCreatePostHeaderPreviewEnabledUserPostCreatePostHeaderEnabled(): Unit {}

    fun cofablefeedshomepostcreateCreatePostImageAttachmentPreviewUserPostCreatePostImageAttachmentPreview(): Unit {}

    fun cofablefeedshomepostcreateCreatePostPreviewLoadingUserPostCreatePostPreviewLoading(): Unit {}

    fun cofablefeedshomepostcreateCreatePostPreviewUserPostCreatePostPreview(): Unit {}

    fun cofablefeedshomepostcreateCreatePostSearchPreviewUserPostCreatePostSearchPreview(): Unit {}

    fun cofablefeedshomepostcreateCreatePostSearchRowPreviewUserPostCreatePostSearchRowPreview(): Unit {}

    fun cofablefeedshomepostcreateUnsupportedImageDialogPreviewDefaultGroupUnsupportedImageDialogPreview(): Unit {}

    fun cofablefeedshomepostdetailEditorialPostBookPreviewEditorialPostBookAttachment(): Unit {}

    fun cofablefeedshomepostdetailEditorialPostDetailLoadingPreviewEditorialPostPostDetailLoading(): Unit {}

    fun cofablefeedshomepostdetailEditorialPostDetailPreviewEditorialPostPostDetail(): Unit {}

    fun cofablefeedshomepostdetailPostClubPreviewEditorialPostPostClubPreview(): Unit {}

    fun cofablefeedshomepostdetailPostDetailHeaderPreviewEditorialPostPostHeader(): Unit {}

    fun cofablefeedshomepostdetailPostDetailSpoilersUserPostPostDetailSpoilers(): Unit {}

    fun cofablefeedshomepostnotificationPostMentionNotificationPreviewNotificationCenterPostMentionNotificationPreview(): Unit {}

    /**
     * The streakswidget group sorts last among the cofablefeedshome names because its leading s
     * follows every earlier lowercase segment letter, such as the p in post.
     */
    fun cofablefeedshomestreakswidgetEmptyReadingStreaksWidgetPreviewReadingStreaksEmptyReadingStreaksWidgetPreview(): Unit {}

    fun cofablefeedshomestreakswidgetMarkAsFinishedCheckedPreviewReadingStreaksMarkAsFinishedCheckedPreview(): Unit {}

    fun cofablefeedshomestreakswidgetMarkAsFinishedUnCheckedPreviewReadingStreaksMarkAsFinishedUnCheckedPreview(): Unit {}

    /**
     * ReadingStreakProgress precedes ReadingStreaksExample: at the first differing position,
     * uppercase P (80) sorts below lowercase s (115).
     */
    fun cofablefeedshomestreakswidgetReadingStreakProgressPreviewReadingStreaksReadingStreakProgressPreview(): Unit {}

    fun cofablefeedshomestreakswidgetReadingStreaksExampleWidgetPreviewReadingStreaksReadingStreaksExampleWidgetPreview(): Unit {}

    fun cofablefeedshomestreakswidgetReadingStreaksWidgetPreviewReadingStreaksReadingStreaksWidgetPreview(): Unit {}

    fun cofablefeedshomestreakswidgetStreakDayCompletedItemPreviewReadingStreaksStreakDayCompletedItemPreview(): Unit {}

    fun cofablefeedshomestreakswidgetStreakDayCurrentDayPreviewReadingStreaksStreakDayCurrentDayPreview(): Unit {}

    fun cofablefeedshomestreakswidgetStreakDayPreviewReadingStreaksStreakDayPreview(): Unit {}

    fun cofablefeedshomestreakswidgetStreaksBookItemPreviewReadingStreaksStreaksBookItemPreview(): Unit {}

    fun cofablefeedshomestreakswidgetStreaksBookItemSelectedPreviewReadingStreaksStreaksBookItemSelectedPreview(): Unit {}

    fun cofablefeedshomestreakswidgetStreaksReadButtonPreviewReadingStreaksStreaksReadButtonPreview(): Unit {}

    fun cofablefeedshomestreakswidgetStreaksTimelinePreview2ReadingStreaksStreaksTimelinePreview2(): Unit {}

    fun cofablefeedshomestreakswidgetStreaksTimelinePreviewReadingStreaksStreaksTimelinePreview(): Unit {}

    fun cofablefeedshomestreakswidgetStreaksTrackProgressClosedButtonPreviewReadingStreaksStreaksTrackProgressClosedButtonPreview(): Unit {}

    fun cofablefeedshomestreakswidgetStreaksTrackProgressOpenedButtonPreviewReadingStreaksStreaksTrackProgressOpenedButtonPreview(): Unit {}

    fun cofablefeedshomestreakswidgetUpdateProgressPagesPreviewReadingStreaksUpdateProgressPagesPreview(): Unit {}

    fun cofablefeedshomestreakswidgetUpdateProgressPercentagePreviewReadingStreaksUpdateProgressPercentagePreview(): Unit {}

    /**
     * After the cofablefeedshome group come moderatorreminder and then review, since at the first
     * differing position h (104) < m (109) < r (114).
     */
    fun cofablefeedsmoderatorreminderModeratorReminderPreviewDefaultGroupModeratorReminderPreview(): Unit {}

    fun cofablefeedsreviewBookCoverWithOverlaysPreviewDefaultGroupBookCoverWithOverlaysPreview(): Unit {}

    fun cofablefeedsreviewClubBookSlicePreviewDefaultGroupClubBookSlicePreview(): Unit {}

    fun cofablefeedsreviewClubPreviewDefaultGroupClubPreview(): Unit {}

    fun cofablefeedsreviewReviewAndClubBoxPreviewDefaultGroupReviewAndClubBoxPreview(): Unit {}

    fun cofablefeedsreviewReviewBoxNoBordersPreviewNotificationCenterReviewBoxBorderless(): Unit {}

    fun cofablefeedsreviewReviewBoxPreviewNotificationCenterReviewBoxLong(): Unit {}

    fun cofablefeedsreviewReviewPreviewDefaultGroupReviewPreview(): Unit {}

    /**
     * No body refers to another method's name, so renaming or reordering any method changes
     * nothing that runs inside this class.
     */
    fun cofablefeedsreviewShortReviewBoxPreviewNotificationCenterReviewBoxShort(): Unit {}
}
