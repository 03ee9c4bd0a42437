/*
 * Lets the user pick interest categories fetched from the server and saves the choice for the
 * coupon screen. result() fills data with category names and passes it to setData, which builds
 * the grid and re-checks the names saved earlier. Grid clicks keep data_list in step with the
 * checked items, and btn_next is shown only while data_list is non-empty. Next joins data_list
 * with commas into USER_DATA and opens DdayMainScreenActivity, which reads that key. The drawer
 * menu opens rating, contact, about, terms and share screens.
 */
package com.dev.dday;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.dday.adapters.CategoriesAdapter;
import com.dev.dday.networking.ApiCaller;
import com.dev.dday.networking.ApiResponseFetcher;
import com.dev.dday.networking.ConnectionDetector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterestActivity extends AppCompatActivity implements ApiResponseFetcher, View.OnClickListener,NavigationView.OnNavigationItemSelectedListener,AdapterView.OnItemClickListener {
    /**
     * Category names in server order. Their indexes match grid positions because the adapter gets
     * this same list.
     */
    ArrayList<String> data;
    private DrawerLayout drawer_layout;
    private GridView list;
    Button btn_next;
    ConnectionDetector cd;
    ApiCaller request;
    SharedPreferences user_interest_pref;
    Context ctx=this;
    /**
     * Names currently checked. This is the list that gets saved when Next is pressed.
     */
    ArrayList<String> data_list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setLayoutReferences();
    }

    //to set all the views initialization
    private void setLayoutReferences() {
        user_interest_pref=ctx.getSharedPreferences("USER_INTERESTS",MODE_PRIVATE);
        findViewById(R.id.menu).setOnClickListener(this);
        btn_next= findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        list= findViewById(R.id.list);
        // Multiple choice mode lets the grid track each item's checked state itself. onItemClick
        // reads that state back.
        list.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        list.setOnItemClickListener(this);
        drawer_layout= findViewById(R.id.drawer_layout);
        NavigationView nav_view= findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(this);
        fetchCategories();

    }

    private void setData(ArrayList<String> datas_list) {
       CategoriesAdapter adapter=new CategoriesAdapter(ctx,datas_list);
        list.setAdapter(adapter);
        // Cleared before the saved names are re-applied, so a repeated result() does not add
        // duplicates.
        data_list.clear();
        String saved_data=user_interest_pref.getString("USER_DATA","");
        if(saved_data.length()>0){
            // "Food,Travel" splits into "Food" and "Travel". Saved names no longer in the server
            // list fail the contains check and are dropped.
            String[] items = saved_data.split(",");
            List<String> container = Arrays.asList(items);
            if(container.size()>0) {
                for (int k = 0; k<container.size(); k++) {
                    String s = container.get(k);
                    if(data.contains(s)){
                        // indexOf gives the grid position because the adapter shows data in the
                        // same order.
                        int pos=data.indexOf(s);
                        list.setItemChecked(pos,true);
                        data_list.add(s);
                    }
                }
                System.out.println("sdsd   " + data_list.size());

            }
            // This check runs only when something was saved. Otherwise the button keeps the
            // visibility set in the layout.
            if(data_list.size()>0){
                btn_next.setVisibility(View.VISIBLE);
            }
            else{
                btn_next.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu:
                drawer_layout.openDrawer(Gravity.START);
                break;
            case R.id.btn_next:
                //using Comma, seperated
                SharedPreferences.Editor prefEditor=user_interest_pref.edit();
                // ["Food","Travel"] becomes "Food,Travel". setData and DdayMainScreenActivity both
                // read it back by this comma format.
                prefEditor.putString("USER_DATA", TextUtils.join(",", data_list));
                prefEditor.apply();
                startActivity(new Intent(ctx, DdayMainScreenActivity.class));
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.feedback) {
            drawer_layout.closeDrawers();
            launchMarket();
        } else if (id == R.id.contact_us) {
            drawer_layout.closeDrawers();
            startActivity(new Intent(ctx,ContactUsActivity.class));
        } else if (id == R.id.about_us) {
            drawer_layout.closeDrawers();
            startActivity(new Intent(ctx,AboutUsActivity.class));
        } else if (id == R.id.terms_conditions) {
            drawer_layout.closeDrawers();
            startActivity(new Intent(ctx,TnCActivity.class));
        } else if (id == R.id.share_app) {
            drawer_layout.closeDrawers();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dev.dday");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        // Returning true marks the item as handled for every menu id, including ones not matched
        // above.
        return true;
    }
    private void launchMarket() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dev.dday");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // ACTION_VIEW on the store URL fails with ActivityNotFoundException when no app can open
        // it. The catch turns that into a toast.
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In multiple choice mode the grid has already toggled the item before this callback, so
        // this is the new state.
        boolean checked = list.isItemChecked(position);
         RelativeLayout layout= view.findViewById(R.id.layout);

        TextView txt= view.findViewById(R.id.name);
        // The name comes from the row's TextView, which CategoriesAdapter filled from data at this
        // position.
        String name=txt.getText().toString();
        if(checked){
            data_list.add(name);
        }
        else{
            if(data_list.size()>0) {
                if(data_list.contains(name)){
                   // remove(Object) drops only the first matching name.
                   data_list.remove(name);
                }
            }
        }
        // Every toggle re-evaluates the button, so it hides again once the last item is unchecked.
        if(data_list.size()>0){
            btn_next.setVisibility(View.VISIBLE);
        }
        else{
            btn_next.setVisibility(View.INVISIBLE);
        }
    }
    private void fetchCategories() {
        cd=new ConnectionDetector(ctx);
        if(cd.isConnectingToInternet()) {
            Map<String,String> params=new HashMap<>();
            request=new ApiCaller(InterestActivity.this,ctx);
            // An empty parameter map is sent. The reply comes back through result().
            request.PostDataToServer("http://dday.example/mobile/get_categories",params);
        }
        else{
            Toast.makeText(ctx, "No Internet",Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void result(JSONObject obj) {
        // A reply without a categories array returns early, leaving the grid without an adapter.
        JSONArray arr=obj.optJSONArray("categories");
        if(arr==null) return;

        data=new ArrayList<>();
        for(int i=0;i<arr.length();i++){
            // optString turns each element into text, and missing entries become "".
            String value=arr.optString(i);
            data.add(value);
        }
        // data must be assigned before this call, because setData looks up saved names in it.
        setData(data);

    }
}
