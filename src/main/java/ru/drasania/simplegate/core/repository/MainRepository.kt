/*
 * Declares the data operations the app relies on: phone number confirmation, gate lists and
 * commands, history and passes, payments, car numbers and user groups, virtual stations and energy
 * meters. Every method is suspend and returns a Flow, so a caller calls it from a coroutine and
 * then collects the Flow to receive the result. Most methods take the app signature as their first
 * argument. Most results are models from common.models rather than the raw response classes that
 * MainApi returns.
 */
package ru.drasania.simplegate.core.repository

import android.graphics.Bitmap

import java.util.ArrayList

import kotlinx.coroutines.flow.Flow

import ru.drasania.simplegate.common.models.AddedAutoNumberModel
import ru.drasania.simplegate.common.models.CheckCommandModel
import ru.drasania.simplegate.common.models.ConfirmCodeModel
import ru.drasania.simplegate.common.models.ConfirmNumerModel
import ru.drasania.simplegate.common.models.CreatePassModel
import ru.drasania.simplegate.common.models.DeletePassModel
import ru.drasania.simplegate.common.models.GetAccessModel
import ru.drasania.simplegate.common.models.GetParametersVirtualModel
import ru.drasania.simplegate.common.models.GetPaymentIDModel
import ru.drasania.simplegate.common.models.GetTarifsModel
import ru.drasania.simplegate.common.models.GetVersionModel
import ru.drasania.simplegate.common.models.GetVirtualModel
import ru.drasania.simplegate.common.models.MainAutoUsersGroupModel
import ru.drasania.simplegate.common.models.MainAutoUsersModel
import ru.drasania.simplegate.common.models.NewPassObjectsModel
import ru.drasania.simplegate.common.models.RemovedAutoNumberModel
import ru.drasania.simplegate.common.models.SendCommandModel
import ru.drasania.simplegate.common.models.base.BaseEnergyListModel
import ru.drasania.simplegate.common.models.base.BaseGatesListModel
import ru.drasania.simplegate.common.models.base.MainReusableModel
import ru.drasania.simplegate.common.models.pass.PaginationHistoryModel
import ru.drasania.simplegate.core.models.ErrorApiResponse
import ru.drasania.simplegate.core.models.request.AddAutoNumberRequest
import ru.drasania.simplegate.core.models.request.AddMeterRequest
import ru.drasania.simplegate.core.models.request.AddMeterValueRequest
import ru.drasania.simplegate.core.models.request.AddParametersVirtualRequest
import ru.drasania.simplegate.core.models.request.CreatePassRequest
import ru.drasania.simplegate.core.models.request.DeletePassRequest
import ru.drasania.simplegate.core.models.request.OpenGateRequest
import ru.drasania.simplegate.core.models.request.PaymentRequest
import ru.drasania.simplegate.core.models.request.RemoveAutoNumberRequest
import ru.drasania.simplegate.core.models.request.RemoveMeterRequest
import ru.drasania.simplegate.core.models.request.ToggleVirtualStationRequest
import ru.drasania.simplegate.core.models.response.base.BaseMeterIdResponse

interface MainRepository {

    /**
     * Pairs with sendSmsCode: this asks for a code for the number, and sendSmsCode then submits
     * that code together with the push string. Neither of them takes a signature.
     */
    suspend fun getSmsCode(number: String): Flow<ConfirmNumerModel>
    suspend fun sendSmsCode(number: String, code: String, push: String): Flow<ConfirmCodeModel>

    /**
     * Of the signature lookups in this group, only this one takes a second argument, and isCams
     * has no default, so every caller must choose it.
     */
    suspend fun getAccessGates(signature: String, isCams: Boolean): Flow<BaseGatesListModel>
    suspend fun getAccess(signature: String): Flow<GetAccessModel>
    suspend fun getVersion(signature: String): Flow<GetVersionModel>
    suspend fun getTarifsModels(signature: String): Flow<GetTarifsModel>
    /**
     * This is the only lookup in its group whose Flow element is nullable, so collectors must
     * handle a null model, which is distinct from the Flow failing.
     */
    suspend fun getVirtual(signature: String): Flow<GetVirtualModel?>

    /**
     * Sends the command described by the OpenGateRequest; its status is asked for separately
     * through checkCommand, using an Int command ID.
     */
    suspend fun sendCommand(
        signature: String,
        request: OpenGateRequest
    ): Flow<SendCommandModel>

