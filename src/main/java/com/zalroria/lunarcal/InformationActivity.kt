/*
 * Shows the developer, version and build date, then starts an asynchronous update check whose
 * callback replaces the placeholder text. Only when an update is found does that text become a
 * link to the store page.
 */
package com.zalroria.lunarcal

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import huynguyen.hlibs.android.inet.Browser

class InformationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val resources = AppPreferences.localizedContext(this).resources
        val root = pageRoot()
        root.addView(pageHeader(resources.getString(R.string.information)) { finish() })
        val card = cardColumn()
        card.addView(bodyText(resources.getString(R.string.developed_by), 18))
        card.addView(linkText("https://developer.example") { Browser.openLink(this, "https://developer.example") })
        card.addView(bodyText(resources.getString(R.string.app_version, "1.1.10.apk")))
        // The build date comes from BuildConfig, which is generated at build time.
        card.addView(bodyText(resources.getString(R.string.build_date, BuildConfig.BUILD_DATE)))
        val updateStatus = bodyText(resources.getString(R.string.checking_update))
        card.addView(updateStatus)

        // Result: true = newer version available, false = up to date, null = check failed.
        AppUpdateChecker.checkForAppUpdate(this) { updateAvailable ->
            if (!isFinishing) {
                val updateMessage = when (updateAvailable) {
                    true -> R.string.update_available
                    false -> R.string.update_current
                    null -> R.string.update_check_failed
                }
                updateStatus.text = resources.getString(updateMessage)
                // Only true attaches a listener; false and null leave the status as plain text.
                if (updateAvailable == true) {
                    updateStatus.setOnClickListener {
                        Browser.openLink(this, "https://store.example/?q=com.zalroria.lunarcal")
                    }
                }
            }
        }
        root.addView(card)
        setContentView(root)
    }
}
