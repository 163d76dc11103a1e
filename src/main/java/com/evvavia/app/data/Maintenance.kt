/*
 * Flag with an optional message; on stays false when absent.
 */
package com.evvavia.app.data

class Maintenance(
    val on: Boolean = false,
    val message: String? = null
)
