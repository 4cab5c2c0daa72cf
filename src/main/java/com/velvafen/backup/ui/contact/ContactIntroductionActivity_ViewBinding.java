/*
 * Wires the back view in the introduction activity's layout to the activity's onViewClicked
 * through a debouncing click listener, and unbind undoes that wiring.
 */
package com.velvafen.backup.ui.contact;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;

public class ContactIntroductionActivity_ViewBinding implements Unbinder {
  private ContactIntroductionActivity target;

  /**
   * Held only so unbind can detach the click listener from the back view.
   */
  private View view7f0900df;

  /**
   * Binds against the activity's decor view, so the back button must already be in the
   * activity's layout when this runs.
   */
  public ContactIntroductionActivity_ViewBinding(ContactIntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactIntroductionActivity_ViewBinding(final ContactIntroductionActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the string names the target method in that
    // error.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0900df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
  }
}
