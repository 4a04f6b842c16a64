/*
 * Shows one level of a folder tree in a vertical RecyclerView; the tree arrives as a JSON array
 * string under the "Channels" argument. Tapping a folder that holds links joins them into a
 * comma-separated id string and asks the host to open the video list. Tapping any other folder
 * re-serializes its child folders and asks the host to open another instance of this fragment, so
 * the tree is walked one screen per level.
 */
package com.raltenix.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltenix.Adapter.ChannleListAdapter;
import com.raltenix.Common.GlobalClass;
import com.raltenix.Common.RecyclerTouchListener;
import com.raltenix.DashboardActivity;
import com.raltenix.Interface.ClickListener;
import com.raltenix.Interface.FragmentChangeInteface;
import com.raltenix.Model.folders;
import com.raltenix.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FolderListFragment extends Fragment {
    Activity activity;
    @Bind(R.id.rvChannleList)
    RecyclerView rvChannleList;
    GlobalClass globalClass;
    @Bind(R.id.llMain)
    LinearLayout llMain;
    private ArrayList<folders> channels = new ArrayList<>();
    private FragmentChangeInteface fragmentChangeInteface;

    private ChannleListAdapter adapter;

    public FolderListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_folder_list, container, false);
        // Binding must come before init and clickEvent, which both use the bound views.
        ButterKnife.bind(this, view);
        init();
        clickEvent();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Pushes the "header" argument to the dashboard title once the view exists.
        super.onViewCreated(view, savedInstanceState);
        ((DashboardActivity) activity).setTxtHeader(getArguments().getString("header"));
    }

    public void init() {

        Gson gson = new Gson();
        // Gson turns the parsed array back into a list of folders; the TypeToken keeps the generic
        // element type that a plain class literal would lose.
        String Channels = getArguments().getString("Channels", "");

        JsonParser jsonParser = new JsonParser();
        JsonArray jsonArray = (JsonArray) jsonParser.parse(Channels);
        channels = gson.fromJson(jsonArray, new TypeToken<ArrayList<folders>>() {
        }.getType());

        // The adapter gets this very list, so positions in the click handler index the same
        // objects that are shown.
        adapter = new ChannleListAdapter(channels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvChannleList.setLayoutManager(layoutManager);
        rvChannleList.setAdapter(adapter);
    }

    public void clickEvent() {


        // An empty listener still makes the root clickable, so taps on its blank area are consumed
        // here.
        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        rvChannleList.addOnItemTouchListener(new RecyclerTouchListener(activity, rvChannleList, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                //Values are passing to activity & to fragment as well
                if (channels.get(position).Links.size() > 0) {
                    // Joins the links in order with commas: links a, b and c give "a,b,c", which
                    // the video list sends as one id parameter.
                    String videoId = "";
                    for (int i = 0; i < channels.get(position).Links.size(); i++) {
                        if (i == 0) {
                            videoId = channels.get(position).Links.get(i);
                        } else {
                            videoId = videoId + "," + channels.get(position).Links.get(i);
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("videoId", videoId);
                    bundle.putString("header", channels.get(position).name);


                    // Asks the host to show the video list, passing the joined ids and the folder
                    // name as its header.
                    fragmentChangeInteface.itemClick("VideoListFragment", bundle);
                } else {
                    // Folders without links are treated as holding subfolders; these are written
                    // back to the JSON array form that init parses, so the next level opens with
                    // this same code.
                    Gson gson = new GsonBuilder().create();
                    JsonElement element = gson.toJsonTree(channels.get(position).Channels, new TypeToken<ArrayList<folders>>() {
                    }.getType());

                    JsonArray Channels = element.getAsJsonArray();
                    Bundle bundle = new Bundle();
                    bundle.putString("Channels", Channels.toString());
                    bundle.putString("header", channels.get(position).name);
                    fragmentChangeInteface.itemClick("FolderListFragment", bundle);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Both casts throw ClassCastException unless the host is a DashboardActivity that
        // implements FragmentChangeInteface; init and the click handler depend on the fields set
        // here.
        fragmentChangeInteface = (FragmentChangeInteface) activity;
        globalClass = ((DashboardActivity) activity).globalClass;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // Kept on the back stack, this fragment outlives its view; drop the bound views with it.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
