/*
 * Serves the app's API actions from the in-memory db that StubServer holds: handle dispatches on
 * the request's action and builds map replies through ok and obj from the db's movies, series,
 * channels, stories and users, or throws Fail, mostly with an Arabic message, for unknown ids, bad
 * input and unknown actions. Actions done for a user take that user from r.me(), and login issues
 * a random token mapped to the user's id in db.tokens, which logout and delete_account remove
 * again. The movie and series lists are paged twelve at a time by page. The non-private *Json
 * builders give the reply shapes. upcomingJson and ago work from the current clock, so their day
 * counts and age texts change with the date the stub runs on.
 */
package com.evvavia.stubs

import java.time.LocalDate
import java.util.UUID

/** ApiService (`/api/app/?action=`), plus the site's `/movies/report.php` and `/movies/download-info.php`. */
internal object AppApi {
    private const val PAGE = 12
    private const val POSTER = "/media/poster.png"
    private val db get() = StubServer.db

    fun handle(r: Req): Any = when (r.action) {
        "config" -> ok().apply {
            db.config.entrySet().forEach { put(it.key, it.value) }
            put("user", r.user?.let(::userJson))
        }
        "home" -> ok(
            "channels" to db.channels.map(::channelJson),
            "movie_categories" to categories(db.movieCategories, db.movies.map { it.categories }),
            "recent_movies" to db.movies.sortedByDescending { it.id }.take(10).map(::movieJson),
            "series" to db.series.sortedByDescending { it.id }.map(::seriesJson),
            "latest_episodes" to db.episodes().sortedByDescending { it.id }.take(8).map { e ->
                val s = db.seriesById(e.seriesId)!!
                obj("id" to e.id, "series_id" to s.id, "series_title" to s.title, "season" to e.season,
                    "episode" to e.number, "title" to e.title, "image" to abs(e.image ?: s.image ?: POSTER))
            },
            "upcoming" to db.upcoming.map(::upcomingJson).filter { (it["days"] as Int) >= 0 },
        )
        "search" -> search(r.str("q").orEmpty().trim().lowercase(), r.user)
        "movies" -> {
            val cat = db.movieCategories.firstOrNull { it.id == r.int("category") }
            val list = db.movies.filter { cat == null || cat.name in it.categories }.sortedByDescending { it.id }
            page(r, list.map(::movieJson), "movies", categories(db.movieCategories, db.movies.map { it.categories }))
        }
        "series_list" -> {
            val cat = db.seriesCategories.firstOrNull { it.id == r.int("category") }
            val list = db.series.filter { cat == null || cat.name in it.categories }.sortedByDescending { it.id }
            page(r, list.map(::seriesJson), "series", categories(db.seriesCategories, db.series.map { it.categories }))
        }
        "movie" -> movie(r.int("id"))
        "series" -> {
            val s = db.seriesById(r.int("id")) ?: throw Fail("المسلسل غير موجود")
            ok("series" to seriesJson(s, true), "similar" to db.series.filter { it != s && it.categories.any(s.categories::contains) }.map(::seriesJson))
        }
        "upcoming" -> ok("items" to db.upcoming.map(::upcomingJson).sortedBy { it["days"] as Int })
        "stories" -> ok(
            "groups" to db.storyGroups.filter { it.stories.isNotEmpty() }.map { groupJson(it, r.user) },
            "spots" to db.spots.map {
                obj("id" to it.id, "title" to it.title, "icon" to abs(it.icon), "type" to it.type, "src" to abs(it.src),
                    "link" to abs(it.link), "seconds" to it.seconds, "every" to it.every)
            },
            "logged_in" to (r.user != null),
        )
        "story_view" -> story(r.int("id")).let { it.views++; ok("views" to it.views) }
        "story_like" -> {
            val me = r.me()
            val s = story(r.int("id"))
            if (!s.likers.remove(me.id)) s.likers += me.id
            ok("liked" to (me.id in s.likers), "likes" to s.likers.size)
        }
        "story_comments" -> {
            val s = story(r.int("id"))
            ok("comments" to db.storyComments.filter { it.storyId == s.id && db.user(it.userId) != null }
                .sortedByDescending { it.at }.map { storyCommentJson(it, r.user) })
        }
        "story_comment" -> {
            val me = r.me()
            val s = story(r.int("id"))
            val text = r.str("content").orEmpty().trim()
            if (text.isEmpty()) throw Fail("اكتب تعليقك أولاً.")
            if (text.length > 500) throw Fail("التعليق أطول من 500 حرف.")
            val c = StoryComment(db.nextId(), s.id, me.id, text, at = System.currentTimeMillis())
            db.storyComments += c
            ok("comment" to storyCommentJson(c, me), "comments" to db.storyComments.count { it.storyId == s.id })
        }
        "story_delete_comment" -> {
            val me = r.me()
            val c = db.storyComments.firstOrNull { it.id == r.int("comment_id") } ?: throw Fail("التعليق غير موجود")
            if (c.userId != me.id) throw Fail("لا يمكنك حذف تعليق غيرك.")
            db.storyComments.remove(c)
            ok("comments" to db.storyComments.count { it.storyId == c.storyId })
        }
        "story_spot_click" -> spot(r.int("id")).let { it.clicks++; ok() }
        "story_spot_play" -> spot(r.int("id")).let { it.plays++; ok() }
        "channels" -> ok(
            "categories" to categories(db.channelCategories, db.channels.map { ch ->
                listOfNotNull(db.channelCategories.firstOrNull { it.id == ch.categoryId }?.name)
            }),
            "channels" to db.channels.map(::channelJson),
        )
        "login" -> {
            val login = r.str("login").orEmpty().trim()
            val u = db.users.firstOrNull { it.username.equals(login, true) || it.email.equals(login, true) }
            if (u == null || u.password != r.str("password")) throw Fail("اسم المستخدم أو كلمة المرور غير صحيح.")
            val token = UUID.randomUUID().toString().replace("-", "")
            db.tokens[token] = u.id
            ok("token" to token, "user" to userJson(u))
        }
        "logout" -> { db.tokens.remove(r.token); ok() }
        "web_code" -> {
            val me = r.me()
            val code = UUID.randomUUID().toString().take(8)
            db.webCodes[code] = me.id
            ok("code" to code)
        }
        "me" -> ok("user" to userJson(r.me()))
        "delete_account" -> {
            val me = r.me()
            if (me.password != r.str("password")) throw Fail("كلمة المرور غير صحيحة.")
            db.users.remove(me)
            db.tokens.values.removeAll { it == me.id }
            db.follows.removeAll { it.from == me.id || it.to == me.id }
            db.posts.removeAll { it.userId == me.id }
            ok()
        }
        else -> throw Fail("unknown action")
    }

