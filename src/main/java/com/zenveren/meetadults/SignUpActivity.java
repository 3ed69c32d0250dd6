/*
 * First sign-up screen: the toolbar's navigation closes it, and the next button, given
 * ClickShrinkEffect, runs SignUpClickListener's type 1 checks of the name, email and phone fields.
 * Views come from the lazy, id-keyed cache in _$_findCachedViewById, which SignUpClickListener
 * also calls to read the fields.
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

public final class SignUpActivity extends AppCompatActivity {
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sign_up);
        ((Toolbar)this._$_findCachedViewById(ResourceIds.toolbar)).setNavigationOnClickListener((View.OnClickListener)(new SignUpClickListener(0, this)));
        TextView nextBtn = (TextView)this._$_findCachedViewById(ResourceIds.nextBtn);
        Intrinsics.checkNotNullExpressionValue(nextBtn, "nextBtn");
        new ClickShrinkEffect((View)nextBtn);
        ((TextView)this._$_findCachedViewById(ResourceIds.nextBtn)).setOnClickListener((View.OnClickListener)(new SignUpClickListener(1, this)));
    }

    /**
     * Looks up and caches a view by id; a null result is not treated as found and is retried on
     * the next call.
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
