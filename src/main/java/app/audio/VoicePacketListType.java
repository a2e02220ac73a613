/*
 * Carries the full List<LocalVoicePacket> type so Gson can rebuild typed elements in VoiceStorage.
 */
package app.audio;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class VoicePacketListType extends TypeToken<List<LocalVoicePacket>> {
}
