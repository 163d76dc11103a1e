/*
 * Answers the social endpoints by dispatching first on the requested file name and then on the
 * `action` parameter, reading and changing the shared `StubServer.db`; a thrown `Fail` becomes an
 * `{"ok":false,"error":…}` answer upstream. Most actions that change state take the caller from
 * `r.me()`, so they need a Bearer token. The feed pages ten posts at a time from the caller and
 * the users they follow with an accepted status. Reacting, commenting, sharing, thanking and
 * follow requests add notifications through `db.notify`. A media comment also adds a profile post
 * that points back to it, and deleting the comment removes that post. Continue-watching merges
 * saved server progress with the device's `local` history, keeps the newest entry per title, and
 * turns a finished episode into its next episode.
 */
package com.evvavia.stubs

import java.time.Instant
import java.time.ZoneId

/** SawaService (`/hub/api/…`): app.php, react.php, comment.php, share.php, media-comments.php, thank.php, progress.php, watch.php. */
internal object Social {
    private const val PAGE = 10
    private val db get() = StubServer.db
    private val now get() = System.currentTimeMillis()

    fun handle(r: Req, file: String): Any = when (file) {
        "app.php" -> app(r)
        "react.php" -> react(r)
        "comment.php" -> comment(r)
        "share.php" -> share(r)
        "media-comments.php" -> mediaComments(r)
        "thank.php" -> thank(r)
        "progress.php" -> progress(r)
        "watch.php" -> if (r.action == "list") Watch.items(r.me(), false) else throw Fail("unknown action")
        else -> throw Fail("unknown action")
    }

    private fun app(r: Req): Any = when (r.action) {
        "feed" -> {
            val me = r.me()
            val all = db.posts.filter { (it.userId == me.id || db.follows(me.id, it.userId)) && db.user(it.userId) != null }
                .sortedByDescending { it.at }
            val p = r.int("page").coerceAtLeast(1)
            ok(
                "page" to p, "posts" to all.drop((p - 1) * PAGE).take(PAGE).map { postJson(it, me) }, "has_more" to (all.size > p * PAGE),
                "rooms" to Watch.feedRooms(me), "me" to sawaUser(me),
                "pending_requests" to db.follows.count { it.to == me.id && it.status == "pending" },
            )
        }
        "post" -> {
            val p = db.post(r.int("id"))?.takeIf { db.user(it.userId) != null } ?: throw Fail("المنشور غير موجود")
            ok("post" to postJson(p, r.user), "comments" to db.comments.filter { it.postId == p.id && db.user(it.userId) != null }
                .sortedBy { it.at }.map { c ->
                    obj("id" to c.id, "content" to c.content, "time" to ago(c.at), "user" to sawaUser(db.user(c.userId)),
                        "can_delete" to (r.user != null && (r.user.id == c.userId || r.user.id == p.userId)))
                })
        }
        "profile" -> {
            val u = db.users.firstOrNull { it.username.equals(r.str("u"), true) } ?: throw Fail("المستخدم غير موجود")
            val me = r.user
            val posts = db.posts.filter { it.userId == u.id }.sortedByDescending { it.at }
            ok("user" to obj(
                "id" to u.id, "name" to u.name, "username" to u.username, "bio" to u.bio, "avatar" to abs(u.avatar),
                "cover" to abs(u.cover), "joined" to u.joined, "posts" to posts.size, "friends" to db.friendsOf(u.id).size,
                "is_me" to (me?.id == u.id), "is_friend" to (me != null && db.friends(me.id, u.id)),
                "follow" to me?.takeIf { it.id != u.id }?.let { followState(it.id, u.id) },
            ), "posts" to posts.map { postJson(it, me) })
        }
        "create_post" -> {
            val me = r.me()
            val text = r.str("content").orEmpty().trim()
            val images = r.files["images[]"].orEmpty().map { store(it) }
            if (text.isEmpty() && images.isEmpty()) throw Fail("اكتب شيئاً أو أضف صورة.")
            val p = Post(db.nextId(), me.id, text, images.toMutableList(), at = now)
            db.posts += p
            ok("id" to p.id)
        }
        "update_profile" -> {
            val me = r.me()
            r.str("bio")?.let { me.bio = it.trim() }
            r.str("share_watching")?.let { me.shareWatching = it == "1" }
            r.files["profile_image"]?.firstOrNull()?.let { me.avatar = store(it) }
            r.files["cover_image"]?.firstOrNull()?.let { me.cover = store(it) }
            ok("avatar" to abs(me.avatar), "cover" to abs(me.cover), "bio" to me.bio, "share_watching" to me.shareWatching)
        }
        "delete_post" -> {
            val me = r.me()
            val p = db.post(r.int("post_id")) ?: throw Fail("المنشور غير موجود")
            if (p.userId != me.id) throw Fail("لا يمكنك حذف منشور غيرك.")
            db.posts.remove(p)
            db.comments.removeAll { it.postId == p.id }
            ok()
        }
        "follow" -> follow(r)
        "requests" -> {
            val me = r.me()
            ok("requests" to db.follows.filter { it.to == me.id && it.status == "pending" && db.user(it.from) != null }
                .sortedByDescending { it.at }.map { obj("id" to it.id, "time" to ago(it.at), "user" to sawaUser(db.user(it.from))) })
        }
        "my_settings" -> ok("share_watching" to r.me().shareWatching)
        else -> throw Fail("unknown action")
    }