    /** `/movies/report.php`: id + s (server index) of a broken stream, recorded in db.reports. */
    fun report(r: Req): Any {
        val id = r.int("id")
        if (db.movie(id) == null && db.episode(id) == null) throw Fail("العنوان غير موجود")
        db.reports += Report(r.user?.id ?: 0, id, r.int("s"), System.currentTimeMillis())
        return ok()
    }

    /** `/movies/download-info.php?id=&s=`: the qualities of a title's server as downloadable files. */
    fun downloadInfo(r: Req): Any {
        val id = r.int("id")
        val servers = db.movie(id)?.servers ?: db.episode(id)?.servers ?: throw Fail("العنوان غير موجود")
        if (servers.isEmpty()) throw Fail("لا يوجد تحميل لهذا العنوان.")
        val file = java.io.File("stubs/media/clip.ts")
        return ok("format" to "TS", "items" to listOf("720p", "360p").map {
            obj("url" to abs("/media/clip.ts?id=$id&s=${r.int("s")}&q=$it"), "label" to it, "size" to file.length())
        })
    }

    private fun movie(id: Int): Any {
        db.episode(id)?.let { throw Fail("episode", mapOf("episode_id" to it.id, "series_id" to it.seriesId)) }
        val m = db.movie(id) ?: throw Fail("الفيلم غير موجود")
        return ok("movie" to movieJson(m), "similar" to db.movies.filter { it != m && it.categories.any(m.categories::contains) }
            .take(10).map(::movieJson))
    }

