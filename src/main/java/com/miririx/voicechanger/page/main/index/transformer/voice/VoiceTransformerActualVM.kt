/*
 * Runs one media player for a single audio path, driven by PlayerEvent messages sent to
 * eventChannel and reporting back through uiStateFlow. A single coroutine on viewModelScope drains
 * the channel, and Play may queue a Load on that same channel, so a new file is loaded on a later
 * turn before it plays. Load releases any old player, prepares the new one and starts a 200 ms
 * polling loop on a main-looper Handler that pushes Progress values. The coroutine and the Handler
 * share mediaPlayer, loadedPath and uiState, and the Handler's pending callbacks are cleared
 * whenever playback is reset, stopped or the lifecycle owner is destroyed.
 */
package com.miririx.voicechanger.page.main.index.transformer.voice

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import xmcv.media.PlayerHelper
import xmcv.playback.PlaybackIds
import xmcv.playback.PlayerEvent
import xmcv.playback.UiState

/**
 * Events sent to eventChannel are handled one by one on viewModelScope, in send order.
 */
class VoiceTransformerActualVM : ViewModel(), DefaultLifecycleObserver {

    /**
     * Null before the first Load and again after Stop, Release, a player error, completion or
     * onDestroy; Pause, Suspend, Seek, Tick, Stop and Release do nothing while it is null.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * UNLIMITED capacity means send never suspends, which lets the Play branch queue a Load from
     * inside the collector without blocking it.
     */
    val eventChannel = Channel<PlayerEvent>(Channel.UNLIMITED)
    private val uiState = MutableStateFlow<UiState>(UiState.Idle)
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Path of the latest Load; it is not cleared when the player is released, so a Play of the
     * same path after completion finds mediaPlayer null and reloads the file.
     */
    private var loadedPath: String? = null

    init {
        observeIntents()
    }

    val uiStateFlow: StateFlow<UiState> get() = uiState

