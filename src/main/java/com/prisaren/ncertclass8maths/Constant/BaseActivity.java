package com.prisaren.ncertclass8maths.Constant;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.prisaren.ncertclass8maths.NavigationLayout;

/**
 * Activity with a progress dialog for screens that load lists from the server.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate, so subclasses may call loadList and showpDialog only after
     * super.onCreate.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // Back cannot dismiss the dialog; only a response or an error hides it.
        pDialog.setCancelable(false);
    }

    /**
     * The isShowing checks make show and hide safe to call twice.
     */
    protected void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    protected void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Shows the dialog and GETs the url through the app's queue. The answer goes to onList and
     * the dialog is hidden after it; an error hides the dialog and shows a toast.
     */
    protected void loadList(String url, Response.Listener<String> onList) {
        showpDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // Volley delivers on the main thread, so onList may touch views. If onList
                    // throws, the hide below is skipped and the dialog stays up.
                    onList.onResponse(response);
                    hidepDialog();
                }, error -> {
                    error.printStackTrace();
                    hidepDialog();
                    Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_SHORT).show();
                });
        // The shared queue outlives this activity, so a response can arrive after the screen has
        // gone.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /** The top bar's home button opens the home screen. */
    protected void homeButton(View home_intent) {
        // Starts a new home screen on top; this activity is not finished.
        home_intent.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), NavigationLayout.class)));
    }
}
