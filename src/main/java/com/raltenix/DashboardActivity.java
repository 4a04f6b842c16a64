/*
 * Hosts a folder-and-video browser fed by a Firebase location. init loads a banner ad and, when
 * online, registers a listener that turns each snapshot into JSON and hands it to fillData.
 * fillData and the recursive getFolder build a tree of folders objects, which Gson turns into a
 * JSON string passed as the "Channels" argument to a root FolderListFragment in frame_middel.
 * Fragments then call itemClick to push deeper folder or video lists onto the back stack. No
 * connection at start, cancelled reads and parse failures each end in a single-button alert with
 * text from GlobalClass.
 */
package com.raltenix;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltenix.Common.GlobalClass;
import com.raltenix.Dialog.ProgressDialogFragment;
import com.raltenix.Dialog.SingleButtonAlert;
import com.raltenix.Fragment.FolderListFragment;
import com.raltenix.Fragment.VideoListFragment;
import com.raltenix.Interface.DialogInterfaceClick;
import com.raltenix.Interface.FragmentChangeInteface;
import com.raltenix.Model.ChannelsResponce;
import com.raltenix.Model.folders;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardActivity extends Activity implements FragmentChangeInteface {

    /**
     * Shown until the first snapshot has been handled, and frame_middel stays hidden until then.
     */
    @Bind(R.id.flProgressBar)
    FrameLayout flProgressBar;
    @Bind(R.id.frame_middel)
    public FrameLayout frame_middel;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.ivContactUs)
    ImageView ivContactUs;
    private ProgressDialogFragment progressDialogFragment;
    @Bind(R.id.txtHeader)
    TextView txtHeader;
    /**
     * The application object, cast in init. It supplies the connection check and every alert text
     * used here.
     */
    public GlobalClass globalClass;
    /**
     * Kept with valueEventListener so that onDestroy can remove the listener. It stays null when
     * there was no connection at start.
     */
    private Firebase ref;
    private ValueEventListener valueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Must run before init and clickEvent, because both use the bound views.
        ButterKnife.bind(this);

        init();
        clickEvent();
    }


    private void init() {

        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

        AdView mAdView = findViewById(R.id.adView);
        // The banner request is made before the connection check, so it is sent even when there is
        // no connection.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The cast needs the app's application class to be GlobalClass, or a ClassCastException is
        // thrown here.
        globalClass = (GlobalClass) getApplicationContext();

        flProgressBar.setVisibility(View.VISIBLE);
        frame_middel.setVisibility(View.GONE);

        if (globalClass.checkInternetConnection()) {
            // The Firebase client needs an Android context set before a reference is created.
            Firebase.setAndroidContext(this);
            ref = new Firebase("https://video-feed.example/");
            // addValueEventListener fires once with the current data and again on every later
            // change, so fillData runs each time, until onDestroy removes the listener.
            valueEventListener = ref.addValueEventListener(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    try {
                        // The value is a Map; it goes to fillData as JSON. A root with no data
                        // gives a null value here, so this throws and the maintenance alert below
                        // is shown.
                        fillData(new JSONObject((Map) snapshot.getValue()).toString());

                        // These lines run whenever fillData returns. fillData catches its own
                        // exceptions, so they also run after it has shown its own alert.
                        flProgressBar.setVisibility(View.GONE);
                        frame_middel.setVisibility(View.VISIBLE);
                        ivBack.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        Log.e("Exception", "Ex - " + ex.getMessage());

                        // The button callback does nothing, and setCancelable(true) also lets the
                        // user dismiss the alert with back.
                        DialogFragment ds = new SingleButtonAlert(globalClass.maintenance,
                                new DialogInterfaceClick() {
                                    @Override
                                    public void dialogClick(String tag) {
                                    }
                                });
                        ds.setCancelable(true);
                        ds.show(getFragmentManager(), "");
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    // Nothing hides the progress bar here, so it stays visible behind the alert.
                    Log.e("FirebaseError", "Er - " + firebaseError.getMessage());
                    DialogFragment ds = new SingleButtonAlert(globalClass.maintenance,
                            new DialogInterfaceClick() {
                                @Override
                                public void dialogClick(String tag) {
                                }
                            });
                    ds.setCancelable(true);
                    ds.show(getFragmentManager(), "");
                }
            });
        } else {
            // Without a connection no listener is registered, the progress bar stays visible and
            // onCreate makes no further attempt.
            DialogFragment ds = new SingleButtonAlert(globalClass.NoInternet,
                    new DialogInterfaceClick() {
                        @Override
                        public void dialogClick(String tag) {
                        }
                    });
            ds.setCancelable(true);
            ds.show(getFragmentManager(), "");
        }
    }

    private void clickEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts like the system back key: it pops one folder level, and at the root list it
                // leaves the activity.
                DashboardActivity.this.onBackPressed();
            }
        });

        ivContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the contact text from GlobalClass, and its button callback does nothing.
                DialogFragment ds = new SingleButtonAlert(globalClass.ContectUs,
                        new DialogInterfaceClick() {
                            @Override
                            public void dialogClick(String tag) {
                            }
                        });
                ds.setCancelable(true);
                ds.show(getFragmentManager(), "");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Otherwise later changes still call into this destroyed activity.
        if (ref != null) {
            ref.removeEventListener(valueEventListener);
        }
    }

    public void setTxtHeader(String HeaderText) {
        txtHeader.setText(HeaderText);
    }

    /**
     * fragmentName is matched case-insensitively. An unrecognised name begins a transaction but
     * never commits it, so nothing changes. Each level goes on the back stack, so back returns to
     * the previous list.
     */
    @Override
    public void itemClick(String fragmentName, Bundle bundle) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        if (fragmentName.equalsIgnoreCase("FolderListFragment")) {
            Fragment fragment = new FolderListFragment();
            fragment.setArguments(bundle);
            transaction.replace(R.id.frame_middel, fragment, "");
            transaction.addToBackStack("");
            transaction.commit();
        } else if (fragmentName.equalsIgnoreCase("VideoListFragment")) {
            Fragment fragment = new VideoListFragment();
            fragment.setArguments(bundle);
            transaction.replace(R.id.frame_middel, fragment, "");
            transaction.addToBackStack("");
            transaction.commit();
        }
    }

    private void fillData(String responce) {
        try {
            ChannelsResponce responceChannels = new ChannelsResponce();
            // The value must have a top-level "channels" array. Without it getJSONArray throws,
            // and the catch below shows the maintenance alert.
            JSONArray array = new JSONObject(responce).getJSONArray("channels");
            for (int i = 0; i < array.length(); i++) {
                JSONObject chnls = array.getJSONObject(i);

                // Each entry is parsed recursively, so the depth of nesting in the data sets the
                // depth of the tree.
                responceChannels.Channels.add(getFolder(chnls));
            }

            Gson gson = new GsonBuilder().create();
            // The TypeToken keeps the element type of the list, so Gson writes each folders
            // object, with its nested lists, into one JSON array.
            JsonElement element = gson.toJsonTree(responceChannels.Channels, new TypeToken<ArrayList<folders>>() {
            }.getType());
            JsonArray Channels = element.getAsJsonArray();

            Bundle bundle = new Bundle();
            // The receiving fragment gets the tree as a JSON string under "Channels" and its title
            // under "header".
            bundle.putString("Channels", Channels.toString());
            bundle.putString("header", getResources().getString(R.string.app_name));

            // A later tree replaces the whole stack. Without addToBackStack this is the bottom
            // fragment, so back from the root list finishes the activity.
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            Fragment fragment = new FolderListFragment();
            fragment.setArguments(bundle);
            transaction.replace(R.id.frame_middel, fragment, "");
            // commit schedules the replace, and it runs on the main thread afterwards rather than
            // at once.
            transaction.commit();
        } catch (Exception ex) {
            Log.e("Exception", "Ex - " + ex.getMessage());

            DialogFragment ds = new SingleButtonAlert(globalClass.maintenance,
                    new DialogInterfaceClick() {
                        @Override
                        public void dialogClick(String tag) {
                        }
                    });
            ds.setCancelable(true);
            ds.show(getFragmentManager(), "");
        }
    }

    // A folder holds either video links or nested sub-folders
    private folders getFolder(JSONObject chnls) {
        folders Folders = new folders();
        try {
            // A missing "name" throws before either list is read.
            Folders.name = chnls.getString("name");

            // "links" wins when both keys exist. An object with neither key makes getJSONArray
            // below throw.
            if (chnls.has("links")) {
                JSONArray linkArray = chnls.getJSONArray("links");
                for (int k = 0; k < linkArray.length(); k++) {
                    // toString stores each link as text, whatever JSON type it had.
                    Folders.Links.add(linkArray.get(k).toString());
                }
            } else {
                JSONArray array = chnls.getJSONArray("channels");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject subChnls = array.getJSONObject(i);
                    Folders.Channels.add(getFolder(subChnls));
                }
            }
        } catch (Exception ex) {
            // The partly filled folder is still returned and added by the caller, so parsing goes
            // on, and each failing object shows its own alert.
            Log.e("Exception", "Ex - " + ex.getMessage());
            DialogFragment ds = new SingleButtonAlert(globalClass.maintenance,
                    new DialogInterfaceClick() {
                        @Override
                        public void dialogClick(String tag) {
                        }
                    });
            ds.setCancelable(true);
            ds.show(getFragmentManager(), "");
        }

        return Folders;
    }


    private void showProgressDailog(String message) {
        progressDialogFragment = new ProgressDialogFragment(message);
        progressDialogFragment.show(getFragmentManager(), "");
        progressDialogFragment.setCancelable(false);
    }

    private void hideProgressDialog() {
        try {
            if (progressDialogFragment != null)
                progressDialogFragment.dismiss();
        } catch (Exception ex) {

        }
    }

}
