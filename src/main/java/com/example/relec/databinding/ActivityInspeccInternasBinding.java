/*
 * Binds the views of the activity_inspecc_internas layout to typed fields so callers reach each
 * one without their own lookups. Either inflate overload builds the layout and passes its root to
 * bind, which may also be called directly on a root that already exists. bind looks up all
 * thirty-six child views by id in a fixed order and passes them, with the root cast to
 * LinearLayout, to the private constructor. The first id not found stops the lookups and surfaces
 * as a NullPointerException naming that id, so an instance exists only when every view was found.
 */
package com.example.relec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.relec.R;

/**
 * Holds one final reference per bound view, none reassigned after construction, so a binding stays
 * tied to the single view tree it was built from.
 */
public final class ActivityInspeccInternasBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; its
   * type matches the cast done at the end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is non-null once an instance exists, because bind returns no instance when
   * any lookup fails, so callers need no null checks.
   */
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnRegistrarCR;

  /**
   * The photo buttons run from btnTakePhoto, which has no number, through btnTakePhoto8, eight in
   * all, while the label fields start at tvFoto1 and end at tvFoto8.
   */
  @NonNull
  public final Button btnTakePhoto;

  @NonNull
  public final Button btnTakePhoto2;

  @NonNull
  public final Button btnTakePhoto3;

  @NonNull
  public final Button btnTakePhoto4;

  @NonNull
  public final Button btnTakePhoto5;

  @NonNull
  public final Button btnTakePhoto6;

  @NonNull
  public final Button btnTakePhoto7;

  @NonNull
  public final Button btnTakePhoto8;

  @NonNull
  public final EditText etLecturaInspeccion;

  @NonNull
  public final EditText etNumeroReclamo;

  @NonNull
  public final EditText etSuministroCR;

  /**
   * Like the buttons, the image views start with an unnumbered ivPreviewPhoto followed by
   * ivPreviewPhoto2 to ivPreviewPhoto8.
   */
  @NonNull
  public final ImageView ivPreviewPhoto;

  @NonNull
  public final ImageView ivPreviewPhoto2;

  @NonNull
  public final ImageView ivPreviewPhoto3;

  @NonNull
  public final ImageView ivPreviewPhoto4;

  @NonNull
  public final ImageView ivPreviewPhoto5;

  @NonNull
  public final ImageView ivPreviewPhoto6;

  @NonNull
  public final ImageView ivPreviewPhoto7;

  @NonNull
  public final ImageView ivPreviewPhoto8;

  /**
   * The only Spinner in this binding; only the reference is held here, and nothing in this class
   * sets its entries or selection.
   */
  @NonNull
  public final Spinner spTipologia;

  @NonNull
  public final TextView tvCliente;

  @NonNull
  public final TextView tvFoto1;

  @NonNull
  public final TextView tvFoto2;

  @NonNull
  public final TextView tvFoto3;

  @NonNull
  public final TextView tvFoto4;

  @NonNull
  public final TextView tvFoto5;

  @NonNull
  public final TextView tvFoto6;

  @NonNull
  public final TextView tvFoto7;

  @NonNull
  public final TextView tvFoto8;

  @NonNull
  public final TextView tvLecturaInspeccion;

  @NonNull
  public final TextView tvNumeroReclamo;

  @NonNull
  public final TextView tvSuministroCR;

  @NonNull
  public final TextView tvTipologia;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Private so that bind is the only way to build an instance, which ensures every argument came
   * from a successful lookup under the same root.
   */
  private ActivityInspeccInternasBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnRegistrarCR, @NonNull Button btnTakePhoto, @NonNull Button btnTakePhoto2,
      @NonNull Button btnTakePhoto3, @NonNull Button btnTakePhoto4, @NonNull Button btnTakePhoto5,
      @NonNull Button btnTakePhoto6, @NonNull Button btnTakePhoto7, @NonNull Button btnTakePhoto8,
      @NonNull EditText etLecturaInspeccion, @NonNull EditText etNumeroReclamo,
      @NonNull EditText etSuministroCR, @NonNull ImageView ivPreviewPhoto,
      @NonNull ImageView ivPreviewPhoto2, @NonNull ImageView ivPreviewPhoto3,
      @NonNull ImageView ivPreviewPhoto4, @NonNull ImageView ivPreviewPhoto5,
      @NonNull ImageView ivPreviewPhoto6, @NonNull ImageView ivPreviewPhoto7,
      @NonNull ImageView ivPreviewPhoto8, @NonNull Spinner spTipologia, @NonNull TextView tvCliente,
      @NonNull TextView tvFoto1, @NonNull TextView tvFoto2, @NonNull TextView tvFoto3,
      @NonNull TextView tvFoto4, @NonNull TextView tvFoto5, @NonNull TextView tvFoto6,
      @NonNull TextView tvFoto7, @NonNull TextView tvFoto8, @NonNull TextView tvLecturaInspeccion,
      @NonNull TextView tvNumeroReclamo, @NonNull TextView tvSuministroCR,
      @NonNull TextView tvTipologia, @NonNull TextView tvTitulo) {
    // Arguments are stored by position, and many parameters share a type, so the argument order in
    // the call at the end of bind must match this list exactly; a swap would still compile.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRegistrarCR = btnRegistrarCR;
    this.btnTakePhoto = btnTakePhoto;
    this.btnTakePhoto2 = btnTakePhoto2;
    this.btnTakePhoto3 = btnTakePhoto3;
    this.btnTakePhoto4 = btnTakePhoto4;
    this.btnTakePhoto5 = btnTakePhoto5;
    this.btnTakePhoto6 = btnTakePhoto6;
    this.btnTakePhoto7 = btnTakePhoto7;
    this.btnTakePhoto8 = btnTakePhoto8;
    this.etLecturaInspeccion = etLecturaInspeccion;
    this.etNumeroReclamo = etNumeroReclamo;
    this.etSuministroCR = etSuministroCR;
    this.ivPreviewPhoto = ivPreviewPhoto;
    this.ivPreviewPhoto2 = ivPreviewPhoto2;
    this.ivPreviewPhoto3 = ivPreviewPhoto3;
    this.ivPreviewPhoto4 = ivPreviewPhoto4;
    this.ivPreviewPhoto5 = ivPreviewPhoto5;
    this.ivPreviewPhoto6 = ivPreviewPhoto6;
    this.ivPreviewPhoto7 = ivPreviewPhoto7;
    this.ivPreviewPhoto8 = ivPreviewPhoto8;
    this.spTipologia = spTipologia;
    this.tvCliente = tvCliente;
    this.tvFoto1 = tvFoto1;
    this.tvFoto2 = tvFoto2;
    this.tvFoto3 = tvFoto3;
    this.tvFoto4 = tvFoto4;
    this.tvFoto5 = tvFoto5;
    this.tvFoto6 = tvFoto6;
    this.tvFoto7 = tvFoto7;
    this.tvFoto8 = tvFoto8;
    this.tvLecturaInspeccion = tvLecturaInspeccion;
    this.tvNumeroReclamo = tvNumeroReclamo;
    this.tvSuministroCR = tvSuministroCR;
    this.tvTipologia = tvTipologia;
    this.tvTitulo = tvTitulo;
  }

  /**
   * Returns the exact root passed to bind, typed as LinearLayout rather than the plain View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityInspeccInternasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, since parent.addView is called on
   * it directly.
   */
  @NonNull
  public static ActivityInspeccInternasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because LayoutInflater.inflate with attachToRoot true
    // returns the parent rather than the inflated root, and bind needs the root; parent is still
    // passed so the root gets layout parameters built for that container.
    View root = inflater.inflate(R.layout.activity_inspecc_internas, parent, false);
    if (attachToParent) {
      // Attaching by hand afterwards places the root in the parent as the inflater would, while
      // keeping the reference to the inflated root itself.
      parent.addView(root);
    }
    // Any id absent from the inflated layout makes bind throw here, so inflate never returns a
    // partial binding.
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of this layout, or the cast at the end throws
   * ClassCastException, and that happens only after all lookups have passed.
   */
  @NonNull
  public static ActivityInspeccInternasBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then named in the error.
    int id;
    // The labeled block lets every failed lookup jump to the shared error code below without
    // nesting; the normal path ends in return, so code after the block runs only after a break.
    missingId: {
      // Lookups run in field order and stop at the first miss, so if both btnBack and tvTitulo
      // were absent the error would name only btnBack.
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRegistrarCR;
      Button btnRegistrarCR = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrarCR == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto;
      Button btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto2;
      Button btnTakePhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto2 == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto3;
      Button btnTakePhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto3 == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto4;
      Button btnTakePhoto4 = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto4 == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto5;
      Button btnTakePhoto5 = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto5 == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto6;
      Button btnTakePhoto6 = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto6 == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto7;
      Button btnTakePhoto7 = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto7 == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto8;
      Button btnTakePhoto8 = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto8 == null) {
        break missingId;
      }

      id = R.id.etLecturaInspeccion;
      EditText etLecturaInspeccion = ViewBindings.findChildViewById(rootView, id);
      if (etLecturaInspeccion == null) {
        break missingId;
      }

      id = R.id.etNumeroReclamo;
      EditText etNumeroReclamo = ViewBindings.findChildViewById(rootView, id);
      if (etNumeroReclamo == null) {
        break missingId;
      }

      id = R.id.etSuministroCR;
      EditText etSuministroCR = ViewBindings.findChildViewById(rootView, id);
      if (etSuministroCR == null) {
        break missingId;
      }

      id = R.id.ivPreviewPhoto;
      ImageView ivPreviewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPhoto == null) {
        break missingId;
      }

      id = R.id.ivPreviewPhoto2;
      ImageView ivPreviewPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPhoto2 == null) {
        break missingId;
      }

      id = R.id.ivPreviewPhoto3;
      ImageView ivPreviewPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPhoto3 == null) {
        break missingId;
      }

      id = R.id.ivPreviewPhoto4;
      ImageView ivPreviewPhoto4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPhoto4 == null) {
        break missingId;
      }

      id = R.id.ivPreviewPhoto5;
      ImageView ivPreviewPhoto5 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPhoto5 == null) {
        break missingId;
      }

      id = R.id.ivPreviewPhoto6;
      ImageView ivPreviewPhoto6 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPhoto6 == null) {
        break missingId;
      }

      id = R.id.ivPreviewPhoto7;
      ImageView ivPreviewPhoto7 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPhoto7 == null) {
        break missingId;
      }

      id = R.id.ivPreviewPhoto8;
      ImageView ivPreviewPhoto8 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPhoto8 == null) {
        break missingId;
      }

      // This result is assigned to a Spinner; a view with this id but of another class fails with
      // ClassCastException on that assignment instead of coming back null.
      id = R.id.spTipologia;
      Spinner spTipologia = ViewBindings.findChildViewById(rootView, id);
      if (spTipologia == null) {
        break missingId;
      }

      id = R.id.tvCliente;
      TextView tvCliente = ViewBindings.findChildViewById(rootView, id);
      if (tvCliente == null) {
        break missingId;
      }

      id = R.id.tvFoto1;
      TextView tvFoto1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFoto1 == null) {
        break missingId;
      }

      id = R.id.tvFoto2;
      TextView tvFoto2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFoto2 == null) {
        break missingId;
      }

      id = R.id.tvFoto3;
      TextView tvFoto3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFoto3 == null) {
        break missingId;
      }

      id = R.id.tvFoto4;
      TextView tvFoto4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFoto4 == null) {
        break missingId;
      }

      id = R.id.tvFoto5;
      TextView tvFoto5 = ViewBindings.findChildViewById(rootView, id);
      if (tvFoto5 == null) {
        break missingId;
      }

      id = R.id.tvFoto6;
      TextView tvFoto6 = ViewBindings.findChildViewById(rootView, id);
      if (tvFoto6 == null) {
        break missingId;
      }

      id = R.id.tvFoto7;
      TextView tvFoto7 = ViewBindings.findChildViewById(rootView, id);
      if (tvFoto7 == null) {
        break missingId;
      }

      id = R.id.tvFoto8;
      TextView tvFoto8 = ViewBindings.findChildViewById(rootView, id);
      if (tvFoto8 == null) {
        break missingId;
      }

      id = R.id.tvLecturaInspeccion;
      TextView tvLecturaInspeccion = ViewBindings.findChildViewById(rootView, id);
      if (tvLecturaInspeccion == null) {
        break missingId;
      }

      id = R.id.tvNumeroReclamo;
      TextView tvNumeroReclamo = ViewBindings.findChildViewById(rootView, id);
      if (tvNumeroReclamo == null) {
        break missingId;
      }

      id = R.id.tvSuministroCR;
      TextView tvSuministroCR = ViewBindings.findChildViewById(rootView, id);
      if (tvSuministroCR == null) {
        break missingId;
      }

      id = R.id.tvTipologia;
      TextView tvTipologia = ViewBindings.findChildViewById(rootView, id);
      if (tvTipologia == null) {
        break missingId;
      }

      // tvTitulo is the last check; reaching the return below means all thirty-six views were
      // found.
      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // The root's type is first checked here; a root of any other ViewGroup class fails with
      // ClassCastException.
      return new ActivityInspeccInternasBinding((LinearLayout) rootView, btnBack, btnRegistrarCR,
          btnTakePhoto, btnTakePhoto2, btnTakePhoto3, btnTakePhoto4, btnTakePhoto5, btnTakePhoto6,
          btnTakePhoto7, btnTakePhoto8, etLecturaInspeccion, etNumeroReclamo, etSuministroCR,
          ivPreviewPhoto, ivPreviewPhoto2, ivPreviewPhoto3, ivPreviewPhoto4, ivPreviewPhoto5,
          ivPreviewPhoto6, ivPreviewPhoto7, ivPreviewPhoto8, spTipologia, tvCliente, tvFoto1,
          tvFoto2, tvFoto3, tvFoto4, tvFoto5, tvFoto6, tvFoto7, tvFoto8, tvLecturaInspeccion,
          tvNumeroReclamo, tvSuministroCR, tvTipologia, tvTitulo);
    }
    // Each id is assigned before its lookup, so id still holds the value from the failing lookup,
    // and getResourceName turns it into the full resource name of exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception rather than returned as null, so callers of bind
    // and inflate receive either a complete binding or this error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
