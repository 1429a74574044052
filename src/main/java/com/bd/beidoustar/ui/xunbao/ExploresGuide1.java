/*
 * Supplies the first page of the guide pager by inflating explores_guide1 without attaching it,
 * leaving the pager to add the view; initView does nothing, so the page is only its layout.
 */
package com.bd.beidoustar.ui.xunbao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bd.beidoustar.R;

public class ExploresGuide1 extends Fragment {
    View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.explores_guide1, container, false);
        initView();
        return view;
    }

    private void initView() {
    }
}
