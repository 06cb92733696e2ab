/*
 * A password-change screen for a signed-in user. The OK button reads the three fields, checks for
 * a network, checks that no field is empty and that the new and confirmation values match, then
 * runs a background task that posts the change to a JSON web service. The typed values and the ids
 * from the "MyPrefs" preferences sit in static fields, so the click handler must fill them before
 * ChangePOST reads them on the worker thread. A "Success" reply clears many stored preference keys
 * and opens Home marked as a logout; any other reply only shows a toast built from the shared
 * dialog layout.
 */
package com.melrania.VitalImagingCentre.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.melrania.VitalImagingCentre.Home;
import com.melrania.VitalImagingCentre.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFragment extends Fragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * Shown in the task's onPreExecute and dismissed in its onPostExecute; it lives on the
     * fragment so both callbacks of the inner task reach the same dialog.
     */
    private ProgressDialog pDialog;
    EditText old_pass, new_pass, re_pass;
    Button btnok;
    /**
     * Endpoint handed to the task as its single parameter; ChangePOST posts to whatever string it
     * receives.
     */
    private String url = "https://www.support.service.example/Services/GlobalUserService.svc/UserRegistration";
    SharedPreferences sharedpreferences;
    /**
     * Preferences file that supplies the user and app ids here and whose session keys are removed
     * after a successful change.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Static, so every instance and the static ChangePOST share one copy; the click handler writes
     * the three password values and ChangePOST reads them. ChangePOST resets status to "" at the
     * start of each call and returns it.
     */
    static String pid, oldpass_value, newpass_value, repass_value, status = "";
    /**
     * selected_labidfrompref is sent as "AppID" in the request; both values default to "" when the
     * key is missing.
     */
    static String selected_labidfrompref = "", user_type_frmpref;

    public ChangePasswordFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ChangePasswordFragment.
     */
    public static ChangePasswordFragment newInstance(String param1, String param2) {
        // Arguments set through setArguments are kept by the framework, so onCreate can read them
        // again after the fragment is recreated.
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the bare constructor rather than
        // newInstance, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);

        Typeface edtypeface = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/heavenetica5p-sbldsh-1.ttf");
        Typeface buttontypeface = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/heavenetica5p-sbldsh-1.ttf");

        // Ids are read again on each view creation; a missing "patientId" becomes "" and is sent
        // to the server as an empty UserID.
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);

        selected_labidfrompref = sharedpreferences.getString("SelectedLabId", "");
        pid = sharedpreferences.getString("patientId", "");
        user_type_frmpref = sharedpreferences.getString("usertype", "");

        old_pass = (EditText) view.findViewById(R.id.oldpassword);
        new_pass = (EditText) view.findViewById(R.id.newpassword);
        re_pass = (EditText) view.findViewById(R.id.confirmpassword);
        btnok = (Button) view.findViewById(R.id.OkButton);


        old_pass.setTypeface(edtypeface);
        new_pass.setTypeface(edtypeface);
        re_pass.setTypeface(edtypeface);
        btnok.setTypeface(buttontypeface);

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copied into the static fields at click time, because the background request
                // reads them later and not the EditTexts.
                oldpass_value = old_pass.getText().toString();
                newpass_value = new_pass.getText().toString();
                repass_value = re_pass.getText().toString();

                // The network check runs before any field check, so an offline user sees the alert
                // even when fields are empty.
                if (isInternetOn(getActivity())) {
                    // Checks run in order old, new, confirm, and only the first empty field is
                    // reported. Comparing to "" ignoring case is a plain emptiness test; a field
                    // holding only spaces, such as " ", passes.
                    if (oldpass_value.equalsIgnoreCase("")) {
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogbox = inflater.inflate(
                                R.layout.my_dialog,
                                null);
                        TextView title = (TextView) dialogbox.findViewById(R.id.dialog_box_title_text);
                        title.setText("     Please enter the old password     ");
                        title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                                "fonts/heavenetica5p-sbldsh-1.ttf"));
                        title.setTextColor(Color.WHITE);
                        title.setTextSize(18);
                        // A Toast given a custom view through setView shows the inflated dialog
                        // layout in place of plain text.
                        Toast toast = new Toast(getActivity());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(dialogbox);
                        toast.show();
                    } else if (newpass_value.equalsIgnoreCase("")) {

                        LayoutInflater inflater = getLayoutInflater();
                        View dialogbox = inflater.inflate(
                                R.layout.my_dialog,
                                null);
                        TextView title = (TextView) dialogbox.findViewById(R.id.dialog_box_title_text);
                        title.setText("     Please enter the new password     ");
                        title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                                "fonts/heavenetica5p-sbldsh-1.ttf"));
                        title.setTextColor(Color.WHITE);
                        title.setTextSize(18);
                        Toast toast = new Toast(getActivity());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(dialogbox);
                        toast.show();
                    } else if (repass_value.equalsIgnoreCase("")) {

                        LayoutInflater inflater = getLayoutInflater();
                        View dialogbox = inflater.inflate(
                                R.layout.my_dialog,
                                null);
                        TextView title = (TextView) dialogbox.findViewById(R.id.dialog_box_title_text);
                        title.setText("     Please re-enter your new password     ");
                        title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                                "fonts/heavenetica5p-sbldsh-1.ttf"));
                        title.setTextColor(Color.WHITE);
                        title.setTextSize(18);
                        Toast toast = new Toast(getActivity());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(dialogbox);
                        toast.show();
                    } else if (newpass_value.equals(repass_value)) {

                        // A new task is built on each click because an AsyncTask instance can be
                        // executed only once.
                        new ChangePasswordCheck().execute(url);

                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogbox = inflater.inflate(
                                R.layout.my_dialog,
                                null);
                        TextView title = (TextView) dialogbox.findViewById(R.id.dialog_box_title_text);
                        title.setText("     The password does not match     ");
                        title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                                "fonts/heavenetica5p-sbldsh-1.ttf"));
                        title.setTextColor(Color.WHITE);
                        title.setTextSize(18);
                        Toast toast = new Toast(getActivity());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(dialogbox);
                        toast.show();
                    }
                } else {
                    alertBox();
                }
            }
        });
        return view;
    }

    /**
     * Forwards the uri only when a listener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Non-static inner class, so its callbacks use the fragment's getActivity(), pDialog and
     * sharedpreferences. onPreExecute and onPostExecute run on the UI thread and doInBackground on
     * a worker thread.
     */
    private class ChangePasswordCheck extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            // Not cancelable, so Back or an outside tap cannot hide the dialog while the request
            // runs.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {

            // Only the first url is used; the request data come from the static fields, not from
            // the parameters.
            return ChangePOST(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Turning the phone detaches this fragment; its dialog went with the old screen, and
            // there is no screen left to show the result on.
            if (getActivity() == null)
                return;
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
            // result is compared with exact server strings. A failed request or an unparsable
            // reply leaves ChangePOST's status at "", which reaches the last branch.
            if (result.equals("Success")) {

                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("checkboxchecked", "no");
                editor.commit();

                LayoutInflater inflater = getLayoutInflater();
                View dialogbox = inflater.inflate(
                        R.layout.my_dialog,
                        null);
                TextView title = (TextView) dialogbox.findViewById(R.id.dialog_box_title_text);
                title.setText("     Password updated successfully     ");
                title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                        "fonts/heavenetica5p-sbldsh-1.ttf"));
                title.setTextColor(Color.WHITE);
                title.setTextSize(18);
                Toast toast = new Toast(getActivity());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(dialogbox);
                toast.show();

                // Removes cached test, booking and login keys, including "usertype" and
                // "loginCheckData", so the next screen starts signed out; "patientId" and
                // "SelectedLabId" are not in this list.
                SharedPreferences.Editor edit = sharedpreferences.edit();
                edit.remove("testid");
                edit.remove("testprofileid");
                edit.remove("test_name");
                edit.remove("filePath");
                edit.remove("address");
                edit.remove("doctor");
                edit.remove("DateTime");
                edit.remove("datetime");
                edit.remove("loginchkbox");
                edit.remove("checkboxchecked");
                edit.remove("allTestNames");
                edit.remove("popularTestData");
                edit.remove("setprofilename");
                edit.remove("setcategoryname");
                edit.remove("CheckedValue");
                edit.remove("usertype");
                edit.remove("loginCheckData");

                // commit() writes synchronously, so the keys are gone before Home starts and reads
                // the preferences.
                edit.commit();
                Intent home = new Intent(getActivity(), Home.class);
                home.putExtra("fromLogout", "yes");
                home.putExtra("fromchange", "no");
                startActivity(home);
            } else if (result.equals("Old Password Not Matched")) {
                LayoutInflater inflater = getLayoutInflater();
                View dialogbox = inflater.inflate(
                        R.layout.my_dialog,
                        null);
                TextView title = (TextView) dialogbox.findViewById(R.id.dialog_box_title_text);
                title.setText("     Old Password Not Matched     ");
                title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                        "fonts/heavenetica5p-sbldsh-1.ttf"));
                title.setTextColor(Color.WHITE);
                title.setTextSize(18);
                Toast toast = new Toast(getActivity());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(dialogbox);
                toast.show();
            } else {
                LayoutInflater inflater = getLayoutInflater();
                View dialogbox = inflater.inflate(
                        R.layout.my_dialog,
                        null);
                TextView title = (TextView) dialogbox.findViewById(R.id.dialog_box_title_text);
                title.setText("     Password is not updated     ");
                title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                        "fonts/heavenetica5p-sbldsh-1.ttf"));
                title.setTextColor(Color.WHITE);
                title.setTextSize(18);
                Toast toast = new Toast(getActivity());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(dialogbox);
                toast.show();
            }
        }
    }

    // Posts the password change request and returns the server's "Result" value.
    public static String ChangePOST(String url) {
        // Resetting first keeps a previous call's result from being returned when this call throws
        // before setting status.
        status = "";

        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);

            // Request body takes the form
            // {"objSP":{"Task":"5","UserID":…,"OldPassword":…,"Password":…,"AppID":…}}, with every
            // value sent as a string.
            JSONObject params = new JSONObject();
            params.put("Task", "5");
            params.put("UserID", String.valueOf(pid));
            params.put("OldPassword", String.valueOf(oldpass_value));
            params.put("Password", String.valueOf(newpass_value));
            params.put("AppID", String.valueOf(selected_labidfrompref));

            JSONObject body = new JSONObject();
            body.put("objSP", params);
            // The body is encoded as UTF-8 and labelled as JSON, so non-ASCII passwords keep their
            // bytes.
            StringEntity se = new StringEntity(body.toString(), HTTP.UTF_8);
            se.setContentType("application/json;charset=UTF-8");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json;charset=UTF-8"));
            httpPost.setEntity(se);

            HttpResponse httpResponse = httpClient.execute(httpPost);

            HttpEntity httpEntity = httpResponse.getEntity();

            InputStream inputStream = httpEntity.getContent();


            if (inputStream != null) {

                String result = convertInputStreamToString(inputStream);

                // Every backslash in the body is removed before parsing, so the parsed text is the
                // reply without those characters.
                result = result.replaceAll("\\\\", "");

                try {
                    JSONObject jobj = new JSONObject(result);
                    // "d" must be a JSON object; if it is anything else the cast throws
                    // ClassCastException, which the outer catch absorbs, leaving status at "".
                    JSONObject d_json = (JSONObject) jobj.get("d");
                    status = d_json.getString("Result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {

                // Reached when the entity gives no content stream; this literal then goes to
                // onPostExecute's last branch.
                status = "Did not work!";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Offline alert with a custom centred title. The message view and the positive button are
     * looked up only after show(), once the dialog's content has been created, and restyled with
     * the app font.
     */
    private void alertBox() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        TextView myMsg = new TextView(getActivity());
        myMsg.setText("Alert");
        myMsg.setTextSize(20);
        myMsg.setPadding(5, 15, 5, 5);
        myMsg.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        myMsg.setTypeface(Typeface.createFromAsset(
                getActivity().getAssets(),
                "fonts/heavenetica5p-sbldsh-1.ttf"));

        builder.setCustomTitle(myMsg);

        builder.setIcon(R.drawable.sign_logo);
        builder.setMessage("Internet Connection is not available..!");

        // A null listener still closes the dialog when OK is tapped.
        builder.setPositiveButton("OK", null);

        AlertDialog alert = builder.create();
        alert.show();

        TextView textView = (TextView) alert
                .findViewById(android.R.id.message);
        Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/heavenetica5p-sbldsh-1.ttf");
        Typeface buttontypeface = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/heavenetica5p-sbldsh-1.ttf");
        b.setTextColor(Color.parseColor("#000000"));
        textView.setTypeface(typeface);
        b.setTypeface(buttontypeface);
    }

    /**
     * Joins the lines with no separator, so a body "a\nb" becomes "ab"; bytes are decoded with the
     * platform default charset.
     */
    public static String convertInputStreamToString(InputStream inputStream)
            throws IOException {
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        // The stream is closed here after the loop reaches end of input.
        inputStream.close();
        return result;

    }

    public static boolean isInternetOn(Context ctx) {
        ConnectivityManager connec = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // A network that is still connecting counts as online. A device without a mobile radio,
        // such as a Wi-Fi tablet, has no info for it.
        NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
        NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
        // True if either network is connected or connecting; for example, a Wi-Fi tablet with
        // mobile null and wifi CONNECTED returns true. Every other state, including SUSPENDED,
        // UNKNOWN or both infos null, ends in false.
        if (mobile == NetworkInfo.State.CONNECTED
                || mobile == NetworkInfo.State.CONNECTING
                || wifi == NetworkInfo.State.CONNECTING
                || wifi == NetworkInfo.State.CONNECTED) {

            return true;

        } else if (mobile == NetworkInfo.State.DISCONNECTED
                || wifi == NetworkInfo.State.DISCONNECTED) {

            return false;
        }
        return false;
    }

    /**
     * Callback for a host that wants the uri passed to onButtonPressed; it is held in mListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
