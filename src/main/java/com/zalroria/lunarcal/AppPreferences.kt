package com.zalroria.lunarcal

import android.app.LocaleManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.PreferenceManager
import java.util.Locale

object AppPreferences {
    const val KEY_WIDGET_SHOW_SOLAR_DATE = "widget_show_solar_date"

    /** The language chosen in the app, or the device's when none is chosen. */
    private fun appLocale(context: Context): Locale {
        // From Android 13 the system keeps the app's language; asking it directly also works
        // where no activity is open, as for the widget.
        val chosen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LocaleListCompat.wrap(context.getSystemService(LocaleManager::class.java).applicationLocales)
        } else {
            AppCompatDelegate.getApplicationLocales()
        }
        return chosen[0] ?: Resources.getSystem().configuration.locales[0]
    }

    fun isEnglish(context: Context): Boolean = appLocale(context).language != "vi"

    fun localizedContext(context: Context): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(appLocale(context))
        return context.createConfigurationContext(configuration)
    }

    fun showWidgetSolarDate(context: Context): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_WIDGET_SHOW_SOLAR_DATE, true)
}
