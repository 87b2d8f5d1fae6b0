/*
 * Runs the postcard editor. It takes a starting image from its launch Intent, or later from a
 * camera shot or a gallery pick, and shows it in imgSelect beneath a frame overlay and a draggable
 * text view. It fills horizontal strips with filter thumbnails, frame thumbnails and font samples
 * for the user to pick from. onClickView routes taps and setMode chooses which panel is visible.
 * Save and share first check write-storage permission through Perm, and when a prompt is needed
 * onRequestPermissionsResult resumes the same action by request code. Saving goes through
 * DrawingCacheSaver, which reports back to onImageSaved, while sharing inserts a snapshot of
 * layoutRoot into MediaStore and opens a share chooser.
 */
package com.talteno.happybirthdaypostcards;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talteno.happybirthdaypostcards.custom.AdjustableImageView;
import com.talteno.happybirthdaypostcards.custom.TextViews;
import com.talteno.happybirthdaypostcards.dialog.CameraGalleryDialog;
import com.talteno.happybirthdaypostcards.dialog.InputTextDialog;
import com.talteno.happybirthdaypostcards.filter.ColorFilterFactory;
import com.talteno.happybirthdaypostcards.fonts.FontList;
import com.talteno.happybirthdaypostcards.listener.ImageSavedListener;
import com.talteno.happybirthdaypostcards.save.DrawingCacheSaver;
import com.talteno.happybirthdaypostcards.save.ImageExporter;
import com.talteno.happybirthdaypostcards.view.TouchImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import fr.arnaudguyon.perm.Perm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implements three callback interfaces so the activity itself can be handed out as the callback:
 * to DrawingCacheSaver in initialize and to CameraGalleryDialog in onClickView, while onImageSaved
 * receives the saved file's Uri.
 */
