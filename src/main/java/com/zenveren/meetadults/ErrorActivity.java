/*
 * Error screen whose back navigation, from the system back button or the toolbar, returns to
 * LoadingActivity without a transition animation and closes this screen.
 */
package com.zenveren.meetadults;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import unnamed.ResourceIds;

public final class ErrorActivity extends AppCompatActivity {
    public HashMap _$_findViewCache;

    @Override
    public void onBackPressed() {
        this.getOnBackPressedDispatcher().onBackPressed();
        // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION; LoadingActivity starts after the dispatcher
        // has handled back, then finish removes this screen.
        this.startActivity(new Intent(this, LoadingActivity.class).addFlags(65536));
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_error);
        // Inline form of the view cache: the toolbar is looked up once and stored under its id.
        int toolbarId = ResourceIds.toolbar;
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View toolbar = (View)this._$_findViewCache.get(toolbarId);
        if (toolbar == null) {
            toolbar = this.findViewById(toolbarId);
            this._$_findViewCache.put(toolbarId, toolbar);
        }

        ((Toolbar)toolbar).setNavigationOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ErrorActivity.this.onBackPressed();
            }
        }));
    }
}
