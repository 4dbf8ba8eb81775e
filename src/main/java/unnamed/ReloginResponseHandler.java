/*
 * Handles the server's reply to a RELOGIN request on the login screen. The JSON body is parsed
 * once, and the response code then picks the outcome. Code 200 stores the session in Bean and in
 * the master database, then opens the mandal list for CONTRACTOR and JQCO or the panchayat list
 * otherwise. Code 208 stores the security questions before asking for a password reset, while 202,
 * 205, 207 and 209 show alerts whose OK listeners continue the flow. Any other code, and any parse
 * failure, ends in an alert on the login screen.
 */
package unnamed;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.tcs.ysrjalakala.Bean;
import com.tcs.ysrjalakala.LoginActivity;
import com.tcs.ysrjalakala.MandalActivity;
import com.tcs.ysrjalakala.PanchayatListActivity;
import com.tcs.ysrjalakala.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Volley listener declared with the raw Response.Listener type, so onResponse receives Object
 * and casts it to String.
 */
public final class ReloginResponseHandler implements Response.Listener {
    /**
     * The login screen whose dialogs, database and fields every branch uses.
     */
    public final LoginActivity activity;

    @Override public final void onResponse(Object obj) {
        LoginActivity activity = this.activity;
        // The request must deliver a String; any other type fails this cast, which the
        // JSONException catch below does not cover.
        String response = (String) obj;
        // Dismissed before parsing so the progress dialog closes on every path, including
        // malformed JSON.
        activity.progressDialog.dismiss();
        try {
            // A body that is not a JSON object throws here and goes to the catch.
            JSONObject json = new JSONObject(response);
            // optString yields "" for a missing key, so absent fields become empty strings, never
            // null.
            String remarks = json.optString("Response_Remarks");
            String responseCode = json.optString("Response_Code");
            // The lists are built up front even though only the 200 and 208 branches fill them.
            ArrayList<ArrayList<String>> panchayatList = new ArrayList<>();
            ArrayList<ArrayList<String>> questionList = new ArrayList<>();

            ArrayList<ArrayList<String>> mandalList = new ArrayList<>();
            ArrayList<String> userDetails = new ArrayList<>();
            String roleId = json.optString("Role_Id");
            String roleName = json.optString("Role_Name");
            // Accuracy goes only into the stored user record; it is not written to Bean.
            String accuracy = json.optString("Accuracy");
            String distance = json.optString("Distance");
            String prescribedDepth = json.optString("Prescribed_Depth");
            // The constituency ID is likewise kept only in the user record, while the constituency
            // name also goes to Bean.
            String constituencyId = json.optString("Const_ID");
            String constituencyName = json.optString("Const_Name");


            // The energy and motor limits reach Bean only; they are not part of the stored user
            // record.
            String energyAccuracy = json.optString("Energy_Accuracy");
            String energyDistance = json.optString("Energy_Distance");
            String motorAccuracy = json.optString("Motor_Accuracy");
            String motorDistance = json.optString("Motor_Distance");

            // Response codes are compared as strings; only "200" stores the login and moves on.
            if (responseCode.equalsIgnoreCase("200")) {
                String districtId = json.optString("DID");
                String districtName = json.optString("Dist_Name");
                // SessionId is read only on success, so other codes leave Bean.sessionId as it
                // was.
                String sessionId = json.optString("SessionId");
                // Bean is set before the database writes, so it keeps these values even if an
                // insert below fails.
                Bean.districtId = districtId;
                Bean.districtName = districtName;
                Bean.sessionId = sessionId;
                Bean.roleName = roleName;
                Bean.roleId = roleId;

                Bean.distance = distance;
                Bean.prescribedDepth = prescribedDepth;

                Bean.constituencyName = constituencyName;


                Bean.energyAccuracy = energyAccuracy;
                Bean.energyDistance = energyDistance;
                Bean.motorAccuracy = motorAccuracy;
                Bean.motorDistance = motorDistance;
                String mandalName = "";
                String mandalId = "";
                // CONTRACTOR and JQCO users have no single mandal, so the mandal ID and name stay
                // "" for them and come per row from the lists below.
                if (!roleName.equalsIgnoreCase("CONTRACTOR") && !roleName.equalsIgnoreCase("JQCO")) {
                    mandalId = json.optString("MID");
                    mandalName = json.optString("Mandal_Name");
                    Bean.mandalId = mandalId;
                    Bean.mandalName = mandalName;
                }
                // Positional record handed to updateUser; reordering these entries changes
                // which value lands in which field. The password is kept only as its upper-cased
                // SHA-512 hash.
                userDetails.add(Bean.loginUserId);
                userDetails.add(activity.hashSha512(activity.password).toUpperCase());
                userDetails.add(Bean.uniqueDeviceId);
                userDetails.add(districtId);
                userDetails.add(districtName);
                userDetails.add(mandalId);
                userDetails.add(mandalName);
                userDetails.add(roleId);
                userDetails.add(roleName);
                userDetails.add(accuracy);
                userDetails.add(distance);
                userDetails.add(constituencyId);
                userDetails.add(constituencyName);
                // Fourteen entries in all: user ID, password hash, device ID, district ID and
                // name, mandal ID and name, role ID and name, accuracy, distance, constituency ID
                // and name, and prescribed depth.
                userDetails.add(prescribedDepth);


                // optJSONArray returns null for a missing or non-array Panchayat_List; that leaves
                // the list empty, and the save below still runs.
                JSONArray panchayatArray = json.optJSONArray("Panchayat_List");
                if (panchayatArray != null) {
                    for (int i = 0; i < panchayatArray.length(); i++) {
                        // Each row is [mandal ID, panchayat ID, panchayat name].
                        ArrayList<String> row = new ArrayList<>();
                        JSONObject item = panchayatArray.getJSONObject(i);
                        if (roleName.equalsIgnoreCase("CONTRACTOR") || roleName.equalsIgnoreCase("JQCO")) {
                            row.add(item.optString("MID"));
                            // Overwritten on every row, so Bean.mandalId ends up holding the last
                            // row's MID.
                            Bean.mandalId = item.optString("MID");
                        } else {
                            // Other roles reuse the single mandal ID read from MID above for every
                            // row.
                            row.add(mandalId);
                        }
                        row.add(item.optString("Panchayat_Id"));
                        row.add(item.optString("Panchayat_Name"));
                        panchayatList.add(row);
                    }
                }
                if (roleName.equalsIgnoreCase("CONTRACTOR") || roleName.equalsIgnoreCase("JQCO")) {
                    // Mandal_List is read only for these two roles; it is never looked at in other
                    // roles' replies.
                    JSONArray mandalArray = json.optJSONArray("Mandal_List");
                    if (mandalArray != null) {
                        for (int i = 0; i < mandalArray.length(); i++) {
                            ArrayList<String> row = new ArrayList<>();
                            JSONObject item = mandalArray.getJSONObject(i);
                            row.add(item.optString("MID"));
                            row.add(item.optString("Mandal_Name"));
                            // Each row is [mandal ID, mandal name], the id/name shape that the
                            // list adapters expect.
                            mandalList.add(row);
                        }
                    }
                }
                // All three saves run before the check below, so a false result from updateUser
                // does not skip the panchayat and mandal saves.
                boolean userSaved = activity.masterDb.updateUser(userDetails);
                // The panchayat save uses activity.userName, not Bean.loginUserId as the user
                // record does, together with the district read above.
                boolean panchayatsSaved = activity.masterDb.savePanchayats(activity.userName, districtId, districtName, mandalName, panchayatList);
                // Mandals are stored only for CONTRACTOR and JQCO; other roles count as saved so
                // they don't fail the check below.
                boolean mandalsSaved = roleName.equalsIgnoreCase("CONTRACTOR") || roleName.equalsIgnoreCase("JQCO") ? activity.masterDb.saveMandals(activity.userName, districtId, districtName, mandalList) : true;
                // The user moves on only when every insert succeeded.
                if (userSaved && panchayatsSaved && mandalsSaved) {
                    // Role names are compared without case, so "contractor" also goes to the
                    // mandal list.
                    if (roleName.equalsIgnoreCase("CONTRACTOR") || roleName.equalsIgnoreCase("JQCO")) {
                        Intent intent = new Intent(activity, MandalActivity.class);
                        // CLEAR_TOP closes activities only when the target is already in the task;
                        // this handler does not finish the login screen itself.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, PanchayatListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                } else {
                    // This alert uses a fixed resource string, not the server remarks, because the
                    // server side of the login succeeded.
                    activity.showAlert(activity.getString(R.string.insertionStatus));
                }
            } else if (responseCode.equalsIgnoreCase("201")) {
                // Code 201 only reports the remarks and leaves the form as typed.
                activity.showAlert(remarks);
            } else if (responseCode.equalsIgnoreCase("202")) {
                // Not cancelable, so the user can only dismiss it through the OK listener.
                new AlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getResources().getString(R.string.app_name)).setMessage(remarks).setPositiveButton("OK", new LoginCode202Listener(activity)).show();
            } else if (responseCode.equalsIgnoreCase("205")) {
                new AlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getResources().getString(R.string.app_name)).setMessage(remarks).setPositiveButton("OK", new LoginCode205Listener(activity)).show();
            } else if (responseCode.equalsIgnoreCase("207")) {
                new AlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getResources().getString(R.string.app_name)).setMessage(remarks).setPositiveButton("OK", new LoginCode207Listener(activity)).show();
            } else if (responseCode.equalsIgnoreCase("208")) {
                // An empty Question_List still reaches saveSecurityQuestions with no rows, and the
                // prompt follows if that call returns true.
                JSONArray questionArray = json.optJSONArray("Question_List");
                if (questionArray != null) {
                    // Each row is [question ID, question text].
                    for (int i = 0; i < questionArray.length(); i++) {
                        ArrayList<String> row = new ArrayList<>();
                        JSONObject item = questionArray.getJSONObject(i);
                        row.add(item.optString("Question_Id"));
                        row.add(item.optString("Question_desc"));
                        questionList.add(row);
                    }
                    // The reset-password prompt appears only after the questions have been stored.
                    if (activity.masterDb.saveSecurityQuestions(activity.userName, questionList)) {
                        new AlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getResources().getString(R.string.app_name)).setMessage("Please reset your default password").setPositiveButton("OK", new DefaultPasswordResetListener(activity)).show();
                        return;
                    }
                    // A failed save shows the insertion status message and returns before the
                    // details-not-found alert.
                    activity.showAlert(activity.getString(R.string.insertionStatus));
                    return;
                }
                // Reached only when "208" comes without a Question_List array.
                activity.showAlert(activity.getString(R.string.details_not_found));
            } else if (responseCode.equalsIgnoreCase("209")) {
                new AlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getResources().getString(R.string.app_name)).setMessage(remarks).setPositiveButton("OK", new LoginCode209OkListener(activity)).show();
            } else {
                activity.progressDialog.dismiss();
                activity.showAlert(remarks);
            }
        } catch (JSONException e) {
            // Also reached when a list element is not a JSON object, because getJSONObject throws.
            activity.progressDialog.dismiss();
            e.printStackTrace();
            // The exception text itself is shown, since no remarks are available when parsing
            // fails.
            activity.showAlert(e.toString());
        }
    }

    /**
     * Built with the login screen that sent the request; onResponse reads everything through it.
     */
    public ReloginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }
}
