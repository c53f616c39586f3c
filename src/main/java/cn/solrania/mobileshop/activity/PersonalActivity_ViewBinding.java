/*
 * Connects PersonalActivity's annotated view fields and its click handler to the inflated layout.
 * The constructor looks up each required view by id, casts it and stores it on the activity. For
 * the logout button and seven row layouts, it keeps the view and installs a debouncing listener
 * that forwards to onViewClicked. unbind undoes all of this once: it drops the activity, nulls its
 * fields and removes every listener, and throws if called again.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used to detect a second call.
   */
  private PersonalActivity target;

  /**
   * Each clickable view is kept only so that unbind can remove its listener.
   */
  private View viewBtnLogout;

  private View viewAvatarLayout;

  private View viewNicknameLayout;

  private View viewNameLayout;

  private View viewSexLayout;

  private View viewBirthdayLayout;

  private View viewPhoneLayout;

  private View viewTagLayout;

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails here, and the description string names the field in
    // that error.
    target.personalAvatar = Utils.findRequiredViewAsType(source, R.id.personal_avatar, "field 'personalAvatar'", CircleImageView.class);
    target.personalNickname = Utils.findRequiredViewAsType(source, R.id.personal_nickname, "field 'personalNickname'", TextView.class);
    target.personalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'personalName'", TextView.class);
    target.personalSex = Utils.findRequiredViewAsType(source, R.id.personal_sex, "field 'personalSex'", TextView.class);
    target.personalBirthday = Utils.findRequiredViewAsType(source, R.id.personal_birthday, "field 'personalBirthday'", TextView.class);
    target.personalPhone = Utils.findRequiredViewAsType(source, R.id.personal_phone, "field 'personalPhone'", TextView.class);
    target.personLable = Utils.findRequiredViewAsType(source, R.id.personal_tag, "field 'personLable'", TextView.class);
    // The logout button is both a field and a click source, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    viewBtnLogout = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not open two popups or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row layouts are click sources only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.personal_avatar_ly, "method 'onViewClicked'");
    viewAvatarLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_nickname_ly, "method 'onViewClicked'");
    viewNicknameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_name_ly, "method 'onViewClicked'");
    viewNameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_sex_ly, "method 'onViewClicked'");
    viewSexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_birthday_ly, "method 'onViewClicked'");
    viewBirthdayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_phone_ly, "method 'onViewClicked'");
    viewPhoneLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_tag_ly, "method 'onViewClicked'");
    viewTagLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // A second unbind fails loudly instead of running again on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalAvatar = null;
    target.personalNickname = null;
    target.personalName = null;
    target.personalSex = null;
    target.personalBirthday = null;
    target.personalPhone = null;
    target.personLable = null;
    target.btnLogout = null;

    // Removing the listeners drops their references to the activity held through target.
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewAvatarLayout.setOnClickListener(null);
    viewAvatarLayout = null;
    viewNicknameLayout.setOnClickListener(null);
    viewNicknameLayout = null;
    viewNameLayout.setOnClickListener(null);
    viewNameLayout = null;
    viewSexLayout.setOnClickListener(null);
    viewSexLayout = null;
    viewBirthdayLayout.setOnClickListener(null);
    viewBirthdayLayout = null;
    viewPhoneLayout.setOnClickListener(null);
    viewPhoneLayout = null;
    viewTagLayout.setOnClickListener(null);
    viewTagLayout = null;
  }
}
