package com.belvinex.pailide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the main tab fragments. It inflates the subclass layout, binds its @BindView fields and
 * @OnClick methods, and hands the fresh view to initView every time the view is created.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    /**
     * The layout resource inflated as the fragment's view.
     */
    public abstract int getContentView();

    /**
     * Called after binding, once per created view.
     */
    public abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and detaches the click listeners.
        unbinder.unbind();
    }
}
