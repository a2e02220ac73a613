/*
 * Gson-mapped record of one voice entry: id, name, author and author image, cover image, tag icon
 * and tag name, file count, the int fields is_lock and is_show_tag, and a collected boolean.
 * SerializedName binds each field to its JSON key, so a Java field can be renamed freely but
 * changing a key string stops that field from parsing. Getters cover most fields, and collected is
 * the only field with a setter. equals, hashCode and toString each cover all eleven fields.
 */
package app.voice;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class VoiceData {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("author")
    private String author;

    @SerializedName("author_img")
    private String authorImage;

    /**
     * No getter reads lock, but it still takes part in equals, hashCode and toString, as tagName
     * does.
     */
    @SerializedName("is_lock")
    private int lock;

    @SerializedName("cover_img")
    private String coverImage;

    @SerializedName("tag_icon")
    private String tagIcon;

    @SerializedName("tag_name")
    private String tagName;

    @SerializedName("file_cnt")
    private int fileCount;

    @SerializedName("is_show_tag")
    private int showTag;

    @SerializedName("collected")
    private boolean collected;

    public final String getAuthor() {
        return author;
    }

    public final String getAuthorImage() {
        return authorImage;
    }

    public final boolean isCollected() {
        return collected;
    }

    public final String getCoverImage() {
        return coverImage;
    }

    public final int getFileCount() {
        return fileCount;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getTagIcon() {
        return tagIcon;
    }

    public final int getShowTag() {
        return showTag;
    }

    /**
     * Changing collected changes equals and hashCode. An instance held in a hash set or used as a
     * map key must be removed before this call and added back after it.
     */
    public final void setCollected(boolean collected) {
        this.collected = collected;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VoiceData)) {
            return false;
        }
        VoiceData data = (VoiceData) other;
        if (id != data.id) {
            return false;
        }
        // String fields go through the null-safe Intrinsics.areEqual, so two null values count as
        // equal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(name, data.name)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(author, data.author)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(authorImage, data.authorImage)) {
            return false;
        }
        if (lock != data.lock) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(coverImage, data.coverImage)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(tagIcon, data.tagIcon)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(tagName, data.tagName)) {
            return false;
        }
        if (fileCount != data.fileCount) {
            return false;
        }
        if (showTag != data.showTag) {
            return false;
        }
        if (collected != data.collected) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A string field the server left out is null and hashes as 0.
        int result = Integer.hashCode(id);
        result = 31 * result + java.util.Objects.hashCode(name);
        result = 31 * result + java.util.Objects.hashCode(author);
        result = 31 * result + java.util.Objects.hashCode(authorImage);
        result = 31 * result + Integer.hashCode(lock);
        result = 31 * result + java.util.Objects.hashCode(coverImage);
        result = 31 * result + java.util.Objects.hashCode(tagIcon);
        result = 31 * result + java.util.Objects.hashCode(tagName);
        result = 31 * result + Integer.hashCode(fileCount);
        result = 31 * result + Integer.hashCode(showTag);
        // true adds 1 and false adds 0, so two instances that differ only in collected get hash
        // codes exactly 1 apart.
        result = 31 * result + (collected ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels use the JSON keys rather than the field names, for example author_img and
        // file_cnt.
        return "VoiceData(id=" + id + ", name=" + name + ", author=" + author + ", author_img=" + authorImage + ", is_lock=" + lock + ", cover_img=" + coverImage + ", tag_icon=" + tagIcon + ", tag_name=" + tagName + ", file_cnt=" + fileCount + ", is_show_tag=" + showTag + ", collected=" + collected + ")";
    }
}
