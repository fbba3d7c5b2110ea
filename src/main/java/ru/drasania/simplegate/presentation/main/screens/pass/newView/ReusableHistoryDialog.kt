/*
 * Bottom-sheet dialog listing the ReusableHistoryModelArray it receives through its navigation
 * arguments. Once the view exists, onViewCreated builds a Groupie adapter, wraps each entry in a
 * ReusableHistoryPassItem and shows either the list or the empty-state view.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import ru.drasania.simplegate.common.models.ReusableHistoryModelArray
import ru.drasania.simplegate.databinding.DialogReusableHistoryBinding
import ru.drasania.simplegate.presentation.base.RoundedBottomSheetDialogFragment
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.ReusableHistoryPassItem

class ReusableHistoryDialog :
    RoundedBottomSheetDialogFragment<DialogReusableHistoryBinding>(
        DialogReusableHistoryBinding::inflate,
        true,
        false
    ) {

    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    /**
     * Re-read from the fragment arguments on every access; requireArguments throws if the dialog
     * was shown without arguments, and fromBundle throws if passes is absent or null.
     */
    private val passes: ReusableHistoryModelArray
        get() = ReusableHistoryDialogArgs.fromBundle(requireArguments()).passes

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
    }

    private fun initRecycler() {
        with(binding) {
            groupAdapter = GroupAdapter()
            recycler.adapter = groupAdapter
            recycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            groupAdapter.clear()
            val historyItems = mutableListOf<ReusableHistoryPassItem>()
                historyItems.addAll(passes.map { ReusableHistoryPassItem(it) })
            groupAdapter.apply {
                addAll(historyItems)
            }

            // Exactly one of the two views is shown: an empty array hides the recycler and reveals
            // emptyPass.
            emptyPass.isVisible = passes.isEmpty()
            recycler.isGone = passes.isEmpty()
        }
    }

}
