/*
 * Collects fixed string labels for screens and UI components in one object, so callers refer to a
 * named constant instead of retyping the text.
 */
package co.lanvizo.ui

object FableComposeGroup {
	/**
	 * Each value is a const val, so the compiler copies the text into every caller, and callers in
	 * other modules see a changed value only after they are recompiled. All values are currently
	 * distinct.
	 */
	const val unreadRoomActivity = "UnreadRoomActivity"
	const val ui = "Ui"
	const val shelfie = "Shelfie"
	const val sortDialog = "SortDialog"
	const val notificationCenter = "NotificationCenter"
	const val bookDownloadScreen = "BookDownloadScreen"
	const val bookDetailScreen = "BookDetailScreen"
	const val bookListIndexScreen = "BookListIndexScreen"
	const val addBookToListScreen = "AddBookToListScreen"
	const val fableButtons = "FableButtons"
	const val bookListFilterDialog = "BookListFilterDialog"
	const val bookstoreSubListScreen = "BookstoreSubListScreen"
	const val discussionItemCard = "DiscussionItemCard"
	const val homeFeed = "HomeFeed"
	const val club = "Club"
	const val groupChat = "GroupChat"
	const val messageItem = "MessageItem"
	const val chatMessage = "ChatMessage"
	const val filterHeader = "FilterHeader"
	const val profile = "Profile"
	const val onboarding = "Onboarding"
	const val clubMembers = "ClubMembers"
	const val clubSettings = "ClubSettings"
	const val reader = "Reader"
	const val readerReactionsMenuPopup = "ReaderReactionsMenuPopup"
	const val readerNavigateByContent = "ReaderNavigateByContent"
	const val reactionsLikesAuthorSheet = "ReactionsLikesAuthorSheet"
	const val hud = "Hud"
	const val reviews = "Reviews"
	/**
	 * Unlike most values, this is not just the capitalised property name; it adds a hyphen and a
	 * suffix.
	 */
	const val profileLists = "Profile-ListsSubtab"
	const val webview = "WebView"
	const val spoilerText = "SpoilerText"
	const val followSuggestions = "FollowSuggestions"
	const val userPost = "UserPost"
	const val readingGoals = "ReadingGoals"
	const val quoteAttachment = "QuoteAttachment"
	const val readingStreaks = "ReadingStreaks"
	const val manageStreaks = "ManageStreaks"
	const val mutedOrBlockedContent = "MutedOrBlockedContent"
	const val editorialPost = "EditorialPost"
	const val startFinishedDates = "StartFinishedDates"
	const val ageGate = "AgeGate"
	const val goodReads = "GoodReads"
	/**
	 * These two contain spaces and hyphens, so exact text matching must use them as written.
	 */
	const val eomWrap = "End-of-Month Wrap"
	const val eoyWrap = "End-of-Year Wrap"
	const val manageLanguages = "ManageLanguages"
	const val manageGenres = "ManageGenres"
}
