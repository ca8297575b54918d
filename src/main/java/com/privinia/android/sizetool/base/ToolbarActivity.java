/*
 * Activity base that installs a toolbar as the support action bar every time content is set. Each
 * setContentView overload calls the superclass and then initToolbar. initToolbar looks up the
 * layout's toolbar by id, or creates a detached one when the layout has none, and turns on the up
 * arrow. onOptionsItemSelected closes the screen when that arrow is tapped. The network helpers
 * come from NetworkActivity.
 */
package com.privinia.android.sizetool.base;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.privinia.android.sizetool.R;

public class ToolbarActivity extends NetworkActivity {

    /**
     * Null until the first setContentView call; after that it is never null.
     */
    public Toolbar toolbar;
    private LayoutInflater inflater;

    private RelativeLayout rlBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_base);
        // A toolbar built here is not placed in any layout, but it still gives setSupportActionBar
        // and getToolbar a non-null object.
        if (toolbar == null) {
            toolbar = new Toolbar(this);
        }
        setSupportActionBar(toolbar);
        // Null when the layout has no view with that id.
        rlBox = (RelativeLayout) findViewById(R.id.rlbox_base);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public void setContentView(int layoutResID) {
        // Content must be set before initToolbar runs, because the lookups by id search the new
        // layout.
        super.setContentView(layoutResID);
        initToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        initToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow that initToolbar shows closes the screen, unless the screen gives the
        // toolbar its own navigation listener.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Call only after setContentView, because the action bar used here is the toolbar installed
     * there.
     */
    public void setHomeUpEnabled(boolean enabled) {
        if (enabled) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

}
