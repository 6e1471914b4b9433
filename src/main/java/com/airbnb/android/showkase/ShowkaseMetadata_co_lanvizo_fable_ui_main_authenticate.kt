/*
 * Declares one stateless class whose public methods all take no arguments, have empty bodies and
 * return Unit, so a call does nothing except return. No data moves between the methods, they share
 * no fields, and they may be called in any order or not at all. What sets one method apart from
 * another is only its name. Several names end in the same long segment and differ only in how they
 * begin, so that beginning is what keeps each signature unique in the class.
 */
package com.airbnb.android.showkase

/**
 * The class has no constructor parameters, properties, init block, companion object or nested
 * types, so building an instance runs no code of its own beyond the implicit superclass
 * constructor. Kotlin classes and members are final unless marked open, so nothing can subclass
 * this type to add state or override a method. It is not a data class and does not override equals
 * or hashCode, so two instances compare equal only when they are the same reference.
 */
public class ShowkaseMetadata_co_lanvizo_fable_ui_main_authenticate {
  /**
   * A block body with nothing in it returns the Unit object, so the explicit ": Unit" changes
   * nothing: a block-bodied function with no declared type already returns Unit. The body cannot
   * throw, because it holds no statements. Every method below has this same shape, with zero
   * parameters and no type parameters, so a name picks out exactly one method and no overload
   * resolution is involved.
   */
  public fun cofablefableuimainauthenticateAuthOptionsDisabledPreviewDefaultGroupAuthOptionsDisabledPreview():
      Unit {
  }

  /**
   * In Kotlin, members are public unless marked otherwise, so the written "public" keeps the
   * default. It matters only where a build turns on explicit API mode, which requires the
   * visibility to be written. Dropping it elsewhere leaves every caller compiling as before.
   */
  public fun cofablefableuimainauthenticateAuthOptionsEnabledPreviewDefaultGroupAuthOptionsEnabledPreview():
      Unit {
  }

  /**
   * These are member functions, not top-level ones, so a caller needs an instance first, as in
   * ShowkaseMetadata_co_lanvizo_fable_ui_main_authenticate().cofablefableuimainauthenticateSignInPreviewDefaultGroupSignInPreview().
   * A bound reference such as instance::name has type () -> Unit. An unbound reference such as
   * ShowkaseMetadata_co_lanvizo_fable_ui_main_authenticate::name takes the instance as its single
   * argument.
   */
  public fun cofablefableuimainauthenticateSignInPreviewDefaultGroupSignInPreview(): Unit {
  }

  public fun cofablefableuimainauthenticateSignUpPreviewDefaultGroupSignUpPreview(): Unit {
  }

  /**
   * The return type wraps onto the following line only for layout. Kotlin reads ": Unit" the same
   * whether or not it shares a line with the name, and the same holds for every wrapped signature
   * in this class.
   */
  public fun cofablefableuimainbookbookdownloadscreenBookDownloadScreenBookChaptersBookDownloadScreenBookDownloadScreenBookChapters():
      Unit {
  }

  public fun cofablefableuimainbookbookdownloadscreenBookDownloadScreenBookDownloadBookDownloadScreenBookDownloadScreenBookDownload():
      Unit {
  }

  public fun cofablefableuimainbookbookdownloadscreenBookDownloadScreenBookProgressBookDownloadScreenBookDownloadScreenBookProgress():
      Unit {
  }

  public fun cofablefableuimainbookbookdownloadscreenBookDownloadScreenOwnedBooksBookDownloadScreenBookDownloadScreenOwnedBooks():
      Unit {
  }

  public fun cofablefableuimainbookbookdownloadscreenBookDownloadScreenReadingModeSelectorBookDownloadScreenBookDownloadScreenReadingModeSelector():
      Unit {
  }

  public fun cofablefableuimainbookbookdownloadscreenBookErrorPreviewBookDownloadScreenBookErrorPreview():
      Unit {
  }

  public fun cofablefableuimainbookbookdownloadscreenClubItemRow2PreviewBookDownloadScreenClubItemRow2Preview():
      Unit {
  }

  public fun cofablefableuimainbookdetailsAuthorSeriesBlockPreviewBookDetailScreenAuthorSeriesBlockPreview():
      Unit {
  }

  public fun cofablefableuimainbookdetailsBookDetailVerticalGridItemsPreviewDefaultGroupBookDetailVerticalGridItemsPreview():
      Unit {
  }

  public fun cofablefableuimainbookdetailsBookDetailVerticalGridItemsWithoutSortPreviewDefaultGroupBookDetailVerticalGridItemsWithoutSortPreview():
      Unit {
  }

  public fun cofablefableuimainbookdetailsDescriptionBlockPreviewBookDetailScreenDescriptionBlockPreview():
      Unit {
  }

  /**
   * This name and the next two share their opening and closing segments and differ only in the
   * middle. Renaming one so that it matches another would give two members with the same name and
   * the same empty parameter list, which Kotlin rejects as conflicting overloads.
   */
  public fun cofablefableuimainbookdetailsLengthReleasedBlockPreviewNullPageCountReleased2004BookDetailScreenLengthReleasedBlockPreviewNullPageCountReleased2004():
      Unit {
  }

  public fun cofablefableuimainbookdetailsLengthReleasedBlockPreviewPageCountNullReleasedYearBookDetailScreenLengthReleasedBlockPreviewPageCountNullReleasedYear():
      Unit {
  }

  public fun cofablefableuimainbookdetailsLengthReleasedBlockPreviewPageCountReleased2004BookDetailScreenLengthReleasedBlockPreviewPageCountReleased2004():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewBookCoverBoxDefaultGroupPreviewBookCoverBox():
      Unit {
  }

  /**
   * The part of this name after the leading package-like run recurs in the method declared near
   * the end of the class that starts with cofablefableuimainseries. Only the differing beginning
   * keeps the two apart, so a rename that trims or aligns that beginning would collide at compile
   * time.
   */
  public fun cofablefableuimainbookdetailsPreviewBookDescriptionTabDefaultGroupPreviewBookDescriptionTab():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewBookDetailScreenDefaultGroupPreviewBookDetailScreen():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewBookDetailTabContentsDefaultGroupPreviewBookDetailTabContents():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewBookDetailTabRowDefaultGroupPreviewBookDetailTabRow():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewBookDetailsCtaPanelFreeNotOwnedDefaultGroupPreviewBookDetailsCtaPanelFreeNotOwned():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewBookDetailsCtaPanelFreeOwnedDefaultGroupPreviewBookDetailsCtaPanelFreeOwned():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewBookDetailsCtaPanelOutOfCatalogDefaultGroupPreviewBookDetailsCtaPanelOutOfCatalog():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewBookDetailsCtaPanelOverrideDefaultGroupPreviewBookDetailsCtaPanelOverride():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewBookDetailsCtaPanelPreReleaseDefaultGroupPreviewBookDetailsCtaPanelPreRelease():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewBookDetailsCtaPanelPurchasedDefaultGroupPreviewBookDetailsCtaPanelPurchased():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewBookDetailsCtaPanelSampleAvailableNotOwnedDefaultGroupPreviewBookDetailsCtaPanelSampleAvailableNotOwned():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewBookDetailsCtaPanelSampleNotAvailableDefaultGroupPreviewBookDetailsCtaPanelSampleNotAvailable():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewBookDetailsCtaPanelSampleOwnedDefaultGroupPreviewBookDetailsCtaPanelSampleOwned():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewBookGrid3x3DefaultGroupPreviewBookGrid3x3():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewBookGrid5x4DefaultGroupPreviewBookGrid5x4():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewBookGrid5x5NotFullDefaultGroupPreviewBookGrid5x5NotFull():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewColorBookTagsBoxDefaultGroupPreviewColorBookTagsBox():
      Unit {
  }

