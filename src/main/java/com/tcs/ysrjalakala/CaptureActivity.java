/*
 * Tapping a photo slot sets currentPhotoSlot and starts a chain: requestLocationPermission, then
 * startLocationUpdates, then onLocationAccuracyChecked on each update, then onLocationCaptured,
 * whose Capture button checks distance and records the fix before the camera opens. When the
 * camera returns, onActivityResult rotates, scales and base64-encodes the image into the
 * photoRecords row whose slot field matches. refreshFormList loads form rows from MasterDB, and
 * categorizeFormItems pulls the dependent section rows aside. PhotoListAdapter then binds
 * formItems and edits them in place. Save writes rows back through MasterDB, and Submit runs
 * validateInputs and then submitFinal, which posts one JSON body to Bean.serviceUrl.
 */
package com.tcs.ysrjalakala;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCallDispatcher;
import unnamed.ApiCallMessage;
import unnamed.BaseActivity;
import unnamed.OnCompleteDispatcher;
import unnamed.CompletionSource;
import unnamed.ConnectionSetup;
import unnamed.ExistingDetailsAdapter;
import unnamed.ExistingDetailsProceedListener;
import unnamed.FailureListener;
import unnamed.FailureListenerAdapter;
import unnamed.FinalSubmissionErrorListener;
import unnamed.FinalSubmissionResponseListener;
import unnamed.FusedLocationClient;
import unnamed.ItemsSavedListener;
import unnamed.JsonBodyRequest;
import unnamed.LifecycleListenerRegistry;
import unnamed.ListenerQueue;
import unnamed.ListenerRegistry;
import unnamed.LocationSettingsClient;
import unnamed.LocationSettingsFailureHandler;
import unnamed.LocationSettingsRequestData;
import unnamed.LocationUpdateCallback;
import unnamed.LocationUpdatesStarter;
import unnamed.MainExecutors;
import unnamed.MainThreadExecutor;
import unnamed.NoOpCompleteListener;
import unnamed.RejectApplicationErrorListener;
import unnamed.RejectApplicationResponseListener;
import unnamed.RejectConfirmationRejectListener;
import unnamed.RequestQueueProvider;
import unnamed.ResultContinuation;
import unnamed.Strings;
import unnamed.SuccessListener;
import unnamed.SuccessListenerAdapter;
import unnamed.TaskImpl;
import unnamed.TimeoutRetryPolicy;
import unnamed.UnregisterListenerCall;
import unnamed.Validator;
import unnamed.VerifyBorewellErrorListener;
import unnamed.VerifyBorewellResponseListener;

/**
 * Screen that captures up to three geotagged photos for one work code, fills the form items for
 * that work, and then saves everything locally or submits it. Nearly every step branches on
 * Bean.roleName (JQCO, CONTRACTOR, or any other type) and on workFlag. Most of the state lives in
 * two public lists, photoRecords and formItems, which the nested adapter and the dialog listeners
 * also read and change.
 */
public class CaptureActivity extends BaseActivity {
   public static final int defaultRequestCode = 0;
   public LinearLayout imageLayout1;
   public LinearLayout imageLayout2;
   public LinearLayout imageLayout3;
   public LinearLayout latLongLayout1;
   public LinearLayout latLongLayout2;
   public LinearLayout latLongLayout3;
   public LinearLayout imageContainer1;
   public LinearLayout imageContainer2;
   public LinearLayout imageContainer3;
   public ImageView photoView1;
   public ImageView photoView2;
   public ImageView photoView3;
   public ImageView previewImage;
   public ImageView benefDetailsButton;
   public TextView latitudeText1;
   public TextView latitudeText2;
   public TextView latitudeText3;
   public TextView longitudeText1;
   public TextView longitudeText2;
   public TextView longitudeText3;
   public TextView captureHeader;
   public TextView photoCaptureText1;
   public TextView photoCaptureText2;
   public TextView viewDetailsText;
   public CheckBox selectAllCheckBox;
   public RecyclerView photoList;
   public PhotoListAdapter photoAdapter;
   public Button submitButton;
   public Button saveButton;
   /**
    * Anchor point for ENERGIZATION and MOTOR INSTALLATION, read in onCreate from the latitude_3
    * and longitude_3 extras; for other flags it stays null. onLocationCaptured parses both with
    * Double.parseDouble and measures the new fix from them.
    */
   public String referenceLatitude;
   public String referenceLongitude;
   public String workCode;
   /**
    * Largest allowed distance in metres between a new photo fix and its anchor, copied from
    * Bean.distance in onCreate. onLocationCaptured parses it with Integer.parseInt, so it has to
    * hold a whole number; a fix 63.4 m away fails against "50" and passes against "70".
    */
   public String distanceLimit;
   /**
    * Slot 1 anchor for flags other than ENERGIZATION and MOTOR INSTALLATION, read in onCreate from
    * the Latitude_Contractor and Longitude_Contractor extras. onLocationCaptured uses them only
    * for roles other than CONTRACTOR and JQCO.
    */
   public String latitudeContractor;
   public String longitudeContractor;
   /**
    * Phase of the work, taken from the flag extra in onCreate; it selects the thresholds, photo
    * types, form checks and JSON phase flag. Most comparisons put the constant first, as in
    * "VERIFY".equalsIgnoreCase(workFlag), which gives false rather than throwing while the field
    * is null.
    */
   public String workFlag;
   /**
    * Accuracy and distance thresholds for ENERGIZATION and MOTOR INSTALLATION, copied as strings
    * from Bean in onCreate and parsed where used. onLocationAccuracyChecked compares fix accuracy
    * against the accuracy values, and onLocationCaptured compares metres from the anchor against
    * the distance values.
    */
   public String energizationAccuracy;
   public String energizationDistance;
   public String motorAccuracy;
   public String motorDistance;
   /**
    * Dependent form rows built by categorizeFormItems: rows with item id 2003 or 1003 go into both
    * lists, and the other listed ids go into sectionItems alone. They are taken out of formItems
    * and put back by onBindViewHolder, sectionItems after a saved Success outcome and
    * altSectionItems after a saved Failure.
    */
   public ArrayList<ArrayList<String>> sectionItems;
   public ArrayList<ArrayList<String>> altSectionItems;
   public FusedLocationClient locationClient;
   public LocationSettingsClient settingsClient;
   public LocationRequest locationRequest;
   public LocationSettingsRequestData locationSettingsRequest;
   /**
    * Receives fused location updates; setupLocationClients creates it so that it keeps the last
    * location of each batch in currentLocation and passes it to onLocationAccuracyChecked.
    * stopLocationUpdates unregisters whichever instance this field holds when it runs.
    */
   public LocationUpdateCallback locationCallback;
   /**
    * Latest fix from locationCallback, or null when a batch held none. The Capture buttons in
    * onLocationCaptured set it back to null after handling, so the next slot works from a fresh
    * update.
    */
   public Location currentLocation;
   /**
    * A single dialog created in onCreate and reused for every slot. onLocationCaptured overwrites
    * its message and both buttons before each show, so listeners from the previous slot do not
    * stay attached.
    */
   public AlertDialog alertDialog;
   public String photoFileName;
   /**
    * Base64 text of the last photo processed by onActivityResult, also copied into index 0 of the
    * matching photoRecords row.
    */
   public String encodedPhoto;
   /**
    * validateInputs reads this for the contractor spinner row. A value of "Select", the
    * placeholder that onBindViewHolder puts first in the spinner, blocks saving and submitting.
    */
   public String selectedSpinnerValue;
   /**
    * Camera target: capturePhoto creates the file and a FileProvider content URI for it, and
    * onActivityResult decodes the file once the camera returns with request code 50.
    */
   public File photoFile;
   public Uri photoUri;
   public ArrayList<String> spinnerOptions;
   /**
    * Row with item id 3008 that categorizeFormItems sets aside for the CONTRACTOR role, whether or
    * not that row stays in formItems.
    */
   public ArrayList<String> specialItem;
   public MasterDB database;
   public ProgressDialog progressDialog;
   public String auxiliaryText;
   /**
    * Stays 0 when Bean.prescribedDepth cannot be parsed in onCreate. Any drilled depth above 0
    * then counts as over the limit.
    */
   public int drilledDepthLimit;
   /**
    * Sent as GPS_Status by submitFinal. For CONTRACTOR the value shapes the payload: "ALLOW"
    * includes the item array and images, and "NA" leaves out item details and sends empty image
    * strings.
    */
   public String gpsStatus = "NA";
   /**
    * Photo rows, read by slot. Index 0 holds the base64 image or "", 1 the latitude, 2 the
    * longitude, 3 the accuracy and 4 the slot number as text. onCreate and the save and submit
    * paths also read index 5 as a status, where "Y" marks a photo already submitted and "S" a
    * locally saved one. Saving writes the work code to index 6. Rows added by onLocationCaptured
    * carry indexes 0 to 4.
    */
   public ArrayList<ArrayList<String>> photoRecords = new ArrayList<>();
   /**
    * Form rows shown by PhotoListAdapter. Index 2 is the item id, 3 the label, 4 the input type
    * text, 5 the widget kind (Radio, Edit, Text, CHECK, SPINNER), 7 "Y" for mandatory, 8 the
    * maximum length, 9 and 10 the numeric maximum and minimum, 11 the hint and 12 the current
    * value. Some rows also carry a status at index 13.
    */
   public ArrayList<ArrayList<String>> formItems = new ArrayList<>();
   /**
    * Option texts for the radio row being bound. They are reloaded from MasterDB on every Radio
    * bind, so the list describes only the most recent row.
    */
   public ArrayList<String> radioOptions = new ArrayList<>();
   /**
    * Row that validateInputs last flagged. onBindViewHolder requests focus on the radio groups of
    * the row at this position.
    */
   public int focusedRowIndex = 0;
   /**
    * Slot, 1 to 3, chosen by the last image container tap. onLocationCaptured and onActivityResult
    * match it against index 4 of photoRecords rows and use it to pick the views to update, so it
    * has to be set before requestLocationPermission starts the chain.
    */
   public int currentPhotoSlot = 0;
   /**
    * Recomputed by onBindViewHolder for the contractor spinner row from the value of item 3001. It
    * is 0 when that value has one character or fewer.
    */
   public int drilledDepth = 0;
   public boolean dataLoaded = false;
   /**
    * Compared with "Hard Rock" before the contractor spinner row is shown and before
    * validateInputs checks it. While the field stays empty, both are skipped.
    */
   public String rockType = "";
   /**
    * Set by submitFinal while it builds JQCO Radio rows: true for "Approve", false for "Reject".
    * While it is true, validateInputs skips mandatory Edit checks for JQCO MI and onBindViewHolder
    * clears and hides item 5018.
    */
   public boolean approved = false;
   public boolean radioDefaultPending = false;

