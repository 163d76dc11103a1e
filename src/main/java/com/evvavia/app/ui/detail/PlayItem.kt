package com.evvavia.app.ui.detail

import com.evvavia.app.data.PlayerLogo
import com.evvavia.app.data.Server

/** عنصر قابل للتشغيل مع خوادمه. */
class PlayItem(
    val id: Int,
    val title: String,
    val subtitle: String?,
    val servers: List<Server>,
    val skipTo: Int,   // موضع بدء التشغيل (0 = من البداية)
    val logo: PlayerLogo?,
    val webUrl: String?,
    val season: Int = 0,      // رقم الموسم (للمسلسلات)
    val episode: Int = 0,     // رقم الحلقة (للمسلسلات)
    val episodeTitle: String? = null, // اسم الحلقة
    val added: String? = null, // تاريخ الإضافة
)
