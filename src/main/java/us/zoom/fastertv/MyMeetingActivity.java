/*
 * Shows the meeting layout. Its leave button asks the meeting SDK to leave the current meeting,
 * then brings MainActivity forward on its second tab and closes this screen.
 */
package us.zoom.fastertv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

/**
 * The meeting screen that MainActivity hands to the meeting SDK; leaving it leaves the meeting
 * and returns to MainActivity's match tab.
 */
public class MyMeetingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_meeting_layout);
		findViewById(R.id.btnLeaveZoomMeeting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
				// With no meeting service, the leave step is skipped, but the screen still returns
				// to MainActivity.
				if (meetingService != null) {
					meetingService.leaveCurrentMeeting(false);
				}
				Intent intent = new Intent(MyMeetingActivity.this, MainActivity.class);
				intent.setAction(Constants.ACTION_RETURN_FROM_MEETING);
				intent.putExtra(MainActivity.EXTRA_TAB_ID, MainActivity.TAB_PAGE_2);
				// CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and removes the screens
				// above it. The existing activity gets the intent in onNewIntent instead of a
				// second copy being made.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				// Finishing here keeps Back from returning to the meeting that was just left.
				finish();
			}
		});
	}
}
