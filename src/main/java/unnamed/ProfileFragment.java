/*
 * Shows the signed-in user's profile tab from stored preferences. onViewCreated reads "name",
 * "birthday" and "photo" through Prefs, so Prefs.preferences must be set before this view is
 * created. A missing birthday is shown as "null y.o.". Glide loads the photo into the image view.
 * The toolbar's edit button asks MainActivity to open its drawer.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.zenveren.meetadults.MainActivity;
import com.zenveren.meetadults.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * The user's own profile: the stored photo, name and age.
 */
public final class ProfileFragment extends Fragment implements Toolbar.OnMenuItemClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Toolbar toolbar = view.findViewById(ResourceIds.toolbar);
        toolbar.inflateMenu(R.menu.menu_with_btn);
        toolbar.setOnMenuItemClickListener(this);
        ((TextView)view.findViewById(ResourceIds.userName)).setText(Prefs.getString("name", null));
        // The stored birthday value is shown with " y.o." appended, as in MainActivity's header.
        ((TextView)view.findViewById(R.id.userAge)).setText(Prefs.getString("birthday", null) + " y.o.");
        // Glide.with(this) ties the request to this fragment's lifecycle, so the load stops when
        // the fragment is destroyed.
        RequestManager requestManager = Glide.with(this);
        // Path stored by AddPhotoClickListener under "photo". The placeholder shows when none was saved.
        String photo = Prefs.getString("photo", null);
        // A missing "photo" key gives a null path, and Glide fails that load, which is how the
        // error drawable ends up shown.
        RequestBuilder<Drawable> request = requestManager.load(photo);
        request.error(R.drawable.placeholder).into((ImageView)view.findViewById(ResourceIds.userImage));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The cast throws if the fragment is hosted by an activity other than MainActivity.
        if (item.getItemId() == R.id.editBtn) {
            ((MainActivity)this.getActivity()).openDrawer();
        }

        return false;
    }
}
