/*
 * Shows the login screen and wires two tappable views to a shared listener class. The next button
 * gets action 0, which validates the form, and the sign-up layout gets action 1, which opens
 * SignUpActivity. Views are found through a lazily created id cache that the listener also reads.
 */
package com.zenveren.meetadults;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ClickShrinkEffect;
import unnamed.ResourceIds;

public final class WelcomeActivity extends AppCompatActivity {
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wellcome);
        int nextBtn = ResourceIds.nextBtn;
        TextView textView = (TextView) _$_findCachedViewById(nextBtn);
        Intrinsics.checkNotNullExpressionValue(textView, "nextBtn");
        Intrinsics.checkNotNullParameter(textView, "$this$applyClickShrink");
        new ClickShrinkEffect(textView);
        ((TextView) _$_findCachedViewById(nextBtn)).setOnClickListener(new WelcomeClickListener(0, this));
        int signUpLayout = ResourceIds.signUpLayout;
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(signUpLayout);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "signUpLayout");
        Intrinsics.checkNotNullParameter(linearLayout, "$this$applyClickShrink");
        new ClickShrinkEffect(linearLayout);
        ((LinearLayout) _$_findCachedViewById(signUpLayout)).setOnClickListener(new WelcomeClickListener(1, this));
    }

    /**
     * The map is created on the first call; each id found is reused afterwards, while a null
     * result is searched for again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
