package app.voice2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The voice categories shown as tabs, as the category list answers them.
 */
public final class VoiceCategoryList {
    @SerializedName("categories")
    private List<VoiceCategoryItem> categories;

    public final List<VoiceCategoryItem> getCategories() {
        return categories;
    }
}
