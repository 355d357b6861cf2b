// Stand-in for Album's AlbumLoader (com.yanzhenjie.album): how the gallery screens load thumbnails; the app's
// MediaLoader implements it. The stand-in gallery has no screens, so nothing calls it here.
package com.yanzhenjie.album;

import android.widget.ImageView;

public interface AlbumLoader {

    void load(ImageView imageView, AlbumFile albumFile);

    void load(ImageView imageView, String url);
}
