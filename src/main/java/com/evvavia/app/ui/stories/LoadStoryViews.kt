/*
 * Calls the story view endpoint; on an ok reply it stores the returned count and shows it on the
 * holder at pos, if one exists.
 */
package com.evvavia.app.ui.stories

import com.evvavia.app.data.Api
import com.evvavia.app.data.Story

internal suspend fun StoriesActivity.loadStoryViews(story: Story, pos: Int) {
    runCatching { Api.service.storyView(story.id) }.getOrNull()?.let { r ->
        if (r.ok) {
            story.views = r.views
            holderAt(pos)?.b?.views?.text = "\uD83D\uDC41 " + Stories.num(story.views)
        }
    }
}
