/*
 * Drives BufferedDecoder through a small subclass that records each decoded input time and emits
 * one cue carrying that time. Input buffers are taken with dequeueInputBuffer, stamped with a time
 * and flags, and handed back with queueInputBuffer. setPositionUs then decides which queued inputs
 * dequeueOutputBuffer may decode, and in what order.
 */
package media.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BufferedDecoderTest {
    /** Each decoded input becomes one cue whose text is the input's time. */
    static class TimeDecoder extends BufferedDecoder {
        /**
         * Input times in the order decodeBuffer received them. createCues labels its cue with the
         * last entry and would throw on an empty list.
         */
        final List<Long> decoded = new ArrayList<>();

        @Override public boolean isOutputReady() { return true; }
        @Override public Subtitle createCues() {
            Cue cue = new Cue.Builder().setText(String.valueOf(decoded.get(decoded.size() - 1))).build();
            return new StaticCueProvider(Collections.singletonList(cue));
        }
        @Override public void decodeBuffer(SubtitleInputBuffer inputBuffer) { decoded.add(inputBuffer.timeUs); }
        @Override public String getName() { return "time"; }
    }

    private static void queue(BufferedDecoder decoder, long timeUs, int flags) {
        SubtitleInputBuffer input = decoder.dequeueInputBuffer();
        input.timeUs = timeUs;
        input.setFlags(flags);
        decoder.queueInputBuffer(input);
    }

    @Test
    public void inputsAreDecodedInTimeOrderOnceThePositionReachesThem() {
        TimeDecoder decoder = new TimeDecoder();
        // Queued out of time order, with the end-of-stream marker first at time 0, to show that
        // output order comes from time and not from queue order.
        queue(decoder, 0, C.BUFFER_FLAG_END_OF_STREAM);
        queue(decoder, 200, 0);
        queue(decoder, 100, 0);
        // At position 150 only the input at 100 is due, and the one at 200 waits, so the second
        // dequeue below gives null.
        decoder.setPositionUs(150);
        SubtitleOutputBuffer first = decoder.dequeueOutputBuffer();
        assertEquals(100, first.timeUs);
        assertEquals("100", first.getCues(100).get(0).text.toString());
        // The cue starts at the buffer's time of 100, so asking at 99 gives no cues.
        assertTrue(first.getCues(99).isEmpty());
        assertNull(decoder.dequeueOutputBuffer());

        first.release();
        decoder.setPositionUs(300);
        assertEquals(200, decoder.dequeueOutputBuffer().timeUs);
        // end of stream sorts after every other input, whatever its time
        assertTrue(decoder.dequeueOutputBuffer().isEndOfStream());
        // The end-of-stream input never reaches decodeBuffer: only the two timed inputs were
        // decoded, and in time order, 100 then 200.
        assertEquals(List.of(100L, 200L), decoder.decoded);
    }
}
