/*
 * Lets the user choose a profile photo from the gallery or take one with the camera, shows it, and
 * keeps its file path for the done button. onCreate wires the toolbar and the three buttons to
 * AddPhotoClickListener instances. The camera and gallery actions go through the permission checks
 * here. Once permission is granted, an image is requested with startActivityForResult, and
 * onActivityResult displays the result and resolves photoPath through a content query. photoUri is
 * shared between openCamera, which creates it before the camera runs, and onActivityResult, which
 * reads it back; it is saved across recreation.
 */
package com.zenveren.meetadults;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import java.util.HashMap;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ClickShrinkEffect;
import unnamed.ResourceIds;

public final class AddPhotoActivity extends AppCompatActivity {
    /**
     * Content Uri of the current photo; set by openCamera before capture or from the gallery
     * result, and restored in onCreate after recreation.
     */
    public Uri photoUri;
    /**
     * File path read from the media store's _data column; it stays null until a result is
     * resolved, and AddPhotoClickListener treats null as no photo chosen.
     */
    public String photoPath;
    /**
     * Lazily created view cache keyed by view id, filled only through _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_photo);
        // A null bundle means a fresh start; otherwise restore the Uri the camera was told to
        // write into, because the 1002 branch of onActivityResult does not read the returned
        // Intent.
        if (savedInstanceState != null) {
            this.photoUri = savedInstanceState.getParcelable("photoUri");
        }
        ((Toolbar)this._$_findCachedViewById(ResourceIds.toolbar)).setNavigationOnClickListener((View.OnClickListener)(new AddPhotoClickListener(0, (AddPhotoActivity)this)));
        // Each button gets the ClickShrinkEffect and then a listener whose type code picks the
        // action: 1 camera, 2 gallery, 3 done; the toolbar's 0 closes the screen.
        CardView cameraBtn = (CardView)this._$_findCachedViewById(ResourceIds.cameraBtn);
        Intrinsics.checkNotNullExpressionValue(cameraBtn, "cameraBtn");
        new ClickShrinkEffect((View)cameraBtn);
        ((CardView)this._$_findCachedViewById(ResourceIds.cameraBtn)).setOnClickListener((View.OnClickListener)(new AddPhotoClickListener(1, (AddPhotoActivity)this)));
        CardView galleryBtn = (CardView)this._$_findCachedViewById(ResourceIds.galleryBtn);
        Intrinsics.checkNotNullExpressionValue(galleryBtn, "galleryBtn");
        new ClickShrinkEffect((View)galleryBtn);
        ((CardView)this._$_findCachedViewById(ResourceIds.galleryBtn)).setOnClickListener((View.OnClickListener)(new AddPhotoClickListener(2, (AddPhotoActivity)this)));
        TextView doneBtn = (TextView)this._$_findCachedViewById(ResourceIds.doneBtn);
        Intrinsics.checkNotNullExpressionValue(doneBtn, "doneBtn");
        new ClickShrinkEffect((View)doneBtn);
        ((TextView)this._$_findCachedViewById(ResourceIds.doneBtn)).setOnClickListener((View.OnClickListener)(new AddPhotoClickListener(3, (AddPhotoActivity)this)));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // the camera's result may reach a recreated screen, which reads photoUri back in onCreate
        outState.putParcelable("photoUri", this.photoUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String[] filePathColumn;
        Uri uri;
        // -1 is RESULT_OK; request code 1000 is the gallery pick, whose chosen image Uri comes
        // back as the Intent's data.
        if (resultCode == -1 && requestCode == 1000) {
            this.photoUri = data != null ? data.getData() : null;
            ((ImageView)this._$_findCachedViewById(ResourceIds.photo)).setImageURI(this.photoUri);
            // Projection of the single _data column, so the column index lookup below refers to
            // it.
            filePathColumn = new String[]{"_data"};
            ContentResolver contentResolver = this.getContentResolver();
            if (contentResolver != null) {
                uri = this.photoUri;
                // Kotlin check that throws if the Uri is null before it is handed to query.
                Intrinsics.checkNotNull(uri);
                Cursor cursor = contentResolver.query(uri, filePathColumn, (String)null, (String[])null, (String)null);
                if (cursor != null) {
                    // reads the file path of the picked image, closing the cursor in every case
                    try {
                        // Only the first row is read, since the Uri names a single image.
                        cursor.moveToFirst();
                        this.photoPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    } catch (Throwable e) {
                        // Rethrowing inside try/finally closes the cursor, with the failure passed
                        // to closeFinally, before the exception leaves the method.
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(cursor, e);
                        }
                    }
                    // Normal path: close the cursor with no pending exception.
                    CloseableKt.closeFinally(cursor, null);
                }
            }
        }

        // Request 1002 is the camera capture; the image was written to the photoUri created in
        // openCamera, so the Uri is not taken from data.
        if (resultCode == -1 && requestCode == 1002) {
            ((ImageView)this._$_findCachedViewById(ResourceIds.photo)).setImageURI(this.photoUri);
            filePathColumn = new String[]{"_data"};
            ContentResolver contentResolver = this.getContentResolver();
            if (contentResolver != null) {
                uri = this.photoUri;
                Intrinsics.checkNotNull(uri);
                Cursor cursor = contentResolver.query(uri, filePathColumn, (String)null, (String[])null, (String)null);
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        this.photoPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(cursor, e);
                        }
                    }
                    CloseableKt.closeFinally(cursor, null);
                }
            }
        }

    }

    /**
     * Inserts a new media-store image row to get a content Uri, then asks a camera app to save its
     * capture there through the output extra, under request code 1002. photoUri must be set before
     * the launch because onActivityResult reads it back.
     */
    public final void openCamera() {
        ContentValues values = new ContentValues();
        values.put("title", "New Picture");
        values.put("description", "From the Camera");
        this.photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        cameraIntent.putExtra("output", this.photoUri);
        this.startActivityForResult(cameraIntent, 1002);
    }

    /**
     * Opens the camera only if both CAMERA and WRITE_EXTERNAL_STORAGE are granted (0 is
     * PERMISSION_GRANTED); otherwise it asks for both under request code 1001, and
     * onRequestPermissionsResult continues from there.
     */
    public final void checkCameraPermissions() {
        boolean granted = PermissionChecker.checkSelfPermission(this, "android.permission.CAMERA") == 0
                && PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;

        if (!granted) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1001);
        } else {
            this.openCamera();
        }

    }

    /**
     * Same pattern for the gallery: with READ_EXTERNAL_STORAGE granted it opens an image picker
     * under request 1000; otherwise it requests the permission under 1000, which
     * onRequestPermissionsResult maps back to the picker.
     */
    public final void checkGalleryPermission() {
        boolean granted = PermissionChecker.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0;

        if (!granted) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1000);
        } else {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            this.startActivityForResult(intent, 1000);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Only the first grant result is checked, so for 1001, which asks for two permissions, the
        // camera opens once CAMERA alone is granted; an empty result array does nothing.
        if (requestCode == 1000) {
            if (!(grantResults.length == 0) && grantResults[0] == 0) {
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                this.startActivityForResult(intent, 1000);
            }
            return;
        }

        if (requestCode == 1001) {
            if (!(grantResults.length == 0) && grantResults[0] == 0) {
                this.openCamera();
            }
        }
    }

    /**
     * Returns the view for id, calling findViewById only when the cache has no entry; a stored
     * null counts as a miss and is looked up again.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
