/*
 * Shows hot-search terms in a RecyclerView and reports a tapped term to a listener. Callers fill
 * the list with addAll or empty it with clearList, then notify the adapter themselves, because
 * neither method does. Each row inflates item_hot_layout and shows the term's search text.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.HotSearchBean;

import java.util.ArrayList;
import java.util.List;

public class FlowAdapter extends RecyclerView.Adapter<FlowAdapter.MyViewHolder> {

    private List<HotSearchBean> list;
    private Context mContext;

    public FlowAdapter(Context mContext) {
        list = new ArrayList<>();
        this.mContext = mContext;
    }


    /**
     * Appends to the list the adapter owns rather than replacing it, so the caller's list is only
     * read.
     */
    public void addAll(List<HotSearchBean> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        list.clear();
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(String search);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // position is captured at bind time, so a tap reports the term that sat at that index when
        // the row was bound.
        holder.sousuo_name.setText(list.get(position).getSearch());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before any row is tapped, because this call has no null
                // check.
                onItemClickListener.onItemClick(list.get(position).getSearch());
            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_layout, parent, false);
        return new MyViewHolder(itemView);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView sousuo_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            sousuo_name = itemView.findViewById(R.id.sousuo_name);

        }
    }
}
