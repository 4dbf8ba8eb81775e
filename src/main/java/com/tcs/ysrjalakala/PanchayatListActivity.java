/*
 * Shows the panchayats of the mandal chosen on the previous screen and, when one is picked,
 * fetches its work details. onCreate reads the user, role and mandal from Bean. It fills the
 * panchayats list from masterDB.getPanchayats for CONTRACTOR and JQCO, or from the
 * PANCHAYAT_DETAILS table for any other role. A row tap stores the panchayat in Bean and
 * selectedPanchayatId, sets flowType, sometimes through a choice dialog, and calls the static
 * downloadWorkDetails. That method posts a DOWNLOAD WORK DETAILS request when online. Offline, it
 * checks the saved WORKLIST_DETAILS rows and either opens WorkCodeListActivity with the flow as
 * its flag extra or asks the user to go online.
 */
package com.tcs.ysrjalakala;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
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
import unnamed.PanchayatLogoutErrorListener;
import unnamed.JsonBodyRequest;
import unnamed.MandalLogoutResponseListener;
import unnamed.RequestQueueProvider;
import unnamed.ConnectionSetup;
import unnamed.TimeoutRetryPolicy;
import unnamed.WorkDetailsErrorListener;
import unnamed.WorksResponseHandler;

/**
 * Lists panchayats for the selected mandal. The user's role decides where the list comes from, and
 * Bean.roleId decides which work flow is requested when a row is picked.
 */
