/*
 * Shows the user's pass history as a paged, searchable list and handles per-pass actions from a
 * popup menu. All rows live in one Groupie Section inside a GroupAdapter, and HistoryVM's LiveData
 * and flows either append pages, search results, loader rows and retry rows, or clear the section
 * and show the empty view. Scrolling near the end requests the next page, typing replaces the list
 * with search results, and swipe-to-refresh repeats whichever of the two is active. Menu actions
 * (share, save draft, resend, delete, reusable history) go through the view model, and finished
 * deletions are matched back to rows by token and pass id.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.ext.isNetworkAvailable
import ru.drasania.simplegate.common.models.HistoryModel
import ru.drasania.simplegate.common.utils.DateHelper
import ru.drasania.simplegate.databinding.FragmentHistoryBinding
import ru.drasania.simplegate.common.ext.gone
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.ext.visible
import ru.drasania.simplegate.presentation.main.adapters.models.pass.PassHistoryModelItem
import ru.drasania.simplegate.presentation.main.di.historyFragment
import ru.drasania.simplegate.presentation.main.navigation.PassNavigation
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.GuestNumberTextController
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.LoaderItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.RetryItem
import ru.drasania.simplegate.presentation.main.screens.pass.viewModel.HistoryVM
import ru.drasania.simplegate.utils.DialogDraftCallback
import ru.drasania.simplegate.utils.DialogHelper
import ru.drasania.simplegate.utils.getAll
import ru.drasania.simplegate.utils.getItemList
import ru.drasania.simplegate.utils.hideKeyboard
import ru.drasania.simplegate.ext.safeNavigate

class NewHistoryFragment :
    BaseFragment<FragmentHistoryBinding>(
        koinModules = listOf(historyFragment),
        inflate = FragmentHistoryBinding::inflate
    ), UpdateHistoryAfterCreatePass {

    /**
     * The base class's view model slot is left empty; all screen logic goes through vm instead.
     */
    override val viewModel: BaseViewModel? = null

    /**
     * Resolved through Koin's viewModel delegate, so the same HistoryVM instance survives
     * configuration changes and view recreation.
     */
    internal val vm: HistoryVM by viewModel()

    /**
     * A field, so it outlives the fragment's view; onViewCreated clears it before reloading, which
     * keeps rows from a previous view from being shown twice.
     */
    internal val section: Section by lazy { Section() }

    private var popupWindow: PopupWindow? = null

    // Passes awaiting deletion, keyed by the token sent with each delete request.
    private val pendingRemovals = mutableMapOf<Int, HistoryModel>()

    /**
     * Counts upward once per delete request, so the first delete uses token 0 and the next uses 1,
     * keeping the keys of pendingRemovals distinct.
     */
    private var removalToken = 0

    /**
     * Assigned only by the save-draft menu action; the draftInfo observer dismisses it, so that
     * action must have run before a success message arrives.
     */
    lateinit var draftDialog: Dialog


    /**
     * Holds exactly one group, the section, so every list change goes through section.
     */
    private val groupAdapter: GroupAdapter<GroupieViewHolder> by lazy {
        GroupAdapter<GroupieViewHolder>().apply {
            add(section)
        }
    }

    /**
     * Last non-empty filtered query, reused by swipe-to-refresh to repeat the search; reset to
     * empty when the field is cleared.
     */
    private var searchedText: String = ""

    /**
     * Matches any code point that is not a letter, mark, number, punctuation, separator, format,
     * surrogate or whitespace, so symbol characters are stripped from queries; for example "A12$"
     * becomes "A12" because "$" is a currency symbol.
     */
    private var characterFilter =
        "[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]"

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {


        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        // The section is cleared first, so the results that follow replace the old rows instead of
        // being appended to them. If nothing is left after filtering, as with input made only of
        // "$", the full history is reloaded rather than an empty query being searched.
        override fun afterTextChanged(et: Editable?) {
            val s = et.toString()
            val filteredStatus: String = s.replace(characterFilter.toRegex(), "")
            section.clear()

            if (filteredStatus.isEmpty()) {
                searchedText = ""
                loadHistory()

            } else {
                searchedText = filteredStatus
                vm.search(searchedText)

            }

        }
    }

    private val layoutManager = LinearLayoutManager(
        context,
        LinearLayoutManager.VERTICAL,
        false
    )

    private val scrollListener: RecyclerView.OnScrollListener = object :
        RecyclerView.OnScrollListener() {
        // Asks for the next page once the visible window reaches the last item, for example 10
        // visible rows starting at position 40 of 50 gives 50 >= 50. The call is skipped while a
        // request is in flight, when there are no more pages, during a search, or when there are
        // no rows (first visible position -1).
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val chidCount = layoutManager.childCount
            val itemCount = layoutManager.itemCount
            val mFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            if (!vm.isLoading && vm.hasMore && !vm.isSearching && (chidCount + mFirstVisiblePosition >= itemCount) && mFirstVisiblePosition >= 0) {
                loadNextHistory()
            }
        }
    }

    /**
     * Clears the list and reloads the first page; it is also called after a pass is created
     * successfully.
     */
    override fun updateHistory() {
        section.clear()
        loadHistory()
    }

    /**
     * When isRetry is set, a trailing RetryItem is removed before the next page is requested, so
     * the retry row does not stay above the new results. When offline, the notification's action
     * retries without the flag.
     */
    private fun loadNextHistory(isRetry: Boolean = false) {
        if (isNetworkAvailable(requireContext())) {
            if (isRetry) {
                if (section.itemCount > 0) {
                    val last = section.getItem(section.itemCount - 1)
                    if (last is RetryItem) {
                        section.remove(section.getItem(section.itemCount - 1))
                    }
                }
            }

            vm.nextLoadHistory()

        } else {
            notifyWithAction("Нет соединения с интернет", null) {
                loadNextHistory()
            }
        }
    }

    /**
     * Only the first page is requested; the date argument is passed on to the offline retry and
     * not used otherwise.
     */
    private fun loadHistory(date: String? = null) {
        if (isNetworkAvailable(requireContext())) {
            vm.firstLoadHistory()

        } else {
            notifyWithAction("Нет соединения с интернет", null) {
                loadHistory(date)
            }
        }
    }


    /**
     * Runs the one-time RecyclerView and swipe-refresh setup from initObservers.
     */
    override fun onViewCreatedFirstTime(view: View, savedInstanceState: Bundle?) {
        initObservers()

    }

    /**
     * The end icon empties the field only when it holds text, so the watcher, which reloads
     * history on empty input, is not triggered by clearing an already blank field.
     */
    private fun initSearch() {
        binding.searchLay.setEndIconOnClickListener {
            if (binding.editText.text.toString().isNotBlank()) {
                binding.editText.setText("")
            }
            binding.editText.clearFocus()

        }
        binding.editText.addTextChangedListener(watcher)

    }

    override fun onFragmentHide() {


    }

    override fun onFragmentShow() {


    }

    /**
     * Clearing comes before loadHistory so the reused section starts empty, and the watcher is
     * attached afterwards.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        section.clear()
        loadHistory()
        initSearch()

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The view model sends back the token given to deletePass. The pending pass is looked
            // up by that token and its row found by id; when the token is unknown or the id is
            // null, the index is -1 and nothing is removed. The empty view is then updated from
            // the remaining row count.
            vm.removePass.collect { position ->
                val model = pendingRemovals.remove(position)
                val index = section.getAll().indexOfFirst {
                    model?.id != null && (it as? PassHistoryModelItem)?.model?.id == model.id
                }
                if (index >= 0) section.remove(section.getItem(index))
                binding.emptyHistory.visibility =
                    if (section.itemCount == 0) View.VISIBLE else View.GONE

            }
        }
        // A non-empty list is appended, which is how later pages add to earlier ones; a null or
        // empty list clears everything and shows the empty view.
        vm.historyObjects.observe(viewLifecycleOwner, { list ->
            if (!list.isNullOrEmpty()) {
                binding.emptyHistory.gone()
                section.addAll(list)
            } else {
                section.clear()
                binding.emptyHistory.visible()
            }
        })
        // Collection runs only while the view is at least STARTED and restarts when it returns
        // there, so popups are never built for a stopped view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.menuClick.collect { triple ->
                    onButtonShowPopupWindowClick(triple)
                }
            }
        }
        // True appends a LoaderItem at the bottom; false removes every LoaderItem in the section,
        // not just the last one.
        vm.loaderItem.observe(viewLifecycleOwner, {
            if (it) section.add(LoaderItem())
            else {
                val listLoaders = section.getItemList(LoaderItem::class)
                listLoaders.forEach { loaderItem ->
                    section.remove(loaderItem)
                }
            }
        })

        // Search results are appended to the section the watcher already cleared; an empty result
        // also scrolls to the top before the empty view is shown.
        vm.searchList.observe(viewLifecycleOwner, { list ->
            if (!list.isNullOrEmpty()) {
                binding.emptyHistory.gone()

                section.addAll(list)
            } else {
                section.clear()
                binding.historyRv.smoothScrollToPosition(0)
                binding.emptyHistory.visible()

            }
        })
        // Has no effect when the list is empty. Otherwise at most one RetryItem is kept at the
        // end: it is added only when the last row is not one, and removed only when the last row
        // is one. Its tap first calls setNextLoad, then loadNextHistory with isRetry set.
        vm.retryItem.observe(viewLifecycleOwner, {
            if (section.itemCount > 0) {
                val lastitem = section.getItem(section.itemCount - 1)
                if (it) {
                    if (lastitem !is RetryItem) {
                        section.add(RetryItem(
                            retry = {
                                vm.setNextLoad()
                                loadNextHistory(true)
                            })
                        )
                    }

                } else {
                    if (lastitem is RetryItem)
                        section.remove(section.getItem(section.itemCount - 1))
                }

            }
        })

        vm.loader.observe(viewLifecycleOwner, {
            binding.loaderLay.isVisible = it

        })

        vm.logout.observe(viewLifecycleOwner, {
            (requireActivity() as MainActivity).unlogin()

        })
        vm.emptyHistory.observe(viewLifecycleOwner, {
            section.clear()
            binding.emptyHistory.visible()
        })
        // The first element reports success and the second carries the error text, which this
        // branch expects to be non-null.
        vm.passCreated.observe(viewLifecycleOwner, { pair ->
            if (pair.first) {
                updateHistory()
                notify("Пропуск заказан")
            } else {
                notify(pair.second!!)
            }


        })
        vm.draftInfo.observe(viewLifecycleOwner, {
            // Only this exact success message closes the draft dialog; any other message is shown
            // while the dialog stays open.
            if (it == "Шаблон сохранен") {
                draftDialog.dismiss()

            }

            notify(it!!)

        })
        // The code is asserted non-null before the QR dialog is shown in the child fragment
        // manager.
        vm.qrCode.observe(viewLifecycleOwner, { code ->
            QrCodeDialog.newInstance(code!!).show(childFragmentManager, "QrCodeDialog")
        })

        // The passes are handed to the reusable-pass screen under the "passes" bundle key.
        vm.navigateToReusable.observe(viewLifecycleOwner, { passes ->
            findNavController().safeNavigate(
                R.id.passFragment,
                PassNavigation.openReusable,
                bundleOf(
                    "passes" to passes
                )
            )
        })

        // The pair holds the message and the pass id; the notification's action retries
        // loadReusablePass with that id. The popup is dismissed only when the network is
        // available.
        vm.errorLoad.observe(viewLifecycleOwner, { error ->
            if (isNetworkAvailable(requireContext())) popupWindow?.dismiss()
            notifyWithAction(error.first, null) {
                vm.loadReusablePass(error.second)
            }
        })
    }

    /**
     * Builds a plain-text summary with one line per field: both dates fall back to "-", the car
     * type falls back to a fixed label, and the guest phone, car model, comment and pass code
     * lines appear only when present. The phone gets a leading "+" before formatting. The text is
     * sent through a system chooser with no title.
     */
    fun shareText(model: HistoryModel) {
        val text = StringBuilder()
            .apply {
                append(getString(R.string.date_pass_start_title))
                append(
                    model.validityStartDate?.let { DateHelper.formatStringHistoryPassToDate(it) }
                        ?: "-"
                )
                append("\n")
                append(getString(R.string.date_pass_end_title))
                append(
                    model.validityEndDate?.let { DateHelper.formatStringHistoryPassToDate(it) }
                        ?: "-"
                )
                append("\n")
                append("Тип пропуска: ${model.carType ?: "Грузовая машина"}")
                append("\n")
                if (!model.guestPhoneNumber.isNullOrBlank()) {
                    append(getString(R.string.guest_number))
                    append(GuestNumberTextController.getFormattedPhone("+${model.guestPhoneNumber!!}"))
                    append("\n")
                }
                if (!model.carModel.isNullOrBlank()) {
                    append(this@NewHistoryFragment.getResources().getString(R.string.model_car))
                    append(model.carModel)
                    append("\n")
                }
                if (!model.comment.isNullOrEmpty()) {
                    append(getString(R.string.history_comment_title))
                    append(
                        model.comment
                            ?: "-"
                    )
                    append("\n")
                }
                if (!model.passCode.isNullOrEmpty()) {
                    append(getString(R.string.history_code_title))
                    append(
                        model.passCode
                            ?: "-"
                    )
                    append("\n")
                }
            }
            .toString()
        val shareIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }

        val shareIntent2 = Intent.createChooser(shareIntent, null)
        this.requireContext().startActivity(shareIntent2)

    }

    /**
     * The Triple holds the anchor view, the pass and an Int that this method does not read. A new
     * PopupWindow replaces the field on each call and appears 10 px right of and 16 px below the
     * anchor.
     */
    @SuppressLint("InflateParams")
    internal fun onButtonShowPopupWindowClick(triple: Triple<View, HistoryModel, Int>
    ) {
        // inflate the layout of the popup window
        val popupView = layoutInflater.inflate(R.layout.pop_up, null)

        // create the popup window
        val width = LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        val height = LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        val focusable = true // lets taps outside the popup also dismiss it
        popupWindow = PopupWindow(popupView, width, height, focusable)

        // show the popup window
        popupWindow!!.showAsDropDown(
            triple.first,
            10,
            16
        )

        val resend = popupView.findViewById<View>(R.id.resend) as LinearLayoutCompat
        val safeDraft = popupView.findViewById<View>(R.id.safeDraft) as LinearLayoutCompat
        val shareCode = popupView.findViewById<View>(R.id.share_code) as LinearLayoutCompat
        val remove = popupView.findViewById<View>(R.id.remove) as LinearLayoutCompat
        val history = popupView.findViewById<View>(R.id.history) as LinearLayoutCompat
        // The reusable-history row is shown only for reusable passes.
        history.isVisible = triple.second.isReusablePass

        // Each network-dependent action offers an offline notification whose action calls
        // performClick on the same row, which runs this listener again.
        history.setDisableOnClickListener {
            if (isNetworkAvailable(requireContext())) {
                popupWindow!!.dismiss()

                vm.loadReusablePass(triple.second.id!!)
            } else
                notifyWithAction("Нет соединения с интернет", null
                ) {
                    history.performClick()

                }
        }
        shareCode.setDisableOnClickListener {
            this.shareText(triple.second)
            popupWindow!!.dismiss()

        }

        // The popup closes before the dialog opens; only a non-empty name is passed to checkDb,
        // and an empty name leaves the dialog open.
        safeDraft.setDisableOnClickListener {
            popupWindow!!.dismiss()
            draftDialog = Dialog(requireContext())
            DialogHelper.createDraftDialog(draftDialog, object : DialogDraftCallback {
                override fun onSafeClick(name: String) {
                    if (name.isNotEmpty())
                        vm.checkDb(triple.second, name)
                }

                override fun onCancelClick() {
                    draftDialog.dismiss()
                }

                override fun removeDraft() {
                }
            })


        }

        // The token is stored before deletePass is called so the removePass collector can always
        // find the pass when the token comes back.
        remove.setDisableOnClickListener {
            if (isNetworkAvailable(requireContext())) {
                // A token goes with the pass; removePass later sends it back, and the row is found
                // by the pass id at that moment, since list positions may have changed.
                val token = removalToken++
                pendingRemovals[token] = triple.second
                vm.deletePass(triple.second, token)

                popupWindow!!.dismiss()
            } else {

                notifyWithAction("Нет соединения с интернет", null
                ) {
                    remove.performClick()

                }
            }

        }
        resend.setDisableOnClickListener {
            if (isNetworkAvailable(requireContext())) {
                vm.resendPass(triple.second)
                popupWindow!!.dismiss()
            } else {
                notifyWithAction("Нет соединения с интернет", null
                ) {
                    resend.performClick()

                }
            }
        }
        // dismiss the popup window when touched
        popupView.setOnTouchListener { _, _ ->
            popupWindow!!.dismiss()
            true
        }
    }

    /**
     * Sets up swipe-to-refresh, keyboard hiding and the RecyclerView's adapter, layout manager and
     * paging scroll listener, then returns the RecyclerView.
     */
    private fun initObservers(): RecyclerView {
        with(binding) {
            // While a search is active, a refresh repeats the saved query if it is non-blank and
            // otherwise reloads the full history. The spinner is stopped right after the request
            // starts, not when data arrives.
            swipeRefreshLayout.setOnRefreshListener {
                if (isNetworkAvailable(requireContext())) {
                    section.clear()

                    if (vm.isSearching) {
                        if (searchedText.isNotBlank())
                            vm.search(searchedText)
                        else
                            loadHistory()
                    } else
                        loadHistory()

                    binding.swipeRefreshLayout.isRefreshing = false


                } else {
                    notify("Нет соединения с интернет")
                }
            }

            // Returning false lets the RecyclerView still handle the touch, so scrolling works
            // while the keyboard is being hidden.
            historyRv.setOnTouchListener { _, _ ->
                hideKeyboard()
                if (editText.isFocused) {
                    editText.clearFocus()
                }
                return@setOnTouchListener false
            }

            historyRv.run {
                adapter = groupAdapter
                this.layoutManager = this@NewHistoryFragment.layoutManager
                this.addOnScrollListener(this@NewHistoryFragment.scrollListener)
            }
        }
        return binding.historyRv
    }


    /**
     * The popup is dismissed and released before the view goes away so it does not outlive the
     * anchor row it was shown under.
     */
    override fun onDestroyView() {
        popupWindow?.dismiss()
        popupWindow = null
        super.onDestroyView()

    }

}
