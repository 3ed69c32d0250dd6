/*
 * Shows the chat tab. onCreateView only inflates the layout, and onViewCreated then sets up the
 * toolbar menu and fills the list. Rows come from DiscoverFragment.createCards, and ChatAdapter
 * handles row taps. The toolbar's edit button asks MainActivity to open its navigation drawer.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenveren.meetadults.MainActivity;
import com.zenveren.meetadults.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lists conversations with the same profiles Discover shows. A tap opens ChatActivity.
 */
public final class ChatFragment extends Fragment implements Toolbar.OnMenuItemClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Toolbar toolbar = view.findViewById(ResourceIds.toolbar);
        toolbar.inflateMenu(R.menu.menu_with_btn);
        // The fragment is its own listener, so every menu click lands in onMenuItemClick.
        toolbar.setOnMenuItemClickListener(this);
        RecyclerView rvChat = view.findViewById(ResourceIds.rvChat);
        rvChat.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // Each visit builds a new, shuffled list.
        rvChat.setAdapter(new ChatAdapter(DiscoverFragment.createCards()));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The cast throws if the fragment is hosted by an activity other than MainActivity.
        if (item.getItemId() == R.id.editBtn) {
            ((MainActivity)this.getActivity()).openDrawer();
        }

        // Returning false reports every menu click, the edit button included, as not consumed.
        return false;
    }
}
