/*
 * Lists the audio files that AudioFiles reports, newest first, and lets the user play or rename
 * each one. The list is rebuilt in onResume, so a rename made here shows at once, and files added
 * while another screen was on top appear on return. The activity owns the items list, and the
 * inner adapter reads that list directly, so every change to it is followed by a notify call.
 * Playing passes the file's name and path as extras; renaming goes through a dialog and reloads
 * the list when it succeeds.
 */
package com.miririx.voicechanger.page.main.mine.myvoice

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.audio.AudioFiles
import app.model.AudioFileItem
import app.mvp.MvpActivity
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.miririx.voicechanger.R
import com.miririx.voicechanger.page.main.mine.playvoice.PlayVoiceActivity
import xmcv.navigation.launchActivity

/**
 * 我的语音: the recordings saved in the sample folder, newest first; tap plays one, rename renames it.
 */
class MyVoiceActivity : MvpActivity(R.layout.activity_my_voice) {
    /**
     * Backing list shared with VoiceFileAdapter; only loadData replaces its contents.
     */
    private val items = ArrayList<AudioFileItem>()
    private val adapter = VoiceFileAdapter()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so this one call covers both the first load and
        // each return to the screen.
        loadData()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadData() {
        items.clear()
        // Sorted by lastModified descending: files stamped 1000 and 3000 show as 3000 first, then
        // 1000.
        items.addAll(AudioFiles.INSTANCE.listAudioFiles().sortedByDescending { it.lastModified })
        adapter.notifyDataSetChanged()
        // The empty view shows only when the reload found no files at all.
        findViewById<View>(R.id.emptyView).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun play(item: AudioFileItem) {
        // A file that AudioFiles does not count as playable gets a toast instead of opening the
        // player.
        if (!AudioFiles.INSTANCE.isPlayable(item)) {
            ToastUtils.showShort(getString(R.string.my_voice_not_audio))
            return
        }
        // launchActivity turns this map into intent extras under the keys voiceName and voicePath.
        launchActivity(PlayVoiceActivity::class.java, mapOf("voiceName" to item.name, "voicePath" to item.dataPath))
    }

    private fun rename(item: AudioFileItem) {
        // Inflated with a null parent because the dialog supplies the container; the input field
        // is read from this view when OK is pressed.
        val view = layoutInflater.inflate(R.layout.dialog_my_voice_rename, null)
        AlertDialog.Builder(this).setTitle(R.string.my_voice_rename).setView(view)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val newName = view.findViewById<EditText>(R.id.renameInput).text.toString()
                // isBlank also rejects a name made only of spaces, before AudioFiles is asked. A
                // failed rename leaves the list as it was and shows a toast.
                when {
                    newName.isBlank() -> ToastUtils.showShort(getString(R.string.my_voice_name_empty))
                    AudioFiles.INSTANCE.renameAudioFile(item, newName) -> loadData()
                    else -> ToastUtils.showShort(getString(R.string.my_voice_rename_failed))
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private inner class VoiceFileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.activity_my_voice_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each row's listeners capture that row's own item, so a tap acts on the file shown
            // even though holders are reused.
            val item = items[position]
            holder.itemView.findViewById<TextView>(R.id.title).text = item.name
            holder.itemView.findViewById<TextView>(R.id.desc).text = TimeUtils.millis2String(item.lastModified, "yyyy-MM-dd HH:mm")
            holder.itemView.setOnClickListener { play(item) }
            holder.itemView.findViewById<View>(R.id.btnRename).setOnClickListener { rename(item) }
        }

        override fun getItemCount() = items.size
    }
}
