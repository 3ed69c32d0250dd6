/*
 * Shows a start screen with one card button. Tapping it opens MainActivity and closes this
 * activity and those below it in the task. Views are looked up through a per-activity id cache.
 */
package com.zenveren.meetadults;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ClickShrinkEffect;
import unnamed.ResourceIds;

public final class StartActivity extends AppCompatActivity {
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        int startBtn = ResourceIds.startBtn;
        CardView cardView = (CardView) _$_findCachedViewById(startBtn);
        Intrinsics.checkNotNullExpressionValue(cardView, "startBtn");
        // Both checks throw if the layout has no startBtn view, before ClickShrinkEffect is built
        // on it.
        Intrinsics.checkNotNullParameter(cardView, "$this$applyClickShrink");
        new ClickShrinkEffect(cardView);
        ((CardView) _$_findCachedViewById(startBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // 65536: start without animation
                StartActivity.this.startActivity(new Intent(StartActivity.this, MainActivity.class).addFlags(65536));
                // Finishing the affinity removes this screen and those beneath it, so going back
                // from MainActivity doesn't return here.
                StartActivity.this.finishAffinity();
            }
        });
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A null lookup is stored too, but because a stored null reads as a miss, the next call
        // searches the view tree again.
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
