package ru.velrefen

import android.app.Application
import android.content.Context
import ru.velrefen.repository.LocalRepository

/**
 * The application: keeps its context for the code that has none at hand (repository, models,
 * helpers).
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The push SDK's stored data is dropped once per push-data version, before the SDK is asked for anything.
        val repository = LocalRepository.getInstance()
        if (repository.needsUpdateMfmsData()) {
            repository.resetMfmsData()
            repository.updateMfmsDataVersion()
        }
    }

    companion object {

        private lateinit var instance: App

        /** The Kotlin form of getContext(). */
        val context: Context
            @JvmName("context") get() = instance

        @JvmStatic
        fun getContext(): Context = instance

        /** The brand under which the router knows this app's company. */
        @JvmStatic
        fun getRouterContext(): String = BuildConfig.FLAVOR
    }
}
