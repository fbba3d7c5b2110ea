/*
 * Binds one gate row. It shows the gate name and shows the progress bar only while the model is
 * loading. Otherwise it wires the row click and the open-gate click to callbacks supplied by the
 * adapter.
 */
package ru.drasania.simplegate.presentation.main.screens.access.gates

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.GatesAccessModel
import ru.drasania.simplegate.ext.setDisableOnClickListener

class GateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The four views are looked up once, when the holder is created, so each bind only updates
     * them; every id must exist in the inflated item layout.
     */
    private val title: TextView = itemView.findViewById(R.id.name)
    private val openGate: TextView = itemView.findViewById(R.id.openGate)
    private val progress: LinearProgressIndicator = itemView.findViewById(R.id.progress_circular)
    private val root: LinearLayout = itemView.findViewById(R.id.root)

    fun bind(
        model: GatesAccessModel,
        onGateItemClick: (GatesAccessModel) -> Unit,
        onCurrentGate: (GatesAccessModel, Int) -> Unit,
        position: Int,
    ) {
        title.text = model.gateName
        // While the model is loading, click listeners from an earlier bind are removed.
        if (model.isLoading) {
            root.setOnClickListener(null)
            openGate.setOnClickListener(null)
        } else {
            root.setDisableOnClickListener {
                onGateItemClick(model)
            }
            openGate.setDisableOnClickListener {
                // Passes the adapter position as it is at the time of the click.
                val current = bindingAdapterPosition
                if (current != RecyclerView.NO_POSITION) {
                    onCurrentGate(model, current)
                }
            }
        }
        // Set on every bind, not only while loading, because a recycled holder would otherwise
        // keep the progress visibility of an earlier gate.
        progress.isVisible = model.isLoading
    }
}
