/*
 * Login screen that blocks the app on a signature mismatch, an attached debugger or a rooted
 * device. It requests storage or media, camera and location permissions one at a time, then logs
 * the user in online or offline. When all checks pass, an online start registers the device, which
 * leads to fetchCaptcha, and an offline start shows a numeric word captcha. Typing in the captcha
 * field triggers sendLogin once the entry reaches the expected length. Offline login compares
 * against the user record in MasterDB, and Bean's static fields carry session values to the next
 * screens.
 */
package com.tcs.ysrjalakala;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scottyab.rootbeer.RootBeerNative;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityPermissions;
import unnamed.BaseActivity;
import unnamed.ConnectionSetup;
import unnamed.InvalidCredentialsDialogListener;
import unnamed.JsonBodyRequest;
import unnamed.LoginResponseHandler;
import unnamed.PermissionCheck;
import unnamed.ReloginResponseHandler;
import unnamed.RequestQueueProvider;
import unnamed.RootCheckSupport;
import unnamed.RootDetector;
import unnamed.Strings;
import unnamed.TimeoutRetryPolicy;

public class LoginActivity extends BaseActivity {

    static {
        // The native library must load before getNativeKey1 is called in onCreate. A failed load
        // throws when this class is first initialised.
        System.loadLibrary("keys");
    }

    /**
     * Its result is compared, trimmed and ignoring case, with the Base64 SHA digest of each
     * signing certificate.
     */
    public native String getNativeKey1();

    public EditText userNameInput, passwordInput,captchaInput;
    /**
     * Copies of the three inputs, refreshed on every captcha keystroke and read by sendLogin and
     * sendRelogin.
     */
    public String userName, password,captchaText;
    /**
     * One spinner shared with the request listeners, which dismiss it when a reply or error
     * arrives.
     */
    public ProgressDialog progressDialog;
    /**
     * deviceRooted ends as "yes" or "no" after the root checks. nativeKey keeps the native value
     * compared with the certificate digest.
     */
    public String deviceRooted, nativeKey;
    public TextView forgotPasswordLink,changePasswordLink;
    public TextView offlineCaptchaText;
    public ImageView captchaImage;
    /**
     * Set true by fetchCaptcha when a server captcha is requested, and false by generateCaptcha.
     * The text watcher reads it to decide whether to fetch or regenerate a captcha when
     * connectivity changes.
     */
    public boolean captchaEnabled = false;
    //offline captcha data
    public int[] captchaAnswers;
    /**
     * captchaIndex picks the word shown by generateCaptcha. Offline login accepts only the
     * matching entry of captchaAnswers, so index 2 shows TWENTY TWO and expects 22.
     */
    public int captchaIndex;

    /**
     * Local database holding the default user created at registration and the user details read by
     * fetchCaptcha and offline login.
     */
    public MasterDB masterDb;

    /**
     * Builds the UI, then runs the tamper check and the root stages in order. Only if both pass
     * does it start the permission chain. The text watcher and link listeners are attached
     * afterwards in every case, even while a blocking alert is showing.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1);
        userNameInput = findViewById(R.id.userNameId);
        passwordInput = findViewById(R.id.passwordId);
        forgotPasswordLink = findViewById(R.id.forgotPassword);
        changePasswordLink = findViewById(R.id.changePassword);
        Button loginButton = findViewById(R.id.buttonId);
        captchaImage = findViewById(R.id.captchaImageId);
        captchaInput=findViewById(R.id.captchaId);
        offlineCaptchaText=findViewById(R.id.offlineCaptchaId);
        // Non-cancelable, neither by back nor by touching outside. It is shown before each network
        // request and hidden only by code.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        masterDb = new MasterDB(this);

        // The system-bar flag is needed for setStatusBarColor to take effect.
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(getResources().getColor(R.color.colorBlue));

        nativeKey = getNativeKey1();

        // Stays empty if the signature lookup fails before any comparison. The debugger check
        // below then turns an empty result into "no".
        String isTampered = "";

        // compare the signing certificate hash with the key from the native library
        try {
            // Each certificate is hashed with SHA and Base64-encoded. Base64.DEFAULT appends a
            // line break, which is why both sides are trimmed. Each pass overwrites isTampered, so
            // the last certificate decides.
            Signature[] signatures = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                signature.toByteArray();
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String encodedOutput = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                isTampered = nativeKey.trim().equalsIgnoreCase(encodedOutput.trim()) ? "no" : "yes";
            }
        } catch (Exception e) {
            // keep the result reached before the failure
        }
        /*if debug utility connect*/
        if (android.os.Debug.isDebuggerConnected() || android.os.Debug.waitingForDebugger() || isTampered.equalsIgnoreCase("yes")) {

            // A connected or waiting debugger counts as tampering, as does a digest mismatch.
            // Anything else, including an empty result, becomes "no" in the else branch.
            isTampered = "yes";

        } else {
            isTampered = "no";
        }

