/*
 * Shows coupons matching the interests saved by the interest screen. The comma-joined interest
 * string is read from the USER_INTERESTS preferences and posted as category_name through
 * ApiCaller. ApiCaller hands the reply back through result(), which turns the coupons array into
 * CouponModel objects and binds them to the RecyclerView. Tapping a row puts that coupon's link
 * into the shared DataHolderClass instance before OpenWebPageActivity starts, so the link is
 * always set first.
 */
package com.dev.dday;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.dev.dday.adapters.CouponsAdapter;
import com.dev.dday.customview.RecyclerItemClickListener;
import com.dev.dday.dataholder.DataHolderClass;
import com.dev.dday.model.CouponModel;
import com.dev.dday.networking.ApiCaller;
import com.dev.dday.networking.ApiResponseFetcher;
import com.dev.dday.networking.ConnectionDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DdayMainScreenActivity extends AppCompatActivity implements ApiResponseFetcher, SwipeRefreshLayout.OnRefreshListener{
    SharedPreferences  user_interest_pref;
    Context ctx=this;
    ProgressDialog dialog;
    SwipeRefreshLayout swipe;
    ConnectionDetector cd;
    ApiCaller request;
    RecyclerView coupon_list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dday_main_screen);
        setLayoutResources();
    }
    // to set up all layout xml files
    private void setLayoutResources() {
        // Same preferences file and USER_DATA key that InterestActivity writes when Next is
        // pressed.
        user_interest_pref=ctx.getSharedPreferences("USER_INTERESTS",MODE_PRIVATE);
        dialog=new ProgressDialog(ctx);
        swipe= findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        coupon_list= findViewById(R.id.coupon_list);
        // The request starts as soon as the views are bound, so the list fills once result() is
        // called back.
        getCouponsList();
    }

    // to fetch coupons
    private void getCouponsList() {
        cd=new ConnectionDetector(ctx);
        // When offline, only a toast appears and no request is made, so result() is never called.
        if(cd.isConnectingToInternet()){
        Map<String,String> params=new HashMap<>();
        // Holds names joined by commas, such as "Food,Travel". It falls back to an empty string
        // when nothing has been saved.
        String saved_data=user_interest_pref.getString("USER_DATA","");
            System.out.println("final data is   "+saved_data);
            params.put("category_name",saved_data);

        // Passing this activity as the ApiResponseFetcher is what routes the server reply into
        // result() below.
        request=new ApiCaller(DdayMainScreenActivity.this,ctx);
        request.PostDataToServer("http://dday.example/mobile/get_coupons",params);}
        else{
            Toast.makeText(ctx,"No Internet",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a new adapter and layout manager on every call. Clicks are caught by a touch listener
     * on the RecyclerView rather than in the adapter.
     */
    private void setDatainView(final ArrayList<CouponModel> data) {
        CouponsAdapter adapter=new CouponsAdapter(ctx,data);
        coupon_list.setLayoutManager(new LinearLayoutManager(ctx));
        coupon_list.setHasFixedSize(false);
        coupon_list.setAdapter(adapter);
   coupon_list.addOnItemTouchListener(
           new RecyclerItemClickListener(ctx, new RecyclerItemClickListener.OnItemClickListener() {
               @Override public void onItemClick(View view, int position) {
                   // position indexes the same list given to the adapter, so the link matches the
                   // tapped row.
                   DataHolderClass.getInstance().setRedemption_url(data.get(position).getLink());
                   startActivity(new Intent(ctx,OpenWebPageActivity.class));

               }
           })
   );
    }

    @Override
    public void onRefresh() {
        // Only stops the refresh spinner. No new request is sent from here.
        swipe.setRefreshing(false);
    }

    @Override
    public void result(JSONObject obj) {
        // A null reply changes nothing on screen.
        if(obj!=null){
        // responseCode is compared as text. A missing code gives "" and counts as failure, so
        // nothing is shown.
        if(obj.optString("responseCode").equalsIgnoreCase("1")){
            //success
            JSONArray jarr=obj.optJSONArray("coupons");
            // A missing or empty coupons array hides the list entirely instead of showing an empty
            // one.
            if(jarr!=null&&jarr.length()>0){
                ArrayList<CouponModel> list=new ArrayList<>();
                for(int i=0;i<jarr.length();i++){
                    JSONObject node_object=jarr.optJSONObject(i);
                    CouponModel model=new CouponModel();
                    // optString yields "" for any missing field, so each model always gets
                    // non-null strings.
                    model.setId(node_object.optString("id"));
                    model.setTitle(node_object.optString("title"));
                    model.setDescription(node_object.optString("description"));
                    model.setLink(node_object.optString("link"));
                    list.add(model);
                }
                Toast.makeText(ctx,list.size()+" trending deals",Toast.LENGTH_LONG).show();
                setDatainView(list);
            }else{
                Toast.makeText(ctx,"No Coupons Available",Toast.LENGTH_LONG).show();
                coupon_list.setVisibility(View.GONE);
            }
        }
        }

    }

}
