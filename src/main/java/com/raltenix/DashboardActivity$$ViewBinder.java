/*
 * Binds the five view fields of a DashboardActivity to views found by id in the given source,
 * casting each one to the field's type; unbind sets the same five fields back to null. Each lookup
 * is a required one, and the quoted string names the field in the error reported when a view
 * cannot be found.
 */
package com.raltenix;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DashboardActivity$$ViewBinder<T extends DashboardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_middel, "field 'frame_middel'");
    target.frame_middel = finder.castView(view, R.id.frame_middel, "field 'frame_middel'");
    view = finder.findRequiredView(source, R.id.flProgressBar, "field 'flProgressBar'");
    target.flProgressBar = finder.castView(view, R.id.flProgressBar, "field 'flProgressBar'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.ivContactUs, "field 'ivContactUs'");
    target.ivContactUs = finder.castView(view, R.id.ivContactUs, "field 'ivContactUs'");
    view = finder.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'");
    target.txtHeader = finder.castView(view, R.id.txtHeader, "field 'txtHeader'");
  }

  /**
   * After unbind the activity holds none of these views, and any access to them finds null.
   */
  @Override public void unbind(T target) {
    target.frame_middel = null;
    target.flProgressBar = null;
    target.ivBack = null;
    target.ivContactUs = null;
    target.txtHeader = null;
  }
}
