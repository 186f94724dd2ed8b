/*
 * Stores the Application as App.instance, then initializes AppPreferences and starts Koin with
 * appModule. Utils.showToast depends on instance being set here.
 */
package org.brirelia.presentation.ui

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppPreferences.init(this)
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
