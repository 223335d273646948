package com.prisaren.ncertclass8maths;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prisaren.ncertclass8maths.Fragments.HomeFragment;

/**
 * Home screen: holds HomeFragment in its container.
 */
public class NavigationLayout extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Runs on every onCreate, so after recreation a new HomeFragment replaces the one the
        // fragment manager restored.
        transaction.replace(R.id.fragment_container, new HomeFragment());
        transaction.commit();
    }

    /**
     * HomeFragment starts the update flows with this activity, so their results arrive here and
     * are handed on to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result, so each one must check the request code itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