    /**
     * Launched once from init; receiveAsFlow makes several collectors share one channel, so
     * another call would split events between two loops instead of duplicating them.
     */
    fun observeIntents() {
        viewModelScope.launch {
            eventChannel.receiveAsFlow().collect { intent ->
                when (intent) {
                    is PlayerEvent.Pause -> {
                        mediaPlayer?.let {
                            PlayerHelper.pause(it)
                            // State changes only when a player exists; a Pause before any Load
                            // leaves uiState as it was.
                            uiState.value = UiState.Paused
                        }
                    }

                    is PlayerEvent.Suspend -> {
                        mediaPlayer?.let {
                            PlayerHelper.pause(it)
                            uiState.value = UiState.Suspended
                        }
                    }

                    is PlayerEvent.Play -> {
                        // Another file, or none loaded any more: load it and start
                        val path = intent.path
                        // Example: with loadedPath "a", Play("b") queues Load("b"); the next step
                        // then skips start because "b" still differs from loadedPath, and the Load
                        // branch starts playback after prepare. A null path never queues a load.
                        if (mediaPlayer == null || path != loadedPath) {
                            path?.let { eventChannel.send(PlayerEvent.Load(it, PlaybackIds.load)) }
                        }
                        // Starts at once only when the requested file is already loaded and its
                        // player is alive, then restarts the progress poll, which ends by itself
                        // once playback pauses.
                        mediaPlayer?.takeIf { path == loadedPath }?.let {
                            PlayerHelper.start(it)
                            postProgressUpdate()
                        }
                    }

                    is PlayerEvent.Seek -> {
                        mediaPlayer?.let {
                            PlayerHelper.seekTo(intent.position, it)
                        }
                    }

                    is PlayerEvent.Tick -> {
                        mediaPlayer?.let { player ->
                            if (PlaybackIds.activeId() == intent.id && player.isPlaying) {
                                val duration = player.duration
                                val position = player.currentPosition
                                uiState.value = UiState.Progress(
                                    position,
                                    duration,
                                    PlaybackIds.activeId()
                                )
                            }
                        }
                    }

                    is PlayerEvent.Load -> {
                        // The callback ignores its argument and reads the mediaPlayer field, so it
                        // does nothing if an error has already cleared the player.
                        loadMedia(intent.path) {
                            mediaPlayer?.let {
                                val duration = it.duration
                                // markStopped clears handler callbacks, so the progress poll must
                                // be posted after it or it would be removed; its reset comes
                                // before the load state, which observers must see last.
                                markStopped()
                                uiState.value = UiState.Progress(0, duration, intent.id)
                                postProgressUpdate()
                                PlayerHelper.start(it)
                            }
                        }
                    }

                    is PlayerEvent.Stop -> {
                        // Stop and Release take the same steps; with no player, neither changes
                        // uiState.
                        mediaPlayer?.let {
                            PlayerHelper.release(it)
                            mediaPlayer = null
                            handler.removeCallbacksAndMessages(null)
                            uiState.value = UiState.Stopped
                        }
                    }

                    is PlayerEvent.Release -> {
                        mediaPlayer?.let {
                            PlayerHelper.release(it)
                            mediaPlayer = null
                            handler.removeCallbacksAndMessages(null)
                            uiState.value = UiState.Stopped
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载媒体文件
     * @param path 媒体文件路径
     */
    private fun loadMedia(path: String, afterPrepare: (MediaPlayer?) -> Unit) {
        // The old player is released before a new one is created, so at most one instance is held
        // at a time.
        mediaPlayer?.let {
            PlayerHelper.release(it)
            mediaPlayer = null
        }

        val player = PlayerHelper.create(path)
        mediaPlayer = player
        // Set before prepare so that Play checks compare against the file being loaded.
        loadedPath = path

        // Error and completion both set a final state and release whatever mediaPlayer holds at
        // that moment, after which a Play must reload the file.
        PlayerHelper.prepare(
            player,
            onPrepared = { afterPrepare(mediaPlayer) },
            onError = { _, _, _ ->
                uiState.value = UiState.Error
                PlayerHelper.release(mediaPlayer)
                mediaPlayer = null
                false
            },
            onCompletion = { _ ->
                uiState.value = UiState.Completed
                PlayerHelper.release(mediaPlayer)
                mediaPlayer = null
            }
        )
    }

    /**
     * 将当前播放进度重置并标记为停止状态
     */
    fun markStopped() {
        // Publishes position 0 with the stopped id and the current duration, e.g. Progress(0,
        // 5000, stoppedId) for a 5 s file; skipped when no player exists, but pending callbacks
        // are cleared either way.
        mediaPlayer?.let {
            uiState.value = UiState.Progress(0, it.duration, PlaybackIds.stoppedId())
        }
        handler.removeCallbacksAndMessages(null) // 清除所有的Handler消息
    }

    /**
     * 延时获取播放进度数据
     */
    private fun postProgressUpdate() {
        // Runs on the main looper 200 ms after posting and reposts itself only while the player is
        // playing and short of its duration: position 4800 of 5000 while playing reposts, while a
        // paused player gets one last update and the chain ends.
        handler.postDelayed({
            mediaPlayer?.let {
                val position = it.currentPosition
                val isPlaying = it.isPlaying
                val duration = it.duration
                uiState.value = UiState.Progress(position, duration, PlaybackIds.currentId())
                if (position < duration && isPlaying) {
                    postProgressUpdate()
                }
            }
        }, 200)
    }

    /**
     * 生命周期销毁回调
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Unlike the Stop event, this sets Stopped and clears callbacks even when no player
        // exists.
        mediaPlayer?.let {
            PlayerHelper.release(it)
            mediaPlayer = null
        }
        uiState.value = UiState.Stopped
        handler.removeCallbacksAndMessages(null) // 清除所有的Handler消息
    }
}
