package xmcv.playback

/**
 * Codes that tell the screen what a UiState.Progress is for: load sets the seek bar's maximum,
 * play moves it, progress refreshes the time labels, complete puts it back to the start.
 */
object PlaybackIds {
    const val load = 0
    const val play = 1
    const val progress = 2
    const val seek = 3
    const val complete = 4

    /** The code of a progress answer to a Tick. */
    fun activeId() = progress

    /** The code of the progress reset before a freshly loaded file starts. */
    fun stoppedId() = complete

    /** The code of the polled progress while playing. */
    fun currentId() = play
}
