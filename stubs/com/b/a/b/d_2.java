// The image loader under its short name: Universal Image Loader's ImageLoader.
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 extends ImageLoader {
    /**
     * This is its own singleton, separate from ImageLoader.getInstance().
     */
    private static final d_2 instance = new d_2();

    public static d_2 a() {
        return instance;
    }

    public void a(e_2 config) {
        init(config.configuration);
    }

    public void a(String uri, ImageView imageView) {
        displayImage(uri, imageView);
    }

    public void c() {
        clearMemoryCache();
    }

    public void b() {
        destroy();
    }
}
