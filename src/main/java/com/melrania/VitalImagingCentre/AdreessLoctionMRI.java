/*
 * Shows a screen of imaging-centre locations and fetches a tip of the day for the stored lab. Each
 * call button opens the dialer with a fixed number. Each map button asks for driving directions to
 * a fixed point: it tries one maps package first, then any app that accepts the URL, and shows a
 * toast if neither exists. onCreate reads the lab id and login flag from shared preferences, wires
 * the buttons, then starts getMessagee, which shows the tip or sends the user back to Home. A
 * pinch on the tip text resizes its font within fixed bounds.
 */
package com.melrania.VitalImagingCentre;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jsonparsing.webservice.ServiceHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdreessLoctionMRI extends AppCompatActivity {
	ImageButton btnlogin, btnSingup;
	AlertDialog alertbox;

	/**
	 * Rebuilt on every fetch as myurl plus the selected lab id; being static, it holds the last
	 * URL requested by any instance.
	 */
	private static String getMessage_myurlLab = "";
	private ProgressDialog pDialog;
	private static String myurl = "https://app.clinic-portal.example/Services/Userservice.svc/Tipofthedaymsg?LabId=";
	/**
	 * Filled by doInBackground and read by onPostExecute; it stays null if the response had no
	 * tips or could not be parsed.
	 */
	String tipmassg;
	TextView tipmsg, btnBookAndheriMri, btnBookAndheriWest, btnBookBhayandra, btnBookMiraRoad, btnBookGoregaon;

	ImageButton MapAndheriMri, MapAndheriWest, MapBhayandra, MapGoregaon, MapMiraRoad;
	ImageButton CallAndheriMri, CallAndheriWest, CallBhayandra, CallMiraRoad, CallGoregaon;


	float mRatio = 1.0f;
	int mBaseDist;
	float mBaseRatio;
	float fontsize = 13;
	/**
	 * Pixel size change of the latest pinch step; onScale uses it to reject jumps of 3 px or more.
	 */
	private float safe;
	static final float STEP = 200;
	/**
	 * Static, so the values loaded by the most recent onCreate are what the background task and
	 * back handling read.
	 */
	static SharedPreferences sharedpreferences;
	public static final String MyPREFERENCES = "MyPrefs";
	static String selected_labidfrompref = "";
	static String loginchk="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loction_adress_mri);
		sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
		// Missing keys come back as empty strings, so an absent login flag is handled the same as
		// "not yes", meaning logged out.
		selected_labidfrompref = sharedpreferences.getString("SelectedLabId", "");
		loginchk=sharedpreferences.getString("loginCheckData","");
		btnlogin = (ImageButton) findViewById(R.id.btnLOGIN_id);
		tipmsg = (TextView) findViewById(R.id.tipofthedaymsg);
		CallAndheriMri = (ImageButton) findViewById(R.id.imgCallAndheriMri);
		CallAndheriWest = (ImageButton) findViewById(R.id.imgCallAndheriW);
		CallBhayandra = (ImageButton) findViewById(R.id.imgCallBhayandra);
		CallMiraRoad = (ImageButton) findViewById(R.id.imgCallMira);
		CallGoregaon = (ImageButton) findViewById(R.id.imgCallGoregaon);
		MapAndheriMri = (ImageButton) findViewById(R.id.imgMapAndheriMri);
		MapAndheriWest = (ImageButton) findViewById(R.id.imgMapAndheriW);
		MapBhayandra = (ImageButton) findViewById(R.id.imgMapBhayandra);
		MapMiraRoad = (ImageButton) findViewById(R.id.imgMapMira);
		MapGoregaon = (ImageButton) findViewById(R.id.imgMapGoregaon);
		btnBookAndheriMri = (TextView) findViewById(R.id.btnBookRequestAndheriMri);
		btnBookAndheriWest = (TextView) findViewById(R.id.btnBookRequestAndheriW);
		btnBookBhayandra = (TextView) findViewById(R.id.btnBookRequestBhayandra);
		btnBookMiraRoad = (TextView) findViewById(R.id.btnBookRequestMira);
		btnBookGoregaon = (TextView) findViewById(R.id.btnBookRequestGoregaon);
		// ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
		// so no call permission is involved; the other call buttons repeat this with their own
		// numbers.
		CallAndheriMri.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:" + "02200000001"));
				startActivity(callIntent);
			}
		});

		CallAndheriWest.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:" + "02200000002"));
				startActivity(callIntent);
			}
		});

		CallBhayandra.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:" + "02200000003"));
				startActivity(callIntent);
			}
		});

		CallMiraRoad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:" + "02200000004"));
				startActivity(callIntent);
			}
		});

		CallGoregaon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:" + "02200000005"));
				startActivity(callIntent);
			}
		});

		// daddr is the destination coordinate and the text in parentheses is its label. The first
		// intent is pinned to one maps package. If that app is missing, startActivity throws
		// ActivityNotFoundException and the same URI is retried without a package, so any app
		// handling the http URL can take it. Only when that also fails is the toast shown. The
		// other map buttons follow the same pattern.
		MapAndheriMri.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				String uri1 = "http://maps.google.com/maps?daddr=10.0000001,20.0000001 (" + "Andheri MRI / CT : " + ")";
				Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri1));
				intent1.setPackage("com.google.android.apps.maps");
				try {
					startActivity(intent1);
				} catch (ActivityNotFoundException ex) {
					try {
						String uri2 = "http://maps.google.com/maps?daddr=10.0000001,20.0000001 (" + "Andheri MRI / CT : " + ")";
						Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri2));
						startActivity(intent2);
					} catch (ActivityNotFoundException innerEx) {
						Toast.makeText(AdreessLoctionMRI.this, "Please install a maps application", Toast.LENGTH_LONG).show();
					}
				}

			}
		});

		MapAndheriWest.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				String uri1 = "http://maps.google.com/maps?daddr=10.0000002,20.0000002 (" + "Andheri West : " + ")";
				Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri1));
				intent1.setPackage("com.google.android.apps.maps");
				try {
					startActivity(intent1);
				} catch (ActivityNotFoundException ex) {
					try {
						String uri2 = "http://maps.google.com/maps?daddr=10.0000002,20.0000002 (" + "Andheri West : " + ")";
						Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri2));
						startActivity(intent2);
					} catch (ActivityNotFoundException innerEx) {
						Toast.makeText(AdreessLoctionMRI.this, "Please install a maps application", Toast.LENGTH_LONG).show();
					}
				}

			}
		});
		MapBhayandra.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				String uri1 = "http://maps.google.com/maps?daddr=10.0000003,20.0000003 (" + "Bhayandar West : " + ")";
				Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri1));
				intent1.setPackage("com.google.android.apps.maps");
				try {
					startActivity(intent1);
				} catch (ActivityNotFoundException ex) {
					try {
						String uri2 = "http://maps.google.com/maps?daddr=10.0000003,20.0000003 (" + "Bhayandar West : " + ")";
						Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri2));
						startActivity(intent2);
					} catch (ActivityNotFoundException innerEx) {
						Toast.makeText(AdreessLoctionMRI.this, "Please install a maps application", Toast.LENGTH_LONG).show();
					}
				}

			}
		});
		MapMiraRoad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				String uri1 = "http://maps.google.com/maps?daddr=10.0000004,20.0000004 (" + "Mira Road East : " + ")";
				Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri1));
				intent1.setPackage("com.google.android.apps.maps");
				try {
					startActivity(intent1);
				} catch (ActivityNotFoundException ex) {
					try {
						String uri2 = "http://maps.google.com/maps?daddr=10.0000004,20.0000004 (" + "Mira Road East : " + ")";
						Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri2));
						startActivity(intent2);
					} catch (ActivityNotFoundException innerEx) {
						Toast.makeText(AdreessLoctionMRI.this, "Please install a maps application", Toast.LENGTH_LONG).show();
					}
				}

			}
		});
		MapGoregaon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				String uri1 = "http://maps.google.com/maps?daddr=10.0000005,20.0000005 (" + "Goregaon West : " + ")";
				Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri1));
				intent1.setPackage("com.google.android.apps.maps");
				try {
					startActivity(intent1);
				} catch (ActivityNotFoundException ex) {
					try {
						String uri2 = "http://maps.google.com/maps?daddr=10.0000005,20.0000005 (" + "Goregaon West : " + ")";
						Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri2));
						startActivity(intent2);
					} catch (ActivityNotFoundException innerEx) {
						Toast.makeText(AdreessLoctionMRI.this, "Please install a maps application", Toast.LENGTH_LONG).show();
					}
				}

			}
		});


		// One detector instance is shared by the touch listener, so scale state carries across
		// events. Its return value is passed back to decide whether the touch was consumed.
		ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(AdreessLoctionMRI.this, new simpleOnScaleGestureListener());
		tipmsg.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return scaleGestureDetector.onTouchEvent(event);
			}
		});
		// Opens sign-in with extras marking that it did not come from logout but from a change and
		// a content screen.
		btnlogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent move = new Intent(AdreessLoctionMRI.this, SigninActivity.class);
				move.putExtra("fromLogout", "no");
				move.putExtra("fromchange", "yes");
				move.putExtra("fromcontent","yes");
				startActivity(move);
			}
		});
		// Started last, after every view is bound, because onPostExecute writes to tipmsg and may
		// navigate away.
		new getMessagee().execute();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (loginchk.equals("yes")) {
			Intent move = new Intent(this, Home.class);
			move.putExtra("fromLogout", "no");
			move.putExtra("fromchange", "no");
			startActivity(move);
		} else {
			Intent move = new Intent(this, Home.class);
			move.putExtra("fromLogout", "yes");
			move.putExtra("fromchange", "no");
			startActivity(move);
		}
	}

	/**
	 * Runs in AsyncTask order: onPreExecute shows a blocking dialog on the UI thread,
	 * doInBackground does the request off it, and onPostExecute dismisses the dialog and updates
	 * the UI on the UI thread.
	 */
	private class getMessagee extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(AdreessLoctionMRI.this);
			pDialog.setMessage("Please Wait...");
			// Not cancelable, so the user cannot dismiss the dialog and touch the screen before
			// the result is handled.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();
			// For example, a stored lab id of 7 gives "...Tipofthedaymsg?LabId=7"; an empty id
			// leaves nothing after "LabId=".
			getMessage_myurlLab = myurl + selected_labidfrompref;
			String jsonStr = sh.makeServiceCall(getMessage_myurlLab, 1);
			// A null reply is only logged, which leaves tipmassg null, so onPostExecute takes the
			// no-tips branch.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					// Expects an object whose "d" array holds objects with a "Tip" string. Each
					// pass overwrites tipmassg, so only the last element's tip is kept. An empty
					// array leaves it null. A missing key throws JSONException and keeps whatever
					// the earlier elements set.
					JSONArray tips = jsonObj.getJSONArray("d");
					for (int i = 0; i < tips.length(); i++) {
						JSONObject c = tips.getJSONObject(i);
						tipmassg = c.getString("Tip");
						System.out.println(" ahah " + tipmassg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is dismissed in both branches before any UI change or navigation, so it
			// never outlives this result.
			if (tipmassg != null && !tipmassg.equalsIgnoreCase("")) {
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
				tipmsg.setText("\t\t" + tipmassg);
				tipmsg.setText(tipmassg);
			} else {
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
				// No tip: navigate to Home with the same login-dependent flags as onBackPressed,
				// then show the toast.
				if (loginchk.equals("yes")) {
					Intent move = new Intent(AdreessLoctionMRI.this, Home.class);
					move.putExtra("fromLogout", "no");
					move.putExtra("fromchange", "no");
					startActivity(move);
				} else {
					Intent move = new Intent(AdreessLoctionMRI.this, Home.class);
					move.putExtra("fromLogout", "yes");
					move.putExtra("fromchange", "no");
					startActivity(move);
				}
				Toast.makeText(AdreessLoctionMRI.this, " No Any Tips ", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}

	/**
	 * Handles pinch steps on tipmsg, which receives them through the shared detector.
	 */
	public class simpleOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector1) {
			// getTextSize returns pixels, so every calculation here is in px.
			float previousTextSize = tipmsg.getTextSize();
			Log.d("TextSizeStart", String.valueOf(previousTextSize));
			float mScaleFactor = detector1.getScaleFactor();
			// The factor is clamped to 0.5 to 2.0 before it is applied.
			mScaleFactor = Math.max(0.5f, Math.min(mScaleFactor, 2.0f));
			Log.d("Factor", String.valueOf(mScaleFactor));
			float newTextSize = (previousTextSize * mScaleFactor);
			Log.d("TextSize", String.valueOf(newTextSize));
			// Worked example: 40 px × 1.05 = 42 px, a change of 2, so it is applied. 40 px × 1.10
			// = 44 px, a change of 4, so it is ignored. Any result outside 20 to 100 px is also
			// ignored.
			safe = Math.abs(newTextSize - previousTextSize);
			if (newTextSize <= 100 && newTextSize>=20 && safe < 3) {
				// The unit must be COMPLEX_UNIT_PX to match getTextSize; the one-argument
				// setTextSize would read the value as sp and rescale it.
				tipmsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
			}
			Log.d("TextSizeEnd", String.valueOf(tipmsg.getTextSize()));

			// Returning true marks the step as handled, so the detector measures the next factor
			// from this span instead of accumulating it.
			return true;
		}
	}


}
