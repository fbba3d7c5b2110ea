/*
 * Shows one gate's details, a live camera stream and a button that sends an open command to the
 * view model. A click disables the button, then checkGeo decides whether to attach the device
 * location, and openGate checks the network before calling the view model. The opened and
 * errorOpen observers then put the button back into its final or retry state. When location is
 * required but not yet known, a geo dialog is shown and a location listener sends the command once
 * a fix arrives. The camera player is rebuilt on each resume, stopped on stop and released on
 * destroy.
 */
package ru.drasania.simplegate.presentation.main.screens.access.view.dialogs

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

import pub.devrel.easypermissions.EasyPermissions

import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.utils.collectWhileStarted
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.ext.isNetworkAvailable
import ru.drasania.simplegate.common.ext.gone
import ru.drasania.simplegate.common.models.GatesAccessModel
import ru.drasania.simplegate.common.models.PaymentStates
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.location.LocationController
import ru.drasania.simplegate.databinding.DialogOpenGateBinding
import ru.drasania.simplegate.ext.visible
import ru.drasania.simplegate.presentation.base.CamsBSF
import ru.drasania.simplegate.presentation.main.screens.access.viewModel.OpenGateVM
import ru.drasania.simplegate.utils.DialogHelper

class OpenGateDialog : CamsBSF<DialogOpenGateBinding>(DialogOpenGateBinding::inflate) {

    private val vm: OpenGateVM by viewModel()
    private val analytics: Analytics by inject()
    private var geoDialog: Dialog? = null
    private val locationController: LocationController by inject()
    private val pref: UserDataPreference by inject()
    /**
     * Divisor for the video container height. For example, a 2300 px tall display gives 2300 /
     * 2.7826087 ≈ 826.6, which becomes 826 px after toInt in initViews.
     */
    private val proportion = 2.7826087
    private var mMediaPlayer: MediaPlayer? = null
    private var mLibVLC: LibVLC? = null