        Context context = getApplicationContext();
        // Root detection runs in stages, each guarded by isDeviceRooted still being false. The
        // first stage that finds root skips all later ones.
        RootDetector rootBeer = new RootDetector(context);

        List<String> rootAppPackageList = Arrays.asList(RootCheckSupport.rootAppPackages);
        // First stage: any installed package from the root-app or risky-app lists, or an su binary
        // found by RootDetector.hasBinary.
        boolean isDeviceRooted = rootBeer.isAnyPackageInstalled(new ArrayList<String>(rootAppPackageList))
                || rootBeer.isAnyPackageInstalled(new ArrayList<>(Arrays.asList(RootCheckSupport.riskyAppPackages)))
                || RootDetector.hasBinary("su");

        if (!isDeviceRooted) {
            // system properties of a debuggable or insecure build
            HashMap<String, String> dangerousProps = new HashMap<>();
            // A getprop line counts only if it contains the key and the bad value in brackets. For
            // example "[ro.secure]: [0]" contains both "ro.secure" and "[0]" and marks the device
            // rooted.
            dangerousProps.put("ro.debuggable", "1");
            dangerousProps.put("ro.secure", "0");
            String[] propLines;
            try {
                InputStream inputStream = Runtime.getRuntime().exec("getprop").getInputStream();
                if (inputStream != null) {
                    // The \A delimiter makes Scanner return the whole output as one token. Empty
                    // output throws NoSuchElementException, which is treated the same as no
                    // output.
                    propLines = new Scanner(inputStream).useDelimiter("\\A").next().split("\n");
                } else {
                    propLines = null;
                }
            } catch (IOException | NoSuchElementException e) {
                e.printStackTrace();
                propLines = null;
            }
            if (propLines != null) {
                for (String line : propLines) {
                    for (String key : dangerousProps.keySet()) {
                        if (line.contains(key)) {
                            String badValue = Strings.concat("[", dangerousProps.get(key), "]");
                            if (line.contains(badValue)) {
                                RootCheckSupport.log(key + " = " + badValue + " detected!");
                                isDeviceRooted = true;
                            }
                        }
                    }
                }
            }
        }

