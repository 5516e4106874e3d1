/*
 * Hosts the preference screen. onCreate inflates the layout, sets a toolbar titled in the app's
 * language, and adds OtherSettingsFragment when there is no saved state; its up arrow only
 * finishes the activity. The fragment loads the preference XML, retitles two entries from
 * localized resources, and listens for changes while resumed, refreshing placed widgets when the
 * solar-date switch changes.
 */
package com.zalroria.lunarcal

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.zalroria.lunarcal.databinding.ActivitySettingsBinding
import com.zalroria.lunarcal.widget.LunarWidgetUpdater

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.settingsToolbar)
        supportActionBar?.apply {
            title = AppPreferences.localizedContext(this@SettingsActivity).getString(R.string.menu_settings)
            setDisplayHomeAsUpEnabled(true)
        }
        // On recreation the fragment manager restores the fragment that is already there, so a new
        // one is only created when there is no saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_other_settings, OtherSettingsFragment())
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    class OtherSettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.settings_preferences, rootKey)
            // Titles come from the app's language setting, not the system locale.
            val strings = AppPreferences.localizedContext(requireContext()).resources
            findPreference<Preference>("widget")?.title = strings.getString(R.string.settings_widget)
            // findPreference gives null when the XML has no entry for the key, and the safe call
            // then skips retitling instead of throwing.
            findPreference<Preference>(AppPreferences.KEY_WIDGET_SHOW_SOLAR_DATE)?.apply {
                title = strings.getString(R.string.widget_show_solar_date)
                summary = strings.getString(R.string.widget_solar_date_summary)
            }
        }

        override fun onResume() {
            super.onResume()
            // Pairs with the unregister in onPause, so only changes made while this screen is in
            // front reach onSharedPreferenceChanged.
            preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
        }

        override fun onPause() {
            preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
            super.onPause()
        }

        override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
            // Placed widgets show the new choice at once.
            if (key == AppPreferences.KEY_WIDGET_SHOW_SOLAR_DATE) {
                LunarWidgetUpdater.updateForCurrentWidgetDate(requireContext())
            }
        }
    }
}
