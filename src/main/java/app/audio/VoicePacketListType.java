package app.audio;

import java.util.List;

import xmcv.typetoken.a;

/**
 * Carries List<LocalVoicePacket> as its type argument for parsing saved text in VoiceStorage.
 */
public final class VoicePacketListType extends a<List<LocalVoicePacket>> {
}
