/*
 * Registers the splash feature's Koin definitions: the use cases and helper the splash flow
 * resolves, plus the splash view model, with each use case built on the MainRepository already
 * present in the Koin graph.
 */
package ru.drasania.simplegate.presentation.splash.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.drasania.simplegate.common.utils.VersionHelper
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.GetAccessUseCase
import ru.drasania.simplegate.core.usecase.GetVersionUseCase
import ru.drasania.simplegate.core.usecase.GetVirtualUseCase
import ru.drasania.simplegate.presentation.splash.presentatinon.SplashVM

val splashModule = module {

    factory<VersionHelper> { VersionHelper() }

    // A single definition, so every injection shares one GetAccessUseCase, while the factories
    // below create a new instance on each resolution.
    single { GetAccessUseCase(get<MainRepository>()) }

    factory { GetVirtualUseCase(get<MainRepository>()) }

    factory { GetVersionUseCase(get<MainRepository>()) }

    viewModel { SplashVM() }
}
