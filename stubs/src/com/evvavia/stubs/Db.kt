package com.evvavia.stubs

import com.google.gson.JsonObject
import java.io.File

// The state of the stubs/ server. Seed lists come from stubs/data.json (keys = these field names); the rest is
// filled by requests. Times (`at`) are epoch ms; seed items give `ago` minutes instead.

class User(
    var id: Int = 0, var username: String = "", var email: String = "", var name: String = "",
    var password: String = "", var bio: String = "", var avatar: String? = null, var cover: String? = null,
    var joined: String = "", var shareWatching: Boolean = true,
)

/** A follow from [from] to [to]: `pending` until accepted; two accepted follows make friends. */
class Follow(var id: Int = 0, var from: Int = 0, var to: Int = 0, var status: String = "pending", var ago: Int = 0, var at: Long = 0)

class Category(var id: Int = 0, var name: String = "", var icon: String? = null, var color1: String? = null, var color2: String? = null)

class Movie(
    var id: Int = 0, var title: String = "", var image: String? = null, var year: Int? = null,
    var language: String? = null, var categories: List<String> = listOf(), var isNew: Boolean = false,
    var added: String? = null, var description: String? = null, var actors: List<String> = listOf(),
    /** Stream URLs, one per server. */
    var servers: List<String> = listOf(), var skipTo: Int = 0,
)

/** An episode; its id is a movie id of this backend (unique among movies, series and episodes). */
class Episode(
    var id: Int = 0, var title: String? = null, var image: String? = null, var servers: List<String> = listOf(),
    var skipTo: Int = 0, var added: String? = null,
) {
    @Transient var seriesId = 0
    @Transient var season = 0
    @Transient var number = 0
}

class Season(var id: Int = 0, var number: Int = 0, var title: String? = null, var episodes: MutableList<Episode> = mutableListOf())

class Series(
    var id: Int = 0, var title: String = "", var image: String? = null, var year: Int? = null,
    var language: String? = null, var categories: List<String> = listOf(), var isNew: Boolean = false,
    var description: String? = null, var actors: List<String> = listOf(), var seasons: MutableList<Season> = mutableListOf(),
)

class Channel(
    var id: Int = 0, var name: String = "", var logo: String? = null, var categoryId: Int? = null,
    var description: String? = null, var stream: String = "", var type: String = "hls",
)

/** A coming title: [inDays] from today, or an absolute [date] (yyyy-MM-dd). */
class Upcoming(
    var id: Int = 0, var title: String = "", var image: String? = null, var inDays: Int? = null, var date: String? = null,
    var platform: String = "", var platformColor: String = "#ea580c", var actors: List<String> = listOf(), var story: String? = null,
)

class Story(var id: Int = 0, var type: String = "image", var src: String = "", var views: Int = 0, var likers: MutableSet<Int> = mutableSetOf())
/** Stories of a movie or series ([kind] + [id]). */
class StoryGroup(var kind: String = "movie", var id: Int = 0, var stories: MutableList<Story> = mutableListOf())
class StoryComment(var id: Int = 0, var storyId: Int = 0, var userId: Int = 0, var content: String = "", var ago: Int = 0, var at: Long = 0)
class Spot(
    var id: Int = 0, var title: String = "", var icon: String? = null, var type: String = "image", var src: String = "",
    var link: String? = null, var seconds: Int = 6, var every: Int = 3, var clicks: Int = 0, var plays: Int = 0,
)

/**
 * A social post. [originalId] > 0: a share of that post. [roomCode]: a watch-together post. [mediaCommentId]: the
 * profile copy of a comment on a movie or series.
 */
class Post(
    var id: Int = 0, var userId: Int = 0, var content: String = "", var images: MutableList<String> = mutableListOf(),
    var originalId: Int = 0, var hidden: Boolean = false, var reactions: MutableMap<Int, String> = mutableMapOf(),
    var thanks: MutableSet<Int> = mutableSetOf(), var roomCode: String? = null, var mediaCommentId: Int = 0,
    var ago: Int = 0, var at: Long = 0,
)

class Comment(var id: Int = 0, var postId: Int = 0, var userId: Int = 0, var content: String = "", var ago: Int = 0, var at: Long = 0)

/** A comment on a movie or series ([targetId]); [episodeId] when written on an episode. */
class MediaComment(
    var id: Int = 0, var targetId: Int = 0, var episodeId: Int = 0, var userId: Int = 0, var content: String = "",
    var postId: Int = 0, var ago: Int = 0, var at: Long = 0,
)

/** Saved playback progress of a user for a movie or episode, in seconds. */
class Progress(var userId: Int = 0, var movieId: Int = 0, var pos: Long = 0, var dur: Long = 0, var finished: Boolean = false, var at: Long = 0)
class Report(var userId: Int = 0, var movieId: Int = 0, var server: Int = 0, var at: Long = 0)
class Beat(var userId: Int = 0, var kind: String = "", var id: Int = 0, var at: Long = 0)

/** A notification item of [userId]: kind `watch` (rooms), `notif` (social) or `follow` (follow requests). */
class Notif(
    var id: Int = 0, var userId: Int = 0, var kind: String = "notif", var type: String = "", var room: String? = null,
    var from: Int = 0, var text: String = "", var icon: String = "", var url: String? = null,
    var read: Boolean = false, var delivered: Boolean = false, var at: Long = 0,
)

