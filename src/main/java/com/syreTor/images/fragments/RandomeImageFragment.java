/*
 * Shows images from DatabaseHelper.getAllImages as a three-column grid with pull-to-refresh.
 * Unlike a fragment that loads during view creation, onCreateView here only wires the grid and the
 * refresh listener, so loadDataToView has to be called after the view exists. loadDataToView
 * rebinds the held list if it has items and otherwise calls getRandomeImages, which also serves
 * each swipe-to-refresh: it replaces finalListForRecylerView, binds a new ThumnailAdapter through
 * setAdapterView and stops the spinner.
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

public class RandomeImageFragment extends Fragment {
  
    ThumnailAdapter imageListAdapter;
  
    RecyclerView image_recylerview;
  
    TextView txtNoCategory;

    /**
     * Belongs to the fragment instance, so its contents outlive the view and are read by the span
     * lookup on each layout pass.
     */
    ArrayList<ImageModel> finalListForRecylerView = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    WallpaperMainActivity wallpaperMainActivity;
    SwipeRefreshLayout swipeContainer;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.random_image_fragment, container, false);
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
                // Every non-null entry is an ImageModel and takes one column; a null entry would
                // span all three.
                if (finalListForRecylerView.get(pos) instanceof ImageModel) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        return root;
    }

    public void loadDataToView() {




        // A non-empty list skips the database and only rebuilds the adapter, so the grid keeps the
        // same rows until the user pulls to refresh.
        if (finalListForRecylerView.size() <= 0) {
            try {
                getRandomeImages();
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
                    // Refresh always rereads the database regardless of what the list holds.
                    getRandomeImages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    void setAdapterView() {
        
        if (finalListForRecylerView != null && finalListForRecylerView.size() > 0) {
            
            txtNoCategory.setVisibility(View.GONE);
            imageListAdapter = new ThumnailAdapter(wallpaperMainActivity, finalListForRecylerView);
            
            image_recylerview.setAdapter(imageListAdapter);
            
        } else {
            txtNoCategory.setVisibility(View.VISIBLE);
            // Detaching the adapter clears thumbnails from an earlier load when the new query
            // returns nothing.
            image_recylerview.setAdapter(null);
        }
        
    }
    
    void getRandomeImages() {
        try {

            DatabaseHelper db = new DatabaseHelper(getActivity());
            // Assigning a new list leaves the previous list object untouched while the new adapter
            // is built.
            finalListForRecylerView = new ArrayList<>();
            finalListForRecylerView.addAll(db.getAllImages());

            setAdapterView();


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try so the spinner stops even if the read or the binding throws.
        swipeContainer.setRefreshing(false);
    }

}
