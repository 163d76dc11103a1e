/*
 * Dismisses the comments sheet, then opens the named user's profile through SawaNav.
 */
package com.evvavia.app.ui.stories

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evvavia.app.ui.sawa.SawaNav

// يغلق نافذة التعليقات ويفتح بروفايل المستخدم.
internal fun StoriesActivity.openProfile(sheet: BottomSheetDialog, username: String) {
    sheet.dismiss()
    SawaNav.profile(this, username)
}
