/*
 * Declares two Koin modules for the login flow. authModule provides AuthViewModel and the use case
 * that requests an SMS code. codeModule provides CodeViewModel and three use cases for sending the
 * code and getting access data. Each use case is built from a MainRepository that Koin resolves
 * when the single is first requested, so resolution fails if no loaded module defines it.
 */
package ru.drasania.simplegate.presentation.login.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.GetAccessUseCase
import ru.drasania.simplegate.core.usecase.GetSmsCodeUseCase
import ru.drasania.simplegate.core.usecase.GetVirtualUseCase
import ru.drasania.simplegate.core.usecase.SendSmsCodeUseCase
import ru.drasania.simplegate.presentation.login.presentation.view_model.AuthViewModel
import ru.drasania.simplegate.presentation.login.presentation.view_model.CodeViewModel

val authModule = module {
    // Built with no arguments, one instance per view model owner.
    viewModel {
        AuthViewModel()
    }
    // A single is created once and shared by every injection point for the life of the Koin
    // application.
    single{
        GetSmsCodeUseCase(get<MainRepository>())
    }
}

val codeModule = module {
    viewModel {
        CodeViewModel()
    }
    single{
        SendSmsCodeUseCase(get<MainRepository>())
    }
    single{
        GetAccessUseCase(get<MainRepository>())
    }
    single {
        GetVirtualUseCase(get<MainRepository>())
    }
}
