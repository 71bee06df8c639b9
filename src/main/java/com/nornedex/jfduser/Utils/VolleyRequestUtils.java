/*
 * Sends a POST with form parameters through Volley and hands the raw response text, or the error
 * text, to the DataBack callback supplied with each call. All instances share one request queue,
 * created on first use. Volley delivers both callbacks on the main thread, so a callback may
 * update views.
 */
package com.nornedex.jfduser.Utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class VolleyRequestUtils {
    public DataBack dataBack;
    private static RequestQueue sQueue;

    /**
     * Synchronized so that two simultaneous first calls cannot each build a queue. The application
     * context keeps this long-lived queue from holding on to an Activity.
     */
    private static synchronized RequestQueue getQueue(Context context){
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    public void requestData(Context context, String url, final Map<String,String> params, final DataBack dataBack){
        RequestQueue queue= getQueue(context);
      StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
          @Override
          public void onResponse(String s) {
              dataBack.Success(s);
          }
      }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
              // Passes VolleyError.toString(), which is the exception class name plus its message,
              // not any body the server returned.
              dataBack.Error(volleyError.toString());
          }
      }){
          @Override
          protected Map<String, String> getParams() throws AuthFailureError {
              return params;
          }
      };

        queue.add(request);
    }
    public interface DataBack{
        public void Success(String str );
        public void Error(String str);
    }
}
