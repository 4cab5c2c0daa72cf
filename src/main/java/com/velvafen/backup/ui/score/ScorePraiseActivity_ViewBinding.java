/*
 * Binds the activity's RecyclerView field to the view with id list, taken from the window's decor
 * view or from a given root view, and clears it again on unbind.
 */
package com.velvafen.backup.ui.score;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;

public class ScorePraiseActivity_ViewBinding implements Unbinder {
  private ScorePraiseActivity target;

  public ScorePraiseActivity_ViewBinding(ScorePraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScorePraiseActivity_ViewBinding(ScorePraiseActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScorePraiseActivity target = this.target;
    // unbind works only once, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
