/*
 * A single-location version of the address screen. It has booking, call, map and login buttons for
 * one centre and does not fetch a tip. onCreate loads the lab id and login flag from shared
 * preferences and wires the buttons. The action-bar up arrow is routed through onBackPressed, so
 * the up arrow and the back key both finish this screen and open Home with login-dependent flags.
 */
package com.melrania.VitalImagingCentre;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class AdreessLoctionMRINew extends AppCompatActivity {
	TextView btnlogin;
	AlertDialog alertbox;

	private static String getMessage_myurlLab = "";
	private ProgressDialog pDialog;
	private static String myurl = "https://app.clinic-portal.example/Services/Userservice.svc/Tipofthedaymsg?LabId=";
	String tipmassg;
	TextView tipmsg, btnSingup, btnBookAndheriMri, btnBookAndheriWest, btnBookBhayandra, btnBookMiraRoad, btnBookGoregaon;

	ImageButton MapAndheriMri, MapAndheriWest, MapBhayandra, MapGoregaon, MapMiraRoad;
	ImageButton CallAndheriMri, CallAndheriWest, CallBhayandra, CallMiraRoad, CallGoregaon;


	float mRatio = 1.0f;
	int mBaseDist;
	float mBaseRatio;
	float fontsize = 13;
	private float safe;
	static final float STEP = 200;
	static SharedPreferences sharedpreferences;
	public static final String MyPREFERENCES = "MyPrefs";
	static String selected_labidfrompref = "";
	static String loginchk="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loction_adress_mri_new);
		// Needs a theme that supplies an action bar, since getSupportActionBar returns null
		// otherwise. The arrow it shows arrives in onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
		selected_labidfrompref = sharedpreferences.getString("SelectedLabId", "");
		// Here loginchk is read only by onBackPressed, to choose the fromLogout flag sent to Home.
		loginchk=sharedpreferences.getString("loginCheckData","");
		btnlogin = (TextView) findViewById(R.id.btnLOGIN_id);
		CallAndheriMri = (ImageButton) findViewById(R.id.imgCallAndheriMri);
		MapAndheriMri = (ImageButton) findViewById(R.id.imgMapAndheriMri);
		btnBookAndheriMri = (TextView) findViewById(R.id.btnBookRequestAndheriMri_id);
		// Opens BookRequest with the fixed value "1045" in EXTRA_TEXT.
		btnBookAndheriMri.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent move = new Intent(AdreessLoctionMRINew.this, BookRequest.class);
				move.putExtra(Intent.EXTRA_TEXT, "1045");
				startActivity(move);
			}
		});

		// Dials without calling, as ACTION_DIAL only pre-fills the dialer.
		CallAndheriMri.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:" + "02200000001"));
				startActivity(callIntent);
			}
		});

		// Tries the named maps package first, then any app for the same URL, then shows a toast if
		// nothing can handle it.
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
						Toast.makeText(AdreessLoctionMRINew.this, "Please install a maps application", Toast.LENGTH_LONG).show();
					}
				}

			}
		});

		// Same sign-in extras as the tip screen.
		btnlogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent move = new Intent(AdreessLoctionMRINew.this, SigninActivity.class);
				move.putExtra("fromLogout", "no");
				move.putExtra("fromchange", "yes");
				move.putExtra("fromcontent","yes");
				startActivity(move);
			}
		});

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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
