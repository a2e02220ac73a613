package com.huawei.hms.audioeditor.ui.common.adapter.comment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The kit's plain view holder of a list row.
 */
public class RViewHolder extends RecyclerView.ViewHolder {
    public RViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
