/*
 * Shows images kept in a folder on external storage. The folder's .jpg and .png files and its
 * subdirectories are listed and handed to a horizontal RecyclerView, and the first entry is shown
 * large. The view fields are filled by ButterKnife.bind through the generated binding, so any
 * method touching them must run after that call. showImage records the displayed path, and the
 * share button sends that path as a FileProvider content URI.
 */
package com.talteno.happybirthdaypostcards;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talteno.happybirthdaypostcards.adapter.GalleryAdapter;
import com.talteno.happybirthdaypostcards.custom.AdjustableImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends AppCompatActivity {
    AdjustableImageView imageShow;
    TextView txtNoImage;
    RecyclerView my_recycler_view;
    AdView adView;
    /**
     * Null until showImage runs; sharing does nothing while it stays null.
     */
    private String currentImagePath;

    public static void start(Context context) {
        Intent starter = new Intent(context, GalleryActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // Must come before loadAd and setupRecyclerView, which use adView and my_recycler_view;
        // those fields are null until binding.
        ButterKnife.bind(this);
        loadAd();
        setupViews();
        setupRecyclerView();
    }

    void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    void setupViews() {

    }

    void setupRecyclerView() {
        // The folder is the external storage root, then a slash, then the folder_image_name string
        // resource.
        String path = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.folder_image_name);
        List<String> imagePathList = listImagePaths(path);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        GalleryAdapter mAdapter = new GalleryAdapter(imagePathList);
        my_recycler_view.setLayoutManager(layoutManager);
        my_recycler_view.setAdapter(mAdapter);

        mAdapter.setListener(new GalleryPathListener(this));

        // If there is any entry, the first path is shown and the empty-state text is hidden. An
        // empty listing only shows that text.
        if (imagePathList.size() > 0) {
            showImage(imagePathList.get(0));
            txtNoImage.setVisibility(View.GONE);
        } else {
            txtNoImage.setVisibility(View.VISIBLE);
        }
    }

    public void onClickShare() {
        if (currentImagePath != null) {
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared with it. getUriForFile throws IllegalArgumentException for a file outside
            // that provider's configured paths.
            shareImage(FileProvider.getUriForFile(
                    GalleryActivity.this, getApplicationContext()
                            .getPackageName() + ".provider", new File(currentImagePath)));
        }
    }

    private void shareImage(Uri uri) {
        ShareCompat.IntentBuilder.from(this).setStream(uri)
                .setType("image/jpeg")
                .startChooser();
    }

    void showImage(String filePath) {
        currentImagePath = filePath;
        // decodeFile returns null for a path it cannot decode, which leaves the view with no
        // bitmap.
        imageShow.setImageBitmap(BitmapFactory.decodeFile(filePath));
    }

    private List<String> listImagePaths(String rootPath) {
        List<String> mFilePathList = new ArrayList<>();
        File f = new File(rootPath);

        // listFiles returns null when the path is not a readable directory, and the list then
        // stays empty. Only the top level is collected.
        File[] files = f.listFiles(new ImageFileFilter());
        if (files != null) if (files.length > 0)
            for (File file : files) {
                // Both branches add the path, so every accepted entry, including subdirectories,
                // ends up in the list; an unreadable folder's listing is null and takes the else.
                File[] inner = file.isDirectory() ? file.listFiles(new ImageFileFilter()) : null;
                if (inner != null && inner.length > 0)
                    mFilePathList.add(file.getAbsolutePath());
                else
                    mFilePathList.add(file.getAbsolutePath());
            }
        return mFilePathList;
    }

    private class ImageFileFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            // Directories pass whatever their name; files pass only by extension.
            if (pathname.isDirectory()) {
                return true;
            } else if (isImageFile(pathname.getAbsolutePath())) {
                return true;
            }
            return false;
        }
    }

    private boolean isImageFile(String filePath) {
        // The suffix check is case-sensitive: "card.jpg" passes, but "card.JPG" and "card.jpeg" do
        // not.
        if (filePath.endsWith(".jpg") || filePath.endsWith(".png"))
            return true;
        return false;
    }
}
