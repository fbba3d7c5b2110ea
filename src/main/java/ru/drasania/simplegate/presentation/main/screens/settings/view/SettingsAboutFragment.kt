/*
 * Shows the About screen in settings: a version line, a toolbar with back navigation, and two text
 * blocks. In each block a case-insensitive search finds the website name or the email address and
 * turns it into a clickable, underlined span. The website span opens a fixed URL through
 * IntentUtils. The email span starts a compose-mail intent with a fixed recipient and subject. The
 * activity's bottom bar is hidden while the screen is resumed and shown again on pause.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import org.koin.core.component.inject
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.IntentUtils
import ru.drasania.simplegate.common.utils.link.LinkSpan
import ru.drasania.simplegate.databinding.FragmentSettingsAboutBinding
import ru.drasania.simplegate.support.link.LinkTouchMovementMethod

class SettingsAboutFragment : BaseFragment<FragmentSettingsAboutBinding>(
	emptyList(),
	FragmentSettingsAboutBinding::inflate,
) {

	private val userDataPreference: UserDataPreference by inject()
	override val viewModel: BaseViewModel? = null

	/**
	 * The bar is hidden before super.onResume and shown again in onPause, so it stays off only
	 * while this screen is resumed; the cast assumes the host is MainActivity.
	 */
	override fun onResume() {
		(requireActivity() as MainActivity).hideBottomBar()
		super.onResume()
	}

	override fun onPause() {
		super.onPause()
		(requireActivity() as MainActivity).showBottomBar()
	}

	override fun onFragmentShow() {

	}

	override fun onFragmentHide() {

	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)

		// The callback is registered with viewLifecycleOwner, so it is dropped when the view is
		// destroyed and back presses then reach other handlers; while it is active it pops this
		// screen, as the toolbar arrow does.
		requireActivity().onBackPressedDispatcher.addCallback(
			viewLifecycleOwner,
		) {
			findNavController().popBackStack()
		}

		initView()
		initWebsiteLink()
		initEmailLink()
	}

	private fun initView() {
		// The version number is fixed text appended to the localized title, as is the email
		// subject below.
		binding.versionTitle.text = getString(R.string.version_title) + " 2.7.0"

		binding.toolbar.title = "О приложении"

		binding.toolbar.navigationIcon = activity?.let {
			ContextCompat.getDrawable(
				it,
				R.drawable.ic_back,
			)
		}

		binding.toolbar.setNavigationOnClickListener {
			findNavController().popBackStack()
		}
	}

	private fun initWebsiteLink() {
		val okText = getString(R.string.about_app_2)
		val spannableString = SpannableString(okText)
		val currentText = okText.lowercase()
		val linkText = getString(R.string.simple_link).lowercase()

		// Precondition: about_app_2 contains simple_link in any letter case; otherwise indexOf
		// returns -1 and setSpan below rejects the negative start. Example: a match at 12 with a
		// 14-character link gives the span 12..26, end exclusive.
		val ind1 = currentText.indexOf(linkText)
		val ind2 = ind1 + getString(R.string.simple_link).length
		val normalColor = ContextCompat.getColor(requireActivity(), R.color.color_btn)
		val pressColor = ContextCompat.getColor(requireActivity(), R.color.colorPrimaryDark)
		val activitieColor =
			ContextCompat.getColor(requireActivity(), R.color.color_transparent)
		val selectColor =
			ContextCompat.getColor(requireActivity(), R.color.color_transparent)



		val paternOkLink: LinkSpan = object : LinkSpan(
			normalColor, pressColor, activitieColor, selectColor
		) {
			override fun onClick(widget: View) {
				requireActivity().let {
					IntentUtils.openLink(
						it,
						"https://www.vendor.example"
					)
				}

			}
		}




		// Exclusive-exclusive flags keep the span from growing when text is inserted at its edges;
		// the underline is added as a separate span over the same range.
		spannableString.setSpan(paternOkLink, ind1, ind2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		// Clicks on the span are dispatched from touches by this movement method.
		binding.aboutLink.movementMethod =
			LinkTouchMovementMethod()
		spannableString.setSpan(UnderlineSpan(), ind1, ind2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

		binding.aboutLink.text = spannableString
	}

	private fun initEmailLink() {
		val okText = getString(R.string.about_app_3)
		val spannableString = SpannableString(okText)
		val currentText = okText.lowercase()
		val linkText = getString(R.string.simple_email).lowercase()

		// This uses the same case-insensitive lookup as initWebsiteLink, so it keeps the same rule that
		// the length does not change on lowercasing.
		val ind1 = currentText.indexOf(linkText)
		val ind2 = ind1 + getString(R.string.simple_email).length
		val normalColor = ContextCompat.getColor(requireActivity(), R.color.color_btn)
		val pressColor = ContextCompat.getColor(requireActivity(), R.color.colorPrimaryDark)
		val activitieColor =
			ContextCompat.getColor(requireActivity(), R.color.color_transparent)
		val selectColor =
			ContextCompat.getColor(requireActivity(), R.color.color_transparent)

		val paternOkLink: LinkSpan = object : LinkSpan(
			normalColor, pressColor, activitieColor, selectColor
		) {
			override fun onClick(widget: View) {
				val add = "mailto:"

				try {
					// ACTION_SENDTO with a bare mailto: URI limits the choice to email apps, while
					// the recipient and subject travel as extras.
					val emailIntent =
						Intent(Intent.ACTION_SENDTO).apply {
							data = Uri.parse(add)
							putExtra(
								Intent.EXTRA_EMAIL,
								arrayOf<String?>("info@vendor.example")
							)
							putExtra(
								Intent.EXTRA_SUBJECT,
								"Мобильное приложение SimpleGate v.2.7.0 code 2068"
							)
						}
					startActivity(emailIntent)
				} catch (e: ActivityNotFoundException) {
					// no mail app available, ignore the click
				}


			}
		}




		// The span setup matches the website link and is applied to aboutInfo.
		spannableString.setSpan(paternOkLink, ind1, ind2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		binding.aboutInfo.movementMethod =
			LinkTouchMovementMethod()
		spannableString.setSpan(UnderlineSpan(), ind1, ind2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

		binding.aboutInfo.text = spannableString
	}

}
