/*
 * Drives a single-screen Android client that fetches a meeting SDK token, signs the user in
 * against a server, lists matches and joins the selected match's Zoom meeting. At startup
 * AttemptAppKeys gets a JWT and initializes ZoomSDK, and onZoomSDKInitializeResult then enables
 * sign-in. AttemptLogin resolves the server URLs into BaseURL through getPortal, posts the
 * credentials, fills matchlist and the schedule WebView, and may start a Play in-app update.
 * Clicking an active match stores it in selectedMatchData, and selectTab(TAB_MEETING) joins it and
 * schedules periodic AutoSessionChecker runs on the single-thread executor. Meeting status
 * callbacks switch back to the match page or refresh the list.
 */
package us.zoom.fastertv;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingParameter;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingSettingsHelper;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.VideoAspectRatioType;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;

public class MainActivity extends android.app.Activity implements Constants, MeetingServiceListener, ZoomSDKInitializeListener {
	private View viewTabWelcome;
	private View viewTabPage2;

	public static final int TAB_WELCOME = 1;
	public static final int TAB_MEETING = 2;
	public static final int TAB_PAGE_2 = 3;
	public static final String EXTRA_TAB_ID = "tabId";
	private Button signInButton, refreshMatchlist;
	private EditText usernameEditText, passwordEditText;

	/**
	 * Shared, mutable display name passed to the SDK on join; starts as User and is overwritten
	 * after login and on each startMeeting.
	 */
	public static String DISPLAY_NAME = "User";
	/**
	 * Base name built at login; startMeeting derives DISPLAY_NAME from this value each time, so
	 * repeated joins do not keep appending suffixes.
	 */
	public static String T_DISPLAY_NAME = "";
	/**
	 * Copied from the login response's comm_enabled integer.
	 */
	public static int COMMENTARY_ENABLED = 1;

	private TextView account_personal_message;

	private SessionManagement session;
	private WebView scheduleView;


	private TextView server_account_expiry_message;
	
	private LinearLayout linProgress;
	private TextView loadingTxt;

	/**
	 * Single-thread scheduler created in setupTabs; runs the periodic session checks and is shut
	 * down in onDestroy or when a check ends the session.
	 */
	private ScheduledExecutorService service;
	/**
	 * Seconds between session checks, taken from the login response's svrnum; stays 0 until a
	 * successful login.
	 */
	private int sessionTimer;


	// var to handle in-app update flow
	private AppUpdateManager appUpdateManager;
	private InstallStateUpdatedListener installStateUpdatedListener;
	/**
	 * Match row chosen from the grid; set only for rows whose active value is 1, and read by
	 * startMeeting for its auth_token.
	 */
	private HashMap<String, String> selectedMatchData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		linProgress = (LinearLayout) findViewById(R.id.linProgress);
		loadingTxt = (TextView) findViewById(R.id.loadingTxt);
		setupTabs();
		try {
			// Version logging is wrapped so that a failure here cannot stop startup.
			Log.e("ZOOMVERSIONEX",ZoomSDK.getInstance().getVersion(getApplicationContext()));
		}catch(Exception e) {

		}
		ZoomSDK zoomSDK = ZoomSDK.getInstance();
		loadingTxt.setText(R.string.initializing_text);
		linProgress.setVisibility(View.VISIBLE);
        	// Sign-in stays disabled until AttemptAppKeys or a successful SDK initialization
        	// result enables it.
        	signInButton.setEnabled(false);
        	AttemptAppKeys attemptAppKeys = new AttemptAppKeys(savedInstanceState, zoomSDK);
		attemptAppKeys.execute();
		
		signInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty username or password makes the click do nothing; no message is shown.
				if(!usernameEditText.getText().toString().equals("") && !passwordEditText.getText().toString().equals("")) {
					if(ZoomSDK.getInstance().isInitialized()) {
						AttemptLogin attemptLogin = new AttemptLogin();
						// Arguments are positional (username, password, device UUID), matching the
						// indexes AttemptLogin reads.
						attemptLogin.execute(usernameEditText.getText().toString(),passwordEditText.getText().toString(),(new DeviceUuidFactory(getApplicationContext()).getDeviceUuid()).toString());
					} else {
						AlertDialogPopUp("ERROR!",getString(R.string.sdk_not_initialized));
					}
				}
			}
		});
	}


	/**
	 * Credentials come from the stored session and are percent-encoded with Uri.encode, so a
	 * username such as a b becomes a%20b in the query.
	 */
	private String getScheduleViewUrl() {
		return BaseURL.getScheduleURL()+"?appid=1&username=" + Uri.encode(session.getUserDetails().get("username")) + "&password=" + Uri.encode(session.getUserDetails().get("password")) + "&device=android";
	}

	private void setupTabs() {
		viewTabWelcome = findViewById(R.id.viewTabWelcome);
		viewTabPage2 = findViewById(R.id.viewTabPage2);
		signInButton = (Button) findViewById(R.id.signin);
		usernameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		
		session = new SessionManagement(getApplicationContext());
		
		server_account_expiry_message = (TextView) findViewById(R.id.server_account_expiry_message);
		
		account_personal_message = (TextView) findViewById(R.id.account_personal_message);
		datalist = (GridView) findViewById(R.id.matchlist);
		refreshMatchlist = (Button) findViewById(R.id.refreshMatchlist);
		// One executor per activity; all periodic session checks share its single thread.
		service = Executors.newSingleThreadScheduledExecutor();
		scheduleView = (WebView) findViewById(R.id.webViewSchedule);
		vNumber = (TextView) findViewById(R.id.vNumber);
		
		// Pre-fills the form with the stored credentials, so a returning user only has to press
		// sign in.
		if(session.isLoggedIn()) {
			usernameEditText.setText(session.getUserDetails().get("username"));
			passwordEditText.setText(session.getUserDetails().get("password"));
		} 
		
		selectTab(TAB_WELCOME);

		refreshMatchlist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				function_refreshMatchList();
			}
		});



		datalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The adapter item is the match name, so the row is looked up again by name; with
				// duplicate names the first matching row wins.
				String selectedItem = (String) customAdapter.getItem(position);
				HashMap<String, String> tempHash = findInHashMap(selectedItem);
				if(tempHash!=null) {
					// Only rows whose active field is exactly 1 can open a meeting.
					if(tempHash.get("active").equals("1")) {
						selectedMatchData = tempHash;
						selectTab(TAB_MEETING);
					} else {
						AlertDialogPopUp("WARNING!", getString(R.string.stream_not_active));	
					}
				}
			}
		});
	}



	private void function_refreshMatchList() {
		refreshMatchlist.setEnabled(false);
		// Clearing the cache makes the schedule page load again instead of coming from the WebView
		// cache.
		scheduleView.clearCache(true);
		scheduleView.loadUrl(getScheduleViewUrl());
		// The button is re-enabled after REFRESH_BUTTON_ENABLE_TIMEOUT milliseconds; the TimerTask
		// runs on the timer's own thread, so the change is posted to the UI thread.
		Timer buttonTimer= new Timer();
		buttonTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshMatchlist.setEnabled(true);
					}
				});
			}
		}, REFRESH_BUTTON_ENABLE_TIMEOUT);
		// The constructor shows the progress overlay; the list request uses the stored username
		// and password in that order.
		RefreshList refreshList = new RefreshList();
		refreshList.execute(session.getUserDetails().get("username"),session.getUserDetails().get("password")); 
	}


	/**
	 * Linear, case-insensitive search of matchlist by name, returning null when no row matches.
	 * matchlist must already be set by a login or a refresh.
	 */
	private HashMap<String, String> findInHashMap(String name) {
		for(int i = 0; i< matchlist.size(); i++) {
			if(matchlist.get(i).get("name").equalsIgnoreCase(name)) {
				return matchlist.get(i);
			}
		}
		return null;
	}

	/**
	 * Shows one of the two page views or, for TAB_MEETING, starts or resumes the meeting; any
	 * other id changes nothing.
	 */
	private void selectTab(int tabId) {
		if (tabId == TAB_WELCOME) {
			viewTabWelcome.setVisibility(View.VISIBLE);
			viewTabPage2.setVisibility(View.GONE);
		} else if (tabId == TAB_PAGE_2) {
			viewTabWelcome.setVisibility(View.GONE);
			viewTabPage2.setVisibility(View.VISIBLE);
		} else if (tabId == TAB_MEETING) {
			ZoomSDK zoomSDK = ZoomSDK.getInstance();
			if(!zoomSDK.isInitialized()) {
				AlertDialogPopUp("WARNING!", getString(R.string.sdk_not_initialized));	
				return;
			}
			// Meetings open in MyMeetingActivity instead of the SDK's default meeting screen.
			ZoomSDK.getInstance().getZoomUIService().setNewMeetingUI(MyMeetingActivity.class);
			MeetingService meetingService = zoomSDK.getMeetingService();
			if (meetingService == null)
				return;

			// A new join starts only when the meeting service is idle; any other status brings the
			// existing meeting back to the front.
			if (meetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_IDLE) {
				viewTabWelcome.setVisibility(View.GONE);
				viewTabPage2.setVisibility(View.GONE);

				// Start a new meeting
				startMeeting();
			} else {
				// Return to the current meeting
				meetingService.returnToMeeting(this);
			}
			// Disables the activity transition animation.
			overridePendingTransition(0, 0);
			// Each entry into the meeting schedules another periodic session check on the shared
			// executor.
			sessionChecker();
		}
	}
	
	
	/**
	 * Cancelable dialog with a single OK button that just dismisses it; must be called on the UI
	 * thread.
	 */
	public void AlertDialogPopUp(String title,String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder .setCancelable(true)
		.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Runs a check at once and then every sessionTimer seconds after the previous run ends.
	 * sessionTimer must be positive, because scheduleWithFixedDelay throws
	 * IllegalArgumentException for a delay of zero or less. Runs are skipped while no session is
	 * stored.
	 */
	private void sessionChecker() {
		service.scheduleWithFixedDelay(new Runnable(){
			@Override
			public void run() {
				if(session.isLoggedIn()) {
					AutoSessionChecker checker = new AutoSessionChecker();
					checker.execute(session.getUserDetails().get("username"), (new DeviceUuidFactory(getApplicationContext()).getDeviceUuid()).toString());
				} 
			} 
		}, 0, sessionTimer, TimeUnit.SECONDS);
	}

	@Override
	protected void onDestroy() {
		ZoomSDK zoomSDK = ZoomSDK.getInstance();
		// Shutting down the executor also stops the session checks, because a scheduled executor
		// drops periodic tasks after shutdown by default.
		if(!service.isTerminated()) {
			service.shutdown();
		}
		if (zoomSDK.isInitialized()) {
			MeetingService meetingService = zoomSDK.getMeetingService();
			meetingService.removeListener(this);
		}
		if (appUpdateManager != null) {
			appUpdateManager.unregisterListener(installStateUpdatedListener);
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		overridePendingTransition(0, 0);

		String action = intent.getAction();
		// Only the return-from-meeting action switches tabs; without a tabId extra the user lands
		// on the match page.
		if (ACTION_RETURN_FROM_MEETING.equals(action)) {
			int tabId = intent.getIntExtra(EXTRA_TAB_ID, TAB_PAGE_2);
			selectTab(tabId);
		}
	}

	@Override
	public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
		Log.e("ERORORORORORRO",String.valueOf(errorCode)+ " "+ ZoomSDK.getInstance().getVersion(getApplicationContext()));
		// A zero errorCode means success; any other code leaves sign-in disabled and the progress
		// overlay showing.
		if (errorCode != 0) {
			AlertDialogPopUp("ERROR!", "Failed to initialize " + "System SDK. Error: " + errorCode + ", internalErrorCode= "
					+ internalErrorCode);
		} else {
			signInButton.setText(R.string.sign_in_button_text);
			signInButton.setEnabled(true);
			linProgress.setVisibility(View.GONE);
			// The activity starts listening for meeting status only after the SDK is ready.
			registerMeetingServiceListener();
		}
	}

	@Override
	public void onZoomAuthIdentityExpired() {

	}

	/**
	 * Registers this activity for meeting status callbacks; onDestroy removes the listener again.
	 */
	private void registerMeetingServiceListener() {
		ZoomSDK zoomSDK = ZoomSDK.getInstance();
		MeetingService meetingService = zoomSDK.getMeetingService();
		if (meetingService != null) {
			meetingService.addListener(this);
		}
	}

	/**
	 * Joins the selected match's meeting using the number and password from its auth token,
	 * then applies the meeting settings.
	 */
	public void startMeeting() {
		
		ZoomSDK zoomSDK = ZoomSDK.getInstance();
		if(!zoomSDK.isInitialized()) {
			AlertDialogPopUp("ERROR!", getString(R.string.sdk_not_initialized));	
			return;
		}
		MeetingService meetingService = zoomSDK.getMeetingService();
		JoinMeetingOptions opts = new JoinMeetingOptions();
		opts.no_driving_mode = true;
		opts.no_webinar_register_dialog = true;
		opts.no_titlebar = true;
		opts.no_bottom_toolbar = true;
		opts.no_invite = true;
		opts.no_meeting_error_message = true;

		JoinMeetingParams params = new JoinMeetingParams();
		// The auth_token from getdetails must hold the meeting number and password separated by a
		// comma; for example, 123,abc gives meetingNo 123 and password abc.
		String[] meetingDetailsFromToken = selectedMatchData.get("auth_token").split(",");
		params.password = meetingDetailsFromToken[1];
		params.meetingNo = meetingDetailsFromToken[0];

		//display name setter
		try {
			// Builds base…suffix, where the suffix is derived from base…meetingNo; for the base
			// FSTV…u1…m1 the name becomes FSTV…u1…m1… followed by five letters. If deriving the
			// suffix throws, DISPLAY_NAME keeps its previous value.
			DISPLAY_NAME = T_DISPLAY_NAME+"\u2026"+GetNewDisplayName(T_DISPLAY_NAME+"\u2026"+meetingDetailsFromToken[0]);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		params.displayName = DISPLAY_NAME;


		ZoomSDK.getInstance().getZoomUIService().enableHideSelfView(true);
		ZoomSDK.getInstance().getZoomUIService().enableMinimizeMeeting(false);
		meetingService.joinMeetingWithParams(getApplicationContext(), params, opts);

		// Settings go to the SDK's shared settings helper after the join request. Users join muted
		// with video off, and without a preview, the audio dialog, chat or copy-link. Join and
		// leave tips and participants without video are hidden.
		MeetingSettingsHelper meetingSettingsHelper = zoomSDK.getMeetingSettingsHelper();
		meetingSettingsHelper.setNoUserJoinOrLeaveTipEnabled(true);
		meetingSettingsHelper.setHideNoVideoUsersEnabled(true);
		meetingSettingsHelper.setSwitchVideoLayoutUserCountThreshold(2);
		meetingSettingsHelper.enable720p(true);
		meetingSettingsHelper.setMuteMyMicrophoneWhenJoinMeeting(true);
		meetingSettingsHelper.setVideoAspectRatio(VideoAspectRatioType.Original);
		meetingSettingsHelper.disableShowVideoPreviewWhenJoinMeeting(true);
		meetingSettingsHelper.enableForceAutoStartMyVideoWhenJoinMeeting(false);
		meetingSettingsHelper.disableCopyMeetingUrl(true);
		meetingSettingsHelper.disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(true);
		meetingSettingsHelper.disableChatUI(true);
		meetingSettingsHelper.setAlwaysShowMeetingToolbarEnabled(false);
		meetingSettingsHelper.setTurnOffMyVideoWhenJoinMeeting(true);
	}

	/**
	 * Keeps only the ASCII letters of the Dolphin.encrypt output and returns the last five; for
	 * example, ab1Cd-EfG9h reduces to abCdEfGh and yields dEfGh. With fewer than five letters
	 * substring throws, and startMeeting catches it.
	 */
	public String GetNewDisplayName(String tempstring) throws Exception {
		String ts = Dolphin.encrypt(tempstring).replaceAll("[^a-zA-Z]", "");
		return ts.substring(ts.length() - 5);
	}

	@Override
	public void onBackPressed() {
		// Back ends the whole process after the normal back handling, instead of leaving it in the
		// background.
		super.onBackPressed();
		final int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
	}

	@Override
	public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
		// A failed join with error code 4 is reported to the user as the SDK version being too
		// low.
		if (meetingStatus == MeetingStatus.MEETING_STATUS_FAILED
				&& errorCode == 4) {
			Toast.makeText(this, getString(R.string.sdk_version_too_low), Toast.LENGTH_LONG).show();
		}

		// The idle, failed and disconnecting states all return the user to the match page.
		if (meetingStatus == MeetingStatus.MEETING_STATUS_IDLE
				|| meetingStatus == MeetingStatus.MEETING_STATUS_FAILED) {
			selectTab(TAB_PAGE_2);
		}

		// Waiting for the host triggers the same refresh as the refresh button.
		if (meetingStatus == MeetingStatus.MEETING_STATUS_WAITINGFORHOST) {
			function_refreshMatchList();
		}

		if (meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING) {
			selectTab(TAB_PAGE_2);
		}

		// When the client is placed in a waiting room, it leaves the meeting at once.
		if (meetingStatus == MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM) {
			ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(true);
		}
	}

	@Override
	public void onMeetingParameterNotification(MeetingParameter meetingParameter) {
	}

	/**
	 * Reads the portal response. Success 1 appends /init.php and success 2 appends /static.php to
	 * both url and url2, and sched is stored unchanged, so a url of X gives X/init.php. Any other
	 * success value, or JSON that fails to parse, leaves BaseURL as it was.
	 */
	private void setBaseURLs(Object obj) {
		try {
			JSONObject tempResult = new JSONObject(obj.toString());
			String base_url, session_url;
			if(tempResult.getInt("success")==1) {
				base_url = tempResult.getString("url") + "/init.php";
				session_url = tempResult.getString("url2") + "/init.php";
				BaseURL.setURL(base_url);
				BaseURL.setSessionURL(session_url);
				BaseURL.setScheduleURL(tempResult.getString("sched"));
			} else if(tempResult.getInt("success")==2) {
				base_url = tempResult.getString("url") + "/static.php";
				session_url = tempResult.getString("url2") + "/static.php";
				BaseURL.setURL(base_url);
				BaseURL.setSessionURL(session_url);
				BaseURL.setScheduleURL(tempResult.getString("sched"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts appid=1 to the portal address and returns true whenever any response arrives, even one
	 * that setBaseURLs cannot use; it returns false only for a null response. Called from
	 * AttemptLogin's background thread.
	 */
	private boolean getPortal(String tempurl) {
		JSONParser jsonParser = new JSONParser();
		ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("appid", "1"));
		Object obj = jsonParser.makeHttpRequest(tempurl, "POST", param);
		if(obj!=null) {
			setBaseURLs(obj);
			return true;
		}
		return false;
	}





	////////////////////////////////////////////////////////////////////


	private ArrayList<HashMap<String, String>> matchlist;



	/**
	 * Replaced by updateList for each new list; read by the grid click handler.
	 */
	private CustomAdapter customAdapter;
	private GridView datalist;
	private TextView vNumber;

	// get details function
	private String getdetails(String val) throws Exception {
		// Wraps Dolphin.decrypt for each match's auth_token, matchid and pass fields; any
		// exception propagates to the list parser, which then shows a connectivity error.
		return Dolphin.decrypt(val);
	}
	
	
	/**
	 * Grid adapter over the list of match maps; each cell shows the name and an online or offline
	 * icon, depending on whether active is 1.
	 */
	class CustomAdapter extends BaseAdapter{
		ArrayList<HashMap<String,String>> arrayList;
		public CustomAdapter(ArrayList<HashMap<String, String>> temphash) {
			arrayList = temphash;
		}
		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int i) {
			// Returns the name string, not the map; the click handler relies on this to find the
			// row again.
			return arrayList.get(i).get("name");
		}

		@Override
		public long getItemId(int i) {
			// Ids are not used; every item reports 0.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			View view1 = getLayoutInflater().inflate(R.layout.customlayout,null);
			TextView matchname = (TextView) view1.findViewById(R.id.matchname);
			ImageView online_indicator = (ImageView) view1.findViewById(R.id.online_indicator);
			if(arrayList.get(i).get("active").equals("1")) {
				online_indicator.setImageResource(R.drawable.online);
			} else {
				online_indicator.setImageResource(R.drawable.offline);
			}
			matchname.setText(arrayList.get(i).get("name"));
			return view1;
		}
	}
	
	/**
	 * Each new list gets a fresh adapter, so the grid shows the current matchlist.
	 */
	private void updateList() {
		customAdapter = new CustomAdapter(matchlist);
		datalist.setAdapter(customAdapter);
	}

	// Displays an indefinite {@link Snackbar} whose "Install" action completes the downloaded update.

	private void popupSnackbarForCompleteUpdate() {
		// The snackbar stays until acted on; Install calls completeUpdate to install the
		// downloaded flexible update.
		Snackbar snackbar =
				Snackbar.make(
						findViewById(R.id.server_account_expiry_message),
						"New app is ready!",
						Snackbar.LENGTH_INDEFINITE);
		snackbar.setAction("Install", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (appUpdateManager != null) {
					appUpdateManager.completeUpdate();
				}
			}
		});
		snackbar.setActionTextColor(
				getResources().getColor(us.zoom.videomeetings.R.color.zm_half_translucent_white));
		snackbar.show();
	}

	
	/**
	 * Fetches the match list again from the main URL with the stored credentials, then rebuilds
	 * matchlist and the grid.
	 */
	class RefreshList extends AsyncTask {
		JSONParser jsonParser;
		JSONArray matcharray;

		/**
		 * Shows the progress overlay as soon as the task is created, before execute is called.
		 */
		public RefreshList() {
			loadingTxt.setText(R.string.refreshing_matchlist_text);
			linProgress.setVisibility(View.VISIBLE);
		}

		@Override
		protected Object doInBackground(Object[] args) {

			jsonParser = new JSONParser();
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

			String pass = (String) args[1];
			String usernameEditText = (String) args[0];

			params.add(new BasicNameValuePair("username", usernameEditText));
			params.add(new BasicNameValuePair("password", pass));
			params.add(new BasicNameValuePair("req", "refresh"));

			params.add(new BasicNameValuePair("uuid", (new DeviceUuidFactory(getApplicationContext()).getDeviceUuid()).toString()));
			params.add(new BasicNameValuePair("device", "android"));
			params.add(new BasicNameValuePair("appid", "1"));
			params.add(new BasicNameValuePair("edch", "1"));

			// The request goes to BaseURL.getURL(), so a login must already have resolved the
			// portal URLs.
			return jsonParser.makeHttpRequest(BaseURL.getURL(), "POST", params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// jsonParser was created in doInBackground, which has finished before this runs.
			jsonParser.closeConnection();
			try {
				JSONObject newResult = new JSONObject(result.toString());
				matcharray = newResult.getJSONArray("matchlist");
				// A new list replaces the old one, so the grid and findInHashMap see only the
				// latest rows.
				matchlist = new ArrayList<HashMap<String,String>>();
				matchlist.clear();
				for(int i=0;i<matcharray.length();i++) {
					HashMap<String,String> matchlistmap = new HashMap<String, String>();
					JSONObject matchobject = new JSONObject(matcharray.getString(i));
					matchlistmap.put("auth_token", getdetails(matchobject.getString("auth_token")));
					matchlistmap.put("matchid",getdetails(matchobject.getString("matchid")));
					matchlistmap.put("pass", getdetails(matchobject.getString("pass")));
					matchlistmap.put("name",matchobject.getString("name"));
					matchlistmap.put("active", matchobject.getString("active"));
					matchlistmap.put("schedule",matchobject.getString("schedule"));
					matchlist.add(matchlistmap);
				}
				updateList();
				loadingTxt.setText(R.string.loading_label);
				linProgress.setVisibility(View.GONE);
			} catch (JSONException e) {
				e.printStackTrace();
				linProgress.setVisibility(View.GONE);
				AlertDialogPopUp("ERROR!",getString(R.string.connectivity_issue));
			} catch(Exception e) {
				e.printStackTrace();
				linProgress.setVisibility(View.GONE);
				AlertDialogPopUp("ERROR!",getString(R.string.connectivity_issue));
			}
		}

	}

	/**
	 * Asks the session URL whether this username and device UUID still hold a valid session.
	 */
	class AutoSessionChecker extends AsyncTask {
		JSONParser jsonParser;
		
		public AutoSessionChecker() {
			this.jsonParser = new JSONParser();
		}

		@Override
		protected Object doInBackground(Object[] args) {

			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			String send_uuid = (String) args[1];
			String username = (String) args[0];

			params.add(new BasicNameValuePair("username", username));
			params.add(new BasicNameValuePair("uuid", send_uuid));
			params.add(new BasicNameValuePair("req", "session"));

			return jsonParser.makeHttpRequest(BaseURL.getSessionURL(), "POST", params);
		}

		@Override
		protected void onPostExecute(Object result) {
			try {
				JSONObject newResult = new JSONObject(result.toString());
				// Success 0 marks the session as no longer valid. Only then, and only while the
				// user is in a meeting, the client leaves the meeting, stops further checks and
				// closes the activity.
				if(newResult.getInt("success")==0) {
					MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
					if(meetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
						meetingService.leaveCurrentMeeting(true);
						service.shutdown();
						finish();
					}
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Fetches the SDK JWT from the appkey_base_url resource and initializes ZoomSDK with it.
	 */
	class AttemptAppKeys extends AsyncTask {
		JSONObject json;
		Bundle savedInstanceState;
		ZoomSDK zoomSDK;
		Activity act;
		public AttemptAppKeys(Bundle savedInstanceState, ZoomSDK zoomSDK) {
			this.savedInstanceState = savedInstanceState;
			this.zoomSDK = zoomSDK;
		}
		
		@Override
		protected Object doInBackground(Object[] objects) {
			
			JSONParser jsonParser = new JSONParser();
			ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
			param.add(new BasicNameValuePair("token", "1"));
			param.add(new BasicNameValuePair("appid","1"));
			json = jsonParser.makeHttpRequest(getResources().getString(R.string.appkey_base_url),"POST",param);
			return json;
		}

		@Override
		protected void onPostExecute(Object result) {
			try {
				// With no response, the app shows a toast and ends its own process.
				if(result == null) {
					Toast.makeText(getApplicationContext(),"Something went wrong. Please check your Internet connection and try again...",Toast.LENGTH_LONG).show();
					final int pid = android.os.Process.myPid();
					android.os.Process.killProcess(pid);
					throw new NullPointerException();
				}
				JSONObject newResult = new JSONObject(result.toString());
				if(newResult.length()!=0) {
					if(newResult.getInt("success")==1) {
						// Both lookups discard their values, but they throw JSONException when
						// sessid or sesssec is missing, which skips initialization.
						newResult.getString("sessid");
						newResult.getString("sesssec");
						String DYN_JWT = newResult.getString("sessjt");

						// Initialization runs only on a fresh start, not when the activity is
						// recreated from saved state; its result arrives in
						// onZoomSDKInitializeResult.
						if (savedInstanceState == null) {
							ZoomSDKInitParams zoomSDKInitParams = new ZoomSDKInitParams();
							zoomSDKInitParams.jwtToken = DYN_JWT;
							zoomSDKInitParams.domain = "zoom.us";
							zoomSDK.initialize(MainActivity.this, MainActivity.this, zoomSDKInitParams);
							signInButton.setText(R.string.sign_in_button_text);
							signInButton.setEnabled(true);
						}
						// Covers a recreated activity whose SDK is already initialized: sign-in is
						// enabled and the meeting listener is registered again.
						if (zoomSDK.isInitialized()) {
							if(!signInButton.isEnabled()) {
								signInButton.setEnabled(true);	
							}
							
							registerMeetingServiceListener();
						}
					} else {
						AlertDialogPopUp("ERROR!",getString(R.string.token_fetch_failed));
					}
				} else {
					AlertDialogPopUp("ERROR!",getString(R.string.connectivity_issue));
				}
			} catch(JSONException e) {
				e.printStackTrace();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Runs on the UI thread before doInBackground and shows the initializing overlay.
		 */
		protected void onPreExecute() {
			loadingTxt.setText(getString(R.string.initializing_text));
 			linProgress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

	}
	
	/**
	 * Signs in: resolves the server URLs through the portal and posts the credentials with device
	 * and version data. On success it fills the match list and the schedule page, and it may start
	 * an update check.
	 */
	class AttemptLogin extends AsyncTask {
		JSONObject json;
		JSONArray matcharray;
		JSONParser jsonParser;
		
		@Override
		protected Object doInBackground(Object[] objects) {
			// These defaults are sent if the package info lookup fails.
			int versionCode = 0;
			String versionName="0";
			try {
				versionCode = getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
				versionName = getPackageManager().getPackageInfo(getPackageName(),0).versionName;
			}
			catch(Exception e){

			}

			String uuid = (String) objects[2];
			String password = objects[1].toString().trim();
			String usernameEditText = objects[0].toString().trim();
			// Credentials are saved to the session before the server answers, so they are stored
			// even when the login is rejected.
			session.createLoginSession(usernameEditText, password);

			ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
			param.add(new BasicNameValuePair("username", usernameEditText));
			param.add(new BasicNameValuePair("password", password));
			param.add(new BasicNameValuePair("uuid", uuid));
			param.add(new BasicNameValuePair("version_no", Integer.toString(versionCode)));
			param.add(new BasicNameValuePair("device", "android"));
			param.add(new BasicNameValuePair("req", "login"));
			param.add(new BasicNameValuePair("appid", "1"));
			param.add(new BasicNameValuePair("edch", "1"));
			

			json = new JSONObject();
			jsonParser = new JSONParser();
			
			final String versionLabel = "v"+versionName;
			// vNumber is a view, so this background method sets the label on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					vNumber.setText(versionLabel);
				}
			});
			// If the portal gives no response, json stays an empty object and onPostExecute
			// reports a connectivity issue.
			if(getPortal(getResources().getString(R.string.base_url))) {
				json = jsonParser.makeHttpRequest(BaseURL.getURL(),"POST",param);
			}

			return json;
		}

		@Override
		protected void onPostExecute(Object result) {
			linProgress.setVisibility(View.GONE);
			loadingTxt.setText("");
			// jsonParser was assigned in doInBackground.
			jsonParser.closeConnection();
			try {
				JSONObject newResult = new JSONObject(result.toString());
				if(newResult.length()!=0) {
					// Success 2 means a valid login; 3 opens the server's url in an external
					// viewer; any other value shows the server's message.
					if(newResult.getInt("success")==2) {
						matcharray = newResult.getJSONArray("matchlist");
						matchlist = new ArrayList<HashMap<String,String>>();
						for(int i=0;i<matcharray.length();i++) {
							HashMap<String,String> matchlistmap = new HashMap<String, String>();
							JSONObject matchobject = new JSONObject(matcharray.getString(i));
							matchlistmap.put("auth_token", getdetails(matchobject.getString("auth_token")));
							matchlistmap.put("matchid", getdetails(matchobject.getString("matchid")));
							matchlistmap.put("pass", getdetails(matchobject.getString("pass")));
							matchlistmap.put("name",matchobject.getString("name"));
							matchlistmap.put("active", matchobject.getString("active"));
							matchlistmap.put("schedule",matchobject.getString("schedule"));
							matchlist.add(matchlistmap);
						}
						updateList();
						// svrnum becomes the interval in seconds that sessionChecker uses.
						sessionTimer = newResult.getInt("svrnum");
						
						server_account_expiry_message.setText(newResult.getString("message"));
						account_personal_message.setText(newResult.getString("per_msg"));

						// For username u1 and accmanager m1 this gives FSTV…u1…m1, which
						// startMeeting extends with a per-meeting suffix.
						DISPLAY_NAME = "FSTV\u2026" + newResult.getString("username") + "\u2026" + newResult.getString("accmanager");
						T_DISPLAY_NAME = DISPLAY_NAME;

						COMMENTARY_ENABLED = newResult.getInt("comm_enabled");

						// TAB_PAGE_2 only swaps views, so the WebView setup below applies to the
						// now visible match page.
						selectTab(TAB_PAGE_2);
						scheduleView.getSettings().setJavaScriptEnabled(true);
						scheduleView.clearCache(true);
						// Initial scale 1, together with overview mode and a wide viewport, lays
						// out the schedule page to fit the view width.
						scheduleView.setInitialScale(1);
						scheduleView.getSettings().setLoadWithOverviewMode(true);
						scheduleView.getSettings().setUseWideViewPort(true);
						scheduleView.setBackgroundColor(Color.TRANSPARENT);
						// Both error callbacks end in the empty legacy overload, so page load
						// errors are ignored.
						scheduleView.setWebViewClient(new WebViewClient() {

							@Override
							public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
							}

							@TargetApi(Build.VERSION_CODES.M)
							@Override
			                public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
			                    // Redirect to the deprecated overload
			                    onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
			                }
						});
						scheduleView.loadUrl(getScheduleViewUrl());
						// uFlag 1 starts a flexible in-app update check through Play Core.
						if(newResult.getInt("uFlag")==1) {
							//start update
							appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
							// Create a listener to track request state updates.
							installStateUpdatedListener = new InstallStateUpdatedListener() {
								@Override
								public void onStateUpdate(InstallState state) {
									// A finished download prompts the user to install; once the
									// update is installed, the listener removes itself.
									if (state.installStatus() == InstallStatus.DOWNLOADED) {
										popupSnackbarForCompleteUpdate();
									} else if (state.installStatus() == InstallStatus.INSTALLED){
										if (appUpdateManager != null){
											appUpdateManager.unregisterListener(installStateUpdatedListener);
										}

									}
								}
							};
							appUpdateManager.registerListener(installStateUpdatedListener);
							appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
								@Override
								public void onSuccess(AppUpdateInfo appUpdateInfo) {
									// An available flexible update is started with RC_APP_UPDATE;
									// an update already downloaded earlier goes straight to the
									// install prompt.
									if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
											&& appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
										try {
											appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, MainActivity.this, RC_APP_UPDATE);
										} catch (IntentSender.SendIntentException e) {
											e.printStackTrace();
										}
									} else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED){
										popupSnackbarForCompleteUpdate();
									}
								}
							});
						}//end update
					} else if(newResult.getInt("success")==3) {
						final Intent viewIntent =
								new Intent(Intent.ACTION_VIEW,
										Uri.parse(newResult.getString("url")));
						// NEW_TASK is required because the intent is started from the application
						// context, not the activity.
						viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(viewIntent);
					} else { 
						AlertDialogPopUp("ERROR!",newResult.getString("message"));
					}
				} else {
					AlertDialogPopUp("ERROR!",getString(R.string.connectivity_issue));
				}
			}
			catch(JSONException e) {
				e.printStackTrace();
				AlertDialogPopUp("ERROR!",getString(R.string.connectivity_issue));
			}
			catch(Exception e) {
				e.printStackTrace();
				AlertDialogPopUp("ERROR!",getString(R.string.connectivity_issue));
			}
		}
		
		@Override
		protected void onPreExecute() {
			// Shows the logging-in overlay on the UI thread before the request starts.
			loadingTxt.setText(R.string.logging_in_text);
 			linProgress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
	}
}
