/*
 * Answers watch-room and notification requests from the in-memory StubServer.db, branching on the
 * request's action. Creating a room gives it an unused six-character code, then marks up to five
 * of the caller's friends as invited and notifies them. statusOf derives the caller's role from
 * the room's members map and from friendship with the host; room, poll and the room actions find
 * the room by its code and reject callers without a role. poll stamps the caller's poll time,
 * which counts a member as online for 15 seconds, and returns messages with ids above after
 * together with the host's last synced play state.
 */
package com.evvavia.stubs

import java.time.Instant
import java.time.ZoneId

/** WatchService (`/sawa/api/watch.php`): watch-together rooms and notification items. */
internal object Watch {
    private const val ONLINE_MS = 15_000
    private val db get() = StubServer.db
    private val now get() = System.currentTimeMillis()

    fun handle(r: Req): Any {
        val me = r.me()
        return when (r.action) {
            "friends" -> ok("friends" to db.friendsOf(me.id).map {
                obj("id" to it.id, "name" to it.name, "username" to it.username, "avatar" to abs(it.avatar))
            }, "max" to 5)
            "create" -> create(r, me)
            "room" -> room(r, me)
            "poll" -> poll(r, me)
            "notify" -> items(me, true)
            "center" -> items(me, false)
            "read", "read_notif" -> { db.notifications.filter { it.userId == me.id && it.id == r.int("id") }.forEach { it.read = true }; ok() }
            "read_all" -> { db.notifications.filter { it.userId == me.id }.forEach { it.read = true }; ok() }
            else -> roomAction(r, me) + ("server_ms" to now)
        }
    }

    /** The caller's items, newest first; [fresh]: only those not yet handed out by notify, then marked handed out. */
    fun items(me: User, fresh: Boolean): MutableMap<String, Any?> {
        val mine = db.notifications.filter { it.userId == me.id }
        val list = mine.filter { !fresh || !it.delivered }.sortedByDescending { it.id }
        if (fresh) list.forEach { it.delivered = true }
        return ok("items" to list.map { n ->
            val from = db.user(n.from)
            obj("key" to "${n.kind}-${n.id}", "kind" to n.kind, "type" to n.type, "id" to n.id, "room" to n.room, "from" to n.from,
                "name" to (from?.name ?: ""), "avatar" to abs(from?.avatar), "text" to n.text, "icon" to n.icon,
                "url" to site(n.url), "read" to n.read)
        }, "unread" to mine.count { !it.read })
    }

    private fun create(r: Req, me: User): MutableMap<String, Any?> {
        val kind = r.str("kind")
        val id = r.int("id")
        val room = Room(code(), me.id, kind ?: "", server = r.int("server"), stateMs = now)
        when (kind) {
            "movie" -> room.movieId = db.movie(id)?.id ?: db.episode(id)?.id ?: throw Fail("العنوان غير موجود")
            "series" -> (db.episode(id) ?: throw Fail("الحلقة غير موجودة")).let { room.movieId = it.id; room.seriesId = it.seriesId }
            "channel" -> room.channelId = (db.channel(id) ?: throw Fail("القناة غير موجودة")).id
            else -> throw Fail("unknown kind")
        }
        room.title = r.str("title")?.takeIf { it.isNotBlank() } ?: titleOf(room)
        r.list("friends[]").mapNotNull { it.toIntOrNull() }.distinct().filter { db.friends(me.id, it) }.take(5).forEach {
            room.members[it] = "invited"
            db.notify(it, me.id, "watch", "invite", "${me.name} يدعوك لمشاهدة ${room.title} معاً", "🎬", url(room), room.code)
        }
        db.rooms[room.code] = room
        // Friends see what the host watches: a watch post, unless the host turned sharing off.
        if (me.shareWatching) db.posts += Post(db.nextId(), me.id, "", roomCode = room.code, at = now)
        return ok("code" to room.code, "url" to site(url(room)))
    }

    private fun code(): String {
        val chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        while (true) (1..6).map { chars.random() }.joinToString("").let { if (it !in db.rooms) return it }
    }