        if (!isDeviceRooted) {
            // paths that must not be mounted read-write
            String[] mountLines;
            try {
                // Next stage checks the mount table for protected paths mounted read-write.
                InputStream inputStream = Runtime.getRuntime().exec("mount").getInputStream();
                if (inputStream != null) {
                    mountLines = new Scanner(inputStream).useDelimiter("\\A").next().split("\n");
                } else {
                    mountLines = null;
                }
            } catch (IOException | NoSuchElementException e) {
                e.printStackTrace();
                mountLines = null;
            }
            if (mountLines != null) {
                for (String line : mountLines) {
                    // Fields are split on single spaces, taking index 1 as the mount point and
                    // index 3 as the options. For "/dev/block/dm-0 /system ext4 rw,seclabel 0 0"
                    // that gives "/system" and "rw,seclabel", which flags /system if it is among
                    // readOnlyPaths.
                    String[] mountArgs = line.split(" ");
                    // Lines with fewer than four fields are logged and skipped rather than
                    // indexed.
                    if (mountArgs.length < 4) {
                        RootCheckSupport.logError("Error formatting mount line: ".concat(line));
                    } else {
                        String mountPoint = mountArgs[1];
                        String mountOptions = mountArgs[3];
                        String[] paths = RootCheckSupport.readOnlyPaths;
                        // Reads exactly the first seven entries, so readOnlyPaths must hold at
                        // least seven or this throws ArrayIndexOutOfBoundsException.
                        for (int i = 0; i < 7; i++) {
                            String path = paths[i];
                            if (mountPoint.equalsIgnoreCase(path)) {
                                for (String option : mountOptions.split(",")) {
                                    if (option.equalsIgnoreCase("rw")) {
                                        RootCheckSupport.log(path + " path is mounted with rw permissions! " + line);
                                        isDeviceRooted = true;
                                        // break leaves only the option loop. Later paths and mount
                                        // lines are still scanned.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!isDeviceRooted) {
            // A build whose tags contain test-keys is treated as rooted. Null tags count as not
            // rooted.
            String buildTags = Build.TAGS;
            isDeviceRooted = buildTags != null && buildTags.contains("test-keys");
        }

        if (!isDeviceRooted) {
            Process process = null;
            try {
                // A non-empty first line from "which su" means su is on the path. Any failure
                // counts as not rooted, and the process is destroyed in every case.
                process = Runtime.getRuntime().exec(new String[]{"which", "su"});
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                isDeviceRooted = reader.readLine() != null;
            } catch (Throwable t) {
                isDeviceRooted = false;
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }

        if (!isDeviceRooted) {
            boolean nativeRootFound;
            // If the RootBeer native library did not load, this stage reports no root instead of
            // failing.
            if (!RootBeerNative.libraryLoaded) {
                RootCheckSupport.logError("We could not load the native library to test for root");
                nativeRootFound = false;
            } else {
                String[] binaryPaths = RootCheckSupport.binaryPaths();
                // Each directory gets "su" appended, so a directory "/sbin/" would become
                // "/sbin/su". The directories therefore need a trailing separator.
                String[] suPaths = new String[binaryPaths.length];
                for (int i = 0; i < binaryPaths.length; i++) {
                    suPaths[i] = Strings.concat(binaryPaths[i], "su");
                }
                RootBeerNative rootBeerNative = new RootBeerNative();
                try {
                    rootBeerNative.setLogDebugMessages(true);
                    // A positive result from checkForRoot marks the device rooted. A missing
                    // native method is caught and counts as no root.
                    nativeRootFound = rootBeerNative.checkForRoot(suPaths) > 0;
                } catch (UnsatisfiedLinkError e) {
                    nativeRootFound = false;
                }
            }
            // A magisk binary also marks the device rooted. This is the last stage.
            isDeviceRooted = nativeRootFound || RootDetector.hasBinary("magisk");
        }

        if (isDeviceRooted) {
            deviceRooted = "yes";
        } else {
            deviceRooted = "no";
        }

        // Root takes precedence over tampering. Only one blocking alert is shown, and its OK
        // finishes this activity.
        if (deviceRooted.equalsIgnoreCase("yes")) {

            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(LoginActivity.this);
            alertDialogBuilder1.setTitle("");
            alertDialogBuilder1.setCancelable(false);
            alertDialogBuilder1.setMessage( "The device has been rooted. The application won't run on rooted devices.");
            alertDialogBuilder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    dialog.dismiss();
                }
            }).show();

        } else if (isTampered.equalsIgnoreCase("yes")) {

            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(LoginActivity.this);
            alertDialogBuilder1.setTitle("");
            alertDialogBuilder1.setCancelable(false);
            alertDialogBuilder1.setMessage( "This app has been tampered. The application will not run");
            alertDialogBuilder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    dialog.dismiss();
                }
            }).show();

        } else {

            // On Android 13 and later READ_MEDIA_IMAGES is requested first. Older versions ask for
            // WRITE_EXTERNAL_STORAGE instead, both under request code 201.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only the first missing permission is requested here. onRequestPermissionsResult then
            // continues the chain from 201 to 202 (camera) to 203 (location).
            if (PermissionCheck.checkSelfPermission(LoginActivity.this.getApplicationContext(), "android.permission.READ_MEDIA_IMAGES") != 0) {
                String []PERMISSIONS_IMAGES = {"android.permission.READ_MEDIA_IMAGES"};
                int permissionFlag = ActivityPermissions.compatFlag;
                // The rationale result is not used, and the request is made regardless.
                shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES");
                ActivityPermissions.requestPermissions(this, PERMISSIONS_IMAGES, 201);
            } else if (PermissionCheck.checkSelfPermission(LoginActivity.this.getApplicationContext(), "android.permission.CAMERA") != 0) {
                String [] PERMISSIONS = {"android.permission.CAMERA"};
                int permissionFlag = ActivityPermissions.compatFlag;
                shouldShowRequestPermissionRationale("android.permission.CAMERA");
                ActivityPermissions.requestPermissions(this, PERMISSIONS, 202);
            } else if (PermissionCheck.checkSelfPermission(LoginActivity.this.getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
                String[] PERMISSIONSLoc = {"android.permission.ACCESS_FINE_LOCATION"};
                int permissionFlag = ActivityPermissions.compatFlag;
                shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION");
                ActivityPermissions.requestPermissions(this, PERMISSIONSLoc, 203);
            }else{
                // With every permission held, an online start registers the device and an offline
                // start shows the local word captcha.
                if (isNetworkAvailable()){
                    captchaImage.setVisibility(View.VISIBLE);
                    registerDevice();
                }else {
                    generateCaptcha();
                }
            }} else {
                // Pre-Android-13 path, with the same order and request codes as above but storage
                // in place of media images.
                if (PermissionCheck.checkSelfPermission(LoginActivity.this.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                   String [] PERMISSIONS_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    int permissionFlag = ActivityPermissions.compatFlag;
                    shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                    ActivityPermissions.requestPermissions(this, PERMISSIONS_STORAGE, 201);
                }
                else if (PermissionCheck.checkSelfPermission(LoginActivity.this.getApplicationContext(), "android.permission.CAMERA") != 0) {
                    String [] PERMISSIONS = {"android.permission.CAMERA"};
                    int permissionFlag = ActivityPermissions.compatFlag;
                    shouldShowRequestPermissionRationale("android.permission.CAMERA");
                    ActivityPermissions.requestPermissions(this, PERMISSIONS, 202);
                }
                else if (PermissionCheck.checkSelfPermission(LoginActivity.this.getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
                    String[] PERMISSIONSLoc = {"android.permission.ACCESS_FINE_LOCATION"};
                    int permissionFlag = ActivityPermissions.compatFlag;
                    shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION");
                    ActivityPermissions.requestPermissions(this, PERMISSIONSLoc, 203);
                }else{
                    // Same start as the Android 13 branch once all three permissions are held.
                    if (isNetworkAvailable()){
                        captchaImage.setVisibility(View.VISIBLE);
                        registerDevice();
                    }else {
                        generateCaptcha();
                    }
                }
                }
        }

        // Login is driven by the captcha field. Each change re-reads all inputs and tries to log
        // in once the entry has the expected length.
        captchaInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copied on every change, so sendLogin always sees the latest values.
                userName = userNameInput.getText().toString();
                password = passwordInput.getText().toString();
                captchaText = captchaInput.getText().toString();

                //setting username into bean
                Bean.loginUserId = userName;

                // Connectivity is rechecked on each keystroke, so the screen switches between
                // server and word captcha as the network comes and goes.
                if(isNetworkAvailable()) {
                    // Internet Available...
                    offlineCaptchaText.setVisibility(View.GONE);
                    captchaImage.setVisibility(View.VISIBLE);
                    // While online, a false captchaEnabled means the shown captcha is the offline
                    // one. A server captcha is fetched and the fields are cleared. Clearing the
                    // captcha field re-enters this method, but fetchCaptcha has already set
                    // captchaEnabled, so the nested call does nothing.
                    if (captchaEnabled ==false){
                        fetchCaptcha();
                        captchaInput.getText().clear();
                        userNameInput.getText().clear();
                        passwordInput.getText().clear();
                    }

                    if (s.length()>0){
                        int length=s.length();
                        // Server captchas are six characters. Login is tried exactly when the
                        // sixth character arrives, and a seventh does not trigger it again.
                        if (length==6){
                            if (validateInputs()) {
                                sendLogin(LoginActivity.this);
                            }
                        }
                    }
                }
                else {
                    // Offline while a server captcha is still marked active: the fields are
                    // cleared and a word captcha is generated if none is showing yet.
                    if (captchaEnabled ==true){
                        captchaInput.getText().clear();
                        userNameInput.getText().clear();
                        passwordInput.getText().clear();
                        if (offlineCaptchaText.getText().toString().equals("")){
                            generateCaptcha();
                        }
                    }
                    if (s.length()>0){
                        int length=s.length();
                        // Offline answers are two digits, from 11 to 99, so login is tried at
                        // length 2.
                        if (length==2){
                            if (validateInputs()) {
                                sendLogin(LoginActivity.this);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}

        });
        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                // CLEAR_TOP reuses an existing instance of the target screen in this task and
                // finishes any activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        changePasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, changePasswordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Checks username, then password, then captcha, and the first empty or whitespace-only field
     * stops the check. A missing username or password shows an alert and clears the captcha field,
     * which makes the user retype it and re-enters the text watcher. A missing captcha only marks
     * the field with an error.
     */
    public final boolean validateInputs() {
        if (userNameInput.getText().toString().length() == 0 || userNameInput.getText().toString().trim().length() == 0) {
            LoginActivity.this.showAlert("Please enter username");
            captchaInput.getText().clear();
            return false;
        } else if (passwordInput.getText().toString().length() == 0 || passwordInput.getText().toString().trim().length() == 0) {
            LoginActivity.this.showAlert("Please enter Password");
            captchaInput.getText().clear();
            return false;
        } else if (captchaInput.getText().toString().length() == 0 || captchaInput.getText().toString().trim().length() == 0) {
            captchaInput.setError("Please enter the Captcha");
            return false;
        }
        return true;
    }

    /**
     * Continues the permission chain. Each granted step requests the next missing permission, or
     * calls this method with the next code when that permission is already held. One result can
     * therefore run from 201 straight through to 203. Any denial shows an exit alert that ends the
     * app.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 201: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (PermissionCheck.checkSelfPermission(LoginActivity.this.getApplicationContext(), "android.permission.CAMERA") != 0) {
                        String [] PERMISSIONS = {"android.permission.CAMERA"};
                        int permissionFlag = ActivityPermissions.compatFlag;
                        if (shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                        }

                        ActivityPermissions.requestPermissions(this, PERMISSIONS, 202);
                    } else {
                        // Recursing with the current grantResults, whose first entry was just
                        // checked as granted, lets the camera step pass straight to the location
                        // check.
                        onRequestPermissionsResult(202, permissions, grantResults);
                    }
                } else {

                    // Storage or media denied: the app cannot continue and exits after OK.
                    showExitAlert(getString(R.string.forbidden_external_storage));
                }

                break;
            }
            case 202: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (PermissionCheck.checkSelfPermission(LoginActivity.this.getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
                    String[] PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION"};
                    int permissionFlag = ActivityPermissions.compatFlag;
                    if (shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                    }

                    ActivityPermissions.requestPermissions(this, PERMISSIONS, 203);
                } else {
                    // Location already held: the same granted grantResults carry the flow into the
                    // final step.
                    onRequestPermissionsResult(203, permissions, grantResults);
                }
            } else {

                    showExitAlert(getString(R.string.forbidden_camera));
                }
                break;
            }
            case 203: {
                // Final step. Online it registers the device as onCreate does. Offline it calls
                // fetchCaptcha, which itself falls back to generateCaptcha when there is no
                // network.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isNetworkAvailable()){
                        captchaImage.setVisibility(View.VISIBLE);
                        registerDevice();
                    }else {
                        fetchCaptcha();
                    }
                } else {
                    // Location denied: the exit alert ends the app.
                    showExitAlert(getString(R.string.forbidden_location));
                }
                break;
            }

        }

    }

    /**
     * Non-cancelable alert with one OK button that only dismisses. A BadTokenException from an
     * unusable window is printed and otherwise ignored.
     */
    public final void showAlert(String message) {


        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage(message);
            builder.setPositiveButton("OK", new AlertDismissListener());
            builder.show();

        } catch (WindowManager.BadTokenException badT) {
            badT.printStackTrace();
        }

    }
    /**
     * Alert whose only button finishes the whole task and then ends the process with System.exit.
     * It is used when a required permission is denied.
     */
    public final void showExitAlert(String bodyTxt) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(bodyTxt);
        builder.setNegativeButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishAffinity();
                System.exit(0);
            }
        });
        builder.show();
    }

