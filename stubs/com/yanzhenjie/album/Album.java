// Stand-in for Album (com.yanzhenjie.album; the served 2.1.3 opens support-library activities that cannot run
// beside AndroidX here): the device gallery as a plain stand-in without screens. Album.image(context)
// .multipleChoice()...start() hands onResult the image files in the device's Pictures folder
// (Environment.getExternalStoragePublicDirectory(DIRECTORY_PICTURES), sub-folders included, newest first), up to
// the selection count, or calls onCancel when there are none; the answer comes on the main thread after start().
package com.yanzhenjie.album;

import android.content.Context;

import com.yanzhenjie.album.api.ImageChoice;

public final class Album {

    private static AlbumConfig albumConfig;

    private Album() {
    }

    public static void initialize(AlbumConfig config) {
        albumConfig = config;
    }

    /** Picks images. */
    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }
}
