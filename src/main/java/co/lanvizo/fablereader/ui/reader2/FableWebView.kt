/*
 * Hosts the reader page in a WebView and bridges it to the reader redux store in both directions.
 * Outgoing requests go through middleware.sendReaderMessage, which stores a PromiseHandler under a
 * fresh request id and runs a javascript: URL; the page answers through onMessageReceived with
 * JSON that becomes a ReaderMessage. A PromiseResult resolves and removes its pending handler,
 * while other messages become FableReaderAction dispatches. updateData must run before the page
 * loads or sends messages, because request interception, message handling and startActionMode all
 * read data. textSelection and popupWindowState are shared between incoming selection messages,
 * the middleware's create actions and the floating action mode.
 */
package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.common.dpToPx
import co.lanvizo.core.reader.data.RectInfo
import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import co.lanvizo.common.Common
import co.lanvizo.core.getReaderHighlightById
import co.lanvizo.core.toUnsyncedReaderHighlight
import co.lanvizo.core.SyncType
import co.lanvizo.core.reader.data.Annotation
import co.lanvizo.core.reader.data.Highlight
import co.lanvizo.core.reader.data.Position
import co.lanvizo.core.reader.data.Prompt
import co.lanvizo.core.reader.data.Reaction
import co.lanvizo.core.reader.data.ReaderMessage
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderMiddleware
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Chapter
import co.lanvizo.data.UnsyncedAnnotation
import co.lanvizo.data.annotations.ReactionKey
import co.lanvizo.data.annotations.ReactionRequest
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getHighlightTextColor
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getTextColor
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableLegacyReaderAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.ReaderAnalyticsHelper
import co.lanvizo.ui.FableColors
import co.lanvizo.utils.isNotNullOrEmpty
import java.net.MalformedURLException
import java.net.URL
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import org.readium.r2.streamer.parser.PubBox
import timber.log.Timber

/**
 * Base origin of the reader page; the Tap handler checks link prefixes against this same literal
 * to recognise in-book links.
 */
const val FABLE_READER_BASE_URL = "https://local-reader.example"
const val FABLE_RESOURCE_HOST = "local-reader.example"
const val FABLE_ANNOTATION_IMAGES_ENDPOINT = "annotation-images"

/**
 * Converts a rect given in dp into pixel corners, adding width and height before converting: x=10,
 * width=20 gives left dpToPx(10) and right dpToPx(30).
 */
fun RectInfo.toSelectionRect() = SelectionRect(
    x.dpToPx(),
    y.dpToPx(),
    (x + width).dpToPx(),
    (y + height).dpToPx(),
)

class FableWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  WebView(context, attrs, defStyleAttr) {

  // Resets the shared popup state before the platform releases the WebView.
  override fun destroy() {
    popupWindowState.clear()
    super.destroy()
  }

  // Shared with TextSelectionCb2 and the middleware; it holds the action mode, the original
  // callback and the selection.
  val popupWindowState: PopupWindowState = PopupWindowState()

  // Annotations overlapping the latest selection, with Prompt entries removed; passed to
  // TextSelectionCb2 and reused for annotation taps.
  var intersectingAnnotations: List<Annotation> = emptyList()
  private var textSelectionCb2: TextSelectionCb2? = null

  // Replaces the callback the system supplies with a TextSelectionCb2 and keeps the original in
  // popupWindowState. With a non-blank miniReaderCfi, no action mode starts and null is returned,
  // so no selection menu appears.
  override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
    if (data.miniReaderCfi?.isNotBlank() == true) {
      intersectingAnnotations = emptyList()
    } else {
      // Looks up the stored highlight of the selected annotation so the callback knows whether a
      // note already exists.
      val annotation = FableReaderRedux.bookState.selectedAnnotation?.id?.let {
        Common.state.getReaderHighlightById(it)
      }

      textSelectionCb2 = TextSelectionCb2(
        context,
        popupWindowState,
        data.clubBookId,
        FableReaderRedux.bookState.selectedAnnotation?.id,
        intersectingAnnotations,
        annotation?.note.isNotNullOrEmpty(),
      )
      popupWindowState.actionMode = super.startActionMode(textSelectionCb2, type)
      popupWindowState.originalCallback = callback

      return popupWindowState.actionMode
    }