public class PanchayatListActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public TextView districtText;
    public TextView mandalText;
    public ImageView logoutButton;
    /**
     * Shown by both network requests. The static downloadWorkDetails reaches it through its
     * activity argument.
     */
    public ProgressDialog progressDialog;
    public ListView panchayatListView;
    public ArrayList<ArrayList<String>> panchayats = new ArrayList<>();
    public ListFilterAdapter panchayatAdapter;
    public SearchView searchView;


    /**
     * Created in onCreate and reused by downloadWorkDetails for its offline lookup, so that method
     * depends on onCreate having run.
     */
    public MasterDB masterDB;
    /**
     * Copied from Bean.mandalId in onCreate and passed to getPanchayats for CONTRACTOR and JQCO.
     */
    public String mandalId;
    public String mandalName;
    public String userRole;
    /**
     * Sent as PID in the online work request. It is overwritten on every tap before
     * downloadWorkDetails runs.
     */
    public String selectedPanchayatId;
    public String selectedPanchayatName;
    public Handler handler;
    /**
     * Starts as BOREWELL, is replaced by a non-null flag extra in onCreate, and is overwritten by
     * each flow choice.
     */
    public String flowType = "BOREWELL";
    public Boolean flagOne, flagTwo, flagThree, flagFour;


    public final ArrayList<ArrayList<String>> workRows = new ArrayList<>();
    public final ArrayList<ArrayList<String>> inputRows = new ArrayList<>();
    public final ArrayList<ArrayList<String>> radioValueRows = new ArrayList<>();

    public final ArrayList<ArrayList<String>> beneficiaryRows = new ArrayList<>();
    public final ArrayList<ArrayList<String>> nonContractorBeneficiaryRows = new ArrayList<>();


    @Override
    public void onBackPressed() {
        // CONTRACTOR and JQCO go back by starting a new MandalActivity. Every other role gets the
        // exit prompt. Bean.roleName must be set before this screen opens, because a null role
        // throws here and in onCreate.
        if (userRole.equalsIgnoreCase("CONTRACTOR") || userRole.equalsIgnoreCase("JQCO")) {
            // A new MandalActivity is started on top of this one. This screen is not finished
            // here.
            startActivity(new Intent(PanchayatListActivity.this, MandalActivity.class));
        } else {
            showPanchayatAlertOnBackKey();
        }
    }

    private void showPanchayatAlertOnBackKey() {
        AlertDialog.Builder panchayatAlert = new AlertDialog.Builder(PanchayatListActivity.this);
        panchayatAlert.setCancelable(false);
        panchayatAlert.setTitle(
                PanchayatListActivity.this.getResources().getString(R.string.app_name));
        panchayatAlert.setMessage(
                "Do you want to Exit?");
        AlertDialog.Builder positiveAction = panchayatAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // This ends every activity below this one in the task that shares its affinity.
                finishAffinity();
            }
        });
        positiveAction.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        panchayatAlert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panchayat_list);
        handler = new Handler();
        // Only a non-null flag extra replaces the BOREWELL default.
        if (getIntent().getStringExtra("flag") != null) {
            flowType = getIntent().getStringExtra("flag");
        }

        logoutButton = findViewById(R.id.logoutId);
        TextView userNameText = findViewById(R.id.iconName);
        userNameText.setText(Bean.loginUserId);
        // Every role check in this class compares this value with equalsIgnoreCase, so letter case
        // does not matter.
        userRole = Bean.roleName;
        districtText = findViewById(R.id.districtDisplayId);
        mandalText = findViewById(R.id.mandalDisplayId);
        searchView = findViewById(R.id.searchId);
        mandalId = Bean.mandalId;
        mandalName = Bean.mandalName;

        progressDialog = new ProgressDialog(PanchayatListActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        masterDB = new MasterDB(PanchayatListActivity.this);
        // Contractors get their list from masterDB by mandal id, see Bean.constituencyName in the
        // header, and cannot log out from this screen.
        if (userRole.equalsIgnoreCase("CONTRACTOR")) {
            logoutButton.setVisibility(View.GONE);
            panchayats = masterDB.getPanchayats(mandalId);
            districtText.setText(Bean.constituencyName);
            mandalText.setText(mandalName);

        } else if (userRole.equalsIgnoreCase("JQCO")) {
            logoutButton.setVisibility(View.GONE);
            panchayats = masterDB.getPanchayats(mandalId);
            districtText.setText(Bean.districtName);
            mandalText.setText(mandalName);
        } else if (!userRole.equalsIgnoreCase("CONTRACTOR")) {
            ArrayList<ArrayList<String>> panchayatRows = new ArrayList<>();
            try {
                String[] columns = {"Panchayat_Id", "Panchayat_Name"};
                String[] selectionArgs = {Bean.loginUserId};
                masterDB.cursor = masterDB.database.query("PANCHAYAT_DETAILS", columns, "Username=?",
                        selectionArgs, null, null, null);
                // An empty result leaves panchayatRows empty, and the screen shows no rows.
                if (masterDB.cursor.moveToFirst()) {
                    do {
                        ArrayList<String> row = new ArrayList<>();
                        row.add(masterDB.cursor.getString(0));
                        row.add(masterDB.cursor.getString(1));
                        panchayatRows.add(row);
                    } while (masterDB.cursor.moveToNext());
                }
            } catch (Exception e) {
                // A read failure is only logged. Rows read before it are kept.
                e.printStackTrace();
            } finally {
                // The cursor is closed on both the success and the failure path.
                if (masterDB.cursor != null) {
                    masterDB.cursor.close();
                }
            }
            panchayats = panchayatRows;
            districtText.setText(Bean.districtName);
            mandalText.setText(Bean.mandalName);
        }
        panchayatListView = findViewById(R.id.panchayatListviewId);
        // The adapter gets the same list that the click handler indexes by position, and each row
        // is id then name.
        panchayatAdapter = new ListFilterAdapter(PanchayatListActivity.this, panchayats);
        panchayatListView.setAdapter(panchayatAdapter);
        panchayatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPanchayatId = panchayats.get(position).get(0);
                selectedPanchayatName = panchayats.get(position).get(1);
                // The offline query in downloadWorkDetails reads Bean.panchayatId, while the
                // online request reads selectedPanchayatId. Both get the same value here.
                Bean.panchayatId = selectedPanchayatId;
                Bean.panchayatName = selectedPanchayatName;
                // The literal is compared first, so a null Bean.roleId falls through to the last
                // branch. Codes map as follows: "1" chooses BOREWELL or VERIFY, "2" to "4" choose
                // BOREWELL, ENERGIZATION or MOTOR INSTALLATION, "5" always sends "JQCO MI", and
                // anything else sends an empty Selection_Flag.
                if ("1".equalsIgnoreCase(Bean.roleId)) {
                    final AlertDialog.Builder jqcoAlert = new AlertDialog.Builder(PanchayatListActivity.this);
                    // The dialog cannot be cancelled and has only flow buttons, so the user must
                    // pick a flow to close it.
                    jqcoAlert.setCancelable(false);
                    jqcoAlert.setTitle(
                            PanchayatListActivity.this.getResources().getString(R.string.app_name));
                    jqcoAlert.setMessage(
                            "Please select the respective flow");
                    jqcoAlert.setPositiveButton("BOREWELL FLOW", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            flowType = "BOREWELL";
                            downloadWorkDetails(PanchayatListActivity.this, flowType);
                        }
                    });
                    jqcoAlert.setNegativeButton("VERIFY FLOW", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            flowType = "VERIFY";
                            downloadWorkDetails(PanchayatListActivity.this, flowType);

                        }
                    });

                    jqcoAlert.show();
                } else if ("2".equalsIgnoreCase(Bean.roleId) || "3".equalsIgnoreCase(Bean.roleId) || "4".equalsIgnoreCase(Bean.roleId)) {
                    final AlertDialog.Builder jqeAlert = new AlertDialog.Builder(PanchayatListActivity.this);
                    jqeAlert.setCancelable(false);
                    jqeAlert.setTitle(
                            PanchayatListActivity.this.getResources().getString(R.string.app_name));
                    jqeAlert.setMessage(
                            "Please select the respective flow");
                    jqeAlert.setPositiveButton("BOREWELL FLOW", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            flowType = "BOREWELL";
                            downloadWorkDetails(PanchayatListActivity.this, flowType);
                        }
                    });
                    // The button is labelled ENERGISATION, but the value set and sent is
                    // "ENERGIZATION".
                    jqeAlert.setNegativeButton("ENERGISATION FLOW", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            flowType = "ENERGIZATION";
                            downloadWorkDetails(PanchayatListActivity.this, flowType);

                        }
                    });
                    jqeAlert.setNeutralButton("MOTOR INSTALLATION", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The value, space included, is sent as Selection_Flag and passed on
                            // as the flag extra.
                            flowType = "MOTOR INSTALLATION";
                            downloadWorkDetails(PanchayatListActivity.this, flowType);
                        }
                    });

                    jqeAlert.show();
                } else if ("5".equalsIgnoreCase(Bean.roleId)) {
                    // Role "5" skips the dialog and requests at once.
                    flowType = "JQCO MI";
                    downloadWorkDetails(PanchayatListActivity.this, flowType);
                } else {
                    // flowType is left as it was. Only the empty string is passed on.
                    downloadWorkDetails(PanchayatListActivity.this, "");
                }
            }
        });

        // CONTRACTOR and JQCO never see this button because onCreate hides it, so only other roles
        // reach this listener.
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder panchayatAlert = new AlertDialog.Builder(PanchayatListActivity.this);
                panchayatAlert.setCancelable(false);
                panchayatAlert.setTitle(
                        PanchayatListActivity.this.getResources().getString(R.string.app_name));
                panchayatAlert.setMessage(
                        "Do you want to Logout?");
                AlertDialog.Builder positiveAction = panchayatAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ConnectivityManager connectivityManager =
                                (ConnectivityManager) PanchayatListActivity.this.getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetworkInfo;
                        if (connectivityManager != null) {
                            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        } else {
                            activeNetworkInfo = null;
                        }
                        // Same connectivity test as in downloadWorkDetails. A missing manager or
                        // no active network takes the offline branch.
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                            String url = Bean.serviceUrl;
                            progressDialog.show();
                            JSONObject logoutJsonObject = new JSONObject();
                            try {
                                logoutJsonObject.put("UserID", Bean.loginUserId);
                                logoutJsonObject.put("Version", Bean.appVersion);
                                logoutJsonObject.put("SessionId", Bean.sessionId);
                                logoutJsonObject.put("Module", "LOGOUT");
                                logoutJsonObject.put("Unique_Device_ID", Bean.uniqueDeviceId);
                                String logoutRequest = logoutJsonObject.toString();
                                ConnectionSetup.prepare(PanchayatListActivity.this);
                                // Success is handled by MandalLogoutResponseListener, the class
                                // MandalActivity also uses. Failures go to
                                // PanchayatLogoutErrorListener.
                                JsonBodyRequest request = new JsonBodyRequest(url,
                                        new MandalLogoutResponseListener(PanchayatListActivity.this),
                                        new PanchayatLogoutErrorListener(PanchayatListActivity.this), logoutRequest);
                                request.shouldCache = false;
                                // The request is not cached and uses the same retry policy as the
                                // work-details request.
                                request.retryPolicy = new TimeoutRetryPolicy(20000);
                                RequestQueueProvider.getInstance(PanchayatListActivity.this).addToRequestQueue(request);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showMessage(e.toString() + getString(R.string.please_try_again_later));
                            }

                        } else {
                            // Offline logout opens LoginActivity without contacting the server,
                            // and this screen is left in place.
                            progressDialog.dismiss();
                            startActivity(new Intent(PanchayatListActivity.this, LoginActivity.class));
                        }
                    }
                });
                positiveAction.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                panchayatAlert.show();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each change to the query text re-filters the list through the adapter.
                panchayatAdapter.filter(s);
                return false;
            }
        });
    }

    public void showMessage(String message) {
        // Showing a dialog for an activity that is finishing can fail with a window token error,
        // so the message is dropped in that case.
        if (!isFinishing()) {
            AlertDialog.Builder mandalAlert = new AlertDialog.Builder(PanchayatListActivity.this);
            mandalAlert.setCancelable(false);
            mandalAlert.setTitle(
                    PanchayatListActivity.this.getResources().getString(R.string.app_name));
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

    /**
     * Static, but it needs a created PanchayatListActivity, because it uses that activity's
     * progressDialog, masterDB, selectedPanchayatId and showMessage. calledFlowType becomes
     * Selection_Flag in the online request and the flag extra in the offline path.
     */
    public static void downloadWorkDetails(PanchayatListActivity panchayatListActivity, String calledFlowType) {

        ConnectivityManager connectivityManager =
                (ConnectivityManager) panchayatListActivity.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }
        // The online branch depends only on an active or connecting network. Saved rows are not
        // checked here.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            String url = Bean.serviceUrl;
            // The dialog is shown before the request is queued, and this class never dismisses it
            // on the online path.
            panchayatListActivity.progressDialog.show();
            JSONObject workDetailsJsonObject = new JSONObject();
            try {
                workDetailsJsonObject.put("UserID", Bean.loginUserId);
                // DID and MID come from Bean, and PID comes from the activity's selected
                // panchayat.
                workDetailsJsonObject.put("DID", Bean.districtId);
                workDetailsJsonObject.put("MID", Bean.mandalId);
                workDetailsJsonObject.put("PID", panchayatListActivity.selectedPanchayatId);
                workDetailsJsonObject.put("Version", Bean.appVersion);
                workDetailsJsonObject.put("SessionId", Bean.sessionId);
                workDetailsJsonObject.put("Module", "DOWNLOAD WORK DETAILS");
                workDetailsJsonObject.put("Unique_Device_ID", Bean.uniqueDeviceId);
                // This may be an empty string when Bean.roleId matched none of the known codes.
                workDetailsJsonObject.put("Selection_Flag", calledFlowType);
                String workDetailsRequest = workDetailsJsonObject.toString();
                ConnectionSetup.prepare(panchayatListActivity);
                // The reply goes to WorksResponseHandler and failures go to
                // WorkDetailsErrorListener, and both hold the activity.
                JsonBodyRequest request = new JsonBodyRequest(url,
                        new WorksResponseHandler(panchayatListActivity),
                        new WorkDetailsErrorListener(panchayatListActivity), workDetailsRequest);
                request.shouldCache = false;
                // The request is not cached and uses the same retry settings as logout.
                request.retryPolicy = new TimeoutRetryPolicy(20000);
                RequestQueueProvider.getInstance(panchayatListActivity)
                        .addToRequestQueue(request);

            } catch (JSONException e) {
                e.printStackTrace();
                // The exception text is followed by the try-again string in one alert.
                panchayatListActivity.showMessage(e.toString() + panchayatListActivity.getString(R.string.please_try_again_later));
            }
        } else {
            // When offline, the dialog is dismissed and saved rows are checked instead of calling
            // the server.
            panchayatListActivity.progressDialog.dismiss();
            MasterDB masterDB = panchayatListActivity.masterDB;
            ArrayList<ArrayList<String>> workDetailsList = new ArrayList<>();
            try {
                // Five columns are read for each work. Only whether any row matched is used below.
                String[] columns = {"Workcode_Id", "Workcode_Name", "Work_Type", "Latitude_Contractor",
                        "Longitude_Contractor"};
                // Rows are matched by user, mandal and the selected panchayat.
                String[] selectionArgs = {Bean.loginUserId, Bean.mandalId, Bean.panchayatId};
                masterDB.cursor = masterDB.database.query("WORKLIST_DETAILS", columns,
                        "Username=? and Mandal_Id=? and Panchayat_Id=?", selectionArgs, null, null, null);
                // An empty result leaves workDetailsList empty, which leads to the
                // turn-on-internet message.
                if (masterDB.cursor.moveToFirst()) {
                    do {
                        ArrayList<String> row = new ArrayList<>();
                        row.add(masterDB.cursor.getString(0));
                        row.add(masterDB.cursor.getString(1));
                        row.add(masterDB.cursor.getString(2));
                        row.add(masterDB.cursor.getString(3));
                        row.add(masterDB.cursor.getString(4));
                        workDetailsList.add(row);
                    } while (masterDB.cursor.moveToNext());
                }
            } catch (Exception e) {
                // A read failure is only logged. If no row was read before it, the same message
                // follows.
                e.printStackTrace();
            } finally {
                if (masterDB.cursor != null) {
                    masterDB.cursor.close();
                }
            }
            // The rows themselves are not passed on. For example, role "3" choosing ENERGISATION
            // FLOW with two saved rows opens WorkCodeListActivity with flag "ENERGIZATION".
            if (workDetailsList.size() > 0) {
                Intent intent = new Intent(panchayatListActivity, WorkCodeListActivity.class);
                intent.putExtra("flag", calledFlowType);
                panchayatListActivity.startActivity(intent);

            } else {
                // Reached when nothing is saved for this user, mandal and panchayat, so the user
                // is asked to go online.
                panchayatListActivity.showMessage(panchayatListActivity.getString(R.string.please_turn_on_internet_and_try_again));


            }

        }

    }
}
