package com.gardedor.ugcnetcomputerscience;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose subclasses give view types, holders and the row count; each holder
 * binds its own row in setData.
 */
public abstract class BaseRecycleAdapter extends RecyclerView.Adapter<BaseRecycleAdapter.BaseViewHolder> {

    private ViewGroup parent;

    public abstract int getViewType(int position);

    public abstract BaseViewHolder getViewHolder();

    public abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);

    public abstract int getDataCount();

    /**
     * Inflates a row into the RecyclerView that is creating a holder; call it from getViewHolder.
     */
    public View inflateLayout(int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void setData(int position);

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * The footer row shown while more rows are loading; it has no data to bind.
     */
    public static class LoadMoreViewHolder extends BaseViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(int position) {
        }
    }
}
