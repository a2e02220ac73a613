package xmcv.playback

/**
 * What the player of the voice-change screen reports.
 */
sealed class UiState {
    object Idle : UiState()
    object Paused : UiState()

    /** Paused for a seek-bar drag. */
    object Suspended : UiState()

    /** progress and duration in ms; code is one of PlaybackIds. */
    class Progress(val progress: Int, val duration: Int, val code: Int) : UiState()

    object Error : UiState()

    /** Played to the end; the player is released. */
    object Completed : UiState()

    object Stopped : UiState()
}
