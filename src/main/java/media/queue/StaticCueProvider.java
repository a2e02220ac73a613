/*
 * A Subtitle with a single event at time 0 that returns the whole stored list for any non-negative
 * time and an empty list before it.
 */
package media.queue;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

/** A {@link Subtitle} which contains a single list of cues. */
public final class StaticCueProvider implements Subtitle {
  public final List<Cue> cues;

  public StaticCueProvider(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public long getEventTime(int index) {
    // Only index 0 is valid, since getEventTimeCount reports exactly one event.
    Assertions.checkArgument(index == 0);
    return 0;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    return timeUs >= 0 ? cues : Collections.emptyList();
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // Before time 0 the next event is index 0; from time 0 on there is none, so -1.
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

}
