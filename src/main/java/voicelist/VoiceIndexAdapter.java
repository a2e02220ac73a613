/*
 * Shows voice entries in a RecyclerView and reports taps on them. The adapter keeps its entries in
 * voiceList; setVoices replaces the list and appendVoices extends it, and each then asks for a
 * full redraw. getItemCount and onBindViewHolder read the same list. Each row is built by
 * VoiceViewHolder.Companion.create and filled by bind, and it gets a click handler that passes the
 * row's VoiceData to onItemClickListener when a listener is set.
 */
package voicelist;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miririx.voicechanger.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.voice.VoiceData;

public final class VoiceIndexAdapter extends RecyclerView.Adapter<VoiceIndexAdapter.VoiceViewHolder> {

    /**
     * Holds the list passed to the constructor itself, not a copy, so the caller and the adapter
     * see the same edits.
     */
    public final List<VoiceData> voiceList;
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored until then.
     */
    public Function1<? super VoiceData, Unit> onItemClickListener;

    @SuppressLint("NotifyDataSetChanged")
    public final void setVoices(List<VoiceData> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.voiceList.clear();
        this.voiceList.addAll(list);
        this.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void appendVoices(List<VoiceData> dataList) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        // An empty batch leaves the list unchanged and skips the redraw.
        if (!dataList.isEmpty()) {
            this.voiceList.addAll(dataList);
            this.notifyDataSetChanged();
        }
    }

    public final void setOnItemClickListener(Function1<? super VoiceData, Unit> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public VoiceIndexAdapter.VoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return VoiceIndexAdapter.VoiceViewHolder.Companion.create(parent);
    }

    @Override
    public int getItemCount() {
        return this.voiceList.size();
    }

    @Override
    public void onBindViewHolder(final VoiceIndexAdapter.VoiceViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final VoiceData item = this.voiceList.get(position);
        holder.bind(item);
        // A new handler is set on each bind, so a recycled row reports the item it now shows
        // rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The field is read at click time, so a listener set after binding still receives
                // the tap.
                Function1<? super VoiceData, Unit> listener = VoiceIndexAdapter.this.onItemClickListener;
                if (listener != null) {
                    listener.invoke(item);
                }
            }
        });
    }

    public VoiceIndexAdapter(List<VoiceData> voiceDataList) {
        super();
        this.voiceList = voiceDataList;
    }

    // Uses a new empty list when bit 0 of defaults is set.
    public VoiceIndexAdapter(List voiceDataList, int defaults, DefaultConstructorMarker marker) {
        // For example, defaults 1 gives a new ArrayList and ignores voiceDataList, while defaults
        // 0 keeps the given list.
        this((defaults & 1) != 0 ? new ArrayList() : voiceDataList);
    }

    /**
     * Starts with an empty list that the adapter owns.
     */
    public VoiceIndexAdapter() {
        this(new ArrayList<>());
    }

    /**
     * Holds the four views of one row. They are looked up once when the row is created, so bind
     * only sets their contents.
     */
    public static final class VoiceViewHolder extends RecyclerView.ViewHolder {

        public static final Companion Companion = new Companion(null);
        public final ImageView coverImage;
        public final TextView descView;
        public final TextView titleView;
        public final ImageView badgeView;

        public final void bind(VoiceData item) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.titleView.setText(item.getName());
            // The description comes from the voiceNum string resource, with the file count passed
            // as the format argument; for example, a count of 12 is filled in as 12.
            this.descView.setText(this.itemView.getContext().getString(R.string.voiceNum, Integer.valueOf(item.getFileCount())));
            // The badge shows only when showTag equals 1. Any other value hides it and frees its
            // space.
            this.badgeView.setVisibility(item.getShowTag() != 1 ? View.GONE : View.VISIBLE);
            com.bumptech.glide.Glide.with(this.badgeView).load(item.getTagIcon()).into(this.badgeView);
            // The default voice icon shows while the cover loads, and it stays if the cover image
            // fails to load.
            com.bumptech.glide.Glide.with(this.coverImage).load(item.getCoverImage()).error(R.mipmap.voice_default_icon)
                    .placeholder(R.mipmap.voice_default_icon).into(this.coverImage);
        }

        public VoiceViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.img);
            // Each lookup is checked for null, so a layout that lacks one of these ids fails here
            // with a clear message instead of later in bind.
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.img)");
            this.coverImage = (ImageView) view;
            view = itemView.findViewById(R.id.desc);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.desc)");
            this.descView = (TextView) view;
            view = itemView.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.title)");
            this.titleView = (TextView) view;
            view = itemView.findViewById(R.id.tagContainer);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tagContainer)");
            this.badgeView = (ImageView) view;
        }

        public static final class Companion {

            public Companion() {
            }

            public final VoiceIndexAdapter.VoiceViewHolder create(ViewGroup parent) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // The view is not attached to parent here, because RecyclerView adds it itself;
                // parent still supplies the layout parameters.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.voice_index_list_voice_item_layout, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                return new VoiceIndexAdapter.VoiceViewHolder(view);
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }
        }
    }
}
