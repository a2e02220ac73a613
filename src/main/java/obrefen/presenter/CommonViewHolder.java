/*
 * Holds the icon, title and description views of one list row for a CommonItem. Companion.create
 * inflates the row layout, the constructor looks up the three child views once, and bindCommon
 * fills them from the item's voice packet on every bind. The cover image loads asynchronously
 * through Glide, while the title and count text are set at once.
 */
package obrefen.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miririx.voicechanger.R;
import com.miririx.voicechanger.page.main.mine.obrefen.ObreFenItem;

import app.audio.LocalVoicePacket;
import kotlin.jvm.internal.Intrinsics;

public final class CommonViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView descView;

    /**
     * Each lookup throws if the inflated layout lacks the id, and each cast fails if the view
     * there is not an ImageView or TextView.
     */
    public CommonViewHolder(View itemView) {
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

    public final void bindCommon(ObreFenItem.CommonItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        LocalVoicePacket voicePacket = item.getVoicePacket();
        String title = voicePacket.getName();
        String iconUrl = voicePacket.getCoverImg();
        int count = voicePacket.getFileCount();
        this.titleView.setText(title);
        // The file count is passed as the format argument of the voiceNum string, so that resource
        // must hold a placeholder for it.
        this.descView.setText(itemView.getContext().getString(R.string.voiceNum, count));
        // Cover image, falling back to the default voice icon
        Glide.with(this.iconView.getContext()).load(iconUrl).placeholder(R.mipmap.voice_default_icon)
                .error(R.mipmap.voice_default_icon).into(this.iconView);
    }

    public static final class Companion {
        public Companion() {
        }

        public final CommonViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // attachToRoot is false because RecyclerView attaches the row itself; passing the
            // parent still lets its layout params apply to the inflated root.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_voice_collect_item_view, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new CommonViewHolder(view);
        }
    }
}
