/*
 * Wraps the activity_cortes layout, a LinearLayout root holding back and register buttons, four
 * photo buttons with four image previews and four labels, two text inputs, a spinner and several
 * labels. Callers either inflate, which creates the views and then binds them, or call bind on an
 * existing root. bind resolves every id in a fixed order and builds the instance only when all of
 * them exist. Otherwise it stops at the first absent id and throws with that id's resource name.
 * An instance never holds a null view.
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

public final class ActivityCortesBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; typed LinearLayout, so bind casts the passed root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnRegistrarCR;

  /**
   * The four photo sets are separate fields: the first button and image view carry no suffix and
   * the rest are numbered 2 to 4, while the labels run tvFoto1 to tvFoto4.
   */
  @NonNull
  public final Button btnTakePhoto;

  @NonNull
  public final Button btnTakePhoto2;

  @NonNull
  public final Button btnTakePhoto3;

  @NonNull
  public final Button btnTakePhoto4;

  /**
   * etPapeletaCR and etSuministroCR are the two EditText fields; each has a TextView with the same
   * suffix, tvPapeletaCR and tvSuministroCR.
   */
  @NonNull
  public final EditText etPapeletaCR;

  @NonNull
  public final EditText etSuministroCR;

  @NonNull
  public final ImageView ivPreviewPhoto;

  @NonNull
  public final ImageView ivPreviewPhoto2;

  @NonNull
  public final ImageView ivPreviewPhoto3;

  @NonNull
  public final ImageView ivPreviewPhoto4;

  @NonNull
  public final Spinner spCodigosCR;

  @NonNull
  public final TextView tvCliente;

  @NonNull
  public final TextView tvCodigoCR;

  @NonNull
  public final TextView tvFoto1;

  @NonNull
  public final TextView tvFoto2;

  @NonNull
  public final TextView tvFoto3;

  @NonNull
  public final TextView tvFoto4;

  @NonNull
  public final TextView tvPapeletaCR;

  @NonNull
  public final TextView tvSuministroCR;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Private and called only from bind after all the lookups succeed, so every public field is
   * non-null once an instance exists.
   */
  private ActivityCortesBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnRegistrarCR, @NonNull Button btnTakePhoto, @NonNull Button btnTakePhoto2,
      @NonNull Button btnTakePhoto3, @NonNull Button btnTakePhoto4, @NonNull EditText etPapeletaCR,
      @NonNull EditText etSuministroCR, @NonNull ImageView ivPreviewPhoto,
      @NonNull ImageView ivPreviewPhoto2, @NonNull ImageView ivPreviewPhoto3,
      @NonNull ImageView ivPreviewPhoto4, @NonNull Spinner spCodigosCR, @NonNull TextView tvCliente,
      @NonNull TextView tvCodigoCR, @NonNull TextView tvFoto1, @NonNull TextView tvFoto2,
      @NonNull TextView tvFoto3, @NonNull TextView tvFoto4, @NonNull TextView tvPapeletaCR,
      @NonNull TextView tvSuministroCR, @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRegistrarCR = btnRegistrarCR;
    this.btnTakePhoto = btnTakePhoto;
    this.btnTakePhoto2 = btnTakePhoto2;
    this.btnTakePhoto3 = btnTakePhoto3;
    this.btnTakePhoto4 = btnTakePhoto4;
    this.etPapeletaCR = etPapeletaCR;
    this.etSuministroCR = etSuministroCR;
    this.ivPreviewPhoto = ivPreviewPhoto;
    this.ivPreviewPhoto2 = ivPreviewPhoto2;
    this.ivPreviewPhoto3 = ivPreviewPhoto3;
    this.ivPreviewPhoto4 = ivPreviewPhoto4;
    this.spCodigosCR = spCodigosCR;
    this.tvCliente = tvCliente;
    this.tvCodigoCR = tvCodigoCR;
    this.tvFoto1 = tvFoto1;
    this.tvFoto2 = tvFoto2;
    this.tvFoto3 = tvFoto3;
    this.tvFoto4 = tvFoto4;
    this.tvPapeletaCR = tvPapeletaCR;
    this.tvSuministroCR = tvSuministroCR;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCortesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to make layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCortesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on; the root is returned unattached so bind can work on it,
    // and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_cortes, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCortesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first miss, so if both tvFoto2 and
      // tvTitulo are absent only tvFoto2 is reported.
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

      id = R.id.etPapeletaCR;
      EditText etPapeletaCR = ViewBindings.findChildViewById(rootView, id);
      if (etPapeletaCR == null) {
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

      id = R.id.spCodigosCR;
      // findChildViewById has a generic return type, so the declared type is the expected class; a
      // view with this id of another class fails with a ClassCastException on assignment rather
      // than returning null.
      Spinner spCodigosCR = ViewBindings.findChildViewById(rootView, id);
      if (spCodigosCR == null) {
        break missingId;
      }

      id = R.id.tvCliente;
      TextView tvCliente = ViewBindings.findChildViewById(rootView, id);
      if (tvCliente == null) {
        break missingId;
      }

      id = R.id.tvCodigoCR;
      TextView tvCodigoCR = ViewBindings.findChildViewById(rootView, id);
      if (tvCodigoCR == null) {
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

      id = R.id.tvPapeletaCR;
      TextView tvPapeletaCR = ViewBindings.findChildViewById(rootView, id);
      if (tvPapeletaCR == null) {
        break missingId;
      }

      id = R.id.tvSuministroCR;
      TextView tvSuministroCR = ViewBindings.findChildViewById(rootView, id);
      if (tvSuministroCR == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new ActivityCortesBinding((LinearLayout) rootView, btnBack, btnRegistrarCR,
          btnTakePhoto, btnTakePhoto2, btnTakePhoto3, btnTakePhoto4, etPapeletaCR, etSuministroCR,
          ivPreviewPhoto, ivPreviewPhoto2, ivPreviewPhoto3, ivPreviewPhoto4, spCodigosCR, tvCliente,
          tvCodigoCR, tvFoto1, tvFoto2, tvFoto3, tvFoto4, tvPapeletaCR, tvSuministroCR, tvTitulo);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
