/*
 * Shows a dialog that loads a QR code bitmap for a pass id and lets the user share it as a JPEG.
 * newInstance puts the pass id into the arguments. onViewCreated shows the loader, reads the
 * stored signature and collects the use case's flow on an IO-backed scope, switching to Main to
 * display the bitmap and cache it in imageQr. The share button writes that cached bitmap into a
 * new MediaStore image and hands its uri to a chooser. onDestroy cancels the scope so collection
 * stops with the fragment.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.core.usecase.GetQrCodeUseCase
import ru.drasania.simplegate.databinding.DialogQrCodeBinding
import ru.drasania.simplegate.common.ext.gone
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.ext.visible
import ru.drasania.simplegate.presentation.base.BaseAlertDialogFragment

class QrCodeDialog: BaseAlertDialogFragment(), KoinComponent {
    private val getQrCodeUseCase: GetQrCodeUseCase by inject()
    private val analytics: Analytics by inject()
    private val pref: UserDataPreference by inject()

    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var binding: DialogQrCodeBinding

    /**
     * Last bitmap collected from the flow; stays null until one arrives and is reset to null on
     * error, so sharing is skipped then.
     */
    private var imageQr: Bitmap? = null

    private val job = Job()
    /**
     * Collection runs on IO threads, which is why every view update below is wrapped in
     * withContext(Dispatchers.Main).
     */
    private val uiScope = CoroutineScope(Dispatchers.IO + job)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogQrCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setDisableOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.share.setDisableOnClickListener {
            // With no bitmap loaded yet, the click does nothing.
            imageQr?.let {
                val share = Intent(Intent.ACTION_SEND)
                share.type = "image/jpeg"

                val values = ContentValues()
                values.put(MediaStore.Images.Media.TITLE, "title")
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

                // Creates an empty image entry first; if insert returns null, outstream stays null
                // and the `!!` below throws, which ends in onFailure.
                val uri = requireActivity().contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )

                // Write failures are reported, and the chooser opens only after a successful write.
                runCatching {
                    val outstream: OutputStream? = uri?.let {
                        requireActivity().contentResolver.openOutputStream(uri)
                    }
                    // JPEG at quality 100 matches the image/jpeg type set on both the entry and
                    // the intent.
                    imageQr?.compress(Bitmap.CompressFormat.JPEG, 100, outstream!!)
                    outstream?.flush()
                    outstream?.close()
                }.onFailure {
                    analytics.reportError("share qr code", it)
                    System.err.println(it.toString())
                }.onSuccess {
                    share.putExtra(Intent.EXTRA_STREAM, uri)
                    startActivity(Intent.createChooser(share, "Share Image"))
                }
            }
        }

        try {
            binding.loader.apply {
                visible()
                show()
            }
            // If no signature is stored this throws before launch, and the catch below shows the
            // error view; failures inside the coroutine never reach that catch.
            val signature = pref.signature!!
            uiScope.launch {
                // The pass id falls back to "" when the argument is absent; requireArguments
                // throws if the dialog has no arguments at all, so create it through newInstance.
                getQrCodeUseCase.invoke(
                    GetQrCodeUseCase.Companion.Parameters(
                        signature,
                        requireArguments().getString(PASSID, "")
                    )
                )
                    .catch {
                        // Flow errors hide the loader and show the error view, but unlike the
                        // outer catch they are not reported to analytics.
                        withContext(Dispatchers.Main) {
                            imageQr = null
                            binding.loader.apply {
                                gone()
                                hide()
                            }
                            binding.error.visible()
                        }
                    }.collect {
                        // Each emitted bitmap replaces both the cached image used for sharing and
                        // the one shown.
                        withContext(Dispatchers.Main) {
                            imageQr = it
                            binding.loader.apply {
                                gone()
                                hide()
                            }
                            binding.qrcode.setImageBitmap(it)
                        }
                    }
            }
        } catch (e: Exception) {
            imageQr = null
            analytics.reportError("share qr", e)
            binding.loader.apply {
                gone()
                hide()
            }
            binding.error.visible()
        }

    }

    override fun onStart() {
        super.onStart()
        super.setMargin(16)
    }

    override fun onDestroy() {
        // Stops any collection still running once the fragment is destroyed.
        uiScope.cancel()
        job.cancel()
        super.onDestroy()
    }

    companion object {

        private const val PASSID = "passid"

        /**
         * Stores passId under PASSID, the key onViewCreated reads back.
         */
        fun newInstance(passId: String): QrCodeDialog {
            val dialog = QrCodeDialog()
            val args = Bundle()
            args.putString(PASSID, passId)
            dialog.arguments = args
            return dialog
        }
    }
}
