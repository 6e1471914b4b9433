/*
 * Wires one SqlDriver into every query object that the AppDatabase interface exposes, and defines
 * the SQLite schema those queries run against. AppDatabaseImpl gets transaction handling from
 * TransacterImpl and builds all of its query objects when it is constructed, each with the same
 * driver. Schema.create builds the version-57 layout by running the same DDL, in the same order,
 * that migrateInternal applies step by step from version 0. New and upgraded databases therefore
 * end with the same tables and the same column order. Schema.migrate splits an upgrade around
 * AfterVersion callbacks, and the two KClass extensions at the bottom give outside code the schema
 * and new instances.
 */
package co.lanvizo.sqldelight.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import kotlin.reflect.KClass

import co.lanvizo.sqldelight.AppDatabase
import co.lanvizo.sqldelight.BookListEntryQueries
import co.lanvizo.sqldelight.BookListQueries
import co.lanvizo.sqldelight.BookParamsQueries
import co.lanvizo.sqldelight.BookQueries
import co.lanvizo.sqldelight.ClubListQueries
import co.lanvizo.sqldelight.ClubQueries
import co.lanvizo.sqldelight.DataValueQueries
import co.lanvizo.sqldelight.FeatureTimestampQueries
import co.lanvizo.sqldelight.FlagQueries
import co.lanvizo.sqldelight.GroupChatQueries
import co.lanvizo.sqldelight.GroupedAnnotationUniqueQueries
import co.lanvizo.sqldelight.OwnedBookQueries
import co.lanvizo.sqldelight.PostQueries
import co.lanvizo.sqldelight.ReviewQueries
import co.lanvizo.sqldelight.SeriesEntryQueries
import co.lanvizo.sqldelight.SeriesQueries
import co.lanvizo.sqldelight.SocialConnectionQueries
import co.lanvizo.sqldelight.UnsyncedAnnotationQueries
import co.lanvizo.sqldelight.UserQueries

/**
 * The constructor parameter is not stored as a property. It is passed once to TransacterImpl and
 * once to each query constructor below, so all of them act on the same driver. Nothing in this
 * class closes the driver, so its lifetime stays with the caller that created it.
 */
