package com.evvavia.app.data

/**
 * Defaults give a six-second spot shown after every three stories.
 */
class StorySpot(
    val id: Int = 0,
    val title: String = "",
    val icon: String? = null,
    val type: String = "image",
    val src: String = "",
    val link: String? = null,
    /** مدة العرض بالثواني */
    val seconds: Int = 6,
    /** يظهر كل N قصص */
    val every: Int = 3
)
