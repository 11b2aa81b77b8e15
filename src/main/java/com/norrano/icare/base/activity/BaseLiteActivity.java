package com.norrano.icare.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen: sets the layout that layoutResourceID names, then runs onInitLogic.
 */
public abstract class BaseLiteActivity extends AppCompatActivity {

    protected BaseLiteActivity context;

    /**
     * Closes the screen; a title bar's back button takes it.
     */
    public View.OnClickListener backFinishListener = view -> finish();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        int layout = layoutResourceID();
        if (layout != 0) {
            setContentView(layout);
        }
        onInitLogic();
    }

    protected int layoutResourceID() {
        return 0;
    }

    protected void onInitLogic() {
    }

    public BaseLiteActivity getContext() {
        return this;
    }
}