    private fun search(q: String, me: User?): Any {
        if (q.isEmpty()) return ok("channels" to listOf<Any>(), "movies" to listOf<Any>(), "series" to listOf<Any>(), "users" to listOf<Any>())
        fun has(vararg s: String?) = s.any { it?.lowercase()?.contains(q) == true }
        return ok(
            "channels" to db.channels.filter { has(it.name) }.map { c ->
                obj("id" to c.id, "name" to c.name, "logo" to abs(c.logo),
                    "sub" to db.channelCategories.firstOrNull { it.id == c.categoryId }?.name)
            },
            "movies" to db.movies.filter { has(it.title, *it.actors.toTypedArray()) }.map(::movieJson),
            "series" to db.series.filter { has(it.title, *it.actors.toTypedArray()) }.map(::seriesJson),
            "users" to db.users.filter { has(it.name, it.username) }.map { u ->
                obj("name" to u.name, "username" to u.username, "avatar" to abs(u.avatar),
                    "friend" to (me != null && db.friends(me.id, u.id)), "profile" to site("/sawa/${u.username}"))
            },
        )
    }

    private fun page(r: Req, all: List<Any>, key: String, cats: Any): Any {
        val p = r.int("page").coerceAtLeast(1)
        return ok("page" to p, key to all.drop((p - 1) * PAGE).take(PAGE), "categories" to cats, "has_more" to (all.size > p * PAGE))
    }

    private fun categories(cats: List<Category>, itemCats: List<List<String>>) = cats.map { c ->
        obj("id" to c.id, "name" to c.name, "count" to itemCats.count { c.name in it }, "icon" to c.icon,
            "color1" to c.color1, "color2" to c.color2)
    }

    private fun story(id: Int) = db.storyGroups.flatMap { it.stories }.firstOrNull { it.id == id } ?: throw Fail("القصة غير موجودة")
    private fun spot(id: Int) = db.spots.firstOrNull { it.id == id } ?: throw Fail("غير موجود")

    fun userJson(u: User) = obj("id" to u.id, "name" to u.name, "username" to u.username, "avatar" to abs(u.avatar),
        "profile" to site("/sawa/${u.username}"))

    fun servers(urls: List<String>) = urls.mapIndexed { i, u ->
        obj("index" to i, "name" to "سيرفر ${i + 1}", "url" to abs(u),
            "type" to if (u.contains(".m3u8")) "hls" else u.substringBefore('?').substringAfterLast('.'))
    }

    private fun storyCount(kind: String, id: Int) = db.storyGroups.filter { it.kind == kind && it.id == id }.sumOf { it.stories.size }

    fun movieJson(m: Movie) = obj(
        "id" to m.id, "title" to m.title, "image" to abs(m.image ?: POSTER), "year" to m.year, "language" to m.language,
        "categories" to m.categories, "is_new" to m.isNew, "added" to m.added, "description" to m.description,
        "actors" to m.actors, "servers" to servers(m.servers), "skip_to" to m.skipTo,
        "web_url" to site("/movies/watch.php?id=${m.id}"), "story_count" to storyCount("movie", m.id),
    )

    fun seriesJson(s: Series, full: Boolean = false): MutableMap<String, Any?> {
        val eps = s.seasons.flatMap { it.episodes }
        return obj(
            "id" to s.id, "title" to s.title, "image" to abs(s.image ?: POSTER), "year" to s.year, "language" to s.language,
            "categories" to s.categories, "season_count" to s.seasons.size, "episode_count" to eps.size,
            "counts_text" to "${s.seasons.size} مواسم · ${eps.size} حلقات", "is_new" to s.isNew,
            "description" to s.description, "actors" to s.actors, "latest_episode_id" to eps.lastOrNull()?.id,
            "web_url" to site("/series/watch.php?id=${s.id}"), "story_count" to storyCount("series", s.id),
        ).apply {
            if (full) put("seasons", s.seasons.map { se ->
                obj("id" to se.id, "number" to se.number, "title" to (se.title ?: "الموسم ${se.number}"),
                    "image" to abs(s.image ?: POSTER), "episodes" to se.episodes.map { episodeJson(s, it) })
            })
        }
    }

