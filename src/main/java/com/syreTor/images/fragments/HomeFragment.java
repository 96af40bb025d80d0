/*
 * Shows every image from DatabaseHelper.getAllImages as a three-column grid with pull-to-refresh.
 * onCreateView wires the grid and the refresh listener, then calls loadDataToView, which reuses
 * the list the fragment already holds if it has items and otherwise queries the database through
 * getHomeImages. Both the first load and each swipe go through getHomeImages, which replaces
 * finalListForRecylerView, binds a new ThumnailAdapter through setAdapterView and stops the
 * refresh spinner. From onCreateView and the refresh listener, loading runs synchronously on the
 * main thread.
 */
package com.syreTor.images.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syreTor.images.DatabaseHelper;
import com.syreTor.images.ImageModel;
import com.syreTor.images.R;
import com.syreTor.images.ThumnailAdapter;
import com.syreTor.images.WallpaperMainActivity;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
  
    ThumnailAdapter imageListAdapter;
  
    RecyclerView image_recylerview;
  
    TextView txtNoCategory;

    /**
     * Public and read by the span lookup on each layout pass; it survives view recreation because
     * it belongs to the fragment instance.
     */
    public ArrayList<ImageModel> finalListForRecylerView = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    WallpaperMainActivity wallpaperMainActivity;
    SwipeRefreshLayout swipeContainer;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_image_fragment, container, false);
        wallpaperMainActivity = (WallpaperMainActivity) getActivity();
        txtNoCategory = root.findViewById(R.id.txtNoCategory);
        
        image_recylerview = root.findViewById(R.id.image_recylerview);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        image_recylerview.setLayoutManager(gridLayoutManager);
        swipeContainer = root.findViewById(R.id.swipeContainer);
        initializePullToRefresh();

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // Every non-null entry is an ImageModel and takes one column of three; only a null
                // entry would fill a full row.
                if (finalListForRecylerView.get(pos) instanceof ImageModel) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });

        // Called last because getHomeImages and setAdapterView use the RecyclerView, txtNoCategory
        // and swipeContainer found above.
        loadDataToView();

        return root;
    }

    public void loadDataToView() {


        // When the view is rebuilt for the same fragment and the list still has items, the grid is
        // rebound without another database read.
        if (finalListForRecylerView.size() <= 0) {
            try {
                getHomeImages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setAdapterView();
        }

    }
    
    void initializePullToRefresh() {
        // Setup refresh listener which triggers new data loading
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    getHomeImages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    public void setAdapterView() {
        
        if (finalListForRecylerView != null && finalListForRecylerView.size() > 0) {
            
            txtNoCategory.setVisibility(View.GONE);
            imageListAdapter = new ThumnailAdapter(wallpaperMainActivity, finalListForRecylerView);
            
            image_recylerview.setAdapter(imageListAdapter);
            
        } else {
            txtNoCategory.setVisibility(View.VISIBLE);
            // Detaching the adapter removes thumbnails from an earlier load when a refresh returns
            // no rows.
            image_recylerview.setAdapter(null);
        }
        
    }
    
    public void getHomeImages() {
        try {


            DatabaseHelper db = new DatabaseHelper(getActivity());
            // A new list is assigned rather than clearing the old one, so the previous list object
            // is left unchanged until setAdapterView binds the new adapter.
            finalListForRecylerView = new ArrayList<>();
            finalListForRecylerView.addAll(db.getAllImages());

            setAdapterView();

            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the spinner stops even when the read or binding throws; on the first
        // load it simply resets an idle spinner.
        swipeContainer.setRefreshing(false);
    }


}
