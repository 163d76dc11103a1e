package com.evvavia.app.ui.stories

import com.evvavia.app.data.Api

// يحسب تشغيلة للمنصة (play)، والفشل يُتجاهل.
internal suspend fun recordSpotPlay(entry: StoriesActivity.Entry) {
    // Failures are swallowed, so a lost play is never retried.
    runCatching { Api.service.storySpotPlay(entry.spot.id) }
}
