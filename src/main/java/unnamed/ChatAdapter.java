/*
 * Feeds a fixed list of CardItem profiles to a RecyclerView of chat rows. Each ViewHolder looks up
 * its four views once, when it is created. onBindViewHolder fills those views from the item at
 * that position and replaces the row's click listener, so a recycled row always opens the profile
 * it now shows. The list is kept by reference, and the adapter never reports changes itself.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenveren.meetadults.ChatActivity;
import com.zenveren.meetadults.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The chat rows: avatar, name, last message and unread count. A tap opens ChatActivity with the
 * row's profile as "data".
 */
public final class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    private final List<CardItem> items;

    public ChatAdapter(List<CardItem> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(par\u2026item_chat, parent, false)");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Declared final so the click listener built below can capture the item for this position.
        final CardItem item = this.items.get(position);
        holder.avatar.setImageResource(item.getAvata());
        holder.name.setText(item.getName());
        holder.message.setText(item.getLatMessage().getText());
        // Shown as a plain number, so a count of zero appears as "0" and is not hidden.
        holder.unreadCount.setText(String.valueOf(item.getUnreadCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ChatActivity.class);
                // CardItem is Serializable through ProfileModel, which is what allows it as an
                // extra.
                intent.putExtra("data", item);
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView name;
        public final TextView message;
        public final TextView unreadCount;

        public ViewHolder(View itemView) {
            super(itemView);
            // Two ids come from ResourceIds and two from R; if the layout lacks any of them, that
            // field stays null and binding fails on it.
            this.avatar = itemView.findViewById(ResourceIds.userImage);
            this.name = itemView.findViewById(ResourceIds.userName);
            this.message = itemView.findViewById(R.id.message);
            this.unreadCount = itemView.findViewById(R.id.unreadCount);
        }
    }
}