    /** `do`: send, accept (the target's request to me), decline, cancel (my own request). */
    private fun follow(r: Req): Any {
        val me = r.me()
        val t = db.user(r.int("target_user_id"))?.takeIf { it.id != me.id } ?: throw Fail("المستخدم غير موجود")
        val incoming = db.follow(t.id, me.id)?.takeIf { it.status == "pending" }
        val outgoing = db.follow(me.id, t.id)
        when (r.str("do")) {
            "send" -> {
                if (outgoing != null) throw Fail("أرسلت طلباً من قبل.")
                db.follows += Follow(db.nextId(), me.id, t.id, at = now)
                db.notify(t.id, me.id, "follow", "request", "${me.name} طلب متابعتك", "👤", "/sawa/requests.php")
            }
            "accept" -> {
                (incoming ?: throw Fail("لا يوجد طلب.")).status = "accepted"
                db.notify(t.id, me.id, "notif", "follow_accept", "${me.name} قبل طلب متابعتك", "👥", "/sawa/${me.username}")
            }
            "decline" -> db.follows.remove(incoming ?: throw Fail("لا يوجد طلب."))
            "cancel" -> db.follows.remove(outgoing?.takeIf { it.status == "pending" } ?: throw Fail("لا يوجد طلب."))
            else -> throw Fail("unknown action")
        }
        return ok("follow" to followState(me.id, t.id))
    }

    private fun followState(me: Int, other: Int): Any {
        val inc = db.follow(other, me)
        return obj("outgoing" to db.follow(me, other)?.status, "incoming" to inc?.status, "incoming_id" to inc?.id)
    }

    private fun react(r: Req): Any {
        val me = r.me()
        val p = db.post(r.int("post_id")) ?: throw Fail("المنشور غير موجود")
        val type = r.str("type")?.takeIf { it == "love" || it == "hate" } ?: throw Fail("نوع غير معروف")
        if (p.reactions[me.id] == type) p.reactions.remove(me.id)
        else {
            if (p.reactions.put(me.id, type) == null)
                db.notify(p.userId, me.id, "notif", "react", "${me.name} تفاعل مع منشورك", if (type == "love") "❤️" else "💔", postUrl(p))
        }
        return ok("user_reaction" to p.reactions[me.id], "counts" to counts(p))
    }

    private fun counts(p: Post) = mapOf("love" to p.reactions.values.count { it == "love" }, "hate" to p.reactions.values.count { it == "hate" })

    private fun comment(r: Req): Any {
        val me = r.me()
        return when (r.action) {
            "add" -> {
                val p = db.post(r.int("post_id")) ?: throw Fail("المنشور غير موجود")
                val text = r.str("content").orEmpty().trim()
                if (text.isEmpty()) throw Fail("اكتب تعليقك أولاً.")
                val c = Comment(db.nextId(), p.id, me.id, text, at = now)
                db.comments += c
                db.notify(p.userId, me.id, "notif", "comment", "${me.name} علّق على منشورك", "💬", postUrl(p))
                ok("comment_id" to c.id)
            }
            "delete" -> {
                val c = db.comments.firstOrNull { it.id == r.int("comment_id") } ?: throw Fail("التعليق غير موجود")
                if (c.userId != me.id && db.post(c.postId)?.userId != me.id) throw Fail("لا يمكنك حذف هذا التعليق.")
                db.comments.remove(c)
                ok()
            }
            else -> throw Fail("unknown action")
        }
    }

    private fun share(r: Req): Any {
        val me = r.me()
        val p = db.post(r.int("post_id")) ?: throw Fail("المنشور غير موجود")
        if (p.userId == me.id) throw Fail("own_post")
        if (db.posts.any { it.userId == me.id && it.originalId == p.id }) throw Fail("already_shared")
        db.posts += Post(db.nextId(), me.id, r.str("content").orEmpty().trim(), originalId = p.id, at = now)
        db.notify(p.userId, me.id, "notif", "share", "${me.name} شارك منشورك", "🔁", postUrl(p))
        return ok("share_count" to db.posts.count { it.originalId == p.id })
    }

