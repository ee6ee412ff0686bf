/*
 * Shows one saved image full screen under a toolbar and a banner ad, with buttons to share it
 * through a chooser, send it straight to one fixed app package, or go back. onCreate reads the
 * image path from the "videopath" extra and the "fromList" flag, wires the views, then loads the
 * image as a file URI. The three listener classes are created as fields and attached in initViews.
 * All three read the shared imagePath field, which is set in onCreate before any click can happen.
 * The ad view's calls are made in onResume, onPause and onDestroy.
 */
package com.alvenex.fingertipname.gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvenex.fingertipname.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;

import java.io.File;

public class Focus_ImageViewActivity extends android.support.v7.app.c
{

    ImageView imageView;
    Button shareButton;
    String imagePath = "";
    /**
     * True only when the opener set "fromList"; Focus_MyCollageActivity.openImage sets it, and
     * onBackPressed depends on it.
     */
    boolean openedFromList = false;
    private AdView adView;
    View.OnClickListener backListener = new BackClickListener();

    View.OnClickListener instagramListener = new InstagramClickListener();
    View.OnClickListener shareListener = new ShareClickListener();

    private void initViews()
    {
        imageView = findViewById(R.id.ivScreen);
        shareButton = findViewById(R.id.btnShare);
        shareButton.setOnClickListener(shareListener);
        findViewById(R.id.btnInstagram).setOnClickListener(instagramListener);
        findViewById(R.id.btnBack).setOnClickListener(backListener);
    }

    @Override
    public void onBackPressed()
    {
        // Back closes the screen only when it was opened with fromList true; otherwise the press
        // does nothing, because super.onBackPressed is never called. The on-screen back button
        // goes through here too.
        if (openedFromList)
        {
            this.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws when the window feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lay_imageview_layout);
        adView = findViewById(R.id.adView);
        c_2 adRequest = new c_2.a().b("4F87D4663786DCA5EFA47031F66DA4D4").a();
        adView.a(adRequest);
        // Toolbar setup
        Toolbar toolbar = findViewById(R.id.tool_bar);
        a(toolbar);

        // Tints the toolbar title and the back arrow white; SRC_ATOP keeps the arrow's shape and
        // replaces its colour. Any exception is only printed, and setup continues with whatever
        // was already applied.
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


        // The toolbar navigation icon always finishes, unlike onBackPressed, which checks
        // openedFromList first.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Close activity
                finish();
            }
        });
        Intent intent = getIntent();
        // The image path arrives under the "videopath" key. Callers must supply it: a missing
        // extra leaves imagePath null, and new File(null) below throws NullPointerException.
        imagePath = intent.getStringExtra("videopath");


        openedFromList = intent.getBooleanExtra("fromList",false);

        // Must run after setContentView, since it looks up views in that layout.
        initViews();


        File f = new File(imagePath);
        imageView.setImageURI(Uri.parse("file://" + imagePath));
    }

    @Override
    @SuppressLint("NewApi")
    protected void onDestroy()
    {
        if (adView != null)
        {
            adView.c();
        }
        super.onDestroy();
    }


    @Override
    protected void onPause()
    {
        if (adView != null)
        {
            adView.b();
        }
        super.onPause();
    }


    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            adView.a();
        }
    }

    class InstagramClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // A launch intent exists only for an installed package, so null means the app is
            // absent and a toast is shown instead.
            boolean isAppInstalled = getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null;

            if (isAppInstalled)
            {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Fixing the package sends the intent straight to that app, with no chooser.
                shareIntent.setPackage("com.instagram.android");

                try
                {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath));
                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                shareIntent.setType("image/*");
                startActivity(shareIntent);
            }
            else
            {
                Toast.makeText(getApplicationContext(), "Please download Instagram App", Toast.LENGTH_SHORT).show();
            }


        }
    }

    class BackClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            onBackPressed();
        }
    }

    class ShareClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + imagePath));

            startActivity(Intent.createChooser(intent, "Share this"));
        }
    }

}
