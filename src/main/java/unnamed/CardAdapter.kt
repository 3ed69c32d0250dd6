/*
 * Binds CardItem objects to card views for a RecyclerView. Button listeners are attached once per
 * created view and pass only true or false, never a position, so the caller decides which card the
 * press applies to. items is a plain var with no change notification, so a new list shows only
 * after the adapter is told of it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenveren.meetadults.R

/**
 * The cards of the stack: picture, "<name>, <age>", and like / dislike buttons that call back with
 * true / false.
 */
class CardAdapter(private val onButton: (Boolean) -> Unit) : RecyclerView.Adapter<CardAdapter.ViewHolder>() {
    var items: List<CardItem> = emptyList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card, parent, false)
        view.findViewById<View>(R.id.likeBtn).setOnClickListener { onButton(true) }
        view.findViewById<View>(R.id.dislikeBtn).setOnClickListener { onButton(false) }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<ImageView>(R.id.userImage).setImageResource(item.avata)
        holder.itemView.findViewById<TextView>(R.id.userNameAge).text = "${item.name}, ${item.age}"
    }

    override fun getItemCount() = items.size
}
