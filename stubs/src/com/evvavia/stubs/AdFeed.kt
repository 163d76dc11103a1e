package com.evvavia.stubs

/**
 * STAND-IN for the ad service (`/movies/intro-feed.php`): not an ad network, just the ads listed in data.json
 * (`adTotal`, `ads`) so the player's pre-roll can run. GET `?type=` lists them; POST `action` (view | click) + `id`
 * counts on the ad.
 */
internal object AdFeed {
    fun handle(r: Req): Any {
        val db = StubServer.db
        if (!r.post) return ok("total" to db.adTotal, "ads" to db.ads.map {
            obj("id" to it.id, "kind" to it.kind, "media" to abs(it.media), "link" to abs(it.link), "seconds" to it.seconds, "start" to it.start)
        })
        val ad = db.ads.firstOrNull { it.id == r.int("id") } ?: throw Fail("not found")
        when (r.action) {
            "view" -> ad.views++
            "click" -> ad.clicks++
            else -> throw Fail("unknown action")
        }
        return ok()
    }
}
