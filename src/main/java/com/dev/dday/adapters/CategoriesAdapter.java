/*
 * Supplies category names to the interest grid, inflating interest_inflator rows and reusing them
 * through a Holder stored as the row tag. Each row gets only its name text here. Checked state
 * comes from the grid's choice mode in InterestActivity. The constructor also reads the saved
 * USER_DATA string and splits it by commas into container when it is non-empty.
 */
package com.dev.dday.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.dday.R;
import com.dev.dday.customview.CheckableRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoriesAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> data;
    SharedPreferences user_interest_pref;
    private String saved_data;
    List<String> container;
    /**
     * list is kept by reference, so positions line up with the caller's list.
     */
    public CategoriesAdapter(Context ctx,ArrayList<String> list){
        this.context=ctx;
        this.data=list;
        user_interest_pref=ctx.getSharedPreferences("USER_INTERESTS",Context.MODE_PRIVATE);
         saved_data=user_interest_pref.getString("USER_DATA","");
        if(saved_data.length()>0) {
            String[] items = saved_data.split(",");
            container = Arrays.asList(items);
            System.out.println("i am here");
        }
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row=convertView;
        Holder holder;
        if(row==null){
            // The cast requires the context to be an Activity. InterestActivity passes itself.
            row=((Activity)context).getLayoutInflater().inflate(R.layout.interest_inflator,parent,false);
             holder=new Holder();
             holder.cat_name= row.findViewById(R.id.name);
             holder.check_layout= row.findViewById(R.id.check_layout);
            row.setTag(holder);

        }
        else{
            // A recycled row already carries its Holder, so findViewById is skipped.
            holder= (Holder) row.getTag();
        }
        String name=data.get(position);
        holder.cat_name.setText(name);
        return row;
    }
    class Holder{
        TextView cat_name;
        CheckableRelativeLayout check_layout;

    }
}
