/*
 * Drives a three-page end-of-month wrap flow: it loads the current user's finished books for the
 * wrap year, lets the user pick books, edits a canvas of books, stickers, text and background,
 * then saves the rendered image and its canvas state to app storage for sharing, posting or
 * copying to Downloads. Each event from handleEvent runs in its own viewModelScope coroutine,
 * updates private fields (page, finishedBooks, selectedBooks, canvasState, canvasOptions), then
 * calls emitState, which rebuilds a full EomWrapState from those fields. canvasState is either
 * restored from the cached JSON on Init or built on first reaching the editor page, and share and
 * download read the PNG that saveImage wrote under the same date-stamped name.
 */
package co.lanvizo.fable.ui.main.wrap

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Picture
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.BookListRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.exception
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookSummary
import co.lanvizo.data.EomWrapBackground
import co.lanvizo.data.EomWrapMovable
import co.lanvizo.data.PaginatedPayload
import co.lanvizo.fable.ui.main.util.writeBitmap
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.BitmapInfo
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.minus
import co.lanvizo.utils.withUpdate
import java.io.File
import java.io.IOException
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import timber.log.Timber

/**
 * The dispatch and track defaults forward to FableGraph.app, so callers can swap in their own
 * lambdas without touching the graph.
 */
class EomWrapViewModel(
  private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
  private val bookRepository: BookListRepository = FableGraph.repository.bookListRepository,
  private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
  private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
) : ViewModel() {

  // Stays null until Init restores a cached canvas or changePage reaches the editor page; handlers
  // that go through ?.let or ?.copy do nothing while it is null.
  private var canvasState: EomCanvasState? = null

  // Starts in the loading state so the UI shows loading before loadFinishedBooks emits anything.
  private val _state = MutableStateFlow(EomWrapState(isLoading = true))
  val state: StateFlow<EomWrapState> = _state.asStateFlow()

  // These three are set once by initDateFields, and wrapMonthName plus wrapYear form the stamp in
  // every file name, so all saves, loads and shares of one instance hit the same files.
  private var wrapYear = 0
  private var wrapMonth = 0
  private var wrapMonthName = ""
  // Keyed by book id; filled from the network pages and from the books in a cached canvas, and
  // used to turn selectedBooks ids back into BookSummary objects.
  private var finishedBooks = mapOf<String, BookSummary>()
  private var selectedBooks = setOf<String>()
  // Set from the first page's count and only used in the failure log message.
  private var expectedBooks = 0
  // Current flow page, kept between 0 and LAST_PAGE_INDEX by changePage; loadFinishedBooks
  // declares its own local page that hides this one.
  private var page = 0
  private var canvasOptions: EomCanvasOptions

  // Uses the stored monthly wrap assets when the repository has them, otherwise default options.
  init {
    canvasOptions = appStateRepository.getMonthlyWrapAssets()
      ?.let(EomCanvasOptions::fromEomWrapAssets)
      ?: EomCanvasOptions()
    initDateFields()
    // The fetch runs concurrently with later events. Both it and Init merge into finishedBooks
    // with + after they resume on the main thread, so neither drops the other's books.
    viewModelScope.launch {
      loadFinishedBooks()
    }
  }

  // Every call launches a separate coroutine, so slow handlers (save, download, the render delay)
  // can still be running when later events arrive.
  fun handleEvent(event: EomWrapEvent) = viewModelScope.launch {
    when (event) {
      is EomWrapEvent.Init -> {
        // The cache is read at most once per view model, so a repeated Init keeps the in-memory
        // edits instead of reloading the file.
        if (canvasState == null) {
          canvasState = withContext(Dispatchers.IO) { loadCachedEomWrap(event.fragmentContext) }
            ?.also {
              // Adds the cached chosen books so that their ids in selectedBooks can be resolved
              // when the editor page is rebuilt.
              finishedBooks = finishedBooks + it.chosenBooks.associateBy { book -> book.id }
              selectedBooks = it.chosenBooks.map { book -> book.id }.toSet()
            }
        }
        track(FableAnalytics.WrapAnalytics.EomBookSelectionViewed(event.origin))
      }

      is EomWrapEvent.ChangePage -> changePage(event.offset)

      is EomWrapEvent.BookInclusionClick -> includeBook(event.bookId)

      EomWrapEvent.AddAnotherBookClick -> {
        dispatch(
          FableAction.UI.ShowSnackbar(
            message = "Adding another book! (WIP)"
          )
        )
      }

      EomWrapEvent.CloseClick -> dispatch(FableNavigation.GoBack)

      EomWrapEvent.DoneEditingClick -> {
        // Records completion with the wrap date tag and asks the UI to render the canvas; as with
        // every emitState call, all drawer and tool flags not passed fall back to false.
        dispatch(FableAction.BookAction.EomWrapCompleted(DateUtils.getEomWrapDateTag()))
        emitState(renderImage = true)
      }

      is EomWrapEvent.DownloadClick -> {
        track(FableAnalytics.WrapAnalytics.EomWrapDownloaded)
        downloadImage(event.uiContext)
      }

      is EomWrapEvent.ShareFeedClick -> {
        canvasState?.let {
          track(
            FableAnalytics.WrapAnalytics.EomFeedPostStarted(
              numBooks = selectedBooks.size,
              numStickers = it.imageStickers.size,
              numTexts = it.textStickers.size
            )
          )
        }
        dispatch(
          FableNavigation.GoToCreatePost(
            postId = "CREATE",
            imageUri = event.imageUri,
            origin = AnalyticsOrigin.EomWrap
          )
        )
      }

      is EomWrapEvent.ShareIntentClick -> {
        canvasState?.let {
          track(
            FableAnalytics.WrapAnalytics.EomShareSheetOpened(
              numBooks = selectedBooks.size,
              numStickers = it.imageStickers.size,
              numTexts = it.textStickers.size
            )
          )
        }
        shareImage(event.uiContext)
      }

      // Toggles the sticker drawer, and because emitState defaults the other flags to false, this
      // also closes the background drawer and the text tool.
      EomWrapEvent.StickerDrawerClick -> emitState(showStickerDrawer = !state.value.stickerDrawerShown)

      EomWrapEvent.BackgroundDrawerClick -> {
        track(FableAnalytics.WrapAnalytics.EomBackgroundDrawerViewed)
        emitState(showBackgroundDrawer = !state.value.backgroundDrawerShown)
      }

      is EomWrapEvent.BackgroundClick -> {
        track(FableAnalytics.WrapAnalytics.EomBackgroundChanged(event.background.url))
        switchToBackground(event.background)
      }

      EomWrapEvent.TextToolClick -> emitState(showTextTool = !state.value.textToolShown)

      // Waits RENDER_DELAY (500 ms) after the render report before setting saveImage in the state.
      EomWrapEvent.ImageRendered -> {
        delay(RENDER_DELAY)
        emitState(imageReady = true)
      }

      is EomWrapEvent.ImageSaved -> saveImage(event.image, event.uiContext)

      is EomWrapEvent.StickerInclusionClick -> {
        // Toggles by id: if a sticker with this id is on the canvas it is removed, otherwise the
        // event's sticker is appended.
        canvasState = canvasState?.let { current ->
          current.copy(
            stickers = if (current.stickers.any { option -> option.id == event.sticker.id }) {
              current.stickers.minus { option -> option.id == event.sticker.id }
            } else current.stickers + event.sticker
          )
        }
        // Unlike most handlers, this keeps the sticker drawer and text tool open so several
        // stickers can be toggled in a row; only the background drawer closes.
        emitState(
          showStickerDrawer = state.value.stickerDrawerShown,
          showTextTool = state.value.textToolShown
        )
      }

      is EomWrapEvent.TextStickerGenerated -> {
        // New text goes at half the screen width horizontally and at the full width vertically,
        // for example (540, 1080) on a 1080-pixel-wide display.
        val displayMetrics = FableGraph.app.resources.displayMetrics
        canvasState = canvasState?.let { current ->
          current.copy(
            stickers = current.stickers.plus(
              EomWrapMovable.EomWrapText(
                text = event.text,
                fontFamily = event.fontFamily,
                xPos = (displayMetrics.widthPixels / 2f),
                yPos = displayMetrics.widthPixels.toFloat()
              )
            )
          )
        }
        emitState()
      }

      is EomWrapEvent.StickerPositionUpdate -> {
        // Replaces the sticker that has the same id with the moved copy from the event; other
        // stickers are untouched.
        canvasState = canvasState?.let { current ->
          current.copy(
            stickers = current.stickers.withUpdate(
              elementPredicate = { it.id == event.sticker.id },
              transform = { _ -> event.sticker }
            )
          )
        }
        emitState()
      }
    }
  }

  // The month name is the full name in the device's default locale, and it becomes part of every
  // file name.
  private fun initDateFields() {
    val date = DateUtils.getEomWrapDateEstimate()
    wrapYear = date.year
    wrapMonth = date.monthValue
    wrapMonthName = date.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
  }

  private suspend fun changePage(offset: Int) {
    // Clamps the new page, so stepping back from 0 stays at 0 and stepping forward from 2 stays at
    // 2.
    page = (page + offset)
      .coerceAtLeast(0)
      .coerceAtMost(LAST_PAGE_INDEX)
    // On entering the editor, chosenBooks follows selectedBooks, and ids not found in
    // finishedBooks are dropped.
    if (page == CANVAS_EDIT_PAGE_INDEX) {
      track(FableAnalytics.WrapAnalytics.EomEditorViewed(numBooks = selectedBooks.size))
      val chosenBooks = selectedBooks
        .mapNotNull { finishedBooks[it] }
      // An existing canvas keeps its stickers and background and only has its books replaced;
      // without one, a new canvas is built from the books and the wrap assets in app state.
      canvasState = canvasState
        ?.copy(chosenBooks = chosenBooks)
        ?: EomCanvasState.fromBooksAndAssets(
          chosenBooks = chosenBooks,
          assets = appStateRepository.getState().books.eomWrapAssets
        )
      // add the image stickers on the canvas that are missing from the sticker options
      val unselectedStickers = canvasState!!
        .imageStickers
        .associateBy { it.id }
        .minus(canvasOptions.stickers.map { it.id }.toSet())
      // Adds stickers that are already on the canvas but not offered as options, so they can still
      // be toggled off in the drawer. Ids already offered are left out, so going back to the
      // editor again adds no duplicates.
      canvasOptions = canvasOptions.copy(stickers = canvasOptions.stickers + unselectedStickers.values)
    }
    emitState()
  }

  // Adds the id if it is absent and removes it if it is present.
  private suspend fun includeBook(bookId: String) {
    selectedBooks = if (selectedBooks.contains(bookId)) {
      selectedBooks.minus(bookId)
    } else selectedBooks.plus(bookId)
    emitState()
  }

  private suspend fun switchToBackground(background: EomWrapBackground) {
    canvasState = canvasState?.copy(background = background)
    emitState()
  }

  // The format string holds one %s, which becomes the month name followed directly by the year,
  // for example "FableEndOfMonthWrap" + "March" + year + ".png".
  private fun formatDateStamp(formatString: String): String {
    return formatString.format(wrapMonthName + wrapYear)
  }

  // Adding the current milliseconds gives each download its own name, so an earlier copy in
  // Downloads is not overwritten.
  private fun formatImageNameWithDateStampAndTime(): String {
    return EOM_WRAP_FILE_NAME.format(
      wrapMonthName + wrapYear + System.currentTimeMillis()
    )
  }

  // Draws the Picture into a transparent ARGB bitmap, writes the canvas JSON and then the PNG
  // under the date-stamped names, and on success moves to the next page and publishes the image
  // path.
  private suspend fun saveImage(image: Picture, context: Context) {
    val success = withContext(Dispatchers.IO) {
      if (context.filesDir != null) {
        val bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        canvas.drawPicture(image)
        // mkdir leaves an existing folder as it is, so both folders exist before any write.
        File(context.filesDir, EOM_CONFIG_FOLDER_NAME).mkdir()
        File(context.filesDir, EOM_IMAGE_FOLDER_NAME).mkdir()
        val imageFile =
          File(context.filesDir, "$EOM_IMAGE_FOLDER_NAME/${formatDateStamp(EOM_WRAP_FILE_NAME)}")
        val configFile =
          File(context.filesDir, "$EOM_CONFIG_FOLDER_NAME/${formatDateStamp(EOM_CONFIG_FILE_NAME)}")
        // The config is written before the PNG, so if only the PNG write fails, the JSON stays on
        // disk and is restored by the next Init.
        try {
          canvasState?.let {
            configFile.writeText(Common.json.encodeToString(it))
          }
          imageFile.writeBitmap(
            bitmap,
            Bitmap.CompressFormat.PNG,
            PNG_WRITE_QUALITY
          )
        } catch (e: IOException) {
          FableLog.e(
            "Failed to write EoM data to disk!", e, mapOf(
              "eom-wrap-cache-fail-path" to imageFile.absolutePath,
              "eom-wrap-cache-fail-exception" to e.message
            )
          )
          // Only IOException is turned into failure here; other exceptions leave the coroutine.
          return@withContext false
        }
        return@withContext true
      }
      return@withContext false
    }
    withContext(Dispatchers.Main) {
      if (success) {
        canvasState?.let {
          track(
            FableAnalytics.WrapAnalytics.EomShareViewed(
              numBooks = selectedBooks.size,
              numStickers = it.imageStickers.size,
              numTexts = it.textStickers.size
            )
          )
        }
        // Increments the field directly, without the clamping that changePage applies.
        page+=1
        val path = "$EOM_IMAGE_FOLDER_NAME/${formatDateStamp(EOM_WRAP_FILE_NAME)}"
        // The path is relative to filesDir, and every other flag, including renderImage, returns
        // to false.
        emitState(imagePath = path)
      } else {
        dispatch(
          FableAction.UI.ShowSnackbar(
            messageRes = co.lanvizo.ui.R.string.eom_cache_error
          )
        )
      }
    }
  }

  // Builds the same relative path saveImage used and shares it with the month name in the title;
  // it relies on that file having been saved earlier for this stamp.
  private fun shareImage(context: Context) {
    val imagePath = "$EOM_IMAGE_FOLDER_NAME/${formatDateStamp(EOM_WRAP_FILE_NAME)}"
    val imageFile = File(context.filesDir, imagePath)
    val textResource = TextResource.fromStringId(
      co.lanvizo.ui.R.string.eom_intent_title,
      wrapMonthName
    )
    val bitmapInfo = BitmapInfo(
      absoluteUri = Uri.fromFile(imageFile),
      filename = formatDateStamp(EOM_WRAP_FILE_NAME),
      parentDirectory = EOM_IMAGE_FOLDER_NAME
    )
    dispatch(
      FableAction.ShareAction.ShareImage(
        title = textResource,
        imageInfo = bitmapInfo
      )
    )
  }

  // Copies the private PNG to the public Downloads folder under a time-stamped name, then asks the
  // media scanner to index the copy.
  private suspend fun downloadImage(context: Context) {
    val success = withContext(Dispatchers.IO) {
      val imageFile =
        File(context.filesDir, "$EOM_IMAGE_FOLDER_NAME/${formatDateStamp(EOM_WRAP_FILE_NAME)}")
      val newFile = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
        formatImageNameWithDateStampAndTime()
      )
      return@withContext try {
        // If the source image is missing, copyTo throws an IOException subclass, so that case also
        // ends in the save-error snackbar.
        imageFile.copyTo(newFile, overwrite = true)
        val contentUri = Uri.fromFile(newFile)
        val scanIntent =
          Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri)
        context.sendBroadcast(scanIntent)
        true
      } catch (e: IOException) {
        FableLog.e(
          "Failed to write EoM data to Pictures folder!", e, mapOf(
            "eom-wrap-download-fail-path" to newFile.absolutePath,
            "eom-wrap-download-fail-exception" to e.message
          )
        )
        false
      }
    }
    withContext(Dispatchers.Main) {
      if (success) {
        dispatch(
          FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.ui.R.string.eom_downloaded_photos)
        )
      } else {
        dispatch(
          FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.ui.R.string.eom_save_error)
        )
      }
    }
  }

  // Every state is built whole from the current fields, so any flag a caller leaves out becomes
  // false and imagePath becomes null.
  private suspend fun emitState(
    isLoading: Boolean = false,
    loadError: Boolean = false,
    showStickerDrawer: Boolean = false,
    showBackgroundDrawer: Boolean = false,
    showTextTool: Boolean = false,
    renderImage: Boolean = false,
    imageReady: Boolean = false,
    imagePath: String? = null,
  ) {
    _state.emit(
      EomWrapState(
        page = page,
        isLoading = isLoading,
        loadError = loadError,
        finishedBooks = finishedBooks,
        selectedBooks = selectedBooks,
        canvasOptions = canvasOptions,
        canvasState = canvasState,
        stickerDrawerShown = showStickerDrawer,
        backgroundDrawerShown = showBackgroundDrawer,
        textToolShown = showTextTool,
        renderImage = renderImage,
        saveImage = imageReady,
        imagePath = imagePath
      )
    )
  }

  // Returns null when the cached file is missing or unreadable, or when its JSON does not decode;
  // other exceptions propagate.
  private fun loadCachedEomWrap(context: Context): EomCanvasState? {
    val cacheFile =
      File(context.filesDir, "$EOM_CONFIG_FOLDER_NAME/${formatDateStamp(EOM_CONFIG_FILE_NAME)}")
    return try {
      Common.json.decodeFromString<EomCanvasState?>(cacheFile.readText())
    } catch (e: IOException) {
      null
    } catch (e: SerializationException) {
      null
    }
  }

  // Fetches pages of 100 and stops after the first failure or any short page. For example, 230
  // books take offsets 0, 100 and 200 (100, 100 and 30 results), while exactly 200 books need a
  // third request that comes back empty.
  private suspend fun loadFinishedBooks() {
    emitState(isLoading = true)
    // This local page counter hides the page field, so fetching does not move the user's position
    // in the flow.
    var page = 0
    var result: NetworkResponse<PaginatedPayload<BookSummary>, FableError>
    do {
      result = withContext(Dispatchers.IO) {
        try {
          bookRepository.getFinishedBooks(
            userId = appStateRepository.currentUser.id,
            year = wrapYear,
            offset = page * 100
          )
        } catch (e: Exception) {
          // Turns any thrown exception into an error response, so the loop ends and the error
          // branch runs.
          NetworkResponse.UnknownError(e)
        }
      }
      when (result) {
        is NetworkResponse.Success -> {
          // Only the first page's count is kept.
          if (page == 0) {
            expectedBooks = result.body.count
          }
          finishedBooks = finishedBooks + result.body.results.associateBy { it.id }
        }
        else -> {
          Timber.e(
            result.exception,
            "Failed loading Finished Books for EoM Wrap, page $page / ${expectedBooks / 100} ($result)"
          )
          dispatch(
            FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.ui.R.string.eom_books_error)
          )
          emitState(loadError = true)
        }
      }
      page++
    } while (result is NetworkResponse.Success && result.body.results.size == 100)

    // After a failure, the final emit is skipped so that the error state stays in place and
    // isLoading stays false.
    if (state.value.loadError) return

    emitState()
  }

  companion object {
    private const val EOM_CONFIG_FOLDER_NAME = "config"
    const val EOM_IMAGE_FOLDER_NAME = "images"
    const val EOM_WRAP_FILE_NAME = "FableEndOfMonthWrap%s.png"
    private const val EOM_CONFIG_FILE_NAME = "FableEndOfMonthWrap%s.json"

    const val MAX_BOOKS = 15
    private const val RENDER_DELAY = 500L
    private const val PNG_WRITE_QUALITY = 100
    /**
     * Page 0 comes before the editor page, and saveImage moves the flow past the editor to
     * LAST_PAGE_INDEX.
     */
    private const val CANVAS_EDIT_PAGE_INDEX = 1
    private const val LAST_PAGE_INDEX = 2
  }
}
