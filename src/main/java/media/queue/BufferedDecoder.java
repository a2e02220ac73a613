package media.queue;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/**
 * Base class for subtitle decoders that hold queued input buffers until the position reaches them
 * and then decode them in order.
 */
public abstract class BufferedDecoder implements SubtitleDecoder {

  /** Output buffer that hands itself back to its owner when released. */
  public static final class PooledOutputBuffer extends SubtitleOutputBuffer {
    public DecoderOutputBuffer.Owner<PooledOutputBuffer> owner;

    public PooledOutputBuffer(DecoderOutputBuffer.Owner<PooledOutputBuffer> recycler) {
      this.owner = recycler;
    }

    @Override
    public final void release() {
      // Returns this buffer to its owner's free pool instead of dropping it. In BufferedDecoder
      // the owner is the decoder's releaseOutputBuffer.
      owner.releaseOutputBuffer(this);
    }
  }

  /** Input buffer managed by {@link BufferedDecoder}, ordered by flag, time and queueing order. */
  public static final class InputBuffer extends SubtitleInputBuffer implements Comparable<InputBuffer> {

    public long sequence;

    public static long setSequence(InputBuffer inputBuffer, long sequence) {
      inputBuffer.sequence = sequence;
      return sequence;
    }

    @Override
    public int compareTo(InputBuffer other) {
      // Buffers with isEndOfStream() set sort after every buffer without it, whatever their timeUs.
      if (isEndOfStream() != other.isEndOfStream()) {
        return isEndOfStream() ? 1 : -1;
      }
      // Otherwise the order is by ascending timeUs. Equal timeUs falls back to queueing order, so ties
      // decode first-in first-out. Example: equal timeUs with sequences 3 and 7 gives -1.
      long timeDiff = timeUs - other.timeUs;
      if (timeDiff == 0) {
        timeDiff = sequence - other.sequence;
        if (timeDiff == 0) {
          return 0;
        }
      }
      return timeDiff > 0 ? 1 : -1;
    }
  }
  public final ArrayDeque<InputBuffer> freeInputBuffers;
  public final ArrayDeque<SubtitleOutputBuffer> freeOutputBuffers;
  public final PriorityQueue<InputBuffer> scheduledInputs;

  public InputBuffer pendingInput;
  public long positionUs;
  public long nextSequence;

  public BufferedDecoder() {
    freeInputBuffers = new ArrayDeque<>();
    // At most ten inputs and two outputs exist. When a pool is empty, the dequeue methods return
    // null rather than allocate.
    for (int i = 0; i < 10; i++) {
      freeInputBuffers.add(new InputBuffer());
    }
    freeOutputBuffers = new ArrayDeque<>();
    for (int i = 0; i < 2; i++) {
      freeOutputBuffers.add(new PooledOutputBuffer(this::releaseOutputBuffer));
    }
    scheduledInputs = new PriorityQueue<>();
  }

  @Override
  public void setPositionUs(long timeUs) {
    positionUs = timeUs;
  }

  @Override
  public void flush() {
    // The sequence counter can restart at zero because every scheduled input is returned to the
    // pool below, so no old sequence is left to compare against.
    nextSequence = 0L;
    positionUs = 0L;
    while (!scheduledInputs.isEmpty()) {
      releaseInputBuffer(Util.castNonNull(scheduledInputs.poll()));
    }
    if (pendingInput != null) {
      releaseInputBuffer(pendingInput);
      pendingInput = null;
    }
  }

  @Override
  public SubtitleInputBuffer dequeueInputBuffer() {
    // Only one input may be out at a time. It must be queued before the next dequeue.
    Assertions.checkState(pendingInput == null);
    if (freeInputBuffers.isEmpty()) {
      return null;
    }
    pendingInput = freeInputBuffers.pollFirst();
    return pendingInput;
  }

  @Override
  public SubtitleOutputBuffer dequeueOutputBuffer() {
    // This is checked first so that no scheduled input is consumed when there is no buffer to
    // carry its output.
    if (freeOutputBuffers.isEmpty()) {
      return null;
    }
    // Every input whose timeUs is at or before the position is taken in queue order. Inputs that give
    // no output are released, and the loop moves on.
    while (!scheduledInputs.isEmpty() && Util.castNonNull(scheduledInputs.peek()).timeUs <= positionUs) {
      final InputBuffer inputBuffer = Util.castNonNull(scheduledInputs.poll());
      if (inputBuffer.isEndOfStream()) {
        // End of stream: hand out an output buffer that only carries the end-of-stream flag.
        SubtitleOutputBuffer outputBuffer = Util.castNonNull(freeOutputBuffers.pollFirst());
        outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
        releaseInputBuffer(inputBuffer);
        return outputBuffer;
      }
      decodeBuffer(inputBuffer);
      if (isOutputReady()) {
        final Subtitle subtitle = createCues();
        final SubtitleOutputBuffer outputBuffer = Util.castNonNull(freeOutputBuffers.pollFirst());
        // The input's timeUs is read before the input is released back to the pool.
        outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
        releaseInputBuffer(inputBuffer);
        return outputBuffer;
      }
      releaseInputBuffer(inputBuffer);
    }
    // Null is also returned when nothing is due yet; those inputs stay scheduled.
    return null;
  }

  /** Takes the next free output buffer, or returns null if none is left. */
  public final SubtitleOutputBuffer pollFreeOutputBuffer() {
    return freeOutputBuffers.pollFirst();
  }

  public final long getPositionUs() {
    return positionUs;
  }

  /** Returns whether there's an output ready to be returned by {@link #dequeueOutputBuffer}. */
  public abstract boolean isOutputReady();

  /** Builds the {@link Subtitle} for the output buffer being filled. */
  public abstract Subtitle createCues();

  /** Decodes the {@code inputBuffer}. */
  public abstract void decodeBuffer(SubtitleInputBuffer inputBuffer);

  @Override
  public void queueInputBuffer(SubtitleInputBuffer decoderInputBuffer) {
    Assertions.checkArgument(decoderInputBuffer == pendingInput);
    final InputBuffer inputBuffer = (InputBuffer) decoderInputBuffer;
    // Inputs with isDecodeOnly() set go straight back to the pool and are never scheduled.
    if (inputBuffer.isDecodeOnly()) {
      releaseInputBuffer(inputBuffer);
    } else {
      // The sequence is assigned at queue time so that compareTo can break ties in time.
      InputBuffer.setSequence(inputBuffer, nextSequence++);
      scheduledInputs.add(inputBuffer);
    }
    pendingInput = null;
  }

  public final void releaseInputBuffer(InputBuffer inputBuffer) {
    // clear() is applied before re-pooling, so it never touches a buffer that has already been handed
    // out again.
    inputBuffer.clear();
    freeInputBuffers.add(inputBuffer);
  }

  public void releaseOutputBuffer(SubtitleOutputBuffer buffer) {
    buffer.clear();
    freeOutputBuffers.add(buffer);
  }

  @Override
  public void release() {
    // Do nothing.
  }
}
