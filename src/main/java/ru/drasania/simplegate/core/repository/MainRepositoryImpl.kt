/*
 * Implements MainRepository by wrapping each MainApi endpoint in a cold Flow. When the flow is
 * collected, it makes one suspending API call, converts the response with a mapper from
 * core.mappers or passes it through unchanged, and emits exactly one value. flowOn(Dispatchers.IO)
 * runs the call and the mapping on the IO dispatcher, while collection stays in the caller's
 * context. Many calls add the file-level APIKEY next to the caller's signature, either as a
 * separate argument or inside a request object. Nothing is cached, so each collection repeats the
 * request, and exceptions from the API or a mapper propagate to the collector.
 */
package ru.drasania.simplegate.core.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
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
import ru.drasania.simplegate.core.mappers.map
import ru.drasania.simplegate.core.mappers.mapAddedAutoNumber
import ru.drasania.simplegate.core.mappers.mapAutoNumbersList
import ru.drasania.simplegate.core.mappers.mapAutoUsersGroups
import ru.drasania.simplegate.core.mappers.mapPagination
import ru.drasania.simplegate.core.mappers.mapRemovedAutoNumber
import ru.drasania.simplegate.core.mappers.mapReusable
import ru.drasania.simplegate.core.mappers.mapResponseTarif
import ru.drasania.simplegate.core.mappers.mapTo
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
import ru.drasania.simplegate.core.models.request.SendSMSRequest
import ru.drasania.simplegate.core.models.request.ToggleVirtualStationRequest
import ru.drasania.simplegate.core.models.response.base.BaseMeterIdResponse
import ru.drasania.simplegate.core.service.MainApi

// Application key sent with the API requests
private const val APIKEY = "YOUR_API_KEY"

/**
 * Holds no state beyond the injected api, so results differ between calls only through what the
 * API returns.
 */
