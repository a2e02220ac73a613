package xmcv.playback

/**
 * What the voice-change screen asks its player to do.
 */
sealed class PlayerEvent {
    object Pause : PlayerEvent()

    /** Pauses while the seek bar is dragged. */
    object Suspend : PlayerEvent()

    /** Plays path: resumes it when it is the loaded file, else loads it and starts. */
    class Play(val path: String?, val id: Int) : PlayerEvent()

    class Seek(val position: Int) : PlayerEvent()

    /** Asks for the position, answered with code id while playing. */
    class Tick(val id: Int) : PlayerEvent()

    /** Loads path and starts it. */
    class Load(val path: String, val id: Int) : PlayerEvent()

    object Stop : PlayerEvent()

    object Release : PlayerEvent()
}
