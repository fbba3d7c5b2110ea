/*
 * Builds a pass-creation call from the caller's guest and vehicle fields plus the stored user
 * signature, and returns the repository's Flow of CreatePassModel unchanged. A signature must be
 * saved before invoke runs.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.drasania.simplegate.common.models.CreatePassModel
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class CreatePassUseCase(
    private val repository: MainRepository
) : BaseUseCaseWithParameters<CreatePassUseCase.Companion.CreatePassRequest, Flow<CreatePassModel>>(), KoinComponent {
    /**
     * Koin resolves this on first access, so the preference store must be registered in the Koin
     * graph before invoke is called.
     */
    private val pref: UserDataPreference by inject()

    override suspend fun invoke(parameters: CreatePassRequest): Flow<CreatePassModel> {
        // The !! throws NullPointerException when no signature is stored, before any repository
        // call.
        val signature = pref.signature!!
        // Arguments are positional: comment goes ahead of visitDate here, unlike the field order
        // of the parameter class.
        return repository.createPass(
            ru.drasania.simplegate.core.models.request.CreatePassRequest(
                signature,
                parameters.objectId,
                parameters.carModel,
                parameters.carNumber,
                parameters.carType,
                parameters.guestName,
                parameters.guestPhone,
                parameters.comment,
                "00000000-0000-0000-0000-000000000000",
                parameters.visitDate,
                parameters.reusablePassStartDate,
                parameters.reusablePassEndDate
            )
        )
    }

    companion object {
        data class CreatePassRequest(
            val objectId: String?,
            val carModel: String?,
            val carNumber: String?,
            val carType: String?,
            val guestName: String?,
            val guestPhone: String?,
            val visitDate: String?,
            val comment: String?,
            val reusablePassStartDate: String?,
            val reusablePassEndDate: String?
        )
    }
}
