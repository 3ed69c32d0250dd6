/*
 * Lets DiffUtil work out the inserts, removals and moves between an old and a new card list.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares two card lists. Cards are the same item only when they are the same instance, so a
 * new batch of equal-looking cards counts as inserted.
 */
class CardDiffCallback(private val old: List<CardItem>, private val new: List<CardItem>) : DiffUtil.Callback() {
    override fun getOldListSize() = old.size

    override fun getNewListSize() = new.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        old[oldItemPosition] === new[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        old[oldItemPosition] == new[newItemPosition]
}