    /**
     * pageNumber and pageSize are nullable and findString defaults to null. In MainApi.getHistory,
     * Retrofit leaves a null query value out of the URL, so nulls passed through reach the server
     * as absent parameters rather than as values.
     */
    suspend fun getHistory(
        signature: String,
        pageNumber: Int?,
        pageSize: Int?,
        findString: String? = null
    ): Flow<PaginationHistoryModel>

    /**
     * Emits a Bitmap, whereas MainApi.getQrCode returns a raw ResponseBody and also needs a
     * developer key and a width, neither of which this method takes.
     */
    suspend fun getQrCode(signature: String, passID: String): Flow<Bitmap>


    /**
     * createPass and deletePass take only a request and no signature argument, matching the
     * MainApi calls of the same names.
     */
    suspend fun createPass(request: CreatePassRequest): Flow<CreatePassModel>

    suspend fun deletePass(request: DeletePassRequest): Flow<DeletePassModel>

    suspend fun getReusableHistory(signature: String, passID: String): Flow<MainReusableModel>

    /**
     * Emits a mutable java.util.ArrayList, which is the same type as Kotlin's ArrayList, or null
     * when the reply has no result.
     */
    suspend fun requestNewPassObjects(signature: String): Flow<ArrayList<NewPassObjectsModel>?>

    /**
     * key is supplied by the caller here, as in getAutoUsersList, getAutoUsersGroups and
     * deleteVirtualStation; the other methods take no developer key argument.
     */
    suspend fun getMetersList(signature: String, key: String): Flow<BaseEnergyListModel>

    suspend fun getPaymentId(signature: String, request: PaymentRequest): Flow<GetPaymentIDModel>

    /**
     * userName is an extra argument beside the request. MainApi.addAutoNumber takes only a
     * signature and a body, so userName reaches the server only if it ends up inside that body.
     */
    suspend fun addAutoNumber(
        signature: String,
        request: AddAutoNumberRequest,
        userName: String,
    ): Flow<AddedAutoNumberModel>

    suspend fun removeAutoNumber(
        signature: String,
        request: RemoveAutoNumberRequest
    ): Flow<RemovedAutoNumberModel>

    /**
     * Takes the same arguments as getAutoUsersGroups but emits a nullable model, so collectors
     * must handle null.
     */
    suspend fun getAutoUsersList(
        signature: String,
        groupID: String,
        developerKey: String
    ): Flow<MainAutoUsersModel?>

    suspend fun getAutoUsersGroups(
        signature: String,
        groupID: String,
        developerKey: String
    ): Flow<MainAutoUsersGroupModel>

    /**
     * commandId is an Int, so any ID returned by the server must fit in 32 bits to be queried
     * here.
     */
    suspend fun checkCommand(signature: String, commandId: Int): Flow<CheckCommandModel>

    suspend fun getParametersVirtual(
        signature: String,
        organizationID: String
    ): Flow<GetParametersVirtualModel>

    /**
     * The four virtual station writes below all emit ErrorApiResponse, the raw API response class,
     * and not a model from common.models.
     */
    suspend fun toggleVirtualStation(
        signature: String,
        request: ToggleVirtualStationRequest
    ): Flow<ErrorApiResponse> // надо сделать простую модель

    suspend fun deleteVirtualStation(
        signature: String,
        key: String,
        organizationID: String
    ): Flow<ErrorApiResponse>

    /**
     * addParametersVirtual and changeParametersVirtual take the same AddParametersVirtualRequest.
     * In MainApi, one is a POST and the other a PUT on the same virtualStation path.
     */
    suspend fun addParametersVirtual(
        signature: String,
        request: AddParametersVirtualRequest
    ): Flow<ErrorApiResponse>

    suspend fun changeParametersVirtual(
        signature: String,
        request: AddParametersVirtualRequest
    ): Flow<ErrorApiResponse>

    /**
     * The three meter writes all emit BaseMeterIdResponse from core.models.response.base.
     * addMeterValue names its meter by energyDeviceID outside the request, while addMeter and
     * removeMeter take only a request.
     */
    suspend fun addMeter(
        signature: String,
        request: AddMeterRequest
    ): Flow<BaseMeterIdResponse>

    suspend fun addMeterValue(
        signature: String,
        energyDeviceID: String,
        request: AddMeterValueRequest
    ): Flow<BaseMeterIdResponse>

    suspend fun removeMeter(
        signature: String,
        request: RemoveMeterRequest
    ): Flow<BaseMeterIdResponse>
}
