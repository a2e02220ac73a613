/*
 * Shows one category's voice items in a grid that allows a single selection. Each item's own
 * selected flag decides whether its check icon shows, and selectedPosition remembers which row to
 * clear on the next click. A click moves the flag, refreshes the old and new rows, stores the new
 * position, and finally passes the item to clickListener. Icons load through Coil's shared image
 * loader.
 */
package xmcv.voicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.easyview.EasyImageView;
import com.miririx.voicechanger.R;

import java.util.List;

import kotlin.jvm.functions.Function1;
import coil.ImageLoader;
import coil.Coil;
import kotlin.Unit;
import coil.request.ImageRequest;
import kotlin.jvm.internal.Intrinsics;
import xmcv.common.SingleClick;
import xmcv.voice.VoiceTransformerItemData;

/**
 * 变声列表适配器，用于显示变声项的网格
 */
public final class VoiceTransformerGridAdapter extends RecyclerView.Adapter<VoiceTransformerGridAdapter.GridViewHolder> {

    public final List<VoiceTransformerItemData> items;

    /**
     * -1 means nothing is selected yet. It starts at the item already flagged selected, so a
     * rebound row clears that item on the next click; after that only a click changes it.
     */
    public int selectedPosition;

    public ItemClickListener<VoiceTransformerItemData> clickListener;

    public VoiceTransformerGridAdapter(@androidx.annotation.NonNull List<VoiceTransformerItemData> voiceTransformerItemDataList) {
        Intrinsics.checkNotNullParameter(voiceTransformerItemDataList, "voiceTransformerItemDataList");
        this.items = voiceTransformerItemDataList;
        this.selectedPosition = -1;
        // The loop does not stop early, so if several items are flagged, the last one becomes
        // selectedPosition.
        for (int i = 0; i < voiceTransformerItemDataList.size(); i++) {
            if (voiceTransformerItemDataList.get(i).isSelected()) {
                this.selectedPosition = i;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final GridViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The click callback captures this bind's item and position, so a click reports the
        // position from the row's latest bind.
        final VoiceTransformerItemData item = items.get(position);
        // 以默认参数设置点击
        SingleClick.singleClick(holder.itemView, SingleClick.CLICK_INTERVAL, new Function1<View, Unit>() {
            @Override
            public Unit invoke(@NonNull View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Clearing comes before setting, so a click on the already selected row, for
                // example row 2 when selectedPosition is 2, ends with that item still flagged.
                if (-1 != selectedPosition) {
                    items.get(selectedPosition).setSelected(false);
                }
                item.setSelected(true);
                // With nothing selected yet there is no old row to refresh.
                if (-1 != selectedPosition) {
                    notifyItemChanged(selectedPosition);
                }
                // notifyItemChanged makes RecyclerView rebind these rows, and that rebind is what
                // updates the check icon's visibility.
                notifyItemChanged(position);
                // The position and flags are updated before the listener runs, so the listener
                // sees the new selection.
                VoiceTransformerGridAdapter.this.setSelectedPosition(position);
                ItemClickListener<VoiceTransformerItemData> itemClickListener =
                        VoiceTransformerGridAdapter.this.clickListener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, position);
                }
                return Unit.INSTANCE;
            }
        });
        TextView textView = holder.itemView.findViewById(R.id.voiceTransformerItemName);
        textView.setText(item.getName());

        ImageView imageView = holder.getAvatarView();
        int iconRes = item.getIconRes();
        Context context = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Coil.imageLoader returns the app-wide loader. The request loads the icon's drawable
        // resource id straight into the avatar view.
        ImageLoader imageLoader = Coil.imageLoader(context);
        imageLoader.enqueue(new ImageRequest.Builder(context).data(iconRes).target(imageView).build());

        if(item.isSelected()){
            holder.itemView.findViewById(R.id.voiceTransformerItemIsSelectedIcon).
                    setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift as
            // the selection moves.
            holder.itemView.findViewById(R.id.voiceTransformerItemIsSelectedIcon).setVisibility(View.INVISIBLE);
        }
    }

    @androidx.annotation.NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches item views itself.
        final View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.voice_transformer_grid_view_content_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(layout, "layout");
        return new GridViewHolder(layout);
    }

    public final void setClickListener(@androidx.annotation.NonNull ItemClickListener<VoiceTransformerItemData> clickListener){
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the index changes here; item flags and rows are not touched or refreshed.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public static final class GridViewHolder extends RecyclerView.ViewHolder {
        public final EasyImageView avatarView;

        public GridViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View avatar = itemView.findViewById(R.id.avatar);
            Intrinsics.checkNotNullExpressionValue(avatar, "itemView.findViewById(R.id.avatar)");
            // The layout's avatar view must be an EasyImageView; otherwise this cast throws when
            // the holder is created.
            this.avatarView = (EasyImageView)avatar;
        }

        public final EasyImageView getAvatarView() {
            return avatarView;
        }
    }
}
