package ru.drasania.simplegate.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import ru.drasania.simplegate.common.base.NavigationVM

/**
 * BaseFragment gets NavigationVM through activityViewModel, so all fragments of one activity share
 * it.
 */
val navigationModule = module {
    viewModel { NavigationVM() }
}