class MainRepositoryImpl(
    private val api: MainApi
) : MainRepository {

    /**
     * Marked suspend, but it suspends nothing itself: calling it only builds the flow, and the SMS
     * request is sent when the flow is collected.
     */
    override suspend fun getSmsCode(
        number: String
    ): Flow<ConfirmNumerModel> {
        return flow {
            // mapTo converts the raw response into ConfirmNumerModel; which overload runs is
            // decided by the receiver type of the response.
            api.getSMS(
                number,
                APIKEY,
            ).mapTo().let {
                emit(it)
            }

        }.flowOn(Dispatchers.IO)
    }

    /**
     * Sends the number, the entered code and the push token, together with APIKEY, in one
     * SendSMSRequest body and emits the mapped confirmation.
     */
    override suspend fun sendSmsCode(
        number: String,
        code: String,
        push: String
    ): Flow<ConfirmCodeModel> {
        return flow {
            // The third SendSMSRequest field carries the push token.
            api.checkSMS(
                SendSMSRequest(
                    number,
                    code,
                    push,
                    APIKEY
                )
            ).mapTo().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getAccessGates(
        signature: String,
        isCams: Boolean,
    ): Flow<BaseGatesListModel> {
        return flow {
            // isCams is forwarded unchanged after the key; how it changes the reply is decided by
            // the API.
            api.getGates(
                signature,
                APIKEY,
                isCams
            ).mapTo().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun requestNewPassObjects(signature: String
    ): Flow<ArrayList<NewPassObjectsModel>?> {
        return flow {
            // let runs even when result is null, so a missing result is emitted rather than
            // skipped. For example, a response whose result is null gives a flow that yields
            // exactly one null, which collectors of the nullable list type must handle.
            api.getNewPassObject(APIKEY, signature).result?.mapTo().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getHistory(
        signature: String,
        pageNumber: Int?, // Номер запрашиваемой страницы (при пагинации сообщений)
        pageSize: Int?, // Размер страницы (при пагинации сообщений)
        findString: String?,
        ): Flow<PaginationHistoryModel> {
        return flow {
            // Null pageNumber, pageSize and findString are forwarded unchanged to the API, and
            // mapPagination turns the whole response into a PaginationHistoryModel.
            api.getHistory(APIKEY, signature, pageNumber, pageSize, findString).mapPagination().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun createPass(
        request: CreatePassRequest
    ): Flow<CreatePassModel> {
        return flow {
            // No APIKEY is added here; the request object is sent exactly as the caller built it,
            // and map converts the reply into CreatePassModel.
            api.createPass( request).map().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun deletePass(
        request: DeletePassRequest
    ): Flow<DeletePassModel> {
        return flow {
            // Like createPass, the caller's request goes out unchanged and only the mapped
            // DeletePassModel is emitted.
            api.deletePass(request).map().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun sendCommand(
        signature: String,
        request: OpenGateRequest
    ): Flow<SendCommandModel> {
        return flow {
            // The signature is passed separately from the OpenGateRequest body, and the reply is
            // mapped to SendCommandModel.
            api.sendCommand(signature, request).map().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun checkCommand(
        signature: String,
        commandId: Int
    ): Flow<CheckCommandModel> {
        return flow {
            // commandId is sent as an Int alongside the signature and key, and the mapped
            // CheckCommandModel is emitted once per collection.
            api.checkCommand(signature, APIKEY, commandId).map().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getAccess(
        signature: String
    ): Flow<GetAccessModel> {
        return flow {
            api.getAccess(signature, APIKEY).map().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getVersion(
        signature: String
    ): Flow<GetVersionModel> {
        return flow {
            api.getVersion(signature, APIKEY).map().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getVirtual(
        signature: String
    ): Flow<GetVirtualModel?> {
        return flow {
            // Uses the same null handling as requestNewPassObjects: a null result is emitted as
            // null, so collectors of GetVirtualModel? must allow for it.
            api.gerVirtual(signature, APIKEY).result?.map().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getTarifsModels(
        signature: String
    ): Flow<GetTarifsModel> {
        return flow {
            // Uses mapResponseTarif instead of the generic map, converting the whole response into
            // a GetTarifsModel.
            api.getTarifs(signature, APIKEY).mapResponseTarif().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getPaymentId(
        signature: String,
        request: PaymentRequest
    ): Flow<GetPaymentIDModel> {
        return flow {
            // The PaymentRequest body is sent without APIKEY, and the mapped GetPaymentIDModel is
            // emitted.
            api.getPaymentRequest(signature, request).map().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getParametersVirtual(
        signature: String,
        organizationID: String
    ): Flow<GetParametersVirtualModel> {
        return flow {
            // organizationID is passed after the key, and the reply is mapped to
            // GetParametersVirtualModel.
            api.getParametersVirtual(signature, APIKEY, organizationID).map().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun addParametersVirtual(
        signature: String,
        request: AddParametersVirtualRequest
    ): Flow<ErrorApiResponse> {
        return flow {
            // The ErrorApiResponse is emitted as received, with no mapping, so callers interpret
            // the raw response themselves.
            api.addParametersVirtual(signature, request).let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun changeParametersVirtual(
        signature: String,
        request: AddParametersVirtualRequest
    ): Flow<ErrorApiResponse> {
        return flow {
            // Uses the same request type as addParametersVirtual and also emits the raw
            // ErrorApiResponse.
            api.changeParametersVirtual(signature, request).let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun toggleVirtualStation(
        signature: String,
        request: ToggleVirtualStationRequest
    ): Flow<ErrorApiResponse> {
        return flow {
            // The toggle request is sent as built by the caller; the unmapped response is emitted.
            api.toggleVirtualStation(signature, request).let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun deleteVirtualStation(
        signature: String,
        key: String,
        organizationID: String,
        ): Flow<ErrorApiResponse> {
        return flow {
            // The call is made with the signature, APIKEY and organizationID, and the raw
            // ErrorApiResponse is emitted.
            api.deleteVirtualStation(signature, APIKEY, organizationID).let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getAutoUsersList(signature: String, groupID: String, developerKey: String): Flow<MainAutoUsersModel?> {
        return flow {
            api.getAutoUsersList(signature, groupID, developerKey).let {
                // The API may return null here; the safe call keeps mapAutoNumbersList from
                // running on null and emits null instead.
                emit(it?.mapAutoNumbersList())
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun addAutoNumber(signature: String, request: AddAutoNumberRequest, userName: String): Flow<AddedAutoNumberModel> {
        return flow {
            // mapAddedAutoNumber receives the request that was sent and userName besides the
            // response, so the emitted model can be built from both.
            api.addAutoNumber(signature, request).mapAddedAutoNumber(
                request,
                userName
            ).let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun removeAutoNumber(
        signature: String,
        request: RemoveAutoNumberRequest,
    ): Flow<RemovedAutoNumberModel> {
        return flow {
            // mapRemovedAutoNumber converts only the response; unlike addAutoNumber, the request
            // is not passed to the mapper.
            api.removeAutoNumber(signature, request).mapRemovedAutoNumber().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getAutoUsersGroups(signature: String,  groupID: String,
                                            developerKey: String): Flow<MainAutoUsersGroupModel> {
        return flow {
            // groupID and developerKey are forwarded as given, no APIKEY is added for this call,
            // and mapAutoUsersGroups builds the group model.
            api.getAutoUsersGroups(signature, groupID, developerKey).mapAutoUsersGroups().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getQrCode(signature: String, passID: String): Flow<Bitmap> {
        return flow {
            // use closes the body's byte stream after decoding, even when decodeStream throws, so
            // the stream is not left open. The literal 100 is forwarded unchanged as the fourth
            // argument.
            api.getQrCode(signature, APIKEY, passID, 100).byteStream().use {
                emit(BitmapFactory.decodeStream(it))
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getReusableHistory(signature: String, passID: String): Flow<MainReusableModel> {
        return flow {
            // passID comes first here, before signature and APIKEY, unlike the signature-first
            // order of most other calls; mapReusable builds the result.
            api.getReusableHistory(passID, signature, APIKEY).mapReusable().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getMetersList(signature: String, key: String): Flow<BaseEnergyListModel> {
        return flow {
            // The list response is converted by mapTo into a BaseEnergyListModel before it is
            // emitted.
            api.getEnergyList(signature, APIKEY).mapTo().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun removeMeter(signature: String, request: RemoveMeterRequest): Flow<BaseMeterIdResponse> {
        return flow {
            // The meter calls emit BaseMeterIdResponse straight from the API, without any mapper.
            api.removeMeter(signature, request).let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun addMeter(signature: String, request: AddMeterRequest): Flow<BaseMeterIdResponse> {
        return flow {
            api.addMeter(signature, request).let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun addMeterValue(signature: String, energyDeviceID: String, request: AddMeterValueRequest): Flow<BaseMeterIdResponse> {
        return flow {
            // energyDeviceID is passed separately from the request body, and the raw
            // BaseMeterIdResponse is emitted.
            api.addMeterValue(signature, energyDeviceID, request).let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }


}
