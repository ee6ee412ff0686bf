/*
 * Shows the app folder's images as a grid. When its view is created, it first clears the TMPIMG
 * subfolder, then collects paths ending in jpg from the folder tree into imagePaths and hands them
 * to ImageGridAdapter. The context and image loader come from the constructor that
 * ImagePagerAdapter calls; the no-argument constructor uses d_2.a() for the loader. A null context
 * is replaced by getActivity() just before the adapter is built.
 */
package com.alvenex.fingertipname.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.b.m;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alvenex.fingertipname.R;
import com.b.a.b.d_2;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ImageListFragment extends m {

    d_2 imageLoader;
    Context context;
    GridView gridView;

    /**
     * Filled by scanDirectory and passed to the adapter, which keeps its own copy.
     */
    ArrayList<String> imagePaths;


    public ImageListFragment(Context context, d_2 imageLoader){
        this.context = context;
        this.imageLoader = imageLoader;
        imagePaths = new ArrayList<>();

    }

    /** Used when the system restores the page. The context is taken from the activity in a(). */
    public ImageListFragment(){
        this(null, d_2.a());
    }

    private void clearTempImages() {
        // Only the folder's direct children are deleted; a subfolder that still holds files stays,
        // because File.delete fails on a non-empty directory.
        File tempImagesDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/"+i().getString(R.string.app_folder_name)+"/TMPIMG");
        File[] tempImages = tempImagesDir.listFiles();
        if(tempImages != null) {
            for(File tempImage : tempImages){
                if(tempImage.exists()){
                    tempImage.delete();
                }
            }
        }
    }

    private void initGridView(View v) {
        gridView = v.findViewById(R.id.gvMyVideo);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's host adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        initGridView(view);
        // Runs before the scan, so jpg files in TMPIMG are gone before the folder tree is listed
        // and never reach the grid.
        clearTempImages();

        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+i().getString(R.string.app_folder_name);
        File dir = new File(path);

        // If the folder is missing, imagePaths stays empty.
        if(dir.exists()){
            scanDirectory(path);
        }

        // With no images the grid gets no adapter and stays blank.
        if(imagePaths.size() > 0){
            if(context == null)
                context = getActivity();
            ImageGridAdapter adapter = new ImageGridAdapter(context, imageLoader, imagePaths);
            gridView.setAdapter(adapter);
        }


        return view;
    }

    /**
     * Appends matching file paths to imagePaths in listFiles order, unsorted, and recurses into
     * subfolders at any depth. A folder that cannot be listed adds nothing.
     */
    public void scanDirectory(String path)
    {
        File listFile[] = new File(path).listFiles();
        if (listFile == null)
            return;

        for (int i = 0; i < listFile.length; i++)
        {

            if (listFile[i].isDirectory())
            {
                File files[] = listFile[i].listFiles();
                if (files == null)
                    continue;

                for (int j = 0; j < files.length; j++)
                {
                    // Prints each child of a subfolder to standard output.
                    System.out.println(files[j]);
                    if (files[j].isDirectory())
                    {
                        scanDirectory(files[j].getAbsolutePath());
                    }
                    else
                    {
                        String fileName = files[j].getPath();
                        // The check is a case-sensitive suffix without the dot: photo.jpg matches,
                        // but photo.JPG and photo.jpeg do not.
                        if (fileName.endsWith("jpg"))
                        {
                            imagePaths.add(fileName);

                        }
                    }
                }
            }
            else
            {
                String fileName = listFile[i].getPath();
                if (fileName.endsWith("jpg"))
                {
                    imagePaths.add(fileName);
                }
            }
        }
    }
}
