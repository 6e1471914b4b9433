/*
 * A list row that fills a chosen height at the top of a RecyclerView and passes taps on it to the
 * description, curator bio, read-more and play/pause views found in the list's parent. bind sizes
 * the row and installs a touch listener. On each event the listener maps the touch point, tests it
 * against each target's hit rect, and records on ACTION_DOWN whether any target was hit. On
 * ACTION_UP it acts on at most one target, in priority order: read button, audio button,
 * description, then bio.
 */
package co.lanvizo.fable.ui.main.folio

import android.graphics.Point
import android.graphics.Rect
import android.text.SpannableString
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.ItemFolioHeadSpaceBinding
import com.google.android.material.button.MaterialButton

class FolioHeadSpaceViewHolder(binding: ItemFolioHeadSpaceBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Touch point in the row's coordinates, with y shifted by the list's scroll offset; reused for
     * every event.
     */
    private val lastTouchPoint = Point(0, 0)
    /**
     * Set only on ACTION_DOWN, so an UP counts only when its gesture began on a target; the
     * listener returns it, so the listener consumes only such gestures.
     */
    private var hitOnDown = false

    fun bind(headSpaceHeight: Int) {
        val layoutParams = itemView.layoutParams
        layoutParams.height = headSpaceHeight
        itemView.layoutParams = layoutParams
        // Forwards touches on the head space to the views laid out behind the list.
        itemView.setOnTouchListener { view, motionEvent ->

            lastTouchPoint.set(motionEvent.x.toInt(), motionEvent.y.toInt() - (view.parent as RecyclerView).computeVerticalScrollOffset())

            val descriptionView = getDescriptionView(view)
            val readBtn = getReadBtn(view)
            val audioBtn = getAudioBtn(view)
            val bioView = getBioView(view)

            val descriptionHit = getHitRect(descriptionView).contains(lastTouchPoint.x, lastTouchPoint.y)
            // The && short-circuits, so the button receives the raw event only when the point is
            // inside its rect, and its return value decides the hit.
            val readBtnHit = getHitRect(readBtn).contains(lastTouchPoint.x, lastTouchPoint.y) && readBtn.dispatchTouchEvent(motionEvent)
            val audioBtnHit = getHitRect(audioBtn).contains(lastTouchPoint.x, lastTouchPoint.y) && audioBtn.dispatchTouchEvent(motionEvent)
            val bioHit = getHitRect(bioView).contains(lastTouchPoint.x, lastTouchPoint.y) && bioView.dispatchTouchEvent(motionEvent)

            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                hitOnDown = readBtnHit || audioBtnHit || bioHit || descriptionHit
            }

            // The else-if chain means one UP triggers a single target even if rects overlap.
            if (readBtnHit && hitOnDown && motionEvent.action == MotionEvent.ACTION_UP) {
                readBtn.performClick()
            } else if (audioBtnHit && hitOnDown && motionEvent.action == MotionEvent.ACTION_UP) {
                audioBtn.performClick()
            } else if (descriptionHit && hitOnDown && motionEvent.action == MotionEvent.ACTION_UP) {
                val descriptionPosition = getRelativePosition(descriptionView, motionEvent)
                // Rewrites the event in place into the description's own coordinates before
                // dispatching it there.
                motionEvent.setLocation(descriptionPosition.x.toFloat(), descriptionPosition.y.toFloat())
                descriptionView.dispatchTouchEvent(motionEvent)
            } else if (bioHit && hitOnDown && motionEvent.action == MotionEvent.ACTION_UP) {
                val movementMethod = bioView.movementMethod
                val bioText = bioView.text
                val bioPosition = getRelativePosition(bioView, motionEvent)
                motionEvent.setLocation(bioPosition.x.toFloat(), bioPosition.y.toFloat())
                // Feeds the event straight to the bio's movement method with its text as a
                // SpannableString, so link spans under the finger can react.
                movementMethod.onTouchEvent(bioView, SpannableString.valueOf(bioText), motionEvent)
            }

            hitOnDown
        }
    }

    /**
     * Screen-relative position of the touch inside view; e.g. rawX=540 with the view's left at 40
     * on screen gives x=500.
     */
    private fun getRelativePosition(view: View, motionEvent: MotionEvent): Point {
        val coords = IntArray(2)
        view.getLocationOnScreen(coords)
        val x = motionEvent.rawX - coords[0]
        val y = motionEvent.rawY - coords[1]
        return Point(x.toInt(), y.toInt())
    }

    private fun getDescriptionView(view: View): TextView {
        // Looks one level above the RecyclerView; the !! throws if the layout there lacks this id,
        // as in the other finders.
        return (view.parent.parent as ViewGroup).findViewById<TextView>(R.id.folio_description)!!
    }

    private fun getBioView(view: View): TextView {
        return (view.parent.parent as ViewGroup).findViewById<TextView>(R.id.curator_bio)!!
    }

    private fun getReadBtn(view: View): TextView {
        return (view.parent.parent as ViewGroup).findViewById<TextView>(R.id.read_more_btn)!!
    }

    private fun getAudioBtn(view: View): ImageButton {
        return (view.parent.parent as ViewGroup).findViewById<ImageButton>(R.id.play_pause_button)!!
    }

    private fun getHitRect(textView: TextView): Rect {
        val hitRect = Rect()
        textView.getHitRect(hitRect)
        return hitRect
    }

    fun getHitRect(button: MaterialButton): Rect {
        val hitRect = Rect()
        button.getHitRect(hitRect)
        return hitRect
    }

    private fun getHitRect(imageButton: ImageButton): Rect {
        val hitRect = Rect()
        imageButton.getHitRect(hitRect)
        return hitRect
    }
}
