/*
 * Logo values; x, y and w keep these defaults when keys are absent.
 */
package com.evvavia.app.data

class PlayerLogo(
    val x: Float = 2.5f,
    val y: Float = 3.5f,
    val w: Float = 15f,
    val image: String? = null
)
