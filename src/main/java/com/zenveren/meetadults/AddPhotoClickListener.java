/*
 * Click handler for AddPhotoActivity whose action is chosen by the type code given at
 * construction: 0 closes the screen, 1 and 2 start the camera and gallery permission flows, and 3
 * finishes the photo step.
 */
package com.zenveren.meetadults;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import unnamed.Prefs;

public final class AddPhotoClickListener implements View.OnClickListener {
    public final int $type;
    public final Object target;

    public AddPhotoClickListener(int type, Object target) {
        super();
        this.$type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch($type) {
            case 0:
            ((AddPhotoActivity)target).finish();
            return;

            case 1:
            ((AddPhotoActivity)target).checkCameraPermissions();
            return;

            case 2:
            ((AddPhotoActivity)target).checkGalleryPermission();
            return;

            case 3:
            AddPhotoActivity activity = (AddPhotoActivity)target;
            // Done goes on only once a photo path has been resolved; it stores the path under
            // photo, which MainActivity loads into its header, opens StartActivity and clears the
            // back stack with finishAffinity.
            String path = activity.photoPath;
            if (path != null) {
                Prefs.putString("photo", path);
                // 65536 = Intent.FLAG_ACTIVITY_NO_ANIMATION
                ((AddPhotoActivity)target).startActivity(new Intent((AddPhotoActivity)target, StartActivity.class).addFlags(65536));
                ((AddPhotoActivity)target).finishAffinity();
            } else {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, "Add your photo", 0).show();
            }
            return;

            default:
            // Any other type code throws a NullPointerException.
            throw null;
        }
    }
}
