/*
 * Shows post titles from a mutable list in a RecyclerView, one row per item, using the same row
 * layout as the page list. The add, addAll, remove and clear methods edit the backing list first
 * and then send the matching change notice, so counts and positions stay in step.
 */
package com.gardedor.ugcnetcomputerscience.fragments.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fueled.recyclerviewbindings.util.inflate
import com.gardedor.ugcnetcomputerscience.R
import com.gardedor.ugcnetcomputerscience.model.AllPostResponrModel

class AllPostAdapter(activity: Context?, val  list  : MutableList<AllPostResponrModel.ItemsBean>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private var ITEM_PROGRESS = -1;
    }



    override fun getItemViewType(position: Int): Int {
        return if (list.size == -1) ITEM_PROGRESS else super.getItemViewType(position)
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
                // Position indexes the list directly, which holds because getItemCount is exactly
                // list.size.
                holder.tv_all_page_titel.text =list[position].title
            }
            is VHProgress -> {
                holder.bind(true)
            }
        }
    }

    override fun getItemCount(): Int = list.size

    fun addAll(items: List<AllPostResponrModel.ItemsBean>) {
        list.addAll(items)
        // The range starts at the old size: 4 items plus 3 new gives start 4 and count 3.
        notifyItemRangeInserted(list.size - items.size, items.size)
    }

    fun add(item: AllPostResponrModel.ItemsBean) {
        list.add(item)
        notifyItemInserted(list.size - 1)
    }

    fun remove(position: Int) {
        // An index outside 0 until list.size makes removeAt throw before any notice is sent.
        list.removeAt(position)
        notifyItemRemoved(position)
    }

    fun clear() {
        list.clear()
        // Clearing changes every position, so a full data-set notice is sent instead of a ranged
        // one.
        notifyDataSetChanged()
    }



    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_all_page_titel: TextView =itemView.findViewById(R.id.tv_all_page_titel)
        init {
            itemView.setOnClickListener { }
        }

        fun bind(item: AllPostResponrModel.ItemsBean) {
        }
    }



    class VHProgress(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(isIndeterminate: Boolean) {}
    }

}
