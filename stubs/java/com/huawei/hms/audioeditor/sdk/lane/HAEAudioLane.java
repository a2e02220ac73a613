package com.huawei.hms.audioeditor.sdk.lane;

import com.huawei.hms.audioeditor.sdk.AudioParameters;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for the Huawei Audio Editor SDK's audio lane: adds assets (a WAV file's length from its
 * header) and stores the effects applied to an asset by its index; nothing is rendered.
 */
public class HAEAudioLane extends HAELane {
    public HAEAudioLane(int index) {
        super(index);
    }

    /** Null when the file is no readable PCM WAV or the asset would overlap another one. */
    public HAEAudioAsset appendAudioAsset(String path, long startTime) {
        long duration = wavDurationMs(path);
        if (duration <= 0) {
            return null;
        }
        HAEAudioAsset asset = new HAEAudioAsset(path, startTime, duration);
        return insert(asset) ? asset : null;
    }

    public HAEAudioAsset insertCopy(HAEAudioAsset asset, long startTime) {
        HAEAudioAsset copy = asset.copy(startTime);
        return insert(copy) ? copy : null;
    }

    public boolean addAssetReduceNoise(int index, boolean isReduceNoise) {
        HAEAsset asset = assetAt(index);
        if (!(asset instanceof HAEAudioAsset)) {
            return false;
        }
        ((HAEAudioAsset) asset).setReduceNoise(isReduceNoise);
        return true;
    }

    /** Sets the asset's equalizer on with the gains "to" ("from" are the gains it replaces). */
    public boolean changeAssetBalanceGround(int index, int[] from, int[] to) {
        HAEAsset asset = assetAt(index);
        if (!(asset instanceof HAEAudioAsset) || to == null || to.length != AudioParameters.EQUALIZER_PARAMS_LENGTH) {
            return false;
        }
        ((HAEAudioAsset) asset).getRequestParas().setEqModule(1);
        ((HAEAudioAsset) asset).getRequestParas().setsEQLGain(to.clone());
        return true;
    }

    private static long wavDurationMs(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] head = new byte[12];
            file.readFully(head);
            if (!new String(head, 0, 4, "US-ASCII").equals("RIFF") || !new String(head, 8, 4, "US-ASCII").equals("WAVE")) {
                return 0;
            }
            long byteRate = 0;
            while (file.getFilePointer() + 8 <= file.length()) {
                byte[] chunk = new byte[8];
                file.readFully(chunk);
                String id = new String(chunk, 0, 4, "US-ASCII");
                long size = (chunk[4] & 0xff) | (chunk[5] & 0xff) << 8 | (chunk[6] & 0xff) << 16 | (long) (chunk[7] & 0xff) << 24;
                if (id.equals("fmt ")) {
                    byte[] fmt = new byte[12];
                    file.readFully(fmt);
                    byteRate = (fmt[8] & 0xff) | (fmt[9] & 0xff) << 8 | (fmt[10] & 0xff) << 16 | (long) (fmt[11] & 0xff) << 24;
                    file.seek(file.getFilePointer() - 12 + size + (size & 1));
                } else if (id.equals("data")) {
                    return byteRate > 0 ? size * 1000 / byteRate : 0;
                } else {
                    file.seek(file.getFilePointer() + size + (size & 1));
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }
}
