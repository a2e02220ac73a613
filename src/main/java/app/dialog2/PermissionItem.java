/*
 * Holds an icon resource id, a title and a description as an immutable value with equality over
 * all three fields. The constructor rejects a null title or description, and hashCode relies on
 * that because it calls their hashCode without a null check.
 */
package app.dialog2;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionItem {
    public final String desc;
    public final int iconResId;
    public final String title;

    /**
     * Either string being null throws here, before any field is assigned.
     */
    public PermissionItem(int iconResId, String title, String desc) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        this.iconResId = iconResId;
        this.title = title;
        this.desc = desc;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PermissionItem)) {
            return false;
        }
        PermissionItem permissionItem = (PermissionItem) other;
        if (this.iconResId != permissionItem.iconResId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, permissionItem.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.desc, permissionItem.desc)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31. For example, iconResId 1 with title hash 2 and
        // desc hash 3 gives (1*31+2)*31+3 = 1026.
        return (((this.iconResId * 31) + this.title.hashCode()) * 31) + this.desc.hashCode();
    }

    @Override
    public String toString() {
        return "PermissionItem(iconRedId=" + this.iconResId + ", title=" + this.title + ", desc=" + this.desc + ')';
    }
}
