/*
 * Row holder for the voice packet list: the row layout is inflated by the static factory, its
 * detail item view is looked up once when the holder is built, and bind hands a file's data to
 * that view. The adapter creates holders through the factory and reaches the detail view through
 * its getter to attach listeners.
 */
package app.voice.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miririx.voicechanger.R;
import com.miririx.voicechanger.widget.VoicePacketDetailItemView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VoicePacketViewHolder extends RecyclerView.ViewHolder {

    public static final ViewHolderFactory factory = new ViewHolderFactory(null);
    public final VoicePacketDetailItemView detailView;

    public VoicePacketViewHolder(View view) {
        super(view);
        // The lookup happens once per holder, and the null check throws if the layout lacks this
        // view id.
        View detail = view.findViewById(R.id.voiceItemView);
        Intrinsics.checkNotNullExpressionValue(detail, "itemView.findViewById(R.id.voiceItemView)");
        this.detailView = (VoicePacketDetailItemView) detail;
    }

    /**
     * The marker argument is ignored; this just forwards to the single-view constructor.
     */
    public VoicePacketViewHolder(View view, DefaultConstructorMarker unused) {
        this(view);
    }

    public static final class ViewHolderFactory {
        public ViewHolderFactory() {}
        public ViewHolderFactory(DefaultConstructorMarker unused) {
            this();
        }

        public final VoicePacketViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_voice_packet_detail_list_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new VoicePacketViewHolder(view, null);
        }
    }

    public final VoicePacketDetailItemView getDetailView() {
        return this.detailView;
    }

    public final void bind(VoicePacketFile item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.detailView.setVoiceData(item);
    }

}
