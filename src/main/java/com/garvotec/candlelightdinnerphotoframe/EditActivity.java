/*
 * Edits one photo in a landscape, full-screen layout. A camera or gallery pick is loaded into
 * iv_img, and the user can lay a frame drawable over it, run it through one of 17 GPUImage
 * filters, and add drawable and text stickers. Filter taps render originalBitmap, which an effect
 * press captures, and the thumbnails come from a background pass through reponse_listener. Four
 * flags track which panel is open, so onBackPressed either closes panels or asks to exit. Save
 * snapshots flEditor, trims it and writes a JPEG, and on success opens ShareActivity.
 */
package com.garvotec.candlelightdinnerphotoframe;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.garvotec.candlelightdinnerphotoframe.Filter.IF1977Filter;
import com.garvotec.candlelightdinnerphotoframe.Filter.IFAmaroFilter;
import com.garvotec.candlelightdinnerphotoframe.Filter.IFBrannanFilter;
import com.garvotec.candlelightdinnerphotoframe.Filter.IFEarlybirdFilter;
import com.garvotec.candlelightdinnerphotoframe.Filter.IFHefeFilter;
import com.garvotec.candlelightdinnerphotoframe.Filter.IFHudsonFilter;
import com.garvotec.candlelightdinnerphotoframe.Filter.IFInkwellFilter;
import com.garvotec.candlelightdinnerphotoframe.Filter.IFLomoFilter;
import com.garvotec.candlelightdinnerphotoframe.Filter.IFLordKelvinFilter;
import com.garvotec.candlelightdinnerphotoframe.Filter.IFNashvilleFilter;
import com.garvotec.candlelightdinnerphotoframe.Filter.IFRiseFilter;
import com.garvotec.candlelightdinnerphotoframe.Filter.IFSierraFilter;
import com.garvotec.candlelightdinnerphotoframe.Filter.IFSutroFilter;
import com.garvotec.candlelightdinnerphotoframe.Filter.IFToasterFilter;
import com.garvotec.candlelightdinnerphotoframe.Filter.IFValenciaFilter;
import com.garvotec.candlelightdinnerphotoframe.Filter.IFWaldenFilter;
import com.garvotec.candlelightdinnerphotoframe.Filter.IFXprollFilter;
import com.garvotec.candlelightdinnerphotoframe.Sticker.DrawableSticker;
import com.garvotec.candlelightdinnerphotoframe.Sticker.Fragment_Sticker;
import com.garvotec.candlelightdinnerphotoframe.Sticker.Sticker;
import com.garvotec.candlelightdinnerphotoframe.Sticker.StickerData;
import com.garvotec.candlelightdinnerphotoframe.Sticker.TextSticker;
import com.garvotec.candlelightdinnerphotoframe.Sticker.TextStickerView;
import com.garvotec.candlelightdinnerphotoframe.Utils.Constant;
import com.garvotec.candlelightdinnerphotoframe.Utils.FontProvider;
import com.garvotec.candlelightdinnerphotoframe.Utils.FrameAdapter;
import com.garvotec.candlelightdinnerphotoframe.Utils.FrameModel;
import com.garvotec.candlelightdinnerphotoframe.Utils.HorizontalListView;
import com.garvotec.candlelightdinnerphotoframe.Utils.MultiTouchListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Implements OnClickListener so that the eight toolbar buttons share one onClick switch keyed on
 * the view id.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener {

   // Effect Screen
    HorizontalScrollView HsList;
    /**
     * Row inside HsList that holds the filter thumbnails. Its child count tells the effect button
     * whether thumbnails already exist.
     */
    LinearLayout llHsList;
    /////////////////////
    LineColorPicker picker1, picker2, picker3;
    RelativeLayout rel_text;

    /**
     * linearFontView is the row of text tools, and the three view layouts are sub-panels that take
     * its place while open.
     */
    LinearLayout linearFontView, text_color_view, text_font_view, text_shadow_view;
    /**
     * Tool buttons of the text panel. Each has a matching Rel layout that changeFontVisibility
     * shows only for the last tapped tool.
     */
    LinearLayout fontAdd, fontColor, fontType, fontEdit, fontShadow;
    RelativeLayout fontAddRel, fontColorRel, fontTypeRel, fontEditRel, fontShadowRel;

    LinearLayout text_shadow_view_back, text_color_view_back, text_font_view_back;

    RecyclerView font_list;
    FontsAdapter fontsAdapter;
    FontProvider fontProvider;

    private FrameAdapter frameAdapter;
    LinearLayout llCamera, llGallery, llBack, llSave, lleffect, llFrame, llSticker, llText;

    SeekBar radiusSeekbar;

    public static final float DEFAULT_MIN_SCALE = 1.0f;
    /**
     * Set by create_Save_Image to the trimmed capture before ShareActivity starts. Because it is
     * static, it outlives this activity instance.
     */
    public static Bitmap finalEditedBitmapImage=null;
    public static String _url;
    /**
     * Unfiltered source for every filter tap and for the Original thumbnail. It is null until the
     * effect button captures it, and SetImageView clears it for each new photo.
     */
    Bitmap originalBitmap;
    Activity activity;
    /**
     * Created at the end of onCreate and reused for each filter tap, with its filter and image
     * swapped every time.
     */
    GPUImage mGpuImage;

    FrameLayout flEditor;
    ImageView iv_frm, iv_img;
    private HorizontalListView grid_Frame;

    AdRequest AdRequest;
    private boolean isAlreadySave;
    /**
     * Set by the sticker button. It marks a panel as open for onBackPressed.
     */
    private boolean isStickerFlag = false;
    private Boolean isImgSelected = false;
    /**
     * Set by the text button so that Back closes the text panel before anything else.
     */
    private boolean isTextFlag = false;

    ArrayList<FrameModel> frameList;
    /**
     * Both start true, so the first effect or frame press opens its strip. True means the next
     * press opens the strip; false means it is showing and the next press closes it.
     */
    private Boolean flagForFrame = true, flagForTheme = true;

    TextStickerView stickerView;

    /**
     * The text sticker that the color, shadow, font and edit controls change. It stays null until
     * a sticker is added through loadSticker or a text sticker is clicked.
     */
    TextSticker temp_sticker = null;
    /**
     * Keeps the most recently created text sticker. loadSticker also copies it into temp_sticker.
     */
    TextSticker textsticker;

    SmartTabLayout viewPagerTab;
    ViewPager viewPager;
    LinearLayout stickerFullLayout, stickerCross, stickerCheck;
    TextView stickerCount;

    /**
     * RE_CAMERA and RE_GALLERY go to startActivityForResult. The other three codes go to
     * permission requests, and onRequestPermissionsResult branches on them.
     */
    private static final int RE_CAMERA = 1;
    private static final int RE_GALLERY = 2;
    /**
     * Content Uri of the empty MediaStore row that opencamera creates. onActivityResult queries it
     * to find the file the camera wrote.
     */
    private Uri mPhotoUri;
    private String mCurrentPhotoPath;
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 4;
    private static final int GALLERY_REQUEST_CODE = 5;
    private static final int SAVE_REQUEST_CODE = 6;

    /**
     * Clickable thumbnail layouts in strip order. Index 0 is the Original thumbnail, and index j
     * is the filter at fList index j - 1.
     */
    ArrayList<LinearLayout> ivFilterEffect;
    /**
     * Parent views of the thumbnail images. The cast needs ivThumb in lay_thumb to sit inside a
     * FrameLayout.
     */
    ArrayList<FrameLayout> hsViewsFilterList = new ArrayList<FrameLayout>();

    /**
     * Labels in the same order that addFilters fills fList, one name for each filter.
     */
    String[] thumbName = new String[]{"1977","Amaro","Brannan","Earlybird","Hefe","Hudson","Inkwell","Lomo","Lord Kelvin","Nashville","Rise","Sierra","Sutro","Toaster","Valencia","Walden","Xp roll"};
    /**
     * Filters tried in order by the thumbnail pass. onclickFilterApply picks from them by strip
     * position.
     */
    List<GPUImageFilter> fList = new ArrayList<GPUImageFilter>();

    /**
     * Gate that reponse_listener checks before it adds a thumbnail, both before posting and again
     * on the UI thread.
     */
    boolean addEffectThumbsAsync = true;
    /**
     * Count of filter thumbnails labelled so far. It picks the next name from thumbName and
     * becomes the tag of the new thumbnail.
     */
    int thumbIndex;

    /**
     * Shared by every thumbnail, including Original. It finds which one was tapped by comparing
     * view identity against ivFilterEffect.
     */
    View.OnClickListener onclickFilterApply = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Starts at 1 because position 0 is the Original thumbnail, whose image restores the
            // photo through its own listener. Example: a tap on position 2 sets filterIndex 1, the
            // second filter in fList.
            for (int j = 1; j < ivFilterEffect.size(); j++) {
                if (v == ivFilterEffect.get(j)) {
                    Constant.filterIndex = j - 1;
                    // Constant.tempbitmap and Constant.rotbitmap are static and shared with other
                    // classes, so they carry the latest filtered result beyond this method.
                    Constant.tempbitmap = originalBitmap;
                    // Always filters originalBitmap, not the image currently shown, so picking a
                    // second filter replaces the first instead of stacking on it.
                    mGpuImage.setFilter(fList.get(Constant.filterIndex));
                    mGpuImage.setImage(Constant.tempbitmap);
                    // getBitmapWithFilterApplied returns a new bitmap, so originalBitmap is left
                    // as it was and stays available for the next filter.
                    Constant.tempbitmap = mGpuImage.getBitmapWithFilterApplied();
                    Constant.rotbitmap = Constant.tempbitmap;
                    iv_img.setImageDrawable(new BitmapDrawable(Constant.tempbitmap));
                }
            }
        }
    };


    /**
     * Fills the effect strip. onPreExecute runs on the calling UI thread and adds the Original
     * thumbnail at once, the background step filters a small copy, and reponse_listener adds each
     * result.
     */
    private class addThumbToHs extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh list, so the tap lookup sees only the thumbnails of this pass, starting with
            // Original at index 0.
            ivFilterEffect = new ArrayList<LinearLayout>();
            // Reads originalBitmap, so the effect button must set it before it calls execute.
            addDefaultThumb();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Resets the label counter once the background call has returned.
            thumbIndex = 0;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Exceptions from the filter pass are only printed. Thumbnails already added stay in
            // the strip.
            try {
                // Filters are applied to a 120 x 120 center-cropped copy of originalBitmap, not the
                // full image. Each result arrives through reponse_listener.
                GPUImage.getBitmapForMultipleFilters(ThumbnailUtils.extractThumbnail(originalBitmap, 120, 120), fList, reponse_listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Called off the UI thread once for each filtered thumbnail. All view work is posted with
     * runOnUiThread, because Android views may only be changed on the main thread.
     */
    GPUImage.ResponseListener<Bitmap> reponse_listener = new GPUImage.ResponseListener<Bitmap>() {
        @Override
        public void response(final Bitmap item) {

            if (addEffectThumbsAsync) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Wraps each thumbnail in its own centered layout with the same padding
                        // dimensions as the Original thumbnail, so all entries in the strip match.
                        LinearLayout layout = new LinearLayout(getApplicationContext());
                        layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                        layout.setGravity(Gravity.CENTER);

                        int hslaypadding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
                        int lhslaypadding = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);

                        layout.setPadding(lhslaypadding, hslaypadding, lhslaypadding, hslaypadding);

                        View child = getLayoutInflater().inflate(R.layout.lay_thumb, null);
                        LinearLayout fl = (LinearLayout) child.findViewById(R.id.llThumb);
                        final ImageView iv = (ImageView) child.findViewById(R.id.ivThumb);


                        iv.setImageBitmap(item);

                        TextView tvEffect = (TextView) child.findViewById(R.id.tvEffectName);
                        // thumbIndex counts thumbnails added so far and indexes thumbName, which
                        // holds 17 names for the 17 filters in fList, so it must stay within 0 to 16.
                        tvEffect.setText(thumbName[thumbIndex]);
                        tvEffect.setTextColor(Color.BLACK);

                        // The increment comes before setTag, so tags follow ivFilterEffect
                        // positions: Original has 0 and the first filter has 1.
                        thumbIndex++;
                        fl.setTag(thumbIndex);

                        fl.setOnClickListener(onclickFilterApply);

                        // Checked again on the UI thread because the flag may change between the
                        // post and the run.
                        if (addEffectThumbsAsync) {
                            ivFilterEffect.add(fl);
                            layout.addView(child);
                            hsViewsFilterList.add((FrameLayout) iv.getParent());
                            llHsList.addView(layout);
                        }
                    }
                });
            }
        }
    };


    /**
     * Builds the editor screen. It wires the toolbar, the sticker and text panels, the frame strip
     * and the filter list, then creates mGpuImage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to landscape and hides the status bar for the whole session.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_edit);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Kept so that code which needs this Activity can reach it through a field.
        activity = this;
        AdRequest = new AdRequest.Builder().build();

        iv_frm = (ImageView) findViewById(R.id.iv_frm);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        flEditor = (FrameLayout) findViewById(R.id.flEditor);

        llBack = (LinearLayout) findViewById(R.id.llBack);
        llBack.setOnClickListener(this);
        llSave = (LinearLayout) findViewById(R.id.llSave);
        llSave.setOnClickListener(this);
        lleffect = (LinearLayout) findViewById(R.id.lleffect);
        lleffect.setOnClickListener(this);
        llFrame = (LinearLayout) findViewById(R.id.llFrame);
        llFrame.setOnClickListener(this);
        llCamera = (LinearLayout) findViewById(R.id.llCamera);
        llCamera.setOnClickListener(this);
        llGallery = (LinearLayout) findViewById(R.id.llGallery);
        llGallery.setOnClickListener(this);
        llSticker = (LinearLayout) findViewById(R.id.llSticker);
        llSticker.setOnClickListener(this);
        llText = (LinearLayout) findViewById(R.id.llText);
        llText.setOnClickListener(this);

        // Runs before any button can be tapped. It sets rel_text, stickerView and the sticker
        // pager that onClick uses, and starts the first sticker list fill.
        StickerAndText();

        // Must run before the first click, because every toolbar case touches grid_Frame.
        setFrameList();

        llHsList = (LinearLayout) findViewById(R.id.llhsList);
        HsList = (HorizontalScrollView) findViewById(R.id.hsFilterList);

        // Fills fList before the effect button can start the thumbnail pass, which filters through
        // every entry.
        addFilters();
        mGpuImage = new GPUImage(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // back button
            case R.id.llBack:
                // Back first closes any open panel. Otherwise it asks to exit, and in either case
                // the effect strip is hidden afterwards.
                onBackPressed();
                HsList.setVisibility(View.INVISIBLE);
                break;

            case R.id.lleffect:
                // A strip hidden by Back or another button counts as closed, as after a press
                // that hides it, so one press shows it.
                if (HsList.getVisibility() != View.VISIBLE) {
                    isStickerFlag = true;
                    flagForFrame = true;
                    flagForTheme = true;
                }
                rel_text.setVisibility(View.INVISIBLE);
                grid_Frame.setVisibility(View.INVISIBLE);
                // If the flag is true this press opens the strip; otherwise the else branch closes
                // it and resets all flags to true.
                if (flagForTheme) {
                    if (iv_img.getDrawable() != null) {
                        // Thumbnails are built only once, from the image present on the first
                        // press. originalBitmap, the bitmap that filter clicks process, is taken from
                        // the first press after a photo is loaded, so it stays unfiltered.
                        if (flagForTheme) {
                            if (originalBitmap == null) {
                                // The cast requires iv_img's drawable to be a BitmapDrawable.
                                originalBitmap = ((BitmapDrawable) iv_img.getDrawable()).getBitmap();
                            }
                            // On the first press the strip is only filled, because execute runs
                            // addDefaultThumb at once. The branch that shows it runs on a later
                            // press, once llHsList has children.
                            if (llHsList.getChildCount() < 1) {
                                new addThumbToHs().execute();
                            } else {
                                HsList.setVisibility(View.VISIBLE);
                                grid_Frame.setVisibility(View.GONE);
                                flagForTheme = false;
                            }
                        }
                    } else {
                        // Shown when iv_img has no drawable yet, for example before any photo has
                        // been loaded.
                        Toast.makeText(EditActivity.this, "Image is not selected ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Closing also hides the frame grid and sets every flag back to true, so the
                    // next effect or frame press opens its strip.
                    HsList.setVisibility(View.GONE);
                    grid_Frame.setVisibility(View.GONE);
                    isStickerFlag = true;
                    flagForFrame = true;
                    flagForTheme = true;
                }
                break;

            case R.id.llFrame:
                // Toggles the frame strip, and keeps the effect strip hidden so only one strip
                // shows at a time. A strip hidden by Back or another button counts as closed.
                if (grid_Frame.getVisibility() != View.VISIBLE) {
                    isStickerFlag = true;
                    flagForFrame = true;
                    flagForTheme = true;
                }
                // Example: with the grid hidden, a press sets the flags true and shows it. The
                // next press, with the grid visible, finds flagForFrame false and hides it.
                if (flagForFrame) {
                    HsList.setVisibility(View.GONE);
                    grid_Frame.setVisibility(View.VISIBLE);
                    flagForFrame = false;
                } else {
                    HsList.setVisibility(View.GONE);
                    grid_Frame.setVisibility(View.GONE);
                    isStickerFlag = true;
                    flagForFrame = true;
                    flagForTheme = true;
                }
                break;

            case R.id.llSave:
                rel_text.setVisibility(View.INVISIBLE);
                // Without a loaded photo this case does nothing and shows no message.
                if (isImgSelected) {
                    // The sticker view is locked before the capture so stickers cannot be moved
                    // while the screen is saved.
                    stickerView.setLocked(true);
                    // Runtime permission checks exist from Android M. Older versions grant
                    // WRITE_EXTERNAL_STORAGE at install, so those devices save directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            create_Save_Image();
                            stickerView.setLocked(true);
                        } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Its own request code, so that a grant saves the image.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SAVE_REQUEST_CODE);
                        }
                    } else {
                        create_Save_Image();
                    }
                }
                break;

            case R.id.llCamera:
                rel_text.setVisibility(View.INVISIBLE);
                grid_Frame.setVisibility(View.INVISIBLE);
                HsList.setVisibility(View.INVISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Returns true only when camera and storage are already granted. Otherwise it
                    // requests the missing ones and onRequestPermissionsResult opens the camera on
                    // a grant.
                    if (checkAndRequestPermissions()) {
                        opencamera();
                    }
                } else {
                    opencamera();
                }
                break;

            case R.id.llGallery:
                rel_text.setVisibility(View.INVISIBLE);
                grid_Frame.setVisibility(View.INVISIBLE);
                HsList.setVisibility(View.INVISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // With READ_EXTERNAL_STORAGE granted the picker opens at once. Otherwise the
                    // request result under GALLERY_REQUEST_CODE opens it.
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, GALLERY_REQUEST_CODE);
                    }
                } else {
                    openGallery();
                }
                break;

            // Opens the sticker panel and rebuilds its pager on each press: five pages of
            // Fragment_Sticker, whose tab icons openDialog supplies by position.
            case R.id.llSticker:
                isStickerFlag = true;
                rel_text.setVisibility(View.INVISIBLE);
                stickerFullLayout.setVisibility(View.VISIBLE);
                HsList.setVisibility(View.INVISIBLE);
                grid_Frame.setVisibility(View.INVISIBLE);
                FragmentPagerItems pages = new FragmentPagerItems(this);
                pages.add(FragmentPagerItem.of("Fragment_Sticker1", Fragment_Sticker.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker2", Fragment_Sticker.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker3", Fragment_Sticker.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker4", Fragment_Sticker.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker5", Fragment_Sticker.class));
                // A new adapter each time, so each opening of the panel starts with freshly
                // created pages.
                viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
                viewPagerTab.setViewPager(viewPager);
                break;

            case R.id.llText:
                HsList.setVisibility(View.INVISIBLE);
                grid_Frame.setVisibility(View.INVISIBLE);
                // Marks the text panel as open, so Back closes it before it offers to exit.
                isTextFlag = true;
                rel_text.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Asks the camera app to write the photo into a new MediaStore entry instead of returning a
     * thumbnail in the result Intent.
     */
    private void opencamera() {
        // Inserts an empty image row to get a content Uri for EXTRA_OUTPUT, and keeps that Uri so
        // the result handler can find the file.
        mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        startActivityForResult(cameraIntent, RE_CAMERA);
    }

    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, RE_GALLERY);
    }

    /**
     * Loads the photo returned by the camera or the gallery. Results other than RESULT_OK, such as
     * a cancel, leave the current image and isImgSelected unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RE_CAMERA:
                    String photoFileName = null;
                    final String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.Media.DATA};
                    // Reads the DATA column of the row that opencamera created to get the file
                    // path the camera wrote to. The column must exist, or getColumnIndexOrThrow
                    // throws.
                    Cursor c = getContentResolver().query(mPhotoUri, projection, null, null, null);
                    c.moveToFirst();
                    photoFileName = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    c.close();
                    SetImageView(photoFileName);
                    isImgSelected = true;
                    break;
                case RE_GALLERY:
                    // The picked image comes back as a content Uri in the result Intent.
                    Uri uri = data.getData();
                    mCurrentPhotoPath = Constant.getRealPathFromUri(this, uri);
                    // Removes any "file:/" text from the path that Constant.getRealPathFromUri
                    // returns before it goes to Glide.
                    SetImageView(mCurrentPhotoPath.replace("file:/", ""));
                    isImgSelected = true;
                    break;
            }
        }
    }

    /**
     * Shows a new photo and prepares it for editing. Glide loads it in the background, so iv_img's
     * drawable is not yet the new photo when this method returns.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void SetImageView(String url) {
        Glide.with(this).load(url).asBitmap().fitCenter().into(iv_img);
        // Cleared so that the next effect press captures the new photo as the unfiltered source.
        originalBitmap = null;
        // Attaches MultiTouchListener to the photo view and replaces any earlier touch listener.
        iv_img.setOnTouchListener(new MultiTouchListener());
    }

    /**
     * Fills the frame list, binds it to the horizontal grid, and draws the chosen frame over the
     * photo when an item is tapped.
     */
    private void setFrameList() {
        setArraylistForFrame();   // Set all frames at grid
        grid_Frame = (HorizontalListView) findViewById(R.id.grid_Frame);
        frameAdapter = new FrameAdapter(EditActivity.this, frameList);
        grid_Frame.setAdapter(frameAdapter);

        grid_Frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getFrmId gives a drawable resource id, which is loaded and set on the overlay
                // view iv_frm.
                int FrameId = frameList.get(position).getFrmId();
                iv_frm.setImageDrawable(getResources().getDrawable(FrameId));
                // FIT_XY stretches the frame to the full size of iv_frm, whatever its aspect
                // ratio.
                iv_frm.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        });
    }

    /**
     * 21 entries, each pairing two drawables from the same numbered set. FrameAdapter shows the
     * list, and a tap uses getFrmId.
     */
    private void setArraylistForFrame() {
        frameList = new ArrayList<>();
        frameList.add(new FrameModel(R.drawable.sframe1, R.drawable.frame1));
        frameList.add(new FrameModel(R.drawable.sframe2, R.drawable.frame2));
        frameList.add(new FrameModel(R.drawable.sframe3, R.drawable.frame3));
        frameList.add(new FrameModel(R.drawable.sframe4, R.drawable.frame4));
        frameList.add(new FrameModel(R.drawable.sframe5, R.drawable.frame5));
        frameList.add(new FrameModel(R.drawable.sframe6, R.drawable.frame6));
        frameList.add(new FrameModel(R.drawable.sframe7, R.drawable.frame7));
        frameList.add(new FrameModel(R.drawable.sframe8, R.drawable.frame8));
        frameList.add(new FrameModel(R.drawable.sframe9, R.drawable.frame9));
        frameList.add(new FrameModel(R.drawable.sframe10, R.drawable.frame10));
        frameList.add(new FrameModel(R.drawable.sframe11, R.drawable.frame11));
        frameList.add(new FrameModel(R.drawable.sframe12, R.drawable.frame12));
        frameList.add(new FrameModel(R.drawable.sframe13, R.drawable.frame13));
        frameList.add(new FrameModel(R.drawable.sframe14, R.drawable.frame14));
        frameList.add(new FrameModel(R.drawable.sframe15, R.drawable.frame15));
        frameList.add(new FrameModel(R.drawable.sframe16, R.drawable.frame16));
        frameList.add(new FrameModel(R.drawable.sframe17, R.drawable.frame17));
        frameList.add(new FrameModel(R.drawable.sframe18, R.drawable.frame18));
        frameList.add(new FrameModel(R.drawable.sframe19, R.drawable.frame19));
        frameList.add(new FrameModel(R.drawable.sframe20, R.drawable.frame20));
        frameList.add(new FrameModel(R.drawable.sframe21, R.drawable.frame21));
    }

    /**
     * Adds the 17 filters in the order of thumbName. If a constructor throws, the filters after it
     * are skipped and fList ends up shorter than thumbName.
     */
    public void addFilters() {
        try {
            fList.add(new IF1977Filter(getApplicationContext()));
            fList.add(new IFAmaroFilter(getApplicationContext()));
            fList.add(new IFBrannanFilter(getApplicationContext()));
            fList.add(new IFEarlybirdFilter(getApplicationContext()));
            fList.add(new IFHefeFilter(getApplicationContext()));
            fList.add(new IFHudsonFilter(getApplicationContext()));
            fList.add(new IFInkwellFilter(getApplicationContext()));
            fList.add(new IFLomoFilter(getApplicationContext()));
            fList.add(new IFLordKelvinFilter(getApplicationContext()));
            fList.add(new IFNashvilleFilter(getApplicationContext()));
            fList.add(new IFRiseFilter(getApplicationContext()));
            fList.add(new IFSierraFilter(getApplicationContext()));
            fList.add(new IFSutroFilter(getApplicationContext()));
            fList.add(new IFToasterFilter(getApplicationContext()));
            fList.add(new IFValenciaFilter(getApplicationContext()));
            fList.add(new IFWaldenFilter(getApplicationContext()));
            fList.add(new IFXprollFilter(getApplicationContext()));

            thumbIndex = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the first strip entry, the unfiltered photo labelled Original. It becomes index 0 of
     * ivFilterEffect and the first child of llHsList.
     */
    public void addDefaultThumb() {
        LinearLayout layout = new LinearLayout(getApplicationContext());
        layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);

        int hslaypadding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
        int lhslaypadding = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);

        layout.setPadding(lhslaypadding, hslaypadding, lhslaypadding, hslaypadding);

        View child = getLayoutInflater().inflate(R.layout.lay_thumb, null);
        LinearLayout fl = (LinearLayout) child.findViewById(R.id.llThumb);
        ImageView iv = (ImageView) child.findViewById(R.id.ivThumb);


        // Shows a 120 x 120 center crop of originalBitmap, the same crop size the filter
        // thumbnails use.
        iv.setImageBitmap(ThumbnailUtils.extractThumbnail(originalBitmap, 120, 120));

        TextView tvEffect = (TextView) child.findViewById(R.id.tvEffectName);
        tvEffect.setText("Original");
        tvEffect.setTextColor(Color.WHITE);

        // Tapping the image itself restores originalBitmap. Taps on the surrounding layout go to
        // onclickFilterApply, which skips index 0.
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iv_img.setImageDrawable(new BitmapDrawable(originalBitmap));
            }
        });

        // Tag 0 fits the numbering where filter thumbnails carry tags 1 to 17.
        fl.setTag(0);
        fl.setOnClickListener(onclickFilterApply);
        ivFilterEffect.add(fl);
        layout.addView(child);
        hsViewsFilterList.add((FrameLayout) iv.getParent());
        llHsList.addView(layout);
    }

   ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void resetFlag() {
        // After all flags are false, the effect and frame buttons find their strips hidden and set
        // their flags back to true, so one press opens a strip again. A second Back now shows the
        // exit dialog.
        isStickerFlag = false;
        isTextFlag = false;
        flagForFrame = false;
        flagForTheme = false;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    /* Text Implementation*/

    public static int HSVColor(float x, float y, float z) {
        // Builds an opaque color from hue in degrees, saturation and value, each of the last two
        // from 0 to 1. Example: HSVColor(0, 1, 1) gives opaque red, 0xFFFF0000.
        return Color.HSVToColor(255, new float[]{x, y, z});
    }

    /**
     * Palette lists that clickEvents fills once and copies into int arrays for the pickers.
     */
    ArrayList<Integer> colors11 = new ArrayList<>();
    ArrayList<Integer> colors22 = new ArrayList<>();

    /**
     * Sets up the sticker panel and the text panel. It finds the views, wires their listeners,
     * starts the sticker list fill and attaches the font list.
     */
    public void StickerAndText() {
        stickerFullLayout = (LinearLayout) findViewById(R.id.stickerFullLayout);
        // Starts hidden, and the sticker button shows it.
        stickerFullLayout.setVisibility(View.INVISIBLE);
        stickerCount = (TextView) findViewById(R.id.stickerCount);
        stickerView = (TextStickerView) findViewById(R.id.sticker_view);
        stickerCross = (LinearLayout) findViewById(R.id.stickerCross);
        stickerCheck = (LinearLayout) findViewById(R.id.stickerCheck);
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        // Locking is off, so stickers can be moved until save locks the view.
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new TextStickerView.OnStickerOperationListener() {

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

            }

            // A click on a text sticker makes it temp_sticker, so that later color, shadow, font
            // and edit changes apply to it. Other sticker types leave temp_sticker unchanged.
            @Override
            public void onStickerClicked(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    stickerView.replace(sticker);
                    temp_sticker = (TextSticker) sticker;
                    stickerView.invalidate();
                }
            }
        });

        // Sets up the pager and the tab icon provider before any page exists. The sticker button
        // adds the pages later.
        openDialog();

        stickerCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the selection: the panel closes and the list is rebuilt without adding
                // stickers.
                stickerLayout();
            }
        });

        stickerCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks every entry that fetchSticker fills (s0 to s391).
                for (int i = 0; i < Constant.stickerArrayList.size(); i++) {
                    // Each selected entry's name is looked up as a drawable resource in this
                    // package and added as a DrawableSticker.
                    if (Constant.stickerArrayList.get(i).isSelected()) {
                        stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(
                                        getApplicationContext(),
                                        getResources().getIdentifier(Constant.stickerArrayList.get(i).getName(), "drawable", getPackageName())))
                        );
                    }
                }
                // Closes the panel and rebuilds the list, so the next opening starts with nothing
                // selected.
                stickerLayout();
            }
        });

        // The list is cleared on the UI thread and refilled in the background.
        fetchSticker fs = new fetchSticker();
        fs.execute();

        /////////////////////////////////////////////////////////////////////////////////

        /* Text work in it*/

        rel_text = (RelativeLayout) findViewById(R.id.rel_text);

        linearFontView = (LinearLayout) findViewById(R.id.linearFontView);
        picker1 = (LineColorPicker) findViewById(R.id.picker1);
        picker2 = (LineColorPicker) findViewById(R.id.picker2);
        picker3 = (LineColorPicker) findViewById(R.id.picker3);

        radiusSeekbar = (SeekBar) findViewById(R.id.radiusSeekbar);

        fontAdd = (LinearLayout) findViewById(R.id.fontAdd);
        fontColor = (LinearLayout) findViewById(R.id.fontColor);

        fontAddRel = (RelativeLayout) findViewById(R.id.fontAddRel);
        fontColorRel = (RelativeLayout) findViewById(R.id.fontColorRel);

        text_color_view = (LinearLayout) findViewById(R.id.text_color_view);
        text_color_view_back = (LinearLayout) findViewById(R.id.text_color_view_back);

        fontType = (LinearLayout) findViewById(R.id.fontType);
        fontTypeRel = (RelativeLayout) findViewById(R.id.fontTypeRel);
        text_font_view_back = (LinearLayout) findViewById(R.id.text_font_view_back);
        text_font_view = (LinearLayout) findViewById(R.id.text_font_view);

        fontEdit = (LinearLayout) findViewById(R.id.fontEdit);
        fontEditRel = (RelativeLayout) findViewById(R.id.fontEditRel);

        fontShadow = (LinearLayout) findViewById(R.id.fontShadow);
        fontShadowRel = (RelativeLayout) findViewById(R.id.fontShadowRel);
        text_shadow_view = (LinearLayout) findViewById(R.id.text_shadow_view);
        text_shadow_view_back = (LinearLayout) findViewById(R.id.text_shadow_view_back);

        font_list = (RecyclerView) findViewById(R.id.font_list);
        // Horizontal, not reversed, so the fonts scroll sideways under the text tools.
        LinearLayoutManager linearLayoutManager_font = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        font_list.setLayoutManager(linearLayoutManager_font);

        // Must run after the pickers, the seek bar and the font buttons are found, because it sets
        // palettes and listeners on them.
        clickEvents();

        // FontProvider supplies both the font names the adapter lists and the typeface for each
        // name.
        fontProvider = new FontProvider(getResources());
        fontsAdapter = new FontsAdapter(this, fontProvider.getFontNames(), fontProvider);
        font_list.setAdapter(fontsAdapter);

        /*End Of Text*/
    }

    /**
     * Fills the three color pickers and wires every text tool. Each change is applied to
     * temp_sticker and redrawn, and does nothing while temp_sticker is null.
     */
    private void clickEvents() {
        // Hue steps from 0 to 360 inclusive in tens, giving 37 fully saturated, full value colors.
        for (int i = 0; i <= 360; i += 10) {
            colors11.add(HSVColor((float) i, 1, 1));
        }
        // Three saturations per hue, 0.25, 0.5 and 0.75, so this palette holds 37 x 3 = 111
        // lighter colors.
        for (int i = 0; i <= 360; i += 10) {
            colors22.add(HSVColor((float) i, 0.25f, 1));
            colors22.add(HSVColor((float) i, 0.5f, 1));
            colors22.add(HSVColor((float) i, 0.75f, 1));

        }
        // LineColorPicker takes an int array, so the boxed lists are copied entry by entry.
        int[] colors1 = new int[colors11.size()];
        int[] colors2 = new int[colors22.size()];
        for (int i = 0; i < colors1.length; i++) {
            colors1[i] = colors11.get(i);
        }
        for (int i = 0; i < colors2.length; i++) {
            colors2[i] = colors22.get(i);
        }
        picker1.setColors(colors1);
        picker2.setColors(colors2);
        // The shadow picker reuses the lighter palette of the text color picker.
        picker3.setColors(colors2);

        picker1.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                if (temp_sticker != null) {
                    temp_sticker.setTextColor(color);
                    stickerView.invalidate();
                }
            }
        });

        picker2.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                if (temp_sticker != null) {
                    temp_sticker.setTextColor(color);
                    stickerView.invalidate();
                }
            }
        });

        // Default shadow color until picker3 reports a choice. It must be set before the seek bar
        // can apply a shadow.
        InitialColor = ContextCompat.getColor(this, R.color.colorPrimary);
        // Shadow color and radius are stored separately, so changing one keeps the last value of
        // the other. Example: after radius 5 is chosen, picking a color applies that color with
        // radius 5.
        picker3.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                if (temp_sticker != null) {
                    InitialColor = color;
                    temp_sticker.setTextShadowColor(InitialRadius, InitialColor);
                    stickerView.invalidate();
                }
            }
        });

        radiusSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (temp_sticker != null) {
                    // The seek bar progress is used directly as the shadow radius passed to
                    // setTextShadowColor.
                    InitialRadius = i;
                    temp_sticker.setTextShadowColor(InitialRadius, InitialColor);
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        fontAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewTextSticker();
                // Each tool button calls changeFontVisibility with VISIBLE in its own slot, so
                // only that tool's Rel layout shows.
                changeFontVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        });
        fontColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorFont();
                changeFontVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        });
        // The back buttons close a sub-panel and bring back the tool row that colorFont, typeFont
        // or shadowFont hid.
        text_color_view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_color_view.setVisibility(View.INVISIBLE);
                linearFontView.setVisibility(View.VISIBLE);
            }
        });
        fontType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeFont();
                changeFontVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        });
        text_font_view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_font_view.setVisibility(View.INVISIBLE);
                linearFontView.setVisibility(View.VISIBLE);
            }
        });
        fontEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextSticker();
                changeFontVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
            }
        });
        fontShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shadowFont();
                changeFontVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
            }
        });
        text_shadow_view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_shadow_view.setVisibility(View.INVISIBLE);
                linearFontView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shadow radius and color shared by the seek bar and picker3. The radius starts at 2, and the
     * color is set in clickEvents.
     */
    int InitialRadius = 2;
    int InitialColor;
    /**
     * Position of the selected font as text. The empty string means no font has been picked, so no
     * border is shown.
     */
    String font_selection_position = "";

    /**
     * Asks for text with a dialog and hands it to loadSticker when Set is tapped. inputRange(2,
     * 100) sets the allowed length, and Cancel only dismisses.
     */
    private void addNewTextSticker() {
        new MaterialDialog.Builder(this)
                .title("Set Text")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(2, 100)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .negativeText("Cancel")
                .positiveText("Set")
                .input("", "", false,
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                loadSticker(input.toString());
                            }
                        }).show();
    }

    /**
     * Adds a new text sticker with the given text on a transparent background and makes it the
     * target of the text tools.
     */
    public void loadSticker(String text) {

        Drawable bubble = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
        textsticker = new TextSticker(getApplicationContext());
        textsticker.setDrawable(bubble);
        textsticker.setText(text);
        // Called after setText so the sticker is sized for the new text.
        textsticker.resizeText();
        stickerView.addSticker(textsticker);
        // From here on the color, shadow, font and edit controls act on this sticker, until
        // another text sticker is added or clicked.
        temp_sticker = textsticker;
    }

    /**
     * Shows the color sub-panel in place of the tool row. typeFont and shadowFont do the same for
     * fonts and shadow.
     */
    public void colorFont() {
        text_color_view.setVisibility(View.VISIBLE);
        linearFontView.setVisibility(View.INVISIBLE);
    }

    public void typeFont() {
        text_font_view.setVisibility(View.VISIBLE);
        linearFontView.setVisibility(View.INVISIBLE);
    }

    public void shadowFont() {
        text_shadow_view.setVisibility(View.VISIBLE);
        linearFontView.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets the five tool Rel layouts in the fixed order add, color, type, edit, shadow.
     */
    public void changeFontVisibility(int add, int color, int type, int edit, int shadow) {
        fontAddRel.setVisibility(add);
        fontColorRel.setVisibility(color);
        fontTypeRel.setVisibility(type);
        fontEditRel.setVisibility(edit);
        fontShadowRel.setVisibility(shadow);
    }

    /**
     * Lists the font names in their own typefaces. A tap applies that typeface to temp_sticker and
     * moves the selection border to the tapped row.
     */
    public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.ViewHolder> {

        List<String> fontNames;
        FontProvider fontProvider;
        LayoutInflater inflater;
        Context context;

        public FontsAdapter(Context context, List<String> fontNames, FontProvider fontProvider) {
            inflater = LayoutInflater.from(context);
            this.fontProvider = fontProvider;
            this.context = context;
            this.fontNames = fontNames;
        }

        @Override
        public FontsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FontsAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_font, parent, false));
        }

        @Override
        public void onBindViewHolder(FontsAdapter.ViewHolder holder, final int position) {

            // The border is drawn only on the row whose position equals font_selection_position.
            // With the empty string no row gets it.
            if (font_selection_position.equals("")) {
                holder.border.setVisibility(View.INVISIBLE);
            } else {
                // Example: after row 3 is tapped, font_selection_position is "3", so only position
                // 3 shows the border on rebind.
                if (position == Integer.parseInt(font_selection_position)) {
                    holder.border.setVisibility(View.VISIBLE);
                } else {
                    holder.border.setVisibility(View.INVISIBLE);
                }
            }

            // Each row previews its font by rendering the name in the typeface FontProvider
            // returns for it.
            holder.textView.setTypeface(fontProvider.getTypeface(fontNames.get(position)));

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a target text sticker only the alert Snackbar appears, and the
                    // selection does not change.
                    if (temp_sticker == null) {
                        Snackbar.make(flEditor, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
                    } else {
                        font_selection_position = String.valueOf(position);
                        temp_sticker.setTypeface(fontProvider.getTypeface(fontNames.get(position)));
                        stickerView.invalidate();
                        // Rebinds every row so that the border leaves the old row and appears on
                        // the new one.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return fontNames.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView textView;
            RelativeLayout border;

            public ViewHolder(View itemView) {
                super(itemView);

                textView = (TextView) itemView.findViewById(R.id.textView);
                border = (RelativeLayout) itemView.findViewById(R.id.border);
            }
        }
    }

    /**
     * Edits the text of temp_sticker through a dialog prefilled with its current text, then
     * resizes and redraws it. With no target sticker it shows the alert Snackbar instead.
     */
    private void editTextSticker() {
        if (temp_sticker == null) {
            Snackbar.make(flEditor, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
        } else {
            new MaterialDialog.Builder(this)
                    .title("Set Text")
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                    .inputRange(2, 100)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .negativeText("Cancel")
                    .positiveText("Set")
                    .input("", temp_sticker.getText().toString(), false,
                            new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                    // resizeText after setText sizes the sticker for the new text,
                                    // as loadSticker does for a new one.
                                    temp_sticker.setText(input.toString());
                                    temp_sticker.resizeText();
                                    stickerView.invalidate();
                                }
                            }).show();
        }
    }

    /**
     * Rebuilds Constant.stickerArrayList, the sticker choices the pager pages and the check button
     * read. Every entry starts unselected.
     */
    public class fetchSticker extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            int j = 0;
            // 392 entries, with names "s" followed by the index, that the check button resolves as
            // drawable names.
            while (j <= 391) {
                try {
                    Constant.stickerArrayList.add(new StickerData("s" + j, false));
                    j++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Cleared on the UI thread before the background refill, so the list never holds
            // entries from both fills.
            Constant.stickerArrayList.clear();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Closes the sticker panel and resets the selection state: count label, Constant.stickerValue,
     * and a fresh unselected list.
     */
    public void stickerLayout() {
        stickerFullLayout.setVisibility(View.INVISIBLE);
        stickerCount.setText("0");
        // Constant.stickerValue is reset together with the label so both start again from 0.
        Constant.stickerValue = 0;
        fetchSticker fs = new fetchSticker();
        fs.execute();
    }

    /**
     * Adds the custom tab strip to R.id.tab and tells SmartTabLayout to build each tab as an icon.
     */
    private void openDialog() {
        ViewGroup tab = (ViewGroup) findViewById(R.id.tab);
        tab.addView(LayoutInflater.from(this).inflate(R.layout.demo_custom_tab_icons, tab, false));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        final LayoutInflater inflater = LayoutInflater.from(viewPagerTab.getContext());
        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {

            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                ImageView icon = (ImageView) inflater.inflate(R.layout.custom_tab_icon, container, false);
                // Covers positions 0 to 4, one for each of the five pages the sticker button adds.
                // Any other position throws, so the page count and these cases must change
                // together.
                switch (position) {
                    case 0:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.s1));
                        break;
                    case 1:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.s103));
                        break;
                    case 2:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.s144));
                        break;
                    case 3:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.s174));
                        break;
                    case 4:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.s279));
                        break;
                    default:
                        throw new IllegalStateException("Invalid position: " + position);
                }

                return icon;
            }
        });
    }

    /**
     * Sets the count label to the given text.
     */
    public void stickerCounting(String count) {
        stickerCount.setText(count);
    }

    // back button
    @Override
    public void onBackPressed() {
        // Any true flag counts as an open panel. Example: flagForTheme and flagForFrame start
        // true, so right after launch the first Back only hides panels and clears flags, and the
        // second Back shows the exit dialog.
        if (isStickerFlag || isTextFlag || flagForTheme || flagForFrame) {
            stickerFullLayout.setVisibility(View.INVISIBLE);
            rel_text.setVisibility(View.INVISIBLE);
            HsList.setVisibility(View.INVISIBLE);
            grid_Frame.setVisibility(View.INVISIBLE);
            // Clears all four flags, so the next Back with no panel opened in between reaches the
            // exit dialog.
            resetFlag();
        } else {
            // Yes closes this screen without saving, and No only dismisses the dialog.
            new AlertDialog.Builder(this, R.style.MyAlert)
                    .setTitle("Confirm")
                    .setMessage("Are you sure to exit without save image?")
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EditActivity.this.finish();
                        }
                    })
                    .create()
                    .show();
        }
    }

    //////// Dynamic Condition Updation////////////////
    private boolean checkAndRequestPermissions() {
        // Checks both permissions the camera path needs: CAMERA to take the picture and
        // WRITE_EXTERNAL_STORAGE for the MediaStore file.
        int cameraPermission = ContextCompat.checkSelfPermission(EditActivity.this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(EditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        // Only missing permissions are requested. Example: with CAMERA granted and storage denied,
        // the request holds WRITE_EXTERNAL_STORAGE alone, and false keeps the caller from opening
        // the camera yet.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Handles the three permission requests by their codes: the camera path, the gallery, and
        // saving.
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:
                // An empty result array means the request was interrupted, and nothing happens.
                if (grantResults.length > 0) {
                    // Prefilled as granted because only missing permissions were requested.
                    // Permissions that were already granted are absent from the arrays and must
                    // still count as granted.
                    Map<String, Integer> perms = new HashMap<>();
                    perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                    perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                    // Example: only CAMERA was requested and denied. WRITE_EXTERNAL_STORAGE keeps
                    // the granted prefill, CAMERA becomes denied, and the camera does not open.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        opencamera();
                    } else {
                        // The rationale check is true after a plain denial, so the dialog can
                        // offer another request. After "don't ask again" it is false and only the
                        // settings hint shows.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showDialogOK("SMS and Location Services Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Both dialog buttons share this listener. Only the
                                            // positive button asks again, and Cancel does nothing
                                            // more.
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            case GALLERY_REQUEST_CODE:
                // Handles the gallery request: on grant it opens the gallery.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, GALLERY_REQUEST_CODE);
                }
                break;
            case SAVE_REQUEST_CODE:
                // A grant saves at once, and a denial leaves the screen as it was.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    create_Save_Image();
                }
                break;
        }
    }

    /**
     * Shows a message with OK and Cancel that both call okListener. The listener tells them apart
     * by the button constant.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new android.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /*----------------------------------------Save Image Work--------------------------------------------------*/

    private void create_Save_Image() {
        Log.v("TAG", "saveImageInCache is called");
        // Captures the editor as one trimmed bitmap and keeps it in the static field before
        // writing it to disk.
        finalEditedBitmapImage = getMainFrameBitmap();
        // If the write fails, the user stays on this screen with a Toast and ShareActivity does
        // not start.
        if (!saveImage(finalEditedBitmapImage)) {
            Toast.makeText(this, "Image is not saved", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent=new Intent(this,ShareActivity.class);
        startActivity(intent);
        // Finishes this screen once ShareActivity starts.
        finish();
    }

    private Bitmap getMainFrameBitmap() {
        // The drawing cache must be enabled for getDrawingCache to return flEditor as rendered,
        // with the photo, the frame and the stickers.
        flEditor.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(flEditor
                .getDrawingCache());
        // setConfig exists from API 19, hence the version check.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        // The copy is taken before the cache is turned off, so the copy stays usable afterwards.
        flEditor.setDrawingCacheEnabled(false);

        int imgHeight = bitmap.getHeight();
        int imgWidth  = bitmap.getWidth();

        // Trims the captured frame to the bounding box of pixels that are not 0, which is fully
        // transparent black. For example, a 100-pixel-wide capture with content only in columns 10
        // to 89 gives left 10 and right 10 (100 minus 89 minus 1), so the crop width is
        // 100 - 10 - 10 = 80.
        int smallX=0, largeX=imgWidth, smallY=0, largeY=imgHeight;
        int i,j;

        int left=imgWidth, right=imgWidth, top=imgHeight, bottom=imgHeight;

        //-------------------- Getting cut positions of all sides ----------------
        for(i=0;i<imgWidth;i++)
        {
            for(j=0;j<imgHeight;j++)
            {
                if(bitmap.getPixel(i,j)!=0)
                {
                    // left and top keep the smallest column and row with content. right and bottom
                    // keep the smallest distance to the far edge, which comes from the largest
                    // column and row.
                    if((i-smallX)<left)
                        left = i-smallX;
                    if((largeX-i-1)<right)
                        right = largeX-i-1;
                    if((j-smallY)<top)
                        top = j-smallY;
                    if((largeY-j-1)<bottom)
                        bottom = largeY-j-1;
                }
            }
        }

        //---------------------Cropped Bitmap-------------------
        Log.d("Trimed bitmap", "left:"+left+" right:"+right+" top:"+top+" bottom:"+bottom);
        // Cuts out the content box using the four margins found by the scan.
        bitmap = Bitmap.createBitmap(bitmap,left,top,
                imgWidth-left-right,imgHeight-top-bottom);

        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG into a folder under external storage, records its path in _url,
     * and asks the media scanner to index it. It returns false on any exception.
     */
    private boolean saveImage(Bitmap image) {
        isAlreadySave = true;
        Log.v("TAG", "saveImageInCache is called");

        // Uses the root of external storage, which needs WRITE_EXTERNAL_STORAGE as requested by
        // the save button.
        File filepath = Environment.getExternalStorageDirectory();
        String _uri;
        // Create a new folder in SD Card
        File dir = new File(filepath.getAbsolutePath() + "/" + Constant.Edit_Folder_name);
        // mkdirs creates missing parent folders and does nothing when the folder already exists.
        dir.mkdirs();

        // Save the edited image to SD card
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // File names come from the time down to the second, so two saves in the same second use
        // the same name and the later write replaces the earlier file.
        String FileName = ts + ".jpeg";
        File file = new File(dir, FileName);
        file.renameTo(file);

        _uri = "file://" + filepath.getAbsolutePath() + "/" + Constant.Edit_Folder_name + "/" + FileName;
        // Static, so the path stays readable after this activity finishes.
        _url=filepath.getAbsolutePath() + "/" + Constant.Edit_Folder_name + "/" + FileName;
        Log.d("cache uri=", _uri);

        // try-with-resources closes the stream even when compress or the broadcast throws.
        try (OutputStream output = new FileOutputStream(file)) {
            // Compress into jpeg format image at 100% quality
            image.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();

            // Update image to gallery
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
