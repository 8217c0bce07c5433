// Stand-in for ImagePreview's IThumbViewInfo (com.previewlibrary.enitity; the package name is
// spelled so by the library): one image of a preview, its address and the on-screen rectangle of
// its thumbnail.
package com.previewlibrary.enitity;

import android.graphics.Rect;

public interface IThumbViewInfo {

    String getUrl();

    Rect getBounds();
}
