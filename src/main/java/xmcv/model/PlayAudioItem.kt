package xmcv.model

import java.io.Serializable

/**
 * The audio ShareService plays: a local path or a URL.
 */
class PlayAudioItem(val path: String) : Serializable