internal class AppDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver),
  AppDatabase {
  /**
   * Each query property is a val built once, when the instance is constructed, so callers always
   * get the same object back. Creating an AppDatabaseImpl therefore constructs all nineteen query
   * objects, even if only one of them is ever used.
   */
  override val bookQueries: BookQueries =
    BookQueries(driver)

  override val bookListQueries: BookListQueries =
    BookListQueries(driver)

  override val bookListEntryQueries: BookListEntryQueries =
    BookListEntryQueries(driver)

  override val bookParamsQueries: BookParamsQueries =
    BookParamsQueries(driver)

  override val clubQueries: ClubQueries =
    ClubQueries(driver)

  override val clubListQueries: ClubListQueries =
    ClubListQueries(driver)

  override val dataValueQueries: DataValueQueries =
    DataValueQueries(driver)

  override val featureTimestampQueries: FeatureTimestampQueries =
    FeatureTimestampQueries(driver)

  override val flagQueries: FlagQueries =
    FlagQueries(driver)

  override val groupChatQueries: GroupChatQueries =
    GroupChatQueries(driver)

  override val groupedAnnotationUniqueQueries: GroupedAnnotationUniqueQueries =
    GroupedAnnotationUniqueQueries(driver)

  override val ownedBookQueries: OwnedBookQueries =
    OwnedBookQueries(driver)

  override val postQueries: PostQueries =
    PostQueries(driver)

  override val reviewQueries: ReviewQueries =
    ReviewQueries(driver)

  override val seriesQueries: SeriesQueries =
    SeriesQueries(driver)

  override val seriesEntryQueries: SeriesEntryQueries =
    SeriesEntryQueries(driver)

  override val socialConnectionQueries: SocialConnectionQueries =
    SocialConnectionQueries(driver)

  override val unsyncedAnnotationQueries: UnsyncedAnnotationQueries =
    UnsyncedAnnotationQueries(driver)

  override val userQueries: UserQueries =
    UserQueries(driver)

  /**
   * Schema holds no state of its own and works only through the driver argument each method
   * receives, so the same object can serve any number of databases.
   */
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // 57 equals the number of upgrade steps in migrateInternal, numbered 0 through 56, where step
    // k moves a database from version k to k + 1. A new step needs a block guarded by oldVersion
    // <= 57 && newVersion > 57, the same SQL appended at the end of create, and this value raised
    // to 58. Raising the number without a matching block lets databases reach the new version with
    // no schema change.
    override val version: Long
      get() = 57

    // Every statement runs with a null identifier and 0 bound parameters, because the SQL is plain
    // text with no placeholders. No transaction is opened here, so if one statement fails partway,
    // the tables already created stay in place unless the caller wraps create in a transaction.
    // None of the statements use IF NOT EXISTS, so running create on a database that already has
    // these tables fails at the first CREATE TABLE.
    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // trimMargin strips each line up to and including its leading | and drops the first and last
      // blank lines, so the SQL starts at CREATE. ownedBook keys its rows by an AUTOINCREMENT _id,
      // while id carries a UNIQUE constraint. Inserting a second row with an existing id therefore
      // fails unless the insert names a conflict resolution.
      driver.execute(null, """
          |CREATE TABLE ownedBook(
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  id TEXT NOT NULL UNIQUE,
          |  status TEXT NOT NULL,
          |  saved_version TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(null, "CREATE INDEX ownedBookId ON ownedBook(id)", 0)
      // book has two separate UNIQUE columns, id and isbn, and isbn is NOT NULL. Every row needs
      // an isbn, and two books with different ids but the same isbn cannot both be stored. SQLite
      // has no boolean type, so INTEGER columns such as can_download and is_free store 0 when an
      // insert leaves them out.
      driver.execute(null, """
          |CREATE TABLE book(
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  authors TEXT,
          |  can_download INTEGER DEFAULT 0,
          |  cover_image TEXT,
          |  has_preview INTEGER DEFAULT 0,
          |  id TEXT NOT NULL UNIQUE,
          |  is_free INTEGER DEFAULT 0,
          |  isbn TEXT NOT NULL UNIQUE,
          |  preview_end_cfi TEXT,
          |  published_date TEXT,
          |  subjects TEXT,
          |  subtitle TEXT,
          |  title TEXT,
          |  url TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(null, "CREATE INDEX book_id ON book(id)", 0)
      // Columns added in later versions are appended here with ALTER TABLE, not written into the
      // CREATE TABLE above, which matches migrateInternal statement for statement. As a result, a
      // freshly created book table and an upgraded one list their columns in the same order, so
      // positional column reads behave the same on both paths.
      driver.execute(null, "ALTER TABLE ownedBook ADD COLUMN owned_at TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN cover_image_small TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN description TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN fable_summary TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN price_usd TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN background_color TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN audio_playlist TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN audiobook TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN fable_prompts_document TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN review_average REAL", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN review_count INTEGER", 0)
      // flag stores one INTEGER value per text key. key is UNIQUE, so a plain insert of a key that
      // already exists fails.
      driver.execute(null, """
          |CREATE TABLE flag(
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  key TEXT NOT NULL UNIQUE,
          |  value INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // annotation exists only between this statement and the DROP TABLE further down. It is
      // created so that the content column added in between has a table to land on, exactly as in
      // steps 7, 10 and 11 of migrateInternal.
      driver.execute(null, """
          |CREATE TABLE annotation(
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  id TEXT NOT NULL,
          |  book_id TEXT NOT NULL,
          |  club_book_id TEXT,
          |  cfi TEXT NOT NULL,
          |  annotated_text TEXT,
          |  key TEXT,
          |  color TEXT,
          |  participant_count INTEGER NOT NULL,
          |  participant_summary TEXT NOT NULL,
          |  is_participant INTEGER,
          |  type TEXT NOT NULL,
          |  updated_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // unsynced_annotation is kept in the final schema. temp_id is UNIQUE and NOT NULL, so every
      // pending row must carry its own distinct temp_id.
      driver.execute(null, """
          |CREATE TABLE unsynced_annotation(
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  annotation_type TEXT NOT NULL,
          |  club_book_ids TEXT,
          |  book_id TEXT NOT NULL,
          |  cfi TEXT NOT NULL,
          |  annotated_text TEXT,
          |  key TEXT,
          |  temp_id TEXT UNIQUE NOT NULL,
          |  color TEXT,
          |  sync_type TEXT NOT NULL,
          |  updated_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // The index named id belongs to annotation. The DROP TABLE below removes it along with the
      // table, because SQLite deletes a table's indexes when the table is dropped.
      driver.execute(null, "CREATE INDEX id ON annotation(id)", 0)
      driver.execute(null, "CREATE INDEX temp_id ON unsynced_annotation(temp_id)", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN calculated_fields TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN can_purchase INTEGER DEFAULT 0", 0)
      // content is added to both annotation and unsynced_annotation, but only the
      // unsynced_annotation copy outlives the drop that follows.
      driver.execute(null, "ALTER TABLE annotation ADD COLUMN content TEXT", 0)
      driver.execute(null, "ALTER TABLE unsynced_annotation ADD COLUMN content TEXT", 0)
      // Dropping annotation discards every row it held. Nothing copies those rows into
      // grouped_annotation, which is created empty next.
      driver.execute(null, "DROP TABLE annotation", 0)
      // grouped_annotation keeps most of annotation's columns, leaves out participant_summary,
      // includes content from the start and adds user_annotation_id. Its id has no UNIQUE
      // constraint, so the same id may appear in several rows.
      driver.execute(null, """
          |CREATE TABLE grouped_annotation (
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  id TEXT NOT NULL,
          |  book_id TEXT NOT NULL,
          |  club_book_id TEXT,
          |  cfi TEXT NOT NULL,
          |  annotated_text TEXT,
          |  key TEXT,
          |  color TEXT,
          |  participant_count INTEGER NOT NULL,
          |  is_participant INTEGER,
          |  type TEXT NOT NULL,
          |  updated_at TEXT NOT NULL,
          |  content TEXT,
          |  user_annotation_id TEXT
          |)
          """.trimMargin(), 0)
      // club keeps several values in TEXT columns whose names end in _json. time_cached is NOT
      // NULL with no default, so every insert has to supply it. membership_required and featured
      // fall back to 0 when an insert leaves them out.
      driver.execute(null, """
          |CREATE TABLE club(
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  id TEXT NOT NULL UNIQUE,
          |  title TEXT,
          |  creator_id TEXT,
          |  current_book_id TEXT,
          |  date_created TEXT,
          |  last_update TEXT,
          |  hero_image TEXT,
          |  about_us TEXT,
          |  rules TEXT,
          |  access_type TEXT,
          |  membership_required INTEGER DEFAULT 0,
          |  featured INTEGER DEFAULT 0,
          |  feature_text TEXT,
          |  invite_url TEXT,
          |  theme TEXT,
          |  member_count INTEGER,
          |  genres_json TEXT,
          |  labels_json TEXT,
          |  member_pics_snapshot_json TEXT,
          |  time_cached INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, "CREATE INDEX club_id ON club(id)", 0)
      // user follows the same pattern as club: a UNIQUE text id beside the AUTOINCREMENT _id, and
      // a required time_cached with no default. Ten more columns are appended to it near the end
      // of create, matching step 53.
      driver.execute(null, """
          |CREATE TABLE user(
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  id TEXT NOT NULL UNIQUE,
          |  display_name TEXT,
          |  pronouns TEXT,
          |  email TEXT,
          |  pic TEXT,
          |  bio TEXT,
          |  title TEXT,
          |  username TEXT,
          |  website TEXT,
          |  phone_number TEXT,
          |  following_count INTEGER,
          |  followers_count INTEGER,
          |  url TEXT,
          |  goodreads_url TEXT,
          |  instagram_url TEXT,
          |  linkedin_url TEXT,
          |  tiktok_url TEXT,
          |  twitter_url TEXT,
          |  youtube_url TEXT,
          |  capabilities_json TEXT,
          |  push_channel TEXT,
          |  referral_id TEXT,
          |  subscription_tier TEXT,
          |  time_cached INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, "CREATE INDEX user_id ON user(id)", 0)
      // club_list has no unique column, so repeated inserts with the same title and list_area add
      // new rows instead of replacing old ones. The index on list_area lets reads filter by area
      // without scanning the whole table.
      driver.execute(null, """
          |CREATE TABLE club_list(
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  title TEXT NOT NULL,
          |  club_ids_json TEXT NOT NULL,
          |  list_area TEXT NOT NULL,
          |  sort_index INTEGER NOT NULL,
          |  time_cached INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, "CREATE INDEX club_list_area ON club_list(list_area)", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN chapter_count INTEGER", 0)
      // feature_timestamp has no UNIQUE constraint, so the same key, context_type and context_id
      // can be stored more than once. Any one-row-per-combination rule has to be kept by the
      // statements that write to this table.
      driver.execute(null, """
          |CREATE TABLE feature_timestamp(
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  key TEXT NOT NULL,
          |  context_type TEXT NOT NULL,
          |  context_id TEXT NOT NULL,
          |  timestamp INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, "ALTER TABLE club ADD COLUMN member_date TEXT", 0)
      // social_connection gets four indexes right after it is created: one on id and one each on
      // following_index, followers_index and time_cached. The two index columns are nullable, so a
      // row can carry either value, both or neither.
      driver.execute(null, """
          |CREATE TABLE social_connection(
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  id TEXT NOT NULL UNIQUE,
          |  display_name TEXT,
          |  pronouns TEXT,
          |  pic TEXT,
          |  following_index INTEGER,
          |  followers_index INTEGER,
          |  follow_requested INTEGER,
          |  time_cached INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, "CREATE INDEX social_connection_id ON social_connection(id)", 0)
      driver.execute(null, "CREATE INDEX social_connection_following ON social_connection(following_index)", 0)
      driver.execute(null, "CREATE INDEX social_connection_followers ON social_connection(followers_index)", 0)
      driver.execute(null, "CREATE INDEX social_connection_time_cached ON social_connection(time_cached)", 0)
      // grouped_annotation is dropped together with its rows and replaced by
      // grouped_annotation_unique. The new table has the same column list, but its id is UNIQUE.
      // No rows carry over, so the new table starts empty.
      driver.execute(null, "DROP TABLE grouped_annotation", 0)
      driver.execute(null, """
          |CREATE TABLE grouped_annotation_unique (
          |    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    id TEXT NOT NULL UNIQUE,
          |    book_id TEXT NOT NULL,
          |    club_book_id TEXT,
          |    cfi TEXT NOT NULL,
          |    annotated_text TEXT,
          |    key TEXT,
          |    color TEXT,
          |    participant_count INTEGER NOT NULL,
          |    is_participant INTEGER,
          |    type TEXT NOT NULL,
          |    updated_at TEXT NOT NULL,
          |    content TEXT,
          |    user_annotation_id TEXT
          |)
          """.trimMargin(), 0)
      // post declares no _id and no PRIMARY KEY, so SQLite gives it only its implicit rowid, and
      // id is UNIQUE. Its column names mix camelCase, such as userId, with snake_case, such as
      // created_at.
      driver.execute(null, """
          |CREATE TABLE post (
          |    id TEXT NOT NULL UNIQUE,
          |    content_type TEXT NOT NULL,
          |    source TEXT NOT NULL,
          |    userId TEXT NOT NULL,
          |    userPic TEXT NOT NULL,
          |    userDisplayName TEXT NOT NULL,
          |    title TEXT NOT NULL,
          |    body TEXT NOT NULL,
          |    featured_image TEXT NOT NULL,
          |    contains_spoilers INTEGER NOT NULL,
          |    bookId TEXT,
          |    bookTitle TEXT,
          |    commentCount INTEGER NOT NULL,
          |    likeCount INTEGER NOT NULL,
          |    user_liked INTEGER NOT NULL,
          |    url TEXT,
          |    created_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, "ALTER TABLE post ADD COLUMN image TEXT", 0)
      // SQLite allows ADD COLUMN with NOT NULL only when a non-null default is given. That is why
      // this column declares one, and every post row that already exists receives that default.
      driver.execute(null, "ALTER TABLE post ADD COLUMN activity_text TEXT NOT NULL DEFAULT \"\"", 0)
      driver.execute(null, "ALTER TABLE post ADD COLUMN bookAuthors TEXT", 0)
      driver.execute(null, "ALTER TABLE post ADD COLUMN bookCover TEXT", 0)
      // book_list requires most of its original columns, including cover_image, background_color
      // as an INTEGER, book_count, updated_at and time_cached, so an insert that leaves any of
      // them out fails. Among the original columns only share_url is optional. The columns
      // appended to book_list later are all nullable or have a default.
      driver.execute(null, """
          |CREATE TABLE book_list(
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  id TEXT NOT NULL UNIQUE,
          |  name TEXT NOT NULL,
          |  description TEXT NOT NULL,
          |  cover_image TEXT NOT NULL,
          |  background_color INTEGER NOT NULL,
          |  book_count INTEGER NOT NULL,
          |  type TEXT NOT NULL,
          |  privacy TEXT NOT NULL,
          |  share_url TEXT,
          |  owner_id TEXT NOT NULL,
          |  updated_at INTEGER NOT NULL,
          |  time_cached INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, "CREATE INDEX book_list_id ON book_list(id)", 0)
      driver.execute(null, "CREATE INDEX book_list_owner_id ON book_list(owner_id)", 0)
      // book_list_entry links list_id to book_id with no uniqueness, so the same book can be
      // entered twice in one list. Each column has its own index, so lookups work from either
      // side.
      driver.execute(null, """
          |CREATE TABLE book_list_entry(
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  list_id TEXT NOT NULL,
          |  book_id TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, "CREATE INDEX book_list_entry_list_id ON book_list_entry(list_id)", 0)
      driver.execute(null, "CREATE INDEX book_list_entry_book_id ON book_list_entry(book_id)", 0)
      // time_cached is added to book as NOT NULL DEFAULT 0, so every book row present before this
      // point reads 0. In migrateInternal this statement belongs to step 21, not to a step of its
      // own.
      driver.execute(null, "ALTER TABLE book ADD COLUMN time_cached INTEGER NOT NULL DEFAULT 0", 0)
      driver.execute(null, "ALTER TABLE post ADD COLUMN quotes TEXT", 0)
      // rooms_enabled defaults to 1, unlike the other club flags. Clubs that already exist, and
      // inserts that leave it out, store 1.
      driver.execute(null, "ALTER TABLE club ADD COLUMN rooms_enabled INTEGER DEFAULT 1", 0)
      driver.execute(null, "ALTER TABLE post ADD COLUMN imageSize TEXT", 0)
      driver.execute(null, "ALTER TABLE post ADD COLUMN bookColor TEXT", 0)
      driver.execute(null, "ALTER TABLE post ADD COLUMN club TEXT", 0)
      driver.execute(null, "ALTER TABLE post ADD COLUMN rank INTEGER", 0)
      driver.execute(null, "ALTER TABLE post ADD COLUMN mentions TEXT", 0)
      driver.execute(null, "ALTER TABLE post ADD COLUMN categories TEXT", 0)
      // group_chat, like post, has no declared primary key and uses a UNIQUE group_chat_id.
      // is_read defaults to 1, so a row inserted without it stores 1.
      driver.execute(null, """
          |CREATE TABLE group_chat(
          |  group_chat_id TEXT NOT NULL UNIQUE,
          |  chat_participants TEXT NOT NULL,
          |  message_id TEXT,
          |  message_text TEXT,
          |  message_created_at TEXT,
          |  status TEXT,
          |  last_read_at TEXT,
          |  is_read INTEGER DEFAULT 1
          |)
          """.trimMargin(), 0)
      driver.execute(null, "ALTER TABLE club ADD COLUMN is_moderator INTEGER DEFAULT 0", 0)
      driver.execute(null, "ALTER TABLE club ADD COLUMN moderator_ids TEXT", 0)
      driver.execute(null, "ALTER TABLE club ADD COLUMN moderator_count INTEGER DEFAULT 0", 0)
      driver.execute(null, "ALTER TABLE group_chat ADD COLUMN push_channel TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN type TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN series TEXT", 0)
      driver.execute(null, "ALTER TABLE book_list ADD COLUMN system_type TEXT", 0)
      driver.execute(null, "ALTER TABLE book_list ADD COLUMN media_type TEXT", 0)
      driver.execute(null, "ALTER TABLE book_list ADD COLUMN last_viewed INTEGER", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN reading_progress TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN storygraph_tags TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN ai_summary TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN series_title TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN page_count INTEGER", 0)
      driver.execute(null, "ALTER TABLE post ADD COLUMN bookType TEXT", 0)
      driver.execute(null, "ALTER TABLE post ADD COLUMN bookSeries TEXT", 0)
      // series has a UNIQUE text id, nullable descriptive columns and a required time_cached with
      // no default. Values such as genres, trailers and networks each live in a single TEXT
      // column.
      driver.execute(null, """
          |CREATE TABLE series(
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  id TEXT NOT NULL UNIQUE,
          |  authors TEXT,
          |  title TEXT,
          |  item_count INTEGER,
          |  content_rating TEXT,
          |  first_published_date TEXT,
          |  media_type TEXT,
          |  cover_image TEXT,
          |  background_color TEXT,
          |  description TEXT,
          |  genres TEXT,
          |  trailers TEXT,
          |  all_seasons_book TEXT,
          |  networks TEXT,
          |  time_cached INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, "CREATE INDEX series_id ON series(id)", 0)
      // series_entry has neither a primary key nor any UNIQUE constraint, so inserting the same
      // series_id and book_id pair twice stores two rows. The two indexes below serve lookups by
      // series and by book.
      driver.execute(null, """
          |CREATE TABLE series_entry(
          |  series_id TEXT NOT NULL,
          |  book_id TEXT NOT NULL,
          |  time_cached INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, "CREATE INDEX series_entry_series_id ON series_entry(series_id)", 0)
      driver.execute(null, "CREATE INDEX series_entry_book_id ON series_entry(book_id)", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN starting_reading_at TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN finished_reading_at TEXT", 0)
      driver.execute(null, "ALTER TABLE book_list ADD COLUMN user_liked INTEGER DEFAULT 0", 0)
      driver.execute(null, "ALTER TABLE book_list ADD COLUMN comments_count INTEGER", 0)
      driver.execute(null, "ALTER TABLE book_list ADD COLUMN likes_count INTEGER", 0)
      // sort_value and favorite default to 0. Entries that existed before these columns all get
      // sort_value 0, so this column gives them no distinct order among themselves.
      driver.execute(null, "ALTER TABLE book_list_entry ADD COLUMN sort_value INTEGER DEFAULT 0", 0)
      driver.execute(null, "ALTER TABLE book_list_entry ADD COLUMN favorite INTEGER DEFAULT 0", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN content_rating TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN series_genres TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN bookseries_set TEXT", 0)
      // book_params is the only table here with a multi-column constraint. UNIQUE(book_id,
      // user_id) allows one row per book and user pair: a book may appear for many users and a
      // user for many books, but a plain insert of an existing pair fails.
      driver.execute(null, """
          |CREATE TABLE book_params(
          |  book_id TEXT NOT NULL,
          |  user_id TEXT NOT NULL,
          |  starting_reading_at TEXT,
          |  finished_reading_at TEXT,
          |  time_cached INTEGER NOT NULL,
          |  UNIQUE(book_id, user_id)
          |)
          """.trimMargin(), 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN author_set TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN tropes TEXT", 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN genres TEXT", 0)
      driver.execute(null, "ALTER TABLE book_params ADD COLUMN reading_status TEXT", 0)
      driver.execute(null, "ALTER TABLE book_params ADD COLUMN user_rating REAL", 0)
      driver.execute(null, "ALTER TABLE user ADD COLUMN pic_resize TEXT", 0)
      driver.execute(null, "ALTER TABLE user ADD COLUMN birthday TEXT", 0)
      driver.execute(null, "ALTER TABLE user ADD COLUMN age INTEGER", 0)
      driver.execute(null, "ALTER TABLE user ADD COLUMN is_editor INTEGER DEFAULT 0", 0)
      driver.execute(null, "ALTER TABLE user ADD COLUMN is_moderator INTEGER DEFAULT 0", 0)
      driver.execute(null, "ALTER TABLE user ADD COLUMN similarity_score REAL", 0)
      driver.execute(null, "ALTER TABLE user ADD COLUMN is_following INTEGER DEFAULT 0", 0)
      driver.execute(null, "ALTER TABLE user ADD COLUMN is_blocked INTEGER DEFAULT 0", 0)
      driver.execute(null, "ALTER TABLE user ADD COLUMN blocked_you INTEGER DEFAULT 0", 0)
      driver.execute(null, "ALTER TABLE user ADD COLUMN is_stats_public INTEGER DEFAULT 0", 0)
      // review is created complete in one statement. Because time_cached is NOT NULL DEFAULT 0,
      // rows inserted without time_cached store 0 instead of failing. rating is REAL and required.
      driver.execute(null, """
          |CREATE TABLE review(
          |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  id TEXT NOT NULL UNIQUE,
          |  user_id TEXT NOT NULL,
          |  book_id TEXT NOT NULL,
          |  rating REAL NOT NULL,
          |  emoji_reaction TEXT,
          |  spicy_level INTEGER,
          |  labels TEXT,
          |  attributes TEXT,
          |  review TEXT,
          |  clubs TEXT,
          |  club TEXT,
          |  url TEXT,
          |  did_not_finish INTEGER DEFAULT 0,
          |  created_at TEXT NOT NULL,
          |  updated_at TEXT NOT NULL,
          |  review_image TEXT,
          |  import_source TEXT,
          |  contains_spoilers INTEGER DEFAULT 0,
          |  counters TEXT,
          |  user_liked INTEGER DEFAULT 0,
          |  links TEXT,
          |  time_cached INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
      driver.execute(null, "ALTER TABLE book ADD COLUMN non_fiction INTEGER DEFAULT 0", 0)
      // data_value is the last table, from step 56. It holds one text value per UNIQUE id with a
      // required updated_at, and has no _id column.
      driver.execute(null, """
          |CREATE TABLE data_value(
          |  id TEXT NOT NULL UNIQUE,
          |  value TEXT NOT NULL,
          |  updated_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // QueryResult.Unit is the finished Value<Unit> result. By the time it is returned, every
      // statement above has already run.
      return QueryResult.Unit
    }

    // Upgrades a database from oldVersion to newVersion and lets callers run their own code at
    // chosen versions. Callbacks outside the range are ignored, and with an empty callbacks array
    // this is a single migrateInternal call over the whole range. Nothing here checks newVersion
    // against Schema.version; a larger value simply runs every step that exists, and 50 to 60 runs
    // steps 50 through 56.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      // lastVersion is the version the database has reached so far. It moves past each callback,
      // so the next group of steps starts where the previous one stopped and no step runs twice.
      var lastVersion = oldVersion
      // A callback is kept only if oldVersion <= afterVersion < newVersion, and kept callbacks run
      // in ascending order. Example: from 40 to 57 with callbacks at 45, 50 and 57, the one at 57
      // is dropped. Steps 40 to 45 run, then the 45 callback, then steps 46 to 50, then the 50
      // callback, and the check below runs 51 to 56. sortedBy is stable, so callbacks with the
      // same afterVersion keep their given order.
      callbacks.filter { it.afterVersion in oldVersion..<newVersion }
          .sortedBy { it.afterVersion }
          .forEach { callback ->
            migrateInternal(driver, lastVersion, callback.afterVersion + 1)
            // The block receives the same driver, so whatever it writes happens between two runs
            // of migrateInternal. A block that throws ends migrate before any later step runs.
            callback.block(driver)
            lastVersion = callback.afterVersion + 1
          }
      // Runs the steps after the last kept callback, or the whole range when no callback was kept.
      // If a callback sat at newVersion - 1, lastVersion already equals newVersion and nothing
      // more runs.
      if (lastVersion < newVersion) {
        migrateInternal(driver, lastVersion, newVersion)
      }
      return QueryResult.Unit
    }

    // Applies steps oldVersion through newVersion - 1 in ascending order, where step k is the
    // block guarded by oldVersion <= k && newVersion > k. Example: from 53 to 57 it runs steps 53
    // to 56, which add ten user columns, create review, add non_fiction to book and create
    // data_value. When oldVersion >= newVersion no guard holds and nothing runs, and an oldVersion
    // below 0 behaves like 0.
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit> {
      // Step 0 builds the starting tables. A database reaches a step only after every earlier step
      // has run, so later blocks can ALTER ownedBook and book without checking that they exist. If
      // oldVersion is lower than the database's real state, the first CREATE TABLE or repeated ADD
      // COLUMN fails, because SQLite rejects creating an existing table or adding a column that is
      // already there.
      if (oldVersion <= 0 && newVersion > 0) {
        driver.execute(null, """
            |CREATE TABLE ownedBook(
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  id TEXT NOT NULL UNIQUE,
            |  status TEXT NOT NULL,
            |  saved_version TEXT
            |)
            """.trimMargin(), 0)
        driver.execute(null, "CREATE INDEX ownedBookId ON ownedBook(id)", 0)
        driver.execute(null, """
            |CREATE TABLE book(
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  authors TEXT,
            |  can_download INTEGER DEFAULT 0,
            |  cover_image TEXT,
            |  has_preview INTEGER DEFAULT 0,
            |  id TEXT NOT NULL UNIQUE,
            |  is_free INTEGER DEFAULT 0,
            |  isbn TEXT NOT NULL UNIQUE,
            |  preview_end_cfi TEXT,
            |  published_date TEXT,
            |  subjects TEXT,
            |  subtitle TEXT,
            |  title TEXT,
            |  url TEXT
            |)
            """.trimMargin(), 0)
        driver.execute(null, "CREATE INDEX book_id ON book(id)", 0)
      }
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, "ALTER TABLE ownedBook ADD COLUMN owned_at TEXT", 0)
      }
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN cover_image_small TEXT", 0)
        driver.execute(null, "ALTER TABLE book ADD COLUMN description TEXT", 0)
        driver.execute(null, "ALTER TABLE book ADD COLUMN fable_summary TEXT", 0)
        driver.execute(null, "ALTER TABLE book ADD COLUMN price_usd TEXT", 0)
      }
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN background_color TEXT", 0)
      }
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN audio_playlist TEXT", 0)
        driver.execute(null, "ALTER TABLE book ADD COLUMN audiobook TEXT", 0)
        driver.execute(null, "ALTER TABLE book ADD COLUMN fable_prompts_document TEXT", 0)
      }
      if (oldVersion <= 5 && newVersion > 5) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN review_average REAL", 0)
        driver.execute(null, "ALTER TABLE book ADD COLUMN review_count INTEGER", 0)
      }
      if (oldVersion <= 6 && newVersion > 6) {
        driver.execute(null, """
            |CREATE TABLE flag(
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  key TEXT NOT NULL UNIQUE,
            |  value INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 7 creates annotation. Steps 10 and 11 depend on it, the first altering it and the
      // second dropping it, so annotation exists only in databases at versions 8 through 11.
      if (oldVersion <= 7 && newVersion > 7) {
        driver.execute(null, """
            |CREATE TABLE annotation(
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  id TEXT NOT NULL,
            |  book_id TEXT NOT NULL,
            |  club_book_id TEXT,
            |  cfi TEXT NOT NULL,
            |  annotated_text TEXT,
            |  key TEXT,
            |  color TEXT,
            |  participant_count INTEGER NOT NULL,
            |  participant_summary TEXT NOT NULL,
            |  is_participant INTEGER,
            |  type TEXT NOT NULL,
            |  updated_at TEXT NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE unsynced_annotation(
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  annotation_type TEXT NOT NULL,
            |  club_book_ids TEXT,
            |  book_id TEXT NOT NULL,
            |  cfi TEXT NOT NULL,
            |  annotated_text TEXT,
            |  key TEXT,
            |  temp_id TEXT UNIQUE NOT NULL,
            |  color TEXT,
            |  sync_type TEXT NOT NULL,
            |  updated_at TEXT NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, "CREATE INDEX id ON annotation(id)", 0)
        driver.execute(null, "CREATE INDEX temp_id ON unsynced_annotation(temp_id)", 0)
      }
      if (oldVersion <= 8 && newVersion > 8) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN calculated_fields TEXT", 0)
      }
      if (oldVersion <= 9 && newVersion > 9) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN can_purchase INTEGER DEFAULT 0", 0)
      }
      // Step 10 alters two tables created in step 7. A database already past step 11 never reaches
      // this block, which matters because annotation no longer exists there.
      if (oldVersion <= 10 && newVersion > 10) {
        driver.execute(null, "ALTER TABLE annotation ADD COLUMN content TEXT", 0)
        driver.execute(null, "ALTER TABLE unsynced_annotation ADD COLUMN content TEXT", 0)
      }
      // Step 11 drops annotation, together with its rows and its content column, and then creates
      // grouped_annotation empty. No data is copied across.
      if (oldVersion <= 11 && newVersion > 11) {
        driver.execute(null, "DROP TABLE annotation", 0)
        driver.execute(null, """
            |CREATE TABLE grouped_annotation (
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  id TEXT NOT NULL,
            |  book_id TEXT NOT NULL,
            |  club_book_id TEXT,
            |  cfi TEXT NOT NULL,
            |  annotated_text TEXT,
            |  key TEXT,
            |  color TEXT,
            |  participant_count INTEGER NOT NULL,
            |  is_participant INTEGER,
            |  type TEXT NOT NULL,
            |  updated_at TEXT NOT NULL,
            |  content TEXT,
            |  user_annotation_id TEXT
            |)
            """.trimMargin(), 0)
      }
      // Step 12 creates three tables and their indexes: club, user and club_list. If one of these
      // statements fails, the earlier ones in the step have already executed unless the caller
      // runs migrate inside a transaction.
      if (oldVersion <= 12 && newVersion > 12) {
        driver.execute(null, """
            |CREATE TABLE club(
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  id TEXT NOT NULL UNIQUE,
            |  title TEXT,
            |  creator_id TEXT,
            |  current_book_id TEXT,
            |  date_created TEXT,
            |  last_update TEXT,
            |  hero_image TEXT,
            |  about_us TEXT,
            |  rules TEXT,
            |  access_type TEXT,
            |  membership_required INTEGER DEFAULT 0,
            |  featured INTEGER DEFAULT 0,
            |  feature_text TEXT,
            |  invite_url TEXT,
            |  theme TEXT,
            |  member_count INTEGER,
            |  genres_json TEXT,
            |  labels_json TEXT,
            |  member_pics_snapshot_json TEXT,
            |  time_cached INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, "CREATE INDEX club_id ON club(id)", 0)
        driver.execute(null, """
            |CREATE TABLE user(
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  id TEXT NOT NULL UNIQUE,
            |  display_name TEXT,
            |  pronouns TEXT,
            |  email TEXT,
            |  pic TEXT,
            |  bio TEXT,
            |  title TEXT,
            |  username TEXT,
            |  website TEXT,
            |  phone_number TEXT,
            |  following_count INTEGER,
            |  followers_count INTEGER,
            |  url TEXT,
            |  goodreads_url TEXT,
            |  instagram_url TEXT,
            |  linkedin_url TEXT,
            |  tiktok_url TEXT,
            |  twitter_url TEXT,
            |  youtube_url TEXT,
            |  capabilities_json TEXT,
            |  push_channel TEXT,
            |  referral_id TEXT,
            |  subscription_tier TEXT,
            |  time_cached INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, "CREATE INDEX user_id ON user(id)", 0)
        driver.execute(null, """
            |CREATE TABLE club_list(
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  title TEXT NOT NULL,
            |  club_ids_json TEXT NOT NULL,
            |  list_area TEXT NOT NULL,
            |  sort_index INTEGER NOT NULL,
            |  time_cached INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, "CREATE INDEX club_list_area ON club_list(list_area)", 0)
      }
      if (oldVersion <= 13 && newVersion > 13) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN chapter_count INTEGER", 0)
      }
      if (oldVersion <= 14 && newVersion > 14) {
        driver.execute(null, """
            |CREATE TABLE feature_timestamp(
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  key TEXT NOT NULL,
            |  context_type TEXT NOT NULL,
            |  context_id TEXT NOT NULL,
            |  timestamp INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, "ALTER TABLE club ADD COLUMN member_date TEXT", 0)
      }
      if (oldVersion <= 15 && newVersion > 15) {
        driver.execute(null, """
            |CREATE TABLE social_connection(
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  id TEXT NOT NULL UNIQUE,
            |  display_name TEXT,
            |  pronouns TEXT,
            |  pic TEXT,
            |  following_index INTEGER,
            |  followers_index INTEGER,
            |  follow_requested INTEGER,
            |  time_cached INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, "CREATE INDEX social_connection_id ON social_connection(id)", 0)
        driver.execute(null, "CREATE INDEX social_connection_following ON social_connection(following_index)", 0)
        driver.execute(null, "CREATE INDEX social_connection_followers ON social_connection(followers_index)", 0)
        driver.execute(null, "CREATE INDEX social_connection_time_cached ON social_connection(time_cached)", 0)
      }
      // Step 16 replaces grouped_annotation with grouped_annotation_unique, which has the same
      // columns but a UNIQUE id. The cached rows are discarded, not moved.
      if (oldVersion <= 16 && newVersion > 16) {
        driver.execute(null, "DROP TABLE grouped_annotation", 0)
        driver.execute(null, """
            |CREATE TABLE grouped_annotation_unique (
            |    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |    id TEXT NOT NULL UNIQUE,
            |    book_id TEXT NOT NULL,
            |    club_book_id TEXT,
            |    cfi TEXT NOT NULL,
            |    annotated_text TEXT,
            |    key TEXT,
            |    color TEXT,
            |    participant_count INTEGER NOT NULL,
            |    is_participant INTEGER,
            |    type TEXT NOT NULL,
            |    updated_at TEXT NOT NULL,
            |    content TEXT,
            |    user_annotation_id TEXT
            |)
            """.trimMargin(), 0)
      }
      // Step 17 creates post without an _id column, so the table relies on SQLite's implicit
      // rowid.
      if (oldVersion <= 17 && newVersion > 17) {
        driver.execute(null, """
            |CREATE TABLE post (
            |    id TEXT NOT NULL UNIQUE,
            |    content_type TEXT NOT NULL,
            |    source TEXT NOT NULL,
            |    userId TEXT NOT NULL,
            |    userPic TEXT NOT NULL,
            |    userDisplayName TEXT NOT NULL,
            |    title TEXT NOT NULL,
            |    body TEXT NOT NULL,
            |    featured_image TEXT NOT NULL,
            |    contains_spoilers INTEGER NOT NULL,
            |    bookId TEXT,
            |    bookTitle TEXT,
            |    commentCount INTEGER NOT NULL,
            |    likeCount INTEGER NOT NULL,
            |    user_liked INTEGER NOT NULL,
            |    url TEXT,
            |    created_at TEXT NOT NULL
            |)
            """.trimMargin(), 0)
      }
      if (oldVersion <= 18 && newVersion > 18) {
        driver.execute(null, "ALTER TABLE post ADD COLUMN image TEXT", 0)
      }
      // Step 19 adds a NOT NULL column, which SQLite accepts on ALTER only because a default is
      // supplied. Every existing post row gets that default.
      if (oldVersion <= 19 && newVersion > 19) {
        driver.execute(null, "ALTER TABLE post ADD COLUMN activity_text TEXT NOT NULL DEFAULT \"\"", 0)
      }
      if (oldVersion <= 20 && newVersion > 20) {
        driver.execute(null, "ALTER TABLE post ADD COLUMN bookAuthors TEXT", 0)
        driver.execute(null, "ALTER TABLE post ADD COLUMN bookCover TEXT", 0)
      }
      // Step 21 changes book as well as creating the two new tables. The ADD COLUMN at the end of
      // this block gives book its time_cached with DEFAULT 0, which SQLite requires when a NOT
      // NULL column is added to an existing table.
      if (oldVersion <= 21 && newVersion > 21) {
        driver.execute(null, """
            |CREATE TABLE book_list(
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  id TEXT NOT NULL UNIQUE,
            |  name TEXT NOT NULL,
            |  description TEXT NOT NULL,
            |  cover_image TEXT NOT NULL,
            |  background_color INTEGER NOT NULL,
            |  book_count INTEGER NOT NULL,
            |  type TEXT NOT NULL,
            |  privacy TEXT NOT NULL,
            |  share_url TEXT,
            |  owner_id TEXT NOT NULL,
            |  updated_at INTEGER NOT NULL,
            |  time_cached INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, "CREATE INDEX book_list_id ON book_list(id)", 0)
        driver.execute(null, "CREATE INDEX book_list_owner_id ON book_list(owner_id)", 0)
        driver.execute(null, """
            |CREATE TABLE book_list_entry(
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  list_id TEXT NOT NULL,
            |  book_id TEXT NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, "CREATE INDEX book_list_entry_list_id ON book_list_entry(list_id)", 0)
        driver.execute(null, "CREATE INDEX book_list_entry_book_id ON book_list_entry(book_id)", 0)
        driver.execute(null, "ALTER TABLE book ADD COLUMN time_cached INTEGER NOT NULL DEFAULT 0", 0)
      }
      if (oldVersion <= 22 && newVersion > 22) {
        driver.execute(null, "ALTER TABLE post ADD COLUMN quotes TEXT", 0)
      }
      if (oldVersion <= 23 && newVersion > 23) {
        driver.execute(null, "ALTER TABLE club ADD COLUMN rooms_enabled INTEGER DEFAULT 1", 0)
      }
      if (oldVersion <= 24 && newVersion > 24) {
        driver.execute(null, "ALTER TABLE post ADD COLUMN imageSize TEXT", 0)
      }
      if (oldVersion <= 25 && newVersion > 25) {
        driver.execute(null, "ALTER TABLE post ADD COLUMN bookColor TEXT", 0)
      }
      if (oldVersion <= 26 && newVersion > 26) {
        driver.execute(null, "ALTER TABLE post ADD COLUMN club TEXT", 0)
      }
      if (oldVersion <= 27 && newVersion > 27) {
        driver.execute(null, "ALTER TABLE post ADD COLUMN rank INTEGER", 0)
      }
      if (oldVersion <= 28 && newVersion > 28) {
        driver.execute(null, "ALTER TABLE post ADD COLUMN mentions TEXT", 0)
      }
      if (oldVersion <= 29 && newVersion > 29) {
        driver.execute(null, "ALTER TABLE post ADD COLUMN categories TEXT", 0)
      }
      // Step 30 creates group_chat. Step 33 adds push_channel to it, so that step has to keep
      // coming after this one.
      if (oldVersion <= 30 && newVersion > 30) {
        driver.execute(null, """
            |CREATE TABLE group_chat(
            |  group_chat_id TEXT NOT NULL UNIQUE,
            |  chat_participants TEXT NOT NULL,
            |  message_id TEXT,
            |  message_text TEXT,
            |  message_created_at TEXT,
            |  status TEXT,
            |  last_read_at TEXT,
            |  is_read INTEGER DEFAULT 1
            |)
            """.trimMargin(), 0)
      }
      if (oldVersion <= 31 && newVersion > 31) {
        driver.execute(null, "ALTER TABLE club ADD COLUMN is_moderator INTEGER DEFAULT 0", 0)
      }
      if (oldVersion <= 32 && newVersion > 32) {
        driver.execute(null, "ALTER TABLE club ADD COLUMN moderator_ids TEXT", 0)
        driver.execute(null, "ALTER TABLE club ADD COLUMN moderator_count INTEGER DEFAULT 0", 0)
      }
      if (oldVersion <= 33 && newVersion > 33) {
        driver.execute(null, "ALTER TABLE group_chat ADD COLUMN push_channel TEXT", 0)
      }
      if (oldVersion <= 34 && newVersion > 34) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN type TEXT", 0)
      }
      if (oldVersion <= 35 && newVersion > 35) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN series TEXT", 0)
      }
      if (oldVersion <= 36 && newVersion > 36) {
        driver.execute(null, "ALTER TABLE book_list ADD COLUMN system_type TEXT", 0)
        driver.execute(null, "ALTER TABLE book_list ADD COLUMN media_type TEXT", 0)
        driver.execute(null, "ALTER TABLE book_list ADD COLUMN last_viewed INTEGER", 0)
      }
      if (oldVersion <= 37 && newVersion > 37) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN reading_progress TEXT", 0)
        driver.execute(null, "ALTER TABLE book ADD COLUMN storygraph_tags TEXT", 0)
        driver.execute(null, "ALTER TABLE book ADD COLUMN ai_summary TEXT", 0)
      }
      if (oldVersion <= 38 && newVersion > 38) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN series_title TEXT", 0)
      }
      if (oldVersion <= 39 && newVersion > 39) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN page_count INTEGER", 0)
      }
      if (oldVersion <= 40 && newVersion > 40) {
        driver.execute(null, "ALTER TABLE post ADD COLUMN bookType TEXT", 0)
        driver.execute(null, "ALTER TABLE post ADD COLUMN bookSeries TEXT", 0)
      }
      if (oldVersion <= 41 && newVersion > 41) {
        driver.execute(null, """
            |CREATE TABLE series(
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  id TEXT NOT NULL UNIQUE,
            |  authors TEXT,
            |  title TEXT,
            |  item_count INTEGER,
            |  content_rating TEXT,
            |  first_published_date TEXT,
            |  media_type TEXT,
            |  cover_image TEXT,
            |  background_color TEXT,
            |  description TEXT,
            |  genres TEXT,
            |  trailers TEXT,
            |  all_seasons_book TEXT,
            |  networks TEXT,
            |  time_cached INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, "CREATE INDEX series_id ON series(id)", 0)
        driver.execute(null, """
            |CREATE TABLE series_entry(
            |  series_id TEXT NOT NULL,
            |  book_id TEXT NOT NULL,
            |  time_cached INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, "CREATE INDEX series_entry_series_id ON series_entry(series_id)", 0)
        driver.execute(null, "CREATE INDEX series_entry_book_id ON series_entry(book_id)", 0)
      }
      // Step 42 adds reading dates to book. Step 47 then creates book_params with the same two
      // date columns, kept per book and user. Nothing here copies the values from book into
      // book_params.
      if (oldVersion <= 42 && newVersion > 42) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN starting_reading_at TEXT", 0)
        driver.execute(null, "ALTER TABLE book ADD COLUMN finished_reading_at TEXT", 0)
      }
      if (oldVersion <= 43 && newVersion > 43) {
        driver.execute(null, "ALTER TABLE book_list ADD COLUMN user_liked INTEGER DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE book_list ADD COLUMN comments_count INTEGER", 0)
        driver.execute(null, "ALTER TABLE book_list ADD COLUMN likes_count INTEGER", 0)
      }
      if (oldVersion <= 44 && newVersion > 44) {
        driver.execute(null, "ALTER TABLE book_list_entry ADD COLUMN sort_value INTEGER DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE book_list_entry ADD COLUMN favorite INTEGER DEFAULT 0", 0)
      }
      if (oldVersion <= 45 && newVersion > 45) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN content_rating TEXT", 0)
      }
      if (oldVersion <= 46 && newVersion > 46) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN series_genres TEXT", 0)
        driver.execute(null, "ALTER TABLE book ADD COLUMN bookseries_set TEXT", 0)
      }
      // Steps 51 and 52 later extend book_params, adding reading_status and then user_rating. Both
      // steps need this block to have run first.
      if (oldVersion <= 47 && newVersion > 47) {
        driver.execute(null, """
            |CREATE TABLE book_params(
            |  book_id TEXT NOT NULL,
            |  user_id TEXT NOT NULL,
            |  starting_reading_at TEXT,
            |  finished_reading_at TEXT,
            |  time_cached INTEGER NOT NULL,
            |  UNIQUE(book_id, user_id)
            |)
            """.trimMargin(), 0)
      }
      if (oldVersion <= 48 && newVersion > 48) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN author_set TEXT", 0)
      }
      if (oldVersion <= 49 && newVersion > 49) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN tropes TEXT", 0)
      }
      if (oldVersion <= 50 && newVersion > 50) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN genres TEXT", 0)
      }
      if (oldVersion <= 51 && newVersion > 51) {
        driver.execute(null, "ALTER TABLE book_params ADD COLUMN reading_status TEXT", 0)
      }
      if (oldVersion <= 52 && newVersion > 52) {
        driver.execute(null, "ALTER TABLE book_params ADD COLUMN user_rating REAL", 0)
      }
      // Step 53 adds ten user columns in one step. Six of them declare DEFAULT 0, so existing
      // users read 0 for those; the other four, pic_resize, birthday, age and similarity_score,
      // start as NULL.
      if (oldVersion <= 53 && newVersion > 53) {
        driver.execute(null, "ALTER TABLE user ADD COLUMN pic_resize TEXT", 0)
        driver.execute(null, "ALTER TABLE user ADD COLUMN birthday TEXT", 0)
        driver.execute(null, "ALTER TABLE user ADD COLUMN age INTEGER", 0)
        driver.execute(null, "ALTER TABLE user ADD COLUMN is_editor INTEGER DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE user ADD COLUMN is_moderator INTEGER DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE user ADD COLUMN similarity_score REAL", 0)
        driver.execute(null, "ALTER TABLE user ADD COLUMN is_following INTEGER DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE user ADD COLUMN is_blocked INTEGER DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE user ADD COLUMN blocked_you INTEGER DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE user ADD COLUMN is_stats_public INTEGER DEFAULT 0", 0)
      }
      // Step 54 creates review with every column in a single statement, so review has no later
      // ALTER.
      if (oldVersion <= 54 && newVersion > 54) {
        driver.execute(null, """
            |CREATE TABLE review(
            |  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |  id TEXT NOT NULL UNIQUE,
            |  user_id TEXT NOT NULL,
            |  book_id TEXT NOT NULL,
            |  rating REAL NOT NULL,
            |  emoji_reaction TEXT,
            |  spicy_level INTEGER,
            |  labels TEXT,
            |  attributes TEXT,
            |  review TEXT,
            |  clubs TEXT,
            |  club TEXT,
            |  url TEXT,
            |  did_not_finish INTEGER DEFAULT 0,
            |  created_at TEXT NOT NULL,
            |  updated_at TEXT NOT NULL,
            |  review_image TEXT,
            |  import_source TEXT,
            |  contains_spoilers INTEGER DEFAULT 0,
            |  counters TEXT,
            |  user_liked INTEGER DEFAULT 0,
            |  links TEXT,
            |  time_cached INTEGER NOT NULL DEFAULT 0
            |)
            """.trimMargin(), 0)
      }
      if (oldVersion <= 55 && newVersion > 55) {
        driver.execute(null, "ALTER TABLE book ADD COLUMN non_fiction INTEGER DEFAULT 0", 0)
      }
      // Step 56 is the newest step, so a migration to version 57 ends here. data_value has no _id
      // and uses a UNIQUE text id for its rows.
      if (oldVersion <= 56 && newVersion > 56) {
        driver.execute(null, """
            |CREATE TABLE data_value(
            |  id TEXT NOT NULL UNIQUE,
            |  value TEXT NOT NULL,
            |  updated_at TEXT NOT NULL
            |)
            """.trimMargin(), 0)
      }
      return QueryResult.Unit
    }
  }
}

/**
 * The schema accessor AppDatabase.Schema reads. The QueryResult.Value type marks a synchronous
 * schema, so create and migrate return their result directly instead of suspending.
 */
fun KClass<AppDatabase>.getSchema(): SqlSchema<QueryResult.Value<Unit>> =
    AppDatabaseImpl.Schema

/**
 * Builds a new AppDatabaseImpl on each call and does not cache it. Two calls with the same driver
 * give two separate objects, each with its own set of query objects on that one driver.
 * AppDatabaseImpl is internal, so this public extension is how code outside the module gets an
 * instance.
 */
fun KClass<AppDatabase>.newInstance(driver: SqlDriver): AppDatabase {
   return AppDatabaseImpl(driver)
}
