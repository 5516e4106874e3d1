// Stand-in for the hlibs library's Browser, which no package registry serves: opens a link in
// whatever app views it.
package huynguyen.hlibs.android.inet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

object Browser {
    fun openLink(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
