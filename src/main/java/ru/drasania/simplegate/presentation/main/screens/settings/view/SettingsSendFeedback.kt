/*
 * Shows a bottom-sheet dialog that sends the user to a Telegram support chat. Account data from
 * the injected preferences is built into a prefilled message once, when the fragment is
 * constructed. The Telegram button checks for an installed client, opens the app deep link with
 * that text or falls back to a web link, then pops the dialog.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.databinding.FeedbackDialogBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.presentation.base.RoundedBottomSheetDialogFragment

class SettingsSendFeedback(
) : RoundedBottomSheetDialogFragment<FeedbackDialogBinding>(
    FeedbackDialogBinding::inflate,
    true,
    false
), KoinComponent {

    private val prefs: UserDataPreference by inject()

    /**
     * Each organization name gets a trailing space and the list's brackets are stripped, so names
     * A and B become "A , B ".
     */
    private val objects: String =
        prefs.virtualOrganizations?.map { it?.organizationName + " " }.toString().replace("[", "")
            .replace("]", "")


    /**
     * Computed at construction, so preference changes made later are not reflected in this
     * instance.
     */
    private val hardcodedText =
        "Мобильное приложение SimpleGate v.2.7.0 code 2068\nОбъекты: $objects \nНомер телефона: ${prefs.accountNumber}\nПриложите скриншот или видео"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }


    private fun initViews() {
        with(binding) {
            btnClose.setDisableOnClickListener {
                findNavController().popBackStack()
            }
            telegram.setDisableOnClickListener{
                val context: Context = requireContext()
                // The dialog is popped after the chat intent is started, whichever route it took.
                getTelegramInt(context)
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Проверить установлен ли Telegram и открыть чат поддержки,
     * иначе открыть ссылку на чат в браузере
     * @param context Context
     */
    private fun getTelegramInt(context: Context) {
        // getPackageInfo throws NameNotFoundException when a package is absent, so the nested
        // tries check the official client first, then the alternative one.
        try {
            context.packageManager.getPackageInfo("org.telegram.messenger", 0)
        } catch (e2: PackageManager.NameNotFoundException) {
            try {
                context.packageManager.getPackageInfo("org.thunderdog.challegram", 0)
            } catch (e3: PackageManager.NameNotFoundException) {
                // Neither client is installed, so the web link opens and the prefilled text is not
                // sent.
                val browserIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_support"))
                startActivity(browserIntent)
                return
            }
        }
        try {
            // The message is URL-encoded so its newlines and Cyrillic text survive as the deep
            // link's text parameter.
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("tg://resolve?domain=example_support&text=${Uri.encode(hardcodedText)}")
            )
            startActivity(browserIntent)
            return
        } catch (e: PackageManager.NameNotFoundException) {
            val browserIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_support"))
            startActivity(browserIntent)
            return
        }
    }
}
