/*
 * Shows the images recorded by DatabaseHelper.getSavedList as a three-column thumbnail grid.
 * onCreateView only builds the grid; loadDataToView reads the saved list synchronously on the
 * calling thread, sets the empty-state text and binds a new ThumnailAdapter through
 * setAdapterView. A permission result whose first entry is granted triggers the same load, and
 * loadDataToView needs the views from onCreateView to exist.
 */
package com.syreTor.images.fragments;

import android.content.pm.PackageManager;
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

public class SavedImageFragment extends Fragment {
  
    ThumnailAdapter imageListAdapter;
  
    RecyclerView image_recylerview;
  
    TextView txtNoCategory;
  
    /**
     * Replaced on each load and read by the span lookup on every layout pass.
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
        View root = inflater.inflate(R.layout.saved_image_fragment, container, false);
        wallpaperMainActivity = (WallpaperMainActivity) getActivity();
        txtNoCategory = root.findViewById(R.id.txtNoCategory);
        
        image_recylerview = root.findViewById(R.id.image_recylerview);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        image_recylerview.setLayoutManager(gridLayoutManager);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // Every non-null entry is an ImageModel and fills one column; only a null entry
                // would take the whole row.
                if (finalListForRecylerView.get(pos) instanceof ImageModel) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        return root;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        
        // An interrupted request delivers empty results
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first permission in the request is checked; a denial or an empty result
            // leaves the grid as it was.
            loadDataToView();
            return;

        }
    }
    
    public void loadDataToView() {
        
        DatabaseHelper db = new DatabaseHelper(getActivity());
        // A fresh list per load means repeated calls do not duplicate rows from earlier loads.
        finalListForRecylerView = new ArrayList<>();
        finalListForRecylerView.addAll(db.getSavedList());

        // The null check cannot fire after addAll on a new list, so in practice this only
        // separates the empty and non-empty cases.
        if (finalListForRecylerView == null || finalListForRecylerView.size() == 0) {
            txtNoCategory.setVisibility(View.VISIBLE);
            finalListForRecylerView = new ArrayList<>();

        } else {
            txtNoCategory.setVisibility(View.GONE);

        }
        // Attaches a new adapter only when the list has items. Otherwise the previous adapter
        // is removed.
        setAdapterView();



        
    }
    
    public void setAdapterView() {
        
        if (finalListForRecylerView != null && finalListForRecylerView.size() > 0) {
            
            txtNoCategory.setVisibility(View.GONE);
            imageListAdapter = new ThumnailAdapter(wallpaperMainActivity, finalListForRecylerView);
            
            image_recylerview.setAdapter(imageListAdapter);
            
        } else {
            txtNoCategory.setVisibility(View.VISIBLE);
            // Removing the adapter hides thumbnails left from a load that had items when the saved
            // list is now empty.
            image_recylerview.setAdapter(null);
        }
        
    }

}
