// Stand-in for Album's ImageChoice (com.yanzhenjie.album.api): the first step of an image pick.
package com.yanzhenjie.album.api;

import android.content.Context;

public final class ImageChoice {

    private final Context context;

    public ImageChoice(Context context) {
        this.context = context;
    }

    public ImageMultipleWrapper multipleChoice() {
        return new ImageMultipleWrapper(context);
    }
}