    return null
  }

  // Not thread safe.
  var promiseMap: MutableMap<String, PromiseHandler> = mutableMapOf()
  // The last annotation list sent to the page, used to skip resending an unchanged list.
  private var previousAnnotations: List<Annotation> = emptyList()
  // Set by updateData. Reading it earlier, through request interception, incoming messages or
  // startActionMode, throws UninitializedPropertyAccessException.
  private lateinit var data: FableWebViewData

  // Becomes true on the first finished load with a non-null URL and is never reset here.
  var isPageLoaded: Boolean = false

  // Assigned by the owner; middleware.styleHighlight forwards to it, so it must be set before a
  // style action arrives.
  lateinit var styleHighlight: (String) -> Unit

  private val fableWebViewClient: WebViewClient = object : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
      url?.let { isPageLoaded = true }
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
      Timber.d("shouldInterceptRequest: ${request.url} lifecycle: ${findViewTreeLifecycleOwner()?.lifecycle?.currentState}")

      // Requests are only served while the view's lifecycle is resumed.
      return if (findViewTreeLifecycleOwner()?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
        // shouldInterceptRequest runs off the main thread, so runBlocking can wait for the
        // suspending handleRequest and return its response synchronously.
        runBlocking {
          val response = request.handleRequest(data)

          Timber.d("response(${request.url}: $response")

          response
        }
      } else {
        // Returning null leaves the request to the WebView's own loading.
        null
      }
    }

    // Returning true cancels every navigation inside the page, so links reach the app only through
    // Tap messages.
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = true
  }

  init {
    settings.apply {
      allowContentAccess = true
      domStorageEnabled = true
      // The reader page and the bridge both need JavaScript.
      javaScriptEnabled = true
    }

    isVerticalScrollBarEnabled = false
    isHorizontalScrollBarEnabled = false
    webViewClient = fableWebViewClient
    overScrollMode = View.OVER_SCROLL_NEVER
    addJavascriptInterface(this, "FableWebView")
  }

  // Pushes the current annotation list to the page as SetAnnotations. The no-op callbacks mean the
  // result of the send is ignored.
  fun updateAnnotations() {
    // The book redux store may not be initialized yet.
    val annotations = try {
      getAnnotations()
    } catch (ex: UninitializedPropertyAccessException) {
      Timber.e(ex, "Book redux store was not properly initialized")
      return
    }

    // Only send annotations when they changed.
    if (annotations != previousAnnotations) {
      // Recorded before sending, so a failed send is not retried by a later call with the same
      // list.
      previousAnnotations = annotations

      FableReaderRedux.dispatch(FableReaderAction.SendMessage(ReaderMessage.SetAnnotations(annotations), {}, { _, _ -> }))
    }
  }

  fun updateData(
    book: Book,
    pubBox: PubBox,
    clubBookId: String? = null,
    chapters: List<Chapter>? = null,
    miniReaderCfi: String? = null,
    discussionReadCfi: String? = null,
  ) {
    // Replaces the whole data object rather than changing single fields.
    data = FableWebViewData(
      book,
      pubBox,
      clubBookId,
      chapters,
      miniReaderCfi,
      discussionReadCfi,
    )
  }

  // Called on a bridge thread. handler.post moves decoding and dispatch onto the view's thread.
  @JavascriptInterface
  fun onMessageReceived(message: String) {
    try {
      handler.post {
        val readerMessage: ReaderMessage =
          try {
            // Undecodable JSON becomes UnknownMessage, which falls to the else branch and is only
            // logged.
            FableReaderRedux.json.decodeFromString<ReaderMessage>(message)
          } catch (ex: SerializationException) {
            Timber.e(ex, "Failed to decode incoming reader message: $message")
            ReaderMessage.UnknownMessage
          }

        when (readerMessage) {
          is ReaderMessage.Ready -> {
            FableReaderRedux.dispatch(FableReaderAction.PageReady)
            Timber.d("Ready received")
          }

          is ReaderMessage.ReadingPosition -> {
            // Only the full reader, with neither cfi set, records reading progress. The mini and
            // discussion modes only follow the room id of the current toc item.
            if (data.miniReaderCfi == null && data.discussionReadCfi == null) {
              FableReaderRedux.dispatch(
                FableReaderAction.ReadingPositionChanged(
                  data.book.id,
                  readerMessage.cfi,
                  readerMessage.tocItem,
                  readerMessage.bookProgress,
                  readerMessage.annotationsInView,
                  readerMessage.contentComplete,
                )
              )
            } else {
              FableReaderRedux.dispatch(FableReaderAction.UpdateRoomId(readerMessage.tocItem?.roomId))
            }
          }

          is ReaderMessage.PromiseResult -> handlePromiseResult(readerMessage)
          is ReaderMessage.Tap -> {
            val link = readerMessage.href

            link?.let {
              // Links marked as outside the preview open a dialog instead of navigating.
              if (readerMessage.notInPreview == true) {
                Common.dispatch(FableNavigation.ShowSmsBookLinkDialog(data.book, AnalyticsOrigin.Reader))
              } else {
                // The URL constructor only validates the link, and the original string is kept. A
                // relative or schemeless href throws MalformedURLException, becomes null and is
                // ignored.
                val url = try {
                  URL(link)
                  link
                } catch (ex: MalformedURLException) {
                  null
                }

                // Links to the local reader only hide the HUD.
                if (url?.startsWith("https://local-reader.example") == true) {
                  FableReaderRedux.dispatch(FableReaderAction.ShowHud(showHud = false))
                } else if (url != null) {
                  FableReaderRedux.dispatch(FableReaderAction.NavigateToExternalUrl(link))
                }
              }
            }

            // The Elvis operator dispatches the generic Tap only when inTapZone is null; any
            // non-null value, true or false, skips it.
            readerMessage.inTapZone ?: FableReaderRedux.dispatch(FableReaderAction.Tap)
          }

          is ReaderMessage.TextSelection -> {
            // Prompts are dropped so they take no part in the selection menu or in later
            // annotation taps.
            val selectionWithoutPrompts = readerMessage.copy(
              intersectingAnnotations = readerMessage.intersectingAnnotations.filterNot { it is Prompt }
            )
            intersectingAnnotations = selectionWithoutPrompts.intersectingAnnotations
            FableReaderRedux.dispatch(FableReaderAction.TextSelection(selectionWithoutPrompts))
            // Stored for the middleware's create actions to read.
            textSelection = selectionWithoutPrompts
          }

          is ReaderMessage.ClearSelection -> {
            FableReaderRedux.dispatch(FableReaderAction.ClearSelection)
            textSelection = null
          }

          is ReaderMessage.AnnotationTap -> {
            // Builds a TextSelection from the annotation's cfi, the tap rect, empty text and the
            // last intersecting annotations, so the popup can be placed as it is for a selection.
            FableReaderRedux.dispatch(FableReaderAction.AnnotationTap(
              annotation = readerMessage.annotation,
              tap = readerMessage.tap,
              ReaderMessage.TextSelection(readerMessage.annotation.cfi, readerMessage.rect, "", intersectingAnnotations)
            ))
          }

          is ReaderMessage.AnnotationImageTap -> {
            FableReaderRedux.dispatch(FableReaderAction.AnnotationImageTap(annotations = readerMessage.annotations, tap = readerMessage.tap, rect = readerMessage.rect, text = readerMessage.text))
          }

          is ReaderMessage.ResourceChange -> {
          }

          else -> {
            Timber.d("unhandled message: $message")
          }
        }

        Timber.d("message received (deserialized): $readerMessage")
      }
    } catch (e: Exception) {
      // Covers only the post call itself; the posted block runs later on the main thread.
      Timber.e("onMessageReceived threw an exception. Lifecycle current state: ${findViewTreeLifecycleOwner()?.lifecycle?.currentState}")
    }
  }

  // Actions the redux layer calls on this view. The create actions first clear popup state and
  // return silently when no textSelection is stored.
  val middleware: FableReaderMiddleware = object : FableReaderMiddleware {
    override fun sendReaderMessage(message: String, success: (requestId: String) -> Unit, error: (requestId: String, error: String) -> Unit) {
      // Each message gets a new UUID, so overlapping requests resolve on their own. The handler is
      // stored before the script runs, so a quick reply can still find it.
      val requestId = UUID.randomUUID().toString()
      val handler = PromiseHandler(success, error)

      promiseMap[requestId] = handler

      // Delivers the message by loading a javascript: URL, with the message placed in the call as
      // a raw script expression.
      this@FableWebView.loadUrl(FableWebViewJavascript.sendReaderMessage(requestId, message))
    }

    override fun updateTextSelection(textSelection: ReaderMessage.TextSelection?) {
      popupWindowState.textSelection = textSelection
    }

    override fun discussHighlightResult(clubBookId: String, groupedHighlight: Highlight?) {
    }

    // Builds a yellow highlight whose text color depends on night mode and asks the page to draw
    // it. The highlight is stored in redux only after the page confirms.
    override fun highlightTextSelection() {
      popupWindowState.clear()
      val textSelection = textSelection ?: return
      popupWindowState.textSelection = textSelection

      val selectedText = textSelection.selectedText
      val highlight = Highlight(
        UUID.randomUUID().toString(),
        textSelection.cfi,
        selectedText,
        null,
        FableReaderRedux.bookState.bookSettings.isNightMode.getHighlightTextColor().toHexString(),
        null,
        Highlight.yellow,
        ""
      )

      FableReaderRedux.dispatch(
        FableReaderAction.SendMessage(
          ReaderMessage.CreateAnnotation(
            highlight,
          ),
          success = {
            Timber.d("highlight creation success: $it")

            FableReaderRedux.dispatch(
              FableReaderAction.StoreHighlight(
                highlight,
              )
            )
          },
          error = { _, _ ->
            Timber.e("Failed to create annotation")
          }
        )
      )
    }

    override fun createAnnotationReaction(quickReaction: String) {
      popupWindowState.clear()
      val textSelection = textSelection ?: return
      popupWindowState.textSelection = textSelection
      val selectedText = textSelection.selectedText

      // Gives a list of zero or one club ids for the reaction request.
      val clubBookIds = data.clubBookId?.let {
        listOf(it)
      } ?: listOf()

      // The page draws a Reaction first. Only on success is the reaction logged to analytics and
      // queued for sync as a create, with one new id used as both the request id and the sync id.
      FableReaderRedux.dispatch(
        FableReaderAction.SendMessage(
          ReaderMessage.CreateAnnotation(
            Reaction(
              UUID.randomUUID().toString(),
              textSelection.cfi,
            ),
          ),
          success = {
            val reactionRequestId = UUID.randomUUID().toString()

            ReaderAnalyticsHelper.singleton.selectQuickReaction(
              quickReaction,
              textSelection.cfi,
            )

            Common.dispatch(FableAction.AnnotationAction.SyncAnnotation(UnsyncedAnnotation(
              ReactionRequest(
                data.book.id,
                textSelection.cfi,
                selectedText, ReactionKey.fromString(quickReaction),
                clubBookIds,
                null,
                null,
                reactionRequestId,
              ), SyncType.Create, reactionRequestId, Instant.now().toString()
            )
            ))
          },
          error = { _, _ ->
            Timber.e("Failed to create annotation")
          }
        )
      )
    }

    // Works like highlightTextSelection but uses an empty highlight color and a legacy denim color
    // in the last slot, and passes the note along with StoreHighlight.
    override fun createNoteFromTextSelection(note: String) {
      popupWindowState.clear()
      val textSelection = textSelection ?: return
      popupWindowState.textSelection = textSelection

      val selectedText = textSelection.selectedText
      val highlight = Highlight(
        UUID.randomUUID().toString(),
        textSelection.cfi,
        selectedText,
        null,
        FableReaderRedux.bookState.bookSettings.isNightMode.getTextColor().toHexString(),
        null,
        "",
        FableColors.Legacy.denimMedium.toHexString(),
      )

      FableReaderRedux.dispatch(
        FableReaderAction.SendMessage(
          ReaderMessage.CreateAnnotation(
            highlight,
          ),
          success = {
            Timber.d("highlight creation success: $it")

            FableReaderRedux.dispatch(
              FableReaderAction.StoreHighlight(
                highlight,
                note,
              )
            )
          },
          error = { _, _ ->
            Timber.e("Failed to create annotation")
          }
        )
      )
    }

    // AnnotationSelected is always dispatched. Only a personal highlight, one with no clubBookId,
    // reopens the floating menu; club highlights and annotations without a stored highlight get no
    // popup.
    override fun annotationTap(annotation: Annotation, position: Position, textSelection: ReaderMessage.TextSelection) {
      popupWindowState.clear()

      FableReaderRedux.dispatch(FableReaderAction.AnnotationSelected(annotation))

      val highlight = Common.state.getReaderHighlightById(annotation.id)

      highlight?.also {
        if (it.clubBookId != null) {
          // Club highlights are ignored.
        } else {
          popupWindowState.clear()
          popupWindowState.textSelection = textSelection
          // Calls the overridden startActionMode with a null original callback, so
          // TextSelectionCb2 is built for the annotation just selected.
          popupWindowState.actionMode = startActionMode(null, ActionMode.TYPE_FLOATING)
        }
      }
    }

    override fun styleHighlight(color: String) {
      this@FableWebView.styleHighlight(color)
    }

    // Requires a selected annotation with a matching stored highlight, or the non-null assertions
    // throw. Queues a delete sync, then clears the selection in reader state.
    override fun deleteHighlight() {
      val highlight = Common.state.getReaderHighlightById(FableReaderRedux.bookState.selectedAnnotation?.id!!)!!

      Common.dispatch(FableLegacyReaderAction.Highlights.SyncHighlight(
        data.book.id,
        highlight.toUnsyncedReaderHighlight(SyncType.Delete))
      )

      FableReaderRedux.dispatch(FableReaderAction.ClearSelection)
    }

    // Drops both the popup state and the stored selection.
    override fun clearSelection() {
      popupWindowState.clear()
      textSelection = null
    }
  }

  // Results for unknown ids are ignored, and a failed result must carry an error string. The
  // handler is removed after it runs, so each request resolves at most once.
  private fun handlePromiseResult(promiseResult: ReaderMessage.PromiseResult) {
    if (promiseMap.containsKey(promiseResult.requestId)) {
      val handler = promiseMap[promiseResult.requestId]

      if (promiseResult.isSuccess) {
        handler?.success?.invoke(promiseResult.requestId)
      } else {
        handler?.error?.invoke(promiseResult.requestId, promiseResult.error!!)
      }

      promiseMap.remove(promiseResult.requestId)
    }
  }

  @JavascriptInterface
  fun getFableEnvironment(): String {
    return "production"
  }

  @JavascriptInterface
  fun timber(message: String) {
    Timber.d(message)
  }

  // The latest page selection. TextSelection messages set it, ClearSelection and
  // middleware.clearSelection reset it, and the create actions read it.
  var textSelection: ReaderMessage.TextSelection? = null
}
