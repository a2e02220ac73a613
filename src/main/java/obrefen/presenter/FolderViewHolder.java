/*
 * Holds the icon, title and description views of one list row for a DefaultFolder item.
 * Companion.create inflates the same row layout CommonViewHolder uses, the constructor finds the
 * three views once, and bindFolder fills them on each bind. Unlike the common row, the icon comes
 * from a local drawable id held by the item, with no image loading.
 */
package obrefen.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miririx.voicechanger.R;
import com.miririx.voicechanger.page.main.mine.obrefen.ObreFenItem;

import kotlin.jvm.internal.Intrinsics;

public final class FolderViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView descView;

    /**
     * Lookups throw if an id is missing from the layout, and the casts fail if a view has a
     * different type.
     */
    public FolderViewHolder(View itemView) {
        super(itemView);
        View iconView = itemView.findViewById(R.id.icon);
        Intrinsics.checkNotNullExpressionValue(iconView, "itemView.findViewById(R.id.icon)");
        this.iconView = (ImageView) iconView;
        View titleView = itemView.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.title)");
        this.titleView = (TextView) titleView;
        View descView = itemView.findViewById(R.id.desc);
        Intrinsics.checkNotNullExpressionValue(descView, "itemView.findViewById(R.id.desc)");
        this.descView = (TextView) descView;
    }

    public final void bindFolder(ObreFenItem.DefaultFolder item) {
        Intrinsics.checkNotNullParameter(item, "item");
        String title = item.getName();
        int count = item.getCount();
        int localIconResId = item.getResId();
        this.titleView.setText(title);
        // The item's count becomes the format argument of the voiceNum string.
        this.descView.setText(itemView.getContext().getString(R.string.voiceNum, count));
        // The resource id comes straight from the item and is shown synchronously.
        this.iconView.setImageResource(localIconResId);
    }

    public static final class Companion {
        public Companion() {
        }

        public final FolderViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_voice_collect_item_view, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new FolderViewHolder(view);
        }
    }
}
