/*
 * Category record with an id and a name; the tab fragment uses the name for titles and the id as
 * page arguments, and equals compares both fields null-safely.
 */
package app.voice2;

import kotlin.jvm.internal.Intrinsics;
import json.annotation.Alias;

public final class VoiceCategoryItem {
    @Alias("id")
    private int id;
    @Alias("name")
    private String name;

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VoiceCategoryItem)) {
            return false;
        } else {
            VoiceCategoryItem item = (VoiceCategoryItem)other;
            if (this.id != item.id) {
                return false;
            } else {
                return Intrinsics.areEqual(this.name, item.name);
            }
        }
    }

    @Override
    public int hashCode() {
        // id times 31 plus the name's hash: id 2 with name "a" gives 2*31+97 = 159. A null name
        // throws here, although equals accepts it.
        return this.id * 31 + this.name.hashCode();
    }

    @Override
    public String toString() {
        return "VoiceCategoryItem(id=" + this.id + ", name=" + this.name + ")";
    }

}