    private fun thank(r: Req): Any {
        val me = r.me()
        val p = db.post(r.int("post_id")) ?: throw Fail("المنشور غير موجود")
        if (p.userId == me.id) throw Fail("own_post")
        if (!p.thanks.remove(me.id)) {
            p.thanks += me.id
            db.notify(p.userId, me.id, "notif", "thank", "${me.name} شكرك على منشورك", "✔", postUrl(p))
        }
        return ok("thanked" to (me.id in p.thanks), "count" to p.thanks.size)
    }

    /** Comments on a movie or a series (an episode's comments belong to its series). */
    private fun mediaComments(r: Req): Any = when (r.action) {
        "list" -> {
            val target = r.int("series_id").takeIf { it > 0 } ?: r.int("movie_id").let { db.episode(it)?.seriesId ?: it }
            val list = db.mediaComments.filter { it.targetId == target && db.user(it.userId) != null }.sortedBy { it.at }
            ok("total" to list.size, "comments" to list.map { mediaCommentJson(it, r.user) })
        }
        "add" -> {
            val me = r.me()
            val id = r.int("movie_id")
            val ep = db.episode(id)
            val target = ep?.seriesId ?: id
            if (db.movie(target) == null && db.seriesById(target) == null) throw Fail("العنوان غير موجود")
            val text = r.str("content").orEmpty().trim()
            if (text.isEmpty()) throw Fail("اكتب تعليقك أولاً.")
            if (text.length > 500) throw Fail("التعليق أطول من 500 حرف.")
            val c = MediaComment(db.nextId(), target, ep?.id ?: 0, me.id, text, at = now)
            // The comment also shows on the writer's profile, as a comment post.
            val post = Post(db.nextId(), me.id, text, mediaCommentId = c.id, at = now)
            c.postId = post.id
            db.mediaComments += c
            db.posts += post
            ok("comment" to mediaCommentJson(c, me), "total" to db.mediaComments.count { it.targetId == target })
        }
        "delete" -> {
            val me = r.me()
            val c = db.mediaComments.firstOrNull { it.id == r.int("comment_id") } ?: throw Fail("التعليق غير موجود")
            if (c.userId != me.id) throw Fail("لا يمكنك حذف تعليق غيرك.")
            db.mediaComments.remove(c)
            db.posts.removeAll { it.id == c.postId }
            ok()
        }
        else -> throw Fail("unknown action")
    }

    private fun mediaCommentJson(c: MediaComment, me: User?): Any {
        val u = db.user(c.userId)
        val ep = db.episode(c.episodeId)
        return obj(
            "id" to c.id, "content" to c.content, "date" to Instant.ofEpochMilli(c.at).atZone(ZoneId.systemDefault()).toLocalDate().toString(),
            "time" to ago(c.at), "episode" to (ep?.let { "الموسم ${it.season} · الحلقة ${it.number}" } ?: ""), "mine" to (me?.id == c.userId),
            "user" to obj("id" to u?.id, "name" to u?.name, "username" to u?.username, "avatar" to abs(u?.avatar),
                "initial" to u?.name?.take(1)?.uppercase()),
        )
    }

    /** save (movie_id, pos, dur, finished), list (continue watching from saved progress + the `local` history), beat. */
    private fun progress(r: Req): Any {
        val me = r.me()
        return when (r.action) {
            "save" -> {
                val id = r.int("movie_id")
                if (db.movie(id) == null && db.episode(id) == null) throw Fail("العنوان غير موجود")
                val p = db.progress.firstOrNull { it.userId == me.id && it.movieId == id } ?: Progress(me.id, id).also { db.progress += it }
                val pos = r.str("pos")?.toLongOrNull() ?: 0
                val dur = r.str("dur")?.toLongOrNull() ?: 0
                if (r.int("finished") == 1) { p.finished = true; p.pos = p.dur }
                else { p.pos = pos; p.dur = dur; p.finished = dur > 0 && pos >= dur * 0.95 }
                p.at = now
                ok()
            }
            "list" -> ok("items" to continueItems(me, r.str("local").orEmpty()))
            "beat" -> { db.beats += Beat(me.id, r.str("kind").orEmpty(), r.int("id"), now); ok() }
            else -> throw Fail("unknown action")
        }
    }

