package com.evvavia.app.ui.stories

import com.evvavia.app.data.Api
import com.evvavia.app.data.Story

// قلب ستوري داخل الستوريز نفسها. التحديث في مكانه فقط.
internal suspend fun StoriesActivity.likeStory(story: Story, pos: Int) {
    // Both fields take the server's values; a failed or not-ok call changes nothing.
    runCatching { Api.service.storyLike(story.id) }.getOrNull()?.let { r ->
        if (r.ok) {
            story.liked = r.liked
            story.likes = r.likes
            // false: تحديث الإعجاب فقط.
            paintLike(pos, false)
        }
    }
}
