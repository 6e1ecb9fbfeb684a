/*
 * Binds the views of the activity_search_suministre layout to typed fields: a back button, the
 * btnSearchMedidor and btnSearchSuministre buttons, and the etMedidor and etSuministre text
 * fields. inflate builds the view tree from that layout and passes its root to bind, and bind can
 * also be called on a root inflated elsewhere. bind looks up the five ids in order and returns a
 * binding only if all are present; the first one missing stops the search and is reported in a
 * NullPointerException.
 */
package com.example.relec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.relec.R;

public final class ActivitySearchSuministreBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout rather than
   * a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnSearchMedidor;

  @NonNull
  public final Button btnSearchSuministre;

  @NonNull
  public final EditText etMedidor;

  @NonNull
  public final EditText etSuministre;

  private ActivitySearchSuministreBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnSearchMedidor, @NonNull Button btnSearchSuministre,
      @NonNull EditText etMedidor, @NonNull EditText etSuministre) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSearchMedidor = btnSearchMedidor;
    this.btnSearchSuministre = btnSearchSuministre;
    this.etMedidor = etMedidor;
    this.etSuministre = etSuministre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchSuministreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchSuministreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent only supplies layout parameters, and
    // the explicit addView below does the attaching, so attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.activity_search_suministre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchSuministreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id set to the id whose lookup returned null. Example: if btnBack is found
    // but btnSearchMedidor is not, the break happens with id equal to R.id.btnSearchMedidor, and
    // the three later lookups are skipped.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSearchMedidor;
      Button btnSearchMedidor = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchMedidor == null) {
        break missingId;
      }

      id = R.id.btnSearchSuministre;
      Button btnSearchSuministre = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchSuministre == null) {
        break missingId;
      }

      id = R.id.etMedidor;
      // The lookup's return type is inferred from the declared variable, so a view with this id
      // that is not an EditText fails with ClassCastException here rather than returning null.
      EditText etMedidor = ViewBindings.findChildViewById(rootView, id);
      if (etMedidor == null) {
        break missingId;
      }

      id = R.id.etSuministre;
      EditText etSuministre = ViewBindings.findChildViewById(rootView, id);
      if (etSuministre == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the root element to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivitySearchSuministreBinding((LinearLayout) rootView, btnBack,
          btnSearchMedidor, btnSearchSuministre, etMedidor, etSuministre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
