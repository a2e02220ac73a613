/*
 * Fetches a voice packet's file list from the server and toggles whether the packet or single
 * files are collected in VoiceStorage. Each public method does its work inside execUntilEnd, then
 * posts the result to the view through MainThread.runOnMain. loadData fills the packet field, and
 * collectVoicePacket depends on it, so collecting the packet does nothing until a load has
 * delivered a result.
 */
package app.voice.detail

import account.login.LoginManager
import app.audio.VoiceStorage
import app.core.MainThread
import app.voice.VoiceData
import com.miririx.voicechanger.R
import user.RequestBuilder

class VoicePacketDetailPresenter(private val packetId: Int) :  VoicePacketBase() {
    private var packet: VoiceData? = null
    private var page = 1

    /**
     * Sets each item's isCollected flag from VoiceStorage before handing the detail to the view; a
     * null response delivers nothing.
     */
    fun loadData() {
        execUntilEnd {
            val res = requestPage(packetId, page)
            if (res != null) {
                res.packet.isCollected = VoiceStorage.INSTANCE.hasVoicePacket(res.packet.id)
                res.files.forEach { it.isCollected = VoiceStorage.INSTANCE.hasVoiceFile(packetId, it.id) }
                // The packet field is assigned on the main thread in the same step as the view
                // update.
                MainThread.runOnMain {
                    packet = res.packet
                    getView()?.onPacketSelected(res)
                }
            }
        }
    }

    /**
     * Toggles collection: a stored file is removed and its flag cleared, otherwise it is added and
     * flagged. The packetId parameter shadows the constructor's field.
     */
    fun collectVoiceFile(packetId: Int, file: VoicePacketFile) {
        execUntilEnd {
            if (VoiceStorage.INSTANCE.hasVoiceFile(packetId, file.id)) {
                VoiceStorage.INSTANCE.removeVoiceFile(packetId, file.id)
                file.isCollected = false
                MainThread.runOnMain {
                    getView()?.onPacketStatus(file, getContext().getString(R.string.collect_cancel))
                }
            } else {
                VoiceStorage.INSTANCE.addVoiceFile(packetId, file)
                file.isCollected = true
                MainThread.runOnMain {
                    getView()?.onPacketStatus(file, getContext().getString(R.string.collect_success))
                }
            }
        }
    }

    fun collectVoicePacket() {
        execUntilEnd {
            // Returns silently when no packet has been loaded yet.
            val packet = packet ?: return@execUntilEnd
            if (VoiceStorage.INSTANCE.hasVoicePacket(packet.id)) {
                VoiceStorage.INSTANCE.removeVoicePacket(packet.id)
                MainThread.runOnMain {
                    getView()?.onCollectPacketRes(false, getContext().getString(R.string.collect_cancel))
                }
            } else {
                VoiceStorage.INSTANCE.addVoicePacket(packet)
                MainThread.runOnMain {
                    getView()?.onCollectPacketRes(true, getContext().getString(R.string.collect_success))
                }
            }
        }
    }

    companion object {
        /**
         * Requests up to 100 files per page after a visitor login; a null result is skipped by
         * loadData.
         */
        private fun requestPage(packetId: Int, page: Int) : VoicePacketDetail? {
            val builder = RequestBuilder.FACTORY.create()
                    .setBaseUrl("/voice/changer/file")
                    .addParam("packet_id", packetId)
                    .addParam("page", page)
                    .addParam("page_size", 100)
            LoginManager.loginAsVisitor()
            return builder
                    .modelFor(VoicePacketDetail::class.java)
                    .executeSafely(true, false)
        }
    }
}