  /**
   * Shares everything after its leading segment with
   * cofablefableuimainseriesPreviewMainDetailsPanelDefaultGroupPreviewMainDetailsPanel further
   * down. As with the other pairs, the two coexist only because their prefixes differ.
   */
  public fun cofablefableuimainbookdetailsPreviewMainDetailsPanelDefaultGroupPreviewMainDetailsPanel():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewStoryGraphTagsMoreThan3RowBookDetailScreenPreviewStoryGraphTagsMoreThan3Row():
      Unit {
  }

  public fun cofablefableuimainbookdetailsPreviewStoryGraphTagsRowDefaultGroupPreviewStoryGraphTagsRow():
      Unit {
  }

  /**
   * Its counterpart
   * cofablefableuimainseriesPreviewSuggestedClubsTabDefaultGroupPreviewSuggestedClubsTab has the
   * same ending. Both return Unit and do nothing, so choosing one over the other makes no
   * difference at run time; only the name a caller spells out decides which one is invoked.
   */
  public fun cofablefableuimainbookdetailsPreviewSuggestedClubsTabDefaultGroupPreviewSuggestedClubsTab():
      Unit {
  }

  public fun cofablefableuimainbookdetailsSeriesBlockPreviewBookDetailScreenSeriesBlockPreview():
      Unit {
  }

  public fun cofablefableuimainbookdetailsSpicyDescriptionBlockExtraSpicyPreviewBookDetailScreenSpicyDescriptionBlockExtraSpicyPreview():
      Unit {
  }

  public fun cofablefableuimainbookdetailsSpicyDescriptionBlockNoSpicePreviewBookDetailScreenSpicyDescriptionBlockNoSpicePreview():
      Unit {
  }

  public fun cofablefableuimainbookdetailsSpicyDescriptionBlockSomeSpicePreviewBookDetailScreenSpicyDescriptionBlockSomeSpicePreview():
      Unit {
  }

  public fun cofablefableuimainbookdetailsSpicyDescriptionBlockSpicyPreviewBookDetailScreenSpicyDescriptionBlockSpicyPreview():
      Unit {
  }

  public fun cofablefableuimainbookdetailsTropesBlockPreviewBookDetailScreenTropesBlockPreview():
      Unit {
  }

  public fun cofablefableuimainbooklistBookActionButtonsNotAvailablePreviewDefaultGroupBookActionButtonsNotAvailablePreview():
      Unit {
  }

  public fun cofablefableuimainbooklistBookActionButtonsOutOfCatalogDefaultGroupBookActionButtonsOutOfCatalog():
      Unit {
  }

  public fun cofablefableuimainbooklistBookActionButtonsPricePreviewDefaultGroupBookActionButtonsPricePreview():
      Unit {
  }

  public fun cofablefableuimainbooklistBookActionButtonsReadPreviewDefaultGroupBookActionButtonsReadPreview():
      Unit {
  }

  public fun cofablefableuimainbooklistBookActionButtonsSamplePreviewDefaultGroupBookActionButtonsSamplePreview():
      Unit {
  }

  public fun cofablefableuimainbooklistBookListDetailHeaderActionButtonsPreviewDefaultGroupBookListDetailHeaderActionButtonsPreview():
      Unit {
  }

  public fun cofablefableuimainbooklistBookListFilterDialogFinishedPreviewBookListFilterDialogBookListFilterDialogFinishedPreview():
      Unit {
  }

  public fun cofablefableuimainbooklistBookListFilterDialogWTRPreviewBookListFilterDialogBookListFilterDialogWTRPreview():
      Unit {
  }

  public fun cofablefableuimainbooklistBookListHeaderCollapsedPreviewDefaultGroupBookListHeaderCollapsedPreview():
      Unit {
  }

  public fun cofablefableuimainbooklistBookListHeaderOtherUserPreviewFilterHeaderBookListHeaderOtherUserPreview():
      Unit {
  }

  /**
   * Contains the same BookListHeaderPreview segment as
   * cofablefableuimainbookstoreBookListHeaderPreviewDefaultGroupBookListHeaderPreview, but the two
   * also differ in the segment that follows it. Because they differ in more than one place, a
   * change to a single segment would not by itself make them clash.
   */
  public fun cofablefableuimainbooklistBookListHeaderPreviewFilterHeaderBookListHeaderPreview():
      Unit {
  }

  public fun cofablefableuimainbooklistBookListPreviewDefaultGroupBookListPreview(): Unit {
  }

  public fun cofablefableuimainbooklistBookListPreviewLoadingDefaultGroupBookListPreviewLoading():
      Unit {
  }

  public fun cofablefableuimainbooklistBookListPreviewTabletDefaultGroupBookListPreviewTablet():
      Unit {
  }

  public fun cofablefableuimainbooklistEmptyStateBookPreviewDefaultGroupEmptyStateBookPreview():
      Unit {
  }

  public fun cofablefableuimainbooklistEmptyStateEmptySearchBooksPreviewDefaultGroupEmptyStateEmptySearchBooksPreview():
      Unit {
  }

  public fun cofablefableuimainbooklistEmptyStateEmptySearchWatchPreviewDefaultGroupEmptyStateEmptySearchWatchPreview():
      Unit {
  }

  public fun cofablefableuimainbooklistEmptyStateWatchPreviewDefaultGroupEmptyStateWatchPreview():
      Unit {
  }

  public fun cofablefableuimainbooklistFilterHeaderLikedPreviewDefaultGroupFilterHeaderLikedPreview():
      Unit {
  }

  public fun cofablefableuimainbooklistFilterHeaderPreviewFilterHeaderFilterHeaderPreview(): Unit {
  }

  public fun cofablefableuimainbooklistFilterHeaderScoutPreviewFilterHeaderFilterHeaderScoutPreview():
      Unit {
  }

  public fun cofablefableuimainbooklistRedesignedBookItemFinishedCurrentUserListFinishedDatePreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListFinishedDatePreview():
      Unit {
  }

  public fun cofablefableuimainbooklistRedesignedBookItemFinishedCurrentUserListNoDatesPreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListNoDatesPreview():
      Unit {
  }

  public fun cofablefableuimainbooklistRedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreview():
      Unit {
  }

  public fun cofablefableuimainbooklistRedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreview():
      Unit {
  }

  public fun cofablefableuimainbooklistRedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreviewBookDetailScreenRedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreview():
      Unit {
  }

  public fun cofablefableuimainbooklistSortDialogFinishedPreviewSortDialogSortDialogBooksFinished():
      Unit {
  }

