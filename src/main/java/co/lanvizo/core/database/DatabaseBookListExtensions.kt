/*
 * Converts book-list database rows into UserBookListV2 objects and fills in each list's books from
 * the repositories. toBookList builds one list from a Book_list row and attaches params looked up
 * for the list owner. The two collapse functions remove duplicate lists by id: one gets each
 * list's entry ids from the list repository, the other groups joined list-and-book rows. A book
 * the repository can't find becomes an id-only Book, except in the by-book path, where it is left
 * out.
 */
package co.lanvizo.core.database

import co.lanvizo.core.DatabaseBookParamsRepository
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.data.ActivityCountsWrapper
import co.lanvizo.data.Book
import co.lanvizo.data.BookParams
import co.lanvizo.data.MediaType
import co.lanvizo.data.UserBookListV2
import co.lanvizo.sqldelight.Book_list
import co.lanvizo.sqldelight.SelectBookListsByBookId

/**
 * Merges the books of all lists by id, so each book appears once. For a duplicate id, the later
 * list's object replaces the earlier one but keeps its first position. For example, lists [a,b]
 * and [b,c] give a,b,c. An empty receiver gives an empty list.
 */
val List<UserBookListV2>.uniqueBooks: List<Book>
	get() = this
		.map { it.books.associateBy { book -> book.id } }
		.reduceOrNull { acc, map ->
			acc + map
		}
		?.values?.toList() ?: listOf()

suspend fun Book_list.toBookList(
	booksRepository: DatabaseBookRepository,
	bookListsRepository: DatabaseBookListRepository,
	bookParamsRepository: DatabaseBookParamsRepository,
): UserBookListV2 {
	// toSet removes repeated entry ids and keeps their order, so params and books below line up by
	// index.
	val bookIds = bookListsRepository.getBookListEntryIdsForList(id).toSet()
	// Params are looked up for each book and the list owner, and are null when none exist.
	val params: List<BookParams?> = bookIds.map { id -> bookParamsRepository.getBookParams(id, owner_id) }
	// params[index] refers to the same book because both maps walk the same set in the same order.
	val books = bookIds.mapIndexed { index, id ->
		val book = booksRepository.getBook(id)
		book?.toFableBook(params[index]) ?: Book(id = id)
	}
	val counters = ActivityCountsWrapper(
		comments = comments_count?.toInt() ?: 0,
		likes = likes_count?.toInt() ?: 0,
	)
	return UserBookListV2(
		id = id,
		name = name,
		description = description,
		coverImage = cover_image,
		backgroundColor = background_color.toInt(),
		updatedAt = updated_at,
		count = book_count.toInt(),
		books = books,
		type = type,
		systemType = system_type?.let { UserBookListV2.SystemType.fromDbName(it) },
		mediaType = media_type?.let { MediaType.fromDbName(it) },
		privacy = privacy,
		url = share_url,
		userId = owner_id,
		lastViewed = last_viewed ?: 0,
		counters = counters,
		user_liked = user_liked ?: false
	)
}

suspend fun List<UserBookListV2>.collapseToListOfListsByUser(
	bookRepository: DatabaseBookRepository,
	bookListsRepository: DatabaseBookListRepository,
	minimizeBooks: Boolean = false,
): List<UserBookListV2> {
	val listToBooksMap = mutableMapOf<String, List<Book>>()
	val listMap = mutableMapOf<String, UserBookListV2>()
	// Only the first list with a given id is kept; later ones with that id are skipped, not
	// merged.
	forEach { list ->
		if (listMap[list.id] != null) return@forEach

		val bookIds = bookListsRepository.getBookListEntryIdsForList(list.id).toSet()
		// With minimizeBooks true, every entry is an id-only Book, even when the repository has
		// the full book.
		val books = bookIds.map { id ->
			val book = bookRepository.getBook(id)
			(if (minimizeBooks) null else book?.toFableBook()) ?: Book(id = id)
		}
		listToBooksMap[list.id] = books
		listMap[list.id] = UserBookListV2(
			id = list.id,
			name = list.name,
			description = list.description,
			coverImage = list.coverImage,
			backgroundColor = list.backgroundColor,
			updatedAt = list.updatedAt,
			count = list.count,
			books = books,
			type = list.type,
			systemType = list.systemType,
			mediaType = list.mediaType,
			privacy = list.privacy,
			url = list.url,
			userId = list.userId,
			lastViewed = list.lastViewed,
			counters = ActivityCountsWrapper(list.counters?.comments ?: 0, list.counters?.likes ?: 0),
			user_liked = list.user_liked
		)
	}
	// mutableMapOf keeps insertion order, so lists come out in the order they were first seen.
	return listMap.values.toList()
}

suspend fun List<SelectBookListsByBookId>.collapseToListOfListsByBook(
	bookRepository: DatabaseBookRepository,
	minimizeBooks: Boolean = false,
): List<UserBookListV2> {
	val userBookListSet = mutableMapOf<String, UserBookListV2>()
	val listToBooksMap = mutableMapOf<String, List<Book>>()
	// Each row pairs one list with one book, so the same list id appears once for each of its
	// books.
	forEach { list ->
		if (userBookListSet[list.id] == null) {
			// The list is built from the first row seen for its id. Its books stay empty until the
			// loop ends.
			userBookListSet[list.id] = UserBookListV2(
				id = list.id,
				name = list.name,
				description = list.description,
				coverImage = list.cover_image,
				backgroundColor = list.background_color.toInt(),
				updatedAt = list.updated_at,
				count = list.book_count.toInt(),
				books = emptyList(),
				type = list.type,
				systemType = list.system_type?.let { UserBookListV2.SystemType.fromDbName(it) },
				mediaType = list.media_type?.let { MediaType.fromDbName(it) },
				privacy = list.privacy,
				url = list.share_url,
				userId = list.owner_id,
				lastViewed = list.last_viewed ?: 0,
				counters = ActivityCountsWrapper(
					comments = list.comments_count?.toInt() ?: 0,
					likes = list.likes_count?.toInt() ?: 0,
				),
				user_liked = list.user_liked ?: false,
			)
		}
		// A row whose book isn't found adds nothing, so a list can hold fewer books than
		// book_count.
		val book = bookRepository.getBook(list.book_id)
		if (book != null) {
			val fableBook = (if (minimizeBooks) null else book.toFableBook()) ?: Book(id = book.id)
			listToBooksMap[list.id] = listToBooksMap[list.id].orEmpty() + fableBook
		}
	}
	// Attaches the collected books. A list with no books found keeps an empty list.
	return userBookListSet.values.map { list ->
		list.copy(books = listToBooksMap[list.id].orEmpty())
	}
}
