package org.prinolor.android.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Hosts one fragment screen: the class named by the extra "fragmentName", with the intent's
 * extras as its arguments.
 */
public class CommonActivity extends BaseActivity {
    public static final String FRAGMENT_NAME = "fragmentName";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment;
            try {
                fragment = (Fragment) Class.forName(getIntent().getStringExtra(FRAGMENT_NAME)).newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no fragment screen " + getIntent().getStringExtra(FRAGMENT_NAME), e);
            }
            fragment.setArguments(getIntent().getExtras());
            loadRootFragment(android.R.id.content, (ISupportFragment) fragment);
        }
    }

    /**
     * A screen that starts another through this activity (startFragmentForResult) gets the result
     * in its own onActivityResult. Codes of 0x10000 and above belong to the fragments' own result
     * registry, which has delivered them already.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode < 0x10000) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /** The fragment sets the status bar for its own header. */
    @Override
    public void initImmersionBar() {
    }
}
