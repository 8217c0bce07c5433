/*
 * View holder for a video banner page; it keeps only the root view and adds no fields.
 */
package com.ixvafen.jibuuser.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VideoHolder extends RecyclerView.ViewHolder {
        public VideoHolder(View view) {
                super(view);
                }
                }
