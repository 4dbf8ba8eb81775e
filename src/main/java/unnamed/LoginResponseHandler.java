/*
 * Handles the login server's reply to the login activity. It parses the JSON body and, on code
 * 200, copies the account settings into Bean's static fields. It then stores user, panchayat and,
 * for contractor or JQCO roles, mandal rows through the activity's masterDb, and opens the next
 * screen. Other codes show alerts or non-cancelable dialogs whose OK buttons hand the same
 * activity to a code-specific listener; code 208 first saves security questions. The progress
 * dialog is dismissed before parsing, and each response-code branch ends in either a new screen or
 * a dialog.
 */
package unnamed;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.tcs.ysrjalakala.Bean;
import com.tcs.ysrjalakala.DismissDialogListener;
import com.tcs.ysrjalakala.LoginActivity;
import com.tcs.ysrjalakala.MandalActivity;
import com.tcs.ysrjalakala.PanchayatListActivity;
import com.tcs.ysrjalakala.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseHandler implements Response.Listener {

    public final LoginActivity activity;

    public LoginResponseHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        String remarks;
        String Response_Code;
        LoginActivity loginActivity = this.activity;
        // The body must be a String; any other type throws ClassCastException here, before the
        // progress dialog is dismissed.
        String response = (String) obj;
        loginActivity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            // optString yields an empty string for an absent key instead of throwing, so a missing
            // Response_Code matches no code and falls to the final else branch.
            Response_Code = json.optString("Response_Code");
            String Role_Id = json.optString("Role_Id");
            String Role_Name = json.optString("Role_Name");
            String Accuracy = json.optString("Accuracy");
            String Distance = json.optString("Distance");
            String Prescribed_Depth = json.optString("Prescribed_Depth");
            String Const_ID = json.optString("Const_ID");
            String Const_Name = json.optString("Const_Name");
            String Energy_Accuracy = json.optString("Energy_Accuracy");
            String Energy_Distance = json.optString("Energy_Distance");
            String Motor_Accuracy = json.optString("Motor_Accuracy");
            String Motor_Distance = json.optString("Motor_Distance");
            remarks = json.optString("Response_Remarks");
            // These lists start empty, so if Panchayat_List is absent an empty list is still
            // passed to savePanchayats.
            ArrayList<ArrayList<String>> panchayatList = new ArrayList<>();
            ArrayList<ArrayList<String>> questionList = new ArrayList<>();
            ArrayList<ArrayList<String>> mandalList = new ArrayList<>();
            ArrayList<String> userDetails = new ArrayList<>();
            if (Response_Code.equalsIgnoreCase("200")) {
                String DID = json.optString("DID");
                String Dist_Name = json.optString("Dist_Name");
                String sessionId = json.optString("SessionId");
                // Bean is written before any database save, so these values stay set even when a
                // later save fails or a JSONException is thrown further down.
                Bean.districtId = DID;
                Bean.districtName = Dist_Name;
                Bean.sessionId = sessionId;
                Bean.roleName = Role_Name;
                Bean.roleId = Role_Id;
                Bean.distance = Distance;
                Bean.prescribedDepth = Prescribed_Depth;
                Bean.constituencyName = Const_Name;
                Bean.energyAccuracy = Energy_Accuracy;
                Bean.energyDistance = Energy_Distance;
                Bean.motorAccuracy = Motor_Accuracy;
                Bean.motorDistance = Motor_Distance;
                String mandalId;
                String mandalName;
                // Contractor and JQCO accounts span several mandals, so the mandal id and name
                // stay empty here and Bean.mandalId is later taken from the panchayat rows; other
                // roles take both from the top-level MID and Mandal_Name.
                if (Role_Name.equalsIgnoreCase("CONTRACTOR") || Role_Name.equalsIgnoreCase("JQCO")) {
                    mandalId = "";
                    mandalName = mandalId;
                } else {
                    mandalId = json.optString("MID");
                    mandalName = json.optString("Mandal_Name");
                    Bean.mandalId = mandalId;
                    Bean.mandalName = mandalName;
                }
                // The list is positional, fourteen entries in this exact order, with the password
                // stored as the uppercased result of hashSha512; adding or reordering entries must
                // stay in step with masterDb.updateUser.
                userDetails.add(Bean.loginUserId);
                userDetails.add(loginActivity.hashSha512(loginActivity.password).toUpperCase());
                userDetails.add(Bean.uniqueDeviceId);
                userDetails.add(DID);
                userDetails.add(Dist_Name);
                userDetails.add(mandalId);
                userDetails.add(mandalName);
                userDetails.add(Role_Id);
                userDetails.add(Role_Name);
                userDetails.add(Accuracy);
                userDetails.add(Distance);
                userDetails.add(Const_ID);
                userDetails.add(Const_Name);
                userDetails.add(Prescribed_Depth);
                JSONArray panchayatArray = json.optJSONArray("Panchayat_List");
                if (panchayatArray != null) {
                    for (int i = 0; i < panchayatArray.length(); i++) {
                        ArrayList<String> row = new ArrayList<>();
                        JSONObject item = panchayatArray.getJSONObject(i);
                        // Each row is mandal id, panchayat id, panchayat name. For contractor and
                        // JQCO the id comes from the row itself and Bean.mandalId is overwritten
                        // on every pass, so rows with MIDs 4 then 9 leave it as 9.
                        if (Role_Name.equalsIgnoreCase("CONTRACTOR") || Role_Name.equalsIgnoreCase("JQCO")) {
                            row.add(item.optString("MID"));
                            Bean.mandalId = item.optString("MID");
                        } else {
                            row.add(mandalId);
                        }
                        row.add(item.optString("Panchayat_Id"));
                        row.add(item.optString("Panchayat_Name"));
                        panchayatList.add(row);
                    }
                }
                // Mandal rows (MID, Mandal_Name) are collected only for the two multi-mandal
                // roles; other roles leave mandalList empty and never save it.
                if (Role_Name.equalsIgnoreCase("CONTRACTOR") || Role_Name.equalsIgnoreCase("JQCO")) {
                    JSONArray mandalArray = json.optJSONArray("Mandal_List");
                    if (mandalArray != null) {
                        for (int i = 0; i < mandalArray.length(); i++) {
                            ArrayList<String> row = new ArrayList<>();
                            JSONObject item = mandalArray.getJSONObject(i);
                            row.add(item.optString("MID"));
                            row.add(item.optString("Mandal_Name"));
                            mandalList.add(row);
                        }
                    }
                }
                // All saves run before any result is checked, so a failed user update does not
                // stop the panchayat and mandal saves.
                boolean userSaved = loginActivity.masterDb.updateUser(userDetails);
                boolean panchayatsSaved = loginActivity.masterDb.savePanchayats(loginActivity.userName, DID, Dist_Name, mandalName, panchayatList);
                // Roles without a mandal list count as saved, so only the user and panchayat
                // results decide success for them.
                boolean mandalsSaved = Role_Name.equalsIgnoreCase("CONTRACTOR") || Role_Name.equalsIgnoreCase("JQCO") ? loginActivity.masterDb.saveMandals(loginActivity.userName, DID, Dist_Name, mandalList) : true;
                if (userSaved && panchayatsSaved && mandalsSaved) {
                    if (Role_Name.equalsIgnoreCase("CONTRACTOR") || Role_Name.equalsIgnoreCase("JQCO")) {
                        Intent intent = new Intent(loginActivity, MandalActivity.class);
                        // With CLEAR_TOP, if the target activity is already in the task the
                        // activities above it are removed and it is brought forward.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        loginActivity.startActivity(intent);
                        return;
                    }
                    Intent intent = new Intent(loginActivity, PanchayatListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    loginActivity.startActivity(intent);
                    return;
                }
                // Reached only when at least one save returned false; the success paths return
                // after starting the next activity.
                loginActivity.showAlert(loginActivity.getString(R.string.insertionStatus));
            } else if (Response_Code.equalsIgnoreCase("201")) {
                // Code 201 shows the server's remarks in a plain alert with no follow-up action.
                loginActivity.showAlert(remarks);
            } else if (Response_Code.equalsIgnoreCase("202")) {
                // Codes 202, 205 and 207 each show the remarks in a dialog that back and outside
                // taps cannot dismiss, so the user must press OK, which runs that code's own
                // listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                builder.setCancelable(false);
                builder.setTitle(loginActivity.getResources().getString(R.string.app_name));
                builder.setMessage(remarks);
                builder.setPositiveButton("OK", new LoginCode202Listener(loginActivity));
                builder.show();
            } else if (Response_Code.equalsIgnoreCase("205")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                builder.setCancelable(false);
                builder.setTitle(loginActivity.getResources().getString(R.string.app_name));
                builder.setMessage(remarks);
                builder.setPositiveButton("OK", new LoginCode205Listener(loginActivity));
                builder.show();
            } else if (Response_Code.equalsIgnoreCase("207")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                builder.setCancelable(false);
                builder.setTitle(loginActivity.getResources().getString(R.string.app_name));
                builder.setMessage(remarks);
                builder.setPositiveButton("OK", new LoginCode207Listener(loginActivity));
                builder.show();
            } else if (Response_Code.equalsIgnoreCase("208")) {
                // Question rows are Question_Id then Question_desc, saved under the activity's
                // userName before the password-reset prompt appears.
                JSONArray questionArray = json.optJSONArray("Question_List");
                if (questionArray != null) {
                    for (int i = 0; i < questionArray.length(); i++) {
                        ArrayList<String> row = new ArrayList<>();
                        JSONObject item = questionArray.getJSONObject(i);
                        row.add(item.optString("Question_Id"));
                        row.add(item.optString("Question_desc"));
                        questionList.add(row);
                    }
                    // When saveSecurityQuestions returns false, the insertion alert is shown.
                    if (loginActivity.masterDb.saveSecurityQuestions(loginActivity.userName, questionList)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                        builder.setCancelable(false);
                        builder.setTitle(loginActivity.getResources().getString(R.string.app_name));
                        builder.setMessage("Please reset your default password");
                        builder.setPositiveButton("OK", new DefaultPasswordResetListener(loginActivity));
                        builder.show();
                    } else {
                        loginActivity.showAlert(loginActivity.getString(R.string.insertionStatus));
                    }
                } else {
                    // A missing Question_List shows details_not_found without touching the
                    // database.
                    loginActivity.showAlert(loginActivity.getString(R.string.details_not_found));
                }
            } else if (Response_Code.equalsIgnoreCase("209")) {
                // Code 209 is the only dialog with two choices: OK runs LoginCode209OkListener,
                // and Cancel uses DismissDialogListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                builder.setCancelable(false);
                builder.setTitle(loginActivity.getResources().getString(R.string.app_name));
                builder.setMessage(remarks);
                builder.setPositiveButton("OK", new LoginCode209OkListener(loginActivity));
                builder.setNegativeButton("Cancel", new DismissDialogListener());
                builder.show();
            } else {
                // Any unrecognised code, including an empty one from a missing Response_Code, ends
                // here with the server's remarks shown.
                loginActivity.progressDialog.dismiss();
                loginActivity.showAlert(remarks);
            }
        } catch (JSONException e) {
            // Thrown when the body is not a JSON object or when an array element is not an object;
            // the exception's text is shown to the user as the alert message.
            loginActivity.progressDialog.dismiss();
            e.printStackTrace();
            loginActivity.showAlert(e.toString());
        }
    }
}
