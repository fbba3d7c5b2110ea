/*
 * Registers persistence and helper objects with Koin as singletons, one shared instance each per
 * container. Context and Application are requested but not declared here, so the container must
 * supply them from elsewhere.
 */
package ru.drasania.simplegate.common.di

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.drasania.simplegate.common.db.AppDatabase
import ru.drasania.simplegate.common.db.DataBaseUseCase
import ru.drasania.simplegate.common.db.UserDao
import ru.drasania.simplegate.common.prefs.EsmartPreference
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.repository.PassInteractor
import ru.drasania.simplegate.common.repository.PassRepository
import ru.drasania.simplegate.common.repository.PassRepositoryImpl
import ru.drasania.simplegate.common.utils.DateHelper
import ru.drasania.simplegate.common.utils.VersionHelper
import ru.drasania.simplegate.common.utils.esmart.Esmart
import ru.drasania.simplegate.common.utils.esmart.EsmartController
import ru.drasania.simplegate.common.utils.location.LocationController

val persistanceModule = module {

    single { Esmart(get<Context>()) }
    single { EsmartController() }
    single {
        EsmartPreference(
            get<Application>(),
            get<Gson>()
        )
    }

    single {
        UserDataPreference(
            get<Application>(),
            get<Gson>()
        )
    }

    single { VersionHelper() }
    single { DateHelper() }
    // Declared after the preferences that need it; Koin resolves get<Gson>() only when an instance
    // is created, so order within the module does not matter.
    single { Gson() }
    single { LocationController(get<Context>()) }

    single {
        // Builds the database file user_draft.db once; UserDao and DataBaseUseCase below reuse
        // this same instance.
        Room.databaseBuilder(get<Context>(), AppDatabase::class.java, "user_draft.db")
            .build()
    }
    single<UserDao> { get<AppDatabase>().userDao() }

    single { DataBaseUseCase(get<AppDatabase>()) }

    single { PassInteractor(get<PassRepository>()) }
    // bind lets this one instance also resolve as PassRepository, which is the type PassInteractor
    // asks for.
    single { PassRepositoryImpl() } bind (PassRepository::class)
}
