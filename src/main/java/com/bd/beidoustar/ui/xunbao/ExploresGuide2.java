/*
 * Supplies the second guide page by inflating explores_guide2 without attaching it, leaving the
 * pager to add it; while this page is showing, the activity shows its start button.
 */
package com.bd.beidoustar.ui.xunbao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bd.beidoustar.R;

public class ExploresGuide2 extends Fragment{
    View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.explores_guide2, container, false);
        return view;
    }
}
