/*
 * Main screen with a navigation drawer that switches the container between the profile, chat and
 * discover fragments, or logs out to WelcomeActivity. onCreate shows ProfileFragment first, then
 * fills the drawer header with the name, birthday value and photo read from Prefs. Back closes an
 * open drawer before falling through to default handling, and every drawer selection closes the
 * drawer and returns true.
 */
package com.zenveren.meetadults;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ChatFragment;
import unnamed.DiscoverFragment;
import unnamed.Prefs;
import unnamed.ProfileFragment;
import unnamed.ResourceIds;

public final class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public HashMap _$_findViewCache;

    @Override
    public void onBackPressed() {
        DrawerLayout layout = (DrawerLayout)this._$_findCachedViewById(ResourceIds.drawer_layout);
        // With the drawer open, back only closes it; otherwise the event is passed to the
        // dispatcher.
        if (layout.isDrawerOpen(Gravity.START)) {
            ((DrawerLayout)this._$_findCachedViewById(ResourceIds.drawer_layout)).closeDrawer(Gravity.START);
        } else {
            this.getOnBackPressedDispatcher().onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        // Profile is shown first whenever onCreate runs.
        this.showFragment((Fragment)(new ProfileFragment()));
        // The header is inflated here in code, so its views are found through hView rather than
        // through the activity's cache.
        View hView = ((NavigationView)this._$_findCachedViewById(ResourceIds.nav_view)).inflateHeaderView(R.layout.nav_header_main);
        Intrinsics.checkNotNullExpressionValue(hView, "nav_view.inflateHeaderVi\u2026R.layout.nav_header_main)");
        ((NavigationView)this._$_findCachedViewById(ResourceIds.nav_view)).setNavigationItemSelectedListener(this);
        TextView userName = (TextView)hView.findViewById(R.id.userName);
        TextView age = (TextView)hView.findViewById(R.id.userAge);
        ImageView imageView = (ImageView)hView.findViewById(R.id.image);
        // Null checks cover a header layout lacking these ids; the age line appends y.o. to the
        // stored birthday value.
        if (userName != null) {
            userName.setText((CharSequence)Prefs.getString("name", null));
        }

        if (age != null) {
            age.setText((CharSequence)(Prefs.getString("birthday", null) + " y.o."));
        }

        RequestManager requestManager = Glide.with(this);
        String photo = Prefs.getString("photo", null);
        // loads the stored photo into the header image
        RequestBuilder<Drawable> request = requestManager.load(photo);
        // If loading the photo fails, Glide shows the placeholder drawable instead.
        request.error(R.drawable.placeholder).into(imageView);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        switch(item.getItemId()) {
            case R.id.chatBtn:
            this.closeDrawer();
            this.showFragment((Fragment)(new ChatFragment()));
            break;

            case R.id.discoverBtn:
            this.closeDrawer();
            this.showFragment((Fragment)(new DiscoverFragment()));
            break;

            case R.id.profileBtn:
            this.closeDrawer();
            this.showFragment((Fragment)(new ProfileFragment()));
            break;

            // Logout opens WelcomeActivity without animation, and finishAffinity clears this
            // task's activities.
            case R.id.logoutBtn:
            this.closeDrawer();
            this.startActivity(new Intent(this, WelcomeActivity.class).addFlags(65536));
            this.finishAffinity();
            break;

            default:
            break;
        }

        ((DrawerLayout)this._$_findCachedViewById(ResourceIds.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

    public final void closeDrawer() {
        ((DrawerLayout)this._$_findCachedViewById(ResourceIds.drawer_layout)).closeDrawer(Gravity.START);
    }

    /**
     * Counterpart of closeDrawer, opening the drawer from the start edge.
     */
    public final void openDrawer() {
        DrawerLayout layout = (DrawerLayout)this._$_findCachedViewById(ResourceIds.drawer_layout);
        layout.openDrawer(Gravity.START);
    }

    /**
     * Replaces whatever fragment is in the container; the transaction is not added to the back
     * stack, so back does not return to the previous fragment.
     */
    public final void showFragment(Fragment f) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, f);
        transaction.commit();
    }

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
