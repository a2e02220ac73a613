/*
 * Plays one PlayItem through a MediaPlayer built by PlayerHelper, spinning the cover image and
 * counting down the remaining time on tvPlay. setVoiceFile prepares a player without starting it,
 * so tvPlay shows the full length and tvName shows the item name. A tap on tvPlay branches on
 * isPlaying. When it is false, the tap starts the cover animation and prepares a fresh player,
 * which starts once ready and begins one-second countdown ticks. When it is true, the tap pauses
 * the UI, releases the player and drops pending ticks. The same stop runs when the view tree's
 * lifecycle owner is destroyed, and a player error or completion releases the player and resets
 * the UI to paused.
 */
package com.miririx.voicechanger.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.miririx.voicechanger.R;

import java.util.LinkedHashMap;
import java.util.Map;

import xmcv.common.SingleClick;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import xmcv.media.PlayerHelper;
import xmcv.time.TimeFormat;
import app.playvoice.PlayItem;

/**
 * 带旋转封面的播放视图
 * 展示封面、播放/暂停按钮和剩余时间，支持旋转动画和播放控制
 */
public final class VoicePlayFilmView extends RelativeLayout {
    /**
     * Pattern handed to TimeFormat for both the full duration and the countdown.
     */
    public final String timeFormat = "mm:ss";
    public final long rotationDurationMs = 5000L; // 旋转周期
    /**
     * Bound to the main looper, so ticks run on the UI thread whichever thread posts them;
     * stopPlayback clears everything queued on it.
     */
    public final Handler handler;
    /**
     * Reposts itself, forming a chain that lasts only as long as the check inside keeps passing.
     */
    public final Runnable progressRunnable;
    public Map<Integer, View> views;
    /**
     * Held from preparePlayer until release; null when nothing is prepared.
     */
    public MediaPlayer mediaPlayer;
    public PlayItem voiceFile;
    public ObjectAnimator rotationAnimator;
    /**
     * UI toggle state set by startPlayback and pausePlayback rather than read from the
     * MediaPlayer; the tap handler branches on it.
     */
    public boolean isPlaying;

