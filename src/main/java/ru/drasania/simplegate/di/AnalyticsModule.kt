package ru.drasania.simplegate.di

import org.koin.dsl.module

import ru.drasania.analytics.Analytics
import ru.drasania.analytics.FirebaseCrashlytics

/**
 * One Analytics for the whole app; SplashVM calls its init().
 */
val analyticsModule = module {
    single<Analytics> { FirebaseCrashlytics() }
}
