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

public final class ReloginResponseHandler implements Response.Listener {
    public final LoginActivity activity;

    @Override public final void onResponse(Object obj) {
        LoginActivity activity = this.activity;
        String str = (String) obj;
        // Dismissed before parsing so the progress dialog closes on every path, including
        // malformed JSON.
        activity.progressDialog.dismiss();
        try {
            JSONObject jSONObject = new JSONObject(str);
            // optString yields "" for a missing key, so absent fields become empty strings, never
            // null.
            String optString = jSONObject.optString("Response_Remarks");
            String optString2 = jSONObject.optString("Response_Code");
            ArrayList<ArrayList<String>> arrayList = new ArrayList();
            ArrayList<ArrayList<String>> arrayList2 = new ArrayList();

            ArrayList<ArrayList<String>> arrayList3 = new ArrayList();
            ArrayList<String> arrayList4 = new ArrayList();
            String optString3 = jSONObject.optString("Role_Id");
            String optString4 = jSONObject.optString("Role_Name");
            String optString5 = jSONObject.optString("Accuracy");
            String optString6 = jSONObject.optString("Distance");
            String optString7 = jSONObject.optString("Prescribed_Depth");
            String optString8 = jSONObject.optString("Const_ID");
            String optString9 = jSONObject.optString("Const_Name");


            String optString10 = jSONObject.optString("Energy_Accuracy");
            String optString11 = jSONObject.optString("Energy_Distance");
            String optString12 = jSONObject.optString("Motor_Accuracy");
            String optString13 = jSONObject.optString("Motor_Distance");

            // Response codes are compared as strings; only "200" stores the login and moves on.
            if (optString2.equalsIgnoreCase("200")) {
                String optString14 = jSONObject.optString("DID");
                String optString15 = jSONObject.optString("Dist_Name");
                String optString16 = jSONObject.optString("SessionId");
                // Bean is set before the database writes, so it keeps these values even if an
                // insert below fails.
                Bean.districtId = optString14;
                Bean.districtName = optString15;
                Bean.sessionId = optString16;
                Bean.roleName = optString4;
                Bean.roleId = optString3;

                Bean.distance = optString6;
                Bean.prescribedDepth = optString7;

                Bean.constituencyName = optString9;


                Bean.energyAccuracy = optString10;
                Bean.energyDistance = optString11;
                Bean.motorAccuracy = optString12;
                Bean.motorDistance = optString13;
                String str6 = "";
                String str7 = "";
                // CONTRACTOR and JQCO users have no single mandal, so the mandal ID and name stay
                // "" for them and come per row from the lists below.
                if (!optString4.equalsIgnoreCase("CONTRACTOR") && !optString4.equalsIgnoreCase("JQCO")) {
                    String optString17 = jSONObject.optString("MID");
                    String optString18 = jSONObject.optString("Mandal_Name");
                    Bean.mandalId = optString17;
                    Bean.mandalName = optString18;
                    str7 = optString17;
                    str6 = optString18;
                }
                // Positional record handed to updateUser; reordering these entries changes
                // which value lands in which field. The password is kept only as its upper-cased
                // SHA-512 hash.
                arrayList4.add(Bean.loginUserId);
                arrayList4.add(activity.hashSha512(activity.password).toUpperCase());
                arrayList4.add(Bean.uniqueDeviceId);
                arrayList4.add(optString14);
                arrayList4.add(optString15);
                arrayList4.add(str7);
                arrayList4.add(str6);
                arrayList4.add(optString3);
                arrayList4.add(optString4);
                arrayList4.add(optString5);
                arrayList4.add(optString6);
                arrayList4.add(optString8);
                arrayList4.add(optString9);
                arrayList4.add(optString7);


                JSONArray optJSONArray = jSONObject.optJSONArray("Panchayat_List");
                if (optJSONArray != null) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        // Each row is [mandal ID, panchayat ID, panchayat name].
                        ArrayList<String> arrayList5 = new ArrayList<>();
                        JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                        if (optString4.equalsIgnoreCase("CONTRACTOR") || optString4.equalsIgnoreCase("JQCO")) {
                            arrayList5.add(jSONObject2.optString("MID"));
                            // Overwritten on every row, so Bean.mandalId ends up holding the last
                            // row's MID.
                            Bean.mandalId = jSONObject2.optString("MID");
                        } else {
                            arrayList5.add(str7);
                        }
                        arrayList5.add(jSONObject2.optString("Panchayat_Id"));
                        arrayList5.add(jSONObject2.optString("Panchayat_Name"));
                        arrayList.add(arrayList5);
                    }
                }
                if (optString4.equalsIgnoreCase("CONTRACTOR") || optString4.equalsIgnoreCase("JQCO")) {
                    JSONArray optJSONArray2 = jSONObject.optJSONArray("Mandal_List");
                    if (optJSONArray2 != null) {
                        for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                            ArrayList<String> arrayList6 = new ArrayList<>();
                            JSONObject jSONObject3 = optJSONArray2.getJSONObject(i2);
                            arrayList6.add(jSONObject3.optString("MID"));
                            arrayList6.add(jSONObject3.optString("Mandal_Name"));
                            arrayList3.add(arrayList6);
                        }
                    }
                }
                Boolean valueOf = Boolean.valueOf(activity.masterDb.updateUser(arrayList4));
                Boolean valueOf2 = Boolean.valueOf(activity.masterDb.savePanchayats(activity.userName, optString14, optString15, str6, arrayList));
                // Mandals are stored only for CONTRACTOR and JQCO; other roles count as TRUE so
                // they don't fail the check below.
                Boolean valueOf13 = optString4.equalsIgnoreCase("CONTRACTOR") || optString4.equalsIgnoreCase("JQCO") ? activity.masterDb.saveMandals(activity.userName, optString14, optString15, arrayList3) : Boolean.TRUE;
                // The user moves on only when every insert succeeded.
                if (valueOf.booleanValue() && valueOf2.booleanValue() && valueOf13.booleanValue()) {
                    if (optString4.equalsIgnoreCase("CONTRACTOR" ) || optString4.equalsIgnoreCase("JQCO")) {
                        Intent intent = new Intent(activity, MandalActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    } else {
                        Intent intent2 = new Intent(activity, PanchayatListActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent2);
                    }
                } else {
                    activity.showAlert(activity.getString(R.string.insertionStatus));
                }
            } else if (optString2.equalsIgnoreCase("201")) {
                activity.showAlert(optString);
            } else if (optString2.equalsIgnoreCase("202")) {
                // Not cancelable, so the user can only dismiss it through the OK listener.
                new AlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getResources().getString(R.string.app_name)).setMessage(optString).setPositiveButton("OK", new LoginCode202Listener(activity)).show();
            } else if (optString2.equalsIgnoreCase("205")) {
                new AlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getResources().getString(R.string.app_name)).setMessage(optString).setPositiveButton("OK", new LoginCode205Listener(activity)).show();
            } else if (optString2.equalsIgnoreCase("207")) {
                new AlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getResources().getString(R.string.app_name)).setMessage(optString).setPositiveButton("OK", new LoginCode207Listener(activity)).show();
            } else if (optString2.equalsIgnoreCase("208")) {
                JSONArray optJSONArray3 = jSONObject.optJSONArray("Question_List");
                if (optJSONArray3 != null) {
                    // Each row is [question ID, question text].
                    for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                        ArrayList<String> arrayList7 = new ArrayList<>();
                        JSONObject jSONObject4 = optJSONArray3.getJSONObject(i3);
                        arrayList7.add(jSONObject4.optString("Question_Id"));
                        arrayList7.add(jSONObject4.optString("Question_desc"));
                        arrayList2.add(arrayList7);
                    }
                    // The reset-password prompt appears only after the questions have been stored.
                    if (activity.masterDb.saveSecurityQuestions(activity.userName, arrayList2)) {
                        new AlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getResources().getString(R.string.app_name)).setMessage("Please reset your default password").setPositiveButton("OK", new DefaultPasswordResetListener(activity)).show();
                        return;
                    }
                    activity.showAlert(activity.getString(R.string.insertionStatus));
                    return;
                }
                // Reached only when "208" comes without a Question_List array.
                activity.showAlert(activity.getString(R.string.details_not_found));
            } else if (optString2.equalsIgnoreCase("209")) {
                new AlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getResources().getString(R.string.app_name)).setMessage(optString).setPositiveButton("OK", new LoginCode209OkListener(activity)).show();
            } else {
                activity.progressDialog.dismiss();
                activity.showAlert(optString);
            }
        } catch (JSONException e) {
            // Also reached when a list element is not a JSON object, because getJSONObject throws.
            activity.progressDialog.dismiss();
            e.printStackTrace();
            e.getMessage();
            activity.showAlert(e.toString());
        }
    }

    public ReloginResponseHandler(LoginActivity dataSource) {
        this.activity = dataSource;
    }
}
