/*
 * Gives callers one entry point to the pass-building state held by a PassRepository, forwarding
 * every call and property read to it unchanged. The interactor keeps no state of its own, so the
 * required call order is whatever the repository needs. With PassRepositoryImpl, an object must be
 * chosen with selectObject after updateObjects before selectedObject is read, and a type must also
 * be chosen with selectObjectType before selectedTypeObject is read. The properties are evaluated
 * on each read, so they reflect the repository at that moment.
 */
package ru.drasania.simplegate.common.repository

import ru.drasania.simplegate.common.models.AvailablePassModel
import ru.drasania.simplegate.common.models.NewPassObjectsModel
import ru.drasania.simplegate.common.models.pass.PassCofiguration

class PassInteractor(private val repository: PassRepository) {

    fun updateObjects(models: List<NewPassObjectsModel>) {
        repository.updateObjects(models)
    }

    fun selectObject(modelId: String) {
        repository.selectObject(modelId)
    }

    fun selectObjectType(modelId: Int?) {
        repository.selectObjectType(modelId)
    }

    val selectedObject: NewPassObjectsModel
        get() = repository.getSelectedObject()

    val selectedTypeObject: AvailablePassModel
        get() = repository.getSelectedTypeObject()

    val allObjects: List<NewPassObjectsModel>
        get() = repository.getAllObjects()

    val selectedData: PassCofiguration
        get() = repository.getSelectedData()

    fun selectData(model: PassCofiguration) {
        repository.selectData(model)
    }

    fun setPassType(id: Int) {
        repository.setPassType(id)
    }

    /**
     * isDraft defaults to false, so a plain call also resets the pass type in PassRepositoryImpl;
     * passing true keeps the type already chosen.
     */
    fun setPassObject(model: NewPassObjectsModel, isDraft: Boolean = false) {
        repository.setPassObject(model, isDraft)
    }

    fun setPayment(flag: Boolean) {
        repository.setPayment(flag)
    }

    fun setHumanName(text: String?) {
        repository.setHumanName(text)
    }

    fun setHumanPhone(text: String?) {
        repository.setHumanPhone(text)
    }

    fun setCarModel(text: String?) {
        repository.setCarModel(text)
    }

    fun setCarNumber(text: String?) {
        repository.setCarNumber(text)
    }

    fun setComment(text: String?) {
        repository.setComment(text)
    }

    fun setSingleDate(text: String?) {
        repository.setSingleDate(text)
    }

    fun setMultiDate(isFirst: Boolean, date: String?, time: String?) {
        repository.setMultiDate(isFirst, date, time)
    }

    fun setDefaultMultiDate() {
        repository.setDefaultMultiDate()
    }

    val isEnable: Boolean
        get() = repository.isEnable()

    fun clearPass() {
        repository.clearPass()
    }
}