   /**
    * Returns a new bitmap turned by angle degrees, with filtering on. For 90 or 270 the width and
    * height swap, so a 4000 by 3000 image becomes 3000 by 4000. The input bitmap is left as it
    * was.
    */
   public static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
      Matrix m = new Matrix();
      m.postRotate(angle);
      return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
   }

   /**
    * Returns null instead of throwing when the text is not valid base64, and BitmapFactory also
    * returns null for bytes it cannot decode. ImageView.setImageBitmap(null) then clears the view,
    * so callers pass the result straight through.
    */
   public static Bitmap decodeBase64Image(String base64Image) {
      try {
         byte[] decodedBytes = Base64.decode(base64Image, Base64.DEFAULT);
         return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Posts the final submission for this work code. Offline it only shows an alert. Online it
    * shows the progress dialog, fills header fields from Bean and the activity, adds the item and
    * photo arrays, and queues one request whose outcome goes to FinalSubmissionResponseListener or
    * FinalSubmissionErrorListener. A JSONException dismisses the dialog and shows
    * exception_occured, and nothing is queued.
    */
   public static void submitFinal(CaptureActivity activity) {
      String Submit_Bore_Events_URL = Bean.serviceUrl;
      if (activity.isNetworkAvailable()) {
         activity.progressDialog.setMessage(activity.getString(R.string.please_wait));
         activity.progressDialog.show();
         JSONObject json = new JSONObject();

         try {
            json.put("UserID", Bean.loginUserId);
            json.put("DID", Bean.districtId);
            json.put("MID", Bean.mandalId);
            json.put("PID", Bean.panchayatId);
            json.put("Work_Code", activity.workCode);
            json.put("Version", Bean.appVersion);
            json.put("Session_ID", Bean.sessionId);
            json.put("Module", "FINAL SUBMISSION");
            json.put("Unique_Device_ID", Bean.uniqueDeviceId);
            json.put("Role_Id", Bean.roleId);
            json.put("GPS_Status", activity.gpsStatus);
            // Phase flag by role. JQCO sends "JQCO MI" or "CAPTURE". Other roles except CONTRACTOR
            // send VERIFY, ENERGIZATION or MOTOR INSTALLATION when workFlag matches one of them,
            // and CAPTURE otherwise. CONTRACTOR requests carry no NONCONTRACTOR_PHASE_FLAG key.
            if (Bean.roleName.equalsIgnoreCase("JQCO")) {
               if ("JQCO MI".equalsIgnoreCase(activity.workFlag)) {
                  json.put("NONCONTRACTOR_PHASE_FLAG", "JQCO MI");
               } else {
                  json.put("NONCONTRACTOR_PHASE_FLAG", "CAPTURE");
               }
            } else if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR")) {
               if ("VERIFY".equalsIgnoreCase(activity.workFlag)) {
                  json.put("NONCONTRACTOR_PHASE_FLAG", "VERIFY");
               } else if ("ENERGIZATION".equalsIgnoreCase(activity.workFlag)) {
                  json.put("NONCONTRACTOR_PHASE_FLAG", "ENERGIZATION");
               } else if ("MOTOR INSTALLATION".equalsIgnoreCase(activity.workFlag)) {
                  json.put("NONCONTRACTOR_PHASE_FLAG", "MOTOR INSTALLATION");
               } else {
                  json.put("NONCONTRACTOR_PHASE_FLAG", "CAPTURE");
               }
            }
            JSONArray jsonItems = new JSONArray();
            // Item details go out for every role except CONTRACTOR, and for CONTRACTOR only while
            // gpsStatus is ALLOW. Otherwise the Input_Item_Details key is left out of the body
            // entirely.
            if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR") || Bean.roleName.equalsIgnoreCase("CONTRACTOR") && activity.gpsStatus.equalsIgnoreCase("ALLOW")) {
               // ENERGIZATION and MOTOR INSTALLATION send Input_Item_Details as an empty array,
               // whatever formItems holds.
               if (!"ENERGIZATION".equalsIgnoreCase(activity.workFlag) && !"MOTOR INSTALLATION".equalsIgnoreCase(activity.workFlag)) {
                  ArrayList<ArrayList<String>> records;
                  // For a non-contractor BOREWELL submission with exactly three photo rows, items
                  // are held back until the third photo exists: an empty image at index 0 of the
                  // third row sends an empty array. This test calls workFlag.equalsIgnoreCase
                  // directly, so it relies on workFlag being set.
                  if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR") && activity.workFlag.equalsIgnoreCase("BOREWELL") && (records = activity.photoRecords) != null && records.size() == 3 && activity.photoRecords.get(2).get(0).equalsIgnoreCase("")) {
                     json.put("Input_Item_Details", jsonItems);
                  } else {
                     ArrayList<ArrayList<String>> items = activity.formItems;
                     if (items != null && items.size() > 0) {
                        for (int i = 0; i < activity.formItems.size(); ++i) {
                           JSONObject itemObject = new JSONObject();
                           itemObject.put("cat_id", activity.formItems.get(i).get(2));
                           // JQCO check boxes send "N" while their value is still empty, so an
                           // untouched box reads as unchecked. A stored "Y" or "N" goes through
                           // unchanged.
                           if (Bean.roleName.equalsIgnoreCase("JQCO") && activity.formItems.get(i).get(5).equalsIgnoreCase("CHECK")) {
                              if (activity.formItems.get(i).get(12).equalsIgnoreCase("")) {
                                 itemObject.put("Item_Value", "N");
                              } else {
                                 itemObject.put("Item_Value", activity.formItems.get(i).get(12));
                              }
                           } else if (Bean.roleName.equalsIgnoreCase("JQCO") && activity.formItems.get(i).get(5).equalsIgnoreCase("Radio")) {
                              if (activity.formItems.get(i).get(12).equalsIgnoreCase("Approve")) {
                                 activity.approved = true;
                                 itemObject.put("Item_Value", activity.formItems.get(i).get(12));
                              } else if (activity.formItems.get(i).get(12).equalsIgnoreCase("Reject")) {
                                 activity.approved = false;
                                 itemObject.put("Item_Value", activity.formItems.get(i).get(12));
                              }
                           } else {
                              itemObject.put("Item_Value", activity.formItems.get(i).get(12));
                           }
                           jsonItems.put(itemObject);
                        }
                     }
                     json.put("Input_Item_Details", jsonItems);
                  }
               } else {
                  json.put("Input_Item_Details", jsonItems);
               }
            }
            // PhotoDetails lists rows that hold an image and whose status is not "Y", so photos
            // submitted in an earlier session are not sent again. With three rows where the first
            // is marked "Y" and the third is empty, only the second row is sent.
            JSONArray jsonPhotos = new JSONArray();
            for (int ci = 0; ci < activity.photoRecords.size(); ++ci) {
               if (!activity.photoRecords.get(ci).get(0).equalsIgnoreCase("") && !activity.photoRecords.get(ci).get(5).equalsIgnoreCase("Y")) {
                  JSONObject photoObject = new JSONObject();
                  photoObject.put("Latitude", activity.photoRecords.get(ci).get(1));
                  photoObject.put("Longitude", activity.photoRecords.get(ci).get(2));
                  photoObject.put("Accuracy", activity.photoRecords.get(ci).get(3));
                  // Photo_Type: JQCO MI sends "J", and other JQCO flags send the slot number from
                  // index 4. For roles other than CONTRACTOR, VERIFY sends "V", ENERGIZATION sends
                  // "E", and MOTOR INSTALLATION sends "M" plus the list position plus one, so the
                  // second row becomes "M2"; any other flag sends the slot number. CONTRACTOR rows
                  // carry no Photo_Type.
                  if (Bean.roleName.equalsIgnoreCase("JQCO")) {
                     if ("JQCO MI".equalsIgnoreCase(activity.workFlag)) {
                        photoObject.put("Photo_Type", "J");
                     } else {
                        photoObject.put("Photo_Type", activity.photoRecords.get(ci).get(4));
                     }
                  } else if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR")) {
                     if ("VERIFY".equalsIgnoreCase(activity.workFlag)) {
                        photoObject.put("Photo_Type", "V");
                     } else if ("ENERGIZATION".equalsIgnoreCase(activity.workFlag)) {
                        photoObject.put("Photo_Type", "E");
                     } else if ("MOTOR INSTALLATION".equalsIgnoreCase(activity.workFlag)) {
                        photoObject.put("Photo_Type", "M" + (ci + 1));
                     } else {
                        photoObject.put("Photo_Type", activity.photoRecords.get(ci).get(4));
                     }
                  }
                  // CONTRACTOR with gpsStatus NA sends an empty image string. Every other case,
                  // including CONTRACTOR with a status other than ALLOW or NA, sends the stored
                  // base64 image.
                  if (Bean.roleName.equalsIgnoreCase("CONTRACTOR") && activity.gpsStatus.equalsIgnoreCase("ALLOW")) {
                     photoObject.put("image", activity.photoRecords.get(ci).get(0));
                  } else if (Bean.roleName.equalsIgnoreCase("CONTRACTOR") && activity.gpsStatus.equalsIgnoreCase("NA")) {
                     photoObject.put("image", "");
                  } else {
                     photoObject.put("image", activity.photoRecords.get(ci).get(0));
                  }
                  jsonPhotos.put(photoObject);
               }
            }
            json.put("PhotoDetails", jsonPhotos);
            String postParams = json.toString();
            ConnectionSetup.prepare(activity);
            // ConnectionSetup.prepare runs first, as it does before every request in this class.
            // Caching is then switched off and a TimeoutRetryPolicy built from socketTimeout 20000
            // is attached before the request joins the RequestQueueProvider queue.
            JsonBodyRequest jsonObjectRequestPost = new JsonBodyRequest(Submit_Bore_Events_URL, new FinalSubmissionResponseListener(activity), new FinalSubmissionErrorListener(activity), postParams);
            int socketTimeout = 20000;
            jsonObjectRequestPost.shouldCache = false;
            jsonObjectRequestPost.retryPolicy = new TimeoutRetryPolicy(socketTimeout);
            RequestQueueProvider.getInstance(activity).add(jsonObjectRequestPost);
         } catch (JSONException e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
            activity.showAlert(activity.getString(R.string.exception_occured));
         }
      } else {
         activity.showAlert(activity.getString(R.string.please_turn_on_internet));
      }
   }

   /**
    * Called by locationCallback for every update. It redraws the progress dialog with the current
    * accuracy and proceeds once the accuracy meets the threshold: energizationAccuracy for
    * ENERGIZATION, motorAccuracy for MOTOR INSTALLATION and 2000 for other flags. With
    * energizationAccuracy "10", a fix at 12.5 keeps waiting, and a later one at 8.0 stops updates
    * and calls onLocationCaptured. A null currentLocation does nothing.
    */
   public static void onLocationAccuracyChecked(CaptureActivity activity) {
      try {
         if (activity.currentLocation != null) {
            // Dismissing and showing again refreshes the message with the new accuracy. The
            // isFinishing check guards only the dismiss; the show below runs in either case.
            if (!activity.isFinishing() && activity.progressDialog.isShowing()) {
               activity.progressDialog.dismiss();
            }
            String accuracy = Double.toString(activity.currentLocation.getAccuracy());
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setMessage(activity.getString(R.string.please_wait_accuracy_is) + " " + accuracy + " " + activity.getString(R.string.meters));
            activity.progressDialog.show();
            // Proceed only once the fix is accurate enough for the current work type
            if ("ENERGIZATION".equalsIgnoreCase(activity.workFlag)) {
               if (activity.currentLocation.getAccuracy() <= Double.parseDouble(activity.energizationAccuracy)) {
                  activity.progressDialog.dismiss();
                  activity.stopLocationUpdates();
                  activity.onLocationCaptured();
               }
            } else if ("MOTOR INSTALLATION".equalsIgnoreCase(activity.workFlag)) {
               if (activity.currentLocation.getAccuracy() <= Double.parseDouble(activity.motorAccuracy)) {
                  activity.progressDialog.dismiss();
                  activity.stopLocationUpdates();
                  activity.onLocationCaptured();
               }
            } else if (activity.currentLocation.getAccuracy() <= 2000.0F) {
               activity.progressDialog.dismiss();
               activity.stopLocationUpdates();
               activity.onLocationCaptured();
            }
         }
      } catch (NumberFormatException e) {
         // A threshold string that is not a number ends here: the dialog is dismissed and
         // please_try_again_later is shown.
         if (!activity.isFinishing() && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
         }
         activity.showAlert(activity.getString(R.string.please_try_again_later));
      }
   }

   /**
    * Sends the location of a CONTRACTOR capture as a VERIFY BOREWELL request, reading latitude and
    * longitude from the first photo row, and hands the reply to its listeners. With no network the
    * check is skipped and the camera opens directly through capturePhoto.
    */
   public static void verifyBorewell(CaptureActivity activity) {
      String Verify_Borewell_URL = Bean.serviceUrl;
      if (activity.isNetworkAvailable()) {
         activity.progressDialog.setMessage(activity.getString(R.string.please_wait));
         activity.progressDialog.show();
         JSONObject json = new JSONObject();

         try {
            json.put("UserID", Bean.loginUserId);
            json.put("DID", Bean.districtId);
            json.put("MID", Bean.mandalId);
            json.put("PID", Bean.panchayatId);
            json.put("Work_Code", activity.workCode);
            json.put("Version", Bean.appVersion);
            json.put("Session_ID", Bean.sessionId);
            json.put("Module", "VERIFY BOREWELL");
            json.put("Unique_Device_ID", Bean.uniqueDeviceId);
            json.put("Role_Id", Bean.roleId);
            json.put("Latitude", activity.photoRecords.get(0).get(1));
            json.put("Longitude", activity.photoRecords.get(0).get(2));
            String request = json.toString();
            ConnectionSetup.prepare(activity);
            // The response goes to VerifyBorewellResponseListener and failures go to
            // VerifyBorewellErrorListener. The request uses caching off and the same 20000
            // socketTimeout as the other requests in this class.
            JsonBodyRequest jsonObjectRequest = new JsonBodyRequest(Verify_Borewell_URL, new VerifyBorewellResponseListener(activity), new VerifyBorewellErrorListener(activity), request);
            int socketTimeout = 20000;
            jsonObjectRequest.shouldCache = false;
            jsonObjectRequest.retryPolicy = new TimeoutRetryPolicy(socketTimeout);
            RequestQueueProvider.getInstance(activity).add(jsonObjectRequest);
         } catch (JSONException e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
            activity.showAlert(activity.getString(R.string.exception_occured));
         }
      } else {
         activity.capturePhoto();
      }
   }

   /**
    * Runs after location permission is granted and after a settings check passes in
    * requestLocationSettings. Both listeners deliver on MainExecutors.MAIN and are registered with
    * LifecycleListenerRegistry for this activity, and task.flushIfComplete() is called after each
    * one is queued.
    */
   public static void startLocationUpdates(CaptureActivity activity) {
      TaskImpl task = activity.settingsClient.checkLocationSettings(activity.locationSettingsRequest);
      // On success, start receiving location updates; on failure, let the handler resolve it.
      LocationUpdatesStarter successListener = new LocationUpdatesStarter(activity);
      MainThreadExecutor executor;
      SuccessListenerAdapter successAdapter = new SuccessListenerAdapter<>(executor = MainExecutors.MAIN, successListener);
      ListenerQueue queue = task.listenerQueue;
      queue.add(successAdapter);
      LifecycleListenerRegistry.forActivity(activity).register(successAdapter);
      task.flushIfComplete();
      LocationSettingsFailureHandler failureListener = new LocationSettingsFailureHandler(activity);
      FailureListenerAdapter failureAdapter = new FailureListenerAdapter<>(executor, failureListener);
      queue.add(failureAdapter);
      LifecycleListenerRegistry.forActivity(activity).register(failureAdapter);
      task.flushIfComplete();
   }

   /**
    * Great-circle distance in metres using an earth radius of 6371 km. The parameters are ordered
    * lat1, lat2, lon1, lon2, and callers pass anchor latitude, new latitude, anchor longitude, new
    * longitude. For two points 0.001 degrees of latitude apart, c is about 1.745e-5 radians, which
    * gives about 111.2 m.
    */
   public static double haversineDistance(double lat1, double lat2, double lon1, double lon2) {
      double dLat = Math.toRadians(lat2 - lat1);
      double dLon = Math.toRadians(lon2 - lon1);
      double a = Math.sin(dLat / 2.0D) * Math.sin(dLat / 2.0D) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2.0D) * Math.sin(dLon / 2.0D);
      double c = 2.0D * Math.atan2(Math.sqrt(a), Math.sqrt(1.0D - a));
      double distance = c * 6371.0D;
      distance *= 1000.0D;
      // height is 0, so the square root below returns the same distance.
      double height = 0.0D;
      double distance1 = Math.pow(distance, 2.0D) + Math.pow(height, 2.0D);
      return Math.sqrt(distance1);
   }

   /**
    * Opens the camera for the current slot once external storage is mounted and more than 5 MB is
    * free, and shows not_enogh_space otherwise. The result comes back to onActivityResult with
    * request code 50.
    */
   public final void capturePhoto() {
      // photoFileName ends as a fixed file name. It names the DCIM file that photoFile falls back
      // to if createTempFile below throws.
      this.photoFileName = "";
      this.photoFileName = DateFormat.getDateTimeInstance().format(new Date());
      this.photoFileName = "YSRJL.jpg";
      Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
      if (isSDPresent) {
         long megAvailable;
         if (Environment.getExternalStorageDirectory() != null && Environment.getExternalStorageDirectory().getPath() != null) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long bytesAvailable = stat.getBlockSizeLong();
            // Free space in MB is available blocks times block size divided by 1048576. For
            // example, 2560 free blocks of 4096 bytes give 10 MB, which passes, while 5 MB or less
            // fails.
            megAvailable = stat.getAvailableBlocksLong() * bytesAvailable / 1048576L;
         } else {
            megAvailable = 0L;
         }

         if (5L >= megAvailable) {
            // On low space the OK button opens the system memory card settings screen with request
            // code 0, which onActivityResult ignores.
            new AlertDialog.Builder(this).setCancelable(false).setMessage(this.getString(R.string.not_enogh_space)).setNegativeButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int which) {
                  Intent intent = new Intent("android.settings.MEMORY_CARD_SETTINGS");
                  CaptureActivity.this.startActivityForResult(intent, 0);
               }
            }).show();
         } else {
            this.photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), this.photoFileName);
            String timeStamp = new SimpleDateFormat("HHmmss").format(new Date());
            // The temp file prefix is JPEG_, then the time as HHmmss, then an underscore, for
            // example JPEG_142530_. createTempFile adds a generated number after it inside the
            // app's external Pictures directory.
            String imageFileName = Strings.concat("JPEG_", timeStamp, "_");
            File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            try {
               this.photoFile = File.createTempFile(imageFileName, "jpg", storageDir);
            } catch (IOException e) {
               e.printStackTrace();
            }

            // Reached with the temp file already created, or with the DCIM fallback path when
            // createTempFile threw. Only a missing file is created here.
            if (!this.photoFile.exists()) {
               try {
                  this.photoFile.createNewFile();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

            // The authority is the package name plus ".provider". It has to match the FileProvider
            // declared for the app, or getUriForFile throws.
            this.photoUri = FileProvider.getUriForFile(this, "com.tcs.ysrjalakala" + ".provider", this.photoFile);
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes the full-size image to this URI, which it is granted to read.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.photoUri);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.startActivityForResult(takePictureIntent, 50);
         }
      } else {
         new AlertDialog.Builder(this).setCancelable(false).setMessage(this.getString(R.string.not_enogh_space)).setNegativeButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            }
         }).show();
      }
   }

   /**
    * Creates the fused location and settings clients, the update callback, a high-accuracy
    * request, and the settings request that startLocationUpdates checks. onCreate calls it once.
    * The slot 1 "try for more accuracy" button calls it again after stopping updates, which
    * replaces every one of these fields.
    */
   public final void setupLocationClients() {
      this.locationClient = new FusedLocationClient(this);
      this.settingsClient = new LocationSettingsClient(this);
      this.locationCallback = new LocationUpdateCallback() {
         @Override
         public final void onLocationResult(LocationResult locationResult) {
            List<Location> locations = locationResult.locations;
            int size = locations.size();
            // An empty batch yields null, which onLocationAccuracyChecked ignores. Otherwise the
            // newest entry, last in the list, is kept.
            Location lastLocation = size == 0 ? null : locations.get(size - 1);
            CaptureActivity activity = CaptureActivity.this;
            activity.currentLocation = lastLocation;
            CaptureActivity.onLocationAccuracyChecked(activity);
         }
      };
      LocationRequest request = new LocationRequest();
      this.locationRequest = request;
      // The interval becomes 10000. Unless the fastest interval is already set, it starts at one
      // sixth of that, about 1666. Lines below then set it to 5000.
      LocationRequest.checkInterval(10000L);
      request.interval = 10000L;
      if (!request.explicitFastestInterval) {
         request.fastestInterval = (long) (10000L / 6.0D);
      }

      LocationRequest.checkInterval(5000L);
      this.locationRequest.explicitFastestInterval = true;
      this.locationRequest.fastestInterval = 5000L;
      this.locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
      ArrayList<LocationRequest> requests = new ArrayList<>();
      if (this.locationRequest != null) {
         requests.add(this.locationRequest);
      }

      // The settings request wraps this single location request, and startLocationUpdates checks
      // it before updates begin.
      this.locationSettingsRequest = new LocationSettingsRequestData(requests, false, false, null);
   }

   /**
    * True when the active network is connected or still connecting; a missing ConnectivityManager
    * or no active network gives false. Reachability of Bean.serviceUrl is not tested, so a request
    * may still fail and reach its error listener.
    */
   public final boolean isNetworkAvailable() {
      ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetworkInfo = null;
      if (cm != null) {
         activeNetworkInfo = cm.getActiveNetworkInfo();
      }

      return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
   }

   /**
    * Loads the saved form items for this work code. If none are saved, it loads the item
    * definitions for VERIFY or for the "workType" intent extra. It then splits them into sections
    * and rebinds the list. Any exception shows the retry message, and the list stays as it was.
    */
   public final void refreshFormList() {
      try {
         // Saved rows for this work code come first, so a saved form reopens with its entered
         // values. Definitions are loaded only when nothing is saved.
         this.formItems = this.database.getSavedItems(this.workCode);
         if (this.formItems.size() == 0) {
            if ("VERIFY".equalsIgnoreCase(this.workFlag)) {
               this.formItems = this.database.getItemDetails("VERIFY");
            } else {
               // Expects a "workType" extra. Without it, trim() throws and the catch below reports
               // it and leaves the form empty.
               String workT = this.getIntent().getStringExtra("workType").trim();
               this.formItems = this.database.getItemDetails(workT);
            }
         }
         // categorizeFormItems runs before the adapter is built, so the dependent section rows are
         // out of formItems until onBindViewHolder adds one set back.
         this.categorizeFormItems();
         if (Bean.roleName.equalsIgnoreCase("JQCO")) {
            this.selectAllCheckBox.setVisibility(View.VISIBLE);
            this.photoList.setVisibility(View.VISIBLE);
            // Select-all sets every CHECK row to "Y" or "N" and then builds a new adapter rather
            // than notifying the old one, so each row is bound again from formItems.
            this.selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               @Override
               public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                  for (int i = 0; i < CaptureActivity.this.formItems.size(); ++i) {
                     if (CaptureActivity.this.formItems.get(i).get(5).equalsIgnoreCase("CHECK")) {
                        if (buttonView.isChecked()) {
                           CaptureActivity.this.formItems.get(i).set(12, "Y");
                        } else {
                           CaptureActivity.this.formItems.get(i).set(12, "N");
                        }
                     }
                  }

                  LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.HORIZONTAL);
                  CaptureActivity.this.photoList.setLayoutManager(layoutManager);
                  CaptureActivity.this.photoAdapter = new PhotoListAdapter(CaptureActivity.this);
                  CaptureActivity.this.photoList.setAdapter(CaptureActivity.this.photoAdapter);
               }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.HORIZONTAL);
            this.photoList.setLayoutManager(layoutManager);
            this.photoAdapter = new PhotoListAdapter(this);
            this.photoList.setAdapter(this.photoAdapter);
         } else if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR")) {
            if ("VERIFY".equalsIgnoreCase(this.workFlag)) {
               this.photoList.setVisibility(View.VISIBLE);
               LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.HORIZONTAL);
               this.photoList.setLayoutManager(layoutManager);
               this.photoAdapter = new PhotoListAdapter(this);
               this.photoList.setAdapter(this.photoAdapter);
            } else if (this.imageLayout3.getVisibility() == View.VISIBLE) {
               this.photoList.setVisibility(View.VISIBLE);
               LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.HORIZONTAL);
               this.photoList.setLayoutManager(layoutManager);
               this.photoAdapter = new PhotoListAdapter(this);
               this.photoList.setAdapter(this.photoAdapter);
            }
         } else if (Bean.roleName.equalsIgnoreCase("CONTRACTOR")) {
            this.photoList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.HORIZONTAL);
            this.photoList.setLayoutManager(layoutManager);
            this.photoAdapter = new PhotoListAdapter(this);
            this.photoList.setAdapter(this.photoAdapter);
         }
      } catch (Exception e) {
         e.printStackTrace();
         this.showAlert("Something went wrong, Please try again");
      }
   }

   /**
    * Shows the message and items in a list through ExistingDetailsAdapter. Cancel closes the
    * dialog, and PROCEED hands over to ExistingDetailsProceedListener.
    */
   public final void showExistingDetails(String message, ArrayList items) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      View dialogView = this.getLayoutInflater().inflate(R.layout.activity_existingdetails, null);
      ListView list = dialogView.findViewById(R.id.listId);
      TextView text = dialogView.findViewById(R.id.textViewId);
      BaseAdapter adapter = new ExistingDetailsAdapter(this, items);
      list.setAdapter(adapter);
      adapter.notifyDataSetChanged();
      builder.setTitle(R.string.app_name);
      text.setText(message);
      builder.setNegativeButton("cancel", new DismissDialogListener()).setPositiveButton("PROCEED", new ExistingDetailsProceedListener(this));
      builder.setView(dialogView);
      builder.show();
   }

   /**
    * Uses the same layout as showExistingDetails, with the message in red and a third choice.
    * REJECT goes to RejectConfirmationRejectListener, PROCEED goes to
    * ExistingDetailsProceedListener, and CANCEL just closes the dialog.
    */
   public final void showRejectConfirmation(String message, ArrayList items) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      View dialogView = this.getLayoutInflater().inflate(R.layout.activity_existingdetails, null);
      ListView list = dialogView.findViewById(R.id.listId);
      TextView text = dialogView.findViewById(R.id.textViewId);
      BaseAdapter adapter = new ExistingDetailsAdapter(this, items);
      list.setAdapter(adapter);
      adapter.notifyDataSetChanged();
      builder.setTitle(R.string.app_name);
      text.setText(message);
      text.setTextColor(this.getResources().getColor(R.color.red));
      builder.setNegativeButton("REJECT", new RejectConfirmationRejectListener(this)).setPositiveButton("PROCEED", new ExistingDetailsProceedListener(this)).setNeutralButton("CANCEL", new DismissDialogListener());
      builder.setView(dialogView);
      builder.show();
   }

   /**
    * Called once the fix is accurate enough. For slot 1, 2 or 3 it fills the shared alertDialog
    * with the accuracy, the coordinates and two buttons. Capture measures the distance to the
    * slot's anchor; within the limit it stores latitude, longitude and accuracy in the slot's
    * photoRecords row, stops updates and opens the camera. Try for more accuracy restarts
    * location. A NumberFormatException while reading anchors shows please_try_again_later.
    */
   public final void onLocationCaptured() {
      try {
         // A dialog still showing from an earlier slot is closed before its message and buttons
         // are replaced.
         if (!this.isFinishing() && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
         }

         int slot = this.currentPhotoSlot;
         if (slot == 1) {
            double latitude = this.currentLocation.getLatitude();
            double longitude = this.currentLocation.getLongitude();
            final double distance;
            // Slot 1 distance is measured only for roles other than CONTRACTOR and JQCO. It is
            // measured from the contractor point for ordinary flags and from the reference point
            // for ENERGIZATION and MOTOR INSTALLATION. The other two roles get 0, which passes any
            // non-negative limit.
            if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR") && !Bean.roleName.equalsIgnoreCase("JQCO")) {
               if (!"ENERGIZATION".equalsIgnoreCase(this.workFlag) && !"MOTOR INSTALLATION".equalsIgnoreCase(this.workFlag)) {
                  distance = haversineDistance(Double.parseDouble(this.latitudeContractor), latitude, Double.parseDouble(this.longitudeContractor), longitude);
               } else {
                  distance = haversineDistance(Double.parseDouble(this.referenceLatitude), latitude, Double.parseDouble(this.referenceLongitude), longitude);
               }
            } else {
               distance = 0.0;
            }

            this.alertDialog.setCancelable(false);
            this.alertDialog.setTitle(R.string.app_name);
            this.alertDialog.setMessage(this.getString(R.string.accuracy_has_reached) + this.currentLocation.getAccuracy() + "\nLatitude : " + latitude + "\nLongitude : " + longitude + "\n" + this.getString(R.string.do_you_want_to_capture));
            // setButton2 sets the negative button, which here carries the Capture action.
            // setButton further down sets the positive button, used for trying again.
            this.alertDialog.setButton2(this.getString(R.string.capture), new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  CaptureActivity activity = CaptureActivity.this;
                  int recordFound = 1;
                  if (!"ENERGIZATION".equalsIgnoreCase(activity.workFlag) && !"MOTOR INSTALLATION".equalsIgnoreCase(activity.workFlag)) {
                     // Ordinary flags compare against distanceLimit for roles other than
                     // CONTRACTOR. With a limit of "50", a fix 63.4 m from the anchor shows the
                     // distance alert, stops updates and leaves photoRecords unchanged, while a
                     // fix 42.0 m away goes on to be stored.
                     if (distance > Integer.parseInt(activity.distanceLimit) && !Bean.roleName.equalsIgnoreCase("CONTRACTOR")) {
                        activity.showAlert("Distance between two photos can not be greater than " + Integer.valueOf(activity.distanceLimit) + " meters");
                        activity.stopLocationUpdates();
                     } else if (String.valueOf(activity.currentLocation.getLatitude()) != null && String.valueOf(activity.currentLocation.getLongitude()) != null && String.valueOf(activity.currentLocation.getAccuracy()) != null) {
                        activity.progressDialog.dismiss();
                        activity.stopLocationUpdates();
                        // Finds the row whose index 4 equals the slot number as text, such as "1",
                        // and overwrites its coordinates and accuracy. If no row matches,
                        // recordFound drops to 0 and a new five-field row with an empty image is
                        // appended.
                        int i = 0;
                        while (true) {
                           if (i >= activity.photoRecords.size()) {
                              recordFound = 0;
                              break;
                           }
                           if (!activity.photoRecords.get(i).get(4).equalsIgnoreCase(String.valueOf(activity.currentPhotoSlot))) {
                              i++;
                              continue;
                           }
                           activity.photoRecords.get(i).set(1, String.valueOf(activity.currentLocation.getLatitude()));
                           activity.photoRecords.get(i).set(2, String.valueOf(activity.currentLocation.getLongitude()));
                           activity.photoRecords.get(i).set(3, String.valueOf(activity.currentLocation.getAccuracy()));
                           activity.photoRecords.get(i).set(4, String.valueOf(activity.currentPhotoSlot));
                           break;
                        }
                        if (recordFound == 0) {
                           ArrayList<String> record = new ArrayList<>();
                           record.add("");
                           record.add(String.valueOf(activity.currentLocation.getLatitude()));
                           record.add(String.valueOf(activity.currentLocation.getLongitude()));
                           record.add(String.valueOf(activity.currentLocation.getAccuracy()));
                           record.add(String.valueOf(activity.currentPhotoSlot));
                           activity.photoRecords.add(record);
                        }
                        // CONTRACTOR goes through verifyBorewell, which opens the camera itself
                        // when offline. Other roles open the camera straight away and refresh the
                        // form unless workFlag is ENERGIZATION or JQCO.
                        if (Bean.roleName.equalsIgnoreCase("CONTRACTOR")) {
                           CaptureActivity.verifyBorewell(activity);
                        } else {
                           activity.capturePhoto();
                           if (!"ENERGIZATION".equalsIgnoreCase(activity.workFlag) && !"JQCO".equalsIgnoreCase(activity.workFlag)) {
                              activity.refreshFormList();
                           }
                        }
                     } else {
                        new AlertDialog.Builder(activity).setCancelable(false).setTitle(R.string.app_name).setMessage(activity.getString(R.string.geo_coorinates_not_captured)).setNegativeButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                           @Override
                           public final void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                           }
                        }).show();
                     }
                  } else {
                     // ENERGIZATION and MOTOR INSTALLATION use their own distance, parsed as a
                     // decimal, and the check applies to roles other than CONTRACTOR and JQCO.
                     // With energizationDistance "100", a fix 120.7 m away is refused and one 99.9
                     // m away is stored.
                     String workFlagDistance;
                     if ("ENERGIZATION".equalsIgnoreCase(activity.workFlag)) {
                        workFlagDistance = activity.energizationDistance;
                     } else if ("MOTOR INSTALLATION".equalsIgnoreCase(activity.workFlag)) {
                        workFlagDistance = activity.motorDistance;
                     } else {
                        workFlagDistance = "";
                     }

                     if (distance > Double.parseDouble(workFlagDistance) && !Bean.roleName.equalsIgnoreCase("CONTRACTOR") && !Bean.roleName.equalsIgnoreCase("JQCO")) {
                        activity.showAlert("Distance between two photos can not be greater than " + workFlagDistance + " meters");
                        activity.stopLocationUpdates();
                     } else if (String.valueOf(activity.currentLocation.getLatitude()) != null && String.valueOf(activity.currentLocation.getLongitude()) != null && String.valueOf(activity.currentLocation.getAccuracy()) != null) {
                        activity.progressDialog.dismiss();
                        activity.stopLocationUpdates();
                        int i = 0;
                        while (true) {
                           if (i >= activity.photoRecords.size()) {
                              recordFound = 0;
                              break;
                           }
                           if (!activity.photoRecords.get(i).get(4).equalsIgnoreCase(String.valueOf(activity.currentPhotoSlot))) {
                              i++;
                              continue;
                           }
                           activity.photoRecords.get(i).set(1, String.valueOf(activity.currentLocation.getLatitude()));
                           activity.photoRecords.get(i).set(2, String.valueOf(activity.currentLocation.getLongitude()));
                           activity.photoRecords.get(i).set(3, String.valueOf(activity.currentLocation.getAccuracy()));
                           activity.photoRecords.get(i).set(4, String.valueOf(activity.currentPhotoSlot));
                           break;
                        }
                        if (recordFound == 0) {
                           ArrayList<String> record = new ArrayList<>();
                           record.add("");
                           record.add(String.valueOf(activity.currentLocation.getLatitude()));
                           record.add(String.valueOf(activity.currentLocation.getLongitude()));
                           record.add(String.valueOf(activity.currentLocation.getAccuracy()));
                           record.add(String.valueOf(activity.currentPhotoSlot));
                           activity.photoRecords.add(record);
                        }
                        if (Bean.roleName.equalsIgnoreCase("CONTRACTOR")) {
                           CaptureActivity.verifyBorewell(activity);
                        } else {
                           activity.capturePhoto();
                           // In this branch the refresh is skipped for ENERGIZATION and JQCO MI,
                           // so a MOTOR INSTALLATION capture at slot 1 refreshes the form.
                           if (!"ENERGIZATION".equalsIgnoreCase(activity.workFlag) && !"JQCO MI".equalsIgnoreCase(activity.workFlag)) {
                              activity.refreshFormList();
                           }
                        }
                     } else {
                        new AlertDialog.Builder(activity).setCancelable(false).setTitle(R.string.app_name).setMessage(activity.getString(R.string.geo_coorinates_not_captured)).setNegativeButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                           @Override
                           public final void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                           }
                        }).show();
                     }
                  }

                  // Cleared after any Capture outcome, including a refused distance, so the next
                  // attempt starts without a stale fix.
                  activity.currentLocation = null;
               }
            });
            // Tries again from scratch. Updates are stopped before setupLocationClients replaces
            // locationClient and locationCallback, because stopLocationUpdates acts on whatever
            // those fields hold; requestLocationPermission then restarts the chain.
            this.alertDialog.setButton(this.getString(R.string.try_for_more_accuracy), new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int which) {
                  CaptureActivity activity = CaptureActivity.this;
                  activity.progressDialog.dismiss();
                  dialog.dismiss();
                  activity.alertDialog.dismiss();
                  activity.stopLocationUpdates();
                  activity.setupLocationClients();
                  activity.requestLocationPermission();
               }
            });
            this.alertDialog.show();
         } else if (slot == 2) {
            // The slot 2 anchor is the first photo. Its coordinates come from Bean when the first
            // photo was submitted earlier, which onCreate detects and loads, and from the first
            // photoRecords row otherwise. MOTOR INSTALLATION leaves these at 0 and measures from
            // the reference point at click time instead.
            double firstLatitude;
            double firstLongitude;
            if (!"MOTOR INSTALLATION".equalsIgnoreCase(this.workFlag)) {
               if (Bean.firstPhotoSubmitted.equalsIgnoreCase("Y")) {
                  firstLatitude = Double.parseDouble(Bean.firstPhotoLatitude);
                  firstLongitude = Double.parseDouble(Bean.firstPhotoLongitude);
               } else {
                  firstLatitude = Double.parseDouble(this.photoRecords.get(0).get(1));
                  firstLongitude = Double.parseDouble(this.photoRecords.get(0).get(2));
               }
            } else {
               firstLongitude = 0.0;
               firstLatitude = 0.0;
            }

            final double latitude = this.currentLocation.getLatitude();
            final double longitude = this.currentLocation.getLongitude();
            this.alertDialog.setCancelable(false);
            this.alertDialog.setTitle(R.string.app_name);
            this.alertDialog.setMessage(this.getString(R.string.accuracy_has_reached) + this.currentLocation.getAccuracy() + "\nLatitude : " + latitude + "\nLongitude : " + longitude + "\n" + this.getString(R.string.do_you_want_to_capture));
            final double referenceLat = firstLatitude;
            final double referenceLon = firstLongitude;
            this.alertDialog.setButton2(this.getString(R.string.capture), new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  CaptureActivity activity = CaptureActivity.this;
                  double distance;
                  if ("MOTOR INSTALLATION".equalsIgnoreCase(activity.workFlag)) {
                     distance = CaptureActivity.haversineDistance(Double.parseDouble(activity.referenceLatitude), latitude, Double.parseDouble(activity.referenceLongitude), longitude);
                  } else {
                     distance = CaptureActivity.haversineDistance(referenceLat, latitude, referenceLon, longitude);
                  }

                  int recordFound = 1;
                  // At slot 2 the limit applies to every role: motorDistance, parsed as a decimal,
                  // for MOTOR INSTALLATION, and distanceLimit for other flags. The fix is stored
                  // and the camera opened with no form refresh.
                  if ("MOTOR INSTALLATION".equalsIgnoreCase(activity.workFlag)) {
                     if (distance > Double.parseDouble(activity.motorDistance)) {
                        activity.showAlert("Distance between two photos can not be greater than " + activity.motorDistance + " meters");
                        activity.stopLocationUpdates();
                     } else if (String.valueOf(activity.currentLocation.getLatitude()) != null && String.valueOf(activity.currentLocation.getLongitude()) != null && String.valueOf(activity.currentLocation.getAccuracy()) != null) {
                        activity.progressDialog.dismiss();
                        activity.stopLocationUpdates();
                        int i = 0;
                        while (true) {
                           if (i >= activity.photoRecords.size()) {
                              recordFound = 0;
                              break;
                           }
                           if (!activity.photoRecords.get(i).get(4).equalsIgnoreCase(String.valueOf(activity.currentPhotoSlot))) {
                              i++;
                              continue;
                           }
                           activity.photoRecords.get(i).set(1, String.valueOf(activity.currentLocation.getLatitude()));
                           activity.photoRecords.get(i).set(2, String.valueOf(activity.currentLocation.getLongitude()));
                           activity.photoRecords.get(i).set(3, String.valueOf(activity.currentLocation.getAccuracy()));
                           activity.photoRecords.get(i).set(4, String.valueOf(activity.currentPhotoSlot));
                           break;
                        }
                        if (recordFound == 0) {
                           ArrayList<String> record = new ArrayList<>();
                           record.add("");
                           record.add(String.valueOf(activity.currentLocation.getLatitude()));
                           record.add(String.valueOf(activity.currentLocation.getLongitude()));
                           record.add(String.valueOf(activity.currentLocation.getAccuracy()));
                           record.add(String.valueOf(activity.currentPhotoSlot));
                           activity.photoRecords.add(record);
                        }
                        activity.capturePhoto();
                     } else {
                        new AlertDialog.Builder(activity).setCancelable(false).setTitle(R.string.app_name).setMessage(activity.getString(R.string.geo_coorinates_not_captured)).setNegativeButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                           @Override
                           public final void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                           }
                        }).show();
                     }
                  } else if (distance > Integer.parseInt(activity.distanceLimit)) {
                     activity.showAlert("Distance between two photos can not be greater than " + Integer.valueOf(activity.distanceLimit) + " meters");
                     activity.stopLocationUpdates();
                  } else if (String.valueOf(activity.currentLocation.getLatitude()) != null && String.valueOf(activity.currentLocation.getLongitude()) != null && String.valueOf(activity.currentLocation.getAccuracy()) != null) {
                     activity.progressDialog.dismiss();
                     activity.stopLocationUpdates();
                     int i = 0;
                     while (true) {
                        if (i >= activity.photoRecords.size()) {
                           recordFound = 0;
                           break;
                        }
                        if (!activity.photoRecords.get(i).get(4).equalsIgnoreCase(String.valueOf(activity.currentPhotoSlot))) {
                           i++;
                           continue;
                        }
                        activity.photoRecords.get(i).set(1, String.valueOf(activity.currentLocation.getLatitude()));
                        activity.photoRecords.get(i).set(2, String.valueOf(activity.currentLocation.getLongitude()));
                        activity.photoRecords.get(i).set(3, String.valueOf(activity.currentLocation.getAccuracy()));
                        activity.photoRecords.get(i).set(4, String.valueOf(activity.currentPhotoSlot));
                        break;
                     }
                     if (recordFound == 0) {
                        ArrayList<String> record = new ArrayList<>();
                        record.add("");
                        record.add(String.valueOf(activity.currentLocation.getLatitude()));
                        record.add(String.valueOf(activity.currentLocation.getLongitude()));
                        record.add(String.valueOf(activity.currentLocation.getAccuracy()));
                        record.add(String.valueOf(activity.currentPhotoSlot));
                        activity.photoRecords.add(record);
                     }
                     activity.capturePhoto();
                  } else {
                     new AlertDialog.Builder(activity).setCancelable(false).setTitle(R.string.app_name).setMessage(activity.getString(R.string.geo_coorinates_not_captured)).setNegativeButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();
                        }
                     }).show();
                  }

                  activity.currentLocation = null;
               }
            });
            // Unlike slot 1, this retry keeps the existing clients and callback and goes straight
            // back to requestLocationPermission.
            this.alertDialog.setButton(this.getString(R.string.try_for_more_accuracy), new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int which) {
                  CaptureActivity activity = CaptureActivity.this;
                  activity.progressDialog.dismiss();
                  dialog.dismiss();
                  activity.alertDialog.dismiss();
                  activity.requestLocationPermission();
               }
            });
            this.alertDialog.show();
         } else if (slot == 3) {
            // Slot 3 needs two anchors. Bean values are used only when both earlier photos were
            // submitted before; otherwise both anchors come from the first two photoRecords rows,
            // so an empty coordinate there throws NumberFormatException, which is caught below.
            double firstLatitude;
            double firstLongitude;
            double secondLatitude;
            double secondLongitude;
            if (!"MOTOR INSTALLATION".equalsIgnoreCase(this.workFlag)) {
               if (Bean.firstPhotoSubmitted.equalsIgnoreCase("Y") && Bean.secondPhotoSubmitted.equalsIgnoreCase("Y")) {
                  firstLatitude = Double.parseDouble(Bean.firstPhotoLatitude);
                  firstLongitude = Double.parseDouble(Bean.firstPhotoLongitude);
                  secondLatitude = Double.parseDouble(Bean.secondPhotoLatitude);
                  secondLongitude = Double.parseDouble(Bean.secondPhotoLongitude);
               } else {
                  firstLatitude = Double.parseDouble(this.photoRecords.get(0).get(1));
                  firstLongitude = Double.parseDouble(this.photoRecords.get(0).get(2));
                  secondLatitude = Double.parseDouble(this.photoRecords.get(1).get(1));
                  secondLongitude = Double.parseDouble(this.photoRecords.get(1).get(2));
               }
            } else {
               firstLongitude = 0.0;
               firstLatitude = 0.0;
               secondLatitude = 0.0;
               secondLongitude = 0.0;
            }

            final double latitude = this.currentLocation.getLatitude();
            final double longitude = this.currentLocation.getLongitude();
            this.alertDialog.setCancelable(false);
            this.alertDialog.setTitle(R.string.app_name);
            this.alertDialog.setMessage(this.getString(R.string.accuracy_has_reached) + this.currentLocation.getAccuracy() + "\nLatitude : " + latitude + "\nLongitude : " + longitude + "\n" + this.getString(R.string.do_you_want_to_capture));
            final double firstLat = firstLatitude;
            final double firstLon = firstLongitude;
            final double secondLat = secondLatitude;
            final double secondLon = secondLongitude;
            this.alertDialog.setButton2(this.getString(R.string.capture), new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  CaptureActivity activity = CaptureActivity.this;
                  double distance2 = 0.0;
                  double motorDistanceValue;
                  double distance3;
                  // MOTOR INSTALLATION measures only from the reference point and compares against
                  // motorDistance parsed as a whole number.
                  if ("MOTOR INSTALLATION".equalsIgnoreCase(activity.workFlag)) {
                     motorDistanceValue = CaptureActivity.haversineDistance(Double.parseDouble(activity.referenceLatitude), latitude, Double.parseDouble(activity.referenceLongitude), longitude);
                     distance3 = 0.0;
                  } else {
                     distance2 = CaptureActivity.haversineDistance(firstLat, latitude, firstLon, longitude);
                     distance3 = CaptureActivity.haversineDistance(secondLat, latitude, secondLon, longitude);
                     motorDistanceValue = 0.0;
                  }

                  int recordFound = 1;
                  if ("MOTOR INSTALLATION".equalsIgnoreCase(activity.workFlag)) {
                     if (motorDistanceValue > Integer.parseInt(activity.motorDistance)) {
                        activity.showAlert("Distance between two photos can not be greater than " + Integer.valueOf(activity.motorDistance) + " meters");
                        activity.stopLocationUpdates();
                     } else if (String.valueOf(activity.currentLocation.getLatitude()) != null && String.valueOf(activity.currentLocation.getLongitude()) != null && String.valueOf(activity.currentLocation.getAccuracy()) != null) {
                        activity.progressDialog.dismiss();
                        activity.stopLocationUpdates();
                        int i = 0;
                        while (true) {
                           if (i >= activity.photoRecords.size()) {
                              recordFound = 0;
                              break;
                           }
                           if (!activity.photoRecords.get(i).get(4).equalsIgnoreCase(String.valueOf(activity.currentPhotoSlot))) {
                              i++;
                              continue;
                           }
                           activity.photoRecords.get(i).set(1, String.valueOf(activity.currentLocation.getLatitude()));
                           activity.photoRecords.get(i).set(2, String.valueOf(activity.currentLocation.getLongitude()));
                           activity.photoRecords.get(i).set(3, String.valueOf(activity.currentLocation.getAccuracy()));
                           activity.photoRecords.get(i).set(4, String.valueOf(activity.currentPhotoSlot));
                           break;
                        }
                        if (recordFound == 0) {
                           ArrayList<String> record = new ArrayList<>();
                           record.add("");
                           record.add(String.valueOf(activity.currentLocation.getLatitude()));
                           record.add(String.valueOf(activity.currentLocation.getLongitude()));
                           record.add(String.valueOf(activity.currentLocation.getAccuracy()));
                           record.add(String.valueOf(activity.currentPhotoSlot));
                           activity.photoRecords.add(record);
                        }
                        activity.capturePhoto();
                     } else {
                        new AlertDialog.Builder(activity).setCancelable(false).setTitle(R.string.app_name).setMessage(activity.getString(R.string.geo_coorinates_not_captured)).setNegativeButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                           @Override
                           public final void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                           }
                        }).show();
                     }
                  } else if (!(distance2 > Integer.parseInt(activity.distanceLimit)) && !(distance3 > Integer.parseInt(activity.distanceLimit))) {
                     if (String.valueOf(activity.currentLocation.getLatitude()) != null && String.valueOf(activity.currentLocation.getLongitude()) != null && String.valueOf(activity.currentLocation.getAccuracy()) != null) {
                        activity.progressDialog.dismiss();
                        activity.stopLocationUpdates();
                        int i = 0;
                        while (true) {
                           if (i >= activity.photoRecords.size()) {
                              recordFound = 0;
                              break;
                           }
                           if (!activity.photoRecords.get(i).get(4).equalsIgnoreCase(String.valueOf(activity.currentPhotoSlot))) {
                              i++;
                              continue;
                           }
                           activity.photoRecords.get(i).set(1, String.valueOf(activity.currentLocation.getLatitude()));
                           activity.photoRecords.get(i).set(2, String.valueOf(activity.currentLocation.getLongitude()));
                           activity.photoRecords.get(i).set(3, String.valueOf(activity.currentLocation.getAccuracy()));
                           activity.photoRecords.get(i).set(4, String.valueOf(activity.currentPhotoSlot));
                           break;
                        }
                        if (recordFound == 0) {
                           ArrayList<String> record = new ArrayList<>();
                           record.add("");
                           record.add(String.valueOf(activity.currentLocation.getLatitude()));
                           record.add(String.valueOf(activity.currentLocation.getLongitude()));
                           record.add(String.valueOf(activity.currentLocation.getAccuracy()));
                           record.add(String.valueOf(activity.currentPhotoSlot));
                           activity.photoRecords.add(record);
                        }
                        activity.capturePhoto();
                     } else {
                        new AlertDialog.Builder(activity).setCancelable(false).setTitle(R.string.app_name).setMessage(activity.getString(R.string.geo_coorinates_not_captured)).setNegativeButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                           @Override
                           public final void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                           }
                        }).show();
                     }
                  } else {
                     activity.showAlert("Distance between two photos can not be greater than " + Integer.valueOf(activity.distanceLimit) + " meters");
                     activity.stopLocationUpdates();
                  }

                  activity.currentLocation = null;
               }
            });
            this.alertDialog.setButton(this.getString(R.string.try_for_more_accuracy), new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int which) {
                  CaptureActivity activity = CaptureActivity.this;
                  activity.progressDialog.dismiss();
                  dialog.dismiss();
                  activity.alertDialog.dismiss();
                  activity.requestLocationPermission();
               }
            });
            this.alertDialog.show();
         }
      } catch (NumberFormatException e) {
         if (!this.isFinishing() && this.progressDialog.isShowing()) {
            this.alertDialog.dismiss();
         }

         this.showAlert(this.getString(R.string.please_try_again_later));
      }
   }

   /**
    * Asks for rejection remarks and posts a REJECT APPLICATION request with them. The work code
    * comes from Bean.workCode, which onCreate also copied into workCode.
    */
   public final void showRejectRemarksDialog() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      LayoutInflater inflater = this.getLayoutInflater();
      builder.setTitle("JALAKALA");
      View dialogView = inflater.inflate(R.layout.edittextalert, null);
      Button okButton = dialogView.findViewById(R.id.dialogButtonOK);
      final TextView errorText = dialogView.findViewById(R.id.errorTv);
      final EditText remarksEdit = dialogView.findViewById(R.id.editId);
      builder.setView(dialogView);
      // Any edit hides the error line shown for empty remarks.
      remarksEdit.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            errorText.setVisibility(View.GONE);
         }

         @Override
         public void afterTextChanged(Editable s) {
         }
      });
      builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
         }
      });
      // The positive button exists only once the dialog is shown, so getButton is called after
      // show.
      final AlertDialog dialog = builder.create();
      dialog.show();
      // Replaces the default positive handler so the dialog stays open while remarks are empty
      dialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            // Blank or whitespace-only remarks keep the dialog open. The check trims, but the text
            // sent is not trimmed, so "  ok " goes out with its spaces.
            if (remarksEdit.getText().toString().trim().length() == 0) {
               errorText.setVisibility(View.VISIBLE);
               errorText.setText("Please enter Remarks");
            } else {
               dialog.dismiss();
               String remarks = remarksEdit.getText().toString();
               CaptureActivity activity = CaptureActivity.this;
               String Reject_URL = Bean.serviceUrl;
               if (activity.isNetworkAvailable()) {
                  activity.progressDialog.setMessage(activity.getString(R.string.please_wait));
                  activity.progressDialog.show();
                  JSONObject json = new JSONObject();
                  try {
                     json.put("UserID", Bean.loginUserId);
                     json.put("DID", Bean.districtId);
                     json.put("MID", Bean.mandalId);
                     json.put("PID", Bean.panchayatId);
                     json.put("Work_Code", Bean.workCode);
                     json.put("Version", Bean.appVersion);
                     json.put("Session_ID", Bean.sessionId);
                     json.put("Module", "REJECT APPLICATION");
                     json.put("Unique_Device_ID", Bean.uniqueDeviceId);
                     json.put("Role_Id", Bean.roleId);
                     json.put("Remarks", remarks);
                     String request = json.toString();
                     ConnectionSetup.prepare(activity);
                     // The reply goes to RejectApplicationResponseListener and errors go to
                     // RejectApplicationErrorListener, with caching off and a socketTimeout of
                     // 20000.
                     JsonBodyRequest rejectRequest = new JsonBodyRequest(Reject_URL, new RejectApplicationResponseListener(activity), new RejectApplicationErrorListener(activity), request);
                     int socketTimeout = 20000;
                     rejectRequest.shouldCache = false;
                     rejectRequest.retryPolicy = new TimeoutRetryPolicy(socketTimeout);
                     RequestQueueProvider.getInstance(activity).add(rejectRequest);
                  } catch (JSONException e) {
                     e.printStackTrace();
                     activity.progressDialog.dismiss();
                     activity.showAlert(activity.getString(R.string.exception_occured));
                  }
               } else {
                  activity.showAlert(activity.getString(R.string.please_turn_on_internet));
               }
            }
         }
      });
   }

   /**
    * Asks for fine location through Dexter. Granting shows the progress dialog and starts location
    * updates. A permanent denial still goes to requestLocationSettings, while a denial that is not
    * permanent and the rationale callback do nothing.
    */
   public final void requestLocationPermission() {
      Dexter.withActivity(this).withPermission("android.permission.ACCESS_FINE_LOCATION").withListener(new PermissionListener() {
         @Override
         public final void onPermissionDenied(PermissionDeniedResponse response) {
            if (response.isPermanentlyDenied()) {
               CaptureActivity.this.requestLocationSettings();
            }
         }

         @Override
         public final void onPermissionGranted(PermissionGrantedResponse response) {
            CaptureActivity activity = CaptureActivity.this;
            activity.progressDialog.setMessage(activity.getString(R.string.please_wait));
            activity.progressDialog.show();
            CaptureActivity.startLocationUpdates(activity);
         }

         @Override
         public final void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
         }
      }).check();
   }

   // Unregisters the location callback from the fused location client.
   public final void stopLocationUpdates() {
      // Builds a listener key from the simple class name of LocationUpdateCallback and the current
      // callback, wraps it in an UnregisterListenerCall, and posts it to the API dispatcher's
      // handler as message 13. The completion is mapped through ResultContinuation and given a
      // NoOpCompleteListener, so the outcome is not reported to the user.
      GoogleApi locationApi = this.locationClient;
      LocationUpdateCallback callback = this.locationCallback;
      String simpleName = LocationUpdateCallback.class.getSimpleName();
      Validator.checkNotNull(callback, "Listener must not be null");
      Validator.checkNotEmpty(simpleName, "Listener type must not be empty");
      ListenerRegistry.Key listenerKey = new ListenerRegistry.Key<>(simpleName, callback);
      ApiCallDispatcher dispatcher = locationApi.manager;
      CompletionSource completionSource = new CompletionSource<>();
      UnregisterListenerCall unregisterCall = new UnregisterListenerCall(listenerKey, completionSource);
      Handler handler = dispatcher.handler;
      handler.sendMessage(handler.obtainMessage(13, new ApiCallMessage(unregisterCall, dispatcher.callCounter.get(), locationApi)));
      TaskImpl task = completionSource.task.continueWith(new ResultContinuation());
      NoOpCompleteListener completeListener = new NoOpCompleteListener();
      OnCompleteDispatcher completeAdapter = new OnCompleteDispatcher<>(MainExecutors.MAIN, completeListener);
      task.listenerQueue.add(completeAdapter);
      LifecycleListenerRegistry.forActivity(this).register(completeAdapter);
      task.flushIfComplete();
   }

   /**
    * Checks the rows for the current role and workFlag before save or submit. It shows an alert
    * for the first problem and returns false, and true means nothing blocked. Several failures
    * also set focusedRowIndex and rebuild the list scrolled to the failing row.
    */
   public final boolean validateInputs() {
      if (Bean.roleName.equalsIgnoreCase("JQCO")) {
         if ("JQCO MI".equalsIgnoreCase(this.workFlag)) {
            // JQCO MI needs the first image, at least one ticked CHECK row, mandatory Edit rows
            // filled unless approved is true, and mandatory Radio rows chosen. JQCO with other
            // flags passes without checks.
            if (this.photoRecords.get(0).get(0).equalsIgnoreCase("")) {
               this.showAlert("Please capture an image before you proceed");
               return false;
            }

            int counter = 0;
            // Counts CHECK rows whose value is "Y"; zero ticked boxes fails, and one is enough.
            for (int i = 0; i < this.formItems.size(); ++i) {
               if (this.formItems.get(i).get(5).equalsIgnoreCase("CHECK") && this.formItems.get(i).get(12).equalsIgnoreCase("Y")) {
                  ++counter;
               }
            }

            if (counter == 0) {
               this.showAlert("select atleast one option");
               return false;
            }

            for (int i = 0; i < this.formItems.size(); ++i) {
               if (this.formItems.get(i).get(5).equalsIgnoreCase("Edit")) {
                  if (!this.approved && this.formItems.get(i).get(7).equalsIgnoreCase("Y") && (this.formItems.get(i).get(12) == null || this.formItems.get(i).get(12).length() == 0)) {
                     this.showAlert(this.formItems.get(i).get(3) + " " + this.getString(R.string.cannot_be_empty));
                     return false;
                  }
               } else if (this.formItems.get(i).get(5).equalsIgnoreCase("Radio") && this.formItems.get(i).get(7).equalsIgnoreCase("Y") && this.formItems.get(i).get(12) != null && this.formItems.get(i).get(12).length() == 0) {
                  this.showAlert(this.getString(R.string.please_select) + " " + this.formItems.get(i).get(3));
                  return false;
               }
            }
         }
      } else if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR")) {
         // VERIFY needs the first image and then walks the rows. A mandatory Edit row has to be
         // non-empty, a NUMBER row has to lie in range, and a mandatory Radio row has to hold a
         // choice.
         if ("VERIFY".equalsIgnoreCase(this.workFlag)) {
            if (this.photoRecords.get(0).get(0).equalsIgnoreCase("")) {
               this.showAlert("Please capture an image before you proceed");
               return false;
            }

            for (int i = 0; i < this.formItems.size(); ++i) {
               if (this.formItems.get(i).get(5).equalsIgnoreCase("Edit")) {
                  if (this.formItems.get(i).get(7).equalsIgnoreCase("Y") && (this.formItems.get(i).get(12) == null || this.formItems.get(i).get(12).length() == 0)) {
                     // Before the alert, the failing row is saved in focusedRowIndex and a fresh
                     // adapter is set with the list scrolled to it, so the user lands on the field
                     // the alert names.
                     this.focusedRowIndex = i;
                     LinearLayoutManager layoutManager = new LinearLayoutManager();
                     this.photoList.setLayoutManager(layoutManager);
                     this.photoAdapter = new PhotoListAdapter(this);
                     this.photoList.setAdapter(this.photoAdapter);
                     this.photoList.scrollToPosition(this.focusedRowIndex);
                     this.showAlert(this.formItems.get(i).get(3) + " " + this.getString(R.string.cannot_be_empty));
                     return false;
                  }

                  // Number items must lie within [min, max], taken from indexes 10 and 9, and both
                  // ends are allowed. For example, with max "200", "250" fails and "200" passes.
                  // An empty value skips the range check. A non-numeric value throws
                  // NumberFormatException, which the catch below reports as a failed check.
                  if (this.formItems.get(i).get(4).toUpperCase().contains("NUMBER")) {
                     if (this.formItems.get(i).get(12).length() > 0 && Double.valueOf(this.formItems.get(i).get(12)) > Double.valueOf(this.formItems.get(i).get(9))) {
                        this.focusedRowIndex = i;
                        LinearLayoutManager layoutManager = new LinearLayoutManager();
                        this.photoList.setLayoutManager(layoutManager);
                        this.photoAdapter = new PhotoListAdapter(this);
                        this.photoList.setAdapter(this.photoAdapter);
                        this.photoList.scrollToPosition(this.focusedRowIndex);
                        this.showAlert(this.formItems.get(i).get(3) + " " + this.getString(R.string.value_has_to_be_lessthan) + " " + this.formItems.get(i).get(9));
                        return false;
                     }

                     if (this.formItems.get(i).get(12).length() > 0 && Double.valueOf(this.formItems.get(i).get(12)) < Double.valueOf(this.formItems.get(i).get(10))) {
                        this.focusedRowIndex = i;
                        LinearLayoutManager layoutManager = new LinearLayoutManager();
                        this.photoList.setLayoutManager(layoutManager);
                        this.photoAdapter = new PhotoListAdapter(this);
                        this.photoList.setAdapter(this.photoAdapter);
                        this.photoList.scrollToPosition(this.focusedRowIndex);
                        this.showAlert(this.formItems.get(i).get(3) + " " + this.getString(R.string.value_has_to_be_morethan) + " " + this.formItems.get(i).get(10));
                        return false;
                     }
                  }
               } else if (this.formItems.get(i).get(5).equalsIgnoreCase("Radio") && this.formItems.get(i).get(7).equalsIgnoreCase("Y") && this.formItems.get(i).get(12) != null && this.formItems.get(i).get(12).length() == 0) {
                  // Radio failures scroll to the row without rebuilding the adapter or changing
                  // focusedRowIndex.
                  this.photoList.scrollToPosition(i);
                  this.showAlert(this.getString(R.string.please_select) + " " + this.formItems.get(i).get(3));
                  return false;
               }
            }
         } else {
            // ENERGIZATION needs only the first image, and MOTOR INSTALLATION needs any of the
            // three. Neither checks form rows, and submitFinal sends an empty item list for both
            // flags.
            if ("ENERGIZATION".equalsIgnoreCase(this.workFlag)) {
               if (this.photoRecords.get(0).get(0).equalsIgnoreCase("")) {
                  this.showAlert("Please capture an image before you proceed");
                  return false;
               }
               return true;
            }

            if ("MOTOR INSTALLATION".equalsIgnoreCase(this.workFlag)) {
               if (this.photoRecords.get(0).get(0).equalsIgnoreCase("") && this.photoRecords.get(1).get(0).equalsIgnoreCase("") && this.photoRecords.get(2).get(0).equalsIgnoreCase("")) {
                  this.showAlert("Please capture an image before you proceed");
                  return false;
               }
               return true;
            }
         }

         // Other flags need at least one of the three images, and rows are checked only once the
         // third image exists; with images in slots 1 and 2 alone, validation passes without
         // looking at the form. Any exception here, such as fewer than three photo rows or a
         // non-numeric value, shows the generic retry alert and returns false.
         try {
            if (this.photoRecords.get(0).get(0).equalsIgnoreCase("") && this.photoRecords.get(1).get(0).equalsIgnoreCase("") && this.photoRecords.get(2).get(0).equalsIgnoreCase("")) {
               this.showAlert("Please capture an image before you proceed");
               return false;
            }

            if (!this.photoRecords.get(2).get(0).equalsIgnoreCase("")) {
               for (int i = 0; i < this.formItems.size(); ++i) {
                  if (this.formItems.get(i).get(5).equalsIgnoreCase("Edit")) {
                     if (this.formItems.get(i).get(7).equalsIgnoreCase("Y") && (this.formItems.get(i).get(12) == null || this.formItems.get(i).get(12).length() == 0)) {
                        this.focusedRowIndex = i;
                        LinearLayoutManager layoutManager = new LinearLayoutManager();
                        this.photoList.setLayoutManager(layoutManager);
                        this.photoAdapter = new PhotoListAdapter(this);
                        this.photoList.setAdapter(this.photoAdapter);
                        this.photoList.scrollToPosition(this.focusedRowIndex);
                        this.showAlert(this.formItems.get(i).get(3) + " " + this.getString(R.string.cannot_be_empty));
                        return false;
                     }

                     if (this.formItems.get(i).get(4).toUpperCase().contains("NUMBER")) {
                        if (this.formItems.get(i).get(12).length() > 0 && Double.valueOf(this.formItems.get(i).get(12)) > Double.valueOf(this.formItems.get(i).get(9))) {
                           this.focusedRowIndex = i;
                           LinearLayoutManager layoutManager = new LinearLayoutManager();
                           this.photoList.setLayoutManager(layoutManager);
                           this.photoAdapter = new PhotoListAdapter(this);
                           this.photoList.setAdapter(this.photoAdapter);
                           this.photoList.scrollToPosition(this.focusedRowIndex);
                           this.showAlert(this.formItems.get(i).get(3) + " " + this.getString(R.string.value_has_to_be_lessthan) + " " + this.formItems.get(i).get(9));
                           return false;
                        }

                        if (this.formItems.get(i).get(12).length() > 0 && Double.valueOf(this.formItems.get(i).get(12)) < Double.valueOf(this.formItems.get(i).get(10))) {
                           this.focusedRowIndex = i;
                           LinearLayoutManager layoutManager = new LinearLayoutManager();
                           this.photoList.setLayoutManager(layoutManager);
                           this.photoAdapter = new PhotoListAdapter(this);
                           this.photoList.setAdapter(this.photoAdapter);
                           this.photoList.scrollToPosition(this.focusedRowIndex);
                           this.showAlert(this.formItems.get(i).get(3) + " " + this.getString(R.string.value_has_to_be_morethan) + " " + this.formItems.get(i).get(10));
                           return false;
                        }
                     }
                  } else if (this.formItems.get(i).get(5).equalsIgnoreCase("Radio") && this.formItems.get(i).get(7).equalsIgnoreCase("Y") && this.formItems.get(i).get(12) != null && this.formItems.get(i).get(12).length() == 0) {
                     this.photoList.scrollToPosition(i);
                     this.showAlert(this.getString(R.string.please_select) + " " + this.formItems.get(i).get(3));
                     return false;
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
            this.showAlert("Something went wrong, Please try again");
            return false;
         }
      } else if (Bean.roleName.equalsIgnoreCase("CONTRACTOR")) {
         if (this.photoRecords.get(0).get(0).equalsIgnoreCase("")) {
            this.showAlert("Please capture an image before you proceed");
            return false;
         }

         if (!this.photoRecords.get(0).get(0).equalsIgnoreCase("")) {
            for (int i = 0; i < this.formItems.size(); ++i) {
               if (this.formItems.get(i).get(5).equalsIgnoreCase("Edit")) {
                  if (this.formItems.get(i).get(7).equalsIgnoreCase("Y") && (this.formItems.get(i).get(12) == null || this.formItems.get(i).get(12).length() == 0)) {
                     this.focusedRowIndex = i;
                     LinearLayoutManager layoutManager = new LinearLayoutManager();
                     this.photoList.setLayoutManager(layoutManager);
                     this.photoAdapter = new PhotoListAdapter(this);
                     this.photoList.setAdapter(this.photoAdapter);
                     this.photoList.scrollToPosition(this.focusedRowIndex);
                     this.showAlert(this.formItems.get(i).get(3) + " " + this.getString(R.string.cannot_be_empty));
                     return false;
                  }

                  if (this.formItems.get(i).get(4).toUpperCase().contains("NUMBER")) {
                     if (this.formItems.get(i).get(12).length() > 0 && Double.valueOf(this.formItems.get(i).get(12)) > Double.valueOf(this.formItems.get(i).get(9))) {
                        this.focusedRowIndex = i;
                        LinearLayoutManager layoutManager = new LinearLayoutManager();
                        this.photoList.setLayoutManager(layoutManager);
                        this.photoAdapter = new PhotoListAdapter(this);
                        this.photoList.setAdapter(this.photoAdapter);
                        this.photoList.scrollToPosition(this.focusedRowIndex);
                        this.showAlert(this.formItems.get(i).get(3) + " " + this.getString(R.string.value_has_to_be_lessthan) + " " + this.formItems.get(i).get(9));
                        return false;
                     }

                     if (this.formItems.get(i).get(12).length() > 0 && Double.valueOf(this.formItems.get(i).get(12)) < Double.valueOf(this.formItems.get(i).get(10))) {
                        this.focusedRowIndex = i;
                        LinearLayoutManager layoutManager = new LinearLayoutManager();
                        this.photoList.setLayoutManager(layoutManager);
                        this.photoAdapter = new PhotoListAdapter(this);
                        this.photoList.setAdapter(this.photoAdapter);
                        this.photoList.scrollToPosition(this.focusedRowIndex);
                        this.showAlert(this.formItems.get(i).get(3) + " " + this.getString(R.string.value_has_to_be_morethan) + " " + this.formItems.get(i).get(10));
                        return false;
                     }
                  }
               } else if (this.formItems.get(i).get(5).equalsIgnoreCase("Radio")) {
                  if (this.formItems.get(i).get(7).equalsIgnoreCase("Y") && this.formItems.get(i).get(12) != null && this.formItems.get(i).get(12).length() == 0) {
                     this.photoList.scrollToPosition(i);
                     this.showAlert(this.getString(R.string.please_select) + " " + this.formItems.get(i).get(3));
                     return false;
                  }
               } else if (this.formItems.get(i).get(5).equalsIgnoreCase("spinner") && this.rockType.equalsIgnoreCase("Hard Rock") && this.formItems.get(i).get(7) != null && this.formItems.get(i).get(7).equalsIgnoreCase("Y") && this.formItems.get(i).get(12) != null) {
                  String spinnerValue = this.selectedSpinnerValue;
                  if (spinnerValue != null && spinnerValue.equalsIgnoreCase("Select")) {
                     this.photoList.scrollToPosition(i);
                     this.showAlert(this.getString(R.string.please_select) + " " + this.formItems.get(i).get(3));
                     return false;
                  }
               }
            }
         }
      }

      return true;
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      resultHandling:
      {
         if (requestCode != 50) {
            if (requestCode != 1001 || resultCode != -1) {
               break resultHandling;
            }
            try {
               // After the user accepts the settings change, the settings check runs again and
               // starts updates if it succeeds.
               this.requestLocationSettings();
               break resultHandling;
            } catch (Exception e) {
               // falls through to the retry dialog below
            }
         } else {
            try {
               // A cancelled camera or a missing file skips processing and ends without a dialog.
               // The slot row keeps its new coordinates and its previous image, which is empty on
               // a first attempt.
               if (resultCode == -1 && this.photoFile.exists()) {
                  Bitmap bitmap = BitmapFactory.decodeFile(this.photoFile.getAbsolutePath());
                  ExifInterface ei = new ExifInterface(this.photoFile.getAbsolutePath());
                  // EXIF orientation 3 turns the image 180 degrees, 6 turns it 90 and 8 turns it
                  // 270. Any other value, including the default 0 when the tag is absent, leaves
                  // the image as taken.
                  int orientation = ei.getAttributeInt("Orientation", 0);
                  switch (orientation) {
                     case 3:
                        bitmap = rotateBitmap(bitmap, 180.0F);
                        break;
                     case 6:
                        bitmap = rotateBitmap(bitmap, 90.0F);
                        break;
                     case 8:
                        bitmap = rotateBitmap(bitmap, 270.0F);
                  }

                  int width = bitmap.getWidth();
                  int height = bitmap.getHeight();
                  Matrix matrix = new Matrix();
                  // Scales each axis separately toward 600 wide by 840 high, stretching when the
                  // aspect ratio differs. A 3000 by 4000 photo scales by 0.2 and 0.21, and a 4000
                  // by 3000 one by 0.15 and 0.28.
                  matrix.postScale((float) 600 / (float) width, (float) 840 / (float) height);
                  Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
                  // The encoding and display steps sit inside this portrait test, which the 600 by
                  // 840 target satisfies.
                  if (resizedBitmap.getWidth() < resizedBitmap.getHeight()) {
                     Canvas canvas = new Canvas(resizedBitmap);
                     canvas.drawBitmap(resizedBitmap, 0.0F, 0.0F, null);
                     Paint fontPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
                     fontPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
                     fontPaint.setARGB(255, 255, 255, 255);
                     Paint fontPaint2 = new Paint(Paint.FILTER_BITMAP_FLAG);
                     fontPaint2.setARGB(255, 255, 0, 0);
                     fontPaint2.setTextAlign(Paint.Align.CENTER);
                     fontPaint2.setTextSize(15.0F);
                     fontPaint2.setTextSize(15.0F);
                     canvas.translate((float) resizedBitmap.getHeight() / 100.5F - 2.0F, (float) resizedBitmap.getHeight());
                     canvas.rotate(-90.0F);
                     Bitmap finalBitmap = new BitmapDrawable(this.getResources(), resizedBitmap).getBitmap();
                     ByteArrayOutputStream baos = new ByteArrayOutputStream();
                     // The image is encoded as JPEG at quality 100 and then as base64 with
                     // Base64.DEFAULT, which inserts line breaks. The text goes to index 0 of the
                     // first row whose index 4 matches the slot, and if no row matches the image
                     // is not kept.
                     finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                     this.encodedPhoto = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                     for (int i = 0; i < this.photoRecords.size(); ++i) {
                        if (this.photoRecords.get(i).get(4).equalsIgnoreCase(String.valueOf(this.currentPhotoSlot))) {
                           this.photoRecords.get(i).set(0, this.encodedPhoto);
                           break;
                        }
                     }

                     // Roles other than CONTRACTOR refresh the views of the slot just taken. These
                     // reads use list position slot minus one, so they rely on the row for slot N
                     // sitting at position N-1.
                     if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR")) {
                        int slot = this.currentPhotoSlot;
                        if (slot == 1) {
                           this.photoView1.setImageBitmap(decodeBase64Image(this.photoRecords.get(0).get(0)));
                           this.latitudeText1.setText(this.photoRecords.get(0).get(1));
                           this.longitudeText1.setText(this.photoRecords.get(0).get(2));
                           this.latLongLayout1.setVisibility(View.VISIBLE);
                           if (!this.photoRecords.get(0).get(0).equalsIgnoreCase("")) {
                              this.previewImage.setVisibility(View.VISIBLE);
                              this.previewImage.setImageBitmap(decodeBase64Image(this.photoRecords.get(0).get(0)));
                           }

                           // After slot 1, VERIFY and JQCO MI hide the second slot and load the
                           // form, ENERGIZATION only hides it, and other flags reveal it for the
                           // next photo.
                           if ("VERIFY".equalsIgnoreCase(this.workFlag)) {
                              this.imageLayout2.setVisibility(View.GONE);
                              this.refreshFormList();
                           } else if ("ENERGIZATION".equalsIgnoreCase(this.workFlag)) {
                              this.imageLayout2.setVisibility(View.GONE);
                           } else if ("JQCO MI".equalsIgnoreCase(this.workFlag)) {
                              this.imageLayout2.setVisibility(View.GONE);
                              this.refreshFormList();
                           } else {
                              this.imageLayout2.setVisibility(View.VISIBLE);
                           }
                        } else if (slot == 2) {
                           this.photoView2.setImageBitmap(decodeBase64Image(this.photoRecords.get(1).get(0)));
                           this.latitudeText2.setText(this.photoRecords.get(1).get(1));
                           this.longitudeText2.setText(this.photoRecords.get(1).get(2));
                           // After slot 2 the third slot appears except for VERIFY and
                           // ENERGIZATION. MOTOR INSTALLATION then hides it again, so that flag
                           // stops at two photos.
                           if (!"VERIFY".equalsIgnoreCase(this.workFlag) && !"ENERGIZATION".equalsIgnoreCase(this.workFlag)) {
                              this.latLongLayout2.setVisibility(View.VISIBLE);
                              this.imageLayout3.setVisibility(View.VISIBLE);
                           }

                           if ("MOTOR INSTALLATION".equalsIgnoreCase(this.workFlag)) {
                              this.imageLayout3.setVisibility(View.GONE);
                           }

                           if (!this.photoRecords.get(1).get(0).equalsIgnoreCase("")) {
                              this.previewImage.setVisibility(View.VISIBLE);
                              this.previewImage.setImageBitmap(decodeBase64Image(this.photoRecords.get(1).get(0)));
                           }
                        } else if (slot == 3) {
                           this.photoView3.setImageBitmap(decodeBase64Image(this.photoRecords.get(2).get(0)));
                           this.latitudeText3.setText(this.photoRecords.get(2).get(1));
                           this.longitudeText3.setText(this.photoRecords.get(2).get(2));
                           this.latLongLayout3.setVisibility(View.VISIBLE);
                           if (!this.photoRecords.get(2).get(0).equalsIgnoreCase("")) {
                              this.previewImage.setVisibility(View.VISIBLE);
                              this.previewImage.setImageBitmap(decodeBase64Image(this.photoRecords.get(2).get(0)));
                           }

                           // The form loads after the third photo, except for MOTOR INSTALLATION.
                           if (!"MOTOR INSTALLATION".equalsIgnoreCase(this.workFlag)) {
                              this.refreshFormList();
                           }
                        }
                     } else if (Bean.roleName.equalsIgnoreCase("CONTRACTOR") && this.currentPhotoSlot == 1) {
                        this.photoView1.setImageBitmap(decodeBase64Image(this.photoRecords.get(0).get(0)));
                        this.latitudeText1.setText(this.photoRecords.get(0).get(1));
                        this.longitudeText1.setText(this.photoRecords.get(0).get(2));
                        this.latLongLayout1.setVisibility(View.VISIBLE);
                        if (!this.photoRecords.get(0).get(0).equalsIgnoreCase("")) {
                           this.previewImage.setVisibility(View.VISIBLE);
                           this.previewImage.setImageBitmap(decodeBase64Image(this.photoRecords.get(0).get(0)));
                        }

                        this.refreshFormList();
                     }
                  }
               }
               break resultHandling;
            } catch (Exception e) {
               // falls through to the retry dialog below
            }
         }
         new AlertDialog.Builder(this).setCancelable(false).setMessage(this.getString(R.string.please_try_again)).setNegativeButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            }
         }).show();
      }
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public final void onBackPressed() {
      Intent intent = new Intent(this, WorkCodeListActivity.class);
      intent.putExtra("flag", this.workFlag);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.startActivity(intent);
   }

   @Override
   public final void onCreate(Bundle savedInstance) {
      super.onCreate(savedInstance);
      setContentView(R.layout.activity_capture);
      this.dataLoaded = false;
      // The photo coordinates and submitted marks in Bean are static and would survive from an
      // earlier screen. Clearing them here means only this work's submitted photos, loaded further
      // down, can fill them.
      Bean.firstPhotoLatitude = "";
      Bean.firstPhotoLongitude = "";
      Bean.secondPhotoLatitude = "";
      Bean.secondPhotoLongitude = "";
      Bean.firstPhotoSubmitted = "";
      Bean.secondPhotoSubmitted = "";
      this.energizationAccuracy = Bean.energyAccuracy;
      this.energizationDistance = Bean.energyDistance;
      this.motorAccuracy = Bean.motorAccuracy;
      this.motorDistance = Bean.motorDistance;
      // workFlag stays null when the flag extra is absent.
      if (this.getIntent().getStringExtra("flag") != null) {
         this.workFlag = this.getIntent().getStringExtra("flag");
      }
      // setupLocationClients runs before any view listener is attached, so locationCallback and
      // the settings request are ready before the first slot tap.
      this.setupLocationClients();
      this.database = new MasterDB(this);
      this.imageLayout1 = findViewById(R.id.imageLayout1);
      this.imageLayout2 = findViewById(R.id.imageLayout2);
      this.imageLayout3 = findViewById(R.id.imageLayout3);
      this.photoView1 = findViewById(R.id.image1);
      this.photoView2 = findViewById(R.id.image2);
      this.photoView3 = findViewById(R.id.image3);
      this.latitudeText1 = findViewById(R.id.latitude1);
      this.longitudeText1 = findViewById(R.id.longitude1);
      this.latitudeText2 = findViewById(R.id.latitude2);
      this.longitudeText2 = findViewById(R.id.longitude2);
      this.latitudeText3 = findViewById(R.id.latitude3);
      this.longitudeText3 = findViewById(R.id.longitude3);
      this.photoList = findViewById(R.id.listView);
      this.submitButton = findViewById(R.id.submitBtn);
      this.saveButton = findViewById(R.id.saveBtn);
      CardView submitCard = findViewById(R.id.submitCard);
      this.benefDetailsButton = findViewById(R.id.benefDetailsButton);
      this.viewDetailsText = findViewById(R.id.viewDetailsId);
      CardView saveCard = findViewById(R.id.saveCard);
      this.previewImage = findViewById(R.id.image);
      this.latLongLayout1 = findViewById(R.id.latlong1);
      this.latLongLayout2 = findViewById(R.id.latlong2);
      this.latLongLayout3 = findViewById(R.id.latlong3);
      this.imageContainer1 = findViewById(R.id.imageLL1);
      this.imageContainer2 = findViewById(R.id.imageLL2);
      this.imageContainer3 = findViewById(R.id.imageLL3);
      this.selectAllCheckBox = findViewById(R.id.selectAll_cb);
      // The user cannot dismiss the progress dialog; code closes it when a location or request
      // step finishes.
      this.progressDialog = new ProgressDialog(this);
      this.progressDialog.setMessage(this.getString(R.string.please_wait));
      this.progressDialog.setCancelable(false);
      this.progressDialog.setCanceledOnTouchOutside(false);
      this.alertDialog = new AlertDialog.Builder(this).create();
      this.photoList.setVisibility(View.GONE);
      this.photoRecords = new ArrayList<>();
      this.workCode = Bean.workCode;
      // Saved rows replace the empty list only when MasterDB returns at least one.
      ArrayList<ArrayList<String>> savedData = this.database.getSavedImages(this.workCode);
      if (savedData.size() > 0) {
         this.photoRecords = savedData;
      }
      this.distanceLimit = Bean.distance;
      try {
         this.drilledDepthLimit = Integer.parseInt(Bean.prescribedDepth);
      } catch (Exception ignored) {
      }
      this.captureHeader = findViewById(R.id.captureTV);
      this.photoCaptureText1 = findViewById(R.id.photoCaptureText);
      this.photoCaptureText2 = findViewById(R.id.photoCaptureText_2);
      TextView photoCaptureText3 = findViewById(R.id.photoCaptureText_3);
      // Anchors come from different extras by flag: ENERGIZATION and MOTOR INSTALLATION use
      // latitude_3 and longitude_3, and other flags use the contractor point.
      if (!"ENERGIZATION".equalsIgnoreCase(this.workFlag) && !"MOTOR INSTALLATION".equalsIgnoreCase(this.workFlag)) {
         this.latitudeContractor = this.getIntent().getStringExtra("Latitude_Contractor");
         this.longitudeContractor = this.getIntent().getStringExtra("Longitude_Contractor");
      } else {
         this.referenceLatitude = this.getIntent().getStringExtra("latitude_3");
         this.referenceLongitude = this.getIntent().getStringExtra("longitude_3");
      }
      if ("MOTOR INSTALLATION".equalsIgnoreCase(this.workFlag)) {
         this.photoCaptureText2.setText("Capture 2nd Photo after Installation ");
      }
      // JQCO shows only the first slot. A saved first photo is redrawn with its coordinates, and
      // for JQCO MI the form loads at once.
      if (Bean.roleName.equalsIgnoreCase("JQCO")) {
         this.captureHeader.setText("WorkId : " + Bean.workCode);
         this.photoCaptureText1.setText("Capture Photo 1");
         this.imageLayout2.setVisibility(View.GONE);
         this.imageLayout3.setVisibility(View.GONE);
         this.benefDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               Intent intent = new Intent(CaptureActivity.this, Beneficiary.class);
               intent.putExtra("workId", CaptureActivity.this.workCode);
               CaptureActivity.this.startActivity(intent);
            }
         });
         if (this.photoRecords.size() > 0 && !this.photoRecords.get(0).get(0).equalsIgnoreCase("")) {
            this.imageLayout1.setVisibility(View.VISIBLE);
            this.latLongLayout1.setVisibility(View.VISIBLE);
            this.photoView1.setImageBitmap(decodeBase64Image(this.photoRecords.get(0).get(0)));
            this.latitudeText1.setText(this.photoRecords.get(0).get(1));
            this.longitudeText1.setText(this.photoRecords.get(0).get(2));
            if (!this.photoRecords.get(0).get(0).equalsIgnoreCase("")) {
               this.previewImage.setVisibility(View.VISIBLE);
               this.previewImage.setImageBitmap(decodeBase64Image(this.photoRecords.get(0).get(0)));
            }
            if ("JQCO MI".equalsIgnoreCase(this.workFlag)) {
               this.imageLayout2.setVisibility(View.GONE);
               this.imageLayout3.setVisibility(View.GONE);
               this.refreshFormList();
            }
         }
      } else if (!Bean.roleName.equalsIgnoreCase("CONTRACTOR")) {
         this.captureHeader.setText("WorkId : " + Bean.workCode);
         this.photoCaptureText1.setText("Capture Photo 1");
         this.benefDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               Intent intent = new Intent(CaptureActivity.this, Beneficiary.class);
               intent.putExtra("workId", CaptureActivity.this.workCode);
               CaptureActivity.this.startActivity(intent);
            }
         });
         if (this.photoRecords.size() > 0) {
            if (!this.photoRecords.get(0).get(0).equalsIgnoreCase("")) {
               this.imageLayout1.setVisibility(View.VISIBLE);
               this.latLongLayout1.setVisibility(View.VISIBLE);
               this.photoView1.setImageBitmap(decodeBase64Image(this.photoRecords.get(0).get(0)));
               this.latitudeText1.setText(this.photoRecords.get(0).get(1));
               this.longitudeText1.setText(this.photoRecords.get(0).get(2));
               if (!this.photoRecords.get(0).get(0).equalsIgnoreCase("")) {
                  this.previewImage.setVisibility(View.VISIBLE);
                  this.previewImage.setImageBitmap(decodeBase64Image(this.photoRecords.get(0).get(0)));
               }
               if ("VERIFY".equalsIgnoreCase(this.workFlag)) {
                  this.imageLayout2.setVisibility(View.GONE);
                  this.refreshFormList();
               } else if ("ENERGIZATION".equalsIgnoreCase(this.workFlag)) {
                  this.imageLayout2.setVisibility(View.GONE);
               } else {
                  this.imageLayout2.setVisibility(View.VISIBLE);
               }
            }
            if (!"VERIFY".equalsIgnoreCase(this.workFlag) && !"ENERGIZATION".equalsIgnoreCase(this.workFlag)) {
               if (!this.photoRecords.get(1).get(0).equalsIgnoreCase("")) {
                  this.imageLayout2.setVisibility(View.VISIBLE);
                  this.imageLayout3.setVisibility(View.VISIBLE);
                  this.latLongLayout2.setVisibility(View.VISIBLE);
                  this.photoView2.setImageBitmap(decodeBase64Image(this.photoRecords.get(1).get(0)));
                  this.latitudeText2.setText(this.photoRecords.get(1).get(1));
                  this.longitudeText2.setText(this.photoRecords.get(1).get(2));
                  if (!this.photoRecords.get(1).get(0).equalsIgnoreCase("")) {
                     this.previewImage.setVisibility(View.VISIBLE);
                     this.previewImage.setImageBitmap(decodeBase64Image(this.photoRecords.get(1).get(0)));
                  }
               }
               if (!this.photoRecords.get(2).get(0).equalsIgnoreCase("")) {
                  this.photoView3.setImageBitmap(decodeBase64Image(this.photoRecords.get(2).get(0)));
                  this.latLongLayout3.setVisibility(View.VISIBLE);
                  this.latitudeText3.setText(this.photoRecords.get(2).get(1));
                  this.longitudeText3.setText(this.photoRecords.get(2).get(2));
                  if (!this.photoRecords.get(2).get(0).equalsIgnoreCase("")) {
                     this.previewImage.setVisibility(View.VISIBLE);
                     this.previewImage.setImageBitmap(decodeBase64Image(this.photoRecords.get(2).get(0)));
                  }
                  if (!"MOTOR INSTALLATION".equalsIgnoreCase(this.workFlag)) {
                     this.refreshFormList();
                  }
               }
            }
            if ("MOTOR INSTALLATION".equalsIgnoreCase(this.workFlag)) {
               this.imageLayout3.setVisibility(View.GONE);
            }
            // A first row marked "Y" with no image means the first photo was submitted earlier.
            // Its slot is hidden, slot 2 is opened, and the worklist coordinates fill the Bean
            // anchors, with positions 0 to 3 holding first latitude, first longitude, second
            // latitude and second longitude. onLocationCaptured then measures slot 2 from these.
            if (this.photoRecords.get(0).get(5).equalsIgnoreCase("Y") && this.photoRecords.get(0).get(0).equalsIgnoreCase("")) {
               this.imageLayout1.setVisibility(View.GONE);
               this.imageLayout2.setVisibility(View.VISIBLE);
               ArrayList<String> coordinates = this.database.getWorklistCoordinates();
               Bean.firstPhotoLatitude = coordinates.get(0);
               Bean.firstPhotoLongitude = coordinates.get(1);
               Bean.secondPhotoLatitude = coordinates.get(2);
               Bean.secondPhotoLongitude = coordinates.get(3);
               Bean.firstPhotoSubmitted = "Y";
            }
            // The same for the second photo. It also sets secondPhotoSubmitted, which slot 3 needs
            // together with the first mark before it uses the Bean anchors.
            if (this.photoRecords.get(1).get(5).equalsIgnoreCase("Y") && this.photoRecords.get(1).get(0).equalsIgnoreCase("")) {
               this.imageLayout2.setVisibility(View.GONE);
               this.imageLayout3.setVisibility(View.VISIBLE);
               ArrayList<String> coordinates = this.database.getWorklistCoordinates();
               if (coordinates != null) {
                  Bean.firstPhotoLatitude = coordinates.get(0);
                  Bean.firstPhotoLongitude = coordinates.get(1);
                  Bean.secondPhotoLatitude = coordinates.get(2);
                  Bean.secondPhotoLongitude = coordinates.get(3);
                  Bean.secondPhotoSubmitted = "Y";
               }
            }
            // A third photo submitted earlier hides its slot.
            if (this.photoRecords.get(2).get(5).equalsIgnoreCase("Y") && this.photoRecords.get(2).get(0).equalsIgnoreCase("")) {
               this.imageLayout3.setVisibility(View.GONE);
            }
         }
      } else if (Bean.roleName.equalsIgnoreCase("CONTRACTOR")) {
         // CONTRACTOR labels the header as an application id and works with a single photo slot.
         this.captureHeader.setText("Application Id : " + Bean.workCode);
         this.photoCaptureText1.setText("Capture Photo");
         this.viewDetailsText.setVisibility(View.VISIBLE);
         this.benefDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               Intent intent = new Intent(CaptureActivity.this, Beneficiary.class);
               intent.putExtra("workId", CaptureActivity.this.workCode);
               CaptureActivity.this.startActivity(intent);
            }
         });
         if (this.photoRecords.size() > 0 && !this.photoRecords.get(0).get(0).equalsIgnoreCase("")) {
            this.imageLayout1.setVisibility(View.VISIBLE);
            this.latLongLayout1.setVisibility(View.VISIBLE);
            this.photoView1.setImageBitmap(decodeBase64Image(this.photoRecords.get(0).get(0)));
            this.latitudeText1.setText(this.photoRecords.get(0).get(1));
            this.longitudeText1.setText(this.photoRecords.get(0).get(2));
            if (!this.photoRecords.get(0).get(0).equalsIgnoreCase("")) {
               this.previewImage.setVisibility(View.VISIBLE);
               this.previewImage.setImageBitmap(decodeBase64Image(this.photoRecords.get(0).get(0)));
            }
            this.refreshFormList();
         }

         // A first photo submitted earlier, marked "Y" with no image, hides the slot.
         if (this.photoRecords.size() > 0 && this.photoRecords.get(0).get(5).equalsIgnoreCase("Y") && this.photoRecords.get(0).get(0).equalsIgnoreCase("")) {
            this.imageLayout1.setVisibility(View.GONE);
         }
      }

      // Slot taps refuse a photo already submitted. Otherwise they set currentPhotoSlot before
      // requestLocationPermission, because onLocationCaptured and onActivityResult read it later.
      // The slot 1 handler shows the generic retry alert if reading its row throws.
      this.imageContainer1.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            CaptureActivity activity = CaptureActivity.this;
            try {
               if (!activity.photoRecords.get(0).get(5).equalsIgnoreCase("Y")) {
                  activity.currentPhotoSlot = 1;
                  activity.requestLocationPermission();
               } else {
                  activity.showAlert("This image is already submitted");
               }
            } catch (Exception e) {
               e.printStackTrace();
               activity.showAlert("Something went wrong, Please try again");
            }
         }
      });

      this.imageContainer2.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            CaptureActivity activity = CaptureActivity.this;
            if (!activity.photoRecords.get(1).get(5).equalsIgnoreCase("Y")) {
               activity.currentPhotoSlot = 2;
               activity.requestLocationPermission();
            } else {
               activity.showAlert("This image is already submitted");
            }
         }
      });
      this.imageContainer3.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            CaptureActivity activity = CaptureActivity.this;
            if (!activity.photoRecords.get(2).get(5).equalsIgnoreCase("Y")) {
               activity.currentPhotoSlot = 3;
               activity.requestLocationPermission();
            } else {
               activity.showAlert("This image is already submitted");
            }
         }
      });

      // Save validates first. For flags other than ENERGIZATION and MOTOR INSTALLATION it rebuilds
      // the full item list from the workType definitions, swapping in the matching formItems row
      // by item id, so rows that categorizeFormItems pulled out are saved with their definition
      // values. With definitions A, B and C and an edited B in formItems, the saved list is A, the
      // edited B, and C.
      this.saveButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            CaptureActivity activity = CaptureActivity.this;
            if (activity.validateInputs()) {
               if (!"ENERGIZATION".equalsIgnoreCase(activity.workFlag) && !"MOTOR INSTALLATION".equalsIgnoreCase(activity.workFlag)) {
                  ArrayList<ArrayList<String>> totalItems = activity.database.getItemDetails(activity.getIntent().getStringExtra("workType").trim());
                  for (int i = 0; i < totalItems.size(); ++i) {
                     for (int j = 0; j < activity.formItems.size(); ++j) {
                        if (totalItems.get(i).get(2).equalsIgnoreCase(activity.formItems.get(j).get(2))) {
                           totalItems.set(i, activity.formItems.get(j));
                        }
                     }
                  }

                  // VERIFY saves formItems as it is, not the merged list.
                  if (!"VERIFY".equalsIgnoreCase(activity.workFlag)) {
                     activity.formItems = totalItems;
                  }

                  ArrayList<ArrayList<String>> items = activity.formItems;
                  // An empty item list counts as saved, so only the image save decides the
                  // outcome.
                  boolean status = items.size() > 0 ? activity.database.saveItems(items, activity.workCode, "S") : true;

                  // Rows with an image not yet submitted are marked "S", and every row gets the
                  // work code at index 6 before saveImages writes them.
                  for (int i = 0; i < activity.photoRecords.size(); ++i) {
                     if (!activity.photoRecords.get(i).get(0).equalsIgnoreCase("") && !activity.photoRecords.get(i).get(5).equalsIgnoreCase("Y")) {
                        activity.photoRecords.get(i).set(5, "S");
                     }

                     activity.photoRecords.get(i).set(6, activity.workCode);
                  }

                  if (activity.database.saveImages(activity.photoRecords) && status) {
                     new AlertDialog.Builder(activity).setCancelable(false)
                             .setTitle(activity.getResources().getString(R.string.app_name))
                             .setMessage(activity.getString(R.string.data_saved_successfully))
                             .setNegativeButton(activity.getString(R.string.ok), new ItemsSavedListener(activity))
                             .show();
                  } else {
                     activity.showAlert(activity.getString(R.string.saving_failed));
                  }
               } else {
                  // ENERGIZATION and MOTOR INSTALLATION save photo rows alone.
                  for (int i = 0; i < activity.photoRecords.size(); ++i) {
                     if (!activity.photoRecords.get(i).get(0).equalsIgnoreCase("") && !activity.photoRecords.get(i).get(5).equalsIgnoreCase("Y")) {
                        activity.photoRecords.get(i).set(5, "S");
                     }

                     activity.photoRecords.get(i).set(6, activity.workCode);
                  }
                  if (activity.database.saveImages(activity.photoRecords)) {
                     new AlertDialog.Builder(activity).setCancelable(false)
                             .setTitle(activity.getResources().getString(R.string.app_name))
                             .setMessage(activity.getString(R.string.data_saved_successfully))
                             .setNegativeButton(activity.getString(R.string.ok), new ItemsSavedListener(activity))
                             .show();
                  } else {
                     activity.showAlert(activity.getString(R.string.saving_failed));
                  }
               }
            }
         }
      });

      // After validation, Submit needs at least one row with an image whose status is not "Y",
      // which are the rows submitFinal puts into PhotoDetails. Otherwise it explains that the
      // images shown were already sent.
      this.submitButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            CaptureActivity activity = CaptureActivity.this;
            if (activity.validateInputs()) {
               boolean status = false;
               for (int i = 0; i < activity.photoRecords.size(); ++i) {
                  if (!activity.photoRecords.get(i).get(0).equalsIgnoreCase("") && !activity.photoRecords.get(i).get(5).equalsIgnoreCase("Y")) {
                     status = true;
                     break;
                  }
               }
               if (status) {
                  CaptureActivity.submitFinal(activity);
                  return;
               }
               activity.showAlert("The images on the screen are already submitted. Please capture a new image and then click on submit");
            }
         }
      });
   }

   /**
    * Shows a message dialog titled with the app name that cannot be cancelled; OK closes it. Calls
    * do not replace one another, so two alerts in quick succession stack.
    */
   public final void showAlert(String message) {
      new AlertDialog.Builder(this).setCancelable(false).setTitle(this.getResources().getString(R.string.app_name)).setMessage(message).setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
         }
      }).show();
   }

   /**
    * Splits formItems in place. Rows with item ids 2003 and 1003 go into both section lists, and
    * 2004, 1004, 1005, 2005, 1006, 2006, 2007, 1007 and 1008 go into sectionItems alone; both
    * lists are then removed from formItems. For CONTRACTOR, rows 3008 and 3009 are handled before
    * that removal.
    */
   public final void categorizeFormItems() {
      this.sectionItems = new ArrayList<>();
      this.altSectionItems = new ArrayList<>();
      this.specialItem = new ArrayList<>();
      int fi = 0;

      for (int i = 0; i < this.formItems.size(); ++i) {
         if (this.formItems.get(i).get(2).equalsIgnoreCase("2003")) {
            this.sectionItems.add(this.formItems.get(i));
            this.altSectionItems.add(this.formItems.get(i));
         } else if (this.formItems.get(i).get(2).equalsIgnoreCase("1003")) {
            this.altSectionItems.add(this.formItems.get(i));
            this.sectionItems.add(this.formItems.get(i));
         } else if (this.formItems.get(i).get(2).equalsIgnoreCase("2004")) {
            this.sectionItems.add(this.formItems.get(i));
         } else if (this.formItems.get(i).get(2).equalsIgnoreCase("1004")) {
            this.sectionItems.add(this.formItems.get(i));
         } else if (this.formItems.get(i).get(2).equalsIgnoreCase("1005")) {
            this.sectionItems.add(this.formItems.get(i));
         } else if (this.formItems.get(i).get(2).equalsIgnoreCase("2005")) {
            this.sectionItems.add(this.formItems.get(i));
         } else if (this.formItems.get(i).get(2).equalsIgnoreCase("1006")) {
            this.sectionItems.add(this.formItems.get(i));
         } else if (this.formItems.get(i).get(2).equalsIgnoreCase("2006")) {
            this.sectionItems.add(this.formItems.get(i));
         } else if (this.formItems.get(i).get(2).equalsIgnoreCase("2007")) {
            this.sectionItems.add(this.formItems.get(i));
         } else if (this.formItems.get(i).get(2).equalsIgnoreCase("1007")) {
            this.sectionItems.add(this.formItems.get(i));
         } else if (this.formItems.get(i).get(2).equalsIgnoreCase("1008")) {
            this.sectionItems.add(this.formItems.get(i));
         }
      }

      if (Bean.roleName.equalsIgnoreCase("CONTRACTOR")) {
         // For CONTRACTOR, item 3008 is kept in specialItem. The row is dropped from formItems
         // when no photo rows exist, or when they exist and its value is one character or shorter,
         // such as "" or "7"; a value of "12" keeps it. Item 3009 rows are dropped. Each removal
         // steps fi back by one so the row that slides into fi is not skipped.
         for (; fi < this.formItems.size(); ++fi) {
            if (this.photoRecords.size() > 0) {
               if (this.formItems.get(fi).get(2).equalsIgnoreCase("3008") && this.formItems.get(fi).get(12).length() <= 1) {
                  this.specialItem = this.formItems.get(fi);
                  ArrayList<ArrayList<String>> formItems = this.formItems;
                  // remove(Object) drops the first row equal by content, which is the row at fi
                  // unless an earlier row has identical contents.
                  formItems.remove(formItems.get(fi));
                  --fi;
                  continue;
               } else if (this.formItems.get(fi).get(2).equalsIgnoreCase("3008")) {
                  this.specialItem = this.formItems.get(fi);
               }
            } else if (this.photoRecords.size() == 0) {
               if (this.formItems.get(fi).get(2).equalsIgnoreCase("3008")) {
                  this.specialItem = this.formItems.get(fi);
                  ArrayList<ArrayList<String>> formItems = this.formItems;
                  formItems.remove(formItems.get(fi));
                  --fi;
                  continue;
               }
            } else if (this.formItems.get(fi).get(2).equalsIgnoreCase("3008")) {
               this.specialItem = this.formItems.get(fi);
            }
            if (this.formItems.get(fi).get(2).equalsIgnoreCase("3009")) {
               ArrayList<String> markedItem = this.formItems.get(fi);
               ArrayList<ArrayList<String>> formItems = this.formItems;
               formItems.remove(formItems.get(fi));
               --fi;
            }
         }
      }

      // removeAll drops every row equal by content to one in either list. Rows 2003 and 1003 sit
      // in both lists, so the second call finds nothing more for them.
      this.formItems.removeAll(this.sectionItems);
      this.formItems.removeAll(this.altSectionItems);
   }

   /**
    * Checks location settings for the current request. Success starts location updates. A
    * resolvable failure launches the system resolution with request code 1001, and
    * onActivityResult answers it by calling this method again on RESULT_OK. Other failures are
    * ignored, and a SendIntentException is only logged.
    */
   public final void requestLocationSettings() {
      ArrayList<LocationRequest> requests = new ArrayList<>();
      LocationRequest request = this.locationRequest;
      if (request != null) {
         requests.add(request);
      }

      LocationSettingsRequestData settingsRequest = new LocationSettingsRequestData(requests, false, false, null);
      TaskImpl task = new LocationSettingsClient(this).checkLocationSettings(settingsRequest);
      SuccessListener successListener = new SuccessListener() {
         @Override
         public final void onSuccess(Object result) {
            CaptureActivity.startLocationUpdates(CaptureActivity.this);
         }
      };
      MainThreadExecutor executor = MainExecutors.MAIN;
      task.addOnSuccessListener(executor, successListener);
      task.addOnFailureListener(executor, new FailureListener() {
         @Override
         public final void onFailure(Exception e) {
            if (e instanceof ResolvableApiException) {
               ApiException resolvable = (ResolvableApiException) e;
               try {
                  PendingIntent resolution = resolvable.status.resolution;
                  if (resolution != null) {
                     Validator.ensureNotNull(resolution);
                     CaptureActivity.this.startIntentSenderForResult(resolution.getIntentSender(), 1001, null, 0, 0, 0);
                  }
               } catch (IntentSender.SendIntentException ex) {
                  ex.printStackTrace();
               }
            }
         }
      });
   }

   /**
    * Binds formItems rows. getItemCount gives 0 for a null or empty list. onCreateViewHolder
    * inflates dynamic_list_item. onBindViewHolder shows one layout per widget kind found at index 5.
    */
   public final class PhotoListAdapter extends RecyclerView.Adapter {
      /**
       * Used for the spinner's ArrayAdapter; rows read and write formItems on the outer activity
       * directly.
       */
      public final Context context;
      public final CaptureActivity activity = CaptureActivity.this;

      public PhotoListAdapter(Context context) {
         this.context = context;
      }

      @Override
      public final int getItemCount() {
         ArrayList<ArrayList<String>> items = CaptureActivity.this.formItems;
         if (items != null && items.size() > 0) {
            return CaptureActivity.this.formItems.size();
         }
         return 0;
      }

      @Override
      public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
         PhotoViewHolder vh = (PhotoViewHolder) holder;
         CaptureActivity activity = CaptureActivity.this;
         if (position < activity.formItems.size()) {
            if (activity.formItems.get(position).get(5).equalsIgnoreCase("Radio")) {
               vh.editLayout.setVisibility(View.GONE);
               vh.textLayout.setVisibility(View.GONE);
               vh.checkBoxLayout.setVisibility(View.GONE);
               vh.spinnerLayout.setVisibility(View.GONE);
               vh.spinnerLabel.setVisibility(View.GONE);
               vh.spinner.setVisibility(View.GONE);
               // CONTRACTOR's item 3006 uses the three-option group; every other Radio row uses
               // the two-option group.
               if (Bean.roleName.equalsIgnoreCase("CONTRACTOR") && activity.formItems.get(position).get(2).equalsIgnoreCase("3006")) {
                  vh.radioLayout2.setVisibility(View.VISIBLE);
                  vh.radioLayout2.setFocusable(false);
                  String label = activity.formItems.get(position).get(3);
                  vh.soilRadioLabel.setText(label);
               } else {
                  vh.radioLayout.setVisibility(View.VISIBLE);
                  vh.radioLayout.setFocusable(false);
                  String label = activity.formItems.get(position).get(3);
                  vh.radioLabel.setText(label);
                  activity.radioDefaultPending = false;
               }

               // The row flagged by validateInputs takes focus. For CONTRACTOR the three-option
               // group asks first and the two-option group after it.
               if (position == activity.focusedRowIndex) {
                  if (Bean.roleName.equalsIgnoreCase("CONTRACTOR")) {
                     vh.soilRadioGroup.requestFocus();
                  }
                  vh.radioGroupYesNo.requestFocus();
               }

               // Option texts come from MasterDB by item id. At least two are needed, or three for
               // item 3006, and with none the row's card is hidden.
               activity.radioOptions = activity.database.getRadioValues(activity.formItems.get(position).get(2));
               if (activity.radioOptions.size() > 0) {
                  if (Bean.roleName.equalsIgnoreCase("CONTRACTOR") && activity.formItems.get(position).get(2).equalsIgnoreCase("3006")) {
                     vh.hardSoilRadio.setText(activity.radioOptions.get(0));
                     vh.sedimentarySoilRadio.setText(activity.radioOptions.get(1));
                     vh.alluvialSoilRadio.setText(activity.radioOptions.get(2));
                  } else {
                     vh.yesRadioButton.setText(activity.radioOptions.get(0));
                     vh.noRadioButton.setText(activity.radioOptions.get(1));
                  }
               } else {
                  vh.cardView.setVisibility(View.GONE);
               }
               // A saved success/failure outcome decides which dependent section is shown
               if (activity.formItems.get(position).size() == 14 && (activity.formItems.get(position).get(2).equalsIgnoreCase("1002") || activity.formItems.get(position).get(2).equalsIgnoreCase("2002")) && activity.formItems.get(position).get(12).equalsIgnoreCase("Success") && activity.formItems.get(position).get(13).equalsIgnoreCase("S")) {
                  // Both lists are removed before one is appended at the end of formItems, so
                  // binding this row again does not duplicate them. Rows 2003 and 1003 appear
                  // under either outcome because they sit in both lists.
                  activity.formItems.removeAll(activity.sectionItems);
                  activity.formItems.removeAll(activity.altSectionItems);
                  activity.formItems.addAll(activity.sectionItems);
               } else if (activity.formItems.get(position).size() == 14 && (activity.formItems.get(position).get(2).equalsIgnoreCase("1002") || activity.formItems.get(position).get(2).equalsIgnoreCase("2002")) && activity.formItems.get(position).get(12).equalsIgnoreCase("Failure") && activity.formItems.get(position).get(13).equalsIgnoreCase("S")) {
                  activity.formItems.removeAll(activity.sectionItems);
                  activity.formItems.removeAll(activity.altSectionItems);
                  activity.formItems.addAll(activity.altSectionItems);
               }
               // The stored value is matched against the option texts, ignoring case, to restore
               // the checked button. A value that matches none leaves the buttons as they are.
               String listItem = activity.formItems.get(position).get(12);
               ArrayList<String> options = activity.radioOptions;
               if (options != null && options.size() > 0) {
                  if (Bean.roleName.equalsIgnoreCase("CONTRACTOR") && activity.formItems.get(position).get(2).equalsIgnoreCase("3006")) {
                     if (listItem != null && listItem.equalsIgnoreCase(activity.radioOptions.get(0))) {
                        vh.hardSoilRadio.setChecked(true);
                     } else if (listItem != null && listItem.equalsIgnoreCase(activity.radioOptions.get(1))) {
                        vh.sedimentarySoilRadio.setChecked(true);
                     } else if (listItem != null && listItem.equalsIgnoreCase(activity.radioOptions.get(2))) {
                        vh.alluvialSoilRadio.setChecked(true);
                     }
                  }

                  // This two-option restore also runs for item 3006 rows, where it targets the
                  // hidden group.
                  if (listItem != null && listItem.equalsIgnoreCase(activity.radioOptions.get(0))) {
                     vh.yesRadioButton.setChecked(true);
                  } else if (listItem != null && listItem.equalsIgnoreCase(activity.radioOptions.get(1))) {
                     vh.noRadioButton.setChecked(true);
                  }
               }

               // New listeners are attached on every Radio bind, after the stored state has been
               // restored.
               vh.radioGroupYesNo.setOnCheckedChangeListener(new YesNoRadioListener(this, vh));
               vh.soilRadioGroup.setOnCheckedChangeListener(new SoilRadioListener(this, position));
            } else if (activity.formItems.get(position).get(5).equalsIgnoreCase("Edit")) {
               vh.editLayout.setVisibility(View.VISIBLE);
               vh.radioLayout2.setVisibility(View.GONE);
               vh.radioLayout.setVisibility(View.GONE);
               vh.textLayout.setVisibility(View.GONE);
               vh.checkBoxLayout.setVisibility(View.GONE);
               vh.spinnerLayout.setVisibility(View.GONE);
               vh.spinnerLabel.setVisibility(View.GONE);
               vh.spinner.setVisibility(View.GONE);
               // Underscores in the label become spaces.
               String label = activity.formItems.get(position).get(3).replaceAll("_", " ");
               vh.labelText.setText(label);
               CharSequence hint = activity.formItems.get(position).get(11);
               EditText editText = vh.editText;
               editText.setHint(hint);
               // Item 5018 is cleared and hidden while approved is true, so an approval drops any
               // text typed there.
               if (activity.formItems.get(position).get(2).equalsIgnoreCase("5018")) {
                  if (activity.approved) {
                     activity.formItems.get(position).set(12, "");
                     vh.cardView.setVisibility(View.GONE);
                  } else {
                     vh.cardView.setVisibility(View.VISIBLE);
                  }
               }
               // Input types containing NUMBER get the number keyboard. validateInputs checks
               // these rows against the range at indexes 9 and 10.
               if (activity.formItems.get(position).get(4).trim().toUpperCase().contains("NUMBER")) {
                  editText.setInputType(InputType.TYPE_CLASS_NUMBER);
               } else if (activity.formItems.get(position).get(4).trim().equalsIgnoreCase("InputType.TYPE_NUMBER_FLAG_DECIMAL")) {
                  editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
               }

               InputFilter[] filterArray = new InputFilter[1];
               // The maximum length comes from index 8 through Integer.valueOf, so that field has
               // to be a whole number; "50" limits the field to 50 characters.
               int maxLength = Integer.valueOf(activity.formItems.get(position).get(8));
               filterArray[0] = new InputFilter.LengthFilter(maxLength);
               editText.setFilters(filterArray);
               editText.setTextSize(13.0f);
               // The stored value is written before this bind's RemarkTextWatcher is added.
               editText.setText(activity.formItems.get(position).get(12));
               editText.addTextChangedListener(new RemarkTextWatcher(this, vh));
            } else if (activity.formItems.get(position).get(5).equalsIgnoreCase("Text")) {
               vh.textLayout.setVisibility(View.VISIBLE);
               vh.editLayout.setVisibility(View.GONE);
               vh.radioLayout2.setVisibility(View.GONE);
               vh.radioLayout.setVisibility(View.GONE);
               vh.checkBoxLayout.setVisibility(View.GONE);
               vh.spinnerLayout.setVisibility(View.GONE);
               vh.spinnerLabel.setVisibility(View.GONE);
               vh.spinner.setVisibility(View.GONE);
               String label = activity.formItems.get(position).get(3).replaceAll("_", " ");
               vh.textLabelView.setText(label);
               // Text rows are display-only and prefilled from intent extras. Items 1001 and 2001
               // get workType; under VERIFY, 4001, 4002 and 4003 get workType, DRILLED_DEPTH and
               // CASING_LENGTH; under JQCO MI, 5019, 6019, 7019 and 8019 get HP_PROPOSED. The
               // value is stored at index 12, so it is saved and submitted with the form.
               if (activity.formItems.get(position).get(2).equalsIgnoreCase("1001") || activity.formItems.get(position).get(2).equalsIgnoreCase("2001")) {
                  activity.formItems.get(position).set(12, activity.getIntent().getStringExtra("workType"));
               } else if ("VERIFY".equalsIgnoreCase(activity.workFlag)) {
                  if (activity.formItems.get(position).get(2).equalsIgnoreCase("4001")) {
                     activity.formItems.get(position).set(12, activity.getIntent().getStringExtra("workType"));
                  } else if (activity.formItems.get(position).get(2).equalsIgnoreCase("4002")) {
                     activity.formItems.get(position).set(12, activity.getIntent().getStringExtra("DRILLED_DEPTH"));
                  } else if (activity.formItems.get(position).get(2).equalsIgnoreCase("4003")) {
                     activity.formItems.get(position).set(12, activity.getIntent().getStringExtra("CASING_LENGTH"));
                  }
               } else if ("JQCO MI".equalsIgnoreCase(activity.workFlag)) {
                  if (activity.formItems.get(position).get(2).equalsIgnoreCase("5019")) {
                     activity.formItems.get(position).set(12, activity.getIntent().getStringExtra("HP_PROPOSED"));
                  } else if (activity.formItems.get(position).get(2).equalsIgnoreCase("6019")) {
                     activity.formItems.get(position).set(12, activity.getIntent().getStringExtra("HP_PROPOSED"));
                  } else if (activity.formItems.get(position).get(2).equalsIgnoreCase("7019")) {
                     activity.formItems.get(position).set(12, activity.getIntent().getStringExtra("HP_PROPOSED"));
                  } else if (activity.formItems.get(position).get(2).equalsIgnoreCase("8019")) {
                     activity.formItems.get(position).set(12, activity.getIntent().getStringExtra("HP_PROPOSED"));
                  }
               }

               CharSequence value = activity.formItems.get(position).get(12);
               vh.textValue.setText(value);
            } else if (activity.formItems.get(position).get(5).equalsIgnoreCase("CHECK")) {
               vh.checkBoxLayout.setVisibility(View.VISIBLE);
               vh.editLayout.setVisibility(View.GONE);
               vh.radioLayout2.setVisibility(View.GONE);
               vh.radioLayout.setVisibility(View.GONE);
               vh.textLayout.setVisibility(View.GONE);
               vh.spinnerLayout.setVisibility(View.GONE);
               vh.spinnerLabel.setVisibility(View.GONE);
               vh.spinner.setVisibility(View.GONE);
               String label = activity.formItems.get(position).get(3).replaceAll("_", " ");
               CheckBox checkBox = vh.checkBox;
               checkBox.setText(label);
               // The listener is cleared before setChecked, so restoring a recycled view's state
               // does not fire the previous row's listener.
               checkBox.setOnCheckedChangeListener(null);
               if (activity.formItems.get(position).get(12).equalsIgnoreCase("Y")) {
                  checkBox.setChecked(true);
               } else {
                  checkBox.setChecked(false);
               }

               checkBox.setOnCheckedChangeListener(new YesNoCheckListener(position, vh, this));
            } else if (activity.formItems.get(position).get(5).equalsIgnoreCase("SPINNER") && Bean.roleName.equalsIgnoreCase("CONTRACTOR")) {
               // Drilled depth comes from item 3001 when its value has more than one character.
               // With a prescribed depth of 200 and rock type Hard Rock, "250" shows the spinner
               // and "150" hides it.
               activity.drilledDepth = 0;

               for (int i = 0; i < activity.formItems.size(); ++i) {
                  if (activity.formItems.get(i).get(2).equalsIgnoreCase("3001") && activity.formItems.get(i).get(12).length() > 1) {
                     activity.drilledDepth = Integer.parseInt(activity.formItems.get(i).get(12));
                  }

                  if (activity.formItems.get(i).get(2).equalsIgnoreCase("3006")) {
                     String listText = activity.formItems.get(i).get(12);
                  }
               }

               if (activity.drilledDepth > activity.drilledDepthLimit && activity.rockType.equalsIgnoreCase("Hard Rock")) {
                  vh.cardView.setVisibility(View.VISIBLE);
                  vh.spinnerLayout.setVisibility(View.VISIBLE);
                  vh.spinnerLabel.setVisibility(View.VISIBLE);
                  vh.spinner.setVisibility(View.VISIBLE);
                  vh.editLayout.setVisibility(View.GONE);
                  vh.radioLayout2.setVisibility(View.GONE);
                  vh.radioLayout.setVisibility(View.GONE);
                  vh.textLayout.setVisibility(View.GONE);
                  vh.checkBoxLayout.setVisibility(View.GONE);
                  vh.spinnerLabel.setText(activity.formItems.get(position).get(3).replaceAll("_", " "));
                  activity.spinnerOptions = activity.database.getRadioValues(activity.formItems.get(position).get(2));
                  // "Select" is put first as the no-choice placeholder, and the stored value picks
                  // the matching entry, ignoring case.
                  activity.spinnerOptions.add(0, "Select");

                  ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, activity.spinnerOptions);
                  dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                  vh.spinner.setAdapter(dataAdapter);

                  String listStr = activity.formItems.get(position).get(12);
                  for (int i = 0; i < activity.spinnerOptions.size(); ++i) {
                     if (listStr.equalsIgnoreCase(activity.spinnerOptions.get(i))) {
                        vh.spinner.setSelection(i);
                        break;
                     }
                  }
                  vh.spinner.setOnItemSelectedListener(new ReasonSpinnerListener(position, vh, this));
               } else {
                  // Below the depth limit or when the rock type is not Hard Rock, the card is
                  // hidden and item 3008 rows are cleared and removed from formItems, so they drop
                  // out of the submitted items.
                  vh.spinnerLayout.setVisibility(View.GONE);
                  vh.cardView.setVisibility(View.GONE);

                  for (int i = 0; i < activity.formItems.size(); ++i) {
                     if (activity.formItems.get(i).get(2).equalsIgnoreCase("3008")) {
                        activity.formItems.get(i).set(12, "");
                        activity.formItems.remove(i);
                     }
                  }
               }
            }
         }
      }

      @Override
      public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_list_item, parent, false);
         return new PhotoViewHolder(v);
      }

      /**
       * Holds the views of every widget kind in dynamic_list_item, looked up once when the holder
       * is created.
       */
      public final class PhotoViewHolder extends RecyclerView.ViewHolder {
         public final TextView labelText;
         public final EditText editText;
         public final RadioGroup radioGroupYesNo;
         public final RadioButton yesRadioButton;
         public final RadioButton noRadioButton;
         public final LinearLayout textLayout;
         public final LinearLayout radioLayout;
         public final TextView radioLabel;
         public final CardView cardView;
         public final LinearLayout editLayout;
         public final TextView textLabelView;
         public final TextView textValue;
         public final LinearLayout radioLayout2;
         public final TextView soilRadioLabel;
         public final RadioGroup soilRadioGroup;
         public final RadioButton hardSoilRadio;
         public final RadioButton sedimentarySoilRadio;
         public final RadioButton alluvialSoilRadio;
         public final TextView spinnerLabel;
         public final Spinner spinner;
         public final LinearLayout spinnerLayout;
         public final CheckBox checkBox;
         public final LinearLayout checkBoxLayout;

         public PhotoViewHolder(View itemView) {
            super(itemView);
            this.labelText = itemView.findViewById(R.id.label);
            this.editText = itemView.findViewById(R.id.edit);
            this.radioGroupYesNo = itemView.findViewById(R.id.radioGroup);
            this.yesRadioButton = itemView.findViewById(R.id.yesRadio);
            this.noRadioButton = itemView.findViewById(R.id.noRadio);
            this.textLayout = itemView.findViewById(R.id.text_layout);
            this.radioLayout = itemView.findViewById(R.id.radio_layout);
            this.radioLabel = itemView.findViewById(R.id.label_radio);
            this.cardView = itemView.findViewById(R.id.card);
            this.editLayout = itemView.findViewById(R.id.edit_layout);
            this.textLabelView = itemView.findViewById(R.id.textLabel);
            this.textValue = itemView.findViewById(R.id.text);
            this.radioLayout2 = itemView.findViewById(R.id.radio_layout2);
            this.soilRadioLabel = itemView.findViewById(R.id.label_radioSoil);
            this.soilRadioGroup = itemView.findViewById(R.id.radioGroupSoil);
            this.hardSoilRadio = itemView.findViewById(R.id.hardRadioSoil);
            this.sedimentarySoilRadio = itemView.findViewById(R.id.sedimentaryRadioSoil);
            this.alluvialSoilRadio = itemView.findViewById(R.id.aluvialRadioSoil);
            this.spinnerLabel = itemView.findViewById(R.id.labelSpinner);
            this.spinner = itemView.findViewById(R.id.spinner);
            this.spinnerLayout = itemView.findViewById(R.id.spinnerLayout);
            this.checkBox = itemView.findViewById(R.id.checkbox_label);
            this.checkBoxLayout = itemView.findViewById(R.id.checkbox_layout);
         }
      }
   }
}
