/*
 * A bottom-sheet dialog that lists the drafts from its navigation arguments, showing only those
 * whose number matches the stored account number. Picking a draft or clearing reports to the host
 * through fragment results set on the activity's fragment manager, then pops the sheet. Deleting
 * asks for confirmation first, removes the draft from the argument array and rebuilds the list
 * from it. If no matching drafts remain, the sheet closes.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.view.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import org.koin.core.component.inject
import ru.drasania.simplegate.common.models.DraftObjectArray
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.databinding.DialogOpenDraftsBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.presentation.base.RoundedBottomSheetDialogFragment
import ru.drasania.simplegate.presentation.main.adapters.models.pass.DraftModelItem
import ru.drasania.simplegate.presentation.main.adapters.models.pass.OnDraftChecked
import ru.drasania.simplegate.utils.DialogDraftCallback
import ru.drasania.simplegate.utils.DialogHelper

class CheckDraftsDialog :
    RoundedBottomSheetDialogFragment<DialogOpenDraftsBinding>(DialogOpenDraftsBinding::inflate,true,false),
    OnDraftChecked {

    /**
     * Backing list for the adapter, emptied and refilled by getDraftsItem on every rebuild.
     */
    private val data: ArrayList<Group> = ArrayList()
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    private var passObjectsModel: Int? = null
    private var draftDialog: Dialog? = null
    private val pref by inject<UserDataPreference>()

    private fun getDrafts(): DraftObjectArray {
        return CheckDraftsDialogArgs.fromBundle(requireArguments()).draftModels
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    // Only drafts belonging to the current account are shown
    private fun getDraftsItem(): ArrayList<Group>{
        // The list is cleared and refilled in place, so every call returns the same instance
        // holding the current filtered drafts.
        data.clear()
        getDrafts().filter {
            it.draft.number == pref.accountNumber
        }.map {
            data.add(DraftModelItem(it,this,it.draft.isChecked))
        }
        return data
    }

    /**
     * Sends the chosen draft id under pass_object_value on the pass_draft_object_click result key,
     * then closes the sheet.
     */
    override fun onDraftClick(position: Int, id: Int) {
        groupAdapter.clear()
        passObjectsModel = id
        requireActivity().supportFragmentManager.setFragmentResult("pass_draft_object_click", bundleOf(
            "pass_object_value" to id
        ))
        findNavController().popBackStack()
    }

    override fun removeDraftClick(position: Int, id: Int) {
        // The confirmation dialog is created once and reused on later delete taps.
        if (draftDialog == null) {
            draftDialog = Dialog(requireContext())
        }
        DialogHelper.removeDraftDialog(draftDialog!!, object: DialogDraftCallback{
            override fun onSafeClick(name: String) {

            }

            override fun onCancelClick() {
                draftDialog?.dismiss()
            }

            override fun removeDraft() {
                requireActivity().supportFragmentManager.setFragmentResult("remove_draft", bundleOf("remove_draft_id" to id))
                // position indexes the filtered list, so the draft is taken from that list and
                // then found in the full array by identity. For example, with drafts A and C on
                // this account and B on another, position 1 picks C, which sits at full index 2.
                val draft = getDrafts().filter {
                    it.draft.number == pref.accountNumber
                }[position]
                getDrafts().removeAt(getDrafts().indexOfFirst { it === draft })
                // After removal, an empty filtered list closes the sheet. Otherwise the adapter is
                // updated with the new list and scrolled to the item before the removed one.
                if(getDraftsItem().isEmpty()){
                    groupAdapter.clear()
                    draftDialog?.dismiss()
                    findNavController().popBackStack()
                }else{
                    groupAdapter.update(getDraftsItem())
                    binding.draftsRv.scrollToPosition(position-1)
                    draftDialog?.dismiss()
                }
            }
        })
    }

    private fun initViews() {
        groupAdapter = GroupAdapter()
        groupAdapter.clear()
        groupAdapter.addAll(getDraftsItem())
        binding.draftsRv.apply {
            adapter = groupAdapter
            layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)
        }
        binding.clear.setDisableOnClickListener {
            // Uses the same result key as picking a draft but sends clear_draft_fields instead of
            // an id, so the host tells the two apart by the bundle key.
            requireActivity().supportFragmentManager.setFragmentResult("pass_draft_object_click", bundleOf(
                "clear_draft_fields" to true
            ))
            groupAdapter.clear()
            findNavController().popBackStack()
        }
        binding.btnClose.setOnClickListener {
            findNavController().popBackStack()
        }
    }
}
