/*
 * Binds the video list fragment's RecyclerView, root layout and progress frame to its fields by
 * view id. Unbind nulls all three, so the fragment keeps no views once its layout is gone.
 */
package com.raltenix.Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.raltenix.R;

public class VideoListFragment$$ViewBinder<T extends VideoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id makes binding fail with an error naming the quoted
    // field.
    view = finder.findRequiredView(source, R.id.rvVideoList, "field 'rvVideoList'");
    target.rvVideoList = finder.castView(view, R.id.rvVideoList, "field 'rvVideoList'");
    view = finder.findRequiredView(source, R.id.llMain, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.llMain, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.flProgressBar, "field 'flProgressBar'");
    target.flProgressBar = finder.castView(view, R.id.flProgressBar, "field 'flProgressBar'");
  }

  @Override public void unbind(T target) {
    target.rvVideoList = null;
    target.llMain = null;
    target.flProgressBar = null;
  }
}