    private fun url(room: Room) = "/sawa/watch.php?room=${room.code}"

    /** The caller's state in [room] (host, joined, invited, requested, declined, friend, ended), null = none. */
    fun statusOf(room: Room, uid: Int?): String? {
        val s = when {
            uid == null -> null
            uid == room.hostId -> "host"
            room.members[uid] != null -> room.members[uid]
            db.friends(uid, room.hostId) -> "friend"
            else -> null
        }
        return if (s != null && room.ended) "ended" else s
    }

    private fun roomOf(r: Req, me: User): Pair<Room, String> {
        val room = db.rooms[r.str("room")] ?: throw Fail("الغرفة غير موجودة")
        return room to (statusOf(room, me.id) ?: throw Fail("private"))
    }

    private fun room(r: Req, me: User): MutableMap<String, Any?> {
        val (room, status) = roomOf(r, me)
        val host = db.user(room.hostId)
        val ep = db.episode(room.movieId)
        val m = db.movie(room.movieId)
        val ch = db.channel(room.channelId)
        val servers = m?.servers ?: ep?.servers ?: emptyList()
        val stream = if (ch != null) obj("url" to abs(ch.stream), "type" to ch.type)
            else AppApi.servers(servers).let { it.getOrNull(room.server) ?: it.firstOrNull() }?.let { obj("url" to it["url"], "type" to it["type"]) }
        return ok("room" to obj(
            "code" to room.code, "active" to !room.ended, "status" to status, "is_friend" to db.friends(me.id, room.hostId),
            "kind" to room.kind, "title" to room.title, "subtitle" to subtitle(room), "image" to abs(image(room)),
            "movie_id" to room.movieId, "series_id" to room.seriesId, "channel_id" to room.channelId, "stream" to stream,
            "skip_to" to (m?.skipTo ?: ep?.skipTo ?: 0), "host" to obj("id" to host?.id, "name" to host?.name, "avatar" to abs(host?.avatar)),
            "episodes" to (db.seriesById(room.seriesId)?.seasons?.flatMap { it.episodes }?.map {
                obj("id" to it.id, "season" to it.season, "episode" to it.number, "title" to it.title)
            } ?: emptyList()),
        ))
    }

    private fun poll(r: Req, me: User): MutableMap<String, Any?> {
        val (room, status) = roomOf(r, me)
        val first = me.id !in room.lastPoll
        room.lastPoll[me.id] = now
        fun online(id: Int) = now - (room.lastPoll[id] ?: 0) < ONLINE_MS
        val members = (listOf(room.hostId to "host") + room.members.filter { it.value == "joined" || it.value == "requested" }.toList())
            .mapNotNull { (id, st) ->
                db.user(id)?.let { u ->
                    obj("id" to u.id, "name" to u.name, "username" to u.username, "avatar" to abs(u.avatar), "status" to st,
                        "host" to (id == room.hostId), "online" to online(id))
                }
            }
        val after = r.int("after")
        return ok(
            "members" to members, "messages" to room.messages.filter { it.id > after }.map { msg ->
                val u = db.user(msg.user)
                obj("id" to msg.id, "user" to msg.user, "name" to (u?.name ?: ""), "avatar" to abs(u?.avatar), "host" to (msg.user == room.hostId),
                    "text" to msg.text, "time" to Instant.ofEpochMilli(msg.at).atZone(ZoneId.systemDefault()).toLocalTime().toString().take(5))
            },
            "status" to status, "role" to if (me.id == room.hostId) "host" else "guest", "waiting" to (status == "requested" || status == "invited"),
            "host_online" to online(room.hostId), "playing" to room.playing, "position" to room.position, "state_ms" to room.stateMs,
            "server_ms" to now, "me" to me.id, "live" to (room.kind == "channel"), "first" to first, "movie_id" to room.movieId, "ended" to room.ended,
        )
    }

