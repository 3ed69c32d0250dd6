/*
 * Handles every click on the about-me screen, and the type number fixed at construction chooses
 * the action: close the screen, pick an age or gender from a list dialog, or check the form.
 * target is cast to AboutMeActivity on every use, and each view lookup goes through that
 * activity's cached finder. When the form is complete, it stores the chosen age under "birthday"
 * and starts AddPhotoActivity without animation. Otherwise it shows a toast naming the first
 * missing field.
 */
package com.zenveren.meetadults;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import unnamed.Prefs;
import unnamed.ResourceIds;

/**
 * Click handler for AboutMeActivity. $type selects the action: 0 back, 1 age, 2 gender, 3 next.
 */
public final class AboutMeClickListener implements View.OnClickListener {
    public final int $type;
    /**
     * Kept as Object and cast at each use, so a target that is not an AboutMeActivity fails with
     * ClassCastException on its first click.
     */
    public final Object target;

    public AboutMeClickListener(int type, Object target) {
        super();
        this.$type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch($type) {
            case 0:
            ((AboutMeActivity)target).finish();
            return;

            // Ages 18 to 99.
            case 1:
            // 82 entries: i from 0 to 81 gives labels 18 to 99, so index 2 holds "20".
            String[] ages = new String[82];
            for (int i = 0; i < ages.length; i++) {
                ages[i] = String.valueOf(i + 18);
            }
            this.choose(ResourceIds.ageTextView, ages);
            return;

            case 2:
            this.choose(ResourceIds.genderTextView, new String[]{"male", "female"});
            return;

            // Fields are checked in the order about, age, city, gender, interests. The first
            // failure shows its message and stops the rest.
            case 3:
            AboutMeActivity activity = (AboutMeActivity)target;
            String message;
            if (this.isEmpty(ResourceIds.aboutEditText)) {
                message = "Tell about yourself";
            } else if (this.isEmpty(ResourceIds.ageTextView)) {
                message = "Choose your age";
            } else if (this.isEmpty(ResourceIds.cityEditText)) {
                message = "Enter your city";
            } else if (this.isEmpty(ResourceIds.genderTextView)) {
                message = "Choose your gender";
            } else if (this.isEmpty(ResourceIds.interestsEditText)) {
                message = "Enter your interests";
            } else {
                // MainActivity shows this as "<birthday> y.o.".
                Prefs.putString("birthday", ((TextView)activity._$_findCachedViewById(ResourceIds.ageTextView)).getText().toString());
                // The activity is not finished here, so going back from the photo step returns to
                // this screen with its fields still filled.
                activity.startActivity(new Intent(activity, AddPhotoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                return;
            }

            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;

            default:
            // Any other type has no action and throws.
            throw null;
        }
    }

    /**
     * True when the TextView (or EditText) with this id holds no text.
     */
    private boolean isEmpty(int id) {
        CharSequence text = ((TextView)((AboutMeActivity)target)._$_findCachedViewById(id)).getText();
        // A null text counts as empty, but whitespace does not, so a field holding only a space
        // passes this check.
        return text == null || text.length() == 0;
    }

    /**
     * Shows the items in a list dialog; the picked one becomes the text of the view with this id.
     */
    private void choose(final int id, final String[] items) {
        // The dialog callback captures id and items, and which indexes items directly, so the text
        // set is always the entry that was tapped.
        new AlertDialog.Builder((AboutMeActivity)target).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((TextView)((AboutMeActivity)target)._$_findCachedViewById(id)).setText(items[which]);
            }
        }).show();
    }
}
