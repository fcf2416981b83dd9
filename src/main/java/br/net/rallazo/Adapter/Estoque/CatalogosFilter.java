/*
 * Backs a searchable list of Catalogo items. dataList is what the adapter shows and counts, while
 * dataListAllItems is a full copy taken the first time the filter runs. ListFilter searches that
 * copy and swaps the result into dataList. add and remove keep the base ArrayAdapter, the shown
 * list and the copy in step, treating items with the same idItemCatalogo as one item.
 */
package br.net.rallazo.Adapter.Estoque;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.net.rallazo.Class.Estoque.Equipamento.Catalogo;

import java.util.ArrayList;
import java.util.List;

public class CatalogosFilter extends ArrayAdapter<Catalogo> {

	/**
	 * Starts as the very list handed to the constructor, which ArrayAdapter also keeps, and is
	 * replaced by each filter result. getCount and getItem read this list instead of the base
	 * adapter's storage.
	 */
	private List<Catalogo> dataList;

	/**
	 * Stays null until the first filter run, so add and remove only update it once searching has
	 * started.
	 */
	private List<Catalogo> dataListAllItems;
	private final ListFilter listFilter = new ListFilter();

	public CatalogosFilter(@NonNull Context context, int resource, @NonNull List<Catalogo> storeDataLst) {
		super(context, resource, storeDataLst);
		dataList = storeDataLst;
	}

	public List<Catalogo> getDataList() {
		return dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Catalogo getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public void remove(@Nullable Catalogo object) {
		if (object != null){
			super.remove(object);
			int index = 0;
			// Linear search for the first shown item with the same id. When none matches, index
			// ends at the list size and nothing is removed.
			while (index < dataList.size()) {
				if (object.getIdItemCatalogo().longValue() == dataList.get(index).getIdItemCatalogo().longValue())
					break;
				else
					index++;
			}
			if (index < dataList.size())
				dataList.remove(index);
				
			if (dataListAllItems != null && dataListAllItems.size() > 0) {
				index = 0;
				while (index < dataListAllItems.size()) {
					if (object.getIdItemCatalogo().longValue() == dataListAllItems.get(index).getIdItemCatalogo().longValue())
						break;
					else
						index++;
				}
				if (index < dataListAllItems.size())
					dataListAllItems.remove(index);
			}
		}
	}

	@Override
	public void add(@Nullable Catalogo object) {
		if (object != null) {
			// While dataList is still the list ArrayAdapter holds, super.add has already appended
			// the object there. The loop below then finds it, so it is not added twice.
			super.add(object);
			boolean novo = true;
			for (Catalogo temp : dataList) {
				if (object.getIdItemCatalogo().longValue() == temp.getIdItemCatalogo().longValue()) {
					novo = false;
					break;
				}
			}
			if (novo)
				dataList.add(object);
				
			novo = true;
			if (dataListAllItems != null) {
				for (Catalogo temp : dataListAllItems) {
					if (object.getIdItemCatalogo().longValue() == temp.getIdItemCatalogo().longValue()) {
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

			if (dataListAllItems == null) {
				synchronized (lock) {
					dataListAllItems = new ArrayList<>(dataList);
				}
			}

			// An empty or null query yields the copy itself, not a new list, so dataList then
			// shares one list with dataListAllItems.
			if (prefix == null || prefix.length() == 0) {
				synchronized (lock) {
					results.values = dataListAllItems;
					results.count = dataListAllItems.size();
				}
			} else {
				final String searchStrLowerCase = prefix.toString().toLowerCase();
				ArrayList<Catalogo> matchValues = new ArrayList<>();

				// A case-insensitive substring test on toString: the query "ab" keeps an item
				// shown as "Cabo".
				for (Catalogo dataItem : dataListAllItems) {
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
				dataList = (List<Catalogo>) results.values;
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
