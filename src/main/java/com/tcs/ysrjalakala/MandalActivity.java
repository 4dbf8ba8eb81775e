/*
 * Shows the mandals saved in the local MANDAL_DETAILS table for the logged-in user and lets the
 * user pick one, filter the list by text, or log out. onCreate reads the header values and the
 * user id from static Bean fields. It loads two-column rows of id and name into the mandals list
 * and gives that same list to a ListFilterAdapter. Picking a row copies its id and name into
 * Bean.mandalId and Bean.mandalName before opening PanchayatListActivity, which reads those
 * fields, so the writes must come first. Logout sends a LOGOUT request when a network is available
 * and otherwise goes straight to LoginActivity.
 */
package com.tcs.ysrjalakala;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.ListFilterAdapter;
import unnamed.MandalLogoutErrorListener;
import unnamed.JsonBodyRequest;
import unnamed.MandalLogoutResponseListener;
import unnamed.RequestQueueProvider;
import unnamed.ConnectionSetup;
import unnamed.TimeoutRetryPolicy;

public class MandalActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public TextView userNameText;
    public TextView districtText;
    public TextView mandalText;
    public ImageView logoutButton;
    public ProgressDialog progressDialog;
    public ListView mandalListView;
    public ArrayList<ArrayList<String>> mandals = new ArrayList<>();
    public ListFilterAdapter mandalAdapter;
    public SearchView searchView;
    /**
     * Holds Bean.constituencyName, which fills the mandal label in the header.
     */
    public String mandalLabel;
    /**
     * Set on each row tap from index 0 of the chosen row and copied into Bean.mandalId.
     */
    public String selectedMandalId;
    public String selectedMandalName;

    /**
     * Back never just closes this screen. It always shows the exit prompt, and only its OK button
     * leaves.
     */
    @Override
    public void onBackPressed() {
        showAlterOnKeyPress();
    }

    private void showAlterOnKeyPress() {
        AlertDialog.Builder mandalAlert = new AlertDialog.Builder(MandalActivity.this);
        // A non-cancelable dialog closes only through one of its buttons, not by back or by
        // touching outside.
        mandalAlert.setCancelable(false);
        mandalAlert.setTitle(
                MandalActivity.this.getResources().getString(R.string.app_name));
        mandalAlert.setMessage(
                "Do you want to Exit?");
        // setPositiveButton returns the same builder, so positiveAction and mandalAlert are one
        // object and the Cancel button below lands on the same dialog.
        AlertDialog.Builder positiveAction = mandalAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // finishAffinity ends this activity and those below it in the task that share its
                // affinity, not just this screen.
                finishAffinity();
            }
        });
        positiveAction.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        mandalAlert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mandal);

        userNameText = findViewById(R.id.iconName);
        districtText = findViewById(R.id.districtDisplayId);
        mandalText = findViewById(R.id.mandalDisplayId);
        logoutButton = findViewById(R.id.logoutId);
        searchView = findViewById(R.id.searchId);

        mandalLabel = Bean.constituencyName;

        districtText.setText(Bean.districtName);
        mandalText.setText(mandalLabel);
        userNameText.setText(Bean.loginUserId);


        // Built once and shown only when the logout request is queued. Nothing in this class
        // dismisses it after that.
        progressDialog = new ProgressDialog(MandalActivity.this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        MasterDB masterDB = new MasterDB(MandalActivity.this);
        ArrayList<ArrayList<String>> mandalRows = new ArrayList<>();
        try {
            String[] columns = {"Mandal_Id", "Mandal_Name"};
            String[] selectionArgs = {Bean.loginUserId};
            // Runs on the UI thread and keeps only rows whose Username equals Bean.loginUserId.
            // Column 0 is the id and column 1 the name, the order the click handler relies on.
            masterDB.cursor = masterDB.database.query("MANDAL_DETAILS", columns, "Username=?", selectionArgs,
                    null, null, null);
            // moveToFirst returns false for an empty result, so a user with no mandals gets an
            // empty list and a blank screen.
            if (masterDB.cursor.moveToFirst()) {
                do {
                    ArrayList<String> row = new ArrayList<>();
                    row.add(masterDB.cursor.getString(0));
                    row.add(masterDB.cursor.getString(1));
                    mandalRows.add(row);
                } while (masterDB.cursor.moveToNext());
            }
        } catch (Exception e) {
            // A read failure is only logged. Rows read before it stay in mandalRows and are still
            // shown.
            e.printStackTrace();
        } finally {
            // Runs on both the success and the failure path, so the cursor is closed either way.
            if (masterDB.cursor != null) {
                masterDB.cursor.close();
            }
        }
        // The adapter below is built from this same list object, which the click handler also
        // indexes.
        mandals = mandalRows;

        mandalListView = findViewById(R.id.mandalListviewId);
        mandalAdapter = new ListFilterAdapter(MandalActivity.this, mandals);
        mandalListView.setAdapter(mandalAdapter);
        mandalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes mandals directly. With rows [["11","A"],["12","B"]],
                // tapping position 1 sets Bean.mandalId to "12" and Bean.mandalName to "B".
                selectedMandalId = mandals.get(position).get(0);
                selectedMandalName = mandals.get(position).get(1);
                Bean.mandalId = selectedMandalId;
                Bean.mandalName = selectedMandalName;
                startActivity(new Intent(MandalActivity.this, PanchayatListActivity.class));
            }
        });
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mandalAlert = new AlertDialog.Builder(MandalActivity.this);
                mandalAlert.setCancelable(false);
                mandalAlert.setTitle(
                        MandalActivity.this.getResources().getString(R.string.app_name));
                mandalAlert.setMessage(
                        "Do you want to Logout?");
                AlertDialog.Builder positiveAction = mandalAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // getActiveNetworkInfo returns null when no network is active, and a
                        // missing ConnectivityManager is treated the same way.
                        ConnectivityManager connectivityManager =
                                (ConnectivityManager) MandalActivity.this.getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetworkInfo;
                        if (connectivityManager != null) {
                            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        } else {
                            activeNetworkInfo = null;
                        }
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                            String url = Bean.serviceUrl;
                            progressDialog.show();
                            // The body carries the user, app version, session and device id from
                            // Bean, with Module set to LOGOUT.
                            JSONObject logoutJsonObject = new JSONObject();
                            try {
                                logoutJsonObject.put("UserID", Bean.loginUserId);
                                logoutJsonObject.put("Version", Bean.appVersion);
                                logoutJsonObject.put("SessionId", Bean.sessionId);
                                logoutJsonObject.put("Module", "LOGOUT");
                                logoutJsonObject.put("Unique_Device_ID", Bean.uniqueDeviceId);
                                String logoutRequest = logoutJsonObject.toString();
                                ConnectionSetup.prepare(MandalActivity.this);
                                JsonBodyRequest str = new JsonBodyRequest(url,
                                        new MandalLogoutResponseListener(MandalActivity.this),
                                        new MandalLogoutErrorListener(MandalActivity.this), logoutRequest);
                                // The request is not cached and uses TimeoutRetryPolicy(20000),
                                // the same settings as every request in this document.
                                str.shouldCache = false;
                                str.retryPolicy = new TimeoutRetryPolicy(20000);
                                // The request is queued asynchronously. Its reply goes to
                                // MandalLogoutResponseListener and its failure to
                                // MandalLogoutErrorListener, and both are given this activity.
                                RequestQueueProvider.getInstance(MandalActivity.this).addToRequestQueue(str);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // The exception text is followed by the try-again string in one
                                // alert.
                                showMessage(e.toString() + getString(R.string.please_try_again_later));
                            }

                        } else {
                            // Offline logout skips the server and opens LoginActivity. This screen
                            // is not finished here.
                            progressDialog.dismiss();
                            startActivity(new Intent(MandalActivity.this, LoginActivity.class));
                        }
                    }
                });
                positiveAction.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                mandalAlert.show();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each change to the query text re-filters the list through the adapter. Returning
                // false leaves SearchView's own handling in place.
                mandalAdapter.filter(s);
                return false;
            }
        });
    }

    /**
     * Shows a non-cancelable alert titled with the app name that has a single OK button. Here it
     * reports a JSON error during logout.
     */
    public void showMessage(String message) {
        AlertDialog.Builder mandalAlert = new AlertDialog.Builder(MandalActivity.this);
        mandalAlert.setCancelable(false);
        mandalAlert.setTitle(
                MandalActivity.this.getResources().getString(R.string.app_name));
        mandalAlert.setMessage(
                message);
        mandalAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        mandalAlert.show();
    }
}
