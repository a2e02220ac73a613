/*
 * Thin helpers over MediaPlayer. create sets the data source. prepare attaches three listeners and
 * starts asynchronous preparation, so start belongs in the prepared callback rather than right
 * after prepare.
 */
package xmcv.media

import android.media.MediaPlayer

/**
 * Creates, prepares and drives the MediaPlayers of the play screens.
 */
object PlayerHelper {
    fun create(path: String): MediaPlayer {
        return MediaPlayer().apply { setDataSource(path) }
    }

    fun prepare(
        player: MediaPlayer,
        onPrepared: MediaPlayer.OnPreparedListener,
        onError: MediaPlayer.OnErrorListener,
        onCompletion: MediaPlayer.OnCompletionListener
    ) {
        player.setOnPreparedListener(onPrepared)
        player.setOnErrorListener(onError)
        player.setOnCompletionListener(onCompletion)
        // The listeners are attached before prepareAsync so that none of its callbacks are missed.
        player.prepareAsync()
    }

    fun start(player: MediaPlayer) {
        player.start()
    }

    fun pause(player: MediaPlayer) {
        // pause is called only while playing; a player that was never started or has finished is
        // left alone.
        if (player.isPlaying) {
            player.pause()
        }
    }

    fun seekTo(position: Int, player: MediaPlayer) {
        player.seekTo(position)
    }

    fun release(player: MediaPlayer?) {
        // Both calls are null-safe, so callers can pass a player they have not created yet.
        player?.reset()
        player?.release()
    }
}
