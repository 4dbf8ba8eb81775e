/*
 * Shows the works or applications of the panchayat in Bean.panchayatId, loaded from MasterDB with
 * a query chosen by the flag extra; the search box narrows them through the adapter. A tap stores
 * the row's ID in Bean.workCode and reads the saved image rows for that ID. From the status in
 * column 5 of one to three of those rows, it either shows an alert or opens CaptureActivity with
 * extras taken from the list row. flag is read once in onCreate and passed on to the adapter, to
 * CaptureActivity and, on back, to PanchayatListActivity. An empty result shows an alert whose OK
 * closes the screen.
 */
package com.tcs.ysrjalakala;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.WorkCodeAdapter;

/**
 * Lists works, or contractor application IDs, for a panchayat. A tapped row goes to
 * CaptureActivity or an alert, depending on the mode in flag, the role in Bean.roleName and the saved
 * image status.
 */
public class WorkCodeListActivity extends BaseActivity {
	public TextView workNameDisplay, workCodeHeader, workDisplay;
	public ListView workCodeListView;
	/**
	 * Rows as returned by MasterDB. Index 0 is the ID and 1 the name, while indexes 2 to 6 and 8
	 * feed the CaptureActivity extras named after them.
	 */
	public ArrayList<ArrayList<String>> workCodeList = new ArrayList<ArrayList<String>>();
	/**
	 * Stays null when the list is empty, and the search listener checks for that before filtering.
	 */
	public WorkCodeAdapter listAdapter;
	public String selectedWorkCodeId, selectedWorkName;
	public MasterDB masterDb;
	public SearchView searchView;
	public ProgressDialog progressDialog;
	/**
	 * Mode for this screen. It is null when the intent has no flag extra, and every comparison
	 * below still works because equalsIgnoreCase is called on the string literal.
	 */
	public String  flag;

