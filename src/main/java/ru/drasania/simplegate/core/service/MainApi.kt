/*
 * Describes the backend's HTTP endpoints as a Retrofit interface: each suspend method becomes one
 * request whose path, query and body come from its annotated parameters. The reply is converted to
 * the declared type, or handed back raw when that type is ResponseBody. Most calls identify the
 * app by appSignature, either as a path segment or as a query parameter. Every method that sends a
 * body takes no developerKey query, while the others add one. Paths with a leading slash resolve
 * from the host root, and the rest resolve relative to the base URL's path. On a non-2xx reply
 * these suspend calls throw HttpException, and network failures surface as IOException; the
 * @Throws lists only record exceptions for Java callers and do not change what is thrown, which
 * also holds for getAccess's differing list.
 */
package ru.drasania.simplegate.core.service

import java.io.IOException
import java.net.SocketTimeoutException

import okhttp3.ResponseBody

import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ru.drasania.simplegate.core.exception.NoAccountErrorApiException
import ru.drasania.simplegate.core.exception.UnexpectedResponseApiException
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
import ru.drasania.simplegate.core.models.response.CoreAddedAutoNumberResponse
import ru.drasania.simplegate.core.models.response.CoreAutoUserGroupsResponse
import ru.drasania.simplegate.core.models.response.CoreGetAutoNumbersResponse
import ru.drasania.simplegate.core.models.response.CoreReusableHistoryResponse
import ru.drasania.simplegate.core.models.response.CoreSendSmsResponse
import ru.drasania.simplegate.core.models.response.CoreSmsResponse
import ru.drasania.simplegate.core.models.response.base.BaseCheckCommandResponse
import ru.drasania.simplegate.core.models.response.base.BaseCreatePassResponse
import ru.drasania.simplegate.core.models.response.base.BaseDeletePassResponse
import ru.drasania.simplegate.core.models.response.base.BaseEnergyListResponse
import ru.drasania.simplegate.core.models.response.base.BaseGatesListResponse
import ru.drasania.simplegate.core.models.response.base.BaseGetAccessResponse
import ru.drasania.simplegate.core.models.response.base.BaseGetParametersVirtualResponse
import ru.drasania.simplegate.core.models.response.base.BaseGetTarifsResponse
import ru.drasania.simplegate.core.models.response.base.BaseGetVersionResponse
import ru.drasania.simplegate.core.models.response.base.BaseGetVirtualResponse
import ru.drasania.simplegate.core.models.response.base.BaseHistoryListResponse
import ru.drasania.simplegate.core.models.response.base.BaseMainListResponse
import ru.drasania.simplegate.core.models.response.base.BaseMainSingleResponse
import ru.drasania.simplegate.core.models.response.base.BaseMeterIdResponse
import ru.drasania.simplegate.core.models.response.base.BaseRequestNewPassObjectsResponse
import ru.drasania.simplegate.core.models.response.base.BaseRequestPaymentResponse
import ru.drasania.simplegate.core.models.response.base.BaseSendCommandResponse

interface MainApi {

    /**
     * The leading slash makes /app/... ignore any path in the base URL. With a base URL ending in
     * a segment such as api/, this request goes directly under the host, while getGates' app/...
     * goes under api/. The two only reach the same route family when the base URL has no path.
     */
    @Throws(HttpException::class, SocketTimeoutException::class)
    @GET("/app/{appSignature}/energyDevices")
    suspend fun getEnergyList(
        @Path("appSignature") signature: String,
        @Query("developerKey") key: String
    ): BaseEnergyListResponse

    /**
     * A GET on phoneNumber/confirm asks for a code for num. checkSMS then POSTs a SendSMSRequest
     * to the same path, so the two calls differ only by HTTP method and by where their data
     * travels.
     */
    @Throws(HttpException::class, SocketTimeoutException::class)
    @GET("phoneNumber/confirm")
    suspend fun getSMS(
        @Query("phoneNumber") num: String,
        @Query("developerKey") key: String
    ): CoreSmsResponse

    @Throws(HttpException::class, SocketTimeoutException::class)
    @GET("pass/objectsWithAvailablePassTypes")
    suspend fun getNewPassObject(
        @Query("developerKey") key: String,
        @Query("appSignature") signature: String
    ): BaseRequestNewPassObjectsResponse

    // Проверка СМС кода
    @Throws(HttpException::class, SocketTimeoutException::class)
    @POST("phoneNumber/confirm")
    suspend fun checkSMS(
        @Body request: SendSMSRequest
    ): CoreSendSmsResponse

