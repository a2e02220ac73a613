/*
 * View callbacks for a voice packet screen: a selected packet detail, a file with an action
 * string, and a collect result with a hint. DefaultImpls adds a static helper that fills the hint
 * when it was not given.
 */
package app.voice.detail;

import app.mvp.BaseView;

public interface VoicePacketListener extends
        BaseView {
    void onPacketSelected(VoicePacketDetail bean);

    void onPacketStatus(VoicePacketFile voicePacketFile, String action);

    void onCollectPacketRes(boolean collected, String hint);

    final class DefaultImpls {
        // 带默认参数调用 onCollectPacketRes，未传 hint 时使用空串
        public static void onCollectPacketResWithDefaults(VoicePacketListener listener, boolean collected, String hint, int mask, Object obj) {
            // A non-null marker object is rejected, so only plain calls get the default.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onCollectPacketRes");
            }
            // Bit 2 set ignores the passed hint; e.g. mask 2 uses the default, mask 0 passes the
            // hint through.
            listener.onCollectPacketRes(collected, (mask & 2) != 0 ? "" : hint);
        }
    }
}
