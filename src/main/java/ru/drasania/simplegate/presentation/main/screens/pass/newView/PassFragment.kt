/*
 * Shows a pass-ordering form as a Groupie list whose rows come from CreatePassVM's buildScreen
 * events and are diffed into a single Section. View-model events drive navigation to the object,
 * object-type and draft dialogs, open date and time pickers, and report results through toasts and
 * notify. The picked values go back to the view model as formatted strings. Fragment results
 * posted on the activity's fragment manager feed the chosen object, draft loading or clearing, and
 * draft removal back into the view model. The parent fragment must implement PassCreatedListener,
 * which is told when a pass has been ordered.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.ext.isNetworkAvailable
import ru.drasania.simplegate.common.models.DraftObjectArray
import ru.drasania.simplegate.common.utils.DateHelper
import ru.drasania.simplegate.databinding.FragmentPassBinding
import ru.drasania.simplegate.ext.safeNavigate
import ru.drasania.simplegate.presentation.main.di.newPassFragment
import ru.drasania.simplegate.presentation.main.navigation.PassNavigation
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.CarModelItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.CarNumberModelItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.CommentPassItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.GuestPhonePassItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.HumanNameModelItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.PassDiffCallback
import ru.drasania.simplegate.presentation.main.screens.pass.view.dialogs.DatePickerFrag
import ru.drasania.simplegate.presentation.main.screens.pass.view.dialogs.TimePickerFrag
import ru.drasania.simplegate.presentation.main.screens.pass.viewModel.CreatePassVM
import ru.drasania.simplegate.utils.getAll
import ru.drasania.simplegate.utils.hideKeyboard

class PassFragment :
    BaseFragment<FragmentPassBinding>(listOf(newPassFragment), FragmentPassBinding::inflate) {

    /**
     * Assigned in onViewCreated from the parent fragment and null before then; it is called only
     * when passCreated reports success.
     */
    var callback: PassCreatedListener? = null

    private val vm: CreatePassVM by viewModel()
    override val viewModel get() = vm
    /**
     * Holds every row of the form; since the adapter contains only this section, updating it
     * replaces the whole list.
     */
    private val section by lazy { Section() }
    private val groupAdapter by lazy { GroupAdapter<GroupieViewHolder>().apply { add(section) } }

    /**
     * Request keys and bundle keys shared with the dialogs that send fragment results to this
     * screen.
     */
    companion object {
        const val PASS_OBJECT_CLICK = "pass_object_click"
        const val PASS_DRAFT_OBJECT_CLICK = "pass_draft_object_click"
        const val PASS_OBJECT_VALUE = "pass_object_value"
        const val CLEAR_DRAFT_FIELDS = "clear_draft_fields"
        const val PASS_TYPE_CLICK = "pass_type_click"
        const val PASS_OBJECT_CLEAR = "pass_object_clear"
        const val REMOVE_DRAFT_ID = "remove_draft_id"
        const val REMOVE_DRAFT = "remove_draft"
    }

    /**
     * Observers are attached before loadPass starts loading; the parent check runs last, so a
     * parent without PassCreatedListener throws only after observers and listeners are registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initObservers()
        initViews()
        loadPass()
        initListeners()

        callback = if (parentFragment is PassCreatedListener) {
            parentFragment as PassCreatedListener
        } else {
            throw IllegalStateException("Must implement InfoDialog.Callback")
        }
    }

    /**
     * Public entry point for the owner of this fragment; it only forwards to the view model.
     */
    fun setTypeObject() {
        vm.setTypeObject()
    }

    /**
     * Listeners sit on the activity's fragment manager with this fragment as lifecycle owner, so
     * results are delivered only while it is at least started, and a later registration for the
     * same key replaces the earlier one.
     */
    private fun initListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            PASS_OBJECT_CLICK,
            this
        ) { _, _ ->
            vm.setObject()
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            PASS_DRAFT_OBJECT_CLICK,
            this
        ) { _, bundle ->
            if (!bundle.getBoolean(CLEAR_DRAFT_FIELDS))
                // A bundle without CLEAR_DRAFT_FIELDS reads as false and loads a draft; a missing
                // PASS_OBJECT_VALUE is read as 0.
                vm.initDraft(bundle.getInt(PASS_OBJECT_VALUE))
            else
                vm.clearPass()
        }

        // A missing REMOVE_DRAFT_ID is read as 0 and passed on as such.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            REMOVE_DRAFT,
            this
        ) { _, bundle ->
            vm.removeDraft(bundle.getInt(REMOVE_DRAFT_ID))
        }
    }

    private fun initObservers() {
        vm.draftClick.observe(viewLifecycleOwner) {
            // With no drafts, a toast is shown instead of navigating; otherwise the drafts are
            // copied into a DraftObjectArray under the "draftModels" key for the draft chooser.
            if (vm.getDrafts().isNotEmpty()) {
                safeNavigate(
                    findNavController(), R.id.passFragment, PassNavigation.chooseDraft,
                    bundleOf("draftModels" to DraftObjectArray().apply { addAll(vm.getDrafts()) })
                )
            } else {
                Toast.makeText(requireContext(), "Шаблонов нет", Toast.LENGTH_LONG).show()
            }
        }

        vm.objectClick.observe(viewLifecycleOwner) {
            safeNavigate(findNavController(), R.id.passFragment, R.id.action_passFragment_to_newCheckPassObjectDialog)
        }

        vm.objectTypeClick.observe(viewLifecycleOwner) {
            safeNavigate(
                findNavController(),
                R.id.passFragment,
                R.id.action_passFragment_to_newCheckPassTypeObjectDialog
            )
        }

        vm.selectDate.observe(viewLifecycleOwner) {
            showDatePicker()
        }

        vm.selectMultiTime.observe(viewLifecycleOwner) {
            showTimePicker(it.first, it.second)
        }
        vm.selectMultiDate.observe(viewLifecycleOwner) {
            showDatePickerMulti(it)
        }

        // Casts the host activity, so this fragment must run inside MainActivity or the cast
        // throws.
        vm.logout.observe(viewLifecycleOwner) {
            (requireActivity() as MainActivity).unlogin()
        }

        vm.passCreated.observe(viewLifecycleOwner) {
            // The pair's first value is the success flag; on failure the second value is the
            // message and must be non-null, or !! throws.
            if (it.first) {
                callback?.passCreated()
                notify("Пропуск заказан")
            }
            else notify(it.second!!)
        }

        // Applying goes onto the recycler's message queue; the diff is taken there, against the
        // rows shown at that moment.
        vm.buildScreen.observe(viewLifecycleOwner) { groups ->
            binding.passRecycler.post {
                // getAll snapshots the rows currently shown as the old list, and PassDiffCallback
                // compares them with the new groups so only changed rows are rebound.
                section.update(groups, DiffUtil.calculateDiff(PassDiffCallback(section.getAll(), groups)))
            }
        }
    }

    /**
     * with returns the RecyclerView itself after configuring it.
     */
    private fun initViews() = with(binding.passRecycler) {
        adapter = groupAdapter
        layoutManager = LinearLayoutManager(requireContext())
        // Every touch on the list hides the keyboard and calls clear() on each row of the five
        // input item types.
        setOnTouchListener { _, _ ->
            hideKeyboard()
            section.getAll().forEach {
                if (it is CarModelItem) {
                    it.clear()
                }
                if (it is CarNumberModelItem) {
                    it.clear()
                }
                if (it is CommentPassItem) {
                    it.clear()
                }
                if (it is GuestPhonePassItem) {
                    it.clear()
                }
                if (it is HumanNameModelItem) {
                    it.clear()
                }
            }
            // Returning false leaves the touch unconsumed, so scrolling and row clicks still work.
            false
        }
        this
    }

    override fun onFragmentShow() {

    }

    override fun onFragmentHide() {

    }

    private fun loadPass() {
        // When offline, nothing is loaded; the notification's action is loadPass itself, so a
        // retry repeats the network check.
        if (isNetworkAvailable(requireContext())) {
            vm.loadPassObjects()
        } else {
            notifyWithAction("Нет соединения с интернет", null, ::loadPass)
        }
    }

    /**
     * position and first come unchanged from the selectMultiTime event and are passed back to
     * setMultiTime.
     */
    private fun showTimePicker(position: Int, first: Boolean) {
        val timePickerFragmentCount =
            TimePickerFrag()
                .apply {
                    this.setup { _, hour, minute ->
                        val min = if (minute < 10) "0$minute" else "$minute"
                        // Only minutes are padded: hour 9 and minute 5 give "9:05", and hour 14
                        // with minute 30 gives "14:30".
                        val currentTime = "$hour:$min"
                        vm.setMultiTime(position, first, currentTime)
                    }
                    // The picker reports an unacceptable time through this callback, and the
                    // fragment shows the choosing_actual_date string.
                    this.showBadTime(object : TimePickerFrag.OnBadTimeInterface {
                        override fun showBadTime() {
                            notify(this@PassFragment.resources.getString(R.string.choosing_actual_date))
                        }
                    })
                }
        timePickerFragmentCount.show(parentFragmentManager, null)
    }

    private fun showDatePicker() {
        // The picker is set up from the current moment.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val newDateFragment =
            DatePickerFrag()
                .apply {
                    this.setup(calendar) { _, year, month, dayOfMonth ->
                        val month2 = (month + 1).toString()
                        // month is zero-based and gets 1 added; only the month is padded, so day 3
                        // with month index 8 gives "3.09." followed by the year.
                        val currentDate =
                            "$dayOfMonth.${if (month2.length == 1) "0$month2" else month2}.$year"
                        vm.setSingleDate(currentDate)
                    }
                    this.showBadTime(object : DatePickerFrag.OnBadTimeInterface {
                        override fun showBadTime() {
                            notify(this@PassFragment.resources.getString(R.string.choosing_actual_date))
                        }
                    })
                }
        newDateFragment.show(parentFragmentManager, null)
    }

    /**
     * The model is changed in place: firstDate or secondDate takes the picked date before the
     * interval check, whichever way the check goes.
     */
    private fun showDatePickerMulti(model: CreatePassVM.DatePassModel) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val dateFragmentCount =
            DatePickerFrag()
                .apply {
                    this.setup(calendar) { _, year, month, dayOfMonth ->
                        val month2 = (month + 1).toString()
                        val currentDate =
                            "$dayOfMonth.${if (month2.length == 1) "0$month2" else month2}.$year"
                        model.firstDate = if (model.isFirst) currentDate else model.firstDate
                        model.secondDate = if (!model.isFirst) currentDate else model.secondDate
                        // When the helper returns false, the picked date goes to the view model;
                        // when it returns true, the date is not sent and a toast shows
                        // model.interval.
                        if (!DateHelper.checkIntervalBetweenReusablePass(
                                model.firstDate,
                                model.secondDate,
                                model.interval
                            )
                        ) {
                            vm.setMultiDate(
                                model.position,
                                model.isFirst,
                                currentDate
                            )
                            // The pair's end row is taken to be at position + 1. If
                            // compareBeforeDates(secondDate, currentDate) holds after a new start
                            // date is picked, the end date is set to the same value.
                            if (model.isFirst) {
                                if (DateHelper.compareBeforeDates(
                                        model.secondDate,
                                        currentDate
                                    )
                                ) {
                                    vm.setMultiDate(
                                        model.position + 1,
                                        false,
                                        currentDate
                                    )
                                }
                            } else {
                                // Likewise, the start row is taken to be at position - 1. It is
                                // set to a new end date when compareBeforeDates(currentDate,
                                // firstDate) holds.
                                if (DateHelper.compareBeforeDates(
                                        currentDate,
                                        model.firstDate
                                    )
                                ) {
                                    vm.setMultiDate(
                                        model.position - 1,
                                        true,
                                        currentDate
                                    )
                                }
                            }
                        } else {
                            Toast.makeText(
                                this@PassFragment.requireContext(),
                                "Установлен интервал действия на ${model.interval} дней",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    this.showBadTime(object : DatePickerFrag.OnBadTimeInterface {
                        override fun showBadTime() {
                            notify(this@PassFragment.resources.getString(R.string.choosing_actual_date))
                        }
                    })
                }
        // Shown on the parent fragment manager without a tag, as the other pickers are.
        dateFragmentCount.show(parentFragmentManager, null)
    }
}
