/*
 * Shows one voice-packet entry bound through setVoiceData and turns its button taps into
 * callbacks. setVoiceData stores the object and then redraws in a fixed order: texts, expanded
 * mark, play status and index, play button, and collect icon. Each update method reads the
 * voiceData field again and treats null as no data. The three click handlers also read voiceData
 * at tap time, so they act on whatever is bound at that moment. findCachedView looks views up once
 * and keeps them in the views map, while views inside contentLayout are found through that cached
 * container on each call.
 */
package com.miririx.voicechanger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.miririx.voicechanger.R;

import java.util.LinkedHashMap;
import java.util.Map;

import xmcv.action.ShareAction;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.voice.detail.VoicePacketFile;

public final class VoicePacketDetailItemView extends ConstraintLayout {
    /**
     * Map from view id to the view found under this layout, filled lazily by findCachedView.
     */
    public Map<Integer, View> views;

    public VoicePacketDetailItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.views = new LinkedHashMap<>();
        // Inflating with this as root adds the layout's views as children, so the lookups in the
        // listeners below can find them.
        LayoutInflater.from(context).inflate(R.layout.voice_packet_detail_item_view, this);
        ((TextView) this.findCachedView(R.id.contentLayout).findViewById(R.id.btnCollect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Flips the flag on the bound object itself and passes that same object to the
                // collect listener; the icon is redrawn only by updateCollectIcon or setVoiceData.
                VoicePacketFile voicePacketFile = voiceData;
                if (voicePacketFile != null) {
                    voicePacketFile.setCollected(!voicePacketFile.isCollected());
                    // Read through the getter, which casts the wildcard field to the exact type;
                    // with no listener the flag still flips but no one is told.
                    Function1<VoicePacketFile, Unit> listener = getOnCollectListener();
                    if (listener != null) {
                        listener.invoke(voicePacketFile);
                    }
                }
            }
        });
        ((TextView) this.findCachedView(R.id.btnShareOne)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                VoicePacketFile file = voiceData;
                // With no bound file the toast shows and the listener is skipped entirely.
                if (file == null) {
                    ToastUtils.showShort(context.getString(R.string.tips_share_file_not_exists));
                    return;
                }
                // The listener receives a ShareOne action wrapping the file; with no listener set,
                // the tap does nothing more.
                Function1<? super ShareAction, Unit> listener = onShareListener;
                if (listener != null) {
                    listener.invoke(new ShareAction.ShareOne(file));
                }

            }
        });
        ((TextView) this.findCachedView(R.id.btnShareTwo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                // Same flow as btnShareOne, except the action passed is ShareTwo.
                final VoicePacketFile file = voiceData;
                if (file == null) {
                    ToastUtils.showShort(context.getString(R.string.tips_share_file_not_exists));
                    return;
                }
                Function1<? super ShareAction, Unit> listener = onShareListener;
                if (listener != null) {
                    listener.invoke(new ShareAction.ShareTwo(file));
                }
            }
        });
    }


    /**
     * Public and assignable directly, but writing the field skips the redraw that setVoiceData
     * performs.
     */
    public VoicePacketFile voiceData;

    /**
     * Copies name and description from the bound data. With null data the texts keep whatever was
     * shown before. The description view is still made visible again.
     */
    public final void updateTexts() {
        final VoicePacketFile voicePacketFile = this.voiceData;
        if (voicePacketFile != null) {
            ((TextView) this.findCachedView(R.id.contentLayout).findViewById(R.id.tvName)).setText(voicePacketFile.getName());
            ((TextView) this.findCachedView(R.id.contentLayout).findViewById(R.id.tvDesc)).setText(voicePacketFile.getDesc());
        }
        VoicePacketFile data = this.voiceData;
        // A bound file whose getDesc returns null also lands here as null, so the view stays
        // visible.
        CharSequence desc = data == null ? null : data.getDesc();
        // only an empty (non-null) description hides the view
        boolean descEmpty = desc != null && desc.length() == 0;
        ((TextView) this.findCachedView(R.id.contentLayout).findViewById(R.id.tvDesc)).setVisibility(descEmpty ? View.GONE : View.VISIBLE);
    }

    public final void updateBadge() {
        VoicePacketFile voicePacketFile = this.voiceData;
        // Visible only when data is bound and isExpanded is true; null data counts as collapsed.
        findCachedView(R.id.expandedMark).setVisibility(
                voicePacketFile != null && voicePacketFile.isExpanded() ? View.VISIBLE : View.GONE);
    }

    /**
     * Status 1 is the only value that hides the play icon and calls show() on the indicator. Status
     * 0, status 2, any other value and null all call hide() and show the icon.
     */
    public final void updateLoadingState() {
        VoicePacketFile voicePacketFile = this.voiceData;
        Integer playStatus;
        if (voicePacketFile == null) {
            playStatus = null;
        } else {
            playStatus = voicePacketFile.getPlayStatus();
        }
        // Trace for status 1: the first test passes because 1 is not 0, the second fails, so the
        // show() branch runs.
        if (playStatus == null || playStatus.intValue() != 0) {
            if (playStatus == null || playStatus.intValue() != 1) {
                if (playStatus == null || playStatus.intValue() != 2) {
                    ((AVLoadingIndicatorView) this.findCachedView(R.id.loadingIndicator)).hide();
                    ((ImageView) this.findCachedView(R.id.ivPlayIcon)).setVisibility(View.VISIBLE);
                } else {
                    ((AVLoadingIndicatorView) this.findCachedView(R.id.loadingIndicator)).hide();
                    ((ImageView) this.findCachedView(R.id.ivPlayIcon)).setVisibility(View.VISIBLE);
                }
            } else {
                ((AVLoadingIndicatorView) this.findCachedView(R.id.loadingIndicator)).show();
                ((ImageView) this.findCachedView(R.id.ivPlayIcon)).setVisibility(View.GONE);
            }
        } else {
            ((AVLoadingIndicatorView) this.findCachedView(R.id.loadingIndicator)).hide();
            ((ImageView) this.findCachedView(R.id.ivPlayIcon)).setVisibility(View.VISIBLE);
        }
        // Shows getSerialNum as decimal text; for example, serial 7 gives "7".
        TextView textView = (TextView) this.findCachedView(R.id.tvIndex);
        VoicePacketFile file = this.voiceData;
        textView.setText(String.valueOf(file != null ? Integer.valueOf(file.getSerialNum()) : null));
        Boolean expandedFlag = null;
        boolean expanded;
        if (file != null) {
            expandedFlag = Boolean.valueOf(file.isExpanded());
        }
        // A missing file maps to not expanded, which takes the collapsed branch below.
        if (expandedFlag == null) {
            expanded = false;
        } else {
            expanded = expandedFlag;
        }

        // Expanded rows hide the index and keep the status result from above. Collapsed rows show
        // the index and override that result: hide() runs again and the play icon is hidden, whatever
        // the status.
        if (expanded) {
            ((TextView) this.findCachedView(R.id.tvIndex)).setVisibility(View.GONE);
        } else {
            ((TextView) this.findCachedView(R.id.tvIndex)).setVisibility(View.VISIBLE);
            ((AVLoadingIndicatorView) this.findCachedView(R.id.loadingIndicator)).hide();
            ((ImageView) this.findCachedView(R.id.ivPlayIcon)).setVisibility(View.GONE);
        }
    }

    public final void updateCollectIcon() {
        VoicePacketFile voicePacketFile = this.voiceData;
        ((TextView) this.findCachedView(R.id.contentLayout).findViewById(R.id.btnCollect)).setCompoundDrawablesWithIntrinsicBounds(0, Intrinsics.areEqual(voicePacketFile == null ?
                null : Boolean.valueOf(voicePacketFile.isCollected()), Boolean.TRUE)
                ? R.drawable.voice_packet_detail_content_btn_collect_collected : R.drawable.voice_packet_detail_content_btn_collect_not_collected,
                0, 0);
    }

    public final void updatePlayButton() {
        VoicePacketFile voicePacketFile = this.voiceData;
        Integer playStatus = voicePacketFile == null ? null : voicePacketFile.getPlayStatus();
        int drawableRes;
        String playingState;

        // Status 1 selects the play_play drawable and the voice_packet_play string; every other
        // status, including null data, selects play_pause and voice_pause.
        if (playStatus == null || playStatus.intValue() != 1) {

            drawableRes = R.drawable.voice_packet_detail_content_btn_play_pause;

            playingState = getContext().getString(R.string.voice_pause);

        } else {

            drawableRes = R.drawable.voice_packet_detail_content_btn_play_play;

            playingState = getContext().getString(R.string.voice_packet_play);
        }

        View view = this.findCachedView(R.id.contentLayout);

        ((TextView) view.findViewById(R.id.tvPlay)).setText(playingState);

        // A second lookup through the cached contentLayout reaches the same tvPlay view that
        // received the text.
        TextView playText = (TextView) this.findCachedView(R.id.contentLayout).findViewById(R.id.tvPlay);

        // The drawable goes in the top slot, so the icon sits above the label.
        playText.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }


    /**
     * Invoked after a collect tap has already flipped the flag on the object it receives.
     */
    public Function1<? super VoicePacketFile, Unit> onCollectListener;

    /**
     * Receives the ShareAction built from the bound file by either share button.
     */
    public Function1<? super ShareAction, Unit> onShareListener;

    /**
     * The cast works because a function accepting any supertype of VoicePacketFile accepts every
     * VoicePacketFile.
     */
    @SuppressWarnings("unchecked")
    public final Function1<VoicePacketFile, Unit> getOnCollectListener() {
        return (Function1<VoicePacketFile, Unit>) this.onCollectListener;
    }

    @SuppressWarnings("unchecked")
    public final Function1<ShareAction, Unit> getOnShareListener() {
        return (Function1<ShareAction, Unit>) this.onShareListener;
    }

    public final VoicePacketFile getVoiceData() {
        return this.voiceData;
    }

    /**
     * Replaces any earlier listener; null removes it, after which collect taps flip the flag
     * silently.
     */
    public final void setOnCollectListener(Function1<? super VoicePacketFile, Unit> listener) {
        this.onCollectListener = listener;
    }

    public final void setOnShareListener(Function1<? super ShareAction, Unit> listener) {
        this.onShareListener = listener;
    }

    public final void setVoiceData(VoicePacketFile voicePacketFile) {
        // Assigned first because each update method reads the field rather than taking a
        // parameter; null redraws everything in its no-data state, except the texts, which keep
        // their old values.
        this.voiceData = voicePacketFile;
        this.updateTexts();
        this.updateBadge();
        this.updateLoadingState();
        this.updatePlayButton();
        this.updateCollectIcon();
    }


    /**
     * Only hits are cached, so an id that is not found returns null and is searched for again on
     * the next call.
     */
    public View findCachedView(int id) {
        View view = this.views.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                this.views.put(Integer.valueOf(id), view);
            }
        }

        return view;
    }
}