    public VoicePlayFilmView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.views = new LinkedHashMap<>();
        LayoutInflater.from(context).inflate(R.layout.activity_play_voice_film_view, this);
        // Both calls run before handler and progressRunnable are assigned, and neither touches
        // those fields during construction.
        this.setupClickListener();
        this.setupRotationAnimator();
        // A freshly constructed view has no parent yet, so no lifecycle owner can be found on its
        // tree; the posted runnable runs once the view is attached, and if no owner is found even
        // then, no observer is added.
        this.post(() -> {
            LifecycleOwner lifecycleOwner = ViewTreeLifecycleOwner.get(this);
            if (lifecycleOwner != null) {
                Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.addObserver(new DefaultLifecycleObserver() {
                        @Override
                        public void onDestroy(LifecycleOwner lifecycleOwner) {
                            // Releases the player and clears pending ticks so nothing keeps
                            // playing or updating after the owner is gone.
                            stopPlayback();
                            DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
                        }
                    });
                }
            }
        });
        this.handler = new Handler(Looper.getMainLooper());
        this.progressRunnable = new Runnable() {
            @Override
            public void run() {
                MediaPlayer mediaPlayer = VoicePlayFilmView.this.mediaPlayer;
                if (mediaPlayer != null) {
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    int duration = mediaPlayer.getDuration();
                    boolean playing = mediaPlayer.isPlaying();
                    // Example: duration 65000 and position 5000 write 60000 ms remaining; when the
                    // position reaches the duration, or the player is not playing, nothing is
                    // written and no next tick is scheduled.
                    if (currentPosition < duration && playing) {
                        ((TextView) VoicePlayFilmView.this.findCachedView(R.id.tvPlay)).setText(TimeFormat.format(duration - currentPosition, VoicePlayFilmView.this.timeFormat));
                        VoicePlayFilmView.this.handler.postDelayed(this, 1000L);
                    }
                }
            }
        };
    }

    /**
     * Pausing the animator keeps the cover's current angle so startPlayback can resume from it.
     */
    public final void pausePlayback() {
        isPlaying = false;
        ObjectAnimator objectAnimator = this.rotationAnimator;
        if (objectAnimator != null) {
            objectAnimator.pause();
        }
        ((TextView) this.findCachedView(R.id.tvPlay)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.voice_play_count_time_ic_pause, 0, 0, 0);
    }

    public final void preparePlayer(boolean autoPlay) {
        PlayItem item = this.voiceFile;
        if (item == null) {
            return;
        }

        // TextUtils.isEmpty covers both null and empty paths; in either case no player is created
        // and the existing one is kept.
        if (TextUtils.isEmpty(item.getPath())) {
            return;
        }

        // The previous player is released first, so only one player is held at a time.
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            PlayerHelper.INSTANCE.release(player);
            this.mediaPlayer = null;
        }
        PlayerHelper helper = PlayerHelper.INSTANCE;
        this.mediaPlayer = helper.create(item.getPath());

        helper.prepare(this.mediaPlayer, mp -> {
            // With autoPlay the countdown is queued and playback starts; without it only the total
            // length is shown, for example 65000 ms formatted with mm:ss.
            if (autoPlay) {
                this.postProgressUpdates();
                PlayerHelper.INSTANCE.start(mp);
            } else {
                int duration = mp.getDuration();
                ((TextView) this.findCachedView(R.id.tvPlay)).setText(TimeFormat.format(duration, this.timeFormat));
            }
            ((TextView) this.findCachedView(R.id.tvName)).setText(this.voiceFile.getName());

        }, (mp, what, extra) -> {
            // Error and completion both release whichever player the field holds, clear it and
            // reset the UI; the next tick then sees a null player and ends the chain.
            PlayerHelper.INSTANCE.release(this.mediaPlayer);
            this.mediaPlayer = null;
            this.pausePlayback();
            return false;
        }, mp -> {
            PlayerHelper.INSTANCE.release(this.mediaPlayer);
            this.mediaPlayer = null;
            this.pausePlayback();
        });
    }

    public final void setupClickListener() {
        // A one-argument Kotlin Lambda, so it can be passed where SingleClick expects a Function1;
        // invoke casts its argument to TextView and returns Unit.
        final class PlayButtonClick extends Lambda implements Function1 {

            PlayButtonClick() {
                super(1);
            }

            @Override
            public Object invoke(Object textView) {
                this.onClick((TextView) textView);
                return Unit.INSTANCE;
            }

            public final void onClick(TextView textView) {
                // Taps are ignored until setVoiceFile has supplied an item.
                if (VoicePlayFilmView.this.getVoiceFile() != null) {
                    if (VoicePlayFilmView.this.isPlaying) {
                        VoicePlayFilmView.this.stopPlayback();
                    } else {
                        // The cover spins at once, while preparePlayer(true) builds a new player
                        // from the path, so audio starts from the beginning even when the cover
                        // resumes from a paused angle.
                        VoicePlayFilmView.this.startPlayback();
                        VoicePlayFilmView.this.preparePlayer(true);
                    }
                }
            }
        }
        SingleClick.singleClick(((TextView) this.findCachedView(R.id.tvPlay)), SingleClick.CLICK_INTERVAL, new PlayButtonClick());
    }

    /**
     * One turn per 5000 ms (72° a second), repeating forever from the start at
     * constant speed. Ending at 359 leaves a 1° step back to 0 on each restart.
     */
    public final void setupRotationAnimator() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(((ImageView) this.findCachedView(R.id.ivCover)), "rotation", new float[]{0.0f, 359.0f});
        objectAnimator.setDuration(this.rotationDurationMs);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setInterpolator(new LinearInterpolator());
        this.rotationAnimator = objectAnimator;
    }

    public final void startPlayback() {
        isPlaying = true;

        // A paused animator resumes from its angle; otherwise cancel resets it and start spins
        // from 0.
        if (this.rotationAnimator != null ? this.rotationAnimator.isPaused() : false) {
            ObjectAnimator animator = this.rotationAnimator;
            if (animator != null) {
                animator.resume();
            }
        } else {
            ObjectAnimator objectAnimator = this.rotationAnimator;
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
            objectAnimator = this.rotationAnimator;
            if (objectAnimator != null) {
                objectAnimator.start();
            }
        }
        ((TextView) this.findCachedView(R.id.tvPlay)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.voice_play_count_time_ic_play, 0, 0, 0);
    }

    public final void postProgressUpdates() {
        // Only queues the first tick; the runnable then reschedules itself.
        this.handler.post(this.progressRunnable);
    }

    public final void stopPlayback() {
        this.pausePlayback();
        // The UI is reset first, then the player is released and cleared so a later tap prepares a
        // new one; removing messages with a null token also drops the pending countdown tick.
        PlayerHelper.INSTANCE.release(this.mediaPlayer);
        this.mediaPlayer = null;
        this.handler.removeCallbacksAndMessages(null);
    }

    public final PlayItem getVoiceFile() {
        return this.voiceFile;
    }

    /**
     * Prepares without playing so the total time and name appear; a null or pathless item leaves
     * the current player in place.
     */
    public final void setVoiceFile(PlayItem voiceFile) {
        this.voiceFile = voiceFile;
        this.preparePlayer(false);
    }

    /**
     * Only hits are cached, so a missing id is looked up again on every call.
     */
    public View findCachedView(int id) {
        View view = this.views.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                this.views.put(id, view);
            }
        }

        return view;
    }
}
