package com.evvavia.app.ui.stories

import com.evvavia.app.data.Api
import com.evvavia.app.data.StorySpot

// يحسب نقرة على المنصة (click)، والفشل يُتجاهل.
internal suspend fun recordSpotClick(spot: StorySpot) {
    // Failures are swallowed, so a lost click is never retried.
    runCatching { Api.service.storySpotClick(spot.id) }
}
