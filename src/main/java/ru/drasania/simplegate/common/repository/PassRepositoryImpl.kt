/*
 * Keeps in memory the list of pass objects and a single PassCofiguration that the setters fill in
 * field by field. Selection is stored as isChecked flags on the objects and on their
 * availablePassTypes, so the getters look up the first checked entry instead of keeping an index.
 * Setters for competing fields null the other field, and isEnable reads the configuration to
 * decide whether it is complete enough.
 */
package ru.drasania.simplegate.common.repository

import ru.drasania.simplegate.common.models.AvailablePassModel
import ru.drasania.simplegate.common.models.NewPassObjectsModel
import ru.drasania.simplegate.common.models.pass.PassCofiguration
import ru.drasania.simplegate.common.utils.DateHelper

class PassRepositoryImpl: PassRepository {

    /**
     * getAllObjects hands out this same list, so callers see later updateObjects changes.
     */
    private val models = ArrayList<NewPassObjectsModel>()
    private var selectedObject = PassCofiguration()

    override fun updateObjects(models: List<NewPassObjectsModel>) {
        this.models.clear()
        this.models.addAll(models)
    }

    /**
     * Every model whose objectId matches is checked and all others are unchecked; an id that
     * matches nothing leaves none checked, and getSelectedObject then throws NullPointerException
     * through its !!.
     */
    override fun selectObject(modelId: String) {
        selectedObject.clearPass()
        models.forEach {
            it.isChecked = it.objectId == modelId
        }
    }

    /**
     * A null id does nothing, as does having no checked object; an id that matches no type
     * unchecks all types and leaves objectType unchanged.
     */
    override fun selectObjectType(modelId: Int?) {
        modelId?.let { current ->
            models.firstOrNull { it.isChecked }?.availablePassTypes?.forEach {
                if (it.objectId == current) {
                    it.isChecked = true
                    selectedObject.objectType = current
                } else {
                    it.isChecked = false
                }
            }
        }
    }

    /**
     * The passed instance itself becomes the state, so the default dates set below and later
     * setters change the caller's object.
     */
    override fun selectData(model: PassCofiguration) {
        selectedObject.clearPass()
        selectedObject = model
        setDefaultMultiDate()
    }

    override fun getSelectedData() = selectedObject

    override fun getSelectedObject() = models.firstOrNull { it.isChecked }!!

    override fun getSelectedTypeObject() = models.firstOrNull { it.isChecked }!!.availablePassTypes.firstOrNull { it.isChecked }!!

    override fun getAllObjects() = models

    override fun setPassType(id: Int) {
        selectedObject.objectType = id
    }

    override fun setPayment(flag: Boolean) {
        selectedObject.isPayed = flag
    }

    /**
     * Setting a name clears the car number, while the car setters clear the name, so whichever was
     * set last is kept.
     */
    override fun setHumanName(text: String?) {
        selectedObject.guestName = text
        selectedObject.carNumber = null
    }

    override fun setHumanPhone(text: String?) {
        selectedObject.guestPhone = text
    }

    override fun setCarModel(text: String?) {
        selectedObject.carModel = text
        selectedObject.guestName = null
    }

    override fun setCarNumber(text: String?) {
        selectedObject.carNumber = text
        selectedObject.guestName = null
    }

    override fun setComment(text: String?) {
        selectedObject.comment = text
    }

    override fun setSingleDate(text: String?) {
        selectedObject.visitDate = text
        selectedObject.reusablePassEndDate = null
        selectedObject.reusablePassStartDate = null
    }

    /**
     * Only one bound changes per call; the other keeps its value, such as the one set by
     * setDefaultMultiDate.
     */
    override fun setMultiDate(isFirst: Boolean, date: String?, time: String?) {
        selectedObject.visitDate = null

        if (isFirst) {
            selectedObject.reusablePassStartDate = DateHelper.reformatDateMultiPassToApi(date, time)
        } else {
            selectedObject.reusablePassEndDate = DateHelper.reformatDateMultiPassToApi(date, time)
        }
    }

    override fun setDefaultMultiDate() {
        val dateValue = DateHelper.reformatDateMultiPassToApi(
            DateHelper.getCurrentDate(),
            DateHelper.getCurrentTime()
        )
        selectedObject.visitDate = null
        selectedObject.reusablePassEndDate = dateValue
        selectedObject.reusablePassStartDate = dateValue
    }

    override fun setPassObject(model: NewPassObjectsModel, isDraft: Boolean) {
        selectedObject.passObject = model
        selectedObject.passObject!!.availablePassTypes.forEach {
            it.isChecked = false
        }

        if (!isDraft) {
            selectedObject.objectType = null
        }
    }

    override fun isEnable(): Boolean {
        if (selectedObject.passObject != null) {
            if (!selectedObject.isPayed) return false
            // Any objectType other than -1, including null, passes when visitDate is non-empty or
            // both reusable dates are non-blank; for example, paid, type 2, visitDate null, start
            // set and end "" gives false.
            if (selectedObject.objectType == -1) {
                return false
            } else if (selectedObject.objectType == 4) {
                if (selectedObject.visitDate?.isNotEmpty() == true) {
                    return true
                } else if (!selectedObject.reusablePassStartDate.isNullOrBlank() &&
                    !selectedObject.reusablePassEndDate.isNullOrBlank()) return true
            } else {
                if (selectedObject.visitDate?.isNotEmpty() == true) {
                    return true
                } else if (!selectedObject.reusablePassStartDate.isNullOrBlank() &&
                    !selectedObject.reusablePassEndDate.isNullOrBlank()) return true
            }
        }
        return false
    }

    /**
     * Only the selection flags are reset; selectedObject and its fields stay as they were.
     */
    override fun clearPass() {
        models.forEach { item ->
            item.isChecked = false
            item.availablePassTypes.forEach { it.isChecked = false }
        }
    }
}
