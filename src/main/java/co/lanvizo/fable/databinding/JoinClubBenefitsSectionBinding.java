/*
 * Holds the six text views of join_club_benefits_section, whose root is a LinearLayout, as three
 * joinClub fields and three joinClubBenefit fields numbered 1 to 3. inflate builds the layout and
 * calls bind. bind checks all six ids in turn and throws on the first one missing, so a returned
 * binding never has an unset field.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class JoinClubBenefitsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView joinClub1;

  @NonNull
  public final TextView joinClub2;

  @NonNull
  public final TextView joinClub3;

  @NonNull
  public final TextView joinClubBenefit1;

  @NonNull
  public final TextView joinClubBenefit2;

  @NonNull
  public final TextView joinClubBenefit3;

  /**
   * Private, so every instance passes through the lookups in bind first; the fields are final and
   * set once here.
   */
  private JoinClubBenefitsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView joinClub1, @NonNull TextView joinClub2, @NonNull TextView joinClub3,
      @NonNull TextView joinClubBenefit1, @NonNull TextView joinClubBenefit2,
      @NonNull TextView joinClubBenefit3) {
    this.rootView = rootView;
    this.joinClub1 = joinClub1;
    this.joinClub2 = joinClub2;
    this.joinClub3 = joinClub3;
    this.joinClubBenefit1 = joinClubBenefit1;
    this.joinClubBenefit2 = joinClubBenefit2;
    this.joinClubBenefit3 = joinClubBenefit3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinClubBenefitsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the section detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinClubBenefitsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so bind gets the section root. A
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.join_club_benefits_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinClubBenefitsSectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    // The three joinClub ids are checked before the three joinClubBenefit ids. For example, if
    // join_club_benefit_2 is missing, the four views found before it are dropped, id holds
    // R.id.join_club_benefit_2, and its resource name ends the message.
    missingId: {
      id = R.id.join_club_1;
      TextView joinClub1 = ViewBindings.findChildViewById(rootView, id);
      if (joinClub1 == null) {
        break missingId;
      }

      id = R.id.join_club_2;
      TextView joinClub2 = ViewBindings.findChildViewById(rootView, id);
      if (joinClub2 == null) {
        break missingId;
      }

      id = R.id.join_club_3;
      TextView joinClub3 = ViewBindings.findChildViewById(rootView, id);
      if (joinClub3 == null) {
        break missingId;
      }

      id = R.id.join_club_benefit_1;
      TextView joinClubBenefit1 = ViewBindings.findChildViewById(rootView, id);
      if (joinClubBenefit1 == null) {
        break missingId;
      }

      id = R.id.join_club_benefit_2;
      TextView joinClubBenefit2 = ViewBindings.findChildViewById(rootView, id);
      if (joinClubBenefit2 == null) {
        break missingId;
      }

      id = R.id.join_club_benefit_3;
      TextView joinClubBenefit3 = ViewBindings.findChildViewById(rootView, id);
      if (joinClubBenefit3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new JoinClubBenefitsSectionBinding((LinearLayout) rootView, joinClub1, joinClub2,
          joinClub3, joinClubBenefit1, joinClubBenefit2, joinClubBenefit3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
