/*
 * Swaps four fragments in one container on button clicks and starts each screen's data in a
 * different way. Random and Favorites get an explicit loadDataToView call right after being shown.
 * Saved instead asks for read-storage permission through its own fragment, and Home gets no call
 * at all. Because showFragment commits synchronously, the fragment's view exists by the time those
 * follow-up calls run.
 */
package com.syreTor.images;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syreTor.images.fragments.FavoritesImageFragment;
import com.syreTor.images.fragments.HomeFragment;
import com.syreTor.images.fragments.RandomeImageFragment;
import com.syreTor.images.fragments.SavedImageFragment;

/**
 * The start: opens on Home, and its four buttons show each screen. One instance of each fragment
 * is kept, so a screen shown again keeps its list.
 */
public class WallpaperMainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Request code sent with the permission request and handed back with its result, so the result
     * can be matched to this request.
     */
    static final int READ_STORAGE_REQUEST = 1;

    HomeFragment homeFragment = new HomeFragment();
    RandomeImageFragment randomeImageFragment = new RandomeImageFragment();
    FavoritesImageFragment favoritesImageFragment = new FavoritesImageFragment();
    SavedImageFragment savedImageFragment = new SavedImageFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnHome).setOnClickListener(this);
        findViewById(R.id.btnRandom).setOnClickListener(this);
        findViewById(R.id.btnFavorites).setOnClickListener(this);
        findViewById(R.id.btnSaved).setOnClickListener(this);
        // Home is shown here without a load call, unlike Random and Favorites in onClick.
        showFragment(homeFragment);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnHome) {
            showFragment(homeFragment);
        } else if (id == R.id.btnRandom) {
            showFragment(randomeImageFragment);
            randomeImageFragment.loadDataToView();
        } else if (id == R.id.btnFavorites) {
            showFragment(favoritesImageFragment);
            favoritesImageFragment.loadDataToView();
        } else if (id == R.id.btnSaved) {
            showFragment(savedImageFragment);
            savedImageFragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    READ_STORAGE_REQUEST);
        }
    }

    void showFragment(Fragment fragment) {
        // commitNow runs the replace before returning, so onClick can call loadDataToView on a
        // fragment whose view has already been created; a deferred commit would not guarantee
        // that.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }
}
