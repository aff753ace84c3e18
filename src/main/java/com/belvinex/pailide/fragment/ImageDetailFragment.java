/*
 * Shows one image, whose address comes from the "url" argument, in a zoomable ScaleView and closes
 * the hosting activity when the image is tapped. onCreate reads the argument. onCreateView
 * inflates the layout only once, keeps it in mView, and reuses it on later calls.
 */
package com.belvinex.pailide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belvinex.pailide.R;
import com.belvinex.pailide.widget.GlideImageLoader;
import com.belvinex.pailide.widget.ScaleView;
import com.belvinex.pailide.widget.ScaleViewAttacher;

public class ImageDetailFragment extends Fragment {

    /**
     * Null when the fragment has no arguments or no "url" entry.
     */
    private String mImageUrl;

    private ScaleView mPhotoView;

    private View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (mView == null)
            mView = inflater.inflate(R.layout.fragment_image_details, container, false);
        // A reused view may still be attached to its old container. An Android view can have only
        // one parent, so it is removed first, or adding it to the new container would throw.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        // Any exception during lookup or loading is only printed, and the view is still returned.
        try {
            mPhotoView = mView.findViewById(R.id.photo_view);
            GlideImageLoader.displayImage(getContext(), mImageUrl, mPhotoView);

            // 单击图片关闭
            mPhotoView.setOnViewTapListener(new ScaleViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    getActivity().finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
