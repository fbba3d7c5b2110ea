/*
 * A bottom sheet that lists the pass types available for the interactor's currently selected
 * object and lets the user pick one. Tapping a row selects that type in the interactor right away
 * and rebuilds the list from the interactor's state, so the checked marks follow the selection.
 * The Choose button then selects the remembered type again, posts the "pass_type_click" fragment
 * result with "pass_object_clear" set to false, and closes the sheet. Close dismisses the sheet
 * without posting a result. The models list and the adapter are shared by every handler.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.view.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.drasania.simplegate.common.models.AvailablePassModel
import ru.drasania.simplegate.common.repository.PassInteractor
import ru.drasania.simplegate.databinding.DialogTypePassBinding
import ru.drasania.simplegate.presentation.base.RoundedBottomSheetDialogFragment
import ru.drasania.simplegate.presentation.main.adapters.models.pass.OnPassTypeObjectClickListener
import ru.drasania.simplegate.presentation.main.adapters.models.pass.PassTypeModelItem

class NewCheckPassTypeObjectDialog :
    RoundedBottomSheetDialogFragment<DialogTypePassBinding>(DialogTypePassBinding::inflate, true, false),
    OnPassTypeObjectClickListener, KoinComponent {
    /**
     * Holds the rows currently shown, and is refilled from the interactor on each tap.
     */
    private val models = arrayListOf<PassTypeModelItem>()
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    /**
     * Stays null until a row is tapped; while it is null, Choose does nothing.
     */
    private var passObjectsModel: AvailablePassModel? = null
    private val passInteractor: PassInteractor by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the adapter is touched, because it creates the lateinit groupAdapter,
        // and reading it earlier would throw.
        initViews()
        groupAdapter.clear()
        models.addAll(
            passInteractor.selectedObject.availablePassTypes.map {
                PassTypeModelItem(
                    it,
                    it.isChecked,
                    this
                )
            }
        )
        groupAdapter.addAll(models)
    }

    private fun initViews() {
        with(binding) {
            groupAdapter = GroupAdapter()
            recyclerView.adapter = groupAdapter
            recyclerView.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            btnChoose.setOnClickListener {
                // Because of this let, Choose does nothing unless a row was tapped during this
                // showing of the sheet.
                passObjectsModel?.let {
                    passInteractor.selectObjectType(it.objectId)
                    setFragmentResult(
                        "pass_type_click",
                        bundleOf("pass_object_clear" to false)
                    )
                    models.clear()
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


    override fun onPassTypeObjectClick(position: Int, model: AvailablePassModel) {
        // Selects first, so that the rebuilt rows read the interactor's state after the selection.
        passInteractor.selectObjectType(model.objectId)
        passObjectsModel = model
        models.clear()
        models.addAll(
            passInteractor.selectedObject.availablePassTypes.map {
                PassTypeModelItem(
                    it,
                    it.isChecked,
                    this@NewCheckPassTypeObjectDialog
                )
            }
        )
        // Empties the adapter before update, so the new rows are added fresh rather than diffed
        // against the old ones.
        groupAdapter.clear()
        groupAdapter.update(models)

    }

}
