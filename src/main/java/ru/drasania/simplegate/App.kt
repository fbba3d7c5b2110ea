/*
 * Application entry point that starts Koin with four modules and writes default Settings flags. It
 * then initializes Firebase and enables Crashlytics collection. Koin starts first, so dependencies
 * can be resolved by the time the later steps run.
 */
package ru.drasania.simplegate

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.koin.core.context.startKoin
import org.koin.dsl.module

import ru.drasania.simplegate.common.di.persistanceModule
import ru.drasania.simplegate.core.di.networkModule
import ru.drasania.simplegate.di.analyticsModule
import ru.drasania.simplegate.di.navigationModule

class App : Application(), KoinComponent {

	override fun onCreate() {
		super.onCreate()

		setupKoin()
		init()
		FirebaseApp.initializeApp(this)
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
	}


	private fun setupKoin() {
		startKoin {
			androidLogger()
			androidContext(this@App)
			// Groups the four modules in one parent module through includes, so all their
			// definitions load together in a single modules call.
			modules(module {
				includes(networkModule, navigationModule, analyticsModule, persistanceModule)
			})
		}
	}

	@SuppressLint("ApplySharedPref", "CommitPrefEdits")
	private fun init() {
		// Runs on every launch, so these four values overwrite whatever was stored before. For
		// example, a Debug set to true earlier is false again after a restart. Each flag uses its
		// own edit and asynchronous apply.
		val prefs = this.getSharedPreferences("Settings", Context.MODE_PRIVATE)
		prefs.edit().putBoolean("Debug", false).apply()
		prefs.edit().putBoolean("Enabled", true).apply()
		prefs.edit().putBoolean("BLE", true).apply()
		prefs.edit().putBoolean("Notifications", false).apply()
	}
}
