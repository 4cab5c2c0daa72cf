/*
 * Connects InputActivity's text field and delete icon to its layout and forwards taps on the icon
 * to onViewClicked through a debouncing listener. unbind clears these references once and throws
 * on a second call.
 */
package com.velvafen.backup.ui.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;

public class InputActivity_ViewBinding implements Unbinder {
  private InputActivity target;

  private View deleteClick;

  public InputActivity_ViewBinding(InputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputActivity_ViewBinding(final InputActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The icon is fetched once as a View, so the same instance serves as the field value and as
    // deleteClick, which unbind later uses to drop the listener.
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    deleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.delete = null;

    deleteClick.setOnClickListener(null);
    deleteClick = null;
  }
}