/** A watch-together room. [members]: user id → invited, joined, requested or declined (the host is not in it). */
class Room(
    var code: String = "", var hostId: Int = 0, var kind: String = "movie", var movieId: Int = 0, var seriesId: Int = 0,
    var channelId: Int = 0, var title: String = "", var server: Int = 0, val members: MutableMap<Int, String> = mutableMapOf(),
    var playing: Boolean = false, var position: Double = 0.0, var stateMs: Long = 0, var ended: Boolean = false,
    val messages: MutableList<Message> = mutableListOf(), val lastPoll: MutableMap<Int, Long> = mutableMapOf(),
)

class Message(var id: Int = 0, var user: Int = 0, var text: String = "", var at: Long = 0)

/** An ad of the ad-feed stand-in, with its counted views and clicks. */
class Ad(
    var id: Int = 0, var kind: String = "image", var media: String = "", var link: String? = null,
    var seconds: Int = 5, var start: Int = 0, var views: Int = 0, var clicks: Int = 0,
)

class Db(
    /** Served as is by `config` (require_login, maintenance, update, sections, announcement, share_text). */
    var config: JsonObject = JsonObject(),
    val users: MutableList<User> = mutableListOf(),
    val follows: MutableList<Follow> = mutableListOf(),
    val movieCategories: MutableList<Category> = mutableListOf(),
    val seriesCategories: MutableList<Category> = mutableListOf(),
    val channelCategories: MutableList<Category> = mutableListOf(),
    val movies: MutableList<Movie> = mutableListOf(),
    val series: MutableList<Series> = mutableListOf(),
    val channels: MutableList<Channel> = mutableListOf(),
    val upcoming: MutableList<Upcoming> = mutableListOf(),
    val storyGroups: MutableList<StoryGroup> = mutableListOf(),
    val storyComments: MutableList<StoryComment> = mutableListOf(),
    val spots: MutableList<Spot> = mutableListOf(),
    val posts: MutableList<Post> = mutableListOf(),
    val comments: MutableList<Comment> = mutableListOf(),
    val mediaComments: MutableList<MediaComment> = mutableListOf(),
    val progress: MutableList<Progress> = mutableListOf(),
    val reports: MutableList<Report> = mutableListOf(),
    val beats: MutableList<Beat> = mutableListOf(),
    val notifications: MutableList<Notif> = mutableListOf(),
    val rooms: MutableMap<String, Room> = linkedMapOf(),
    var adTotal: Int = 10,
    val ads: MutableList<Ad> = mutableListOf(),
    /** token → user id */
    val tokens: MutableMap<String, Int> = mutableMapOf(),
    /** web-login code → user id */
    val webCodes: MutableMap<String, Int> = mutableMapOf(),
    /** uploaded files by path ("/media/up/…") */
    val files: MutableMap<String, ByteArray> = mutableMapOf(),
    /** the last id handed out to a new item */
    var seq: Int = 1000,
) {
    fun nextId() = ++seq

    fun user(id: Int) = users.firstOrNull { it.id == id }
    fun movie(id: Int) = movies.firstOrNull { it.id == id }
    fun seriesById(id: Int) = series.firstOrNull { it.id == id }
    fun episodes() = series.flatMap { s -> s.seasons.flatMap { it.episodes } }
    fun episode(id: Int) = episodes().firstOrNull { it.id == id }
    fun channel(id: Int) = channels.firstOrNull { it.id == id }
    fun post(id: Int) = posts.firstOrNull { it.id == id }
    fun follow(from: Int, to: Int) = follows.firstOrNull { it.from == from && it.to == to }
    fun follows(from: Int, to: Int) = follow(from, to)?.status == "accepted"
    fun friends(a: Int, b: Int) = a != b && follows(a, b) && follows(b, a)
    fun friendsOf(id: Int) = users.filter { friends(id, it.id) }

    /** The next episode after [e] in its series, across seasons. */
    fun nextEpisode(e: Episode): Episode? {
        val all = seriesById(e.seriesId)?.seasons?.flatMap { it.episodes } ?: return null
        return all.getOrNull(all.indexOf(e) + 1)
    }

    /** Adds a notification for [to] unless it is the sender. */
    fun notify(to: Int, from: Int, kind: String, type: String, text: String, icon: String, url: String?, room: String? = null) {
        if (to != from && user(to) != null)
            notifications += Notif(nextId(), to, kind, type, room, from, text, icon, url, at = System.currentTimeMillis())
    }

    companion object {
        fun load(f: File): Db {
            val db = StubServer.gson.fromJson(f.readText(), Db::class.java)
            val now = System.currentTimeMillis()
            db.follows.forEach { it.at = now - it.ago * 60_000L }
            db.posts.forEach { it.at = now - it.ago * 60_000L }
            db.comments.forEach { it.at = now - it.ago * 60_000L }
            db.storyComments.forEach { it.at = now - it.ago * 60_000L }
            db.mediaComments.forEach { it.at = now - it.ago * 60_000L }
            db.series.forEach { s ->
                s.seasons.forEach { season -> season.episodes.forEachIndexed { i, e -> e.seriesId = s.id; e.season = season.number; e.number = i + 1 } }
            }
            return db
        }
    }
}
