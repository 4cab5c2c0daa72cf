/*
 * Binds the eight view fields of ScoreTaskActivity and routes clicks on sign, video and praise to
 * target.onClick through a DebouncingOnClickListener. The constructor that takes only the activity
 * uses its window's decor view as the root. The binder keeps its own references to the three
 * clickable views so that unbind can detach their listeners after the activity's fields have been
 * cleared. unbind may be called once; a second call throws IllegalStateException.
 */
package com.velvafen.backup.ui.score;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;

public class ScoreTaskActivity_ViewBinding implements Unbinder {
  private ScoreTaskActivity target;

  /**
   * Kept separately from the target's fields so the click listeners can still be removed after
   * those fields are set to null.
   */
  private View sign;
  private View video;
  private View praise;

  public ScoreTaskActivity_ViewBinding(ScoreTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScoreTaskActivity_ViewBinding(final ScoreTaskActivity target, View source) {
    this.target = target;

    View view;
    target.countMy = Utils.findRequiredViewAsType(source, R.id.count_my, "field 'countMy'", TextView.class);
    target.titleSign = Utils.findRequiredViewAsType(source, R.id.title_sign, "field 'titleSign'", TextView.class);
    // The untyped view is looked up once and then used twice: cast for the field, and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.sign, "field 'sign' and method 'onClick'");
    target.sign = Utils.castView(view, R.id.sign, "field 'sign'", TextView.class);
    sign = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before it forwards the click to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleVideo = Utils.findRequiredViewAsType(source, R.id.title_video, "field 'titleVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video, "field 'video' and method 'onClick'");
    target.video = Utils.castView(view, R.id.video, "field 'video'", TextView.class);
    video = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titlePraise = Utils.findRequiredViewAsType(source, R.id.title_praise, "field 'titlePraise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.praise, "field 'praise' and method 'onClick'");
    target.praise = Utils.castView(view, R.id.praise, "field 'praise'", TextView.class);
    praise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ScoreTaskActivity target = this.target;
    // The check runs before target is nulled, so a second unbind fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countMy = null;
    target.titleSign = null;
    target.sign = null;
    target.titleVideo = null;
    target.video = null;
    target.titlePraise = null;
    target.praise = null;
    target.layoutVideo = null;

    // Listeners are detached through the binder's own references, because the target's fields were
    // already nulled above.
    sign.setOnClickListener(null);
    sign = null;
    video.setOnClickListener(null);
    video = null;
    praise.setOnClickListener(null);
    praise = null;
  }
}
