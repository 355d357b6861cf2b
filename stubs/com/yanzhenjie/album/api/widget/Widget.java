// Stand-in for Album's Widget (com.yanzhenjie.album.api.widget): the look of the gallery screens (title and
// colours). The stand-in gallery has no screens; the values are only kept.
package com.yanzhenjie.album.api.widget;

import android.content.Context;

public class Widget {

    private static final int STYLE_LIGHT = 1;

    private final int uiStyle;
    private final String title;
    private final int statusBarColor;
    private final int toolBarColor;
    private final int mediaItemCheckNormalColor;
    private final int mediaItemCheckSelectedColor;
    private final int bucketItemCheckNormalColor;
    private final int bucketItemCheckSelectedColor;

    private Widget(Builder builder) {
        this.uiStyle = builder.uiStyle;
        this.title = builder.title;
        this.statusBarColor = builder.statusBarColor;
        this.toolBarColor = builder.toolBarColor;
        this.mediaItemCheckNormalColor = builder.mediaItemCheckNormalColor;
        this.mediaItemCheckSelectedColor = builder.mediaItemCheckSelectedColor;
        this.bucketItemCheckNormalColor = builder.bucketItemCheckNormalColor;
        this.bucketItemCheckSelectedColor = builder.bucketItemCheckSelectedColor;
    }

    /** Builder for the light style (dark text on light bars). */
    public static Builder newLightBuilder(Context context) {
        return new Builder(STYLE_LIGHT);
    }

    public static final class Builder {

        private final int uiStyle;
        private String title;
        private int statusBarColor;
        private int toolBarColor;
        private int mediaItemCheckNormalColor;
        private int mediaItemCheckSelectedColor;
        private int bucketItemCheckNormalColor;
        private int bucketItemCheckSelectedColor;

        private Builder(int uiStyle) {
            this.uiStyle = uiStyle;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder toolBarColor(int color) {
            this.toolBarColor = color;
            return this;
        }

        /** Colours of a media item's check box: unchecked, checked. */
        public Builder mediaItemCheckSelector(int normalColor, int selectedColor) {
            this.mediaItemCheckNormalColor = normalColor;
            this.mediaItemCheckSelectedColor = selectedColor;
            return this;
        }

        /** Colours of a folder item's check mark: unchecked, checked. */
        public Builder bucketItemCheckSelector(int normalColor, int selectedColor) {
            this.bucketItemCheckNormalColor = normalColor;
            this.bucketItemCheckSelectedColor = selectedColor;
            return this;
        }

        public Widget build() {
            return new Widget(this);
        }
    }
}
