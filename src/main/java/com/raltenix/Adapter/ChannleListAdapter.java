/*
 * Shows folders in a RecyclerView, one row per folder with its name and how many items it holds.
 * The adapter keeps the list passed to its constructor and reads it on every bind, so getItemCount
 * and each row reflect that list as it stands at that moment.
 */
package com.raltenix.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltenix.Model.folders;
import com.raltenix.R;

import java.util.ArrayList;

public class ChannleListAdapter extends RecyclerView.Adapter<ChannleListAdapter.PlanViewHolder> {

    ArrayList<folders> channleList;
    private PlanViewHolder myHolder;
    private ViewGroup parent;

    public ChannleListAdapter(ArrayList<folders> channleList) {
        this.channleList = channleList;
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_channle_list, parent, false);
        this.parent = parent;
        return new PlanViewHolder(view);
    }


    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        myHolder = holder;

        myHolder.txtChannleName.setText(channleList.get(position).name);
        // A folder with links counts those, otherwise it counts its sub-folders. So 3 links give
        // "3 Items", and a folder with neither shows "0 Items".
        if (channleList.get(position).Links.size() > 0)
            myHolder.txtContaintsItem.setText(channleList.get(position).Links.size() + " Items");
        else
            myHolder.txtContaintsItem.setText(channleList.get(position).Channels.size() + " Items");
    }


    @Override
    public int getItemCount() {
        return channleList.size();
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {

        private TextView txtChannleName;
        private TextView txtContaintsItem;


        public PlanViewHolder(View itemView) {
            super(itemView);

            // Both ids must exist in raw_channle_list, since the bind writes to these views
            // without null checks.
            txtChannleName = itemView.findViewById(R.id.txtChannleName);
            txtContaintsItem = itemView.findViewById(R.id.txtContaintsItem);
        }

    }
}
