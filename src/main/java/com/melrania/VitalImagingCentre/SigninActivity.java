/*
 * Shows the sign-in screen, decides at launch whether to stay or move straight to another screen
 * based on saved preferences, and logs the user in against a remote JSON service. onCreate reads
 * the saved phone, password, check-box flag and user type from the "MyPrefs" preferences, along
 * with the launch extras. It then either prefills the form or starts MainActivity, RegisterPatient
 * or Home. The login button checks connectivity and empty fields, then runs LoginCheck, whose
 * background step calls LoginPOST. LoginPOST fills static fields such as status, patient_id and
 * user_type, which LoginCheck's onPostExecute saves to preferences and branches on. Staff roles
 * continue into GetLabList, which must run after LoginCheck because it needs the user id appended
 * to lablist_myurl.
 */
package com.melrania.VitalImagingCentre;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.jsonparsing.webservice.ServiceHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SigninActivity extends Activity {
    Button btnlogin;
    EditText mobile;
    EditText password;
    AlertDialog alertbox;
    Context context;
    /**
     * Holds the "fromLogout" extra. getStringExtra returns null when the extra is absent, which is
     * why the checks are written as "yes".equals(data).
     */
    String data = "";
    /**
     * Holds the "fromchange" extra. A value of "yes" leaves the password field empty even when a
     * password is saved.
     */
    String changestr = null;
    /**
     * Only overwritten when the extra key is present, so it stays "" rather than null. This keeps
     * the later fromcontent.equals calls from failing.
     */
    String fromcontent = "";
    TextView forget_password, signupbtn;
    /**
     * Static so that the static LoginPOST can read the typed credentials. The login click handler
     * sets num_value and password_value just before LoginCheck starts.
     */
    static String num_value, password_value, mobile_number = "";
    /**
     * The "Result" string from the last login response. LoginPOST resets it to "", so it stays ""
     * when the request or the parsing fails before "Result" is read.
     */
    static String status = "";
    /**
     * Comes from the "Role" field of the response. user_type_frmpref is the "usertype" preference
     * written by a previous successful login.
     */
    static String user_type = "";
    static String user_type_frmpref = "";
    private Boolean saveLogin;
    /**
     * Holds "UserFID" from the response. It is saved as "patientId" and appended to the lab-list
     * URL for staff roles.
     */
    static String patient_id = "";
    static String patientname = "";
    /**
     * Read from the "SelectedLabId" preference in onCreate, "" when never saved. LoginPOST sends
     * it as "LabID", and GetLabList matches it against each lab's FID.
     */
    static String preferred_id;
    /**
     * Filled from the login response but only printed here; navigation does not depend on either
     * value.
     */
    static String preferredlabid;
    static String preferredlabname;
    static String offadd = "";
    static String resadd = "";
    static String doctor_id = "";
    static String labuser_id = "";
    private CheckBox saveLoginCheckBox;
    /**
     * Written by GetLabList's background step and read in its onPostExecute to decide between
     * RegisterPatient and the failure alert.
     */
    private Boolean LoginUserCheck = false;
    /**
     * Mirrors the "checkboxchecked" preference, which LoginCheck sets to "yes" or "no" on each
     * successful login.
     */
    String chkboxval = "";
    String phno = "", pass = "";
    private ProgressDialog pDialog;

    private static final String lablist_url = "http://www.service-host.example/Services/GlobalUserService.svc/LabsInVicinityAndRecentLabs?patientid=";
    /**
     * Mutable, unlike the constant above it. LoginCheck appends the user id and task to it, and
     * GetLabList resets it to the base afterwards, so each login starts from the base.
     */
    private static String lablist_myurl = "http://www.service-host.example/Services/GlobalUserService.svc/LabsInVicinityAndRecentLabs?patientid=";

    private String url = "https://www.service-host.example/Services/GlobalUserService.svc/UserRegistration";

    public static final String MyPREFERENCES = "MyPrefs";
    public static final String REG_ID = "regId";


    SharedPreferences sharedpreferences;
    private static final String APP_VERSION = "appVersion";
    ShareExternalServer appUtil;
    static String regId;
    AsyncTask<Void, Void, String> shareRegidTask;
    static final String TAG = "Register Activity";
    static String Code = "";
    /**
     * Filled by GetLabList with one entry per role object returned, and returned as that task's
     * result.
     */
    ArrayList<LabSelectionDoctorDetails> labnamesList = new ArrayList<LabSelectionDoctorDetails>();

    /**
     * Identifies this activity's permission request in onRequestPermissionsResult. Any other
     * request code is passed to the superclass.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS=2849;
    /**
     * Sets up the form, then chooses among four launch paths: logout, remembered login, return
     * from content, or anything else. The choice is made from the extras and the saved
     * preferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the layout is laid out full screen with
        // the keyboard hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_signin);
        Typeface edtypeface = Typeface.createFromAsset(getAssets(),
                "fonts/heavenetica5p-sbldsh-1.ttf");
        Typeface buttontypeface = Typeface.createFromAsset(getAssets(),
                "fonts/heavenetica5p-sbldsh-1.ttf");

        // Each getString defaults to "" when the key is absent, so the equals calls on these
        // values below have a value to work with.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        preferred_id = (sharedpreferences.getString("SelectedLabId", ""));
        chkboxval = sharedpreferences.getString("checkboxchecked", "");
        phno = sharedpreferences.getString("phno", "");
        pass = sharedpreferences.getString("password", "");
        user_type_frmpref = sharedpreferences.getString("usertype", "");

        forget_password = (TextView) findViewById(R.id.txtForgetPassword);
        mobile = (EditText) findViewById(R.id.etmobilenumber);
        password = (EditText) findViewById(R.id.etpassword);
        saveLoginCheckBox = (CheckBox) findViewById(R.id.saveLoginCheckBox);
        btnlogin = (Button) findViewById(R.id.LoginButton);
        signupbtn = (TextView) findViewById(R.id.SignUpButton);

        mobile.setTypeface(buttontypeface);
        password.setTypeface(edtypeface);
        forget_password.setTypeface(buttontypeface);
        saveLoginCheckBox.setTypeface(buttontypeface);
        System.out.print("Pref lab : " + preferred_id);

        Intent callingintent = getIntent();
        if (callingintent != null) {
            data = callingintent.getStringExtra("fromLogout");
            changestr = callingintent.getStringExtra("fromchange");
            // Both getExtras and containsKey are checked so that a launch without the key keeps
            // fromcontent at "".
            if (callingintent.getExtras() != null && callingintent.getExtras().containsKey("fromcontent"))
                fromcontent = callingintent.getStringExtra("fromcontent");

        }
        // Logout path. Example: with "fromLogout" = "yes", the fields are prefilled and the screen
        // stays. There is no auto-navigation even when the check-box preference is "yes".
        if ("yes".equals(data) == true) {
            if (phno != null && !phno.equalsIgnoreCase("")) {
                mobile.setText(phno);
            } else {
                mobile.setText("");
            }

            if (pass != null && !pass.equalsIgnoreCase("")) {
                // After a password change ("fromchange" = "yes"), the saved password is not shown,
                // which forces it to be typed again.
                if ("yes".equals(changestr) == true) {
                    password.setText("");
                } else {
                    password.setText(pass);
                }
            } else {
                password.setText("");
            }
            saveLoginCheckBox.setChecked(true);
        } else {
            // Remembered-login path. "checkboxchecked" is "yes" only after a successful login with
            // the box ticked. The code prefills the form, rewrites the login flags from the stored
            // type, and moves on without contacting the server.
            if(chkboxval.equals("yes")==true)
            {
                if (phno != null && !phno.equalsIgnoreCase("")) {
                    mobile.setText(phno);
                }

                if (pass != null && !pass.equalsIgnoreCase("")) {
                    if ("yes".equals(changestr) == true) {
                        password.setText("");
                    } else {
                        password.setText(pass);
                    }
                }
                saveLoginCheckBox.setChecked(true);
                SharedPreferences.Editor prefeditor = sharedpreferences.edit();
                prefeditor.putBoolean("loginchkbox", true);
                prefeditor.putString("Role", user_type_frmpref);
                prefeditor.putString("usertype", user_type_frmpref);
                prefeditor.commit();
                // Routes by the stored type. Example: "Doctor" goes to RegisterPatient. A type
                // outside both lists, such as "", goes to SigninActivity again when fromcontent is
                // "yes", and to Home otherwise.
                if(user_type_frmpref.equals("Patient")==true)
                {

                    Intent i = new Intent(SigninActivity.this,
                            MainActivity.class);
                    SigninActivity.this.startActivity(i);
                }
                else  if(user_type_frmpref.equals("Doctor")==true || user_type_frmpref.equals("Lab User") == true || user_type_frmpref.equals("Admin")==true || user_type_frmpref.equals("LabUser_T2") == true || user_type_frmpref.equals("Pathologist") == true || user_type_frmpref.equals("AffiliationUser")==true || user_type_frmpref.equals("Collection Center Admin") == true || user_type_frmpref.equals("Collection Center User") == true)
                {
                    Intent i = new Intent(SigninActivity.this,
                            RegisterPatient.class);
                    SigninActivity.this.startActivity(i);
                }
                else {
                    if (fromcontent.equals("yes") == true) {
                        Intent intent = new Intent(SigninActivity.this, SigninActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SigninActivity.this, Home.class);
                        startActivity(intent);
                    }
                }
            }
            else if(fromcontent.equals("yes") == true) {
                if (phno != null && !phno.equalsIgnoreCase("")) {
                    mobile.setText(phno);
                } else {
                    mobile.setText("");
                }

                if (pass != null && !pass.equalsIgnoreCase("")) {
                    if ("yes".equals(changestr) == true) {
                        password.setText("");
                    } else {
                        password.setText(pass);
                    }
                } else {
                    password.setText("");
                }
                saveLoginCheckBox.setChecked(true);
            }
            else
            {
                // Any other launch, with no logout flag, no remembered login and not from content,
                // starts Home.
                Intent intent = new Intent(SigninActivity.this, Home.class);
                startActivity(intent);
            }



        }

        // Checks run in order: connectivity, then user name, then password. Only the first failure
        // is reported, and the request is only sent when all three pass.
        btnlogin.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (isInternetOn(getApplicationContext())) {
                    num_value = mobile.getText().toString();
                    password_value = password.getText().toString();
                    // Only an exactly empty string is rejected here; a value of spaces passes to
                    // the server.
                    if (num_value.equalsIgnoreCase("")) {
                        LayoutInflater inflater = getLayoutInflater();
                        View toastlayout = inflater.inflate(
                                R.layout.my_dialog, null);

                        TextView textView = (TextView) toastlayout
                                .findViewById(R.id.dialog_box_title_text);
                        textView.setText("     Please enter user name     ");
                        textView.setTypeface(Typeface.createFromAsset(
                                getAssets(),
                                "fonts/heavenetica5p-sbldsh-1.ttf"));
                        textView.setTextColor(Color.WHITE);
                        textView.setTextSize(18);
                        // The Toast is built around the inflated my_dialog layout rather than
                        // plain text so the font and colour set above are kept.
                        Toast toast = new Toast(getApplicationContext());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(toastlayout);
                        toast.show();
                    } else if (password_value.equalsIgnoreCase("")) {
                        LayoutInflater inflater = getLayoutInflater();
                        View toastlayout = inflater.inflate(
                                R.layout.my_dialog, null);

                        TextView textView = (TextView) toastlayout
                                .findViewById(R.id.dialog_box_title_text);
                        textView.setText("     Please enter the Password     ");
                        textView.setTypeface(Typeface.createFromAsset(
                                getAssets(),
                                "fonts/heavenetica5p-sbldsh-1.ttf"));
                        textView.setTextColor(Color.WHITE);
                        textView.setTextSize(18);
                        Toast toast = new Toast(getApplicationContext());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(toastlayout);
                        toast.show();
                    } else {
                        // The registration-service URL is handed to LoginCheck as its single
                        // parameter, which doInBackground reads as arg0[0].
                        new LoginCheck().execute(url);
                    }
                } else {
                    // When offline, the alert is shown and no request is made.
                    alertBox();

                }

            }

        });
        forget_password.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(SigninActivity.this,
                        ForgetPassword.class);
                SigninActivity.this.startActivity(i);
            }
        });

        signupbtn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(SigninActivity.this,
                        SignupActivity.class);
                SigninActivity.this.startActivity(i);
            }
        });

        // Checked on every onCreate, so the request repeats on each launch until the permission is
        // granted.
        if (ActivityCompat.checkSelfPermission(SigninActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        }
    }

    /**
     * Collects the permissions that are not granted, plus readable names for those that
     * addPermission reports as needing an explanation first. Trace: never asked before, so no
     * rationale is due: a name is added and the OK/Cancel dialog asks first. Denied before, so a
     * rationale is due: the request goes out directly.
     */
    private void requestStoragePermission() {
        final List<String> permissionsList = new ArrayList<String>();
        List<String> permissionsNeeded = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write External Storage");
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                // Joins the names with commas. With the single name here, the message is "You need
                // to grant access to Write External Storage".
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        });
                // Returning here means the system request is only made from the dialog's OK
                // button. Cancel makes no request.
                return;
            }
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }
    }
    /**
     * The Cancel button has a null listener, so it only dismisses the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(SigninActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Adds the permission to the list when it is not granted. Returns false only when it is not
     * granted and shouldShowRequestPermissionRationale is false. A granted permission returns true
     * and leaves the list unchanged.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for WRITE_EXTERNAL_STORAGE
                // onCreate has set the screen up already; running it again would ask again and
                // repeat its start-up navigation.
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(SigninActivity.this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // Codes other than this activity's own request are left to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds the no-internet dialog with a centred custom title. The message and button are styled
     * only after show(), because the dialog creates those views when it is shown and findViewById
     * would find nothing before that.
     */
    private void alertBox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView titleView = new TextView(this);
        String title = "Alert";
        titleView.setText(title);
        titleView.setTextSize(20);
        titleView.setPadding(5, 15, 5, 5);
        titleView.setGravity(Gravity.CENTER);
        Typeface edtypeface = Typeface.createFromAsset(getAssets(),
                "fonts/heavenetica5p-sbldsh-1.ttf");
        titleView.setTypeface(edtypeface);
        builder.setCustomTitle(titleView);
        builder.setIcon(R.drawable.sign_logo);
        builder.setMessage("Internet Connection is not available..!");
        builder.setPositiveButton("OK", null);

        AlertDialog dialog = builder.create();
        dialog.show();
        TextView messageView = (TextView) dialog
                .findViewById(android.R.id.message);
        // BUTTON1 is the platform's older name for the positive button, which here is "OK".
        Button btn = dialog.getButton(DialogInterface.BUTTON1);
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "fonts/heavenetica5p-sbldsh-1.ttf");
        Typeface buttontypeface = Typeface.createFromAsset(getAssets(),
                "fonts/heavenetica5p-sbldsh-1.ttf");
        messageView.setTypeface(typeface);

        btn.setTextColor(Color.parseColor("#000000"));

        btn.setTypeface(buttontypeface);
    }

    /**
     * Returns true when the mobile or Wi-Fi network is connected or connecting. Every other state,
     * including null for a network type the device lacks, returns false, since both remaining
     * branches return false. Example: Wi-Fi DISCONNECTED and mobile CONNECTING gives true, because
     * the first test matches before the DISCONNECTED test is reached.
     */
    public static boolean isInternetOn(Context context) {

        ConnectivityManager connec = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // ARE WE CONNECTED TO THE NET (a device without a mobile radio or Wi-Fi has no info for it)
        android.net.NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        android.net.NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        android.net.NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
        android.net.NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
        if (mobile == android.net.NetworkInfo.State.CONNECTED
                || mobile == android.net.NetworkInfo.State.CONNECTING
                || wifi == android.net.NetworkInfo.State.CONNECTING
                || wifi == android.net.NetworkInfo.State.CONNECTED) {

            return true;

        } else if (mobile == android.net.NetworkInfo.State.DISCONNECTED
                || wifi == android.net.NetworkInfo.State.DISCONNECTED) {

            return false;
        }
        return false;
    }

    /**
     * Runs on LoginCheck's background thread. It reads the static credentials and preferred_id,
     * posts them as JSON, and stores the parsed fields in static fields. It returns the "Result"
     * string, or "" when any step before reading it fails.
     */
    public static String LoginPOST(String urlnew) {
        InputStream inputStream = null;
        String result = "";
        // Reset on every call because status is static, so a request that fails is not taken
        // for an earlier attempt's result.
        status = "";
        try {

            // 1. create HttpClient
            DefaultHttpClient httpclient = new DefaultHttpClient();

            // 2. make POST request to the given URL
            HttpPost httpPost = new HttpPost(urlnew);

            // Request body: {"objSP":{"Task":"3","UserName":...,"Password":...,"LabID":...}}
            JSONObject objSP = new JSONObject();
            objSP.put("Task", "3");
            objSP.put("UserName", num_value);
            objSP.put("Password", password_value);
            // String.valueOf turns a null preferred_id into the text "null" rather than leaving
            // the key out.
            objSP.put("LabID", String.valueOf(preferred_id));
            String keyValue = "\"objSP\":" + objSP.toString();
            keyValue = "{" + keyValue + "}";

            // The body is encoded as UTF-8, so non-ASCII characters in a user name or password are
            // sent as UTF-8 bytes.
            StringEntity data = new StringEntity(keyValue, HTTP.UTF_8);
            data.setContentType("application/json;charset=UTF-8");
            data.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
                    "application/json;charset=UTF-8"));

            httpPost.setEntity(data);

            // 3. execute POST request to the given URL
            HttpResponse httpResponse = httpclient.execute(httpPost);

            // 4. receive response as inputStream
            inputStream = httpResponse.getEntity().getContent();
            // 5. convert inputstream to string
            if (inputStream != null) {
                result = convertInputStreamToString(inputStream);
                // Removes every backslash before parsing. For example, an escaped quote \" becomes
                // a bare quote, so escaped JSON text parses as plain JSON.
                result = result.replaceAll("\\\\", "");
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // The cast fails with a ClassCastException if "d" is not an object; the outer
                    // catch handles it and status stays "".
                    JSONObject d_json = (JSONObject) mainJson.get("d");
                    // Fields are read in this order, and a missing key throws and stops the rest.
                    // status is then already set if "Result" was present, while the later static
                    // fields keep their values from an earlier call.
                    status = d_json.getString("Result");
                    patient_id = d_json.getString("UserFID");
                    user_type = d_json.getString("Role");
                    patientname = d_json.getString("ShortName");
                    preferredlabid = d_json.getString("PreferredLabID");
                    preferredlabname = d_json.getString("PreferredLabName");
                    System.out.print("Pref lab : " + preferredlabid);
                    System.out.print("Pref lab name : " + preferredlabname);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else

                status = "Did not work!";

        } catch (Exception e) {
            // Any network or encoding error lands here, leaving status at "". LoginCheck then
            // shows its generic wrong-credentials toast.
            e.printStackTrace();
        }

        return status;
    }

    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (phone.length() < 10 || phone.length() > 10) {
            check = false;
        } else {
            check = true;
        }
        return check;
    }

    /**
     * Decodes with the platform default charset and joins lines with no separator. For example,
     * "a\nb" becomes "ab", which does not change how JSON parses. The stream is closed once it is
     * fully read.
     */
    private static String convertInputStreamToString(InputStream inputStream)
            throws IOException {
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }

    /**
     * super.onBackPressed finishes this activity, then Home is started with "fromLogout" = "yes"
     * and "fromchange" = "no" as extras.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent homeactivity = new Intent(SigninActivity.this,
                Home.class);
        homeactivity.putExtra("fromLogout", "yes");
        homeactivity.putExtra("fromchange", "no");
        startActivity(homeactivity);
    }

    /**
     * Started only from LoginCheck for the staff roles it lists. It shows a non-cancelable
     * progress dialog, fetches the user's lab roles, and treats the login as authorised only if
     * one of those labs matches preferred_id.
     */
    private class GetLabList
            extends
            AsyncTask<String, Void, ArrayList<LabSelectionDoctorDetails>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(SigninActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected ArrayList<LabSelectionDoctorDetails> doInBackground(
                String... params) {
            // Only this attempt's roles count
            LoginUserCheck = false;
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            // lablist_myurl already carries the user id and "&Task=2" appended by LoginCheck. A
            // null reply skips parsing.
            String jsonStr = sh.makeServiceCall(
                    lablist_myurl,
                    1);

            // With a null reply or a JSON error, LoginUserCheck stays false and onPostExecute
            // treats the user as unauthorised.
            if (jsonStr != null) {
                try {
                    JSONObject mainJson = new JSONObject(jsonStr);

                    JSONObject d_json = mainJson.getJSONObject("d");

                    JSONArray labrole = d_json.getJSONArray("UserRolesList");

                    // looping through all lab roles of the user
                    for (int i = 0; i < labrole.length(); i++) {
                        JSONObject c = labrole.getJSONObject(i);

                        String Address = c.getString("PathologyLabAddress");
                        String Name = c.getString("PathologyLabName");
                        String Fid = c.getString("PathologyLabFID");
                        String Role = c.getString("UserRole");


                        // The comparison ignores case, and one match is enough. The loop still
                        // adds every role to labnamesList.
                        if (Fid.equalsIgnoreCase(preferred_id)) {
                            LoginUserCheck = true;
                        }
                        LabSelectionDoctorDetails list = new LabSelectionDoctorDetails(
                                Name, Address, Fid, Role);

                        labnamesList.add(list);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return labnamesList;

        }

        @Override
        protected void onPostExecute(
                ArrayList<LabSelectionDoctorDetails> result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Reset before branching so the next login appends to the bare base. Example: base +
            // "P1&Task=2" goes back to base, so a second login does not produce base +
            // "P1&Task=2P2&Task=2".
            lablist_myurl = "http://www.service-host.example/Services/GlobalUserService.svc/LabsInVicinityAndRecentLabs?patientid=";

            // A match opens RegisterPatient. Otherwise the listed keys are removed, including
            // "checkboxchecked" and "loginCheckData", so the next launch does not take onCreate's
            // remembered-login path. A blocking failure alert is then shown.
            if (LoginUserCheck.equals(true)) {
                Intent homeintent = new Intent(SigninActivity.this,
                        RegisterPatient.class);
                SigninActivity.this.startActivity(homeintent);
            } else {
                LoginUserCheck = false;
                SharedPreferences.Editor mPrefseditor = sharedpreferences.edit();
                mPrefseditor.remove("testid");
                mPrefseditor.remove("testprofileid");
                mPrefseditor.remove("test_name");
                mPrefseditor.remove("filePath");
                mPrefseditor.remove("address");
                mPrefseditor.remove("doctor");
                mPrefseditor.remove("DateTime");
                mPrefseditor.remove("datetime");
                mPrefseditor.remove("loginchkbox");
                mPrefseditor.remove("checkboxchecked");
                mPrefseditor.remove("allTestNames");
                mPrefseditor.remove("popularTestData");
                mPrefseditor.remove("setprofilename");
                mPrefseditor.remove("setcategoryname");
                mPrefseditor.remove("CheckedValue");
                mPrefseditor.remove("loginCheckData");
                mPrefseditor.commit();
                showAlert("     Login failed... !! \n\n    Unauthorized User");
            }
        }
    }




    /**
     * Shows progress on the UI thread, runs LoginPOST in the background, then branches on the
     * returned "Result" text to save the session and navigate, or to show a failure message.
     */
    private class LoginCheck extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(SigninActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {

            return LoginPOST(arg0[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // result is never null: LoginPOST starts from "" and getString never returns null. The
            // branches test "Success", "User does not exist", and "Account registered but not
            // active"; anything else, such as "" after a network error, gets the generic message.
            if (result.equals("Success") == true) {
                SharedPreferences.Editor mPrefseditor = sharedpreferences.edit();
                // The phone number is stored under both "phno" and "phnoumber". The check-box
                // state saved below decides whether onCreate auto-navigates on the next launch.
                mPrefseditor.putString("loginCheckData", "yes");
                mPrefseditor.putString("patientId", patient_id);
                mPrefseditor.putString("phno", num_value);
                mPrefseditor.putString("phnoumber", num_value);
                mPrefseditor.putString("password", password_value);

                if (saveLoginCheckBox.isChecked()) {
                    mPrefseditor.putString("checkboxchecked", "yes");
                } else {
                    mPrefseditor.putString("checkboxchecked", "no");
                }

                mPrefseditor.putString("usertype", user_type);
                mPrefseditor.putString("Role", user_type);
                // An empty or null name is saved as "SELF" under both name keys.
                if (patientname == null || patientname.equalsIgnoreCase("")) {
                    patientname = "SELF";
                }
                mPrefseditor.putString("SelectedPatientName", patientname);
                mPrefseditor.putString("MainPatientName", patientname);

                System.out.print("Pref lab : " + preferred_id);
                System.out.print("Pref lab name : " + preferredlabname);


                mPrefseditor.putString("self", "yes");

                // commit writes synchronously, so the values are in place before the next activity
                // or GetLabList reads them.
                mPrefseditor.commit();
                // Routing: "Patient" opens MainActivity, the listed staff roles go on to
                // GetLabList, and any other role gets the failure toast and cleared preferences.
                if (user_type.equals("Patient") == true) {

                    if (preferred_id != null
                            && !preferred_id.equalsIgnoreCase("")
                            && !preferred_id
                            .equals("00000000-0000-0000-0000-000000000000")) {
                        Intent intent = new Intent(SigninActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                    } else {
                        SigninActivity.this.startActivity(new Intent(SigninActivity.this,
                                MainActivity.class));
                    }

                } else if (user_type.equals("Doctor") == true
                        || user_type.equals("AffiliationUser") == true
                        || user_type.equals("Lab User") == true
                        || user_type.equals("LabUser_T2") == true
                        || user_type.equals("Pathologist") == true
                        || user_type.equals("Collection Center User") == true
                        || user_type.equals("Collection Center Admin") == true
                        || user_type.equals("Admin") == true) {
                    // Example: patient_id "P1" turns the base URL into base + "P1&Task=2".
                    // GetLabList resets it when it finishes.
                    lablist_myurl = lablist_myurl + patient_id + "&Task=2";
                    new GetLabList().execute();
                } else {


                    LayoutInflater inflater = getLayoutInflater();
                    View toastlayout = inflater.inflate(R.layout.my_dialog,
                            null);

                    TextView textView = (TextView) toastlayout
                            .findViewById(R.id.dialog_box_title_text);
                    textView.setText("     Login failed... !!  User does not exist in Mobile Application     ");
                    textView.setTypeface(Typeface.createFromAsset(getAssets(),
                            "fonts/heavenetica5p-sbldsh-1.ttf"));
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(18);
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastlayout);
                    toast.show();

                    // Removes the same keys as GetLabList's failure branch, including
                    // "loginCheckData" and "checkboxchecked" that were just saved. The phone,
                    // password and "patientId" written above stay.
                    SharedPreferences.Editor mPrefseditor1 = sharedpreferences
                            .edit();
                    mPrefseditor1.remove("testid");
                    mPrefseditor1.remove("testprofileid");
                    mPrefseditor1.remove("test_name");
                    mPrefseditor1.remove("filePath");
                    mPrefseditor1.remove("address");
                    mPrefseditor1.remove("doctor");
                    mPrefseditor1.remove("DateTime");
                    mPrefseditor1.remove("datetime");
                    mPrefseditor1.remove("loginchkbox");
                    mPrefseditor1.remove("checkboxchecked");
                    mPrefseditor1.remove("allTestNames");
                    mPrefseditor1.remove("popularTestData");
                    mPrefseditor1.remove("setprofilename");
                    mPrefseditor1.remove("setcategoryname");
                    mPrefseditor1.remove("CheckedValue");
                    mPrefseditor1.remove("loginCheckData");
                    mPrefseditor1.commit();

                }
            } else if (result.equals("User does not exist") == true) {
                LayoutInflater inflater = getLayoutInflater();
                View toastlayout = inflater.inflate(R.layout.my_dialog, null);

                TextView textView = (TextView) toastlayout
                        .findViewById(R.id.dialog_box_title_text);

                textView.setText("     Login failed... !!  User does not exist in Mobile Application     ");
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/heavenetica5p-sbldsh-1.ttf"));
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(18);
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastlayout);
                toast.show();

            }

            else if (result.equals("Account registered but not active") == true) {
                LayoutInflater inflater = getLayoutInflater();
                View toastlayout = inflater.inflate(R.layout.my_dialog, null);

                TextView textView = (TextView) toastlayout
                        .findViewById(R.id.dialog_box_title_text);

                textView.setText("       unauthorized user Account registered but not active   ");
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/heavenetica5p-sbldsh-1.ttf"));
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(18);
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastlayout);
                toast.show();
            }

            else {
                LayoutInflater inflater = getLayoutInflater();
                View toastlayout = inflater.inflate(R.layout.my_dialog, null);

                TextView textView = (TextView) toastlayout
                        .findViewById(R.id.dialog_box_title_text);

                textView.setText("     Login failed please enter correct username and password.     ");
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/heavenetica5p-sbldsh-1.ttf"));
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(18);
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastlayout);
                toast.show();
            }
        }

    }

    /**
     * Shows a non-cancelable dialog with a green HTML title. Its only button, "Ok", opens a
     * store-listing URI with ACTION_VIEW, carrying the same logout extras that onBackPressed
     * sends. The message gets a trailing newline.
     */
    public void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView titleView = new TextView(this);
        titleView.setText(Html.fromHtml("<font color='#33cc33'>Failed To Login</font>"));
        titleView.setTextSize(20);
        titleView.setPadding(5, 15, 5, 5);
        titleView.setGravity(Gravity.CENTER);
        Typeface edtypeface = Typeface.createFromAsset(getAssets(),
                "fonts/heavenetica5p-sbldsh-1.ttf");
        titleView.setTypeface(edtypeface);
        builder.setCustomTitle(titleView);
        builder.setMessage(message + "\n").setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        Intent i1 = new Intent(Intent.ACTION_VIEW);
                        i1.setData(Uri.parse("market://details?id=com.melrania.VitalImagingCentre"));
                        i1.putExtra("fromLogout", "yes");
                        i1.putExtra("fromchange", "no");
                        startActivity(i1);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        TextView messageView = (TextView) dialog
                .findViewById(android.R.id.message);
        // BUTTON1 is the positive "Ok" button. It and the message are looked up after show(), once
        // the dialog has created its views.
        Button btn = dialog.getButton(DialogInterface.BUTTON1);
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "fonts/heavenetica5p-sbldsh-1.ttf");
        messageView.setTypeface(typeface);

        btn.setTextColor(Color.parseColor("#000000"));
    }

}
