/*
 * Gson-mapped category with an id and a name, read through getName. Two categories are equal when
 * both id and name match. hashCode combines the same two fields with factor 31, and toString
 * prints both.
 */
package app.voice;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class VoiceCategory {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public final String getName() {
        return name;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(other instanceof VoiceCategory)) {
            return false;
        }
        VoiceCategory category = (VoiceCategory) other;
        if (id != category.id) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(name, category.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(id);
        result = 31 * result + name.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "VoiceCategory(id=" + id + ", name=" + name + ")";
    }
}
