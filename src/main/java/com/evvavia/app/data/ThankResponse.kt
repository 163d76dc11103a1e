package com.evvavia.app.data

/**
 * Standalone reply without BaseResponse; thanked and count default false and zero.
 */
class ThankResponse {
    var ok: Boolean = false
        private set
    /** true = المستخدم الحالي ضمن الشاكرين */
    var thanked: Boolean = false
        private set
    /** عدد الشكرات */
    var count: Int = 0
        private set
}
