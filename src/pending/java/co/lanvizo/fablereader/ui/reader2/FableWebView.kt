package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.common.dpToPx
import co.lanvizo.core.reader.data.RectInfo

const val FABLE_READER_BASE_URL = "https://local-reader.example"
const val FABLE_RESOURCE_HOST = "local-reader.example"
const val FABLE_ANNOTATION_IMAGES_ENDPOINT = "annotation-images"

/**
 * Turns a dp origin and size into pixel edges, e.g. x=10 and width=20 give a right edge of 30dp.
 */
fun RectInfo.toSelectionRect() = SelectionRect(
    x.dpToPx(),
    y.dpToPx(),
    (x + width).dpToPx(),
    (y + height).dpToPx(),
)
