package com.evvavia.app.data

/** Per-section toggles; every section is enabled by default. */
class Sections(
    val tv: Boolean = true,
    val movies: Boolean = true,
    val series: Boolean = true,
    val sawa: Boolean = true,
    val downloads: Boolean = true,
    val upcoming: Boolean = true
)
