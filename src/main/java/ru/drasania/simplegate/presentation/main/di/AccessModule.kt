/*
 * Registers Koin definitions grouped by screen. Each module pairs a screen's view models with the
 * use cases it reaches, and every use case is built from a MainRepository resolved from the
 * container. Nothing is created until something asks Koin for the type. A factory entry yields a
 * fresh object on every request, while a single entry keeps one shared instance for the life of
 * the Koin application. Another loaded module must supply MainRepository, or resolving any use
 * case here fails at request time rather than at startup.
 */
package ru.drasania.simplegate.presentation.main.di

import android.content.Context
import org.koin.dsl.module
import ru.drasania.simplegate.common.utils.location.LocationController
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.AddParametersVirtualUseCase
import ru.drasania.simplegate.core.usecase.ChangeParametersVirtualUseCase
import ru.drasania.simplegate.core.usecase.CheckCommandGateUseCase
import ru.drasania.simplegate.core.usecase.CreatePassUseCase
import ru.drasania.simplegate.core.usecase.DeletePassGateUseCase
import ru.drasania.simplegate.core.usecase.DeleteVirtualStationUseCase
import ru.drasania.simplegate.core.usecase.GetAccessGateUseCase
import ru.drasania.simplegate.core.usecase.GetHistoryUseCase
import ru.drasania.simplegate.core.usecase.GetNewPassObjectsUseCase
import ru.drasania.simplegate.core.usecase.GetParametersVirtualUseCase
import ru.drasania.simplegate.core.usecase.GetPaymentRequestUseCase
import ru.drasania.simplegate.core.usecase.GetQrCodeUseCase
import ru.drasania.simplegate.core.usecase.GetReusableHistoryListUseCase
import ru.drasania.simplegate.core.usecase.GetTarifsUseCase
import ru.drasania.simplegate.core.usecase.GetVirtualUseCase
import ru.drasania.simplegate.core.usecase.SendCommandGateUseCase
import ru.drasania.simplegate.core.usecase.ToggleVirtualStationUseCase
import ru.drasania.simplegate.core.usecase.auto.AddAutoNumberUseCase
import ru.drasania.simplegate.core.usecase.auto.GetAutoNumbersListUseCase
import ru.drasania.simplegate.core.usecase.auto.GetAutoUsersGroupUseCase
import ru.drasania.simplegate.core.usecase.auto.RemoveAutoNumberUseCase
import ru.drasania.simplegate.core.usecase.meters.AddMeterUseCase
import ru.drasania.simplegate.core.usecase.meters.AddMeterValueUseCase
import ru.drasania.simplegate.core.usecase.meters.GetMetersListUseCase
import ru.drasania.simplegate.core.usecase.meters.RemoveMeterUseCase
import ru.drasania.simplegate.presentation.main.screens.access.cams.NewCamsViewModel
import ru.drasania.simplegate.presentation.main.screens.access.gates.NewGatesViewModel
import ru.drasania.simplegate.presentation.main.screens.access.viewModel.OpenGateVM
import ru.drasania.simplegate.presentation.main.screens.pass.viewModel.CreatePassVM
import ru.drasania.simplegate.presentation.main.screens.pass.viewModel.HistoryVM
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.MultiObjectIntercomVM
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsAddAutoNumberVM
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsAddMeterVM
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsEnterValueMeterVM
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsIntercomVM
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsMainVM
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsPaymentVM
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsSingleAutoVM
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsSingleMeterVM
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsVirtualVM

/**
 * The view models take no constructor arguments, so nothing they depend on is wired through these
 * definitions; only the use cases get their repository passed in.
 */
val accessFragment = module {
    factory { OpenGateVM() }
    factory { NewGatesViewModel() }
    factory {
        // As a factory, each request builds a new GetAccessGateUseCase with its own
        // get<MainRepository>() call, so two consumers in one screen never hold the same use case
        // object.
        GetAccessGateUseCase(get<MainRepository>())
    }
    factory {
        GetVirtualUseCase(get<MainRepository>())
    }

    factory {
        SendCommandGateUseCase(get<MainRepository>())
    }
    factory {
        CheckCommandGateUseCase(get<MainRepository>())
    }
}

/**
 * This module also defines GetAccessGateUseCase, the same type accessFragment defines. Loading
 * both at once gives two definitions for one type, and the result depends on Koin's override
 * setting and load order.
 */
val camsFragment = module {
    factory { NewCamsViewModel() }
    factory {
        GetAccessGateUseCase(get<MainRepository>())
    }
}

