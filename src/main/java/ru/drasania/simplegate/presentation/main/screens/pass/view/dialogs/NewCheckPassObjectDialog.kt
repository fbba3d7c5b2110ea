/*
 * Shows a bottom sheet listing every pass object from PassInteractor, each row marked checked or
 * not, and lets the user confirm one. Tapping a row selects it through the interactor right away
 * and rebuilds the rows from the interactor's allObjects. The choose button selects the remembered
 * object again, posts an empty "pass_object_click" fragment result on the activity's fragment
 * manager and pops the back stack. Close pops without posting a result. The models list and
 * passObjectsModel are shared between the initial load and row clicks.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.view.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.drasania.simplegate.common.models.NewPassObjectsModel
import ru.drasania.simplegate.common.repository.PassInteractor
import ru.drasania.simplegate.databinding.DialogOpenPassBinding
import ru.drasania.simplegate.presentation.base.RoundedBottomSheetDialogFragment
import ru.drasania.simplegate.presentation.main.adapters.models.pass.OnPassObjectClickListener
import ru.drasania.simplegate.presentation.main.adapters.models.pass.PassModelItem

class NewCheckPassObjectDialog :
    RoundedBottomSheetDialogFragment<DialogOpenPassBinding>(DialogOpenPassBinding::inflate, true, false),
    OnPassObjectClickListener, KoinComponent {

    private val passInteractor: PassInteractor by inject()
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    private val models = ArrayList<PassModelItem>()
    private var passObjectsModel: NewPassObjectsModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run first because it creates groupAdapter, which the clear below uses.
        initViews()
        groupAdapter.clear()
        val allObjects = passInteractor.allObjects
        // If several objects are checked, the last one becomes passObjectsModel. If none is
        // checked, the choose button does nothing until a row is tapped.
        allObjects.forEach { passObjectsModel ->
            models.add(PassModelItem(passObjectsModel, passObjectsModel.isChecked, this))
            if (passObjectsModel.isChecked == true) {
                this.passObjectsModel = passObjectsModel
            }
        }
        groupAdapter.addAll(models)
    }

    private fun initViews() {
        with(binding) {
            groupAdapter = GroupAdapter()
            recyclerView.adapter = groupAdapter
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            btnChoose.setOnClickListener {
                if (passObjectsModel != null) {
                    passInteractor.selectObject(passObjectsModel!!.objectId!!)
                    // The result bundle is empty, so it signals only that a choice was made, not
                    // which object was chosen.
                    requireActivity().supportFragmentManager.setFragmentResult(
                        "pass_object_click",
                        bundleOf()
                    )
                    groupAdapter.clear()
                    findNavController().popBackStack()
                }
            }
            btnClose.setOnClickListener {
                groupAdapter.clear()
                findNavController().popBackStack()
            }
        }
    }

    override fun onPassObjectClick(position: Int, model: NewPassObjectsModel) {
        // Selection happens on the tap itself, before the choose button is pressed. The rows are
        // then rebuilt so their checked marks reflect what allObjects now reports.
        passInteractor.selectObject(model.objectId!!)
        this.passObjectsModel = model
        // Clearing first keeps the new rows from being appended after the previous ones.
        models.clear()
        val allObjects = passInteractor.allObjects
        allObjects.map { item ->
            models.add(PassModelItem(item, item.isChecked, this))
        }
        with(groupAdapter) {
            // clear followed by update replaces every group in the adapter with the freshly built
            // rows.
            clear()
            update(models)
        }
    }
}
