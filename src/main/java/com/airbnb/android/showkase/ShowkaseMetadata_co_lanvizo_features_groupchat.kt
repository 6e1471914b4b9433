/*
 * Declares a stateless final class with 30 public functions. Each takes no arguments, returns Unit
 * and has an empty body, so no call has any effect and none depends on another. Like the other
 * metadata class in this package, it has no properties and no constructor parameters, and only its
 * function names carry information. The names also run in case-sensitive character-code order.
 */
package com.airbnb.android.showkase

/**
 * The class has only the implicit public no-argument constructor and no properties, so all
 * instances are interchangeable.
 */
class ShowkaseMetadata_co_lanvizo_features_groupchat {

  public
  fun cofablefeaturesgroupchatBookListHeaderOtherUserPreviewDefaultGroupBookListHeaderOtherUserPreview():
      Unit { }

  public
  /**
   * This name follows BookListHeader because G (71) > B (66). The GroupChatInbox names below come
   * after it because I (73) > H (72).
   */
  fun cofablefeaturesgroupchatGroupChatHeaderPreviewDefaultGroupGroupChatHeaderPreview(): Unit { }

  public
  fun cofablefeaturesgroupchatGroupChatInboxEmptyPreviewGroupChatGroupChatInboxEmptyPreview(): Unit { }

  public
  fun cofablefeaturesgroupchatGroupChatInboxLoadedPreviewGroupChatGroupChatInboxLoadedPreview():
      Unit { }

  public
  /**
   * InboxLoaded precedes InboxLoading because, at the first differing character, e (101) < i
   * (105).
   */
  fun cofablefeaturesgroupchatGroupChatInboxLoadingPreviewGroupChatGroupChatInboxLoadingPreview():
      Unit { }

  public
  fun cofablefeaturesgroupchatGroupChatMemberRowPreviewGroupChatGroupChatMemberRow(): Unit { }

  public
  /**
   * The GroupSummary names follow every GroupChat name because, after the shared Group, S (83) > C
   * (67).
   */
  fun cofablefeaturesgroupchatGroupSummaryLargePreviewDefaultGroupGroupSummaryLargePreview(): Unit { }

  public
  fun cofablefeaturesgroupchatGroupSummaryMediumPreviewDefaultGroupGroupSummaryMediumPreview(): Unit { }

  public
  fun cofablefeaturesgroupchatGroupSummarySmallPreviewDefaultGroupGroupSummarySmallPreview(): Unit { }

  public
  fun cofablefeaturesgroupchatHeaderPreviewGroupChatGroupChatMembersListHeader(): Unit { }

  public
  fun cofablefeaturesgroupchatInboxEmptyStatePreviewDefaultGroupInboxEmptyStatePreview(): Unit { }

  public
  fun cofablefeaturesgroupchatLikeAuthorContentsPreviewGroupChatLikeAuthorsListFullContents():
      Unit { }

  public
  /**
   * ListGroupChatMemberRow follows LikeAuthorContents because, after Li, s (115) > k (107).
   */
  fun cofablefeaturesgroupchatListGroupChatMemberRowPreviewGroupChatListGroupChatMemberRow(): Unit { }

  public
  fun cofablefeaturesgroupchatManageChatExistingMembersHeaderDisabledPreviewGroupChatManageChatExistingMembersHeaderDisabledPreview():
      Unit { }

  public
  fun cofablefeaturesgroupchatManageChatExistingMembersHeaderEnabledPreviewGroupChatManageChatExistingMembersHeaderEnabledPreview():
      Unit { }

  public
  fun cofablefeaturesgroupchatManageChatMemberExistingScreenPreviewGroupChatManageChatMemberExistingScreenPreview():
      Unit { }

  public
  fun cofablefeaturesgroupchatManageChatMemberItemSelectedPreviewGroupChatManageChatMemberItemSelectedPreview():
      Unit { }

  public
  fun cofablefeaturesgroupchatManageChatMemberItemUnSelectedPreviewGroupChatManageChatMemberItemUnSelectedPreview():
      Unit { }

  public
  fun cofablefeaturesgroupchatManageChatMemberLoadedScreenPreviewGroupChatManageChatMemberLoadedScreenPreview():
      Unit { }

  public
  fun cofablefeaturesgroupchatManageChatMemberLoadingScreenPreviewGroupChatManageChatMemberLoadingScreenPreview():
      Unit { }

  public
  /**
   * The ManageChatMembers pair sorts after every ManageChatMember name above. Lowercase s (115)
   * exceeds each uppercase letter that follows Member there: E (69), I (73) and L (76).
   */
  fun cofablefeaturesgroupchatManageChatMembersHeaderDisabledPreviewGroupChatManageChatMembersHeaderDisabledPreview():
      Unit { }

  public
  fun cofablefeaturesgroupchatManageChatMembersHeaderEnabledPreviewGroupChatManageChatMembersHeaderEnabledPreview():
      Unit { }

  public
  /**
   * MemberOptions follows the whole ManageChat block because, after M, e (101) > a (97).
   */
  fun cofablefeaturesgroupchatMemberOptionsPreviewDefaultGroupMemberOptionsPreview(): Unit { }

  public
  fun cofablefeaturesgroupchatOwnerOptionsPreviewDefaultGroupOwnerOptionsPreview(): Unit { }

  public
  fun cofablefeaturesgroupchatReactionAuthorContentsPreviewGroupChatReactionAuthorsListFullContents():
      Unit { }

  public
  fun cofablefeaturesgroupchatReactionAuthorListPreviewReactionsLikesAuthorSheetReactionAuthorsListRowsOnly():
      Unit { }

  public
  fun cofablefeaturesgroupchatReactionAuthorModalPreviewDefaultGroupReactionAuthorModalPreview():
      Unit { }

  public
  /**
   * ReadGroupChatItem follows the three ReactionAuthor names because, after Rea, d (100) > c (99).
   */
  fun cofablefeaturesgroupchatReadGroupChatItemPreviewDefaultGroupReadGroupChatItemPreview(): Unit { }

  public
  fun cofablefeaturesgroupchatSeeNewButtonPreviewDefaultGroupSeeNewButtonPreview(): Unit { }

  public
  /**
   * This is the last member, placed after SeeNewButton because U (85) > S (83). Each name in the
   * class appears once, so no function is overloaded.
   */
  fun cofablefeaturesgroupchatUnreadGroupChatItemPreviewDefaultGroupUnreadGroupChatItemPreview():
      Unit { }
}
