/*
 * View holder for an image banner page; the root view passed in must itself be an ImageView,
 * because it is cast directly.
 */
package com.ixvafen.jibuuser.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder  extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageHolder(View view) {
                super(view);
                this.imageView = (ImageView) view;
                }
                }
