/*
 * Shows one upcoming movie taken from the EXTRA_MOVIE JSON extra, finishing at once when it is
 * missing or unparsable; otherwise it fills the images, platform, date, countdown, cast and story,
 * and wires two share buttons to the same text.
 */
package com.evvavia.app.ui.upcoming

import android.content.res.ColorStateList
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import com.evvavia.app.databinding.ActivityUpcomingDetailBinding
import com.evvavia.app.ui.common.load
import com.evvavia.app.ui.common.share
import com.evvavia.app.ui.common.show

class UpcomingDetailActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_MOVIE = "movie"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = ActivityUpcomingDetailBinding.inflate(layoutInflater)
        setContentView(b.root)

        // The return ends onCreate right after finish, so nothing below runs without a movie.
        val m = Upcoming.read(intent) ?: run { finish(); return }

        b.top.back.setOnClickListener { finish() }
        b.top.topTitle.text = m.title

        b.backdrop.load(m.image)
        b.poster.load(m.image)
        b.title.text = m.title
        b.platform.text = m.platform
        b.platform.backgroundTintList =
            ColorStateList.valueOf(Upcoming.color(m.platformColor))
        b.date.text = "📅 ${m.dateText}"
        // Both the label and the countdown color switch on days, with positive values on one side
        // and zero or below on the other.
        b.countdownLabel.text = if (m.days > 0) "يُعرض" else "الحالة"
        b.countdown.text = m.countdown
        b.countdown.setTextColor(
            if (m.days <= 0) 0xFF86EFAC.toInt() else 0xFFFFFFFF.toInt()
        )

        b.cast.text = m.actors.joinToString("  ·  ")
        // The cast and story boxes follow whether actors is non-empty and story is non-blank, so a
        // null story counts as absent.
        b.castBox.show(m.actors.isNotEmpty())

        b.story.text = m.story
        b.storyBox.show(!m.story.isNullOrBlank())

        // The URL is appended on its own line only when url is non-null; otherwise the text ends
        // at the date.
        val shareText = "🔜 ${m.title} قريباً على ${m.platform} · ${m.dateText}" +
            m.url?.let { "\n$it" }.orEmpty()
        b.share.setOnClickListener { share(this, shareText) }
        b.top.topAction.show(true)
        b.top.topAction.setOnClickListener { share(this, shareText) }
    }
}
