/*
 * Builds the help screen in code: a header whose back action finishes the activity, then one card
 * of tappable rows that open social pages, compose an email, or copy a contact ID. The English
 * preference picks which follow-page link opens. The status view is assigned in onCreate and later
 * written by copyContact, so copy actions depend on onCreate having run first.
 */
package com.zalroria.lunarcal

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import huynguyen.hlibs.android.inet.Browser

class HelpActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any click handler can fire, and written by copyContact.
     */
    private lateinit var status: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once at creation, so a language change only shows when the screen is rebuilt.
        val english = AppPreferences.isEnglish(this)
        val resources = AppPreferences.localizedContext(this).resources
        val root = pageRoot()
        root.addView(pageHeader(resources.getString(R.string.help)) { finish() })
        val card = cardColumn()

        card.addView(socialLink(
            resources.getString(R.string.facebook_group),
            R.drawable.help_facebook
        ) {
            open("https://social.example/share/g/helpgroup/")
        })
        card.addView(socialLink(
            resources.getString(R.string.follow_page),
            R.drawable.help_facebook
        ) {
            open(
                if (english) "https://social.example/profile.php?id=page-en"
                else "https://social.example/profile.php?id=page-vi"
            )
        })
        card.addView(socialLink("Reddit", R.drawable.help_reddit) {
            open("https://forum.example/r/CalendarSupport/")
        })
        card.addView(linkText(resources.getString(R.string.email)) {
            val subject = resources.getString(R.string.email_subject)
            // The subject is URI-encoded so spaces and non-ASCII characters survive inside the
            // mailto query.
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example?subject=" + Uri.encode(subject))))
        })
        // Both copy rows share copyContact, so each puts the same clip.
        card.addView(linkText(resources.getString(R.string.telegram_copy)) { copyContact() })
        card.addView(linkText(resources.getString(R.string.messenger_copy)) { copyContact() })
        // Starts empty and stays so until a copy action fills it.
        status = bodyText("")
        card.addView(status)

        root.addView(card)
        setContentView(root)
    }

    /**
     * Builds a row at least 48dp high with a 24dp icon and a label. The whole row is the click
     * target, and the icon reuses the label as its content description.
     */
    private fun socialLink(label: String, icon: Int, onClick: () -> Unit): LinearLayout =
        LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            minimumHeight = dp(48)
            isClickable = true
            isFocusable = true
            setOnClickListener { onClick() }
            addView(android.widget.ImageView(this@HelpActivity).apply {
                setImageResource(icon)
                contentDescription = label
                scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
            }, LinearLayout.LayoutParams(dp(24), dp(24)))
            addView(android.widget.TextView(this@HelpActivity).apply {
                text = label
                textSize = 16f
                setPadding(dp(12), 0, 0, 0)
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }

    private fun open(url: String) = Browser.openLink(this, url)

    private fun copyContact() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("contact_id", "contact_id"))
        // The message is read from the localized context, like the other labels on the page.
        status.text = AppPreferences.localizedContext(this).getString(R.string.copied_to_clipboard)
    }
}