	/**
	 * Replaces the default back behaviour without calling super. It starts PanchayatListActivity
	 * with FLAG_ACTIVITY_CLEAR_TOP, so a running instance in the task is reused and the activities
	 * above it, this one included, are closed. The same flag is sent back so that list keeps its
	 * mode.
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	public final void onBackPressed() {
		Intent intent = new Intent(WorkCodeListActivity.this,
				PanchayatListActivity.class);
		intent.putExtra("flag", flag);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_code_list);
		// Left null, not empty, when the extra is missing.
		if (getIntent().getStringExtra("flag") != null) {
			flag = getIntent().getStringExtra("flag");
		}
		masterDb = new MasterDB(this);
		// The panchayat ID and name come from the shared static Bean values, not from the intent.
		String panchayatId = Bean.panchayatId;
		String workName = Bean.panchayatName;

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		new MasterDB(this);
		workNameDisplay = findViewById(R.id.workNameDisplayId);
		workCodeHeader = findViewById(R.id.workcodheadId);
		workDisplay = findViewById(R.id.workDisplayId);

		searchView = findViewById(R.id.searchId);

		// Only the CONTRACTOR role gets application wording. JQCO and every other role get the
		// same works wording.
		if (Bean.roleName.equalsIgnoreCase("JQCO")) {
			workCodeHeader.setText("List of Works");
			workDisplay.setText("Work Codes List");
		} else {
			if (Bean.roleName.equalsIgnoreCase("CONTRACTOR")) {
				workCodeHeader.setText("List of Applications");
				workDisplay.setText("Application IDs List");
			} else {
				workCodeHeader.setText("List of Works");
				workDisplay.setText("Work Codes List");
			}
		}

		workNameDisplay.setText(workName);

		// ENERGIZATION and MOTOR INSTALLATION use getWorkListMSDetails. VERIFY, JQCO MI, any other
		// flag and a null flag all use getWorklistDetails.
		if("VERIFY".equalsIgnoreCase(flag)){
			workCodeList = masterDb.getWorklistDetails(panchayatId);
		}else if("ENERGIZATION".equalsIgnoreCase(flag) || "MOTOR INSTALLATION".equalsIgnoreCase(flag)){
			workCodeList = masterDb.getWorkListMSDetails(panchayatId);
		}else if ("JQCO MI".equalsIgnoreCase(flag)) {
			workCodeList = masterDb.getWorklistDetails(panchayatId);
		}else {
			workCodeList = masterDb.getWorklistDetails(panchayatId);
		}


		workCodeListView = findViewById(R.id.workcodelistviewId);

		// A null or empty result hides the list and shows a non-cancelable alert whose OK also
		// finishes the activity, so the user leaves the screen instead of seeing a blank one.
		if (workCodeList != null && workCodeList.size() > 0) {
			listAdapter = new WorkCodeAdapter(this, workCodeList, flag);

			workCodeListView.setAdapter(listAdapter);
		} else {
			workCodeListView.setVisibility(View.GONE);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);

			alertDialogBuilder
					.setCancelable(false)
					.setTitle(getResources().getString(R.string.app_name))
					.setMessage("No Data Available")
					.setPositiveButton("OK",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();

							finish();
						}
					});
			alertDialogBuilder.show();
		}
		workCodeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedWorkCodeId = workCodeList.get(position).get(0);
				selectedWorkName = workCodeList.get(position).get(1);
				Bean.workCode = selectedWorkCodeId;
				String workName = selectedWorkName;


                // Saved image rows for this ID. Column 5 of each row holds a status where Y means
                // submitted, and for contractors S and R are also checked. The branches below
                // expect at least one row, two for MOTOR INSTALLATION and three on the
                // non-contractor default path.
                ArrayList<ArrayList<String>> savedImages = masterDb.getSavedImages(selectedWorkCodeId);

                // In VERIFY mode only non-contractor roles act. A submitted first row shows an
                // alert; any other status opens capture with coordinates, casing length and
                // drilled depth. A CONTRACTOR tap matches neither branch, so nothing happens.
                if ("VERIFY".equalsIgnoreCase(flag)) {
                    if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR") && savedImages.get(0).get(5).equalsIgnoreCase("Y")) {
                        showAlert(WorkCodeListActivity.this, "All images are submitted for the Work Code : " + selectedWorkCodeId);
                    } else if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR") && !savedImages.get(0).get(5).equalsIgnoreCase("Y")) {
                        Intent intent = new Intent(WorkCodeListActivity.this, CaptureActivity.class);
                        intent.putExtra("workCodeName", selectedWorkName);
                        intent.putExtra("workType", workCodeList.get(position).get(2));
                        intent.putExtra("Latitude_Contractor", workCodeList.get(position).get(3));
                        intent.putExtra("Longitude_Contractor", workCodeList.get(position).get(4));
                        intent.putExtra("CASING_LENGTH", workCodeList.get(position).get(5));
                        intent.putExtra("DRILLED_DEPTH", workCodeList.get(position).get(6));
                        intent.putExtra("flag", flag);
                        startActivity(intent);
                    }
                } else if ("ENERGIZATION".equalsIgnoreCase(flag)) {
                    if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR") && savedImages.get(0).get(5).equalsIgnoreCase("Y")) {
                        showAlert(WorkCodeListActivity.this, "All images are submitted for the Work Code : " + selectedWorkCodeId);
                    } else if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR") && !savedImages.get(0).get(5).equalsIgnoreCase("Y")) {
                        Intent intent = new Intent(WorkCodeListActivity.this, CaptureActivity.class);
                        intent.putExtra("workCodeName", selectedWorkName);
                        intent.putExtra("workType", workCodeList.get(position).get(2));
                        intent.putExtra("latitude_3", workCodeList.get(position).get(3));
                        intent.putExtra("longitude_3", workCodeList.get(position).get(4));
                        intent.putExtra("flag", flag);
                        startActivity(intent);
                    }
                } else if ("MOTOR INSTALLATION".equalsIgnoreCase(flag)) {
                    if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR") && savedImages.get(0).get(5).equalsIgnoreCase("Y")
                            && savedImages.get(1).get(5).equalsIgnoreCase("Y")) {
                        showAlert(WorkCodeListActivity.this, "All images are submitted for the Work Code : " + selectedWorkCodeId);
                    } else if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR")
                            && (!savedImages.get(0).get(5).equalsIgnoreCase("Y") || !savedImages.get(1).get(5).equalsIgnoreCase("Y"))) {
                        Intent intent = new Intent(WorkCodeListActivity.this, CaptureActivity.class);
                        intent.putExtra("workCodeName", selectedWorkName);
                        intent.putExtra("workType", workCodeList.get(position).get(2));
                        intent.putExtra("latitude_3", workCodeList.get(position).get(3));
                        intent.putExtra("longitude_3", workCodeList.get(position).get(4));
                        intent.putExtra("flag", flag);
                        startActivity(intent);
                    }
                } else if ("JQCO MI".equalsIgnoreCase(flag)) {
                    if (Bean.roleName.equalsIgnoreCase("JQCO") && savedImages.get(0).get(5).equalsIgnoreCase("Y")) {
                        showAlert(WorkCodeListActivity.this, "All images are submitted for the Work Code : " + selectedWorkCodeId);
                    } else if (Bean.roleName.equalsIgnoreCase("JQCO") && !savedImages.get(0).get(5).equalsIgnoreCase("Y")) {
                        Intent intent = new Intent(WorkCodeListActivity.this, CaptureActivity.class);
                        intent.putExtra("workCodeName", selectedWorkName);
                        intent.putExtra("workType", workCodeList.get(position).get(2));
                        intent.putExtra("latitude_3", workCodeList.get(position).get(3));
                        intent.putExtra("longitude_3", workCodeList.get(position).get(4));
                        intent.putExtra("HP_PROPOSED", workCodeList.get(position).get(8));
                        intent.putExtra("flag", flag);
                        startActivity(intent);
                    }
                } else if (Bean.roleName.equalsIgnoreCase("CONTRACTOR") && savedImages.get(0).get(5).equalsIgnoreCase("Y")) {
                    showAlert(WorkCodeListActivity.this, "All images are submitted for the Application ID : " + selectedWorkCodeId);
                } else if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR") && savedImages.get(0).get(5).equalsIgnoreCase("Y")
                        && savedImages.get(1).get(5).equalsIgnoreCase("Y") && savedImages.get(2).get(5).equalsIgnoreCase("Y")) {
                    showAlert(WorkCodeListActivity.this, "All images are submitted for the Work Code : " + selectedWorkCodeId);
                } else if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR") && (savedImages.get(0).get(5).equalsIgnoreCase("Y")
                        || savedImages.get(1).get(5).equalsIgnoreCase("Y") || savedImages.get(2).get(5).equalsIgnoreCase("Y"))) {
                    Intent intent = new Intent(WorkCodeListActivity.this, CaptureActivity.class);
                    intent.putExtra("workCodeName", selectedWorkName);
                    intent.putExtra("workType", workCodeList.get(position).get(2));
                    intent.putExtra("Latitude_Contractor", workCodeList.get(position).get(3));
                    intent.putExtra("Longitude_Contractor", workCodeList.get(position).get(4));
                    intent.putExtra("CASING_LENGTH", workCodeList.get(position).get(5));
                    intent.putExtra("DRILLED_DEPTH", workCodeList.get(position).get(6));
                    intent.putExtra("flag", flag);
                    startActivity(intent);
                } else if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR") && !savedImages.get(0).get(5).equalsIgnoreCase("Y")
                        && !savedImages.get(1).get(5).equalsIgnoreCase("Y") && !savedImages.get(2).get(5).equalsIgnoreCase("Y")) {
                    Intent intent = new Intent(WorkCodeListActivity.this, CaptureActivity.class);
                    intent.putExtra("workCodeName", selectedWorkName);
                    intent.putExtra("workType", workCodeList.get(position).get(2));
                    intent.putExtra("Latitude_Contractor", workCodeList.get(position).get(3));
                    intent.putExtra("Longitude_Contractor", workCodeList.get(position).get(4));
                    intent.putExtra("CASING_LENGTH", workCodeList.get(position).get(5));
                    intent.putExtra("DRILLED_DEPTH", workCodeList.get(position).get(6));
                    intent.putExtra("flag", flag);
                    startActivity(intent);
                } else if (Bean.roleName.equalsIgnoreCase("CONTRACTOR") && !savedImages.get(0).get(5).equalsIgnoreCase("Y")
                        && !savedImages.get(0).get(5).equalsIgnoreCase("S") && !savedImages.get(0).get(5).equalsIgnoreCase("R")) {

                    Intent intent = new Intent(WorkCodeListActivity.this, CaptureActivity.class);
                    intent.putExtra("workCodeName", selectedWorkName);
                    intent.putExtra("workType", workCodeList.get(position).get(2));
                    intent.putExtra("Latitude_Contractor", workCodeList.get(position).get(3));
                    intent.putExtra("Longitude_Contractor", workCodeList.get(position).get(4));
                    intent.putExtra("flag", flag);
                    startActivity(intent);

                } else if (Bean.roleName.equalsIgnoreCase("CONTRACTOR") && savedImages.get(0).get(5).equalsIgnoreCase("R")) {
                    showAlert(WorkCodeListActivity.this, selectedWorkCodeId + " Application Id is rejected");
                } else if (Bean.roleName.equalsIgnoreCase("CONTRACTOR") && savedImages.get(0).get(5).equalsIgnoreCase("S")) {
                    Intent intent = new Intent(WorkCodeListActivity.this, CaptureActivity.class);
                    intent.putExtra("workCodeName", selectedWorkName);
                    intent.putExtra("workType", workCodeList.get(position).get(2));
                    intent.putExtra("Latitude_Contractor", workCodeList.get(position).get(3));
                    intent.putExtra("Longitude_Contractor", workCodeList.get(position).get(4));
                    intent.putExtra("flag", flag);
                    startActivity(intent);
                }
			}
		});
		
		 // Each non-null text change goes to listAdapter.filter, so the list updates while typing.
		 // Returning false leaves the SearchView's default handling in place, and submit adds
		 // nothing.
		 searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
		      @Override
		      public boolean onQueryTextChange(String newText) {
		         // this is your adapter that will be filtered
		     	 if (null == listAdapter)
			            return false;
		        if (newText != null) {
		           listAdapter.filter(newText);
		         }
		         return false;
		}
		      @Override
		      public boolean onQueryTextSubmit(String query) {
		         return false;
		      }
		    });
	}

	/**
	 * Static so the anonymous listeners can call it, with the activity passed in as the dialog's
	 * context. The alert is non-cancelable and OK only dismisses it.
	 */
	public static void showAlert(WorkCodeListActivity workCodeListActivity, final String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(workCodeListActivity);
		alertDialogBuilder
				.setCancelable(false).setTitle(workCodeListActivity.getResources().getString(R.string.app_name)).setMessage(msg)
				.setPositiveButton("OK",new DismissDialogListener());
		alertDialogBuilder.show();
	}
}