    private fun roomAction(r: Req, me: User): MutableMap<String, Any?> {
        val action = r.action
        if (action !in setOf("respond_invite", "request_join", "respond_request", "leave", "end", "sync", "chat", "episode")) throw Fail("unknown action")
        val (room, status) = roomOf(r, me)
        if (room.ended) throw Fail("ended")
        val host = status == "host"
        fun need(ok: Boolean) { if (!ok) throw Fail("not allowed") }
        when (action) {
            "respond_invite" -> { need(status == "invited"); room.members[me.id] = if (r.str("accept") == "1") "joined" else "declined" }
            "request_join" -> {
                need(status == "friend")
                room.members[me.id] = "requested"
                db.notify(room.hostId, me.id, "watch", "request", "${me.name} يطلب الانضمام إلى ${room.title}", "🙋", url(room), room.code)
            }
            "respond_request" -> {
                need(host && room.members[r.int("user")] == "requested")
                room.members[r.int("user")] = if (r.str("accept") == "1") "joined" else "declined"
            }
            "leave" -> { need(!host); room.members.remove(me.id) }
            "end" -> { need(host); room.ended = true; room.playing = false }
            "sync" -> {
                need(host)
                room.playing = r.str("playing") == "1"
                room.position = r.str("position")?.toDoubleOrNull() ?: 0.0
                room.stateMs = now
            }
            "chat" -> {
                need(host || status == "joined")
                val text = r.str("text").orEmpty().trim()
                if (text.isEmpty()) throw Fail("empty")
                val msg = Message((room.messages.lastOrNull()?.id ?: 0) + 1, me.id, text.take(500), now)
                room.messages += msg
                return ok("id" to msg.id)
            }
            "episode" -> {
                val ep = db.episode(r.int("episode_id"))
                need(host && room.kind == "series" && ep?.seriesId == room.seriesId)
                room.movieId = ep!!.id; room.position = 0.0; room.playing = false; room.stateMs = now
            }
        }
        return ok()
    }

    fun image(room: Room): String? = db.movie(room.movieId)?.image ?: db.seriesById(room.seriesId)?.image
        ?: db.channel(room.channelId)?.logo ?: "/media/poster.png"

    private fun titleOf(room: Room) = db.movie(room.movieId)?.title ?: db.seriesById(room.seriesId)?.title ?: db.channel(room.channelId)?.name ?: ""

    private fun subtitle(room: Room): String? {
        db.episode(room.movieId)?.let { return "الموسم ${it.season} · الحلقة ${it.number}" }
        db.movie(room.movieId)?.let { m -> return listOfNotNull(m.year?.toString(), m.language).joinToString(" · ") }
        return db.channel(room.channelId)?.description
    }

    /** Active rooms the feed shows to [me]: own, joined or invited ones, and those of friends. */
    fun feedRooms(me: User) = db.rooms.values.filter { !it.ended && statusOf(it, me.id).let { s -> s != null && s != "declined" } }.map { room ->
        val host = db.user(room.hostId)
        obj("code" to room.code, "title" to room.title, "image" to abs(image(room)), "host" to host?.name, "host_avatar" to abs(host?.avatar),
            "mine" to (room.hostId == me.id), "my_status" to statusOf(room, me.id), "watching" to 1 + room.members.values.count { it == "joined" })
    }

    /** The PostRoom of a watch post, as seen by [me]. */
    fun postRoom(room: Room, me: User?): Any {
        val ep = db.episode(room.movieId)
        val m = db.movie(room.movieId)
        return obj(
            "comment" to false, "solo" to false, "code" to room.code, "active" to !room.ended, "viewer" to statusOf(room, me?.id),
            "friend" to (me != null && db.friends(me.id, room.hostId)), "kind" to if (room.kind == "series") "episode" else room.kind,
            "title" to room.title, "season" to (ep?.season ?: 0), "episode" to (ep?.number ?: 0), "year" to m?.year, "language" to m?.language,
            "movie_id" to room.movieId, "channel_id" to room.channelId, "series_id" to room.seriesId,
        )
    }
}
