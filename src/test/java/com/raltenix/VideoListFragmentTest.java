/*
 * Tests the video list reached by tapping a folder of links. A local YouTube Data API server is
 * started before each test and closed after it, and ServiceGenerator's shared builder is pointed
 * at that server. The database holds one folder, Kids Songs, with vid001 and vid002. The tests
 * check row contents, request failures before and after the list is left, playing and sharing a
 * video, duration formatting, and the bearer header of an authorised service.
 */
package com.raltenix;

import static com.raltenix.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.raltenix.Adapter.VideoListAdapter;
import com.raltenix.Common.ServiceGenerator;
import com.raltenix.Interface.WebserviceApi;
import com.raltenix.Model.Videos.VideosResponce;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import stubs.YouTubeDataApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {

    private YouTubeDataApiStandIn youTube;
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity activity;

    @Before
    public void setUp() throws Exception {
        youTube = new YouTubeDataApiStandIn(YouTubeDataApiStandIn.SAMPLE_VIDEOS);
        // The endpoint is set before any activity starts, so every video request in the test goes
        // to this server unless a test points it elsewhere.
        ServiceGenerator.builder.setEndpoint(youTube.url());
        freshClient();
        setReadAllowed(true);
        setData("{\"channels\":[{\"name\":\"Kids Songs\",\"links\":[\"vid001\",\"vid002\"]}]}");
    }

    @After
    public void tearDown() {
        youTube.close();
    }

    /** Starts the app and taps its folder of videos; returns the video list. */
    private RecyclerView openVideoFolder() {
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.rvChannleList) != null);
        tapRow(activity.findViewById(R.id.rvChannleList), 0);
        // The video list is returned at once and may still be empty; callers wait for rows
        // themselves.
        return activity.findViewById(R.id.rvVideoList);
    }

    private RecyclerView loadedVideoList() {
        RecyclerView videos = openVideoFolder();
        // Two rows, one for each id in the folder, mean the response has been bound to the list.
        waitFor(() -> videos.getChildCount() == 2);
        return videos;
    }

    @Test
    public void rowsShowTitleDurationAndThumbnail() {
        RecyclerView videos = loadedVideoList();
        assertEquals(View.GONE, activity.findViewById(R.id.flProgressBar).getVisibility());
        assertEquals("Twinkle Twinkle Little Star", text(videos.getChildAt(0), R.id.txtVideoName));
        // Hours appear only when the video has any: the first row reads 01:02:03 and the second
        // reads 04:05.
        assertEquals("01:02:03", text(videos.getChildAt(0), R.id.txtVideoLength));
        assertEquals("Wheels on the Bus", text(videos.getChildAt(1), R.id.txtVideoName));
        assertEquals("04:05", text(videos.getChildAt(1), R.id.txtVideoLength));
        ImageView thumb = videos.getChildAt(0).findViewById(R.id.ivThumb);
        // Thumbnails load asynchronously from the server's /thumbnails path, so each one needs its
        // own wait.
        waitFor(() -> thumb.getDrawable() != null);
        // vid002 has no standard-size thumbnail, only medium and high.
        ImageView otherSize = videos.getChildAt(1).findViewById(R.id.ivThumb);
        waitFor(() -> otherSize.getDrawable() != null);
    }

    @Test
    public void failedRequestShowsWentWrongAndNoConnectionNoInternet() {
        // Nothing normally listens on loopback port 1, so the connection is refused and the
        // request fails at once.
        ServiceGenerator.builder.setEndpoint("http://127.0.0.1:1");
        openVideoFolder();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.globalClass.wentWrong,
                message(ShadowAlertDialog.getLatestAlertDialog()));

        // After leaving the list, the network is removed and the folder is tapped again.
        // assertNotSame proves that a new alert appeared, and its text is NoInternet rather than
        // wentWrong.
        activity.onBackPressed();
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapRow(activity.findViewById(R.id.rvChannleList), 0);
        assertNotSame(failed, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.globalClass.NoInternet,
                message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    /** A server that takes the request and never answers; closing it fails the request. */
    private static ServerSocket silentServer() throws Exception {
        // Port 0 picks a free port. The system completes the connection into the backlog of 1 even
        // though accept is never called, so the request waits with no answer.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ServiceGenerator.builder.setEndpoint("http://127.0.0.1:" + silent.getLocalPort());
        return silent;
    }

    @Test
    public void failureAfterLeavingTheListShowsNoAlertOrWaitsForReturn() throws Exception {
        // The server is closed only after the back press, so the failure arrives after the list is
        // gone. The failor log line marks that the failure callback ran, and the test expects no
        // alert from it.
        try (ServerSocket silent = silentServer()) {
            openVideoFolder();
            activity.onBackPressed();
        }
        waitFor(() -> ShadowLog.getLogsForTag("failor").size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // In the second case the activity is paused, its state saved and then stopped before the
        // failure arrives. The wentWrong alert is expected only once the activity restarts and
        // resumes.
        try (ServerSocket silent = silentServer()) {
            tapRow(activity.findViewById(R.id.rvChannleList), 0);
            controller.pause().saveInstanceState(new Bundle()).stop();
        }
        waitFor(() -> ShadowLog.getLogsForTag("failor").size() == 2);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.globalClass.wentWrong,
                message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void tappingRowPlaysThatVideo() {
        // Tapping row 1 must start YouTube's standalone player for vid002 with the app's API key.
        tapRow(loadedVideoList(), 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.youtube.api.StandalonePlayerActivity.START", play.getAction());
        assertEquals("vid002", play.getStringExtra("video_id"));
        assertEquals(activity.getString(R.string.API_key), play.getStringExtra("developer_key"));
    }

    @Test
    public void shareIconSharesVideoLink() {
        // The share icon builds a plain-text send intent with the watch link of the row's video,
        // wrapped in a chooser titled Video Feed.
        loadedVideoList().getChildAt(0).findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Video Feed", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://www.youtube.com/watch?v=vid001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void durationFormats() {
        // getDuration needs no data, so an adapter over an empty list is enough.
        VideoListAdapter adapter = new VideoListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        // Each input is an ISO 8601 duration. PT2H gives 02:00:00 with zeroed minutes and seconds,
        // and PT45S gives 00:45, because hours are shown only when present.
        assertEquals("01:02:03", adapter.getDuration("PT1H2M3S"));
        assertEquals("02:00:00", adapter.getDuration("PT2H"));
        assertEquals("04:05", adapter.getDuration("PT4M5S"));
        assertEquals("12:00", adapter.getDuration("PT12M"));
        assertEquals("00:45", adapter.getDuration("PT45S"));
    }

    @Test
    public void authorisedServiceSendsBearerToken() {
        final AtomicReference<VideosResponce> answer = new AtomicReference<>();
        // createService with a token must send it in the Authorization header, with the lowercase
        // bearer prefix asserted below. The server records the last header it received.
        ServiceGenerator.createService(WebserviceApi.class, "t0ken").getVideos("snippet", "vid003", "key",
                new Callback<VideosResponce>() {
                    @Override
                    public void success(VideosResponce videosResponce, Response response) {
                        answer.set(videosResponce);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        fail(error.getMessage());
                    }
                });
        // waitFor idles the main looper, where Retrofit delivers the callback on Android, until
        // success has set the answer.
        waitFor(() -> answer.get() != null);
        assertEquals("bearer t0ken", youTube.lastAuthorization);
        assertEquals("vid003", answer.get().items.get(0).id);
    }
}
