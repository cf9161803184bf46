/*
 * Turns a list of page items into rows that show each item's title. While loadMore is true, one
 * extra footer row showing a load-more indicator is counted at the position equal to the list
 * size. setLoadMore flips that flag and notifies the insertion or removal of that single position.
 * A null list yields zero items and no notifications.
 */
package com.gardedor.ugcnetcomputerscience.fragments.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardedor.ugcnetcomputerscience.BaseRecycleAdapter;
import com.gardedor.ugcnetcomputerscience.R;
import com.gardedor.ugcnetcomputerscience.model.AllPageResponeModel;

import java.util.List;

public class AllPageAdapter extends BaseRecycleAdapter {

    private Context context;
    private List<AllPageResponeModel.ItemsBean> allpagelist;
    boolean isGridView = true;
    private boolean loadMore;

    public AllPageAdapter(Context context, List<AllPageResponeModel.ItemsBean> allpagelist) {
        this.context = context;
        this.allpagelist = allpagelist;

    }

    public void setGridView(boolean gridView) {
        isGridView = gridView;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;

        // With no list there is no position to notify.
        if(allpagelist==null){
            return;
        }

        if(loadMore){
            // With 10 items, the footer is inserted or removed at position 10, just past the last
            // row.
            notifyItemInserted(allpagelist.size());
        }else{
            notifyItemRemoved(allpagelist.size());
        }
    }

    // 1 is a normal row, 404 the load-more footer
    @Override
    public int getViewType(int position) {
        if(allpagelist==null){
            return 1;
        }
        // With 5 items and loadMore on, position 5 is the footer and positions 0 to 4 are rows.
        if(loadMore && position==allpagelist.size()){
            return 404;
        }
        return 1;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return null;
    }

    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than 1 gets the load-more holder.
        if (1 == viewType) {
            return new ViewHolder(inflateLayout(R.layout.row_all_page_list));
        } else {
            return new LoadMoreViewHolder(inflateLayout(R.layout.item_load_more));
        }

    }

    @Override
    public int getDataCount() {
        if(allpagelist==null){
            return 0;
        }
        // The footer adds one, so 10 items with loadMore on gives a count of 11.
        int cntr= allpagelist.size();
        if(loadMore){
            cntr++;
        }
        return cntr;
    }


    private class ViewHolder extends BaseViewHolder {

        private TextView tv_all_page_titel;

        public ViewHolder(View view) {
            super(view);
            tv_all_page_titel=view.findViewById(R.id.tv_all_page_titel);
        }

        @Override
        public void setData(int position) {
            // The tag keeps this row's adapter position on the clicked view.
            tv_all_page_titel.setTag(position);
            tv_all_page_titel.setOnClickListener(this);
            tv_all_page_titel.setText(allpagelist.get(position).getTitle());


        }

        @Override
        public void onClick(View v) {
            super.onClick(v);

        }
    }

}
