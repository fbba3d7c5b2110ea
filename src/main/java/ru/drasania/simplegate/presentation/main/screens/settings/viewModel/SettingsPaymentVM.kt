/*
 * Loads tariff groups for the settings payment screen, tracks which tariff the user picked, and
 * requests a payment id for that pick, publishing results through LiveData. getPayments fills the
 * tarifsModels cache and the expandable list; onTarifItemClick and clear change the checked flags
 * in that cache and rebuild the list from it. getPaymentId_2 only works after a tariff click,
 * because it reads checkedTarifModel, checkedOrganizationId and the price that the click stored.
 * Each request wraps its work in loading() and success() from BaseViewModel.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.xwray.groupie.ExpandableGroup

import kotlinx.coroutines.launch

import org.koin.core.component.inject

import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.models.ObjectTarifsModel
import ru.drasania.simplegate.common.models.TarifsModel
import ru.drasania.simplegate.common.prefs.EsmartPreference
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.SingleEventMutableLiveData
import ru.drasania.simplegate.core.models.request.PaymentRequest
import ru.drasania.simplegate.core.usecase.GetPaymentRequestUseCase
import ru.drasania.simplegate.core.usecase.GetTarifsUseCase
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.OnTarficObjectClick
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.TarifsDividerItem
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.TarifsModelItem
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.TarifsObjcetModelItem

/**
 * Passes itself as the click callback into every TarifsModelItem built by collectPayments, so a
 * row tap comes back to onTarifItemClick.
 */
class SettingsPaymentVM : BaseViewModel(), OnTarficObjectClick {

    private val tarifsUseCase by inject<GetTarifsUseCase>()
    private val getPaymentIdUS by inject<GetPaymentRequestUseCase>()
    private val esmartPreference by inject<EsmartPreference>()
    private val pref by inject<UserDataPreference>()
    private val analytics by inject<Analytics>()
    /**
     * Gives out the single-event LiveData typed as MutableLiveData, so each error message is
     * delivered as one event.
     */
    val errorMessage: MutableLiveData<String> get() = _error
    private val _error = SingleEventMutableLiveData<String>()
    private val _logout = MutableLiveData<Boolean>()
    val logout get() = _logout as LiveData<Boolean>

    private val _paymentItems = MutableLiveData<ArrayList<ExpandableGroup>>()
    val paymentItems get() = _paymentItems as LiveData<ArrayList<ExpandableGroup>>

    private val _price = MutableLiveData<Double>()
    val price get() = _price as LiveData<Double>

    private val _paymentId = MutableLiveData<Pair<String, Double>>()
    val paymentId get() = _paymentId as LiveData<Pair<String, Double>>

    /**
     * Set only by onTarifItemClick and reset by clear.
     */
    private var checkedTarifModel: TarifsModel? = null

    /**
     * If no tariff was clicked, a `!!` throws inside the try, and the catch block reports it as a
     * connection error.
     */
    fun getPaymentId_2() {
        viewModelScope.launch {
            try {
                loading()
                getPaymentIdUS(
                    GetPaymentRequestUseCase.Companion.Parameters(
                        signature = pref.signature!!,
                        request = PaymentRequest(
                            signature = pref.signature!!,
                            objectId = checkedOrganizationId!!,
                            objectTarifId = checkedTarifModel?.tarifID!!,
                            summa = checkedTarifModel?.price!!,
                            devKey = "12382dbe-f812-4d65-bffa-7efb3ed0dea7"
                        )
                    )
                ).collect {
                    success()
                    if (it.status == "Успех") {
                        // Pairs the server payment id with the price stored by the last tariff
                        // click.
                        _paymentId.value = Pair(it.paymentId!!, _price.value!!)
                    } else {
                        // A failed status with no description leaves every LiveData unchanged
                        // except the loading state.
                        it.description?.let { description ->
                            when (description) {
                                "Ваш аккаунт авторизован на другом устройстве" -> _logout.value =
                                    true
                                else -> _error.value = description
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Ends the loading state before posting the error, so the screen is not left
                // loading.
                success()
                _error.value = "Ошибка соединения"
                analytics.reportError("get payments id", e)
            }
        }
    }

    /**
     * Holds the last non-empty tariff list, so clicks and clear can redraw without another
     * request.
     */
    private val tarifsModels = arrayListOf<ObjectTarifsModel>()

    private var checkedOrganizationId: String? = null

    fun getPayments() {
        viewModelScope.launch {
            try {
                loading()
                tarifsUseCase(
                    GetTarifsUseCase.Companion.Parameters(
                        signature = pref.signature!!
                    )
                ).collect {
                    success()
                    // A null emission is treated like a failed connection.
                    if (it != null) {
                        if (it.status == "Успех") {
                            // The list is rendered before the cache is replaced; an empty or null
                            // list changes neither, so the previous items stay on screen.
                            collectPayments(it.tarifsModels)
                            if (!it.tarifsModels.isNullOrEmpty()) {
                                tarifsModels.clear()
                                tarifsModels.addAll(it.tarifsModels!!)
                            }
                        } else {
                            it.description?.let { description ->
                                when (description) {
                                    "Ваш аккаунт авторизован на другом устройстве" -> _logout.value =
                                        true
                                    else -> _error.value = description
                                }
                            }
                        }
                    } else {
                        _error.value = "Ошибка соединения"
                    }
                }
            } catch (e: Exception) {
                success()
                _error.value = "Ошибка соединения"
                analytics.reportError("get payments", e)
            }
        }
    }

    /**
     * Builds one expanded group per object: the object header, a divider, then one row per tariff.
     * For two objects with three and one tariffs this gives two groups with four and two children.
     */
    private fun collectPayments(tarifs: List<ObjectTarifsModel>?) {
        if (!tarifs.isNullOrEmpty()) {
            val groups = arrayListOf<ExpandableGroup>()
            tarifs.map { objectModel ->
                val group = ExpandableGroup(TarifsObjcetModelItem(objectModel))
                group.isExpanded = true
                group.add(TarifsDividerItem())
                objectModel.tarifs?.map { group.add(TarifsModelItem(it, this@SettingsPaymentVM, objectModel)) }
                groups.add(group)
            }
            // Nothing is posted for empty input, so the current list is kept.
            _paymentItems.value = groups
        }
    }

    /**
     * Unchecks every cached tariff, drops the selection and price, and redraws the list.
     */
    fun clear(){
        tarifsModels.map{
            it.tarifs?.map {
                it.isChecked = false
            }
        }
        checkedTarifModel = null
        _price.value = null
        collectPayments(tarifsModels)
    }

    override fun onTarifItemClick(model: TarifsModel, organizationId: String?) {
        tarifsModels.map{ objectTariffModel ->
            objectTariffModel.tarifs?.map {
                // Checks each tariff whose tarifID matches and unchecks every other tariff, so
                // equal IDs under different objects are all checked.
                it.isChecked = it.tarifID == model.tarifID
            }
        }
        collectPayments(tarifsModels)
        checkedTarifModel = model
        checkedOrganizationId = organizationId
        // Stores the price that getPaymentId_2 later pairs with the payment id.
        _price.value = model.price!!
    }
}