  public fun cofablefableuimainbooklistSortDialogOtherPreviewSortDialogSortDialogBooksOther():
      Unit {
  }

  public fun cofablefableuimainbooklistSortDialogTVPreviewSortDialogSortDialogTV(): Unit {
  }

  /**
   * The class ends no method with a trailing statement, a return expression or a side effect. A
   * method whose body stays empty, like this one, therefore has nothing that could depend on an
   * earlier call to a sibling method, and nothing in this class depends on a call to it.
   */
  public fun cofablefableuimainbooklistWatchListPreviewDefaultGroupWatchListPreview(): Unit {
  }

  public fun cofablefableuimainbookreaddatesEditReadDatesScreenPreviewDefaultGroupEditReadDatesScreenPreview():
      Unit {
  }

  public fun cofablefableuimainbookreaddatesFinishedDateScreenPreviewStartFinishedDatesFinishedDateScreenPreview():
      Unit {
  }

  public fun cofablefableuimainbookreaddatesStartDateScreenPreviewStartFinishedDatesStartDateScreenPreview():
      Unit {
  }

  public fun cofablefableuimainbookshelfPreviewAddBookToListHeaderAddBookToListScreenAddBooktoListHeader():
      Unit {
  }

  public fun cofablefableuimainbookshelfPreviewAddBookToListRemoveFromAllDialogPhoneAddBookToListScreenRemovefromLibraryDialogPhone():
      Unit {
  }

  public fun cofablefableuimainbookshelfPreviewAddBookToListRemoveFromAllDialogTabletDefaultGroupPreviewAddBookToListRemoveFromAllDialogTablet():
      Unit {
  }

  public fun cofablefableuimainbookshelfPreviewAddBookToListScreenPhoneLoadingAddBookToListScreenPhoneLoading():
      Unit {
  }

  public fun cofablefableuimainbookshelfPreviewAddBookToListScreenPhoneNoCustomListsAddBookToListScreenPhoneNoCustomLists():
      Unit {
  }

  public fun cofablefableuimainbookshelfPreviewAddBookToListScreenPhoneWithCustomListsAddBookToListScreenPhoneWithCustomLists():
      Unit {
  }

  public fun cofablefableuimainbookshelfPreviewAddBookToListScreenPhoneWithCustomListsRemoveDialogShownAddBookToListScreenPhoneWithCustomListsRemoveDialogShown():
      Unit {
  }

  public fun cofablefableuimainbookshelfPreviewAddBookToListScreenTabletAddBookToListScreenTablet():
      Unit {
  }

  public fun cofablefableuimainbookshelfPreviewFloatingRemoveFromLibraryButtonAddBookToListScreenAddBooktoListFloatingButton():
      Unit {
  }

  public fun cofablefableuimainbookshelflistsPreviewBookListIndexPhoneScreenBookListIndexScreenListIndexPhoneBase():
      Unit {
  }

  public fun cofablefableuimainbookshelflistsPreviewBookListIndexPhoneScreenPopupBookListIndexScreenListIndexPhoneWithPopup():
      Unit {
  }

  public fun cofablefableuimainbookshelflistsPreviewBookListIndexTabletScreenBookListIndexScreenListIndexTabletBase():
      Unit {
  }

  public fun cofablefableuimainbookshelflistsPreviewBookListIndexTabletScreenPopupBookListIndexScreenListIndexTabletWithPopup():
      Unit {
  }

  public fun cofablefableuimainbookshelflistsPreviewListBuilderMarketingBannerBookListIndexScreenListBuilderMarketingBanner():
      Unit {
  }

  public fun cofablefableuimainbookshelflistsScoutBannerPreviewBookListIndexScreenScoutBannerPreview():
      Unit {
  }

  public fun cofablefableuimainbookstoreBookListHeaderPreviewDefaultGroupBookListHeaderPreview():
      Unit {
  }

  public fun cofablefableuimainbookstoreBookPreviewDefaultGroupBookPreview(): Unit {
  }

  public fun cofablefableuimainbookstoreBookStoreGridPreviewLargeDefaultGroupBookStoreGridPreviewLarge():
      Unit {
  }

  public fun cofablefableuimainbookstoreBookStoreGridPreviewSmallDefaultGroupBookStoreGridPreviewSmall():
      Unit {
  }

  public fun cofablefableuimainbookstoreCompactStarRating30BookDetailScreenCompactStarRating30():
      Unit {
  }

  public fun cofablefableuimainbookstoreCompactStarRating50BookDetailScreenCompactStarRating50():
      Unit {
  }

  public fun cofablefableuimainbookstoreCompactStarRatingNullBookDetailScreenCompactStarRatingNull():
      Unit {
  }

  public fun cofablefableuimainbookstoreCompactStarRatingNullYellowStarBookDetailScreenCompactStarRatingNullYellowStar():
      Unit {
  }

  public fun cofablefableuimainbookstorePopGenreItemPreviewDefaultGroupPopGenreItemPreview():
      Unit {
  }

  public fun cofablefableuimainbookstorePopGenrePreviewDefaultGroupPopGenrePreview(): Unit {
  }

  public fun cofablefableuimainbookstorePreviewDefaultGroupPreview(): Unit {
  }

  public fun cofablefableuimainbookstorePreviewValuePropCarouselDefaultGroupPreviewValuePropCarousel():
      Unit {
  }

  public fun cofablefableuimainbookstorePreviewValuePropCarouselFullDefaultGroupPreviewValuePropCarouselFull():
      Unit {
  }

  public fun cofablefableuimainbookstorefoliosFolioItemPreviewDefaultGroupFolioItemPreview():
      Unit {
  }

  public fun cofablefableuimainbookstorefreeebooksFreeEbookItemsPreviewPhoneDefaultGroupFreeEbookItemsPreviewPhone():
      Unit {
  }

  public fun cofablefableuimainbookstorefreeebooksFreeEbookItemsPreviewTabletDefaultGroupFreeEbookItemsPreviewTablet():
      Unit {
  }

  public fun cofablefableuimainbookstorefreeebooksFreeEbooksScreenPreviewBookstoreSubListScreenFreeEbooksScreen():
      Unit {
  }

