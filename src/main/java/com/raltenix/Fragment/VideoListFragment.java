/*
 * Shows the YouTube videos whose ids arrive as one comma-separated "videoId" argument, listed in a
 * vertical RecyclerView. It fetches their snippet and content details with a Retrofit callback.
 * While the request runs, a progress frame replaces the list; either outcome hides the frame and
 * shows the list again, and a failure also raises an alert. Tapping a row opens that video in the
 * standalone YouTube player. The host must be a DashboardActivity that implements
 * FragmentChangeInteface, because onAttach casts it to both.
 */
package com.raltenix.Fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltenix.Adapter.VideoListAdapter;
import com.raltenix.Common.GlobalClass;
import com.raltenix.Common.RecyclerTouchListener;
import com.raltenix.Common.ServiceGenerator;
import com.raltenix.DashboardActivity;
import com.raltenix.Dialog.ProgressDialogFragment;
import com.raltenix.Dialog.SingleButtonAlert;
import com.raltenix.Interface.ClickListener;
import com.raltenix.Interface.DialogInterfaceClick;
import com.raltenix.Interface.FragmentChangeInteface;
import com.raltenix.Interface.WebserviceApi;
import com.raltenix.Model.Videos.VideoItems;
import com.raltenix.Model.Videos.VideosResponce;
import com.raltenix.R;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VideoListFragment extends Fragment {

    Activity activity;
    @Bind(R.id.rvVideoList)
    RecyclerView rvVideoList;
    @Bind(R.id.llMain)
    LinearLayout llMain;
    @Bind(R.id.flProgressBar)
    FrameLayout flProgressBar;
    private String videoId;
    private ArrayList<VideoItems> videoList = new ArrayList<>();
    private FragmentChangeInteface fragmentChangeInteface;
    private ProgressDialogFragment progressDialogFragment;
    GlobalClass globalClass;
    private VideoListAdapter adapter;

    public VideoListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        // Binding comes first because init and clickEvent use the bound views, and init may start
        // the request that later toggles them.
        ButterKnife.bind(this, view);
        init();
        clickEvent();
        return view;
    }

    //Set Header in DashBoard activity
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((DashboardActivity) activity).setTxtHeader(getArguments().getString("header"));
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Applies the header again after saved view state is restored.
        super.onViewStateRestored(savedInstanceState);
        ((DashboardActivity) activity).setTxtHeader(getArguments().getString("header"));
    }

    public void init() {
        videoId = getArguments().getString("videoId");
        ((DashboardActivity) activity).setTxtHeader(getArguments().getString("header"));
        // The adapter starts on the empty list; rows appear only after a successful fetch replaces
        // it.
        adapter = new VideoListAdapter(activity, videoList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvVideoList.setLayoutManager(layoutManager);
        rvVideoList.setAdapter(adapter);
        // Without a connection no request is made and the list stays empty, with only a cancelable
        // alert whose button does nothing.
        if (globalClass.checkInternetConnection()) {
            getVideos();
        } else {
            DialogFragment ds = new SingleButtonAlert(globalClass.NoInternet, new DialogInterfaceClick() {
                @Override
                public void dialogClick(String tag) {

                }
            });
            ds.setCancelable(true);
            ds.show(getFragmentManager(), "");
        }
    }

    public void clickEvent() {

        // An empty listener makes the root clickable, so taps on its blank area are consumed here.
        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        rvVideoList.addOnItemTouchListener(new RecyclerTouchListener(activity, rvVideoList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Play Youtube Video
                Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity, getResources().getString(R.string.API_key), videoList.get(position).id, 0, true, false);
                // The player intent starts at 0 ms with autoplay on and lightbox mode off. The id
                // is read from the current videoList field, so each tap maps to whatever list the
                // latest fetch installed.
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    //Load Videos
    public void getVideos() {
        flProgressBar.setVisibility(View.VISIBLE);
        rvVideoList.setVisibility(View.GONE);
        // A new client is built for each load; this overload passes no token, so it sets no
        // Authorization interceptor.
        WebserviceApi webserviceApi = ServiceGenerator.createService(WebserviceApi.class);
        // The ids go out as one comma-separated parameter, so a single request returns all the
        // videos of the folder.
        webserviceApi.getVideos("snippet,contentDetails", videoId, "YOUR_API_KEY", new Callback<VideosResponce>() {
            @Override
            public void success(VideosResponce videosResponce, Response response) {
                // Clearing empties the old list, which the old adapter still holds, before the
                // field is pointed at the response items. A new adapter is then needed because the
                // previous one holds the old list object.
                videoList.clear();
                videoList = videosResponce.items;
                adapter = new VideoListAdapter(activity, videoList);
                rvVideoList.setAdapter(adapter);
                flProgressBar.setVisibility(View.GONE);
                rvVideoList.setVisibility(View.VISIBLE);
            }

            @Override
            public void failure(RetrofitError error) {
                // Hiding the progress frame first means a failed load never leaves the spinner
                // showing.
                flProgressBar.setVisibility(View.GONE);
                rvVideoList.setVisibility(View.VISIBLE);
                Log.e("failor", "failor " + error.getMessage());
                // Once the user has left this list there is nothing to show the alert on.
                if (!isAdded()) {
                    return;
                }
                DialogFragment ds = new SingleButtonAlert(globalClass.wentWrong, new DialogInterfaceClick() {
                    @Override
                    public void dialogClick(String tag) {

                    }
                });
                ds.setCancelable(true);
                // Allows state loss, so a failure after the activity stopped shows on its return.
                getFragmentManager().beginTransaction().add(ds, "").commitAllowingStateLoss();
            }
        });
    }

    //Show ProgressDailog Box
    private void showProgressDailog(String message) {
        // Shows a non-cancelable progress dialog with the given message and keeps a reference so
        // hideProgressDialog can dismiss it.
        progressDialogFragment = new ProgressDialogFragment(message);
        progressDialogFragment.show(getFragmentManager(), "");
        progressDialogFragment.setCancelable(false);
    }

    // Hide ProgressDailog Box
    private void hideProgressDialog() {
        // A null reference means nothing was shown, and any exception thrown by dismiss is
        // swallowed.
        try {
            if (progressDialogFragment != null) {
                progressDialogFragment.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        fragmentChangeInteface = (FragmentChangeInteface) activity;
        // globalClass must be set here before init runs, since the connection check and both alert
        // messages come from it.
        globalClass = ((DashboardActivity) activity).globalClass;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