    private fun continueItems(me: User, local: String): List<Any> {
        // The newest of the server's progress and the device's "id:pos:dur:time" entries wins, per title.
        val last = linkedMapOf<Int, Progress>()
        db.progress.filter { it.userId == me.id }.forEach { last[it.movieId] = it }
        local.split(',').map { e -> e.split(':').mapNotNull { it.trim().toLongOrNull() } }.filter { it.size >= 4 }.forEach { v ->
            val p = Progress(me.id, v[0].toInt(), v[1], v[2], v[2] > 0 && v[1] >= v[2] * 0.95, v[3] * 1000)
            if ((last[p.movieId]?.at ?: -1) < p.at) last[p.movieId] = p
        }
        return last.values.sortedByDescending { it.at }.mapNotNull { p ->
            val m = db.movie(p.movieId)
            val ep = db.episode(p.movieId)
            when {
                p.finished -> ep?.let(db::nextEpisode)?.let { continueItem(it.id, null, it, 0, 0, true) }
                p.pos > 0 && (m != null || ep != null) -> continueItem(p.movieId, m, ep, p.pos, p.dur, false)
                else -> null
            }
        }.distinctBy { if ((it["series_id"] as Int) > 0) "s${it["series_id"]}" else "m${it["movie_id"]}" }.take(12)
    }

    private fun continueItem(id: Int, m: Movie?, ep: Episode?, pos: Long, dur: Long, next: Boolean): MutableMap<String, Any?> {
        val s = ep?.let { db.seriesById(it.seriesId) }
        val left = ((dur - pos) / 60).coerceAtLeast(1)
        return obj(
            "kind" to if (ep != null) "episode" else "movie", "movie_id" to id, "series_id" to (s?.id ?: 0),
            "title" to (m?.title ?: s?.title ?: ""), "subtitle" to (ep?.let { "الموسم ${it.season} · الحلقة ${it.number}" } ?: ""),
            "image" to abs(m?.image ?: ep?.image ?: s?.image ?: "/media/poster.png"), "position" to pos, "duration" to dur,
            "percent" to if (dur > 0) (pos * 100 / dur).toInt() else 0, "next" to next,
            "label" to if (next) "▶ الحلقة التالية" else "⏯ متبقي $left دقيقة",
        )
    }

    /** Stores an uploaded image; its path is served back by the media route. */
    private fun store(p: Part): String {
        val ext = p.fileName?.substringAfterLast('.', "")?.takeIf { it.length in 1..4 }
            ?: p.type?.substringAfter('/')?.takeIf { it.length in 1..4 } ?: "jpg"
        val path = "/media/up/${db.nextId()}.$ext"
        db.files[path] = p.bytes
        return path
    }

    private fun postUrl(p: Post) = "/sawa/${db.user(p.userId)?.username}?hl=${p.id}"

    fun sawaUser(u: User?) = obj("id" to (u?.id ?: 0), "name" to u?.name, "username" to u?.username, "avatar" to abs(u?.avatar))

    fun postJson(p: Post, me: User?): Any {
        val orig = db.post(p.originalId)?.takeIf { db.user(it.userId) != null }
        val room = p.roomCode?.let { db.rooms[it] }
        val mc = db.mediaComments.firstOrNull { p.mediaCommentId > 0 && it.id == p.mediaCommentId }
        val counts = counts(p)
        return obj(
            "id" to p.id, "user" to sawaUser(db.user(p.userId)), "mine" to (me?.id == p.userId), "hidden" to p.hidden,
            "content" to p.content, "time" to ago(p.at), "images" to (p.images.map(::abs) + listOfNotNull(room?.let { abs(Watch.image(it)) })),
            "love" to counts["love"], "hate" to counts["hate"], "my_reaction" to me?.let { p.reactions[it.id] },
            "comments" to db.comments.count { it.postId == p.id }, "shares" to db.posts.count { it.originalId == p.id },
            "can_share" to (me != null && me.id != p.userId && p.originalId == 0 && room == null && mc == null &&
                db.posts.none { it.userId == me.id && it.originalId == p.id }),
            "original" to orig?.let {
                obj("id" to it.id, "user" to sawaUser(db.user(it.userId)), "content" to it.content, "time" to ago(it.at),
                    "images" to it.images.map(::abs), "thanks" to it.thanks.size, "thanked" to (me != null && me.id in it.thanks))
            },
            "room" to (room?.let { Watch.postRoom(it, me) } ?: mc?.let(::commentRoom)),
        )
    }

    private fun commentRoom(c: MediaComment): Any {
        val m = db.movie(c.targetId)
        val s = db.seriesById(c.targetId)
        val ep = db.episode(c.episodeId)
        return obj(
            "comment" to true, "kind" to if (s != null) "episode" else "movie", "title" to (m?.title ?: s?.title),
            "season" to (ep?.season ?: 0), "episode" to (ep?.number ?: 0), "year" to (m?.year ?: s?.year),
            "language" to (m?.language ?: s?.language), "movie_id" to (m?.id ?: ep?.id ?: 0), "series_id" to (s?.id ?: 0),
        )
    }
}
