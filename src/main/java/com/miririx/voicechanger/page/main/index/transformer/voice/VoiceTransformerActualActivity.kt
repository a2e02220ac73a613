/*
 * Plays a recorded clip, converts it into one of several voice types through AudioMagicHelper, and
 * lets the user play, share or save the result. Player commands go out as PlayerEvent messages on
 * the view model's eventChannel, and UiState values come back through uiStateFlow into
 * PlayerStateCollector, which redraws the play button, seek bar and time labels. The play button's
 * tag carries the playing flag: true means playing, while null or false means not playing. Each
 * converted file is cached by voice type name, so picking a type again replays its file instead of
 * converting again.
 */
package com.miririx.voicechanger.page.main.index.transformer.voice

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.Toolbar
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.grzegorzojdana.spacingitemdecoration.Spacing
import com.grzegorzojdana.spacingitemdecoration.SpacingItemDecoration
import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback
import com.huawei.hms.audioeditor.sdk.ChangeVoiceOption
import com.miririx.voicechanger.R
import com.miririx.voicechanger.page.main.index.tutor.TutorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.mvp.MvpActivity
import xmcv.common.AudioMagicHelper
import xmcv.common.singleClick
import app.dialog2.SaveFileDialog
import xmcv.playback.PlaybackIds
import xmcv.playback.PlayerEvent
import xmcv.playback.UiState
import xmcv.voice.VoiceCategory
import xmcv.voice.VoiceTransformerItemData
import xmcv.navigation.launchActivity
import xmcv.time.TimeFormat
import app.audio.ShareLauncher.launchInScope
import app.audio.ShareLauncher.shareToWeChat
import app.audio.ShareLauncher.shareToQq
import com.gyf.immersionbar.ImmersionBar
import xmcv.voicelist.ItemClickListener
import xmcv.voicelist.VoiceTransformerListAdapter
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class VoiceTransformerActualActivity : MvpActivity(R.layout.voice_activity_voice_transformer_actual) {

    companion object {
        /**
         * Read only through isDebug; while it is false, onProgress logs nothing.
         */
        private const val DEBUG = false
    }

    private val viewModel by viewModels<VoiceTransformerActualVM>()
    private lateinit var mAudioMagicHelper: AudioMagicHelper
    /**
     * Null when the starting intent has no "path" extra; conversion is then skipped in
     * transformVoice.
     */
    private var inputPath: String? = null
    /**
     * Folder for converted files, holding one file per voice type named after the type, such as
     * CUTE.wav.
     */
    private lateinit var outputPath: String
    /**
     * The file that saving copies: the last conversion target or a reused cached path, and null
     * until a voice type has been picked.
     */
    private var outputFilePath: String? = null

    // 实际播放的path
    private var currentPath: String? = null
    /**
     * Type name of the conversion in flight, so the fail and cancel callbacks know which cache
     * entry to drop.
     */
    private var currentTypeName: String? = null
    /**
     * Keyed by VoiceType.name. An entry is written before its conversion finishes and removed on
     * fail or cancel, so a present entry means that conversion succeeded or is still running.
     */
    private val outputPathsByType: MutableMap<String, String> = HashMap()
    /**
     * Built on first use in showProgressDialog and reused for every later conversion.
     */
    private var progressDialog: Dialog? = null
    /**
     * One instance serves every changeVoice call; it reads currentTypeName at callback time.
     */
    private val mCallback: VoiceChangeCallback = VoiceChangeCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inputPath = intent.getStringExtra("path")
        // Playback uses the original recording until a successful conversion replaces currentPath.
        currentPath = inputPath
        mAudioMagicHelper = AudioMagicHelper()
        mAudioMagicHelper.initialize(applicationContext)
        // Conversion output goes under the app's music folder, in AudioEdit/sample.
        outputPath = getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath + "/AudioEdit/sample"

        findViewById<ImageView>(R.id.voice_actual_iv_play).singleClick {
            lifecycleScope.launchInScope {
                // the tag tells whether playback is running
                if (it.tag == null) {
                    // An untouched button counts as not playing.
                    it.tag = false
                }
                // The tag is not flipped here; PlayerStateCollector sets it when the matching
                // UiState arrives.
                if (it.tag as Boolean) {
                    viewModel.eventChannel.send(PlayerEvent.Pause)
                } else {
                    viewModel.eventChannel.send(
                        PlayerEvent.Play(currentPath, PlaybackIds.play)
                    )
                }
            }
        }

        findViewById<ImageView>(R.id.voice_actual_iv_music_share).singleClick {
            lifecycleScope.launchInScope {
                // Playback is paused before the share flow opens.
                viewModel.eventChannel.send(PlayerEvent.Pause)
                shareToQq(baseContext, supportFragmentManager, currentPath)
            }
        }

        findViewById<ImageView>(R.id.voice_actual_iv_music_wechat_share).singleClick {
            lifecycleScope.launchInScope {
                viewModel.eventChannel.send(PlayerEvent.Pause)
                shareToWeChat(baseContext, supportFragmentManager, currentPath)
            }
        }

        findViewById<TextView>(R.id.voice_tv_ic_save).singleClick {
            showSaveNameDialog()
        }

        lifecycleScope.launchInScope {
            // Loads the input at open with the load id; the collector answers by showing the pause
            // icon and sizing the seek bar to the duration.
            viewModel.eventChannel.send(PlayerEvent.Play(inputPath, PlaybackIds.load))
        }

        findViewById<SeekBar>(R.id.voice_actual_sb_seek_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // Called both for user drags and for progress set by PlayerStateCollector; fromUser
            // separates the two.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Shows the playing state at once, before any UiState confirms it.
                    findViewById<ImageView>(R.id.voice_actual_iv_play).apply {
                        setImageResource(R.mipmap.voice_ic_media_pause)
                        tag = true
                    }
                    lifecycleScope.launchInScope {
                        viewModel.eventChannel.send(PlayerEvent.Seek(progress))
                    }
                }
                // Sent on every change, from either source, so the progress case in the collector
                // refreshes the time labels.
                lifecycleScope.launchInScope {
                    viewModel.eventChannel.send(PlayerEvent.Tick(PlaybackIds.progress))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                lifecycleScope.launchInScope {
                    // Suspend is sent while the thumb is held; onStopTrackingTouch resumes with
                    // Play on currentPath.
                    viewModel.eventChannel.send(PlayerEvent.Suspend)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                lifecycleScope.launchInScope {
                    viewModel.eventChannel.send(PlayerEvent.Play(currentPath, PlaybackIds.play))
                }
            }
        })

        // The collector runs in lifecycleScope, so UI updates stop once the activity is destroyed.
        lifecycleScope.launch { viewModel.uiStateFlow.collect(PlayerStateCollector(this@VoiceTransformerActualActivity)) }
        initViews()
    }

    override fun onResume() {
        super.onResume()
        val bar = ImmersionBar.with(this)
        bar.statusBarDarkFont(true)
        bar.init()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Stop is also sent from onStop, so leaving the screen by any route stops playback.
        lifecycleScope.launchInScope {
            viewModel.eventChannel.send(PlayerEvent.Stop)
        }
    }

    override fun onStop() {
        super.onStop()
        lifecycleScope.launchInScope {
            viewModel.eventChannel.send(PlayerEvent.Stop)
        }
    }

    /**
     * Receives the result of each changeVoice call. View work is posted to the main thread, but
     * the cache removal in onFail and onCancel runs on the calling thread.
     */
    private inner class VoiceChangeCallback : ChangeSoundCallback {

        override fun onSuccess(path: String?) {
            // Only a non-null path switches playback to the converted file.
            if (path != null) {
                progressDialog?.dismiss()
                currentPath = path
                lifecycleScope.launch(Dispatchers.Main) {
                    val imageView = findViewById<ImageView>(R.id.voice_actual_iv_play)
                    // Clearing the tag makes the simulated click take the Play branch, whatever
                    // the button showed before.
                    imageView.tag = null
                    imageView.performClick()
                }
            }
        }

        override fun onFail(ret: Int) {
            runOnUiThread {
                progressDialog?.dismiss()
                Toast.makeText(baseContext, "fail $ret", Toast.LENGTH_SHORT).show()
            }
            // Drops the cache entry so picking this type again runs a new conversion instead of
            // replaying a failed file.
            outputPathsByType.remove(currentTypeName)
        }

        override fun onProgress(progress: Int) {
            if (isDebug) {
                Log.i("Actual", "progress:: $progress")
            }
        }

        override fun onCancel() {
            runOnUiThread {
                progressDialog?.dismiss()
                Toast.makeText(baseContext, "cancel", Toast.LENGTH_SHORT).show()
            }
            outputPathsByType.remove(currentTypeName)
        }
    }

    private val isDebug get() = DEBUG

    private fun initViews() {
        // Routes the toolbar's back arrow through onBackPressed, so it sends Stop too.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { this.onBackPressed() }
        findViewById<TextView>(R.id.voice_tv_ic_guide).singleClick {
            launchActivity(TutorActivity::class.java)
        }
        // The label starts by naming the source recording as the current type.
        findViewById<TextView>(R.id.voice_actual_tv_current_type).text = String.format(getString(R.string.voice_current_type), getString(R.string.voice_source))
        // One category holding seven voice types, each with an avatar, a display name and a
        // VoiceType.
        val data = ArrayList<VoiceCategory>().apply {
            val musicItems = ArrayList<VoiceTransformerItemData>().apply {
                add(VoiceTransformerItemData(R.mipmap.voice_changer_avatar_uncle, getString(R.string.voice_uncle), ChangeVoiceOption.VoiceType.SEASONED))
                add(VoiceTransformerItemData(R.mipmap.voice_changer_avatar_loli, getString(R.string.voice_loli), ChangeVoiceOption.VoiceType.CUTE))
                add(VoiceTransformerItemData(R.mipmap.voice_changer_avatar_girl, getString(R.string.voice_girl), ChangeVoiceOption.VoiceType.FEMALE))
                add(VoiceTransformerItemData(R.mipmap.voice_changer_avatar_boy, getString(R.string.voice_boy), ChangeVoiceOption.VoiceType.MALE))
                add(VoiceTransformerItemData(R.mipmap.voice_changer_avatar_monster, getString(R.string.voice_monster), ChangeVoiceOption.VoiceType.MONSTER))
                add(VoiceTransformerItemData(R.mipmap.voice_changer_avatar_robot, getString(R.string.voice_robot), ChangeVoiceOption.VoiceType.ROBOTS))
                add(VoiceTransformerItemData(R.mipmap.voice_changer_avatar_cartoon, getString(R.string.voice_cartoon), ChangeVoiceOption.VoiceType.CARTOON))
            }
            add(VoiceCategory(getString(R.string.voice_hots), musicItems))
        }
        val adapter = VoiceTransformerListAdapter(data, this@VoiceTransformerActualActivity).also { arg: VoiceTransformerListAdapter ->
            arg.setClickListener(object : ItemClickListener<VoiceTransformerItemData> {
                override fun onItemClick(data: VoiceTransformerItemData, position: Int) {
                    // Updates the label to the chosen type before the conversion or replay starts.
                    findViewById<TextView>(R.id.voice_actual_tv_current_type).text = String.format(
                        getString(R.string.voice_current_type),
                        data.name
                    )
                    applyVoiceType(data.type)
                }
            })
        }
        findViewById<RecyclerView>(R.id.voice_actual_rv_player_options).apply {
            setAdapter(adapter)
            layoutManager = LinearLayoutManager(this@VoiceTransformerActualActivity, RecyclerView.VERTICAL, false)
            addItemDecoration(SpacingItemDecoration(Spacing(0, 13)))
        }
    }

    /**
     * Picks a cached file or starts a conversion. Picking ROBOTS the first time shows the dialog
     * and writes ROBOTS.wav; picking ROBOTS again plays that file at once. TextUtils.isEmpty
     * counts both null and "" as a miss.
     */
    private fun applyVoiceType(type: ChangeVoiceOption.VoiceType) {
        val exitPath = outputPathsByType[type.name]
        if (!TextUtils.isEmpty(exitPath)) {
            currentPath = exitPath
            outputFilePath = exitPath
            findViewById<ImageView>(R.id.voice_actual_iv_play).apply {
                // Clearing the tag makes performClick send Play with the cached path.
                tag = null
                performClick()
            }
        } else {
            showProgressDialog()
            transformVoice(type)
        }
    }

    private fun transformVoice(type: ChangeVoiceOption.VoiceType) {
        // Builds the output path, for example outputPath/FEMALE.wav. currentPath stays unchanged
        // until onSuccess.
        outputFilePath = File(outputPath, type.name + ".wav").absolutePath
        currentTypeName = type.name
        // Caches the target before conversion ends; the failure callbacks remove it again.
        outputPathsByType[currentTypeName!!] = outputFilePath!!
        val sourcePath = inputPath
        if (sourcePath != null) {
            mAudioMagicHelper.changeVoice(type, sourcePath, outputFilePath!!, mCallback)
        }
    }

    private fun showProgressDialog() {
        if (progressDialog == null) {
            val dialog = Dialog(this, R.style.progress_dialog)
            dialog.setContentView(R.layout.voice_progress_dialog)
            // Back can dismiss the dialog; that alone does not call into the running conversion.
            dialog.setCancelable(true)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.findViewById<TextView>(R.id.voice_changer_tv_progress).text = getString(R.string.voice_transformering)
            progressDialog = dialog
        }
        progressDialog?.show()
    }

    /**
     * Copies outputFilePath into AudioEdit/sample1, a different folder from the one conversion
     * writes to. An empty name is refused, and an existing file of the same name is never
     * overwritten.
     */
    private fun saveRecording(context: Context, folderName: String) {
        if (folderName.isEmpty()) {
            ToastUtils.showShort(getString(R.string.tips_file_name_is_not_allow_empty))
            return
        }
        val path = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.path
        val folderPath = "$path/" + "AudioEdit" + "/sample1/"
        val file = File(folderPath)
        if (!file.exists()) {
            // Creates any missing parent folders, so the copy has a directory to land in.
            file.mkdirs()
        }
        val fileRealPath = "$folderPath$folderName.wav"
        val targetFile = File(fileRealPath)
        if (targetFile.exists()) {
            ToastUtils.showShort(getString(R.string.voice_file_exist_toast))
            return
        }
        // Before any conversion has run, saving copies the original input recording itself.
        if (outputFilePath == null) {
            outputFilePath = inputPath
        }
        // Stops with a toast when the chosen source file is not on disk.
        if (!File(outputFilePath!!).exists()) {
            ToastUtils.showShort(getString(R.string.voice_file_no_exist))
            return
        }
        // The file is copied, not moved, so the input recording and the path cached for that type
        // still point at existing files after a save.
        val saved = runCatching { File(outputFilePath!!).copyTo(targetFile) }.isSuccess
        ToastUtils.showShort(if (saved) getString(R.string.voice_file_save_success) else getString(R.string.voice_file_save_fail))
    }

    private fun showSaveNameDialog() {
        SaveFileDialog().apply {
            // Prefills the name field; defaultNameProvider offers a string of the current epoch
            // milliseconds.
            fileName = Utils.getApp().getString(R.string.createVoiceName)
            defaultNameProvider = { System.currentTimeMillis().toString() }
            onCancel = { dismiss() }
            // The second lambda argument is the entered name, passed straight to saveRecording.
            onConfirm = { _, it -> dismiss(); saveRecording(this@VoiceTransformerActualActivity, it) } // 保存文件名字
            showDialog(supportFragmentManager)
        }
    }

    /**
     * Maps UiState values onto the activity's views. It runs inside the lifecycleScope collection,
     * so view updates happen on the main thread.
     */
    private class PlayerStateCollector(private val activity: VoiceTransformerActualActivity) : FlowCollector<UiState> {

        override suspend fun emit(value: UiState) {
            with(activity) {
                // handle state
                when (value) {
                    is UiState.Progress -> {
                        // Progress states carry a PlaybackIds code naming the event that produced
                        // them.
                        when (value.code) {
                            PlaybackIds.load -> {
                                findViewById<ImageView>(R.id.voice_actual_iv_play).apply {
                                    setImageResource(R.mipmap.voice_ic_media_pause)
                                    tag = true
                                }
                                // The seek bar's max is set to the clip duration, so its progress
                                // units match the player's.
                                findViewById<SeekBar>(R.id.voice_actual_sb_seek_bar).max = value.duration
                            }
                            PlaybackIds.play -> {
                                findViewById<ImageView>(R.id.voice_actual_iv_play).apply {
                                    setImageResource(R.mipmap.voice_ic_media_pause)
                                    tag = true
                                }

                                findViewById<SeekBar>(R.id.voice_actual_sb_seek_bar).apply {
                                    // Setting progress here calls onProgressChanged with fromUser
                                    // false, which sends a Tick; the progress case below then
                                    // refreshes both time labels.
                                    progress = value.progress
                                }
                                // Shows the full duration until the next progress tick replaces it
                                // with the remaining time.
                                findViewById<TextView>(R.id.voice_actual_tv_duration).text = TimeFormat.format(value.duration.toLong(), "mm:ss")
                            }
                            PlaybackIds.progress -> {
                                val progress = value.progress
                                findViewById<TextView>(R.id.voice_actual_tv_current_progress).text =
                                    TimeFormat.format(progress.toLong(), "mm:ss")
                                // Shows remaining rather than total time: a duration of 90000 and
                                // progress of 30000 give 60000 to format.
                                findViewById<TextView>(R.id.voice_actual_tv_duration).text =
                                    TimeFormat.format((value.duration - progress).toLong(), "mm:ss")
                            }
                            PlaybackIds.seek -> {
                                findViewById<SeekBar>(R.id.voice_actual_sb_seek_bar).apply {
                                    progress = value.progress
                                }
                            }
                            PlaybackIds.complete -> {
                                findViewById<SeekBar>(R.id.voice_actual_sb_seek_bar).apply {
                                    // Puts the thumb back at the start when playback reports
                                    // completion.
                                    progress = 0
                                }
                            }
                        }
                    }
                    is UiState.Suspended -> {
                    }
                    is UiState.Completed -> {
                        // Clearing the tag to null makes the next click send Play with
                        // currentPath.
                        findViewById<ImageView>(R.id.voice_actual_iv_play).apply {
                            setImageResource(R.mipmap.voice_ic_media_play)
                            tag = null
                        }
                        findViewById<SeekBar>(R.id.voice_actual_sb_seek_bar).apply {
                            progress = 0
                            // Max drops to zero until the next load or play state sets it again.
                            max = 0
                        }
                        // The reset uses the time format from resources, not the literal "mm:ss"
                        // used above.
                        findViewById<TextView>(R.id.voice_actual_tv_current_progress).text = TimeFormat.format(0L, getString(R.string.voice_time_format))
                        findViewById<TextView>(R.id.voice_actual_tv_duration).text = TimeFormat.format(0L, getString(R.string.voice_time_format))
                    }
                    is UiState.Idle -> {
                    }
                    is UiState.Error, UiState.Paused, UiState.Stopped -> {
                        // Setting the tag to false makes the next click send Play, resuming from
                        // the paused or stopped state.
                        findViewById<ImageView>(R.id.voice_actual_iv_play).apply {
                            setImageResource(R.mipmap.voice_ic_media_play)
                            tag = false
                        }
                    }
                }
            }
        }
    }
}