  public fun cofablefableuimainbookstorefreeebooksOtherScreenPreviewBookstoreSubListScreenOtherBookGridScreen():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionDiscussionEmptyStateModeratorClubDiscussionEmptyStateModerator():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionDiscussionEmptyStateNonModClubDiscussionEmptyStateNonMod():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionDiscussionItemCardPreviewDiscussionItemCardDiscussionItemCard():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionDiscussionItemCardPreviewNewReadButtonsBookChapterNullDiscussionItemCardDiscussionItemCardWithNewReadButtonsBookChapterNull():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionDiscussionItemCardPreviewNewReadButtonsChapterAndBookChapterNullDiscussionItemCardDiscussionItemCardWithNewReadButtonsChapterNull():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionDiscussionItemCardPreviewNewReadButtonsDiscussionItemCardDiscussionItemCardWithNewReadButtons():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionDiscussionItemCardPreviewWithReviewButtonDiscussionItemCardDiscussionItemCardWithReviewButton():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionDiscussionItemCardPreviewWithReviewButtonNewReadButtonsDiscussionItemCardDiscussionItemCardWithReviewButtonNewReadButtons():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionDiscussionItemCardPreviewWithReviewResultsButtonDiscussionItemCardDiscussionItemCardWithReviewResultsButton():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionDiscussionItemHeaderPreviewDefaultGroupDiscussionItemHeaderPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionUnreadActivityAllCaughtUpPreviewNewReadButtonsOwnedUnreadRoomActivityUnreadActivityAllCaughtUpPreviewNewReadButtonsOwned():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionUnreadActivityAllCaughtUpPreviewNewReadButtonsSampleUnreadRoomActivityUnreadActivityAllCaughtUpPreviewNewReadButtonsSample():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionUnreadActivityAllCaughtUpPreviewUnreadRoomActivityUnreadActivityAllCaughtUpPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionUnreadActivityNoMessagesPreviewNewReadButtonsUnreadRoomActivityUnreadActivityNoMessagesPreviewNewReadButtons():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionUnreadActivityNoMessagesPreviewUnreadRoomActivityUnreadActivityNoMessagesPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionUnreadActivityPreviewNewReadButtonsOwnedUnreadRoomActivityUnreadActivityPreviewNewReadButtonsOwned():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionUnreadActivityPreviewNewReadButtonsSampleUnreadRoomActivityUnreadActivityPreviewNewReadButtonsSample():
      Unit {
  }

  public fun cofablefableuimainclubdetaildiscussionUnreadActivityPreviewUnreadRoomActivityUnreadActivityPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetailmainClubDetailHeaderPreviewDefaultGroupClubDetailHeaderPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetailmainClubDetailTabsPreviewDefaultGroupClubDetailTabsPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetailmainClubDetailToolbarPreviewDefaultGroupClubDetailToolbarPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetailmainUnJoinedClubDetailToolbarPreviewDefaultGroupUnJoinedClubDetailToolbarPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetailmainviewsModeratorPromotionModalDialogClubModeratorPromotionModalDialog():
      Unit {
  }

  public fun cofablefableuimainclubdetailpastclubbookAllDiscussionsNewReadButtonsPreviewDefaultGroupAllDiscussionsNewReadButtonsPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetailpastclubbookAllDiscussionsPreviewDefaultGroupAllDiscussionsPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetailpastclubbookBookInfoPreviewIsOwnedBookIsFreeBookHasPreviewDefaultGroupBookInfoPreviewIsOwnedBookIsFreeBookHasPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetailpastclubbookBookInfoPreviewNotOwnedBookIsFreeBookHasPreviewDefaultGroupBookInfoPreviewNotOwnedBookIsFreeBookHasPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetailpastclubbookBookInfoPreviewNotOwnedBookIsNotFreeBookHasNoPreviewDefaultGroupBookInfoPreviewNotOwnedBookIsNotFreeBookHasNoPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetailpastclubbookBookInfoPreviewNotOwnedBookIsNotFreeBookHasPreviewDefaultGroupBookInfoPreviewNotOwnedBookIsNotFreeBookHasPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetailpastclubbookMilestoneItemPreviewDefaultGroupMilestoneItemPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetailpastclubbookPastBookScreenPreviewDefaultGroupPastBookScreenPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetailpastdiscussionsPastDiscussionsBodyPreviewDefaultGroupPastDiscussionsBodyPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersBookFreeEbookOwnedDefaultGroupBookFreeEbookOwned():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersBookFreeEbookUnownedDefaultGroupBookFreeEbookUnowned():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersBookOutOfCatalogDefaultGroupBookOutOfCatalog():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersBookPreReleaseDefaultGroupBookPreRelease():
      Unit {
  }

  /**
   * The short uppercase run in this name and in the next two is kept exactly as written. The three
   * differ from one another only in that run, so it is the part that must stay distinct if any of
   * them is renamed.
   */
  public fun cofablefableuimainclubdetailviewholdersBookPurchasableNPSASODefaultGroupBookPurchasableNotPurchasedSampleAvailableSampleOwned():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersBookPurchasableNPSASUDefaultGroupBookPurchasableNotPurchasedSampleAvailableSampleUnowned():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersBookPurchasableNPSNADefaultGroupBookPurchasableNotPurchasedSampleNotAvailable():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersBookPurchasablePurchasedDefaultGroupBookPurchasablePurchased():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersClubDetailBookSectionAddBookPreviewDefaultGroupClubDetailBookSectionAddBookPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersModeratorItemPreviewClubModeratorItemPreview():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewAboutClubSectionDefaultGroupPreviewAboutClubSection():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewAddChapterMilestoneSectionDefaultGroupPreviewAddChapterMilestoneSection():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewCalendarCellHalloweenDefaultGroupPreviewCalendarCellHalloween():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewCalendarCellLeapDayDefaultGroupPreviewCalendarCellLeapDay():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewCalendarCellNewYearDefaultGroupPreviewCalendarCellNewYear():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewClubBookResourcesSectionDefaultGroupPreviewClubBookResourcesSection():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewEmptyMilestoneSectionModeratorClubPreviewEmptyMilestoneSectionModerator():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewEmptyMilestoneSectionNonModClubPreviewEmptyMilestoneSectionNonMod():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewImageDefaultGroupPreviewImage(): Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewMainMilestoneContentFutureNonModDefaultGroupPreviewMainMilestoneContentFutureNonMod():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewMainMilestoneContentPastModeratorDefaultGroupPreviewMainMilestoneContentPastModerator():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewMainMilestoneContentPastNonModDefaultGroupPreviewMainMilestoneContentPastNonMod():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewMainMilestoneContentPresentModeratorDefaultGroupPreviewMainMilestoneContentPresentModerator():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewMainMilestoneContentPresentNonModDefaultGroupPreviewMainMilestoneContentPresentNonMod():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewMilestoneCardNoColorDefaultGroupPreviewMilestoneCardNoColor():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewMilestoneCardRedDefaultGroupPreviewMilestoneCardRed():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewMilestoneCardYellowDefaultGroupPreviewMilestoneCardYellow():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewMilestoneIndicatorActiveShortDefaultGroupPreviewMilestoneIndicatorActiveShort():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewMilestoneIndicatorActiveTallDefaultGroupPreviewMilestoneIndicatorActiveTall():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewMilestoneIndicatorGoneHideDefaultGroupPreviewMilestoneIndicatorGoneHide():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewMilestoneIndicatorInactiveDefaultGroupPreviewMilestoneIndicatorInactive():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewMilestoneSectionChapterCurrentDefaultGroupPreviewMilestoneSectionChapterCurrent():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewMilestoneSectionFinishFutureDefaultGroupPreviewMilestoneSectionFinishFuture():
      Unit {
  }

  public fun cofablefableuimainclubdetailviewholdersPreviewMilestoneSectionStartPastDefaultGroupPreviewMilestoneSectionStartPast():
      Unit {
  }

  public fun cofablefableuimainclubmemberlistAddModeratorModalPreviewClubMembersAddModeratorModalPreview():
      Unit {
  }

