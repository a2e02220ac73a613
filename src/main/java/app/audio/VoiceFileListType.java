package app.audio;

import java.util.List;

import xmcv.typetoken.a;

/**
 * Carries List<LocalVoiceFile> as its type argument for parsing saved text in VoiceStorage.
 */
public final class VoiceFileListType extends a<List<LocalVoiceFile>> {
}
