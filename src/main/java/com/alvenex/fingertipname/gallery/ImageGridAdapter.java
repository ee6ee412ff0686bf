/*
 * Feeds a GridView with square tiles, one per image path, each showing the file name, a thumbnail
 * loaded through the image loader and a delete button. The adapter copies the given paths into its
 * own list, so deletions change only that list. Tapping a thumbnail passes the path to
 * Focus_MyCollageActivity.openImage. Tapping delete asks for confirmation, then deletes the file,
 * drops it from the list and removes its MediaStore row. The context must be a
 * Focus_MyCollageActivity, because the constructor and the open listener cast it.
 */
package com.alvenex.fingertipname.gallery;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvenex.fingertipname.R;
import com.b.a.b.d_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    LayoutInflater inflater;
    ArrayList<String> items = new ArrayList<>();
    d_2 imageLoader;
    Context context;
    /**
     * Read once in the constructor and used to size the tiles at two per row.
     */
    int screenWidth;

    public ImageGridAdapter(Context context, d_2 imageLoader, ArrayList<String> imagePaths) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = imageLoader;
        items.addAll(imagePaths);
        this.context = context;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Focus_MyCollageActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_video_listadapter, null);

            holder = new ViewHolder();

            holder.thumbnail = convertView.findViewById(R.id.ivVideoThumb);
            holder.deleteButton = convertView.findViewById(R.id.btnDelete);
            holder.titleView = convertView.findViewById(R.id.tvVideoTitle);
            holder.container = convertView.findViewById(R.id.rl_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each tile's side is half the screen width minus 6dp. On a 1080 px wide screen at density
        // 3, 6dp is ceil(18.0) = 18 px, so each tile is 540 - 18 = 522 px square.
        int px = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics()));
        holder.container.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2 - px, screenWidth / 2 - px));
        // Set again on every bind, because a recycled row keeps whatever state it had before.
        holder.deleteButton.setVisibility(View.VISIBLE);

        String path = items.get(position);
        File f = new File(path);
        holder.titleView.setText(f.getName());

        imageLoader.a(Uri.parse("file://" + items.get(position)).toString(), holder.thumbnail);

        // New listeners are created on each bind, so a recycled row acts on its current path and
        // position rather than the ones it first showed.
        holder.thumbnail.setOnClickListener(new OpenImageListener(path));
        holder.deleteButton.setOnClickListener( new DeleteClickListener(position));
        return convertView;
    }

    class ViewHolder {
        ImageView thumbnail;
        TextView titleView;
        RelativeLayout container;
        Button deleteButton;
    }

    class OpenImageListener implements View.OnClickListener {

        private final String path;

        OpenImageListener(String path) {
            this.path = path;
        }

        @Override
        public void onClick(View v) {
            ((Focus_MyCollageActivity)context).openImage(path);
        }
    }

    class DeleteClickListener implements View.OnClickListener{
        private final int position;

        DeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // One listener serves both dialog buttons and tells them apart by the which argument.
            ConfirmDeleteListener confirmDeleteListener = new ConfirmDeleteListener(position);
            new AlertDialog.Builder(context).setMessage("Are you sure?")
                    .setPositiveButton("Yes", confirmDeleteListener)
                    .setNegativeButton("No", confirmDeleteListener)
                    .show();
        }

        class ConfirmDeleteListener implements DialogInterface.OnClickListener {

            private final int position;

            ConfirmDeleteListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // position was captured at bind time; notifyDataSetChanged rebinds the
                        // rows, so later clicks carry the updated positions.
                        File imagePath = new File(items.get(position));
                        if(imagePath.exists() && imagePath.delete()){
                            // The list entry is dropped only if the file existed and was deleted.
                            // Otherwise the grid just refreshes.
                            items.remove(position);

                            // delete from mediastore
                            removeFromMediaStore(context.getContentResolver(), imagePath);
                            Toast.makeText(context, "Image Deleted Successfully", Toast.LENGTH_SHORT).show();
                        }
                        notifyDataSetChanged();

                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        // No does nothing here; the dialog closes on its own after a button click.
                        break;
                }
            }
        }
    }

    /**
     * Matches rows in the external files collection by their DATA column. The canonical path
     * resolves links and .. segments, so /sdcard/x/../a.jpg becomes /sdcard/a.jpg. If
     * getCanonicalPath fails, both strings are the absolute path and only one delete runs.
     */
    public static void removeFromMediaStore(ContentResolver resolver, File file) {
        String fileAbsPath;
        try {
            // respect symlinks!
            fileAbsPath = file.getCanonicalPath();
        } catch (IOException e) {
            fileAbsPath = file.getAbsolutePath();
        }

        Uri uri = MediaStore.Files.getContentUri("external");
        // delete returns the number of rows removed; 0 means no row stored that exact path string.
        int deleted = resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{fileAbsPath});
        if(deleted == 0 && !file.getAbsolutePath().equals(fileAbsPath)) {
            // Not found under the canonical path, so try again with the absolute path.
            resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        }
    }
}
