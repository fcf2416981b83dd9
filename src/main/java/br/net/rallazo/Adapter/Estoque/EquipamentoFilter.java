/*
 * Backs a searchable list of Equipamento items, keyed by codProduto. dataList holds the items
 * shown and counted, and dataListAllItems is a full copy made on the first filter run. ListFilter
 * searches that copy by a lowercased substring of toString and publishes the matches as the new
 * dataList. add and remove change the base ArrayAdapter, the shown list and the copy together, so
 * later searches still see added items and no longer see removed ones.
 */
package br.net.rallazo.Adapter.Estoque;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;

import java.util.ArrayList;
import java.util.List;

public class EquipamentoFilter extends ArrayAdapter<Equipamento> {

	/**
	 * Begins as the constructor's list, shared with ArrayAdapter, and after any filter run becomes
	 * the published result list. getCount and getItem answer from it.
	 */
	private List<Equipamento> dataList;

	private List<Equipamento> dataListAllItems;
	private final ListFilter listFilter = new ListFilter();

	public EquipamentoFilter(@NonNull Context context, int resource, @NonNull List<Equipamento> storeDataLst) {
		super(context, resource, storeDataLst);
		dataList = storeDataLst;
	}

	public List<Equipamento> getDataList() {
		return dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Equipamento getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public void remove(@Nullable Equipamento object) {
		if (object != null){
			super.remove(object);
			// Finds the first shown item with the same codProduto. If there is none, index equals
			// the size and the removal is skipped.
			int index = 0;
			while (index < dataList.size()) {
				if (object.getCodProduto().longValue() == dataList.get(index).getCodProduto().longValue())
					break;
				else
					index++;
			}
			if (index < dataList.size())
				dataList.remove(index);

			if (dataListAllItems != null && dataListAllItems.size() > 0) {
				index = 0;
				while (index < dataListAllItems.size()) {
					if (object.getCodProduto().longValue() == dataListAllItems.get(index).getCodProduto().longValue())
						break;
					else
						index++;
				}
				if (index < dataListAllItems.size())
					dataListAllItems.remove(index);
			}
		}
	}

	/**
	 * super.add and the shown list skip the item when one with the same codProduto is already
	 * shown, and the snapshot skips it when such a codProduto is already in the snapshot.
	 */
	@Override
	public void add(@Nullable Equipamento object) {
		if (object != null) {
			boolean novo = true;
			for (Equipamento temp : dataList) {
				if (object.getCodProduto().longValue() == temp.getCodProduto().longValue()) {
					novo = false;
					break;
				}
			}
			if (novo) {
				// super.add appends to dataList only while dataList is still the list ArrayAdapter
				// holds. If the size did not change, dataList is a separate filter result and gets
				// the object directly.
				int size = dataList.size();
				super.add(object);
				if (dataList.size() == size)
					dataList.add(object);
			}

			novo = true;
			if (dataListAllItems != null) {
				for (Equipamento temp : dataListAllItems) {
					if (object.getCodProduto().longValue() == temp.getCodProduto().longValue()) {
						novo = false;
						break;
					}
				}
				if (novo)
					dataListAllItems.add(object);
			}
		}
	}

	@NonNull
	@Override
	public Filter getFilter() {
		return listFilter;
	}

	public class ListFilter extends Filter {
		private final Object lock = new Object();

		@Override
		protected Filter.FilterResults performFiltering(CharSequence prefix) {
			Filter.FilterResults results = new Filter.FilterResults();

			// Taken once, on the first run, from the unfiltered list. Later runs search only this
			// copy, so items added afterwards are found only because add also appends them here.
			if (dataListAllItems == null) {
				synchronized (lock) {
					dataListAllItems = new ArrayList<>(dataList);
				}
			}

			// An empty or null query publishes the copy itself, so dataList and dataListAllItems
			// become the same list until the next non-empty search.
			if (prefix == null || prefix.length() == 0) {
				synchronized (lock) {
					results.values = dataListAllItems;
					results.count = dataListAllItems.size();
				}
			} else {
				final String searchStrLowerCase = prefix.toString().toLowerCase();
				ArrayList<Equipamento> matchValues = new ArrayList<>();

				// Example: the query "FiB" is lowercased to "fib" and keeps an item whose toString
				// is "Fibra", since "fibra" contains "fib".
				for (Equipamento dataItem : dataListAllItems) {
					if (dataItem.toString().toLowerCase().contains(searchStrLowerCase)) {
						matchValues.add(dataItem);
					}
				}
				results.values = matchValues;
				results.count = matchValues.size();
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {

			if (results.values != null) {
				dataList = (List<Equipamento>) results.values;
			} else {
				dataList = null;
			}
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
