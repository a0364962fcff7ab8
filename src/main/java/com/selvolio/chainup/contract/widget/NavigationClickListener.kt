/*
 * Finishes the held activity on any click; SlTitleBarLayout attaches it to its toolbar's
 * navigation icon.
 */
package com.selvolio.chainup.contract.widget

import android.view.View
import androidx.appcompat.app.AppCompatActivity

internal class NavigationClickListener(val activity: AppCompatActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