  public fun cofablefableuimainclubmemberlistBanClubMemberModalPreviewClubMembersBanClubMemberModalPreview():
      Unit {
  }

  public fun cofablefableuimainclubmemberlistRemoveClubMemberModalPreviewClubMembersRemoveClubMemberModalPreview():
      Unit {
  }

  public fun cofablefableuimainclubmemberlistRemoveModeratorModalPreviewClubMembersRemoveModeratorModalPreview():
      Unit {
  }

  public fun cofablefableuimainclubsettingsReadingClubSettingsPreviewClubSettingsReadingClubSettingsPreview():
      Unit {
  }

  public fun cofablefableuimainclubsettingsuiReadingClubSettingsContentEmptyPreviewDefaultGroupReadingClubSettingsContentEmptyPreview():
      Unit {
  }

  public fun cofablefableuimainclubsettingsuiReadingClubSettingsContentPreviewDefaultGroupReadingClubSettingsContentPreview():
      Unit {
  }

  public fun cofablefableuimainclubsettingsuiReadingClubSettingsSwitchPreviewDefaultGroupReadingClubSettingsSwitchPreview():
      Unit {
  }

  public fun cofablefableuimainclubsettingsuigenreMultiSelectGenreScreenLocalChangesPreviewManageGenresMultiSelectGenreScreenLocalChangesPreview():
      Unit {
  }

  public fun cofablefableuimainclubsettingsuigenreMultiSelectGenreScreenNoLocalChangesPreviewManageGenresMultiSelectGenreScreenNoLocalChangesPreview():
      Unit {
  }

  public fun cofablefableuimainclubsettingsuilanguageMultiSelectLanguageScreenNoLocalChangesPreviewManageLanguagesMultiSelectLanguageScreenNoLocalChangesPreview():
      Unit {
  }

  public fun cofablefableuimainclubsettingsuilanguageMultiSelectLanguagesScreenLocalChangesPreviewManageLanguagesMultiSelectLanguagesScreenLocalChangesPreview():
      Unit {
  }

  /**
   * Ordinary Kotlin member functions with empty bodies take no locks and touch no fields. Calls
   * from several threads at once therefore share nothing through this class, whatever thread or
   * coroutine they come from.
   */
  public fun cofablefableuimainclubslistClubItemPreviewDefaultGroupClubItemPreview(): Unit {
  }

  public fun cofablefableuimainclubslistPreviewClubLabelRowDefaultGroupPreviewClubLabelRow():
      Unit {
  }

  public fun cofablefableuimainclubslistPreviewDirectoryEmptyStateDefaultGroupPreviewDirectoryEmptyState():
      Unit {
  }

  public fun cofablefableuimainclubslistPreviewPremiumLabelDefaultGroupPreviewPremiumLabel(): Unit {
  }

  public fun cofablefableuimainclubtrackClubTrackHeaderPreviewDefaultGroupClubTrackHeaderPreview():
      Unit {
  }

  public fun cofablefableuimainclubtrackClubTrackUpsellOverviewPreviewDefaultGroupClubTrackUpsellOverviewPreview():
      Unit {
  }

  public fun cofablefableuimainclubtrackClubTrackUpsellPricePreviewDefaultGroupClubTrackUpsellPricePreview():
      Unit {
  }

  public fun cofablefableuimainclubtrackClubTrackUpsellShareButtonPreviewDefaultGroupClubTrackUpsellShareButtonPreview():
      Unit {
  }

  public fun cofablefableuimainclubtrackPhoneNumberInputPreviewDefaultGroupPhoneNumberInputPreview():
      Unit {
  }

  public fun cofablefableuimaindialogPreviewBookSampleExplainerCardPhoneDefaultGroupPreviewBookSampleExplainerCardPhone():
      Unit {
  }

  public fun cofablefableuimaindialogPreviewBookSampleExplainerCardTabletDefaultGroupPreviewBookSampleExplainerCardTablet():
      Unit {
  }

  public fun cofablefableuimainlistsBookListItemCheckboxPreviewDefaultGroupBookListItemCheckboxPreview():
      Unit {
  }

  public fun cofablefableuimainlistsBookListItemPrivatePreviewDefaultGroupBookListItemPrivatePreview():
      Unit {
  }

  public fun cofablefableuimainlistsBookListItemPublicPreviewDefaultGroupBookListItemPublicPreview():
      Unit {
  }

  public fun cofablefableuimainlistsPreviewBookListCoverDefaultGroupPreviewBookListCover(): Unit {
  }

  public fun cofablefableuimainlistsPreviewCreateNewBookListItemDefaultGroupPreviewCreateNewBookListItem():
      Unit {
  }

  public fun cofablefableuimainlistsPreviewSystemBookListItemDefaultGroupPreviewSystemBookListItem():
      Unit {
  }

  public fun cofablefableuimainnuxAddingCurrentlyReadingScreenPreviewOnboardingAddingCurrentlyReadingScreenPreview():
      Unit {
  }

  public fun cofablefableuimainnuxBirthDateScreenPreviewAgeGateBirthDateScreenPreview(): Unit {
  }

  public fun cofablefableuimainnuxBirthDateTabletScreenPreviewDefaultGroupBirthDateTabletScreenPreview():
      Unit {
  }

  public fun cofablefableuimainnuxBlockedScreenPreviewAgeGateBlockedScreenPreview(): Unit {
  }

  public fun cofablefableuimainnuxBlockedScreenTabletPreviewDefaultGroupBlockedScreenTabletPreview():
      Unit {
  }

  public fun cofablefableuimainnuxButtonPreviewDefaultGroupButtonPreview(): Unit {
  }

  public fun cofablefableuimainnuxCombinedAnimatingPreviewDefaultGroupCombinedAnimatingPreview():
      Unit {
  }

  public fun cofablefableuimainnuxCombinedBirthDatePreviewDefaultGroupCombinedBirthDatePreview():
      Unit {
  }

  public fun cofablefableuimainnuxCombinedBooksGenresPreviewDefaultGroupCombinedBooksGenresPreview():
      Unit {
  }

  public fun cofablefableuimainnuxCombinedGoodReadPreviewDefaultGroupCombinedGoodReadPreview():
      Unit {
  }

  public fun cofablefableuimainnuxCombinedTvGenresPreviewDefaultGroupCombinedTvGenresPreview():
      Unit {
  }

  public fun cofablefableuimainnuxContentSelectionScreenPreviewOnboardingContentSelectionScreenPreview():
      Unit {
  }

  public fun cofablefableuimainnuxContentSelectionSettingsScreenPreviewOnboardingContentSelectionSettingsScreenPreview():
      Unit {
  }

  public fun cofablefableuimainnuxCurrentlyReadingScreenInitialPreviewOnboardingCurrentlyReadingScreenInitialPreview():
      Unit {
  }

  public fun cofablefableuimainnuxCurrentlyReadingScreenSelectedPreviewOnboardingCurrentlyReadingScreenSelectedPreview():
      Unit {
  }

  public fun cofablefableuimainnuxGenreSectionPreviewManageGenresGenreSectionPreview(): Unit {
  }

  public fun cofablefableuimainnuxGoodreadsNuxScreenPreviewDefaultGroupGoodreadsNuxScreenPreview():
      Unit {
  }