    /**
     * Re-read from the fragment arguments on every access rather than cached. requireArguments
     * throws if the dialog was started without arguments.
     */
    private val gatesModel: GatesAccessModel
        get() = OpenGateDialogArgs.fromBundle(requireArguments()).gate

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
        initViews()
    }

    @Suppress("DEPRECATION")
    private fun calculateHeight(): Double {
        val displayMetrics = DisplayMetrics()
        val display = requireActivity().windowManager.defaultDisplay
        display.getMetrics(displayMetrics)
        return displayMetrics.heightPixels / proportion
    }

    /**
     * errorOpen shows the first element of its pair and restores the button for another try.
     * opened uses its first element: true leaves the button disabled and faded with the status
     * updated, and false re-enables it. Both paths hide the progress indicator.
     */
    private fun setObservers() = with(vm) {
        error.collectWhileStarted(viewLifecycleOwner) {
            (requireActivity() as MainActivity).logoutError(it)
        }
        errorOpen.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it.first, Toast.LENGTH_LONG).show()
            releaseOpenBtn()
        }

        opened.observe(viewLifecycleOwner) {
            with(binding) {
                if (it.first) {
                    btnOpen.text = "Команда выполнена"
                    btnOpen.isEnabled = false
                    btnOpen.alpha = 0.5f
                    tvStatus.text = "Открыто"
                } else {
                    btnOpen.text = "Открыть"
                    btnOpen.isEnabled = true
                }
                progressCircular.gone()
            }
        }
    }

    /**
     * Returns the button to its clickable state. Used after a failed open and before asking for
     * location permission, so the user can press again.
     */
    private fun releaseOpenBtn() = with(binding) {
        btnOpen.text = "Открыть"
        btnOpen.isEnabled = true
        progressCircular.gone()
    }

    /**
     * With no camera URL only the placeholder is shown and no player is created. Otherwise the
     * stream is (re)started through initPlayerView.
     */
    private fun checkCam() {
        if(gatesModel.camUrl.isNullOrEmpty()) {
            binding.noCamColor.visible()
        } else {
            binding.noCamColor.gone()
            initPlayerView()
        }
    }

    /**
     * Despite the name, this disables the button and shows progress while a request is pending.
     */
    private fun enableBtn() = with(binding) {
        binding.btnOpen.isEnabled = false
        binding.progressCircular.visible()
        binding.btnOpen.text = "Идет обработка запроса"
        binding.btnOpen.setTextColor(resources.getColor(R.color.black))
    }

    /**
     * When offline, shows an indefinite snackbar whose action calls this same method again. The
     * network is checked anew each time, so the prompt repeats until a connection exists.
     */
    private fun openGate(lat: Double?, long: Double?, gateId: String) {
        if (requireContext().isNetworkAvailable()) {
            vm.openGate(lat, long, gateId)
        } else {
            notifyAction {
                openGate(lat, long, gateId)
            }
        }
    }

    private fun notifyAction(action: () -> Unit) {
        val snackbar = Snackbar.make(
            binding.root, "Нет соединения с интернет", Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(R.string.snack_bar_ok) {
            action.invoke()
        }
        snackbar.setActionTextColor(ContextCompat.getColor(requireContext(), R.color.design_default_color_error))
        snackbar.show()
    }

    /**
     * If the location preference is off, the command is sent with null coordinates. Without
     * location permission, the button is restored before the permission request, which uses code
     * 103. With permission but no known fix, it waits for a location through open. Exceptions here
     * are reported to analytics instead of crashing.
     */
    private fun checkGeo() {
        val hasGeo = pref.hasGeo
        if (hasGeo) {
            if (EasyPermissions.hasPermissions(
                    requireContext(), ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION
                )
            ) {
                try {
                    val location = locationController.location
                    if (location != null) {
                        openGate(location.latitude, location.longitude, gatesModel.gateId!!)
                    } else {
                        // Dismissing the previous dialog first keeps repeated clicks from stacking
                        // geo dialogs.
                        geoDialog?.dismiss()
                        geoDialog = Dialog(requireContext()).apply {
                            DialogHelper.createGeoDialog(this)
                        }

                        // no known location yet: make sure the tracker runs and wait for an update
                        if(!locationController.isListening())
                            locationController.relaunchTracker()
                        open()
                    }
                } catch (e: Throwable) {
                    analytics.reportError("location listener after permission", e)
                }

            } else {
                releaseOpenBtn()
                EasyPermissions.requestPermissions(
                    this, "Предоставить разрешение геопозиции?",
                    103, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION
                )
            }

        } else openGate(null, null, gatesModel.gateId!!)
    }

    /**
     * Null updates are ignored. The first non-null fix sends the command straight to the view
     * model, without openGate's network check, then removes the listener, so at most one command
     * comes from each registration.
     */
    private fun open() {
        try {
            locationController.addListener { location ->
                if (location != null) {
                    enableBtn()
                    geoDialog?.dismiss()
                    vm.openGate(location.latitude, location.longitude, gatesModel.gateId!!)
                    locationController.removeListener()
                }
            }
        } catch (e: Throwable) {
            analytics.reportError("location listener", e)
        }
    }

    private fun initViews() = with(binding) {
        tvObject.text = gatesModel.nameObject
        tvAccessPin.text = gatesModel.deviceName
        tvStatus.text = getString(R.string.close_gate)
        // Free-access gates and gates whose status is anything other than FINISH proceed to open.
        // FINISH only shows a payment message and leaves the button untouched.
        btnOpen.setOnClickListener {
            if (gatesModel.isFreeAccess) {
                enableBtn()
                checkGeo()
            } else {
                when (gatesModel.colorStatus) {
                    PaymentStates.FINISH -> {
                        Toast.makeText(requireContext(), "Необходима оплата", Toast.LENGTH_LONG).show()
                    }
                    else -> {
                        enableBtn()
                        checkGeo()
                    }
                }
            }
        }
        // The height is computed in pixels from the display and applied directly to the layout
        // params.
        val height = calculateHeight()
        videoContainer.layoutParams.height = height.toInt()
    }

    @SuppressLint("NewApi")
    private fun initPlayerView() {
        // These options disable dropping late frames and skipping frames, and force RTSP over TCP.
        val argList = ArrayList<String>()
        argList.apply {
            add("--no-drop-late-frames")
            add("--no-skip-frames")
            add("--rtsp-tcp")
        }

        // onResume can call this repeatedly, so any previous player and library are released
        // before new ones are created.
        mMediaPlayer?.release()
        mLibVLC?.release()
        mLibVLC = LibVLC(requireContext(), argList)
        mMediaPlayer = MediaPlayer(mLibVLC)
        binding.videoRtsp.apply {
            mMediaPlayer!!.attachViews(this, null, false, true)
        }

        try {
            val media = Media(mLibVLC, Uri.parse(gatesModel.camUrl))
            // Hardware decoding is turned off for this stream.
            media.setHWDecoderEnabled(false, false)
            mMediaPlayer?.media = media
            // The media is released right after assignment because the player holds its own
            // reference to it.
            media.release()
            mMediaPlayer?.play()
        } catch (e: Throwable) {
            analytics.reportError("gate player", e)
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        // Frees the view on stop; the native player and LibVLC are released when rebuilt or in onDestroy.
        mMediaPlayer?.stop()
        mMediaPlayer?.detachViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener keeps a late location fix from sending an open command after the
        // dialog is gone.
        locationController.removeListener()
        mMediaPlayer?.release()
        mLibVLC?.release()
    }

    /**
     * checkCam runs on every resume, so the stream restarts after the screen returns from the
     * background.
     */
    override fun onResume() {
        super.onResume()
        checkCam()
    }

}
