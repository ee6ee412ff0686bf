/*
 * Supplies the gallery pager with pageCount pages, each a new ImageListFragment given the stored
 * context and image loader. The position argument is ignored, so every page shows the same app
 * folder.
 */
package com.alvenex.fingertipname.gallery;

import android.content.Context;
import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.w;

import com.b.a.b.d_2;

public class ImagePagerAdapter extends w {
    int pageCount;
    d_2 imageLoader;
    Context context;

    public ImagePagerAdapter(r fm, int pageCount, Context context, d_2 imageLoader) {
        super(fm);

        this.pageCount = pageCount;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public m a(int position) {
        return new ImageListFragment(context, imageLoader);
    }

    @Override
    public int b() {
        return pageCount;
    }
}
