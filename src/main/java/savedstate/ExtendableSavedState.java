/*
 * Lets a view save a set of keyed Bundles alongside its parent's saved state, and restore them
 * after the state has been parcelled. The Parcel constructor and writeToParcel must agree on one
 * layout after the superclass data: an int count, then a string array of keys, then a typed array
 * of Bundles in the same order. CREATOR rebuilds instances through the Parcel constructor, passing
 * a null class loader when none is given.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * Saved state that carries a {@link Bundle} for each string key.
 */
public class ExtendableSavedState extends AbsSavedState {
    /** Saved bundles by key. */
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcel p, ClassLoader c) {
        super(p, c);

        int N = p.readInt();
        String[] keys = new String[N];
        // readStringArray needs an array of exactly the written length, which is why the count is
        // read first. For two entries, the parcel holds 2, then the two keys, then the two
        // bundles.
        p.readStringArray(keys);
        Bundle[] states = new Bundle[N];
        p.readTypedArray(states, Bundle.CREATOR);

        this.states = new SimpleArrayMap<>(N);
        for (int i = 0; i < N; i++) {
            this.states.put(keys[i], states[i]);
        }
    }

    /**
     * Starts with an empty map for a fresh save that wraps the superclass state.
     */
    public ExtendableSavedState(Parcelable p) {
        super(p);

        this.states = new SimpleArrayMap<>();
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        super.writeToParcel(p, flags);

        final int N = states.size();
        p.writeInt(N);
        String[] keys = new String[N];
        Bundle[] states = new Bundle[N];
        for (int i = 0; i < N; i++) {
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        p.writeStringArray(keys);
        p.writeTypedArray(states, 0);
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states
                + "}";
    }

    public static final Creator<ExtendableSavedState> CREATOR
            = new ClassLoaderCreator<ExtendableSavedState>() {

        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
}
