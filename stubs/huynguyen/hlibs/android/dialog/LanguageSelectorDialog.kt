// Stand-in for the hlibs library's LanguageSelectorDialog, which no package registry serves: a
// list of the app's two languages; a choice becomes the app's language, and the system (or
// AppCompat before Android 13) recreates the open activities in it.
package huynguyen.hlibs.android.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class LanguageSelectorDialog : DialogFragment() {
    companion object {
        private val LANGUAGES = arrayOf("English" to "en", "Tiếng Việt" to "vi")

        fun show(fragmentManager: FragmentManager) {
            LanguageSelectorDialog().show(fragmentManager, "language_selector")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setItems(LANGUAGES.map { it.first }.toTypedArray()) { _, which ->
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(LANGUAGES[which].second))
            }
            .create()
}