public class MainActivity extends AppCompatActivity implements ImageExporter,
        CameraGalleryDialog.CameraGalleryListener, ImageSavedListener {



    /**
     * Extra key that start() writes the image under and handleIncomingIntent reads back; for
     * SOURCE_BITMAP the same key is read as a Bitmap.
     */
    private static String imageExtraKey = "getImage";
    /**
     * Extra key for the source type; initialize reads it with default 0, which matches neither
     * tag, so handleIncomingIntent then loads nothing.
     */
    private static String typeExtraKey = "getType";
    /**
     * Source-type tags carried in the launch Intent and passed to loadImage, which ignores any
     * other value.
     */
    public static int SOURCE_BITMAP = 1111;
    public static int SOURCE_URI = 2222;

    /**
     * Panel modes for setMode; 0, or any other value, hides the filter, frame and collection
     * panels.
     */
    private static final int MODE_FILTER = 1;
    private static final int MODE_FRAME = 2;
    private static final int MODE_TEXT = 3;

    /**
     * currentMode remembers the last opened panel and hasMode whether it is still open, which
     * together let setMode close a panel when its button is tapped a second time.
     */
    private int currentMode = 0;
    private boolean hasMode = false;

    private int sourceType;

    /**
     * Package-private view fields are assigned by MainActivity_ViewBinding when onCreate calls
     * ButterKnife.bind, so they are null until then.
     */
    FrameLayout layoutRoot;
    TouchImageView imgSelect;
    LinearLayout layoutFrameCollection;
    LinearLayout layoutFilterCollection;
    LinearLayout layoutManageText;

    HorizontalScrollView scrollViewFilter;
    HorizontalScrollView scrollViewFrame;
    HorizontalScrollView scrollViewTextSample;
    FrameLayout frameCollection;
    LinearLayout layoutTextStyle;
    TextViews txtMessage;
    SeekBar seekBarTextSize;

    ImageView imgFrame;

    AdView adView;
    private DrawingCacheSaver imageSaver;
    /**
     * Absolute path of the file the camera writes to. createImageFile sets it, onSaveInstanceState
     * keeps it across recreation, and createPhotoUri reads it once the camera result arrives.
     */
    private String currentPhotoPath;
    /**
     * Uri of the image last loaded from a Uri; applyFilter does nothing while it is null.
     */
    private Uri selectedUri;
    ProgressDialog loadingDialog;
    public String photoFileName = "photo.jpg";
    InterstitialAd interstitialAd;
    Typeface typeface = null;
    /**
     * Set in onImageSaved and handed to PreviewActivity.
     */
    Uri lastSavedUri;
    private Uri shareUri;

    /**
     * Distance between the touch point and the text view's margins, recorded at ACTION_DOWN so
     * that ACTION_MOVE shifts the view without a jump.
     */
    private int dragOffsetX;
    private int dragOffsetY;

    private Matrix matrix = new Matrix();
    private float scale = 1f;
    private float translateX = 0f;
    private float translateY = 0f;
    private float rotation = 0f;
    private boolean textEditable = true;


    /**
     * Adds one white 15sp "Sample" label to layoutTextStyle for each font that FontList.loadFonts
     * returns. Each label has its own TypefaceClickListener holding this activity and that label's
     * typeface, and the 20px right padding spaces the labels apart.
     */
    private void populateTextStyles() {
        List<Typeface> typefaces = FontList.loadFonts(this);
        for (int i = 0; i < typefaces.size(); i++) {
            Typeface face = typefaces.get(i);
            final TextView view = new TextView(this);
            view.setTypeface(face);
            view.setTextSize(15);
            view.setText("Sample");
            view.setPadding(0, 0, 20, 0);
            view.setTextColor(Color.WHITE);
            view.setOnClickListener(new TypefaceClickListener(this, face));
            layoutTextStyle.addView(view);
        }
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED; createPhotoUri returns null in every
     * other state.
     */
    private boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Hands a LoadingDialogRunnable to runOnUiThread; onCreate calls this last, after initialize
     * has created loadingDialog.
     */
    private void showLoadingDialog() {
        runOnUiThread(new LoadingDialogRunnable(this));
    }

    /**
     * Creates an empty JPEG in the app's external Pictures directory and records its path in
     * currentPhotoPath. The name starts with JPEG_ followed by the timestamp, and createTempFile
     * adds a random part, so two calls within the same second still get distinct files.
     */
    private File createImageFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg",  storageDir);
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Starts capture only when some app handles ACTION_IMAGE_CAPTURE. The output file is created
     * first so the camera writes its full-size photo there, where onActivityResult finds it
     * through currentPhotoPath.
     */
    private void dispatchTakePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
                Toast.makeText(this, "Could not create the photo file", Toast.LENGTH_LONG).show();
            }

            if (photoFile != null) {

                Uri photoUri;
                if (Build.VERSION.SDK_INT <= 20 ) {
                    photoUri = Uri.fromFile(photoFile);
                    currentPhotoPath = photoUri.getPath();
                } else {
                    // Use authority for get content URI
                    photoUri = FileProvider.getUriForFile(this, "com.talteno.happybirthdaypostcards.provider", photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The result returns to onActivityResult under CAMERA_REQUEST_CODE.
                this.startActivityForResult(takePictureIntent, MainMenuActivity.CAMERA_REQUEST_CODE);
            }
        }
    }

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Sets the unit id from resources and attaches an AdClosedListener built with this activity.
     * Loading starts at once so the ad may be ready when onImageSaved checks isLoaded.
     */
    private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        interstitialAd.setAdListener(new AdClosedListener(this));
        loadInterstitialAd();
    }

    /**
     * Adds one thumbnail per filter from ColorFilterFactory. Every thumbnail shows the same
     * filter_original drawable tinted by its own filter, so the strip previews each effect, and a
     * tap passes that filter to a FilterClickListener.
     */
    private void populateFilters() {
        ColorFilterFactory filterFactory = new ColorFilterFactory(this);
        List<ColorMatrixColorFilter> filters = filterFactory.createAllFilters();
        for (int i = 0; i < filters.size(); i++) {
            ColorMatrixColorFilter filter = filters.get(i);

            final AdjustableImageView imageView = new AdjustableImageView(this);
            imageView.setAdjustViewBounds(true);
            imageView.setImageResource(R.drawable.filter_original);
            imageView.setOnClickListener(new FilterClickListener(this, filter));
            imageView.setColorFilter(filter);
            layoutFilterCollection.addView(imageView);
        }
    }

    /**
     * Adds one thumbnail per entry in the frame_drawable array. getResourceId yields -1 for an
     * entry that is not a resource, and setFrameImage ignores that value. The TypedArray is
     * recycled once the loop ends.
     */
    private void populateFrames() {
        TypedArray frameResIds = getResources().obtainTypedArray(R.array.frame_drawable);
        for (int i = 0; i < frameResIds.length(); i++) {
            int frameId = frameResIds.getResourceId(i, -1);
            AdjustableImageView imageView = new AdjustableImageView(this);
            imageView.setAdjustViewBounds(true);
            imageView.setImageResource(frameId);
            imageView.setOnClickListener(new FrameClickListener(this, frameId));
            layoutFrameCollection.addView(imageView);
        }
        frameResIds.recycle();
    }

    /**
     * A -1 id leaves the current frame in place.
     */
    void setFrameImage(int resId) {
        if (resId != -1) {
            imgFrame.setImageResource(resId);
        }
    }

    @Override
    public void onGalleryChosen() {
        // Opens the system image picker; the chosen item comes back to onActivityResult under
        // PICK_REQUEST_CODE.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, MainMenuActivity.PICK_REQUEST_CODE);
    }

    /**
     * Takes a snapshot of layoutRoot, which holds the image, the frame and the text together, from
     * its drawing cache. The cache is switched off only after the bitmap has been inserted,
     * because that cached bitmap is what gets saved.
     */
    void shareImage() {
        layoutRoot.setDrawingCacheEnabled(true);
        layoutRoot.buildDrawingCache();
        Uri photoUri = saveBitmapToMedia(this, layoutRoot.getDrawingCache());
        shareUri(photoUri);
        layoutRoot.setDrawingCacheEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera or picker keeps the current image.
        if (resultCode == RESULT_OK) {
            if (requestCode == MainMenuActivity.CAMERA_REQUEST_CODE) {
                // The camera result carries no data Uri, so the photo's Uri is rebuilt from
                // currentPhotoPath. A null Uri, meaning storage is not mounted, skips loading.
                refreshGallery(createPhotoUri(photoFileName));
                Uri cameraImageUri = createPhotoUri(photoFileName);
                Log.d("DEV", "photoUri != null : " + String.valueOf(cameraImageUri != null));
                if (cameraImageUri != null) {
                    loadImage(SOURCE_URI, null, cameraImageUri);
                }
            } else if (requestCode == MainMenuActivity.PICK_REQUEST_CODE) {
                // A pick result's data Uri becomes both selectedUri and the shown image.
                selectedUri = data.getData();
                loadImage(SOURCE_URI, null, selectedUri);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches the toolbar and text-tool taps by view id.
     */
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.layoutFilter:
                setMode(MODE_FILTER);
                break;
            case R.id.layoutFrame:
                setMode(MODE_FRAME);
                break;
            case R.id.layoutChangeImage:
                CameraGalleryDialog dialog = CameraGalleryDialog.newInstance();
                dialog.setListener(this);
                dialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.layoutText:
                setMode(MODE_TEXT);
                break;
            case R.id.layoutSave:
                // Save and share use the same three-way check. A granted permission acts at once;
                // otherwise the permission is requested, with a toast first if it was denied
                // before. Request code 1114 (save) or 1113 (share) lets onRequestPermissionsResult
                // resume the right action.
                Perm permExternal = new Perm(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permExternal.isGranted()) {
                    imageSaver.saveLayout(layoutRoot, MainActivity.this);
                } else if (permExternal.isDenied()) {
                    Toast.makeText(this, "external Permission already denied", Toast.LENGTH_LONG).show();
                    permExternal.askPermission(1114);
                } else {
                    permExternal.askPermission(1114);
                }
                break;
            case R.id.layoutShare:
                Perm permShare = new Perm(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permShare.isGranted()) {
                    shareImage();
                } else if (permShare.isDenied()) {
                    Toast.makeText(this, "external Permission already denied", Toast.LENGTH_LONG).show();
                    permShare.askPermission(1113);
                } else {
                    permShare.askPermission(1113);
                }
                break;
            case R.id.imgText:
                showTextInputDialog();
                break;
            case R.id.imgTextStyle:
                // Toggles the font strip and always hides the size bar, so only one of the two is
                // visible at a time; imgTextSize below does the reverse.
                if (scrollViewTextSample.getVisibility() == View.VISIBLE) {
                    scrollViewTextSample.setVisibility(View.INVISIBLE);
                } else {
                    scrollViewTextSample.setVisibility(View.VISIBLE);
                }
                seekBarTextSize.setVisibility(View.INVISIBLE);
                break;
            case R.id.imgTextBold:
                // Applies the style on top of the current typeface and sets the width in ems to
                // the trimmed text length; for example, "  Happy " gives 5 ems.
                txtMessage.setTypeface(txtMessage.getTypeface(), Typeface.BOLD);
                txtMessage.setEms(txtMessage.getText().toString().trim().length());
                break;
            case R.id.imgItalic:
                txtMessage.setTypeface(txtMessage.getTypeface(), Typeface.ITALIC);
                txtMessage.setEms(txtMessage.getText().toString().trim().length());
                break;
            case R.id.imgBoldItalic:
                txtMessage.setTypeface(txtMessage.getTypeface(), Typeface.BOLD_ITALIC);
                txtMessage.setEms(txtMessage.getText().toString().trim().length());
                break;
            case R.id.imgTextColor:
                showColorPicker();
                break;
            case R.id.imgTextSize:
                seekBarTextSize.setVisibility(View.VISIBLE);
                scrollViewTextSample.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera may write its photo while this activity is recreated.
        if (savedInstanceState != null) {
            // Read before any view exists, since only the pending camera path must survive.
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        }
        setContentView(R.layout.activity_main);
        // bind must come before the calls below, which all use the bound views. initialize must
        // run before handleIncomingIntent because it sets sourceType.
        ButterKnife.bind(this);
        initialize();
        handleIncomingIntent();
        setupTextView();
        populateFilters();
        populateFrames();
        populateTextStyles();
        loadBannerAd();
        setupInterstitialAd();
        showLoadingDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1112 is the camera request from onCameraChosen; a grant starts the capture right away.
        if (requestCode == 1112) {
            fr.arnaudguyon.perm.PermResults permResult = new fr.arnaudguyon.perm.PermResults(permissions, grantResults);
            if (permResult.isGranted()) {
                dispatchTakePicture();
            } else if (permResult.isDenied()) {
                Toast.makeText(this, "Camera Permission denied", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Camera Permission cancelled", Toast.LENGTH_LONG).show();
            }
        }else if (requestCode == 1114 || requestCode == 1113){
            fr.arnaudguyon.perm.PermResults permResult = new fr.arnaudguyon.perm.PermResults(permissions, grantResults);
            if (permResult.isGranted()) {
                if (requestCode == 1114) {
                    imageSaver.saveLayout(layoutRoot, MainActivity.this);
                }else{
                    shareImage();
                }
            } else if (permResult.isDenied()) {
                Toast.makeText(this, "external Permission denied", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "external Permission cancelled", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("DEV", "onResume");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads back.
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    void setupTextView() {
        // Gives txtMessage RelativeLayout params, which DragTouchListener casts to and moves by
        // margins.
        RelativeLayout.LayoutParams params = new
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        txtMessage.setLayoutParams(params);
        txtMessage.setOnTouchListener(new DragTouchListener());
        seekBarTextSize.setOnSeekBarChangeListener(new TextSizeSeekListener(this));
    }


    void handleIncomingIntent() {
        // hasMode starts false, so setMode(0) simply hides the panels.
        setMode(0);
        if (sourceType == SOURCE_BITMAP) {
            Bitmap selectedImage = getIntent().getParcelableExtra(imageExtraKey);
            loadImage(SOURCE_BITMAP, selectedImage, null);
        } else if (sourceType == SOURCE_URI) {
            // For SOURCE_URI the extra is the Uri that start() stored.
            Uri selectedUri = getIntent().getParcelableExtra(imageExtraKey);
            loadImage(SOURCE_URI, null, selectedUri);
        }
    }

    void initialize() {
        // Must run before handleIncomingIntent, which branches on sourceType.
        sourceType = getIntent().getIntExtra(typeExtraKey, 0);
        imageSaver = new DrawingCacheSaver(this, this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading..");
        loadingDialog.setCanceledOnTouchOutside(false);
    }


    public void showTextInputDialog() {
        InputTextDialog dialog = InputTextDialog.newInstance();
        dialog.setListener(new InputTextListener(this));
        dialog.show(getSupportFragmentManager(), null);
    }

    public void showColorPicker() {

        // Opens a flower-wheel color picker that starts at gray with density 12. Color changes, OK
        // and Cancel each go to a listener built with this activity.
        com.flask.colorpicker.builder.ColorPickerDialogBuilder mColorPicker = com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(this);
        mColorPicker.setTitle("Choose color");
        mColorPicker.initialColor(Color.GRAY);
        mColorPicker.wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER);
        mColorPicker.density(12);
        mColorPicker.setOnColorChangedListener(new ColorChangeListener(this));
        mColorPicker.setPositiveButton("OK", new ColorPickListener(this));
        mColorPicker.setNegativeButton("Cancel", new DialogCancelListener(this));
        mColorPicker.build().show();

    }

    private void shareUri(Uri imageUri) {
        // Remembers the Uri in the shareUri field, then opens a chooser for a single JPEG stream.
        shareUri = imageUri;
        ShareCompat.IntentBuilder intent = ShareCompat.IntentBuilder.from(this);
        intent.setStream(imageUri);
        intent.setType("image/jpeg");
        intent.startChooser();
    }

    /**
     * Moves the view by rewriting its left and top margins from raw screen coordinates. For
     * example, with a touch at x 300 and leftMargin 100 the offset is 200, so a move to x 350 sets
     * leftMargin to 150. Returning true for every event keeps the whole gesture in this listener.
     */
    private final class DragTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            // ACTION_MASK strips the pointer index, so multi-touch events match the pointer cases,
            // which do nothing.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    dragOffsetX = X - lParams.leftMargin;
                    dragOffsetY = Y - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    layoutParams.leftMargin = X - dragOffsetX;
                    layoutParams.topMargin = Y - dragOffsetY;
                    v.setLayoutParams(layoutParams);
                    break;
            }
            return true;
        }
    }

    /**
     * Stores the source type and the Uri under the keys that initialize and handleIncomingIntent
     * read.
     */
    public static void start(Context context, int sourceType, Uri getUri) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra(typeExtraKey, sourceType);
        starter.putExtra(imageExtraKey, getUri);
        context.startActivity(starter);
    }


    public Uri createPhotoUri(String photoFileName) {
        Uri photoUri = null;
        if (isExternalStorageMounted()) {
            File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "DEV");
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                Log.d("DEV", "failed to create directory");
            }

            File photoFile = new File(currentPhotoPath);
            if (Build.VERSION.SDK_INT <= 20) {
                photoUri = Uri.fromFile(photoFile);
            } else {
                // Use authority for get content URI
                photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile);
            }
        }
        return photoUri;
    }

    public Uri saveBitmapToMedia(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage returns a content Uri string for the new MediaStore entry, titled "Title",
        // and that string is parsed into the returned Uri.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    @Override
    public void onCameraChosen() {
        // Same pattern as save and share. A grant dispatches the capture; otherwise the permission
        // is requested with code 1112 and onRequestPermissionsResult resumes.
        Perm perm = new Perm(this, Manifest.permission.CAMERA);
        if (perm.isGranted()) {
            dispatchTakePicture();
        } else if (perm.isDenied()) {
            Toast.makeText(this, "Camera Permission already denied", Toast.LENGTH_LONG).show();
            perm.askPermission(1112);
        } else {
            perm.askPermission(1112);
        }
    }

    @Override
    public void onImageSaved(Uri fileUri) {
        lastSavedUri = fileUri;
        String[] paths = new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()};
        MediaScannerConnection.scanFile(this, paths, null, new MediaScanCompleteListener(this));
        Log.d("DEV", "onSaveImageSuccess");
        if (interstitialAd.isLoaded() ) {
            interstitialAd.show();
        } else {
            PreviewActivity.start(this, lastSavedUri);
        }

    }

    public void refreshGallery(Uri photoUri) {
        Log.d("DEV", "refreshAndroidGallery");
        // API 19 and up sends a scan broadcast for this one Uri; older versions send a
        // media-mounted broadcast for the whole external storage root.
        if (Build.VERSION.SDK_INT >= 19) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(photoUri);
            this.sendBroadcast(mediaScanIntent);
        } else {
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }


    // Shows the panel for the given mode; choosing the open mode again closes the panel.
    void setMode(int mode) {
        // The default branch leaves currentMode as it was but clears hasMode. Because hasMode is
        // then false, the next tap on that same mode opens the panel instead of closing it again.
        if (currentMode == mode && hasMode) {
            mode = 0;
        }
        switch (mode) {
            default:
                scrollViewFilter.setVisibility(View.GONE);
                scrollViewFrame.setVisibility(View.GONE);
                frameCollection.setVisibility(View.GONE);
                hasMode = false;
                break;
            case MODE_FILTER:
                scrollViewFilter.setVisibility(View.VISIBLE);
                scrollViewFrame.setVisibility(View.GONE);
                layoutManageText.setVisibility(View.GONE);
                layoutTextStyle.setVisibility(View.GONE);
                frameCollection.setVisibility(View.VISIBLE);
                currentMode = mode;
                hasMode = true;
                break;
            case MODE_FRAME:
                scrollViewFilter.setVisibility(View.GONE);
                scrollViewFrame.setVisibility(View.VISIBLE);
                layoutManageText.setVisibility(View.GONE);
                layoutTextStyle.setVisibility(View.GONE);
                frameCollection.setVisibility(View.VISIBLE);
                currentMode = mode;
                hasMode = true;
                break;
            case MODE_TEXT:
                scrollViewFilter.setVisibility(View.GONE);
                scrollViewFrame.setVisibility(View.GONE);
                layoutManageText.setVisibility(View.VISIBLE);
                layoutTextStyle.setVisibility(View.VISIBLE);
                frameCollection.setVisibility(View.VISIBLE);
                currentMode = mode;
                hasMode = true;
                break;
        }
    }

    void loadImage(int sourceType, Bitmap bitmap, Uri uri) {
        // A Bitmap source leaves selectedUri unchanged, so applyFilter then uses the Uri loaded
        // earlier, or does nothing if there is none.
        if (sourceType == SOURCE_BITMAP) {
            imgSelect.setImageBitmap(bitmap);
        } else if (sourceType == SOURCE_URI) {
            selectedUri = uri;
            imgSelect.setImage(uri);
        }

    }

    void applyFilter(ColorMatrixColorFilter colorFilter) {
        // imgSelect receives the filter together with the source Uri, so a filter can be applied
        // only when the image came from a Uri.
        if (selectedUri != null) {
            imgSelect.applyFilter(colorFilter, selectedUri);
        }
    }
}
