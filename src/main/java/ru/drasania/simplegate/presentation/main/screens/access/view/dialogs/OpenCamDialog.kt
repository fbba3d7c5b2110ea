/*
 * A bottom-sheet dialog that shows one gate's object name and device name and, when the gate has a
 * camera URL, plays that stream through LibVLC into videoRtsp. The model is read again from the
 * navigation arguments on each access. The video area's height is taken from the display height.
 * The player's lifecycle is split across callbacks: onResume builds a fresh LibVLC and
 * MediaPlayer, onStop stops and detaches them, and onDestroy releases them, so each resume
 * restarts the stream from scratch.
 */
package ru.drasania.simplegate.presentation.main.screens.access.view.dialogs

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback

import org.koin.android.ext.android.inject
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.ext.gone
import ru.drasania.simplegate.common.models.GatesAccessModel
import ru.drasania.simplegate.databinding.DialogOpenVideoBinding
import ru.drasania.simplegate.ext.visible
import ru.drasania.simplegate.presentation.base.CamsBSF

class OpenCamDialog : CamsBSF<DialogOpenVideoBinding>(DialogOpenVideoBinding::inflate) {
    private val analytics: Analytics by inject()
    /**
     * The display height is divided by this value to size the video container. For example, 2000
     * px gives 718.75, which toInt() truncates to 718.
     */
    private val proportion = 2.7826087
    /**
     * Both stay null until the first resume with a non-empty camUrl, which is why onStop and
     * onDestroy use safe calls.
     */
    private var mLibVLC: LibVLC? = null
    private var mMediaPlayer: MediaPlayer? = null

    private fun getGatesModel() = OpenCamDialogArgs.fromBundle(requireArguments()).cam

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Swallows the back press while the dialog is shown
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        binding.videoContainer.layoutParams.height = calculateHeight().toInt()
    }

    private fun calculateHeight(): Double {
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels / proportion
    }

    override fun onStop() {
        super.onStop()
        mMediaPlayer?.stop()
        mMediaPlayer?.detachViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMediaPlayer?.release()
        mLibVLC?.release()
    }

    override fun onResume() {
        super.onResume()
        checkCam()
    }

    /**
     * A null or empty camUrl shows the noCamColor placeholder and never creates a player.
     */
    private fun checkCam() {
        if (getGatesModel().camUrl.isNullOrEmpty()) binding.noCamColor.visible()
        else {
            binding.noCamColor.gone()
            initPlayerView()
        }
    }

    private fun initViews() {
        val gates = getGatesModel()
        binding.tvObject.text = gates.nameObject
        binding.tvAccessPin.text = gates.deviceName
    }

    private fun initPlayerView() {
        val context = requireContext()
        val options = ArrayList<String>()
        options.add("--no-drop-late-frames")
        options.add("--no-skip-frames")
        options.add("--rtsp-tcp")
        // Releasing any previous player and library first keeps repeated resumes from leaving the
        // old native instances behind. The player is released before the LibVLC it was built from.
        mMediaPlayer?.release()
        mLibVLC?.release()
        mLibVLC = LibVLC(context, options)
        mMediaPlayer = MediaPlayer(mLibVLC).apply { attachViews(binding.videoRtsp, null, false, true) }
        try {
            val media = Media(mLibVLC, Uri.parse(getGatesModel().camUrl))
            media.setHWDecoderEnabled(false, false)
            mMediaPlayer?.media = media
            // Releases this method's own handle on the Media after it has been set on the player.
            media.release()
            mMediaPlayer?.play()
        } catch (e: Throwable) {
            analytics.reportError("video gate player", e)
            e.printStackTrace()
        }
    }
}
