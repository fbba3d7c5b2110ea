/*
 * Pass-screen navigation action identifiers, leading to the drafts and reusable-history dialogs.
 */
package ru.drasania.simplegate.presentation.main.navigation

import ru.drasania.simplegate.R

object PassNavigation{
    val chooseDraft = R.id.action_passFragment_to_checkDraftsDialog
    val openReusable = R.id.action_passFragment_to_reusableHistoryDialog
}
