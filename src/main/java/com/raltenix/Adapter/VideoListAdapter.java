/*
 * Shows videos in a RecyclerView, each row with a title, a duration, a thumbnail loaded by Picasso
 * and a share icon. onBindViewHolder reads one VideoItems entry per row, passes its ISO 8601
 * duration through getDuration for display, and picks the largest thumbnail available. The share
 * icon sends a watch link built from the video's id as plain text through the system chooser. The
 * chooser is started from the context given to the constructor.
 */
package com.raltenix.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltenix.Model.Videos.ThumbnailType;
import com.raltenix.Model.Videos.VideoItems;
import com.raltenix.Model.Videos.uTumbnails;
import com.raltenix.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.PlanViewHolder> {

    private ArrayList<VideoItems> videoList;
    private PlanViewHolder myHolder;
    private ViewGroup parent;
    private Context context;

    public VideoListAdapter(Context context, ArrayList<VideoItems> videoList) {
        this.videoList = videoList;
        this.context = context;
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_video_list, parent, false);
        this.parent = parent;
        return new PlanViewHolder(view);
    }


    @Override
    public void onBindViewHolder(PlanViewHolder holder, final int position) {
        myHolder = holder;
        // Any null field along these chains stops the rest of this block for the row. A recycled
        // holder can then keep the previous row's duration or image. The share listener below is
        // still set. A video without a standard-size thumbnail shows its high or medium one.
        try {
            myHolder.txtVideoName.setText(videoList.get(position).snippet.title);
            myHolder.txtVideoLength.setText(getDuration(videoList.get(position).contentDetails.duration));
            uTumbnails thumbnails = videoList.get(position).snippet.thumbnails;
            // If standard, high and medium are all null, thumbnail stays null and the load below
            // gets a null url.
            ThumbnailType thumbnail = thumbnails.standard != null ? thumbnails.standard
                    : thumbnails.high != null ? thumbnails.high : thumbnails.medium;
            // A null url clears the image and cancels the previous row's load.
            Picasso.with(context)
                    .load(thumbnail != null ? thumbnail.url : null)
                    .into(myHolder.ivThumb);

        } catch (Exception ex) {
            Log.e("Exception", "" + ex.getMessage());
        }
        // The listener is set on every bind, so a recycled holder drops the previous row's
        // listener. The position captured here is the one used when the icon is clicked.
        myHolder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareLink = "https://www.youtube.com/watch?v=" + videoList.get(position).id;
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareLink);
                // The chooser lets the user pick the app to share with, and it is titled with the
                // app name.
                context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.app_name)));
            }
        });

    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }


    public class PlanViewHolder extends RecyclerView.ViewHolder {

        private TextView txtVideoName;
        private TextView txtVideoLength;
        private ImageView ivThumb;
        private ImageView ivShare;


        public PlanViewHolder(View itemView) {
            super(itemView);

            txtVideoName = itemView.findViewById(R.id.txtVideoName);
            txtVideoLength = itemView.findViewById(R.id.txtVideoLength);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            ivShare = itemView.findViewById(R.id.ivShare);
        }

    }

    // Turns an ISO 8601 duration such as "PT1H2M3S" into "01:02:03" (or "mm:ss" under an hour)
    public String getDuration(String time) {
        String output = "";
        // Drops the leading "PT". A string shorter than two characters makes substring throw,
        // which the caller's try block catches.
        time = time.substring(2);
        int totalSeconds = 0;
        Object[][] units = new Object[][]{
                {"H", 3600},
                {"M", 60},
                {"S", 1},
        };

        for (int i = 0; i < units.length; i++) {
            // Trace for "1H2M3S": H is at index 1, so "1" adds 3600 and the text becomes "2M3S". M
            // then adds 120 and leaves "3S", and S adds 3, for 3723. A unit that is absent is
            // skipped, so "45S" gives 45.
            int index = time.indexOf((String) units[i][0]);
            if (index != -1) {
                String value = time.substring(0, index);
                // A value that is not a whole number, such as a fractional second count, makes
                // parseInt throw.
                totalSeconds += Integer.parseInt(value) * (Integer) units[i][1];
                // Removes the number and its letter so that the next unit's number starts at index
                // 0.
                time = time.substring(value.length() + 1);
            }
        }


        // Example: totalSeconds 3723 gives 1 h, 2 min, 3 s, shown as "01:02:03".
        // Hours are not capped, so 100 h shows as "100:00:00".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Under an hour the hours field is left out, so 45 seconds shows as "00:45".
        if (hours > 0)
            output = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        else
            output = String.format("%02d:%02d", minutes, seconds);

        return output;

    }
}
