// Stand-in for Album's AlbumConfig (com.yanzhenjie.album): the global gallery settings given to Album.initialize.
package com.yanzhenjie.album;

import android.content.Context;

/**
 * Builds a config that keeps only the loader; newBuilder's context is ignored.
 */
public class AlbumConfig {

    private final AlbumLoader albumLoader;

    private AlbumConfig(Builder builder) {
        this.albumLoader = builder.albumLoader;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {

        private AlbumLoader albumLoader;

        private Builder() {
        }

        public Builder setAlbumLoader(AlbumLoader loader) {
            this.albumLoader = loader;
            return this;
        }

        public AlbumConfig build() {
            return new AlbumConfig(this);
        }
    }
}
