// Stand-in for PhotoPreview (com.wgw.photo.preview): PhotoPreview.with(fragment).sources(list)
// .imageLoader(loader).build().show(view) opens a full-screen black dialog with the first source,
// put into its ImageView by the given loader; a tap closes it.
package com.wgw.photo.preview;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.List;

public class PhotoPreview {
    private final Fragment fragment;
    private List<?> sources;
    private ImageLoader imageLoader;

    private PhotoPreview(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PhotoPreview with(Fragment fragment) {
        return new PhotoPreview(fragment);
    }

    public PhotoPreview sources(List<?> sources) {
        this.sources = sources;
        return this;
    }

    public PhotoPreview imageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public PhotoPreview build() {
        return this;
    }

    /** The view is the thumbnail the preview opens from. */
    public void show(View thumbnail) {
        Dialog dialog = new Dialog(fragment.requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(fragment.requireContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        imageLoader.onLoadImage(0, sources.get(0), imageView);
        dialog.show();
    }

    public interface ImageLoader {
        void onLoadImage(int position, Object source, ImageView imageView);
    }
}
