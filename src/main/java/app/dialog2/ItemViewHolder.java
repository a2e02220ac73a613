/*
 * Holds the icon, title and description views of one permission row and fills them from a
 * PermissionItem. The nested Factory inflates the row layout and wraps it in a holder, and
 * WelcomeAdapter calls create for each new row and bind for each position.
 */
package app.dialog2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miririx.voicechanger.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView title;
    public final TextView desc;

    public static final Factory factory = new Factory(null);

    public ItemViewHolder(View itemView) {
        super(itemView);
        // Each lookup must succeed: the row layout has to contain icon, title and desc views of
        // these types, or construction fails on a null check or a cast.
        View iconView = itemView.findViewById(R.id.icon);
        Intrinsics.checkNotNullExpressionValue(iconView, "itemView.findViewById(R.id.icon)");
        this.icon = (ImageView) iconView;
        View titleView = itemView.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.title)");
        this.title = (TextView) titleView;
        View descView = itemView.findViewById(R.id.desc);
        Intrinsics.checkNotNullExpressionValue(descView, "itemView.findViewById(R.id.desc)");
        this.desc = (TextView) descView;
    }

    /**
     * The marker argument is ignored; this simply delegates to the main constructor.
     */
    public ItemViewHolder(View view, DefaultConstructorMarker marker) {
        this(view);
    }

    public final void bind(PermissionItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        icon.setImageResource(item.getIconResId());
        title.setText(item.getTitle());
        desc.setText(item.getDesc());
    }

    public static final class Factory {
        public Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final ItemViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // attachToRoot is false so the RecyclerView, not the inflater, adds the row; parent
            // still supplies the layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_layout_welcome_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new ItemViewHolder(view);
        }
    }
}
