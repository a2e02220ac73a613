package app.voice.words;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.easyview.EasyImageView;
import com.miririx.voicechanger.R;

import java.util.List;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import xmcv.common.SingleClick;
import xmcv.model.VoiceTransformerItem;

/**
 * An adapter for displaying a list of [VoiceTransformerItem] in a RecyclerView.
 * This adapter binds each voice transformer item to its respective view,
 * handling the display of item icons, names, and checkmarks.
 * It also allows for selection and click event management.
 */
public final class TransformerItemAdapter extends RecyclerView.Adapter<TransformerItemAdapter.ItemViewHolder> {
    /**
     * Index of the selected item, or -1 when nothing is selected. handleClick keeps it in step
     * with each item's selected flag.
     */
    public int selectedPosition;
    public final List<VoiceTransformerItem> items;

    /**
     * Sets the click listener for item interactions.
     *
     * @param clickListener An implementation of [ItemClickListener] to handle item clicks.
     */
    public final void setClickListener(ItemClickListener<VoiceTransformerItem> clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.clickListener = clickListener;
    }

    /**
     * ViewHolder class for the RecyclerView items, enabling item recycling
     * to improve performance when displaying the list of voice transformer items.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Constructor for the ViewHolder.
         *
         * @param itemView The view representing each item in the RecyclerView.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    /**
     * Constructor for the TransformerItemAdapter.
     *
     * @param voiceTransformerItemDataList The list of voice transformer items to display.
     */
    public TransformerItemAdapter(List<VoiceTransformerItem> voiceTransformerItemDataList) {
        Intrinsics.checkNotNullParameter(voiceTransformerItemDataList, "voiceTransformerItemDataList");
        this.items = voiceTransformerItemDataList;
        // Starts at the item that already carries selected=true (a rebound row), or -1 when none does.
        this.selectedPosition = -1;
        for (int i = 0; i < voiceTransformerItemDataList.size(); i++) {
            if (voiceTransformerItemDataList.get(i).isSelected()) {
                this.selectedPosition = i;
            }
        }
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Creates a new ViewHolder for an item in the RecyclerView.
     * This is called by the RecyclerView when it needs to create a new view
     * to represent an item.
     *
     * @param parent The parent ViewGroup where the new view will be added.
     * @param viewType The type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.voice_transformer_grid_view_content_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(layout, "layout");
        return new ItemViewHolder(layout);
    }

    /**
     * Binds the data for a specific voice transformer item to a ViewHolder.
     * This method is invoked by the RecyclerView to display the data at the
     * specified position.
     *
     * @param holder The ViewHolder which should be updated to represent the
     *               contents of the item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        VoiceTransformerItem item = items.get(position);
        // A new handler is built at every bind. It captures this bind's item and position, so it
        // acts on the position as it was at bind time.
        final class SelectHandler extends Lambda
                implements Function1 {
            @Override
            public Object invoke(Object o) {
                handleClick((View) o);
                return Unit.INSTANCE;
            }

            public final void handleClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The previous item is cleared before this one is marked. When the same item is
                // clicked again, setting true last keeps it selected.
                if (-1 != getSelectedPosition()) {
                    TransformerItemAdapter.getItems(TransformerItemAdapter.this).get(getSelectedPosition()).setSelected(false);
                }
                item.setSelected(true);
                // Redraws the old row so its check icon hides. When it equals position, that row
                // is notified twice.
                if (-1 != getSelectedPosition()) {
                    notifyItemChanged(getSelectedPosition());
                }
                notifyItemChanged(position);
                // Updated only after the notifications above, because they need the old index.
                setSelectedPosition(position);
                ItemClickListener<VoiceTransformerItem> clickListener = getClickListener(TransformerItemAdapter.this);
                if (clickListener != null) {
                    clickListener.onItemClick(item, position);
                }
            }

            SelectHandler() {
                super(1);
            }
        }
        SingleClick.singleClick(
                holder.itemView,
                SingleClick.CLICK_INTERVAL,
                new SelectHandler()
        );
        ((TextView) holder.itemView.findViewById(R.id.voiceTransformerItemName)).setText(item.getName());
        // The avatar view must be an EasyImageView, or the cast fails.
        final ImageView imageView = (EasyImageView) holder.itemView.findViewById(R.id.avatar);
        Intrinsics.checkNotNullExpressionValue(imageView, "holder.itemView.avatar");

        // The icon is loaded asynchronously by Coil from a drawable resource id. A recycled view
        // gets a new request at each bind.
        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
        Context context = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        imageLoader.enqueue(
                new ImageRequest.Builder(context)
                    .data(Integer.valueOf(item.getIconResId()))
                    .target(imageView)
                    .build()
        );

        // INVISIBLE keeps the icon's space, unlike GONE, so the row layout does not shift when
        // selection changes.
        if (item.isSelected()) {
            ((EasyImageView) holder.itemView.findViewById(R.id.voiceTransformerItemIsSelectedIcon))
                    .setVisibility(View.VISIBLE);
        } else {
            ((EasyImageView) holder.itemView.findViewById(R.id.voiceTransformerItemIsSelectedIcon))
                    .setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the total number of voice transformer items.
     * This is used by the RecyclerView to determine how many items to display.
     *
     * @return The count of voice transformer items in the adapter's data set.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final ItemClickListener<VoiceTransformerItem> getClickListener(TransformerItemAdapter adapter) {
        return adapter.clickListener;
    }

    /**
     * Static accessor that the inner click handler uses to reach the item list.
     */
    public static final List<VoiceTransformerItem> getItems(TransformerItemAdapter adapter) {
        return adapter.items;
    }

    public ItemClickListener<VoiceTransformerItem> clickListener;
}
