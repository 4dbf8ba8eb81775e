/*
 * Loads the rows tied to the workId extra of the launching intent and lists them in a
 * RecyclerView, or shows a non-cancelable "No Data" alert when nothing matches. onCreate picks one
 * of two local tables by Bean.roleName and queries it through MasterDB's database and shared
 * cursor field. It copies four columns per row into beneficiaries, then hands that list to
 * BeneficiaryAdapter with this activity as its selection listener.
 */
package com.tcs.ysrjalakala;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.BeneficiaryDialogListener;

public class Beneficiary extends BaseActivity implements BeneficiaryAdapter.BeneficiarySelectionListener {

    /**
     * Read from the intent's "workId" extra, which is null if absent; both queries match it
     * against Application_Number.
     */
    public String       workId;
    public RecyclerView recyclerView;
    public ProgressDialog        progressDialog;
    /**
     * One inner list per matched row, holding Application_Number, Name, SurveyNo and Extent in
     * that order; onCreate replaces it with the list it has just read.
     */
    public ArrayList<ArrayList<String>> beneficiaries = new ArrayList<>();
    public MasterDB db;

    public Beneficiary() {
        new ArrayList<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary);
        recyclerView = findViewById(R.id.recyclerListView);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        db = new MasterDB(this);
        workId = getIntent().getStringExtra("workId");

        // The role test ignores case: CONTRACTOR or JQCO filter only by user and work id, and any
        // other role also filters by the district, mandal and panchayat ids held in Bean.
        if (Bean.roleName.equalsIgnoreCase("CONTRACTOR") || Bean.roleName.equalsIgnoreCase("JQCO"))
        {
            ArrayList<ArrayList<String>> list = new ArrayList<>();
            try {
                String[] columns = {"Application_Number", "Name", "SurveyNo", "Extent"};
                String[] selectionArgs = {Bean.loginUserId, workId};
                // The cursor is stored in MasterDB's shared cursor field, so the finally block
                // closes whatever cursor that field holds.
                db.cursor = db.database.query("BENEFICIARY_DETAILS", columns,
                        "Username=? and Application_Number=?", selectionArgs, null, null, null);
                // moveToFirst is false when no row matches, which leaves the list empty and leads
                // to the No Data alert.
                if (db.cursor.moveToFirst()) {
                    do {
                        ArrayList<String> row = new ArrayList<>();
                        // The getString indexes follow the order of the columns array, so
                        // reordering that array reorders every row.
                        row.add(db.cursor.getString(0));
                        row.add(db.cursor.getString(1));
                        row.add(db.cursor.getString(2));
                        row.add(db.cursor.getString(3));
                        list.add(row);
                    } while (db.cursor.moveToNext());
                }
            } catch (Exception e) {
                // A failing query or read is only logged; rows read before the failure stay in the
                // list.
                e.printStackTrace();
            } finally {
                Cursor cursor = db.cursor;
                if (cursor != null) {
                    cursor.close();
                }
            }
            beneficiaries = list;
        }
        else
        {
            ArrayList<ArrayList<String>> list = new ArrayList<>();
            try {
                String[] columns = {"Application_Number", "Name", "SurveyNo", "Extent"};
                // These values bind to the placeholders in order: Username, Did, Mid, Pid and then
                // Application_Number.
                String[] selectionArgs = {Bean.loginUserId, Bean.districtId, Bean.mandalId, Bean.panchayatId, workId};
                db.cursor = db.database.query("NON_CONTRACTOR_BENEF_DETAILS", columns,
                        "Username=? and Did=? and Mid=? and Pid=? and Application_Number=?", selectionArgs, null,
                        null, null);
                if (db.cursor.moveToFirst()) {
                    do {
                        ArrayList<String> row = new ArrayList<>();
                        row.add(db.cursor.getString(0));
                        row.add(db.cursor.getString(1));
                        row.add(db.cursor.getString(2));
                        row.add(db.cursor.getString(3));
                        list.add(row);
                    } while (db.cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Cursor cursor = db.cursor;
                if (cursor != null) {
                    cursor.close();
                }
            }
            beneficiaries = list;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // An adapter is attached only when at least one row was found.
        if (beneficiaries.size() > 0)
        {
            BeneficiaryAdapter beneficiaryAdapter = new BeneficiaryAdapter(beneficiaries, this);
            recyclerView.setAdapter(beneficiaryAdapter);
        }
        else
        {
            // nothing to list: show a non-cancelable "No Data" alert
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
            alertDialogBuilder.setMessage("No Data");
            alertDialogBuilder.setPositiveButton("OK", new BeneficiaryDialogListener(this));
            alertDialogBuilder.show();
        }
    }
}
