// The image loader's display options under their short name: hold Universal Image Loader's.
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** Caches loaded images in memory. */
        public a a() {
            builder.cacheInMemory(true);
            return this;
        }

        /** Caches loaded images on disk. */
        public a b() {
            builder.cacheOnDisk(true);
            return this;
        }

        public a a(Bitmap.Config bitmapConfig) {
            builder.bitmapConfig(bitmapConfig);
            return this;
        }

        public a a(BitmapDisplayer displayer) {
            builder.displayer(displayer);
            return this;
        }

        public c_2 c() {
            return new c_2(builder.build());
        }
    }
}
