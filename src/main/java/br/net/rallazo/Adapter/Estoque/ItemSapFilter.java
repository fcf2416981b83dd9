/*
 * Backs a searchable list of ItemSap items, keyed by itemCode compared ignoring case. dataList is
 * the list on screen and the source for getCount and getItem, and dataListAllItems is a full copy
 * made when the filter first runs. ListFilter.performFiltering matches against that copy, and
 * publishResults replaces dataList with the matches. add and remove update the base ArrayAdapter,
 * the shown list and the copy together, skipping duplicates on add and removing the first match on
 * remove.
 */
package br.net.rallazo.Adapter.Estoque;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.net.rallazo.Class.Extra.ItemSap;

import java.util.ArrayList;
import java.util.List;

public class ItemSapFilter extends ArrayAdapter<ItemSap> {

	/**
	 * Same list object as the one given to ArrayAdapter until the first filter result replaces it.
	 * From then on it holds either the full copy or a new list of matches.
	 */
	private List<ItemSap> dataList;

	private List<ItemSap> dataListAllItems;
	private final ListFilter listFilter = new ListFilter();

	public ItemSapFilter(@NonNull Context context, int resource, @NonNull List<ItemSap> storeDataLst) {
		super(context, resource, storeDataLst);
		dataList = storeDataLst;
	}

	public List<ItemSap> getDataList() {
		return dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public ItemSap getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public void remove(@Nullable ItemSap object) {
		if (object != null){
			super.remove(object);
			int index = 0;
			while (index < dataList.size()) {
				// itemCode is compared with equalsIgnoreCase, so "ab12" and "AB12" count as the
				// same item. The first such item is removed, and none is removed when no code
				// matches.
				if (object.getItemCode().equalsIgnoreCase(dataList.get(index).getItemCode()))
					break;
				else
					index++;
			}
			if (index < dataList.size())
				dataList.remove(index);

			if (dataListAllItems != null && dataListAllItems.size() > 0) {
				index = 0;
				while (index < dataListAllItems.size()) {
					if (object.getItemCode().equalsIgnoreCase(dataListAllItems.get(index).getItemCode()))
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
	 * super.add and the shown list skip the item when an itemCode equal ignoring case is already
	 * shown, and the snapshot skips it when such an itemCode is already in the snapshot.
	 */
	@Override
	public void add(@Nullable ItemSap object) {
		if (object != null) {
			boolean novo = true;
			for (ItemSap temp : dataList) {
				if (object.getItemCode().equalsIgnoreCase(temp.getItemCode())) {
					novo = false;
					break;
				}
			}
			if (novo) {
				// super.add only reaches dataList while dataList is still the list ArrayAdapter
				// holds. An unchanged size means dataList is a separate filter result, so the
				// object is appended to it here.
				int size = dataList.size();
				super.add(object);
				if (dataList.size() == size)
					dataList.add(object);
			}

			novo = true;
			if (dataListAllItems != null) {
				for (ItemSap temp : dataListAllItems) {
					if (object.getItemCode().equalsIgnoreCase(temp.getItemCode())) {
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

			// Built once from the unfiltered list on the first search. performFiltering runs on
			// the Filter's worker thread, and this lock only orders the work done inside this
			// filter.
			if (dataListAllItems == null) {
				synchronized (lock) {
					dataListAllItems = new ArrayList<>(dataList);
				}
			}

			// With no query the result is the copy itself, so publishing makes dataList the same
			// list as dataListAllItems.
			if (prefix == null || prefix.length() == 0) {
				synchronized (lock) {
					results.values = dataListAllItems;
					results.count = dataListAllItems.size();
				}
			} else {
				final String searchStrLowerCase = prefix.toString().toLowerCase();
				ArrayList<ItemSap> matchValues = new ArrayList<>();

				for (ItemSap dataItem : dataListAllItems) {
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
				dataList = (List<ItemSap>) results.values;
			} else {
				dataList = null;
			}
			// An empty result calls notifyDataSetInvalidated, so the view treats the data as no
			// longer valid rather than merely changed.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