    fun episodeJson(s: Series, e: Episode) = obj(
        "id" to e.id, "season" to e.season, "episode" to e.number, "title" to e.title,
        "full_title" to "${s.title} - الموسم ${e.season} الحلقة ${e.number}", "image" to abs(e.image ?: s.image ?: POSTER),
        "skip_to" to e.skipTo, "servers" to servers(e.servers), "added" to e.added,
        "web_url" to site("/series/watch.php?id=${s.id}&ep=${e.id}"),
    )

    fun channelJson(c: Channel) = obj("id" to c.id, "name" to c.name, "logo" to abs(c.logo), "category_id" to c.categoryId,
        "description" to c.description, "stream_url" to abs(c.stream), "type" to c.type)

    private val months = listOf("يناير", "فبراير", "مارس", "أبريل", "مايو", "يونيو", "يوليو", "أغسطس", "سبتمبر", "أكتوبر", "نوفمبر", "ديسمبر")

    /** Countdown and days are computed from today's date. */
    fun upcomingJson(u: Upcoming): MutableMap<String, Any?> {
        val today = LocalDate.now()
        val date = u.date?.let(LocalDate::parse) ?: today.plusDays((u.inDays ?: 0).toLong())
        val days = (date.toEpochDay() - today.toEpochDay()).toInt()
        val slug = u.title.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')
        return obj(
            "id" to u.id, "title" to u.title, "slug" to slug, "url" to site("/upcoming/$slug"), "image" to abs(u.image ?: POSTER),
            "date" to date.toString(), "date_text" to "${date.dayOfMonth} ${months[date.monthValue - 1]} ${date.year}",
            "countdown" to when {
                days > 1 -> "بعد $days يوم"
                days == 1 -> "غداً"
                days == 0 -> "اليوم"
                else -> "متاح الآن"
            },
            "days" to days, "platform" to u.platform, "platform_color" to u.platformColor, "actors" to u.actors, "story" to u.story,
        )
    }

    private fun groupJson(g: StoryGroup, me: User?): Any {
        val m = if (g.kind == "movie") db.movie(g.id) else null
        val s = if (g.kind == "series") db.seriesById(g.id) else null
        return obj(
            "kind" to g.kind, "id" to g.id, "title" to (m?.title ?: s?.title ?: ""), "image" to abs(m?.image ?: s?.image ?: POSTER),
            "web_url" to site(if (m != null) "/movies/watch.php?id=${g.id}" else "/series/watch.php?id=${g.id}"),
            "stories" to g.stories.map { st ->
                obj("id" to st.id, "type" to st.type, "src" to abs(st.src), "likes" to st.likers.size, "views" to st.views,
                    "comments" to db.storyComments.count { it.storyId == st.id }, "liked" to (me != null && me.id in st.likers))
            },
        )
    }

    private fun storyCommentJson(c: StoryComment, me: User?): Any {
        val u = db.user(c.userId)
        return obj("id" to c.id, "name" to u?.name, "username" to u?.username, "avatar" to abs(u?.avatar),
            "content" to c.content, "time" to ago(c.at), "mine" to (me?.id == c.userId))
    }
}

/** "منذ 5 دقيقة"-style age of an epoch-ms time. */
internal fun ago(at: Long): String {
    val m = (System.currentTimeMillis() - at) / 60_000
    return when {
        m < 1 -> "الآن"
        m < 60 -> "منذ $m دقيقة"
        m < 1440 -> "منذ ${m / 60} ساعة"
        else -> "منذ ${m / 1440} يوم"
    }
}
