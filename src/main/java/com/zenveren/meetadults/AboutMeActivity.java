/*
 * Builds the about-me sign-up screen. onCreate inflates the layout and then gives the toolbar
 * arrow, the age field, the gender field and the next button each an AboutMeClickListener that
 * differs only by its type number. Every view is fetched through _$_findCachedViewById.
 * AboutMeClickListener also calls that finder on this activity, so both share one id-to-view map.
 * The next button gets a ClickShrinkEffect before its click handler is set.
 */
package com.zenveren.meetadults;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ClickShrinkEffect;
import unnamed.ResourceIds;

/**
 * Third sign-up step, asking for a few words about the user, age, city, gender and interests.
 * AboutMeClickListener picks the age and gender and checks the fields.
 */
public final class AboutMeActivity extends AppCompatActivity {
    /**
     * Created on first lookup by _$_findCachedViewById; keys are view ids and values are the views
     * findViewById returned for them.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about_me);
        ((Toolbar)this._$_findCachedViewById(ResourceIds.toolbar)).setNavigationOnClickListener(new AboutMeClickListener(0, this));
        ((TextView)this._$_findCachedViewById(ResourceIds.ageTextView)).setOnClickListener(new AboutMeClickListener(1, this));
        ((TextView)this._$_findCachedViewById(ResourceIds.genderTextView)).setOnClickListener(new AboutMeClickListener(2, this));
        TextView nextBtn = (TextView)this._$_findCachedViewById(ResourceIds.nextBtn);
        // Throws NullPointerException naming nextBtn if the layout has no such view, before the
        // effect or listener is attached.
        Intrinsics.checkNotNullExpressionValue(nextBtn, "nextBtn");
        new ClickShrinkEffect(nextBtn);
        ((TextView)this._$_findCachedViewById(ResourceIds.nextBtn)).setOnClickListener(new AboutMeClickListener(3, this));
    }

    /**
     * Caches views by id. A null lookup reads as a miss, so findViewById runs again next time.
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
