/*
 * Wraps the view tree of the activity_register_suministro2 layout and holds direct references to
 * its root LinearLayout and twenty child views: six buttons, two edit texts, two image views, two
 * spinners and eight text views. Callers get an instance from either inflate overload, which
 * builds the tree and passes it to bind, or they call bind on a tree that already exists. bind
 * looks up every view by ID in a fixed order and builds the object only when all twenty are found;
 * otherwise it throws. The constructor is private and only bind calls it, so no instance holds a
 * null field.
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

public final class ActivityRegisterSuministro2Binding implements ViewBinding {
  /**
   * Top-level view of the layout; bind fills it by casting the view it receives to LinearLayout,
   * and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is the child view whose R.id name matches the field name; bind fills
   * all of them before construction, so callers can use them without null checks for the life of
   * this object.
   */
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnReboot;

  @NonNull
  public final Button btnRegisterSuministre;

  @NonNull
  public final Button btnTakePhoto;

  @NonNull
  public final Button btnTakePhoto2;

  @NonNull
  public final EditText etLectura;

  @NonNull
  public final EditText etMedidorDiferente;

  @NonNull
  public final ImageView ivPreviewPhoto;

  @NonNull
  public final ImageView ivPreviewPhoto2;

  /**
   * Nothing in this class gives the spinners an adapter or listeners, so they show no entries
   * until a caller sets an adapter.
   */
  @NonNull
  public final Spinner spCodigoLectura;

  @NonNull
  public final Spinner spObservacion;

  @NonNull
  public final TextView tvAdvertencia;

  @NonNull
  public final TextView tvCodigoLectura;

  @NonNull
  public final TextView tvFachada;

  @NonNull
  public final TextView tvFotomedidor;

  @NonNull
  public final TextView tvLectura;

  @NonNull
  public final TextView tvObservacion;

  @NonNull
  public final TextView tvRegistered;

  @NonNull
  public final TextView tvSuministre;

  /**
   * Only bind calls this, and only after every lookup has succeeded; arguments arrive in the same
   * order as the fields they fill.
   */
  private ActivityRegisterSuministro2Binding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnNext, @NonNull Button btnReboot, @NonNull Button btnRegisterSuministre,
      @NonNull Button btnTakePhoto, @NonNull Button btnTakePhoto2, @NonNull EditText etLectura,
      @NonNull EditText etMedidorDiferente, @NonNull ImageView ivPreviewPhoto,
      @NonNull ImageView ivPreviewPhoto2, @NonNull Spinner spCodigoLectura,
      @NonNull Spinner spObservacion, @NonNull TextView tvAdvertencia,
      @NonNull TextView tvCodigoLectura, @NonNull TextView tvFachada,
      @NonNull TextView tvFotomedidor, @NonNull TextView tvLectura,
      @NonNull TextView tvObservacion, @NonNull TextView tvRegistered,
      @NonNull TextView tvSuministre) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.btnReboot = btnReboot;
    this.btnRegisterSuministre = btnRegisterSuministre;
    this.btnTakePhoto = btnTakePhoto;
    this.btnTakePhoto2 = btnTakePhoto2;
    this.etLectura = etLectura;
    this.etMedidorDiferente = etMedidorDiferente;
    this.ivPreviewPhoto = ivPreviewPhoto;
    this.ivPreviewPhoto2 = ivPreviewPhoto2;
    this.spCodigoLectura = spCodigoLectura;
    this.spObservacion = spObservacion;
    this.tvAdvertencia = tvAdvertencia;
    this.tvCodigoLectura = tvCodigoLectura;
    this.tvFachada = tvFachada;
    this.tvFotomedidor = tvFotomedidor;
    this.tvLectura = tvLectura;
    this.tvObservacion = tvObservacion;
    this.tvRegistered = tvRegistered;
    this.tvSuministre = tvSuministre;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, with every bound view somewhere beneath
   * it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must place it, for example with setContentView.
   */
  @NonNull
  public static ActivityRegisterSuministro2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root from that parent, but
   * attachToRoot is always false here and any attachment is done by the explicit addView below.
   * parent must be non-null when attachToParent is true, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityRegisterSuministro2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register_suministro2, parent, false);
    // Attaching after inflation keeps the inflater's return value as the layout's own root rather
    // than the parent, which bind needs in order to cast it to LinearLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the final cast throws ClassCastException, and it must
   * contain a view for every required ID.
   */
  @NonNull
  public static ActivityRegisterSuministro2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each step stores the ID it is about to search for in id, and the first null
    // lookup leaves the block, skipping the return and reaching the throw with id still naming the
    // missing view. Example: if btnBack and btnNext are found but btnReboot is not, the break
    // fires with id equal to R.id.btnReboot, and the message names that resource.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches only the children of rootView and their subtrees. The result is
      // cast to Button at assignment, so a view of some other class under this ID throws
      // ClassCastException rather than yielding null.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnReboot;
      Button btnReboot = ViewBindings.findChildViewById(rootView, id);
      if (btnReboot == null) {
        break missingId;
      }

      id = R.id.btnRegisterSuministre;
      Button btnRegisterSuministre = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterSuministre == null) {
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

      // The order of these lookups decides which ID is reported when several are absent: only the
      // first missing one in this sequence is named.
      id = R.id.etLectura;
      EditText etLectura = ViewBindings.findChildViewById(rootView, id);
      if (etLectura == null) {
        break missingId;
      }

      id = R.id.etMedidorDiferente;
      EditText etMedidorDiferente = ViewBindings.findChildViewById(rootView, id);
      if (etMedidorDiferente == null) {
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

      id = R.id.spCodigoLectura;
      Spinner spCodigoLectura = ViewBindings.findChildViewById(rootView, id);
      if (spCodigoLectura == null) {
        break missingId;
      }

      id = R.id.spObservacion;
      Spinner spObservacion = ViewBindings.findChildViewById(rootView, id);
      if (spObservacion == null) {
        break missingId;
      }

      id = R.id.tvAdvertencia;
      TextView tvAdvertencia = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertencia == null) {
        break missingId;
      }

      id = R.id.tvCodigoLectura;
      TextView tvCodigoLectura = ViewBindings.findChildViewById(rootView, id);
      if (tvCodigoLectura == null) {
        break missingId;
      }

      id = R.id.tvFachada;
      TextView tvFachada = ViewBindings.findChildViewById(rootView, id);
      if (tvFachada == null) {
        break missingId;
      }

      id = R.id.tvFotomedidor;
      TextView tvFotomedidor = ViewBindings.findChildViewById(rootView, id);
      if (tvFotomedidor == null) {
        break missingId;
      }

      id = R.id.tvLectura;
      TextView tvLectura = ViewBindings.findChildViewById(rootView, id);
      if (tvLectura == null) {
        break missingId;
      }

      id = R.id.tvObservacion;
      TextView tvObservacion = ViewBindings.findChildViewById(rootView, id);
      if (tvObservacion == null) {
        break missingId;
      }

      id = R.id.tvRegistered;
      TextView tvRegistered = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistered == null) {
        break missingId;
      }

      id = R.id.tvSuministre;
      TextView tvSuministre = ViewBindings.findChildViewById(rootView, id);
      if (tvSuministre == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded, so every constructor argument is non-null.
      return new ActivityRegisterSuministro2Binding((LinearLayout) rootView, btnBack, btnNext,
          btnReboot, btnRegisterSuministre, btnTakePhoto, btnTakePhoto2, etLectura,
          etMedidorDiferente, ivPreviewPhoto, ivPreviewPhoto2, spCodigoLectura, spObservacion,
          tvAdvertencia, tvCodigoLectura, tvFachada, tvFotomedidor, tvLectura, tvObservacion,
          tvRegistered, tvSuministre);
    }
    // Turns the numeric ID into its package:type/name string for the message; this runs only after
    // a break, when id holds the first missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