    //Запрос списка доступных шлагбаумов в соответствии с набором функций
    @Throws(HttpException::class, SocketTimeoutException::class)
    @GET("app/{appSignature}/devicePins")
    suspend fun getGates(
        @Path("appSignature") signature: String,
        @Query("developerKey") key: String,
        @Query("isShowCameras") showCams: Boolean
    ): BaseGatesListResponse

    // Запрос возможных доступов в приложении по соответствию
    @Throws(IOException::class, NoAccountErrorApiException::class, UnexpectedResponseApiException::class)
    @GET("app/{appSignature}/access")
    suspend fun getAccess(
        @Path("appSignature") signature: String,
        @Query("developerKey") key: String
    ): BaseGetAccessResponse

    // Список версий приложения
    @Throws(HttpException::class, SocketTimeoutException::class)
    @GET("app/{appSignature}/appVersions")
    suspend fun getVersion(
        @Path("appSignature") signature: String,
        @Query("developerKey") key: String
    ): BaseGetVersionResponse

    // Возможные тарифы для разных гейтов
    @Throws(HttpException::class, SocketTimeoutException::class)
    @GET("app/{appSignature}/tarifs")
    suspend fun getTarifs(
        @Path("appSignature") signature: String,
        @Query("developerKey") key: String
    ): BaseGetTarifsResponse

    // отправка CMD
    @Throws(HttpException::class, SocketTimeoutException::class)
    @POST("app/{appSignature}/command")
    suspend fun sendCommand(
        @Path("appSignature") signature: String,
        @Body request: OpenGateRequest
    ): BaseSendCommandResponse

    // Проверка статуса выполнения команды
    @Throws(HttpException::class, SocketTimeoutException::class)
    @GET("app/{appSignature}/command/status")
    suspend fun checkCommand(
        @Path("appSignature") signature: String,
        @Query("developerKey") key: String,
        @Query("commandID") commandId: Int,
    ): BaseCheckCommandResponse

    /**
     * The platform segment android is fixed in the path, so this call only ever requests that
     * variant of the virtual card configuration, and the signature and key vary per call.
     */
    @Throws(HttpException::class, SocketTimeoutException::class)
    @GET("app/{appSignature}/virtualCardConfig/android")
    suspend fun gerVirtual(
        @Path("appSignature") signature: String,
        @Query("developerKey") key: String
    ): BaseGetVirtualResponse

    // История проездов
    @Throws(HttpException::class, SocketTimeoutException::class)
    @GET("pass/v3")
    suspend fun getHistory(
        @Query("developerKey") key: String,
        @Query("appSignature") signature: String,
        @Query("pageNumber") pageNumber: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("findString") findString: String? = null
    ): BaseHistoryListResponse

    // Генерация QR кода
    @Throws(HttpException::class, SocketTimeoutException::class)
    @GET("/pass/qrCode")
    suspend fun getQrCode(
        @Query("appSignature") signature: String,
        @Query("developerKey") key: String,
        @Query("passID") passID: String,
        @Query("width") width: Int,
    ): ResponseBody

    // Создание нового пропуска
    @Throws(HttpException::class, SocketTimeoutException::class)
    @POST("pass")
    suspend fun createPass(
        @Body request: CreatePassRequest,
    ): BaseCreatePassResponse

    // Удаление пропуска
    @Throws(HttpException::class, SocketTimeoutException::class)
    @HTTP(method = "DELETE", path = "pass", hasBody = true)
    suspend fun deletePass(
        @Body request: DeletePassRequest
    ): BaseDeletePassResponse

    // Запрос истории пропусков
    @Throws(HttpException::class, SocketTimeoutException::class)
    @GET("/pass/{passID}/reusableHistory")
    suspend fun getReusableHistory(
        @Path("passID") passID: String,
        @Query("appSignature") signature: String,
        @Query("developerKey") key: String,
    ): BaseMainListResponse<CoreReusableHistoryResponse>

    // Получение Pay ID
    @Throws(HttpException::class, SocketTimeoutException::class)
    @POST("app/{appSignature}/paymentRequest")
    suspend fun getPaymentRequest(
        @Path("appSignature") signature: String,
        @Body request: PaymentRequest,
    ): BaseRequestPaymentResponse

    // добавление автозайзда
    @Throws(HttpException::class, SocketTimeoutException::class)
    @POST("app/{appSignature}/carNumbers")
    suspend fun addAutoNumber(
        @Path("appSignature") signature: String,
        @Body request: AddAutoNumberRequest,
    ): BaseMainSingleResponse<CoreAddedAutoNumberResponse>