  public fun cofablefableuimainnuxIntroPreviewDefaultGroupIntroPreview(): Unit {
  }

  /**
   * Has the same ending, NuxPagePreview2DefaultGroupNuxPagePreview2, as
   * cofablefableuimainprofilepublicprofileheaderNuxPagePreview2DefaultGroupNuxPagePreview2 below.
   * The two signatures are distinct only because of the text ahead of that ending.
   */
  public fun cofablefableuimainnuxNuxPagePreview2DefaultGroupNuxPagePreview2(): Unit {
  }

  /**
   * Paired by ending with
   * cofablefableuimainprofilepublicprofileheaderNuxPagePreviewDefaultGroupNuxPagePreview. This
   * name is also a prefix of the method two places above it, which ends in an extra 2. Kotlin
   * compares whole names, so a shared prefix never causes a clash.
   */
  public fun cofablefableuimainnuxNuxPagePreviewDefaultGroupNuxPagePreview(): Unit {
  }

  /**
   * Paired by ending with
   * cofablefableuimainprofilepublicprofileheaderNuxScreenPreviewDefaultGroupNuxScreenPreview.
   * These three nux/profile pairs are the most visible places where one tail appears under two
   * prefixes, so renames in either group need checking against the other.
   */
  public fun cofablefableuimainnuxNuxScreenPreviewDefaultGroupNuxScreenPreview(): Unit {
  }

  public fun cofablefableuimainnuxQuizPreviewDefaultGroupQuizPreview(): Unit {
  }

  public fun cofablefableuimainnuxReviewHeaderButtonsPreviewDefaultGroupReviewHeaderButtonsPreview():
      Unit {
  }

  public fun cofablefableuimainnuxReviewHeaderButtonsWithoutBackPreviewDefaultGroupReviewHeaderButtonsWithoutBackPreview():
      Unit {
  }

  public fun cofablefableuimainnuxReviewTagBubbleSelectedPreviewDefaultGroupReviewTagBubbleSelectedPreview():
      Unit {
  }

  public fun cofablefableuimainnuxReviewTagBubbleUnselectedPreviewDefaultGroupReviewTagBubbleUnselectedPreview():
      Unit {
  }

  public fun cofablefableuimainprofileEditReadingGoalPreviewProfileEditReadingGoalPreview(): Unit {
  }

  public fun cofablefableuimainprofilepostsProfilePostsPreviewDefaultGroupProfilePostsPreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileProfileEmptyTabViewClubsOtherProfilePreviewProfileProfileEmptyTabViewClubsOtherProfilePreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileProfileEmptyTabViewClubsOwnProfilePreviewProfileProfileEmptyTabViewClubsOwnProfilePreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileProfileEmptyTabViewListsOtherProfilePreviewProfileProfileEmptyTabViewListsOtherProfilePreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileProfileEmptyTabViewListsOwnProfilePreviewProfileProfileEmptyTabViewListsOwnProfilePreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileProfileEmptyTabViewPostsOtherProfilePreviewProfileProfileEmptyTabViewPostsOtherProfilePreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileProfileEmptyTabViewPostsOwnProfilePreviewProfileProfileEmptyTabViewPostsOwnProfilePreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileProfileEmptyTabViewReviewOtherProfilePreviewProfileProfileEmptyTabViewReviewOtherProfilePreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileProfileEmptyTabViewReviewsOwnProfilePreviewProfileProfileEmptyTabViewReviewsOwnProfilePreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofilePublicProfileTabsPreviewDefaultGroupPublicProfileTabsPreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileReadingStatsWidgetPreviewDefaultGroupReadingStatsWidgetPreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileUserReadingGoalEmptyPreviewDefaultGroupUserReadingGoalEmptyPreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileUserReadingGoalPreviewDefaultGroupUserReadingGoalPreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileheaderCurrentUserProfileHeaderPreviewProfileCurrentUserProfileHeaderPreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileheaderCurrentUserToolbarPreviewDefaultGroupCurrentUserToolbarPreview():
      Unit {
  }

  /**
   * The second member of the NuxPagePreview2 pair, which is the one whose prefix continues past
   * cofablefableuimain with profilepublicprofileheader. Removing either member of a pair leaves
   * the other unaffected, because neither body refers to anything.
   */
  public fun cofablefableuimainprofilepublicprofileheaderNuxPagePreview2DefaultGroupNuxPagePreview2():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileheaderNuxPagePreviewDefaultGroupNuxPagePreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileheaderNuxScreenPreviewDefaultGroupNuxScreenPreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileheaderOtherUserToolbarPreviewDefaultGroupOtherUserToolbarPreview():
      Unit {
  }

  public fun cofablefableuimainprofilepublicprofileheaderPublicProfileHeaderPreviewProfilePublicProfileHeaderPreview():
      Unit {
  }

  public fun cofablefableuimainreviewsBookReviewFullViewPhonePreviewDefaultGroupPhone(): Unit {
  }

  public fun cofablefableuimainreviewsBookReviewFullViewTabletPreviewDefaultGroupTablet(): Unit {
  }

  public fun cofablefableuimainreviewsBookReviewScreenPreviewDefaultGroupBookReviewScreenPreview():
      Unit {
  }

  /**
   * Like every method here, this returns the same Unit object on each call. Its result carries no
   * information, and a caller that stores it or compares it learns nothing about which method
   * produced it.
   */
  public fun cofablefableuimainroomsRoomScreenPreviewDefaultGroupRoomScreenPreview(): Unit {
  }

  public fun cofablefableuimainroomspollsChoicesPreviewDefaultGroupChoicesPreview(): Unit {
  }

  public fun cofablefableuimainroomspollsCreatePollPreviewDefaultGroupCreatePollPreview(): Unit {
  }

  public fun cofablefableuimainroomspollsFourPlainTextPollPreviewDefaultGroupFourPlainTextPollPreview():
      Unit {
  }

  public fun cofablefableuimainroomspollsHeaderPreviewDefaultGroupHeaderPreview(): Unit {
  }

  public fun cofablefableuimainroomspollsPlainTextPollPreviewDefaultGroupPlainTextPollPreview():
      Unit {
  }

  public fun cofablefableuimainroomspollsPollContentPreviewDefaultGroupPollContentPreview(): Unit {
  }

  public fun cofablefableuimainroomsquotesShareQuoteBottomSheetPreviewDefaultGroupShareQuoteBottomSheetPreview():
      Unit {
  }

  public fun cofablefableuimainroomsquotescomposerQuoteComposerScreenPreviewDefaultGroupQuoteComposerScreenPreview():
      Unit {
  }

  public fun cofablefableuimainroomsquotesdetailQuoteDetailScreenPreviewDefaultGroupQuoteDetailScreenPreview():
      Unit {
  }

  public fun cofablefableuimainroomsreactionsLikeAuthorContentsPreviewReactionsLikesAuthorSheetLikeAuthorsListFullContents():
      Unit {
  }

  public fun cofablefableuimainroomsreactionsListLikeAuthorRowPreviewReactionsLikesAuthorSheetLikeAuthorsRow():
      Unit {
  }

