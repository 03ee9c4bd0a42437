/*
 * Binds CouponModel items to RecyclerView rows built from Android's two-line list item, with the
 * title on the first line and the description on the second. The adapter keeps the caller's list
 * rather than a copy, so later changes show only once the caller notifies the adapter.
 */
package com.dev.dday.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.dday.model.CouponModel;

import java.util.ArrayList;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.Holder> {
    Context context;
    ArrayList<CouponModel> data;
    public CouponsAdapter(Context ctx,ArrayList<CouponModel> list){
        this.context=ctx;
        this.data=list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // gives the row its layout params.
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CouponModel model=data.get(position);
        holder.title.setText(model.getTitle());
        holder.description.setText(model.getDescription());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list throws a NullPointerException here.
        return data.size();
    }

    class Holder extends RecyclerView.ViewHolder{
        TextView title;
        TextView description;
        Holder(View row){
            super(row);
            title= row.findViewById(android.R.id.text1);
            description= row.findViewById(android.R.id.text2);
        }
    }
}
