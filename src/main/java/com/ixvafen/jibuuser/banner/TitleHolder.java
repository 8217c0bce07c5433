/*
 * View holder for a title banner page; it holds the TextView with id bannerTitle found inside the
 * inflated layout.
 */
package com.ixvafen.jibuuser.banner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvafen.jibuuser.R;

public class TitleHolder   extends RecyclerView.ViewHolder {
        public TextView title;
        public TitleHolder(View view) {
        super(view);
        this.title = view.findViewById(R.id.bannerTitle);
        }
        }