    /**
     * Returns the SHA-512 digest of the input's default-charset bytes as 128 lowercase hex
     * characters. Callers upper-case it before sending or comparing.
     */
    public final String hashSha512(String input) {
        StringBuilder hashValue = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            byte[] hash = digest.digest(input.getBytes());
            hashValue = new StringBuilder();

            for (int i = 0; i < hash.length; i++) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair.
                // Byte 0x0a becomes 0x10a, then "10a", then "0a".
                hashValue.append(Integer.toString((hash[i] & 0xff) + 0x100, 16)
                        .substring(1));
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }



        return (hashValue.toString());

    }

    /**
     * Takes the activity as a parameter rather than using this. Online it posts a LOGIN request
     * with the hashed password. Offline it checks the word captcha first and then the stored user
     * record.
     */
    public static void sendLogin(LoginActivity loginActivity) {

        if (loginActivity.isNetworkAvailable()) {
            // Internet Available...
            String url = Bean.serviceUrl;
            // Shown before the request is queued. CaptchaErrorListener hides it on failure.
            loginActivity.progressDialog.show();
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("UserID", Bean.loginUserId);
                // The server receives the upper-case SHA-512 hex of the password, not the password
                // itself.
                jsonBody.put("Password", loginActivity.hashSha512(loginActivity.password).toUpperCase());
                jsonBody.put("Module", "LOGIN");
                jsonBody.put("Version", Bean.appVersion);
                jsonBody.put("Unique_Device_ID", Bean.uniqueDeviceId);
                // The captcha text is sent exactly as typed, with no trimming.
                jsonBody.put("Captcha",loginActivity.captchaText);
                final String requestBody = jsonBody.toString();
                ConnectionSetup.prepare(loginActivity);
                LoginResponseHandler loginResponseHandler = new LoginResponseHandler(loginActivity);

                // Failures go to CaptchaErrorListener, whose alert closes the app when OK is
                // pressed.
                JsonBodyRequest loginRequest=new JsonBodyRequest(url, loginResponseHandler, new CaptchaErrorListener(loginActivity), requestBody);
                loginRequest.shouldCache = false;
                // Caching is off, and TimeoutRetryPolicy receives 20000, the same value every
                // request on this screen uses.
                loginRequest.retryPolicy = new TimeoutRetryPolicy(20000);
                RequestQueueProvider.getInstance(loginActivity).addToRequestQueue(loginRequest);

            } catch (JSONException e) {
                e.printStackTrace();
                loginActivity.showAlert(e.toString() + loginActivity.getString(R.string.please_try_again_later));
            }
        } else {
            // No Internet...
            loginActivity.progressDialog.dismiss();
            // The typed captcha must equal the chosen answer written in decimal, so "22" matches
            // 22. If no word captcha was ever generated, captchaAnswers is null and the input is
            // rejected.
            if (loginActivity.captchaAnswers != null && loginActivity.captchaInput.getText().toString().equals(String.valueOf(loginActivity.captchaAnswers[loginActivity.captchaIndex]))) {


            // getUserDetails returns one record as a list of column values read by position. An
            // empty list means there is no stored user.
            ArrayList<String> userDetails = loginActivity.masterDb.getUserDetails();

            // A non-empty record must hold at least 17 values, or one of the indexed reads below
            // throws.
            if (userDetails.size() > 0) {
                String userNameLocal = userDetails.get(0);
                String passwordLocal = userDetails.get(1);
                String districtId = userDetails.get(3);
                String districtName = userDetails.get(4);
                String fatherName = userDetails.get(4);
                String mandalId = userDetails.get(5);
                String deviceId = userDetails.get(9);
                String userId = userDetails.get(10);
                String role = userDetails.get(11);
                String mobile = userDetails.get(12);
                String flag = userDetails.get(13);
                String status = userDetails.get(14);
                String userName = userDetails.get(0);
                String lastLoginTime = userDetails.get(16);

                //setting values to bean
                Bean.loginUserId=userName;
                // Bean is filled from the stored record before the credential check, so these
                // values are set even when the check fails.
                Bean.districtId=districtId;
                Bean.districtName=districtName;
                Bean.fatherName=fatherName;
                Bean.mandalId=mandalId;
                Bean.uniqueDeviceId=deviceId;
                Bean.roleId=userId;
                Bean.roleName=role;
                Bean.distance=flag;
                Bean.prescribedDepth=lastLoginTime;


                // Entry needs the role CONTRACTOR or NON_CONTRACTOR in any case, plus the typed
                // username and hashed password matching the stored ones, ignoring case. The role
                // selects MandalActivity or PanchayatListActivity.
                if (role.equalsIgnoreCase("CONTRACTOR") && loginActivity.userName.equalsIgnoreCase(userNameLocal) && loginActivity.hashSha512(loginActivity.password).toUpperCase().equalsIgnoreCase(passwordLocal)) {
                    Intent intent = new Intent(loginActivity, MandalActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    loginActivity.startActivity(intent);
                } else if (role.equalsIgnoreCase("NON_CONTRACTOR") && loginActivity.userName.equalsIgnoreCase(userNameLocal) && loginActivity.hashSha512(loginActivity.password).toUpperCase().equalsIgnoreCase(passwordLocal)) {
                    Intent intent = new Intent(loginActivity, PanchayatListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    loginActivity.startActivity(intent);
                } else {

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(loginActivity);
                    builder.setCancelable(false);
                    builder.setTitle(loginActivity.getResources().getString(R.string.app_name));
                    builder.setMessage("Invalid Credentials");
                    builder.setPositiveButton("OK", new InvalidCredentialsDialogListener(loginActivity));
                    builder.show();
                }

            } else {
                // No stored record: a generic error is shown and no screen is opened.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(loginActivity);
                builder.setCancelable(false);
                builder.setTitle(loginActivity.getResources().getString(R.string.app_name));
                builder.setMessage("Something went wrong please try again later");
                builder.setPositiveButton("OK", new InvalidCredentialsDialogListener(loginActivity));
                builder.show();
            }
        } else {
            // A wrong or missing offline captcha only marks the field, and no credential check
            // happens.
            loginActivity.captchaInput.setError("please enter valid captcha");
        }
        }
    }

    /**
     * Same flow as sendLogin for a RELOGIN request, which sends only the user id, version and
     * module, with no password, device id or captcha. The offline branch reads getUserDetails
     * again for each field and needs a stored record of at least 17 values.
     */
    public static void sendRelogin(LoginActivity loginActivity) {

        if (loginActivity.isNetworkAvailable()) {
            // Internet Available...
            String url = Bean.serviceUrl;
            loginActivity.progressDialog.show();
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("UserID", Bean.loginUserId);
                jsonBody.put("Version", Bean.appVersion);
                jsonBody.put("Module", "RELOGIN");
                final String requestBody = jsonBody.toString();
                ConnectionSetup.prepare(loginActivity);
                ReloginResponseHandler reloginResponseHandler = new ReloginResponseHandler(loginActivity);

                // Failures also go to CaptchaErrorListener, so a network error here shows the
                // server-error alert that closes the app.
                JsonBodyRequest reloginRequest = new JsonBodyRequest(url, reloginResponseHandler,  new CaptchaErrorListener(loginActivity), requestBody);
                reloginRequest.shouldCache = false;
                reloginRequest.retryPolicy = new TimeoutRetryPolicy(20000);
                RequestQueueProvider.getInstance(loginActivity).addToRequestQueue(reloginRequest);

            } catch (JSONException e) {
                e.printStackTrace();
                loginActivity.showAlert(e.toString() + loginActivity.getString(R.string.please_try_again_later));
            }
        } else {
            // No Internet...
            loginActivity.progressDialog.dismiss();
            if (loginActivity.captchaAnswers != null && loginActivity.captchaInput.getText().toString().equals(String.valueOf(loginActivity.captchaAnswers[loginActivity.captchaIndex]))) {

            String userNameLocal = loginActivity.masterDb.getUserDetails().get(0);
            String passwordLocal = loginActivity.masterDb.getUserDetails().get(1);
            String districtId = loginActivity.masterDb.getUserDetails().get(3);
            String districtName = loginActivity.masterDb.getUserDetails().get(4);
            String fatherName = loginActivity.masterDb.getUserDetails().get(4);
            String mandalId = loginActivity.masterDb.getUserDetails().get(5);
            String deviceId = loginActivity.masterDb.getUserDetails().get(9);
            String userId = loginActivity.masterDb.getUserDetails().get(10);
            String role = loginActivity.masterDb.getUserDetails().get(11);
            String mobile = loginActivity.masterDb.getUserDetails().get(12);
            String flag = loginActivity.masterDb.getUserDetails().get(13);
            String status = loginActivity.masterDb.getUserDetails().get(14);
            String userName = loginActivity.masterDb.getUserDetails().get(0);
            String lastLoginTime = loginActivity.masterDb.getUserDetails().get(16);

            //setting values to bean
            Bean.loginUserId = userName;
            Bean.districtId = districtId;
            Bean.districtName = districtName;
            Bean.fatherName = fatherName;
            Bean.mandalId = mandalId;
            Bean.uniqueDeviceId = deviceId;
            Bean.roleId = userId;
            Bean.roleName = role;
            Bean.distance = flag;
            Bean.prescribedDepth = lastLoginTime;


            // The offline check is the same as in sendLogin. Only the failure message differs.
            if (role.equalsIgnoreCase("CONTRACTOR") && loginActivity.userName.equalsIgnoreCase(userNameLocal) && loginActivity.hashSha512(loginActivity.password).toUpperCase().equalsIgnoreCase(passwordLocal)) {
                Intent intent = new Intent(loginActivity, MandalActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                loginActivity.startActivity(intent);
            } else if (role.equalsIgnoreCase("NON_CONTRACTOR") && loginActivity.userName.equalsIgnoreCase(userNameLocal) && loginActivity.hashSha512(loginActivity.password).toUpperCase().equalsIgnoreCase(passwordLocal)) {
                Intent intent = new Intent(loginActivity, PanchayatListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                loginActivity.startActivity(intent);
            } else {

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(loginActivity);
                builder.setCancelable(false);
                builder.setTitle(loginActivity.getResources().getString(R.string.app_name));
                builder.setMessage("Invalid Username/Password");
                builder.setPositiveButton("OK", new InvalidCredentialsDialogListener(loginActivity));
                builder.show();
            }
        } else {
            loginActivity.captchaInput.setError("please enter valid captcha");
        }
        }
    }

    /**
     * Switches the captcha area to offline mode: hides the image, shows a number in words and sets
     * numeric input. captchaIndex indexes both arrays, so the word and its answer always
     * correspond; index 1 shows TWENTY and expects 20. Clearing captchaEnabled makes the text
     * watcher fetch a server captcha once the network returns.
     */
    public final void generateCaptcha(){
        //generate offline captcha
        captchaImage.setVisibility(View.GONE);
        offlineCaptchaText.setVisibility(View.VISIBLE);
        captchaInput.setTextSize(13);
        captchaInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        captchaInput.setHint("Enter the number you read");
        String abc = Bean.label;
        Random rand = new Random();
        int n = 0;
        int upperbound =10;
        // nextInt(10) gives 0 to 9 inclusive, one slot for each of the ten words and answers.
        captchaIndex = rand.nextInt(upperbound) + n;
        String[] captchaNums = {"ELEVEN", "TWENTY", "TWENTY TWO", "THIRTY THREE", "FOURTY FOUR", "FIFTY FIVE", "SIXTY SIX", "SEVENTY SEVEN", "EIGHTY EIGHT", "NINTY NINE"};
        // Recreated on every call, and it must stay in the same order as captchaNums.
        captchaAnswers =new int[]{11,20,22,33,44,55,66,77,88,99};

        offlineCaptchaText.setText(captchaNums[captchaIndex]);
        captchaEnabled = false;
    }

    /**
     * Online, it switches the field to a text captcha, copies the stored device id into Bean and
     * posts a LOGIN request with version and device id. The image then arrives in
     * CaptchaResponseListener. Offline it falls back to generateCaptcha. Any exception while
     * building the request, such as an empty user record, shows an alert that closes the app.
     */
    public final void fetchCaptcha() {
        if(isNetworkAvailable()) {
            // Internet Available...
            captchaEnabled =true;
            captchaInput.setTextSize(20);
            captchaInput.setInputType(InputType.TYPE_CLASS_TEXT);
            captchaInput.setHint("Captcha");

            String url = Bean.serviceUrl;
            progressDialog.show();
            try {
                // Index 9 of the stored record is used as the device id, the same position
                // sendLogin's offline branch reads.
                String deviceId = masterDb.getUserDetails().get(9);
                Bean.uniqueDeviceId = deviceId;

                JSONObject jsonBody = new JSONObject();
                jsonBody.put("Version", Bean.appVersion);
                jsonBody.put("Module", "LOGIN");
                jsonBody.put("Unique_Device_ID", deviceId);
                final String requestBody = jsonBody.toString();
                ConnectionSetup.prepare(this);
                CaptchaResponseListener captchaResponseListener = new CaptchaResponseListener(this);
                // Errors share CaptchaErrorListener with login, so a failed captcha fetch also
                // ends in the closing server-error alert.
                CaptchaRequest captchaRequest = new CaptchaRequest(url, captchaResponseListener, new CaptchaErrorListener(this), requestBody);
                captchaRequest.shouldCache = false;
                captchaRequest.retryPolicy = new TimeoutRetryPolicy(20000);
                RequestQueueProvider.getInstance(this).addToRequestQueue(captchaRequest);
            } catch (Exception e) {
                e.printStackTrace();
                // The spinner shown above is hidden here, because no listener will run for a
                // request that was never queued.
                progressDialog.dismiss();
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(R.string.please_try_again_later);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finishAffinity();
                    }
                });

                builder.show();
            }
        }
        else{
            // No Internet Available...
            progressDialog.dismiss();
            generateCaptcha();
        }
    }
    /**
     * Posts a LOGIN request carrying only the app version. DeviceRegistrationResponseListener
     * handles the reply, which supplies the device id and leads to fetchCaptcha. Without a network
     * it shows an alert whose OK closes the app, because registration cannot happen offline.
     */
    public final void registerDevice() {
        if (isNetworkAvailable()){
            String deviceRegistrationUrl = Bean.serviceUrl;
            progressDialog.show();
            JSONObject jsonBody = new JSONObject();
            try {

                jsonBody.put("Version", Bean.appVersion);
                jsonBody.put("Module", "LOGIN");
                String requestBody = jsonBody.toString();

                ConnectionSetup.prepare(this);
                DeviceRegistrationResponseListener deviceRegistrationResponseListener=new DeviceRegistrationResponseListener(this);
                // Errors go to DeviceRegistrationErrorListener, whose alert closes the app.
                DeviceRegistrationRequest deviceRegistrationRequest=new DeviceRegistrationRequest(deviceRegistrationUrl,deviceRegistrationResponseListener,new DeviceRegistrationErrorListener(this),requestBody);
                deviceRegistrationRequest.shouldCache = false;
                deviceRegistrationRequest.retryPolicy = new TimeoutRetryPolicy(20000);
                RequestQueueProvider.getInstance(this).addToRequestQueue(deviceRegistrationRequest);

            } catch (JSONException e) {
                e.printStackTrace();
                try {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage(getResources().getString(R.string.please_try_again_later));
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAffinity();
                        }
                    });
                    builder.show();
                } catch (WindowManager.BadTokenException badT) {
                    badT.printStackTrace();
                }
            }
        }
        else{
            // No Internet Available...
            progressDialog.dismiss();
            try {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.please_turn_on_internet_and_try_again));
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishAffinity();
                    }
                });
                builder.show();
            } catch (WindowManager.BadTokenException badT) {
                badT.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the active network is connected or still connecting. A missing
     * ConnectivityManager or no active network gives false. It is called from onCreate, on every
     * captcha keystroke and by every request method.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = (connectivityManager != null) ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

}
