/*
 * Shows one camera row in a Groupie list and plays its stream with LibVLC while the row is
 * attached to the window. Attaching builds a new LibVLC instance and player when the model has a
 * camera URL. Detaching, unbinding and creating a view holder stop or release them. Player events
 * switch the loading, playing and error views through the most recent binding.
 */
package ru.drasania.simplegate.presentation.main.screens.access.cams

import android.content.Context
import android.net.Uri
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.ext.gone
import ru.drasania.simplegate.common.models.GatesAccessModel
import ru.drasania.simplegate.databinding.CamsListItemBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.ext.visible

class CamsItem(
    private val model: GatesAccessModel,
    private val context: Context,
    private val click: (GatesAccessModel) -> Unit,
) : BindableItem<CamsListItemBinding>(),
    KoinComponent {

    /**
     * Both are null when no stream is running; releasePlayer always resets them together.
     */
    private var mLibVLC: LibVLC? = null
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Lets the state helpers and player callbacks reach the views without a view holder; it is
     * replaced on each binding creation and each player start.
     */
    private var lastKnownBinding: CamsListItemBinding? = null
    private val analytics: Analytics by inject()


    override fun initializeViewBinding(view: View): CamsListItemBinding {
        val binding = CamsListItemBinding.bind(view)
        lastKnownBinding = binding
        return binding
    }


    /**
     * Frees any player left from an earlier holder before a new one is made.
     */
    override fun createViewHolder(itemView: View): GroupieViewHolder<CamsListItemBinding> {
        releasePlayer()

        return super.createViewHolder(itemView)
    }

    override fun onViewAttachedToWindow(viewHolder: GroupieViewHolder<CamsListItemBinding>) {
        super.onViewAttachedToWindow(viewHolder)
        // Rows without a URL never create a player, so they keep the placeholder that bind shows.
        if (!model.camUrl.isNullOrEmpty()) initPlayerView(context, viewHolder.binding)
    }

    /**
     * Stops playback and frees LibVLC but keeps the player reference, which the next releasePlayer
     * call frees.
     */
    override fun onViewDetachedFromWindow(viewHolder: GroupieViewHolder<CamsListItemBinding>) {
        super.onViewDetachedFromWindow(viewHolder)
        mMediaPlayer?.stop()
        mLibVLC?.release()
        mLibVLC = null

    }

    /**
     * Shows the spinner and drops any previous player first, so that only one stream per row runs.
     * Any failure is reported with the camera URL instead of crashing the list.
     */
    private fun initPlayerView(context: Context, binding: CamsListItemBinding) {
        try {
            lastKnownBinding = binding
            showLoadingState()
            releasePlayer()

            // RTSP is carried over TCP, and late frames are neither dropped nor skipped.
            val options = arrayListOf(
                "--no-drop-late-frames",
                "--no-skip-frames",
                "--rtsp-tcp"
            )

            mLibVLC = LibVLC(context, options)
            mMediaPlayer = MediaPlayer(mLibVLC)

            mMediaPlayer?.attachViews(binding.videoRtsp, null, false, false)
            mMediaPlayer?.setVideoScale(MediaPlayer.ScaleType.SURFACE_FILL)

            // LibVLC raises events off the main thread; posting to the row's root view runs the
            // view changes on the UI thread.
            mMediaPlayer?.setEventListener { event ->
                binding.root.post {
                    when (event.type) {
                        MediaPlayer.Event.Opening -> showLoadingState()
                        MediaPlayer.Event.Buffering, MediaPlayer.Event.Playing -> showPlayingState()
                        // At the end of the stream the player is freed and the views keep their
                        // last state.
                        MediaPlayer.Event.EndReached -> releasePlayer()
                        MediaPlayer.Event.EncounteredError -> showErrorState()
                    }
                }
            }


            val media = Media(mLibVLC, Uri.parse(model.camUrl))
            // Turns off hardware decoding for this media.
            media.setHWDecoderEnabled(false, false)
            mMediaPlayer?.media = media
            // The local media handle is released once it has been given to the player.
            media.release()
            mMediaPlayer?.play()
        } catch (e: Throwable) {
            analytics.reportError("video list player  camid -> ${model.camUrl}", e)
            e.printStackTrace()
        }
    }

    private fun showLoadingState() {
        lastKnownBinding?.apply {
            progressBar.visibility = View.VISIBLE
            noCamUnColor.visibility = View.GONE
        }
    }

    private fun showPlayingState() {
        lastKnownBinding?.apply {
            progressBar.visibility = View.GONE
            noCamUnColor.visibility = View.GONE
        }
    }

    private fun showErrorState() {
        lastKnownBinding?.apply {
            progressBar.visibility = View.GONE
            noCamUnColor.visibility = View.VISIBLE
        }
    }

    private fun releasePlayer() {
        mMediaPlayer?.stop()
        mMediaPlayer?.detachViews()
        mMediaPlayer?.release()
        mMediaPlayer = null
        mLibVLC?.release()
        mLibVLC = null
    }

    /**
     * Frees the player before Groupie recycles the holder.
     */
    override fun unbind(viewHolder: GroupieViewHolder<CamsListItemBinding>) {
        releasePlayer()
        super.unbind(viewHolder)
    }


    override fun getLayout(): Int = R.layout.cams_list_item

    /**
     * The label reads "Cam " plus the device name. The no-camera placeholder is visible only when
     * the URL is null or empty.
     */
    override fun bind(viewBinding: CamsListItemBinding, position: Int) {
        with(viewBinding) {
            val name = "Cam ${model.deviceName}"
            camId.text = name
            if (model.camUrl.isNullOrEmpty()) noCamUnColor.visible()
            else noCamUnColor.gone()
            root.setDisableOnClickListener { click(model) }
        }
    }
}