  public fun cofablefableuimainroomsreactionsListReactionAuthorRowPreviewReactionsLikesAuthorSheetReactionAuthorsRow():
      Unit {
  }

  public fun cofablefableuimainroomsreactionsReactionAuthorContentsPreviewReactionsLikesAuthorSheetReactionAuthorsListFullContents():
      Unit {
  }

  public fun cofablefableuimainroomsreactionsReactionAuthorListPreviewReactionsLikesAuthorSheetReactionAuthorsListRowsOnly():
      Unit {
  }

  public fun cofablefableuimainroomsreactionsReactionAuthorModalPreviewDefaultGroupReactionAuthorModalPreview():
      Unit {
  }

  public fun cofablefableuimainroomsreactionsReactionAuthorModalPreviewTabletDefaultGroupReactionAuthorModalPreviewTablet():
      Unit {
  }

  public fun cofablefableuimainroomsreactionsReactionAuthorProfilePicturePreviewReactionsLikesAuthorSheetReactionAuthorProfilePicture():
      Unit {
  }

  public fun cofablefableuimainroomsselectroomChapterTextPreviewDefaultGroupChapterTextPreview():
      Unit {
  }

  public fun cofablefableuimainroomsselectroomSelectRoomForMilestonePreviewDefaultGroupSelectRoomForMilestonePreview():
      Unit {
  }

  public fun cofablefableuimainsearchContentSearchScreenFromOnboardingPreviewDefaultGroupContentSearchScreenFromOnboardingPreview():
      Unit {
  }

  public fun cofablefableuimainsearchContentSearchScreenPreviewEmptyDefaultGroupContentSearchScreenPreviewEmpty():
      Unit {
  }

  public fun cofablefableuimainsearchContentSearchScreenPreviewQueryFinishedDefaultGroupContentSearchScreenPreviewQueryFinished():
      Unit {
  }

  public fun cofablefableuimainsearchContentSearchScreenPreviewQueryLoadingDefaultGroupContentSearchScreenPreviewQueryLoading():
      Unit {
  }

  public fun cofablefableuimainsearchContentSearchScreenPreviewQueryNoResultsDefaultGroupContentSearchScreenPreviewQueryNoResults():
      Unit {
  }

  public fun cofablefableuimainsearchPreviewBookSearchResultDefaultGroupPreviewBookSearchResult():
      Unit {
  }

  public fun cofablefableuimainsearchPreviewBookSearchTextEntryAwaitingQueryDefaultGroupPreviewBookSearchTextEntryAwaitingQuery():
      Unit {
  }

  public fun cofablefableuimainsearchPreviewBookSearchTextEntryDoneFocusedDefaultGroupPreviewBookSearchTextEntryDoneFocused():
      Unit {
  }

  public fun cofablefableuimainsearchPreviewBookSearchTextEntryDoneUnfocusedDefaultGroupPreviewBookSearchTextEntryDoneUnfocused():
      Unit {
  }

  public fun cofablefableuimainsearchPreviewBookSearchTextEntryEmptyDefaultGroupPreviewBookSearchTextEntryEmpty():
      Unit {
  }

  public fun cofablefableuimainsearchPreviewBookSearchTextEntryLoadingFocusedDefaultGroupPreviewBookSearchTextEntryLoadingFocused():
      Unit {
  }

  public fun cofablefableuimainsearchPreviewBookSearchTextEntryLoadingUnfocusedDefaultGroupPreviewBookSearchTextEntryLoadingUnfocused():
      Unit {
  }

  public fun cofablefableuimainsearchPreviewSeriesSearchResultDefaultGroupPreviewSeriesSearchResult():
      Unit {
  }

  public fun cofablefableuimainsearchRequestAddBookDialogPreviewRequestAddBookDialogPhoneRequestAddBookDialogPreviewRequestAddBookDialogPhone():
      Unit {
  }

  public fun cofablefableuimainsearchRequestAddBookDialogPreviewRequestAddBookDialogTabletRequestAddBookDialogPreviewRequestAddBookDialogTablet():
      Unit {
  }

  public fun cofablefableuimainsearchSubSelectionPanelPreviewDefaultGroupSubSelectionPanelPreview():
      Unit {
  }

  /**
   * The later member of the pair that starts at
   * cofablefableuimainbookdetailsPreviewBookDescriptionTab. The two have identical tails after
   * their differing package-like starts.
   */
  public fun cofablefableuimainseriesPreviewBookDescriptionTabDefaultGroupPreviewBookDescriptionTab():
      Unit {
  }

  public fun cofablefableuimainseriesPreviewColorSeriesTagsBoxDefaultGroupPreviewColorSeriesTagsBox():
      Unit {
  }

  /**
   * The later member of the MainDetailsPanel pair. Its body is as empty as its counterpart's, so
   * the pair differs in name alone.
   */
  public fun cofablefableuimainseriesPreviewMainDetailsPanelDefaultGroupPreviewMainDetailsPanel():
      Unit {
  }

  public fun cofablefableuimainseriesPreviewRatingGenreTagsRowDefaultGroupPreviewRatingGenreTagsRow():
      Unit {
  }

  public fun cofablefableuimainseriesPreviewSeriesCoverBoxDefaultGroupPreviewSeriesCoverBox():
      Unit {
  }

  public fun cofablefableuimainseriesPreviewSeriesDetailScreenDefaultGroupPreviewSeriesDetailScreen():
      Unit {
  }

  public fun cofablefableuimainseriesPreviewSeriesDetailTabContentsDefaultGroupPreviewSeriesDetailTabContents():
      Unit {
  }

  public fun cofablefableuimainseriesPreviewSeriesDetailTabRowDefaultGroupPreviewSeriesDetailTabRow():
      Unit {
  }

  public fun cofablefableuimainseriesPreviewSeriesDetailsCtaPanelFreeNotOwnedDefaultGroupPreviewSeriesDetailsCtaPanelFreeNotOwned():
      Unit {
  }

  public fun cofablefableuimainseriesPreviewSeriesDetailsCtaPanelFreeOwnedDefaultGroupPreviewSeriesDetailsCtaPanelFreeOwned():
      Unit {
  }

  public fun cofablefableuimainseriesPreviewSeriesDetailsCtaPanelPurchasedDefaultGroupPreviewSeriesDetailsCtaPanelPurchased():
      Unit {
  }

  public fun cofablefableuimainseriesPreviewSeriesSeasonItemDefaultGroupPreviewSeriesSeasonItem():
      Unit {
  }

  /**
   * Closes the SuggestedClubsTab pair whose other member sits among the
   * cofablefableuimainbookdetails methods. After it, no two remaining method names in the class
   * share a tail in this way.
   */
  public fun cofablefableuimainseriesPreviewSuggestedClubsTabDefaultGroupPreviewSuggestedClubsTab():
      Unit {
  }

  public fun cofablefableuimainsettingsNewFontStylesPreviewDefaultGroupNewFontStylesPreview():
      Unit {
  }

  public fun cofablefableuimainsettingsPreviewAnalyticsLogsDefaultGroupPreviewAnalyticsLogs():
      Unit {
  }

  public fun cofablefableuimainsettingsgenresManageGenresScreenLoadingPreviewManageGenresManageGenresScreenLoadingPreview():
      Unit {
  }