    // удаление авто
    @Throws(HttpException::class, SocketTimeoutException::class)
    @HTTP(method = "DELETE", path = "app/{appSignature}/carNumbers", hasBody = true)
    suspend fun removeAutoNumber(
        @Path("appSignature") signature: String,
        @Body request: RemoveAutoNumberRequest
    ): BaseMainSingleResponse<CoreAddedAutoNumberResponse>

    // запрос возможных групп
    @Throws(HttpException::class, SocketTimeoutException::class)
    @GET("app/{appSignature}/userGroups/{userGroupID}/users")
    suspend fun getAutoUsersGroups(
        @Path("appSignature") signature: String,
        @Path("userGroupID") groupID: String,
        @Query("developerKey") developerKey: String,
    ): BaseMainListResponse<CoreAutoUserGroupsResponse>

    // запрос автоматобилей для группы
    @Throws(HttpException::class, SocketTimeoutException::class)
    @GET("app/{appSignature}/carNumbers/group/{groupID}")
    suspend fun getAutoUsersList(
        @Path("appSignature") signature: String,
        @Path("groupID") groupID: String,
        @Query("developerKey") developerKey: String,
    ): BaseMainListResponse<CoreGetAutoNumbersResponse>

    //получить параметры виртуальной станции
    @Throws(HttpException::class, SocketTimeoutException::class)
    @GET("app/{appSignature}/virtualStation")
    suspend fun getParametersVirtual(
        @Path("appSignature") signature: String,
        @Query("developerKey") key: String,
        @Query("organizationID") organizationID: String
    ): BaseGetParametersVirtualResponse

    //изменение статуса - включение/выключение
    @Throws(HttpException::class, SocketTimeoutException::class)
    @POST("app/{appSignature}/virtualStation/status")
    suspend fun toggleVirtualStation(
        @Path("appSignature") signature: String,
        @Body request: ToggleVirtualStationRequest
    ): ErrorApiResponse

    //удаление виртуальной станции
    @Throws(HttpException::class, SocketTimeoutException::class)
    @HTTP(method = "DELETE", path = "app/{appSignature}/virtualStation", hasBody = false)
    suspend fun deleteVirtualStation(
        @Path("appSignature") signature: String,
        @Query("developerKey") key: String,
        @Query("organizationID") organizationID: String,
    ): ErrorApiResponse

    //добавление виртуальной и РФИД станции
    @Throws(HttpException::class, SocketTimeoutException::class)
    @POST("app/{appSignature}/virtualStation")
    suspend fun addParametersVirtual(
        @Path("appSignature") signature: String,
        @Body request: AddParametersVirtualRequest
    ): ErrorApiResponse

    //изменение виртуальной и РФИД станции
    @Throws(HttpException::class, SocketTimeoutException::class)
    @PUT("app/{appSignature}/virtualStation")
    suspend fun changeParametersVirtual(
        @Path("appSignature") signature: String,
        @Body request: AddParametersVirtualRequest
    ): ErrorApiResponse

    /**
     * The three meter calls use leading-slash paths, so they resolve from the host root like
     * getEnergyList. All three return BaseMeterIdResponse.
     */
    @Throws(HttpException::class, SocketTimeoutException::class)
    @POST("/app/{appSignature}/energyDevice")
    suspend fun addMeter(
        @Path("appSignature") signature: String,
        @Body request: AddMeterRequest
    ): BaseMeterIdResponse

    /**
     * energyDeviceID fills a path segment, so the meter is named in the URL and the body carries
     * only the AddMeterValueRequest. Retrofit URL-encodes the value, so a slash in an ID is
     * escaped and does not split the path.
     */
    @Throws(HttpException::class, SocketTimeoutException::class)
    @POST("/app/{appSignature}/energyDevice/{energyDeviceID}/value")
    suspend fun addMeterValue(
        @Path("appSignature") signature: String,
        @Path("energyDeviceID") energyDeviceID: String,
        @Body request: AddMeterValueRequest
    ): BaseMeterIdResponse

    @Throws(HttpException::class, SocketTimeoutException::class)
    @HTTP(method = "DELETE", path = "/app/{appSignature}/energyDevice", hasBody = true)
    suspend fun removeMeter(
        @Path("appSignature") signature: String,
        @Body request: RemoveMeterRequest
    ): BaseMeterIdResponse

}
