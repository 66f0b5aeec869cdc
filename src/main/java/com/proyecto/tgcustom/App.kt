package com.proyecto.tgcustom

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import session.CurrentSession

/** Starts Firebase with the app's own options and Koin with the app's module, and restores the session. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // A process may already hold both from an earlier Application (tests start one each time).
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseOptions.fromResource(this)?.let { FirebaseApp.initializeApp(this, it) }
        }
        stopKoin()
        startKoin {
            androidContext(this@App)
            modules(appModule, healthModule, chatModule, shopModule, virtualClassesModule, trainingModule, workoutModule, profileModule)
        }
        CurrentSession.load(this)
    }
}