  public fun cofablefableuimainsettingsgenresManageGenresScreenPreviewManageGenresManageGenresScreenPreview():
      Unit {
  }

  public fun cofablefableuimainsettingsgenresManageGenresScreenShortPreviewManageGenresManageGenresScreenShortPreview():
      Unit {
  }

  public fun cofablefableuimainsettingsmutedandblockedBlockItemMutePreviewMutedOrBlockedContentBlockItemMutePreview():
      Unit {
  }

  public fun cofablefableuimainsettingsmutedandblockedBlockItemMuteRevertedPreviewMutedOrBlockedContentBlockItemMuteRevertedPreview():
      Unit {
  }

  public fun cofablefableuimainsettingsmutedandblockedBlockedMutedCustomButtonMuteMutedOrBlockedContentBlockedMutedCustomButtonMute():
      Unit {
  }

  public fun cofablefableuimainsettingsmutedandblockedBlockedMutedCustomButtonMuteRevertedMutedOrBlockedContentBlockedMutedCustomButtonMuteReverted():
      Unit {
  }

  public fun cofablefableuimainsettingsmutedandblockedBookBlockItemPreviewMutedOrBlockedContentBookBlockItemPreview():
      Unit {
  }

  public fun cofablefableuimainsettingsmutedandblockedManageMutedAndBlockedScreenPreviewDefaultGroupManageMutedAndBlockedScreenPreview():
      Unit {
  }

  public fun cofablefableuimainsettingsmutedandblockedUserBlocksItemFullPreviewMutedOrBlockedContentUserBlocksItemFullPreview():
      Unit {
  }

  public fun cofablefableuimainsettingsmutedandblockedUserBlocksItemFullRevertedPreviewMutedOrBlockedContentUserBlocksItemFullRevertedPreview():
      Unit {
  }

  public fun cofablefableuimainsettingsmutedandblockedUserBlocksItemSuggestionPreviewMutedOrBlockedContentUserBlocksItemSuggestionPreview():
      Unit {
  }

  public fun cofablefableuimainsettingsmutedandblockedUserBlocksItemSuggestionRevertedPreviewMutedOrBlockedContentUserBlocksItemSuggestionRevertedPreview():
      Unit {
  }

  public fun cofablefableuimainsharedpostsPostListFilterPreviewUserPostPostListFilterPreview():
      Unit {
  }

  public fun cofablefableuimainsharedpostsProfilePostItemPreviewProfileProfilePostItemPreview():
      Unit {
  }

  public fun cofablefableuimainstreakseditstreaksEditStreakBookItemPreviewManageStreaksEditStreakBookItemPreview():
      Unit {
  }

  public fun cofablefableuimainstreakseditstreaksEditStreakScreenEditedStatePreviewManageStreaksEditStreakScreenEditedStatePreview():
      Unit {
  }

  public fun cofablefableuimainstreakseditstreaksEditStreakScreenLoadedPreviewManageStreaksEditStreakScreenLoadedPreview():
      Unit {
  }

  public fun cofablefableuimainstreakseditstreaksEditStreakScreenLoadingPreviewManageStreaksEditStreakScreenLoadingPreview():
      Unit {
  }

  public fun cofablefableuimainstreaksmanagestreaksManageStreaksScreenLoadedPreviewManageStreaksManageStreaksScreenLoadedPreview():
      Unit {
  }

  public fun cofablefableuimainstreaksmanagestreaksManageStreaksScreenLoadingPreviewManageStreaksManageStreaksScreenLoadingPreview():
      Unit {
  }

  public fun cofablefableuimainstreaksmanagestreaksStreakLogCompletedItemPreviewManageStreaksStreakLogCompletedItemPreview():
      Unit {
  }

  public fun cofablefableuimainstreaksmanagestreaksStreakLogMissedItemPreviewManageStreaksStreakLogMissedItemPreview():
      Unit {
  }

  public fun cofablefableuimainwebviewWebViewScreenHeaderPreviewWebViewWebViewScreenHeaderPreview():
      Unit {
  }

  public fun cofablefableuimainwebviewWebViewScreenPreviewWebViewWebViewScreenPreview(): Unit {
  }

  public fun cofablefableuimainwrapPreviewEomBackgroundDrawerEndofMonthWrapPreviewEomBackgroundDrawer():
      Unit {
  }

  public fun cofablefableuimainwrapPreviewEomCanvasEditPageFifteenEndofMonthWrapPreviewEomCanvasEditPageFifteen():
      Unit {
  }

  public fun cofablefableuimainwrapPreviewEomCanvasEditPageFiveEndofMonthWrapPreviewEomCanvasEditPageFive():
      Unit {
  }

  public fun cofablefableuimainwrapPreviewEomCanvasEditPageStickersEndofMonthWrapPreviewEomCanvasEditPageStickers():
      Unit {
  }

  public fun cofablefableuimainwrapPreviewEomCanvasEditPageTabletEndofMonthWrapPreviewEomCanvasEditPageTablet():
      Unit {
  }

  public fun cofablefableuimainwrapPreviewEomCanvasEditPageTextEndofMonthWrapPreviewEomCanvasEditPageText():
      Unit {
  }

  public fun cofablefableuimainwrapPreviewEomCanvasEditPageThemesEndofMonthWrapPreviewEomCanvasEditPageThemes():
      Unit {
  }

  public fun cofablefableuimainwrapPreviewEomCanvasSharePageEndofMonthWrapPreviewEomCanvasSharePage():
      Unit {
  }

  public fun cofablefableuimainwrapPreviewEomSelectionPageErrorEndofMonthWrapPreviewEomSelectionPageError():
      Unit {
  }

  public fun cofablefableuimainwrapPreviewEomSelectionPageInitialEndofMonthWrapPreviewEomSelectionPageInitial():
      Unit {
  }

  public fun cofablefableuimainwrapPreviewEomSelectionPageLoadedEndofMonthWrapPreviewEomSelectionPageLoaded():
      Unit {
  }

  public fun cofablefableuimainwrapPreviewEomStickerCanvasFiveEndofMonthWrapPreviewEomStickerCanvasFive():
      Unit {
  }

  public fun cofablefableuimainwrapPreviewEomStickerCanvasFourteenEndofMonthWrapPreviewEomStickerCanvasFourteen():
      Unit {
  }

  public fun cofablefableuimainwrapPreviewEomStickerCanvasNineEndofMonthWrapPreviewEomStickerCanvasNine():
      Unit {
  }

  public fun cofablefableuimainwrapPreviewEomStickerCanvasTabletEndofMonthWrapPreviewEomStickerCanvasTablet():
      Unit {
  }

  public fun cofablefableuimainwrapPreviewEomStickerDrawerEndofMonthWrapPreviewEomStickerDrawer():
      Unit {
  }

  /**
   * Last member of the class. The closing brace follows directly, with no companion object or
   * nested declaration after it. The public surface is therefore this set of no-argument Unit
   * methods, the implicit no-argument constructor, and the equals, hashCode and toString inherited
   * from Any.
   */
  public fun cofablefableuimainwrapPreviewEomWrapScreenEndofMonthWrapPreviewEomWrapScreen():
      Unit {
  }
}
