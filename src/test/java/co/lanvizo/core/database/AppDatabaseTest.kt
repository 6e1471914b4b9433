/*
 * Exercises storage end to end: the book-list repository from DatabaseModule, the post repository,
 * migration of an older file, and transaction rollback. Tests that build their own
 * AndroidSqliteDriver with a null name get a private in-memory database and close the driver at
 * the end. The migration test instead uses a named file that it deletes first, so an earlier run
 * cannot leave schema state behind.
 */
package co.lanvizo.core.database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import co.lanvizo.core.FableDatabaseUserPostRepository
import co.lanvizo.core.di.DatabaseModule
import co.lanvizo.data.Book
import co.lanvizo.data.UserBookListV2
import co.lanvizo.sqldelight.AppDatabase
import co.lanvizo.sqldelight.Post
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The repositories' rules against a real SQLite database, opened through the Android driver.
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    /**
     * Robolectric supplies the application context that each module and driver below is built
     * with.
     */
    private val application: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun bookListIsSavedAndReadBackWithItsEntries() = runBlocking {
        val database = DatabaseModule(application)
        val list = UserBookListV2(
            id = "list-1",
            name = "Summer",
            description = "Beach reads",
            count = 2,
            books = listOf(Book(id = "book-a", title = "A", isbn = "111"), Book(id = "book-b", title = "B", isbn = "222")),
            userId = "user-1",
        )

        // The owner id is passed apart from the list's own userId; isBookListByUser below checks
        // that link.
        database.bookListRepository.upsertBookLists(listOf(list), "user-1")

        val stored = database.bookListRepository.getBookList("list-1")
        assertNotNull(stored)
        assertEquals("Summer", stored!!.name)
        // The order of entries read back is not relied on, so the ids are sorted before comparing.
        assertEquals(listOf("book-a", "book-b"), stored.books.map { it.id }.sorted())
        assertEquals("A", stored.books.first { it.id == "book-a" }.title)
        assertTrue(database.bookListRepository.isBookListByUser("list-1", "user-1"))
    }

    @Test
    fun summaryPayloadKeepsTheCachedEntries() = runBlocking {
        val database = DatabaseModule(application)
        val full = UserBookListV2(id = "list-2", name = "Full", count = 1, books = listOf(Book(id = "book-c", isbn = "333")), userId = "u")
        // The first upsert stores the list with its one book entry; the second, with books empty,
        // only changes the name.
        database.bookListRepository.upsertBookLists(listOf(full), "u")

        // Same list again with a count but no books: its entries stay.
        database.bookListRepository.upsertBookLists(listOf(full.copy(name = "Renamed", books = emptyList())), "u")

        // Reading ids straight from the entries shows the empty books list did not clear them,
        // while the name change did land.
        assertEquals(listOf("book-c"), database.bookListRepository.getBookListEntryIdsForList("list-2"))
        assertEquals("Renamed", database.bookListRepository.getBookList("list-2")!!.name)
    }

    @Test
    fun postsAreRankedFromTheirOffsetAndReplacedById() = runBlocking {
        // A null name opens an in-memory database; the repository and the later AppDatabase
        // instances share this one driver, so they see the same rows.
        val driver = AndroidSqliteDriver(AppDatabase.Schema, application, null)
        val repository = FableDatabaseUserPostRepository(AppDatabase(driver))

        // With offset 20, ranks follow list position from the offset: p1 gets 20 and p2 gets 21.
        repository.updatePosts(listOf(post("p1"), post("p2")), offset = 20)
        // A null offset stores p1 again by id: its title is replaced but its rank 20 stays, and no
        // row is added, as the count of 2 confirms.
        repository.updatePosts(listOf(post("p1", title = "edited")), offset = null)

        val posts = AppDatabase(driver).postQueries.selectAll().executeAsList()
        assertEquals(listOf("p1" to 20L, "p2" to 21L), posts.map { it.id to it.rank })
        assertEquals("edited", posts.first { it.id == "p1" }.title)
        assertEquals(2L, AppDatabase(driver).postQueries.count().executeAsOne())

        // After deletePost the lookup by id finds no row.
        repository.deletePost("p2")
        assertNull(AppDatabase(driver).postQueries.selectById("p2").executeAsOneOrNull())
        driver.close()
    }

    @Test
    fun postsStoredAgainWithoutAnOffsetKeepTheirRanks() = runBlocking {
        val driver = AndroidSqliteDriver(AppDatabase.Schema, application, null)
        val repository = FableDatabaseUserPostRepository(AppDatabase(driver))

        // The same three posts are stored at offset 0 and then with no offset; the ranks 0, 1, 2
        // from the first call must survive the second.
        repository.updatePosts(listOf(post("p1"), post("p2"), post("p3")), offset = 0)
        repository.updatePosts(listOf(post("p1"), post("p2"), post("p3")), offset = null)

        val posts = AppDatabase(driver).postQueries.selectAll().executeAsList()
        assertEquals(listOf("p1" to 0L, "p2" to 1L, "p3" to 2L), posts.map { it.id to it.rank })
        driver.close()
    }

    @Test
    fun olderDatabaseIsMigratedToTheCurrentSchema() {
        val name = "migrate.db"
        // Deleting first means OldSchema.create really runs on an empty file rather than finding
        // tables from an earlier run.
        application.deleteDatabase(name)
        // A file left by a release at schema version 55.
        val oldDriver = AndroidSqliteDriver(OldSchema(55), application, name)
        // The row is written before closing, so the upgrade has existing data to carry over.
        oldDriver.execute(null, "INSERT INTO book(id, isbn, time_cached) VALUES ('b1', '', 0)", 0)
        oldDriver.close()

        // Opening the same file with the current schema finds it at version 55 and runs the
        // remaining migration steps.
        val driver = AndroidSqliteDriver(AppDatabase.Schema, application, name)
        val database = AppDatabase(driver)

        // Step 55 added book.non_fiction (default 0) and step 56 the data_value table.
        val nonFiction = driver.executeQuery(null, "SELECT non_fiction FROM book WHERE id = 'b1'", { cursor ->
            cursor.next()
            // The cursor is advanced once to reach the single row, and the value is wrapped in
            // QueryResult.Value as the driver's mapper expects.
            app.cash.sqldelight.db.QueryResult.Value(cursor.getLong(0))
        }, 0).value
        assertEquals(0L, nonFiction)
        // A round trip through dataValueQueries works only if the migrated file has the table the
        // current queries expect.
        database.dataValueQueries.insert("k", "v", "now")
        assertEquals("v", database.dataValueQueries.get("k").executeAsOne().value_)
        driver.close()
    }

    @Test
    fun failedTransactionLeavesNothingBehind() {
        val driver = AndroidSqliteDriver(AppDatabase.Schema, application, null)
        val database = AppDatabase(driver)
        // runCatching absorbs the thrown error so the test can go on to inspect the database.
        runCatching {
            database.transaction {
                database.dataValueQueries.insert("a", "1", "now")
                error("boom")
            }
        }
        // The insert made inside the failed transaction was rolled back, so key a is absent.
        assertNull(database.dataValueQueries.get("a").executeAsOneOrNull())
        // A later transaction still commits, showing the failure left the database usable.
        database.transaction { database.dataValueQueries.insert("b", "2", "now") }
        assertEquals("2", database.dataValueQueries.get("b").executeAsOne().value_)
        driver.close()
    }

    /** The given schema's migrations up to [version], as an older app release would have left the file. */
    private class OldSchema(override val version: Long) :
        app.cash.sqldelight.db.SqlSchema<app.cash.sqldelight.db.QueryResult.Value<Unit>> {
        /**
         * A new file is built by replaying AppDatabase.Schema's migrations from version 0 up to
         * [version], not by the current create script.
         */
        override fun create(driver: app.cash.sqldelight.db.SqlDriver) =
            AppDatabase.Schema.migrate(driver, 0, version)

        /**
         * Any upgrade of such a file is handed to the real schema with the same versions and
         * callbacks.
         */
        override fun migrate(
            driver: app.cash.sqldelight.db.SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: app.cash.sqldelight.db.AfterVersion,
        ) = AppDatabase.Schema.migrate(driver, oldVersion, newVersion, *callbacks)
    }

    /**
     * Builds a full Post row with fixed values; only id and title vary, and rank starts null so
     * updatePosts sets it.
     */
    private fun post(id: String, title: String = "title") = Post(
        id = id, content_type = "userPost", source = "fable", userId = "u", userPic = "", userDisplayName = "U",
        title = title, body = "body", featured_image = "", contains_spoilers = 0, bookId = null, bookTitle = null,
        commentCount = 0, likeCount = 0, user_liked = 0, url = null, created_at = "2024-01-01", image = null,
        activity_text = "", bookAuthors = null, bookCover = null, quotes = null, imageSize = null, bookColor = null,
        club = null, rank = null, mentions = null, categories = null, bookType = null, bookSeries = null,
    )
}
