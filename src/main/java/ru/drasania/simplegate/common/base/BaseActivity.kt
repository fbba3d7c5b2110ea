/*
 * Base for the app's activities. It declares loading, success and logout-error callbacks and
 * optional navigation and bottom-bar hooks, and adds a chainable action bar title setter.
 */
package ru.drasania.simplegate.common.base

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity: AppCompatActivity() {
	
	open fun setupMainNav() {}
	
	abstract fun loading()
	abstract fun success()
	abstract fun logoutError(error: String)
	
	open fun showBottom() {}
	open fun hideBottom() {}
	
	/**
	 * Returns this so calls can be chained. It does nothing to the title when the activity has no
	 * support action bar.
	 */
	fun setActionBarTitle(actionBarTitle: String): BaseActivity {
		if (supportActionBar != null) {
			supportActionBar!!.setTitle(actionBarTitle)
		}
		return this
	}
	
	companion object {
		fun get(context: Context): BaseActivity {
			// Unchecked cast that throws ClassCastException for any context that is not a
			// BaseActivity, such as the Application context.
			return context as BaseActivity
		}
	}
}
