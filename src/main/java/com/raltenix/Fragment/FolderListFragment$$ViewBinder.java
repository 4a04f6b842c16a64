/*
 * Binds the folder list fragment's RecyclerView and root layout to its fields by view id. Unbind
 * clears both fields, so the fragment keeps no views once its layout is torn down.
 */
package com.raltenix.Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.raltenix.R;

public class FolderListFragment$$ViewBinder<T extends FolderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required; the quoted text names the field in the error raised when the id is
    // missing.
    view = finder.findRequiredView(source, R.id.rvChannleList, "field 'rvChannleList'");
    target.rvChannleList = finder.castView(view, R.id.rvChannleList, "field 'rvChannleList'");
    view = finder.findRequiredView(source, R.id.llMain, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.llMain, "field 'llMain'");
  }

  @Override public void unbind(T target) {
    target.rvChannleList = null;
    target.llMain = null;
  }
}
