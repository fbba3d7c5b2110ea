/*
 * Builds the navigation action from the auto single group screen to the dialog for adding numbers.
 * The constructor and the action class are private, so the companion factory is the only way to
 * get one. It returns the action with a fixed actionId. Each read of arguments builds a new Bundle
 * holding "autoNumbers" and "groupId".
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.auto

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.drasania.simplegate.R

class AutoSingleGroupFragmentDirections private constructor() {
    private data class ActionAutoSingleGroupFragmentToAddAutoNumberDialog(
            val autoNumbers: Array<String>,
            val groupId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_autoSingleGroupFragment_to_addAutoNumberDialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putStringArray("autoNumbers", this.autoNumbers)
                result.putString("groupId", this.groupId)
                return result
            }
    }

    companion object {
        fun actionAutoSingleGroupFragmentToAddAutoNumberDialog(autoNumbers: Array<String>,
                groupId: String): NavDirections = ActionAutoSingleGroupFragmentToAddAutoNumberDialog(autoNumbers,
                groupId)
    }
}
