/*
 * Hosts the saved-image gallery: a toolbar, a banner ad and a ViewPager whose adapter supplies
 * ImageListFragment pages. onCreate makes sure the app folder exists on external storage and
 * applies the image loader configuration. Only then does it build the pager adapter with that
 * loader, so the pages receive a configured loader. ImageGridAdapter calls openImage when a
 * thumbnail is tapped, which opens Focus_ImageViewActivity for that path. The ad view and the
 * image loader are released in onDestroy.
 */
package com.alvenex.fingertipname.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.alvenex.fingertipname.R;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class Focus_MyCollageActivity extends android.support.v7.app.c
{


    d_2 imageLoader;
    ViewPager viewPager;
    ImagePagerAdapter pagerAdapter;
    private AdView adView;

    private void initImageLoader()
    {
        // Builds the loader configuration with RGB_565 bitmaps, which use 2 bytes per pixel
        // instead of 4 for ARGB_8888. The configuration is handed to the instance returned by
        // d_2.a().
        e_2 config = new e_2.a(getApplicationContext()).a(new com.b.a.a.b.a.c()).a(new c_2.a()
                .a().b()
                .a(Bitmap.Config.RGB_565).a(new com.b.a.b.c.b(400)).c()).a();
        imageLoader = d_2.a();
        imageLoader.a(config);

    }


    public void openImage(String path)
    {
        // These extra keys must match what Focus_ImageViewActivity reads; fromList true is what
        // lets back close the viewer.
        Intent intent = new Intent(Focus_MyCollageActivity.this, Focus_ImageViewActivity.class);
        intent.putExtra("videopath", path);
        intent.putExtra("fromList", true);
        startActivity(intent);
    }

    public void createAppFolder()
    {
        // This is the same folder that ImageListFragment scans and whose TMPIMG subfolder it
        // clears; mkdirs also creates any missing parent folders.
        File f = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_folder_name));
        if (!f.exists())
            f.mkdirs();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.lay_mycollage);

        adView = findViewById(R.id.adView);
        com.google.android.gms.ads.c_2 adRequest = new com.google.android.gms.ads.c_2.a().b("4F87D4663786DCA5EFA47031F66DA4D4").a();
        adView.a(adRequest);
        // Toolbar setup
        Toolbar toolbar = findViewById(R.id.tool_bar);
        a(toolbar);

        try
        {
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            Drawable drawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            f().a(drawable);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        f().b(true);
        f().a(true);


        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Close activity
                finish();
            }
        });

        // Created before the pager is set up, so the first page's scan can find the folder.
        createAppFolder();


        // The loader is configured here, before the adapter receives it.
        initImageLoader();
        viewPager = findViewById(R.id.pager);
        // Builds a single page; ImagePagerAdapter creates each page as a fresh ImageListFragment.
        pagerAdapter = new ImagePagerAdapter(e(), 1, Focus_MyCollageActivity.this, imageLoader);
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    protected void onDestroy()
    {
        if (adView != null)
        {
            adView.c();
        }
        super.onDestroy();
        if (imageLoader != null)
        {
            imageLoader.c();
            imageLoader.b();
        }



    }

    @Override
    public void onPause()
    {
        if (adView != null)
        {
            adView.b();
        }
        super.onPause();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            adView.a();
        }

    }
}
