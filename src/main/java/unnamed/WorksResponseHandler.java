/*
 * Handles the server's JSON reply to a works request for the selected panchayat. A 200 code copies
 * five arrays into row lists on the activity, then saves them on a new thread. A 209 code shows a
 * dialog that closes only through its OK button, and every other code closes the progress dialog
 * and shows the server's remarks. Parsing runs on the thread that delivers the response, and
 * WorkDataSaver receives both the activity, whose lists are already filled, and the raw response
 * text.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.tcs.ysrjalakala.Bean;
import com.tcs.ysrjalakala.PanchayatListActivity;
import com.tcs.ysrjalakala.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WorksResponseHandler implements Response.Listener {
    public final PanchayatListActivity activity;

    public WorksResponseHandler(final PanchayatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object response) {
        final PanchayatListActivity activity = this.activity;
        // The cast throws for a non-String response, and a malformed string makes the JSONObject
        // constructor throw; both land in the catch below.
        final String responseString = (String) response;
        try {
            final JSONObject resp = new JSONObject(responseString);
            // optString returns an empty string for a missing key, so an absent Response_Code
            // falls through to the final else branch.
            final String res_remarks = resp.optString("Response_Remarks");
            final String res_code = resp.optString("Response_Code");
            JSONArray work_array;
            JSONArray input_array;
            JSONArray benf_array;
            JSONArray nonCont_array;
            JSONArray radio_array;
            JSONObject obj;
            JSONObject object;
            JSONObject mObject;
            ArrayList<String> worksData;
            ArrayList<String> inputData;
            ArrayList<String> benfData;
            ArrayList<String> nonContractorData;
            ArrayList<String> radioValues;
            // These are set before the code is checked, so they change for every parsable reply,
            // not just a 200.
            Bean.panchayatId = activity.selectedPanchayatId;
            Bean.panchayatName = activity.selectedPanchayatName;

            if (res_code.equalsIgnoreCase("200")) {
                // Closed before the arrays are parsed, so parsing and saving go on with no
                // progress dialog shown.
                activity.progressDialog.dismiss();

                // A missing array skips its section. Rows are appended; WorkDataSaver clears the
                // lists once it has saved them.
                work_array = resp.optJSONArray("Works_List");
                if (work_array != null) {
                    for (int i = 0; i < work_array.length(); i++) {
                        worksData = new ArrayList<>();
                        // getJSONObject throws if an element is not an object; rows appended
                        // before that stay in the activity's lists.
                        obj = work_array.getJSONObject(i);

                        // Each work row holds 17 strings in this fixed order, with Work_code at
                        // index 0; missing keys become empty strings, so positions never shift.
                        worksData.add(obj.optString("Work_code"));
                        worksData.add(obj.optString("Work_Name"));
                        worksData.add(obj.optString("Work_Type"));
                        worksData.add(obj.optString("First_Photo"));
                        worksData.add(obj.optString("Second_Photo"));
                        worksData.add(obj.optString("Third_Photo"));
                        worksData.add(obj.optString("Latitude_Contractor"));
                        worksData.add(obj.optString("Longitude_Contractor"));
                        worksData.add(obj.optString("Latitude1"));
                        worksData.add(obj.optString("Latitude2"));
                        worksData.add(obj.optString("Latitude3"));
                        worksData.add(obj.optString("Longitude1"));
                        worksData.add(obj.optString("Longitude2"));
                        worksData.add(obj.optString("Longitude3"));
                        worksData.add(obj.optString("CASING_LENGTH"));
                        worksData.add(obj.optString("DRILLED_DEPTH"));
                        worksData.add(obj.optString("HP_PROPOSED"));


                        activity.workRows.add(worksData);
                    }
                }

                input_array = resp.optJSONArray("Inputs_List");
                if (input_array != null) {
                    for (int i = 0; i < input_array.length(); i++) {
                        inputData = new ArrayList<>();
                        object = input_array.getJSONObject(i);

                        inputData.add(object.optString("Work_Type"));
                        inputData.add(object.optString("Cat_ID"));
                        inputData.add(object.optString("Lable_Name"));
                        inputData.add(object.optString("Input_Allowed_Values"));
                        inputData.add(object.optString("Input_Type"));
                        inputData.add(object.optString("Is_Mandatory"));
                        inputData.add(object.optString("Maximum_Length"));
                        inputData.add(object.optString("Maximum_Value"));
                        inputData.add(object.optString("Minimum_Value"));
                        inputData.add(object.optString("Input_Hint"));
                        // An empty or missing Input_Order is stored as "NA", so the 11th entry of
                        // an input row is never empty.
                        if (object.optString("Input_Order").equalsIgnoreCase("")) {
                            inputData.add("NA");
                        } else {
                            inputData.add(object.optString("Input_Order"));
                        }

                        activity.inputRows.add(inputData);
                    }
                }

                radio_array = resp.optJSONArray("Radio_Value");
                if (radio_array != null) {
                    for (int i = 0; i < radio_array.length(); i++) {
                        radioValues = new ArrayList<>();
                        mObject = radio_array.getJSONObject(i);

                        // The keys here are lower-case cat_id and Radio_value, unlike the Cat_ID
                        // used in Inputs_List.
                        radioValues.add(mObject.optString("cat_id"));
                        radioValues.add(mObject.optString("Radio_value"));
                        activity.radioValueRows.add(radioValues);
                    }
                }

                // Beneficiary and non-contractor rows share one four-field layout: application
                // number, name, survey number, extent.
                benf_array = resp.optJSONArray("Benf_List");
                if (benf_array != null) {
                    for (int i = 0; i < benf_array.length(); i++) {
                        benfData = new ArrayList<>();
                        object = benf_array.getJSONObject(i);

                        benfData.add(object.optString("Application_No"));
                        benfData.add(object.optString("Benf_Name"));
                        benfData.add(object.optString("Survey_No"));
                        benfData.add(object.optString("Extent"));

                        activity.beneficiaryRows.add(benfData);
                    }
                }

                nonCont_array = resp.optJSONArray("Non_Contractor_Benf_List");
                if (nonCont_array != null) {
                    for (int i = 0; i < nonCont_array.length(); i++) {
                        nonContractorData = new ArrayList<>();
                        object = nonCont_array.getJSONObject(i);

                        nonContractorData.add(object.optString("Application_No"));
                        nonContractorData.add(object.optString("Benf_Name"));
                        nonContractorData.add(object.optString("Survey_No"));
                        nonContractorData.add(object.optString("Extent"));

                        activity.nonContractorBeneficiaryRows.add(nonContractorData);
                    }
                }

                // Started only after all five lists are filled, so the saver thread sees every row
                // appended above.
                final Thread t1 = new Thread(new WorkDataSaver(activity, responseString));
                t1.start();
            } else if (res_code.equalsIgnoreCase("201")) {
                activity.progressDialog.dismiss();
                activity.showMessage(res_remarks);
            } else if (res_code.equalsIgnoreCase("209")) {
                activity.progressDialog.dismiss();
                // The OK button of the 209 dialog is handled by GoToLoginListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Non-cancelable, so back presses and outside taps leave the dialog open until OK
                // is pressed.
                builder.setCancelable(false);
                builder.setTitle(activity.getResources().getString(R.string.app_name));
                builder.setMessage(res_remarks);
                builder.setPositiveButton("OK", new GoToLoginListener(activity));
                builder.show();
            } else {
                activity.progressDialog.dismiss();
                activity.showMessage(res_remarks);
            }
        } catch (final Exception e) {
            activity.progressDialog.dismiss();
            e.printStackTrace();
            activity.showMessage(e.toString());
        }
    }
}
