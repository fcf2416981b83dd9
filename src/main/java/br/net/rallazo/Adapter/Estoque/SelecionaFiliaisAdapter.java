/*
 * Forwards a spinner selection to the hosting screen by calling setFilialSpinner with the chosen
 * position. It does this only when that screen is a StockActivity or DetailOSActivity; in any
 * other AdapterMenuActivity a selection has no effect.
 */
package br.net.rallazo.Adapter.Estoque;

import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.AdapterMenuActivity;
import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.Activity.StockActivity;

public class SelecionaFiliaisAdapter implements AdapterView.OnItemSelectedListener {

	private AdapterMenuActivity context;

	public SelecionaFiliaisAdapter(AdapterMenuActivity context){
		this.context = context;
	}

	// Performs an action when something in the spinner is selected
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// StockActivity is checked first, so a screen matching both types is handled as a
		// StockActivity.
		if (context instanceof StockActivity)
			((StockActivity) context).setFilialSpinner(position);
		else if (context instanceof DetailOSActivity)
			((DetailOSActivity) context).setFilialSpinner(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}
}
