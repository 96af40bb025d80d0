/*
 * Shows the user's favorite images as a three-column thumbnail grid and loads them off the main
 * thread. onCreateView only builds the grid; loadDataToView empties the current list, reads
 * favorites in an AsyncTask, then on the main thread swaps in the result and calls setAdapterView
 * to bind a new ThumnailAdapter or show the empty-state text. The span lookup, the adapter and the
 * loader all share finalListForRecylerView, and loadDataToView must run after onCreateView because
 * it touches txtNoCategory and the RecyclerView.
 */
package com.syreTor.images.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syreTor.images.DatabaseHelper;
import com.syreTor.images.ImageModel;
import com.syreTor.images.R;
import com.syreTor.images.ThumnailAdapter;
import com.syreTor.images.WallpaperMainActivity;

import java.util.ArrayList;

public class FavoritesImageFragment extends Fragment {
  
    ThumnailAdapter imageListAdapter;
  
    RecyclerView image_recylerview;
  
    TextView txtNoCategory;
  
    /**
     * Cleared in place when a reload starts, then replaced by reference with the loaded list when
     * the task finishes.
     */
    ArrayList<ImageModel> finalListForRecylerView = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    WallpaperMainActivity wallpaperMainActivity;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.favorites_image_fragment, container, false);
        wallpaperMainActivity = (WallpaperMainActivity) getActivity();
        txtNoCategory = root.findViewById(R.id.txtNoCategory);
        
        image_recylerview = root.findViewById(R.id.image_recylerview);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        image_recylerview.setLayoutManager(gridLayoutManager);
        
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // The list is typed to ImageModel, so every non-null entry takes one of the three
                // columns; only a null entry fails instanceof and spans the whole row.
                if (finalListForRecylerView.get(pos) instanceof ImageModel) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        return root;
    }
    
    public void setAdapterView() {
        
        if (finalListForRecylerView != null && finalListForRecylerView.size() > 0) {
            
            txtNoCategory.setVisibility(View.GONE);
            imageListAdapter = new ThumnailAdapter(wallpaperMainActivity, finalListForRecylerView);
            
            image_recylerview.setAdapter(imageListAdapter);
            
        } else {
            txtNoCategory.setVisibility(View.VISIBLE);
        }
        
    }
    
    public void loadDataToView() {
        
        // Empties the list before the reload and tells any existing adapter its data changed, so
        // stale thumbnails are not shown while the query runs.
        if (finalListForRecylerView != null) {
            finalListForRecylerView.clear();
            if (imageListAdapter != null) {
                imageListAdapter.notifyDataSetChanged();
            }
        }
        
        AsyncTask<Void, Void, Void> loadFavoritesTask = new AsyncTask<Void, Void, Void>() {
            ArrayList<ImageModel> favouriteImages;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            
            @Override
            protected Void doInBackground(Void... voids) {
                // Runs on a background thread so the database read does not block the UI; the
                // views are only touched in onPostExecute.
                favouriteImages = getFavouriteImages();
                return null;
            }
            
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                finalListForRecylerView = favouriteImages;
                // getFavouriteImages always returns a list, so this normally catches only the
                // empty case; the fallback keeps the field non-null for the span lookup.
                if (finalListForRecylerView == null || finalListForRecylerView.size() == 0) {
                    txtNoCategory.setVisibility(View.VISIBLE);
                    finalListForRecylerView = new ArrayList<>();

                } else {
                    txtNoCategory.setVisibility(View.GONE);

                }
                setAdapterView();

            }
        };
        loadFavoritesTask.execute();
        
    }
    
    public ArrayList<ImageModel> getFavouriteImages() {
        // Collects the rows into a fresh list so the caller always gets a non-null result, even
        // with no favorites; this runs inside doInBackground, so it must not touch views.
        DatabaseHelper db = new DatabaseHelper(getActivity());
        ArrayList<ImageModel> tempDataList = new ArrayList<>();

        tempDataList.addAll(db.getFavoritesImage());
        
        return tempDataList;

    }



}
