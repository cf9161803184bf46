/*
 * Shows page titles from a mutable list in a RecyclerView, with one trailing load-more row while
 * the loadMore flag is set. That flag drives getItemCount, getItemViewType and setLoadMore
 * together and puts the extra row at index list.size. The methods that change the list edit it
 * first and then send the matching change notice.
 */
package com.gardedor.ugcnetcomputerscience.fragments.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fueled.recyclerviewbindings.util.inflate
import com.gardedor.ugcnetcomputerscience.R
import com.gardedor.ugcnetcomputerscience.model.AllPageResponeModel

class AllPageAdapter1(activity: Context?, val  list  : MutableList<AllPageResponeModel.ItemsBean>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Marks the load-more row. It differs from the 0 that the default getItemViewType returns,
         * so onCreateViewHolder can tell the two row kinds apart.
         */
        private var ITEM_PROGRESS = -1;
    }

    /**
     * While set, the load-more row follows the items.
     */
    private var loadMore = false

    override fun getItemViewType(position: Int): Int {
        // With 10 items and loadMore set, position 10 is the load-more row and positions 0 to 9
        // are titles.
        return if (loadMore && position == list.size) ITEM_PROGRESS else super.getItemViewType(position)
    }

    fun setLoadMore(isMore: Boolean) {
        // The flag is set before notifying, so getItemCount already reports the new count when the
        // row at list.size is inserted or removed, for example 11 rather than 10.
        loadMore = isMore
        if (isMore)

            notifyItemInserted(list.size)
        else
            notifyItemRemoved(list.size)



    }





    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_PROGRESS -> VHProgress(parent.inflate(R.layout.item_load_more))
            else -> VHItem(parent.inflate(R.layout.row_all_page_list))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VHItem -> {
                holder.tv_all_page_titel.text =list[position] .title
                holder.tv_all_page_titel.tag=position
                holder.tv_all_page_titel.setOnClickListener {


                }
            }
            is VHProgress -> {
                holder.bind(true)
            }
        }
    }

    override fun getItemCount(): Int = list.size + if (loadMore) 1 else 0



    /**
     * Notifies from the old size: 10 items plus 5 new gives a range that starts at 10 with length
     * 5.
     */
    fun addAll(items: List<AllPageResponeModel.ItemsBean>) {

        list.addAll(items)
        notifyItemRangeInserted(list.size - items.size, items.size)
    }

    fun add(item: AllPageResponeModel.ItemsBean) {
        list.add(item)
        notifyItemInserted(list.size - 1)
    }

    fun remove(position: Int) {


        list.removeAt(position)
        notifyItemRemoved(position)
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

  interface OnItemClickListener {
        fun onItemClickListener(pos: Int)

    }
    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_all_page_titel: TextView =itemView.findViewById(R.id.tv_all_page_titel)
        init {
            itemView.setOnClickListener { }
        }

        fun bind(item: AllPageResponeModel.ItemsBean) {
        }
    }

    class VHProgress(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(isIndeterminate: Boolean) {


        }
    }

}
