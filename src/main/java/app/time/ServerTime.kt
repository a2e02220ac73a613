package app.time

/**
 * The server's clock as an offset from SystemClock.elapsedRealtime(), set from each response.
 */
object ServerTime {
    @Volatile
    private var offset = 0L

    fun getOffset(): Long = offset

    fun setOffset(value: Long) {
        offset = value
    }
}
