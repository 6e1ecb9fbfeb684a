/*
 * Wraps the views of the activity_home layout, whose root must be a ScrollView, into one object
 * with a typed, non-null field for each view ID. Callers either inflate the layout through
 * inflate, which always ends in bind, or hand an already inflated tree to bind directly. bind
 * looks up each ID under the root in a fixed order and builds the object only once every lookup
 * has succeeded. The first absent ID stops the search and is reported by name in a
 * NullPointerException, so a partly bound object never exists. Every field is final and the
 * constructor is reachable only from bind, so an instance never changes after it is built.
 */
package com.example.relec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.relec.R;

/**
 * Implements ViewBinding so that code written for any binding can reach the root through getRoot;
 * the views themselves are read straight from the public fields.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its ScrollView type
   * rather than as a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below refers to a view inside the tree under rootView, found by the ID of
   * the same name; none is null once bind returns, so callers need no null checks, and holding the
   * binding keeps the whole tree reachable.
   */
  @NonNull
  public final LinearLayout layoutActualizar;

  @NonNull
  public final LinearLayout layoutBuscar;

  @NonNull
  public final LinearLayout layoutCortesSimples;

  @NonNull
  public final LinearLayout layoutInspeccionExterna;

  @NonNull
  public final LinearLayout layoutInspeccionInterna;

  @NonNull
  public final LinearLayout layoutInstaMedidor;

  @NonNull
  public final LinearLayout layoutNotiDispersas;

  @NonNull
  public final LinearLayout layoutReaperturas;

  @NonNull
  public final LinearLayout layoutRepartoRecibos;

  @NonNull
  public final LinearLayout layoutRevisionCortes;

  @NonNull
  public final LinearLayout layoutRuta;

  @NonNull
  public final LinearLayout layoutSalir;

  @NonNull
  public final LinearLayout layoutServiciosCortados;

  @NonNull
  public final LinearLayout layoutSincronizar;

  @NonNull
  public final LinearLayout layoutSupervision;

  @NonNull
  public final TextView tvActualizar;

  @NonNull
  public final TextView tvCortesSimples;

  @NonNull
  public final TextView tvInspeccionExt;

  @NonNull
  public final TextView tvInspeccionInt;

  @NonNull
  public final TextView tvInstaMedidor;

  @NonNull
  public final TextView tvNotiDispersas;

  @NonNull
  public final TextView tvReaperturas;

  @NonNull
  public final TextView tvRevisionCortes;

  @NonNull
  public final TextView tvRuta;

  @NonNull
  public final TextView tvSalir;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvServiciosCortados;

  @NonNull
  public final TextView tvSincronizar;

  @NonNull
  public final TextView tvSupervision;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final TextView tvrepartorecibos;

  /**
   * Only bind calls this, after every lookup has passed, so the NonNull marks hold; the arguments
   * must stay in the same order as the fields, because many of them share a type and a swap would
   * still compile while binding views to the wrong fields.
   */
  private ActivityHomeBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout layoutActualizar, @NonNull LinearLayout layoutBuscar,
      @NonNull LinearLayout layoutCortesSimples, @NonNull LinearLayout layoutInspeccionExterna,
      @NonNull LinearLayout layoutInspeccionInterna, @NonNull LinearLayout layoutInstaMedidor,
      @NonNull LinearLayout layoutNotiDispersas, @NonNull LinearLayout layoutReaperturas,
      @NonNull LinearLayout layoutRepartoRecibos, @NonNull LinearLayout layoutRevisionCortes,
      @NonNull LinearLayout layoutRuta, @NonNull LinearLayout layoutSalir,
      @NonNull LinearLayout layoutServiciosCortados, @NonNull LinearLayout layoutSincronizar,
      @NonNull LinearLayout layoutSupervision, @NonNull TextView tvActualizar,
      @NonNull TextView tvCortesSimples, @NonNull TextView tvInspeccionExt,
      @NonNull TextView tvInspeccionInt, @NonNull TextView tvInstaMedidor,
      @NonNull TextView tvNotiDispersas, @NonNull TextView tvReaperturas,
      @NonNull TextView tvRevisionCortes, @NonNull TextView tvRuta, @NonNull TextView tvSalir,
      @NonNull TextView tvSearch, @NonNull TextView tvServiciosCortados,
      @NonNull TextView tvSincronizar, @NonNull TextView tvSupervision,
      @NonNull TextView tvWelcome, @NonNull TextView tvrepartorecibos) {
    this.rootView = rootView;
    this.layoutActualizar = layoutActualizar;
    this.layoutBuscar = layoutBuscar;
    this.layoutCortesSimples = layoutCortesSimples;
    this.layoutInspeccionExterna = layoutInspeccionExterna;
    this.layoutInspeccionInterna = layoutInspeccionInterna;
    this.layoutInstaMedidor = layoutInstaMedidor;
    this.layoutNotiDispersas = layoutNotiDispersas;
    this.layoutReaperturas = layoutReaperturas;
    this.layoutRepartoRecibos = layoutRepartoRecibos;
    this.layoutRevisionCortes = layoutRevisionCortes;
    this.layoutRuta = layoutRuta;
    this.layoutSalir = layoutSalir;
    this.layoutServiciosCortados = layoutServiciosCortados;
    this.layoutSincronizar = layoutSincronizar;
    this.layoutSupervision = layoutSupervision;
    this.tvActualizar = tvActualizar;
    this.tvCortesSimples = tvCortesSimples;
    this.tvInspeccionExt = tvInspeccionExt;
    this.tvInspeccionInt = tvInspeccionInt;
    this.tvInstaMedidor = tvInstaMedidor;
    this.tvNotiDispersas = tvNotiDispersas;
    this.tvReaperturas = tvReaperturas;
    this.tvRevisionCortes = tvRevisionCortes;
    this.tvRuta = tvRuta;
    this.tvSalir = tvSalir;
    this.tvSearch = tvSearch;
    this.tvServiciosCortados = tvServiciosCortados;
    this.tvSincronizar = tvSincronizar;
    this.tvSupervision = tvSupervision;
    this.tvWelcome = tvWelcome;
    this.tvrepartorecibos = tvrepartorecibos;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false, so the root gets
   * no layout parameters from any parent.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attaching: LayoutInflater then still builds layout
    // parameters for the root from parent, while the addView below does the attaching, so bind
    // gets the layout's own root whichever way the flag is set.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // A true attachToParent needs a non-null parent, because parent is used here without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root found any way, such as one inflated elsewhere; the view passed must be a
   * ScrollView carrying every required ID, and a root of another type fails with a
   * ClassCastException at the cast, which comes only after all lookups have passed.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, for the error below.
    int id;
    // Every successful path leaves this labeled block through the return at its end, so reaching
    // the code after the block means a break fired.
    missingId: {
      // Each step writes the ID into id before searching, so a break reports exactly the view that
      // was not found; when several are absent, the first in this order wins, for example a tree
      // lacking both layoutRuta and tvWelcome names layoutRuta.
      id = R.id.layoutActualizar;
      // ViewBindings.findChildViewById searches the views under rootView for this ID and returns
      // null rather than throwing when nothing matches; the result is assigned to the declared
      // type without a check, so a view of another class under this ID fails with a
      // ClassCastException.
      LinearLayout layoutActualizar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActualizar == null) {
        break missingId;
      }

      id = R.id.layoutBuscar;
      LinearLayout layoutBuscar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuscar == null) {
        break missingId;
      }

      id = R.id.layoutCortesSimples;
      LinearLayout layoutCortesSimples = ViewBindings.findChildViewById(rootView, id);
      if (layoutCortesSimples == null) {
        break missingId;
      }

      id = R.id.layoutInspeccionExterna;
      LinearLayout layoutInspeccionExterna = ViewBindings.findChildViewById(rootView, id);
      if (layoutInspeccionExterna == null) {
        break missingId;
      }

      id = R.id.layoutInspeccionInterna;
      LinearLayout layoutInspeccionInterna = ViewBindings.findChildViewById(rootView, id);
      if (layoutInspeccionInterna == null) {
        break missingId;
      }

      id = R.id.layoutInstaMedidor;
      LinearLayout layoutInstaMedidor = ViewBindings.findChildViewById(rootView, id);
      if (layoutInstaMedidor == null) {
        break missingId;
      }

      id = R.id.layoutNotiDispersas;
      LinearLayout layoutNotiDispersas = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotiDispersas == null) {
        break missingId;
      }

      id = R.id.layoutReaperturas;
      LinearLayout layoutReaperturas = ViewBindings.findChildViewById(rootView, id);
      if (layoutReaperturas == null) {
        break missingId;
      }

      id = R.id.layoutRepartoRecibos;
      LinearLayout layoutRepartoRecibos = ViewBindings.findChildViewById(rootView, id);
      if (layoutRepartoRecibos == null) {
        break missingId;
      }

      id = R.id.layoutRevisionCortes;
      LinearLayout layoutRevisionCortes = ViewBindings.findChildViewById(rootView, id);
      if (layoutRevisionCortes == null) {
        break missingId;
      }

      id = R.id.layoutRuta;
      LinearLayout layoutRuta = ViewBindings.findChildViewById(rootView, id);
      if (layoutRuta == null) {
        break missingId;
      }

      id = R.id.layoutSalir;
      LinearLayout layoutSalir = ViewBindings.findChildViewById(rootView, id);
      if (layoutSalir == null) {
        break missingId;
      }

      id = R.id.layoutServiciosCortados;
      LinearLayout layoutServiciosCortados = ViewBindings.findChildViewById(rootView, id);
      if (layoutServiciosCortados == null) {
        break missingId;
      }

      id = R.id.layoutSincronizar;
      LinearLayout layoutSincronizar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSincronizar == null) {
        break missingId;
      }

      id = R.id.layoutSupervision;
      LinearLayout layoutSupervision = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupervision == null) {
        break missingId;
      }

      // The TextView lookups follow all the LinearLayout ones, so a missing layout is reported
      // before any missing text view.
      id = R.id.tvActualizar;
      TextView tvActualizar = ViewBindings.findChildViewById(rootView, id);
      if (tvActualizar == null) {
        break missingId;
      }

      id = R.id.tvCortesSimples;
      TextView tvCortesSimples = ViewBindings.findChildViewById(rootView, id);
      if (tvCortesSimples == null) {
        break missingId;
      }

      id = R.id.tvInspeccionExt;
      TextView tvInspeccionExt = ViewBindings.findChildViewById(rootView, id);
      if (tvInspeccionExt == null) {
        break missingId;
      }

      id = R.id.tvInspeccionInt;
      TextView tvInspeccionInt = ViewBindings.findChildViewById(rootView, id);
      if (tvInspeccionInt == null) {
        break missingId;
      }

      id = R.id.tvInstaMedidor;
      TextView tvInstaMedidor = ViewBindings.findChildViewById(rootView, id);
      if (tvInstaMedidor == null) {
        break missingId;
      }

      id = R.id.tvNotiDispersas;
      TextView tvNotiDispersas = ViewBindings.findChildViewById(rootView, id);
      if (tvNotiDispersas == null) {
        break missingId;
      }

      id = R.id.tvReaperturas;
      TextView tvReaperturas = ViewBindings.findChildViewById(rootView, id);
      if (tvReaperturas == null) {
        break missingId;
      }

      id = R.id.tvRevisionCortes;
      TextView tvRevisionCortes = ViewBindings.findChildViewById(rootView, id);
      if (tvRevisionCortes == null) {
        break missingId;
      }

      id = R.id.tvRuta;
      TextView tvRuta = ViewBindings.findChildViewById(rootView, id);
      if (tvRuta == null) {
        break missingId;
      }

      id = R.id.tvSalir;
      TextView tvSalir = ViewBindings.findChildViewById(rootView, id);
      if (tvSalir == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvServiciosCortados;
      TextView tvServiciosCortados = ViewBindings.findChildViewById(rootView, id);
      if (tvServiciosCortados == null) {
        break missingId;
      }

      id = R.id.tvSincronizar;
      TextView tvSincronizar = ViewBindings.findChildViewById(rootView, id);
      if (tvSincronizar == null) {
        break missingId;
      }

      id = R.id.tvSupervision;
      TextView tvSupervision = ViewBindings.findChildViewById(rootView, id);
      if (tvSupervision == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.tvrepartorecibos;
      TextView tvrepartorecibos = ViewBindings.findChildViewById(rootView, id);
      if (tvrepartorecibos == null) {
        break missingId;
      }

      // Passes the found views positionally in the constructor's parameter order; the cast to
      // ScrollView is the only check of rootView's own type.
      return new ActivityHomeBinding((ScrollView) rootView, layoutActualizar, layoutBuscar,
          layoutCortesSimples, layoutInspeccionExterna, layoutInspeccionInterna,
          layoutInstaMedidor, layoutNotiDispersas, layoutReaperturas, layoutRepartoRecibos,
          layoutRevisionCortes, layoutRuta, layoutSalir, layoutServiciosCortados,
          layoutSincronizar, layoutSupervision, tvActualizar, tvCortesSimples, tvInspeccionExt,
          tvInspeccionInt, tvInstaMedidor, tvNotiDispersas, tvReaperturas, tvRevisionCortes, tvRuta,
          tvSalir, tvSearch, tvServiciosCortados, tvSincronizar, tvSupervision, tvWelcome,
          tvrepartorecibos);
    }
    // getResourceName turns the int ID into its full resource name, of the form package:id/entry,
    // so the message names, for example, ...:id/tvWelcome instead of a number; it throws
    // Resources.NotFoundException if the ID has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that want to handle a layout without a required
    // view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
