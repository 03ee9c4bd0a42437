/*
 * Each call runs on its own new thread, and its outcome comes back through a main-looper Handler,
 * where views and toasts may be touched. Any exception on the way leaves the result null, for
 * example a null value, a refused connection, an error status, or a body that is not a JSON
 * object. In that case the main thread shows a long "Server not responding" toast instead of
 * calling the fetcher.
 */
package com.dev.dday.networking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

public class ApiCaller {
    ApiResponseFetcher fetcher;
    Context ctx;
    public ApiCaller(ApiResponseFetcher fetcher,Context ctx){
        this.fetcher=fetcher;
        this.ctx=ctx;
    }

    // posts the params form-encoded off the main thread, hands the JSON answer to the fetcher on it
    public void PostDataToServer(String url, Map<String,String> params){
        Handler handler=new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject obj=null;
            try {
                StringBuilder body=new StringBuilder();
                for(Map.Entry<String,String> param:params.entrySet()){
                    // For entries a=1 and b=x y the body becomes a=1&b=x+y, in the map's iteration
                    // order.
                    if(body.length()>0) body.append('&');
                    body.append(URLEncoder.encode(param.getKey(),"UTF-8")).append('=').append(URLEncoder.encode(param.getValue(),"UTF-8"));
                }
                HttpURLConnection conn= (HttpURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                OutputStream out=conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
                // The \A delimiter makes next() return the whole body as one token; an empty body
                // throws, which ends in the toast.
                obj=new JSONObject(new Scanner(conn.getInputStream(),"UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject response=obj;
            handler.post(() -> {
                if(response!=null){
                    fetcher.result(response);
                }
                else{
                    Toast.makeText(ctx,"Server not responding",Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }
}
