/*
 * Base fragment that gives subclasses an ImageLoader bound to their host activity.
 */
package com.ixvoro.android.yolexi.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.yolexi.ui.common.ImageLoader;

public class BaseFragment extends Fragment {

    public ImageLoader imageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Delegates to Fragment, so subclasses supply their own view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created only once the view exists, so imageLoader is null before onViewCreated.
        imageLoader = new ImageLoader(getActivity());
    }
}