/**
 * Every definition here is also in accessFragment (LocationController in persistanceModule). If
 * both are loaded together, each type is defined twice, and which definition wins depends on
 * Koin's override setting and load order.
 */
val openGateFragment = module {
    factory { OpenGateVM() }
    factory {
        GetAccessGateUseCase(get<MainRepository>())
    }
    factory {
        SendCommandGateUseCase(get<MainRepository>())
    }
    factory {
        CheckCommandGateUseCase(get<MainRepository>())
    }
    factory { LocationController(get<Context>()) }
}


val passFragment = module {
    // This is a single here, while newPassFragment declares CreatePassUseCase as a factory. With
    // both loaded, whether callers share one instance or get a new one each time depends on which
    // definition Koin keeps.
    single { CreatePassUseCase(get<MainRepository>()) }
}


val newPassFragment = module {
    factory { CreatePassVM() }
    factory {
        CreatePassUseCase(get<MainRepository>())
    }
    factory {
        GetNewPassObjectsUseCase(get<MainRepository>())
    }
}

val historyFragment = module {
    factory { HistoryVM() }
    // As singles, these two use cases fix the MainRepository they hold at their first resolution
    // and keep it for the rest of the application's life. The factory use cases below resolve it
    // again on each request.
    single {
        DeletePassGateUseCase(get<MainRepository>())
    }
    single {
        GetHistoryUseCase(get<MainRepository>())
    }
    factory {
        GetReusableHistoryListUseCase(get<MainRepository>())
    }
    factory {
        GetQrCodeUseCase(get<MainRepository>())
    }

}

val settingsModule = module {
    factory {
        SettingsMainVM()
    }
}

val settingsAutoModule = module {
    factory { SettingsSingleAutoVM() }
    factory { GetAutoNumbersListUseCase(get<MainRepository>()) }
    factory { AddAutoNumberUseCase(get<MainRepository>()) }
    factory { RemoveAutoNumberUseCase(get<MainRepository>()) }
}

val settingsSingleMeterModule = module {
    factory {
        SettingsSingleMeterVM()
    }
    factory {
        GetMetersListUseCase(get<MainRepository>())
    }
}

val settingsAddMeterModule = module {
    factory {
        SettingsAddMeterVM()
    }
    factory {
        AddMeterUseCase(get<MainRepository>())
    }
}
/**
 * RemoveMeterUseCase is defined only in this module, not in settingsSingleMeterModule, so meter
 * removal can be resolved only while this module is loaded.
 */
val settingsAddValueMeterModule = module {
    factory {
        SettingsEnterValueMeterVM()
    }
    factory {
        RemoveMeterUseCase(get<MainRepository>())
    }
    factory {
        AddMeterValueUseCase(get<MainRepository>())
    }
}

val settingsAddAutoNumberModule = module {
    factory {
        SettingsAddAutoNumberVM()
    }
    factory {
        GetAutoUsersGroupUseCase(get<MainRepository>())
    }
}

/**
 * GetVirtualUseCase is also defined in accessFragment, so loading both modules together falls
 * under the same override and load-order rule.
 */
val settingsVirtualModule = module {
    factory {
        GetVirtualUseCase(get<MainRepository>())
    }
    factory {
        SettingsVirtualVM()
    }
}

/**
 * MultiObjectIntercomVM and SettingsIntercomVM share this module, so either can resolve the five
 * virtual-station use cases while it is loaded. Each request still builds a new use case.
 */
val settingsIntercomModule = module {
    factory {
        GetParametersVirtualUseCase(get<MainRepository>())
    }
    factory {
        AddParametersVirtualUseCase(get<MainRepository>())
    }
    factory {
        ToggleVirtualStationUseCase(get<MainRepository>())
    }
    factory {
        DeleteVirtualStationUseCase(get<MainRepository>())
    }
    factory {
        ChangeParametersVirtualUseCase(get<MainRepository>())
    }

    factory {
        MultiObjectIntercomVM()
    }

    factory {
        SettingsIntercomVM()
    }
}

/**
 * The tariff and payment-request use cases are defined nowhere else, so this module must be loaded
 * before SettingsPaymentVM or anything else asks for them.
 */
val settingsPaymentModule = module {
    factory {
        GetTarifsUseCase(get<MainRepository>())
    }
    factory {
        GetPaymentRequestUseCase(get<MainRepository>())
    }
    factory {
        SettingsPaymentVM()
    }
}
