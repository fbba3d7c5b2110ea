/*
 * Declares the contract for holding one list of objects and one pass configuration being filled
 * in: object and type selection, per-field setters, a readiness check and a reset.
 */
package ru.drasania.simplegate.common.repository

import ru.drasania.simplegate.common.models.AvailablePassModel
import ru.drasania.simplegate.common.models.NewPassObjectsModel
import ru.drasania.simplegate.common.models.pass.PassCofiguration

interface PassRepository {
    fun updateObjects(models: List<NewPassObjectsModel>)
    fun selectObject(modelId: String)
    /**
     * modelId is nullable; PassRepositoryImpl ignores a null.
     */
    fun selectObjectType(modelId: Int?)
    fun selectData(model: PassCofiguration)
    fun getSelectedData(): PassCofiguration
    fun getSelectedObject(): NewPassObjectsModel
    fun getSelectedTypeObject(): AvailablePassModel
    fun getAllObjects(): List<NewPassObjectsModel>
    fun setPassType(id: Int)
    fun setPayment(flag: Boolean)
    fun setHumanName(text: String?)
    fun setHumanPhone(text: String?)
    fun setCarModel(text: String?)
    fun setCarNumber(text: String?)
    fun setComment(text: String?)
    fun setSingleDate(text: String?)
    fun setMultiDate(isFirst: Boolean, date: String?, time: String?)
    fun setDefaultMultiDate()
    /**
     * Overrides inherit this default, so callers going through the interface may omit isDraft.
     */
    fun setPassObject(model: NewPassObjectsModel, isDraft: Boolean = false)
    fun isEnable(): Boolean
    fun clearPass()
}
