/*
 * Hosts one fragment at a time in fragment_view, chosen when the activity is created from the
 * cached member's isPromoter flag. Promoters see PromoterMainFragment. Everyone else sees
 * PromoterRegisterFragment, which reports success through onRegistered so the activity can swap in
 * the main fragment.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.base.BaseFragment;

public class PromoterActivity extends BaseActivity implements PromoterRegisterFragment.RegisterListener {

    private BaseFragment registerFragment;
    private BaseFragment mainFragment;

    private UserPrefs config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_promoter);
        ButterKnife.bind(this);
        initFragment();
    }

    private void initFragment() {
        config = UserPrefs.getInstance();
        // Decided once per creation from the cached member; a later change to the flag is not
        // re-read.
        if (config.getMember().isPromoter) {
            if (mainFragment == null) {
                mainFragment = new PromoterMainFragment();
            }
            switchFragment(mainFragment);
        } else {
            if (registerFragment == null) {
                registerFragment = new PromoterRegisterFragment();
            }
            ((PromoterRegisterFragment) registerFragment).setRegisterListener(this);
            switchFragment(registerFragment);
        }
    }

    /**
     * Uses replace, so the new fragment removes whatever is in the container; the commit runs
     * asynchronously.
     */
    private void switchFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_view, fragment);
        transaction.commit();
    }

    @Override
    public void onRegistered() {
        // Created lazily, because a non-promoter's visit starts without it.
        if (mainFragment == null) {
            mainFragment = new PromoterMainFragment();
        }
        switchFragment(mainFragment);
    }
}
